/*
 * Lets the user choose one of four voices from a single-choice list. The stored preference integer
 * is matched back to a row index to pre-check it. A tap writes that row's value and closes the
 * page.
 */
package com.galmera.dailynews.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 语音设置：选朗读新闻的发音人，存为 "voice"（语音合成的发音人参数，CommonPresenter.getParams 读取）
 */
public class VoiceChooseActivity extends BasicActivity {

    /**
     * VOICE_NAMES and VOICE_VALUES are parallel arrays: row i shows VOICE_NAMES[i] and saves
     * VOICE_VALUES[i], so both must keep the same length and order.
     */
    private static final String[] VOICE_NAMES = {"标准女声", "标准男声", "情感男声", "情感童声"};
    private static final int[] VOICE_VALUES = {0, 1, 3, 4};

    /**
     * Starts this page from the given context; nothing is returned.
     */
    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, VoiceChooseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_list);
        setBackClick();
        setBizTitle("语音设置");
        ListView lv_choose = (ListView) findViewById(R.id.lv_choose);
        lv_choose.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_choose.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, VOICE_NAMES));
        // A stored value that matches none of VOICE_VALUES (for example 2) leaves every row
        // unchecked. With nothing stored, the default 0 checks the first row.
        int voice = PreferenceHelper.getInt("voice", 0);
        for (int i = 0; i < VOICE_VALUES.length; i++) {
            if (VOICE_VALUES[i] == voice) {
                lv_choose.setItemChecked(i, true);
            }
        }
        lv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes VOICE_VALUES directly, so tapping the third row saves 3. The
                // page finishes at once, with no separate confirm step.
                PreferenceHelper.setIntParam("voice", VOICE_VALUES[position]);
                finish();
            }
        });
    }
}
