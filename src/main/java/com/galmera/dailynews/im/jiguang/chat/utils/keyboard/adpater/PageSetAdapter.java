package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.EmoticonEntity;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon panel's pages: one page per emoticon set, a grid of its emoticons followed by the
 * delete key. A tap on an emoticon hands it to the set's EmoticonClickListener; a tap on the
 * delete key reports isDelBtn.
 */
public class PageSetAdapter extends PagerAdapter {

    /** The delete key, the last cell of every page. */
    private static final String DEL_KEY = "⌫";

    private final ArrayList<PageSetEntity> mPageSetEntityList = new ArrayList<>();

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    public void add(PageSetEntity pageSetEntity) {
        mPageSetEntityList.add(pageSetEntity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPageSetEntityList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PageSetEntity pageSetEntity = mPageSetEntityList.get(position);
        final List<EmoticonEntity> emoticons = pageSetEntity.getEmoticonList();
        List<String> cells = new ArrayList<>();
        for (EmoticonEntity emoticon : emoticons) {
            cells.add(emoticon.getContent());
        }
        cells.add(DEL_KEY);
        GridView gridView = (GridView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_emoticon_page, container, false);
        gridView.setAdapter(new ArrayAdapter<>(container.getContext(), R.layout.item_emoticon, cells));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int cell, long id) {
                if (pageSetEntity.getEmoticonClickListener() == null) {
                    return;
                }
                boolean isDelBtn = cell == emoticons.size();
                // Action type 0: a text emoticon, to be inserted (only EMOTICON_CLICK_BIGIMAGE is not).
                pageSetEntity.getEmoticonClickListener().onEmoticonClick(isDelBtn ? null : emoticons.get(cell), 0, isDelBtn);
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
