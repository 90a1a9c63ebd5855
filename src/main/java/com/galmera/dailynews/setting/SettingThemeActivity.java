/*
 * Shows the THEMES names as a single-choice list with the stored theme checked. A tap saves the
 * tapped index as the theme, returns RESULT_OK and closes the page.
 */
package com.galmera.dailynews.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 主题设置：选中的主题序号存为 "theme"（0 红、1 蓝、2 绿、3 橙，与 AppTheme、_blue、_green、_orange 对应），
 * 以 RESULT_OK 回到调用方（请求码 CHANGE_THEME），由调用方换上新主题
 */
public class SettingThemeActivity extends BasicActivity {

    /**
     * A row's index is the stored theme value, so reordering these names changes what saved values
     * mean.
     */
    private static final String[] THEMES = {"中国红", "天空蓝", "清新绿", "活力橙"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_list);
        setBackClick();
        setBizTitle("主题设置");
        ListView lv_choose = (ListView) findViewById(R.id.lv_choose);
        lv_choose.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_choose.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, THEMES));
        // With nothing stored, the default 0 checks the first entry.
        lv_choose.setItemChecked(PreferenceHelper.getInt("theme", 0), true);
        lv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves and returns RESULT_OK even when the row already checked is tapped.
                PreferenceHelper.setIntParam("theme", position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
