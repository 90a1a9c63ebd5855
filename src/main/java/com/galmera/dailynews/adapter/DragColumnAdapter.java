package com.galmera.dailynews.adapter;

import android.content.Context;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;

import java.util.ArrayList;

/**
 * The columns not subscribed yet, under the drag grid; a tap on one (handled by the grid's owner)
 * subscribes it.
 */
public class DragColumnAdapter extends TextRowAdapter<Colum> {

    public DragColumnAdapter(Context context, ArrayList<Colum> columnList) {
        super(context, columnList, R.layout.item_drag_column, R.id.tv_name);
    }

    @Override
    protected String text(Colum column) {
        return "+ " + column.getName();
    }
}
