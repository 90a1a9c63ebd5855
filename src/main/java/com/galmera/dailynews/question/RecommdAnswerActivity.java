/*
 * Shows answers for one question in a two-tab pager. The question id arrives through the
 * "questionId" extra, and each tab is a RecommdAnswerFragment built from that id and a column id.
 * onCreate must call initView before initViewEvent and initData, because those steps use the tab
 * layout, lists and adapter it creates. The adapter shares the fragments and colums lists by
 * reference, so the tabs appear when those lists are filled and notifyDataSetChanged is called.
 * Tab selection changes then restyle each tab's custom text view, and the search field opens
 * SearchAnswerActivity for the same question.
 */
package com.galmera.dailynews.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.question.adapter.RecmdAnswerPagerAdapter;
import com.galmera.dailynews.question.fragment.RecommdAnswerFragment;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;

import java.util.ArrayList;

public class RecommdAnswerActivity extends BasicActivity {

    private TabLayout tab_layout;
    private ViewPager view_pager;
    /**
     * The same list object is given to the adapter, so it must be changed in place, never
     * replaced.
     */
    private ArrayList<Colum> colums;
    private ArrayList<RecommdAnswerFragment> fragments;
    private RecmdAnswerPagerAdapter adapter;
    /**
     * Scratch holder overwritten by each styling pass and listener call; it carries no state
     * between them.
     */
    ViewHolder holder;
    /**
     * Index of the tab that starts selected; it stays 0 here, so the first column is selected
     * first.
     */
    int type =0;
    String questionId;

    /**
     * If the extra is missing, onCreate reads questionId as null.
     */
    public static void getInstance(Context context,String questionId){
        Intent intent=new Intent(context, RecommdAnswerActivity.class);
        intent.putExtra("questionId",questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommd_answer);
        questionId=getIntent().getStringExtra("questionId");
        initView();
        initViewEvent();
        initData();
    }

    private void initData(){
        //推荐数据
        Colum colum=new Colum();
        // The ids "0" and "1" become each fragment's column id, and the order the columns are
        // added sets the tab order.
        colum.setId("0");
        colum.setName("推荐");
        //好友数据
        Colum colum1=new Colum();
        colum1.setId("1");
        colum1.setName("好友");

        colums.add(colum);
        colums.add(colum1);

        initColoumFragment(colums);
    }

    private void initColoumFragment(ArrayList<Colum> colums) {
        // Cleared first, so a repeat call replaces the fragments rather than appending to them.
        fragments.clear();
        for (Colum colum:colums){
            RecommdAnswerFragment fragment = RecommdAnswerFragment.newInstance(questionId,colum.getId());
            fragments.add(fragment);
        }
        // setupWithViewPager registered the tab layout with the adapter, so this rebuilds the
        // tabs; the loop below depends on those tabs existing.
        adapter.notifyDataSetChanged();

        if (tab_layout.getTabCount() > 1) {
            // Selection is posted to run 100 ms later instead of at once; with only one tab, no
            // selection is posted.
            tab_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab_layout.getTabAt(type).select();
                }
            }, 100);
        }

        for (int i = 0; i < colums.size(); i++) {
            TabLayout.Tab tab=tab_layout.getTabAt(i);
            // The custom layout replaces the default label. The dimension's pixel value is passed
            // to setTextSize, which treats it as scaled pixels.
            tab.setCustomView(R.layout.item_service_title_layout);
            holder = new ViewHolder(tab.getCustomView());
            holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_16px));
            holder.tab_item_text.setText(colums.get(i).getName() + "");
            holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
            // The starting tab gets the selected colour and fake bold, and the listener keeps this
            // styling in step with later selections.
            if(i == type){
                holder.tab_item_text.setSelected(true);
                holder.tab_item_text.getPaint().setFakeBoldText(true);
                holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color_select));
            }else {
                holder.tab_item_text.setSelected(false);
                holder.tab_item_text.getPaint().setFakeBoldText(false);
                holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
            }
        }
    }

    private void initView(){
        tab_layout = findViewById(R.id.tab_layout);
        view_pager =findViewById(R.id.view_pager);

        colums=new ArrayList<>();
        fragments=new ArrayList<>();

        adapter=new RecmdAnswerPagerAdapter(getSupportFragmentManager(),fragments,colums);

        // Passing true makes the tab layout follow adapter changes, which is how
        // notifyDataSetChanged in initColoumFragment produces the tabs.
        tab_layout.setupWithViewPager(view_pager,true);
        view_pager.setAdapter(adapter);
    }

    private void initViewEvent(){
        findViewById(R.id.back_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                // Tabs without a custom view give a holder whose text view is null, so they are
                // skipped.
                if(holder.tab_item_text!=null){
                    holder.tab_item_text.setSelected(true);
                    holder.tab_item_text.getPaint().setFakeBoldText(true);
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color_select));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                if(holder.tab_item_text!=null){
                    holder.tab_item_text.setSelected(false);
                    holder.tab_item_text.getPaint().setFakeBoldText(false);
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        findViewById(R.id.et_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same question id, so the search screen lists answers for this
                // question.
                SearchAnswerActivity.getInstance(RecommdAnswerActivity.this,questionId);
            }
        });

    }


    class ViewHolder {
        TextView tab_item_text;

        /**
         * A null view leaves tab_item_text null, and callers check for that.
         */
        ViewHolder(View view) {
            if (view != null) {
                tab_item_text = (TextView) view.findViewById(R.id.tab_item_text);
            }

        }
    }

}
