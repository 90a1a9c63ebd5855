/*
 * Shows a group calendar screen. A static launcher starts it with the group id and role as intent
 * extras. onCreate inflates the calendar layout, then initView looks up the toolbar views, the
 * CalendarLayout and the CalendarView by id and keeps them in fields.
 */
package com.galmera.dailynews.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;

public class GroupCalendarActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private PullToRefreshRecyclerView mRecycleView;
    private ImageView imageLeft;
    private TextView textTitle;
    private TextView imageRight;
    private LinearLayout simpleToolbar;
    private String role;
    private String groupId;
    private CalendarLayout layoutCalendar;
    private CalendarView calendarview;

    /**
     * 启动群日历界面
     *
     * @param context 上下文
     */
    public static void getInstance(Context context, String groupId, String role) {
        // The extras are stored under the keys "role" and "groupId", so any code reading this
        // intent must use exactly these keys.
        Intent intent = new Intent(context, GroupCalendarActivity.class);
        intent.putExtra("role", role);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_group_calendar);
        // initView must run after setContentView, because findViewById searches the layout that
        // has just been set; called earlier, every lookup would return null.
        initView();
    }

    private void initView() {
        simpleToolbar = (LinearLayout) findViewById(R.id.simple_toolbar);
        imageLeft = (ImageView) findViewById(R.id.image_left);
        textTitle = (TextView) findViewById(R.id.text_title);
        // The view with id image_right is cast to TextView rather than ImageView, so the layout
        // must declare it as a TextView or this cast fails at runtime.
        imageRight = (TextView) findViewById(R.id.image_right);
        layoutCalendar = (CalendarLayout) findViewById(R.id.calendarLayout);
        calendarview = (CalendarView) findViewById(R.id.calendarView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

}
