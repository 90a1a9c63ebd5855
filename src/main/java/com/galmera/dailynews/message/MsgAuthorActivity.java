/*
 * A screen that only inflates its layout and adds no behaviour of its own to BasicActivity.
 */
package com.galmera.dailynews.message;

import android.os.Bundle;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

public class MsgAuthorActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_author);
    }
}
