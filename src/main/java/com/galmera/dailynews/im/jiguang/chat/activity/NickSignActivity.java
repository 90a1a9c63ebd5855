/*
 * Lets the user view or change one group text, either its name or its description, and returns the
 * edited text to the caller. onCreate picks the text from the extras. The save button, shown only
 * when editing is allowed, puts the trimmed text into a result Intent under the matching key and
 * result code, then closes the screen.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 编辑群名（"group_name"）或群介绍（"group_desc"），"flag" 为 false 时只读。
 * 保存时以结果码 GroupSetActivity.GROUP_NAME / GROUP_DESC 带回新文字。
 */
public class NickSignActivity extends BasicActivity {

    private EditText nick_sign_edit;
    /**
     * True when editing the name. It is set once in onCreate and read again by the save click.
     */
    private boolean isName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_sign);
        setBackClick();
        nick_sign_edit = (EditText) findViewById(R.id.nick_sign_edit);
        View save = findViewById(R.id.nick_sign_save);
        Intent intent = getIntent();
        // 系统可能在 flags 上另加标志位，按 GroupSetActivity 同时放入的文字判断编辑哪一项
        isName = intent.hasExtra("group_name");
        // Without a group_name extra the text is treated as the description, even when group_desc
        // is absent too.
        setBizTitle(isName ? "群名称" : "群介绍");
        nick_sign_edit.setText(intent.getStringExtra(isName ? "group_name" : "group_desc"));
        // A missing flag counts as false, so the screen is read-only unless the caller asks
        // otherwise.
        boolean canEdit = intent.getBooleanExtra("flag", false);
        nick_sign_edit.setEnabled(canEdit);
        save.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Trimmed, so a name of only spaces comes back as an empty string.
                String text = nick_sign_edit.getText().toString().trim();
                if (isName) {
                    data.putExtra(GroupSetActivity.GROUP_NAME_KEY, text);
                    setResult(GroupSetActivity.GROUP_NAME, data);
                } else {
                    data.putExtra(GroupSetActivity.GROUP_DESC_KEY, text);
                    setResult(GroupSetActivity.GROUP_DESC, data);
                }
                finish();
            }
        });
    }
}
