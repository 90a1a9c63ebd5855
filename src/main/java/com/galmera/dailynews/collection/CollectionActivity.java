/*
 * Hosts one list page of saved items or of reading history inside a ViewPager, chosen by the
 * integer extra under BIZ_TYPE_KEY (0 for saved, anything else for history). onCreate reads that
 * extra and builds a single BizCollectionListFragment with matching arguments. It registers itself
 * as that fragment's callback and hands the one-item list to the pager adapter. The edit label in
 * the top bar turns the fragment's edit mode on and off, while the fragment reports back through
 * hasDataShow and isNull.
 */
package com.galmera.dailynews.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import java.util.ArrayList;

/**
 * 收藏
 */

public class CollectionActivity extends BasicActivity implements View.OnClickListener, BizCollectionListFragment.CollectInterface {
    public static final String BIZ_TYPE_KEY = "TYPE";
    /**
     * 0 selects saved items and any other value selects history; it is read from the intent with 0
     * as the default.
     */
    private int currentType = 0;
    private ViewPager view_pager;
    /**
     * Every path through onCreate puts exactly one fragment here, and index 0 is the one onClick
     * addresses.
     */
    private ArrayList<BizCollectionListFragment> fragments;
    private BizColloectPagerAdapter adapter;
    LinearLayout ll_top_editor;
    TextView textview_editer;
    boolean isNull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setBackClick();
        currentType = getIntent().getIntExtra(BIZ_TYPE_KEY,0);
        fragments = new ArrayList<>();
        // Must run before the fragment setup and before view_pager is used, because it looks up
        // the pager and the edit controls and wires their clicks.
        initView();
        if(currentType == 0){
            setBizTitle("收藏");
            BizCollectionListFragment collectionListFragment = BizCollectionListFragment.newInstance("collect","0","collect");
            collectionListFragment.setCollectInterface(this);
            fragments.add(collectionListFragment);
        }else{
            setBizTitle("历史");
            BizCollectionListFragment collectionListFragment = BizCollectionListFragment.newInstance("history","1","history");
            collectionListFragment.setCollectInterface(this);
            fragments.add(collectionListFragment);
        }
        adapter = new BizColloectPagerAdapter(getSupportFragmentManager(),fragments,this);
        view_pager.setAdapter(adapter);
        // Only one page is ever added, so for history (currentType 1) ViewPager clamps the index
        // to the last page, which is 0.
        view_pager.setCurrentItem(currentType);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    setBizTitle("收藏");
                }else{
                    setBizTitle("历史");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        ll_top_editor = (LinearLayout) findViewById(R.id.ll_top_editor);
        textview_editer = (TextView) findViewById(R.id.textview_editer);
        ll_top_editor.setOnClickListener(this);
        textview_editer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_top_editor:
            case R.id.textview_editer:
            // The label itself holds the edit state. "编辑" means not editing, so a tap switches it
            // to "取消" and turns edit mode on in the single fragment, and any other label turns
            // edit mode off.
            if(textview_editer.getText().toString().equals("编辑")){
                textview_editer.setText("取消");
                fragments.get(0).showEditor(true);
            }else{
                textview_editer.setText("编辑");
                fragments.get(0).showEditor(false);
            }
            break;
        }
    }

    /**
     * Greys the edit label when the list has no data and shows it white otherwise. Only the colour
     * changes, and the label keeps its click listener.
     */
    public void hasDataShow(boolean isShow) {
        if(isShow){
            textview_editer.setTextColor(getResources().getColor(R.color.white));
        }else{
            textview_editer.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void isNull(boolean flag) {
        isNull = flag;
    }

    /**
     * appPager适配器
     */
    public static class BizColloectPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * This is the same list the activity fills, held by reference, so the page count follows
         * that list.
         */
        private final ArrayList<BizCollectionListFragment> colums;
        CollectionActivity activity;

        public BizColloectPagerAdapter(FragmentManager fm, ArrayList<BizCollectionListFragment> colums,CollectionActivity activity) {
            super(fm);
            this.colums = colums;
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            return colums.get(position);
        }

        @Override
        public int getCount() {
            return colums.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if(position == 0){
                return "收藏";
            }else{
                return "历史";
            }
        }

    }
}
