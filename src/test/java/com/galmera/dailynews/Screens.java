package com.galmera.dailynews;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * What a screen shows, read back in tests.
 */
public final class Screens {

    private Screens() {
    }

    /** The list laid out on a 480x1600 screen, and its row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }
}
