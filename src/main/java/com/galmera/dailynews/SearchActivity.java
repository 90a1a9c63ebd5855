/*
 * Search screen whose query box starts with the caller's content extra as its hint. The search
 * button, the clear icon and toSetSearch drive a navigation host that shows results. toSearch
 * passes the query to the fragment_list destination under the key jsondata. saveHistory keeps a
 * most-recent-first history in CacheManager as #-joined text and in PreferenceHelper as a list.
 * navController is assigned last in onCreate, after the listeners that use it, which works because
 * those listeners fire only on later input.
 */
package com.galmera.dailynews;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.StatusBarUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.ui.BasicActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BasicActivity {


    private String content;
    /**
     * search sets it and toSearch clears it, so it is true only between those two calls.
     */
    private boolean searching=false;//请求线程锁
    private View progressBar;
    private EditText edit_search;
    private NavController navController;
    private ImageView image_cancle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorPrimary));
        findViewById(R.id.back_search_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        content = getIntent().getStringExtra("content");
        progressBar = findViewById(R.id.progressBar);

        edit_search = findViewById(R.id.edit_search);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setVisibility(View.GONE);
        edit_search.setHint(content);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("search1",s+"");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("search2",s+"");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("search3",s+"");
                // The clear icon is shown on every change, including a change to empty; an empty
                // box makes navigateUp return to the previous destination.
                image_cancle.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(s)){
                    navController.navigateUp();
                }
            }
        });
        findViewById(R.id.text_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  str=edit_search.getText().toString();
               if(!TextUtils.isEmpty(str)) {
                   //搜索
                   toSearch(str);
                   //存储搜索记录
                   saveHistory(str);
                   TDevice.closeKeyboard(edit_search);//回收键盘

               }else
               {
                   //输入为空,搜索提示内容
                   toSearch(edit_search.getHint().toString());
                   //存储搜索记录
                   saveHistory(edit_search.getHint().toString());
                   //搜索默认值
                   TDevice.closeKeyboard(edit_search);
                   // Copying the hint into the box fires the watcher, which shows the clear icon;
                   // the text is not empty, so no navigateUp happens.
                   edit_search.setText(""+edit_search.getHint().toString());

               }
            }
        });
        image_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which shows the icon and navigates up;
                // hiding the icon has to come after setText, or the watcher would leave it
                // visible.
                edit_search.setText("");
                image_cancle.setVisibility(View.GONE);
            }
        });
        navController = Navigation.findNavController(this, R.id.search_nav_host_fragment);
    }

    /**
     * For example, stored text b#a# and the query a split into [b, a], because split drops
     * trailing empty pieces; a is then moved to the front and a#b# is saved. A repeated query
     * therefore moves to the front instead of appearing twice.
     */
    private void saveHistory(String str) {
        String historyText= CacheManager.getInstance().readNewByPageFlag("search_history1");
        String regEx="#";
        String[] history=historyText.split(regEx);

        List<String> list = new ArrayList<String>();
        for (int i=0;i<history.length;i++){
            list.add(history[i]);
        }

        Log.e("search",list.toString());
        if(list.contains(str)){
            list.remove(str);
        }
        list.add(0,str);
        StringBuilder stringBuilder =new StringBuilder();
        for (String s:list){
            stringBuilder.append(s).append(regEx);
        }
        CacheManager.getInstance().saveNewByPageFlag("search_history1",stringBuilder.toString());

        //存储搜索历史记录
        PreferenceHelper.setList("search_history",list);//存取历史记录标签
    }

    private void search(String content) {
        if (!searching){
            //加载中；可以加载
            searching=true;
            progressBar.setVisibility(View.VISIBLE);
            toSearch(content);
        }
        //否则加载中不可以请求
    }

    private void toSearch(final String content) {
        searching=false;
        progressBar.setVisibility(View.GONE);
        // A single-top launch reuses a fragment_list already at the top of the back stack instead
        // of stacking another copy for each search.
        NavOptions options = new NavOptions.Builder().setLaunchSingleTop(true).build();
        Bundle bundle = new Bundle();
        bundle.putString("jsondata", content);
        navController.navigate(R.id.fragment_list, bundle, options);
    }

    /**
     * Fills the box only when no search is in progress, but always searches and saves the history.
     */
    public void toSetSearch(String content) {
        if (!searching){
         edit_search.setText(content);
     }
     toSearch(content);
     saveHistory(content);
    }
}
