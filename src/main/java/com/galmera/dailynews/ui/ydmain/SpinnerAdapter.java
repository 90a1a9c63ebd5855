/*
 * Adapts business types for a spinner and draws each one as its b_name in the tv_spinner text of
 * the item_spinner layout. It starts with an empty list and shows data only after setDataList
 * hands a list to setItems.
 */
package com.galmera.dailynews.ui.ydmain;

import android.content.Context;

import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TextRowAdapter;
import com.galmera.dailynews.ui.ydmain.BizEntity.BusinessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The business types of the order form's spinner, each shown by its name.
 */
public class SpinnerAdapter extends TextRowAdapter<BusinessBean> {

    public SpinnerAdapter(Context context) {
        super(context, new ArrayList<BusinessBean>(), R.layout.item_spinner, R.id.tv_spinner);
    }

    public void setDataList(List<BusinessBean> dataList) {
        setItems(dataList);
    }

    @Override
    protected String text(BusinessBean business) {
        return business.getB_name();
    }
}
