/*
 * Holds app-wide constants and static state (role labels, points-task reward amounts and daily
 * caps, a shared user list), plus helpers that keep daily task counters in SharedPreferences.
 * integralDialog is the entry point for rewards: it checks the task's static reward amount, then a
 * daily counter through isIsLoginFirst or isIsNumberTask, then shows a dialog. Every counter read
 * first calls clearPre, which wipes the DB_NAME file when the stored exit time is not today, so
 * counts reset per calendar day. DB_NAME is a mutable static that setDbName points at the
 * logged-in user id, so counters are kept per user once it is called. Flags that must survive the
 * daily wipe live in the separate "DB_NAME_NOCLEAR" file.
 */
package com.galmera.dailynews.follow;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.http.HttpUrl;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.DialogActivity;
import com.galmera.dailynews.ui.ydmain.DialogBagActivity;
import com.galmera.dailynews.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Common {

    /**
     * Role ids mapped to display labels by getRoleStr; ROLE_ID_SU has no case there and so gets
     * the default label.
     */
    public static final int ROLE_ID_TJ = -1;
    public static final int ROLE_ID_ZCRMT = 1;
    public static final int ROLE_ID_RZ = 2;
    public static final int ROLE_ID_GR = 3;
    public static final int ROLE_ID_QT = 4;
    public static final int ROLE_ID_QTRZ = 5;
    public static final int ROLE_ID_HYRZ = 6;
    public static final int ROLE_ID_CNXH = 7;
    public static final int ROLE_ID_SU = 8;

    //做任务获取积分
    public static final String TASK_LOGIN = "TASK_LOGIN";
    public static final String TASK_TIME = "TASK_TIME";
    public static final String TASK_READ = "TASK_READ";
    public static final String TASK_REMARK = "TASK_REMARK";
    public static final String TASK_COLLECT = "TASK_COLLECT";
    public static final String TASK_SHARE = "TASK_SHARE";
    public static final String TASK_LIKE = "TASK_LIKE";
    public static final String TASK_VOTE = "TASK_VOTE";
    public static final String TASK_PUSH = "TASK_PUSH";
    public static final String TASK_CODE = "TASK_CODE";

    /**
     * Daily caps passed as compareNum to isIsNumberTask; for example TASK_READ_NUMBER 5 means the
     * read reward is granted on at most five calls per day.
     */
    public static final int TASK_LOGIN_NUMBER = 1;
    public static final int TASK_TIME_NUMBER = 4;
    public static final int TASK_READ_NUMBER = 5;
    public static final int TASK_REMARK_NUMBER = 5;
    public static final int TASK_COLLECT_NUMBER = 2;
    public static final int TASK_SHARE_NUMBER = 2;
    public static final int TASK_LIKE_NUMBER = 2;
    public static final int TASK_VOTE_NUMBER = 2;
    public static final int TASK_PUSH_NUMBER = 4;
    public static final int TASK_CODE_NUMBER = 1;

    /**
     * Reward amounts shown in the dialogs; they are mutable, and a value of zero or less makes
     * integralDialog skip that task entirely.
     */
    public static int task_number_vote = 10;
    public static int task_number_push = 5;
    public static int task_number_code = 20;
    public static int task_number_login = 10;
    public static int task_number_time = 1;
    public static int task_number_read = 1;
    public static int task_number_remark = 2;
    public static int task_number_collect = 1;
    public static int task_number_share = 5;
    public static int task_number_like = 1;

    public static List<String> follow_list = new ArrayList<String>();
    /**
     * Updated together with user_list by setUser_list.
     */
    public static int contentStyle = 6001;

    public static List<RelayUserList> user_list = new ArrayList<RelayUserList>();
    public static List<RelayUserList> getUser_list() {
        return user_list;
    }

    public static int getContentStyle() {
        return contentStyle;
    }

    /**
     * Replaces user_list's contents in place rather than reassigning it, so a list already
     * obtained from getUser_list sees the new entries; a null list leaves the old entries but
     * contentStyle is still updated.
     */
    public static void setUser_list(int contentStyle,List<RelayUserList> list){
        Common.contentStyle = contentStyle;
        if(null!=user_list && null != list){
            user_list.clear();
            user_list.addAll(list);
        }
    }

    /**
     * Shows one overlay per resource id in mptId, only while logged in and only the first time tag
     * is seen; the seen flag goes in DB_NAME_NOCLEAR so the daily wipe never resets it. With an
     * empty array the loop does not run, the flag is never written, and a later call still counts
     * as first.
     */
    public static void floatWindow(Context context, String tag, int[] mptId){
        if (!LoginKeyUtil.isLogin())
            return;
        Log.i("tag", "tag = " + tag);
        final SharedPreferences sp = context.getSharedPreferences("DB_NAME_NOCLEAR", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean(tag, true);
        if (isFirst) {
            //创建悬浮窗口服务,系统窗口
            final WindowManager manager = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);

            // Each pass inflates and adds a separate view, so several ids stack several overlays;
            // the same false flag is rewritten on every pass.
            for (int i = 0; i < mptId.length; i++) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(tag, false);
                editor.commit();
                //找到LayoutInflater对象
                final View mView = LayoutInflater.from(context).
                        inflate(R.layout.window_view, null);
                //添加到Window中
                manager.addView(mView, new WindowManager.LayoutParams());
                ImageView messionImg = (ImageView) mView.findViewById(R.id.mImageView);
                messionImg.setImageResource(mptId[i]);

                // The clicked view is the one added in this pass, so each overlay removes only
                // itself.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        manager.removeView(view);
                    }
                });
            }
        }
    }

    /**
     * Name of the preferences file the daily counters use; setDbName switches it between this
     * default and the user id.
     */
    public static String DB_NAME = "DB_NAME";

    private static String TIME_LEY = "TIME_LEY";

    private static String LOGIN_LEY = "LOGIN_LEY";

    private static String DATE_LEY = "DATE_LEY";

    private static String EXIT_LEY = "EXIT_LEY";

    private static String IGNORE = "IGNORE";

    public static void setLoginDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(DATE_LEY, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * This timestamp is what isAlikeDay compares with to decide whether the counters are from a
     * previous day.
     */
    public static void setExitDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(EXIT_LEY, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * 判断时间是否是同一天
     */
    public static boolean isAlikeDay(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        // A missing EXIT_LEY defaults to now, which counts as the same day; since clearPre also
        // wipes EXIT_LEY, no further wipe happens until setExitDate writes it again.
        Long lastTime = sp.getLong(EXIT_LEY, System.currentTimeMillis());
        Long currentTime = System.currentTimeMillis();
        Calendar currentC = Calendar.getInstance();
        currentC.setTime(new Date(currentTime));

        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTime(new Date(lastTime));

        // Compares year, month and day in the device's default time zone; an exit at 23:59 checked
        // at 00:01 the next day gives different days, so the counters are wiped.
        int currentYear = currentC.get(Calendar.YEAR);
        int lastYear = lastCalendar.get(Calendar.YEAR);

        int currentMonth = currentC.get(Calendar.MONTH);
        int lastMonth = lastCalendar.get(Calendar.MONTH);

        int currentDay = currentC.get(Calendar.DAY_OF_MONTH);
        int lastDay = lastCalendar.get(Calendar.DAY_OF_MONTH);
        return currentYear == lastYear && currentMonth == lastMonth
                && currentDay == lastDay;
    }

    /**
     * 当日没有登陆过  清空数据
     */
    public static void clearPre(Context context) {
        //如果上次退出时间不是同一天  清空preference
        if (!isAlikeDay(context)) {
            Log.i("dialog", "clear preference");
            SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
            // Clears every key in the current DB_NAME file: task counters, TIME_LEY, the login
            // flag and both stored dates.
            sp.edit().clear().commit();
        }
    }

    public static Long getIntegralTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        Long time = sp.getLong(TIME_LEY, 0);
        return time;
    }

    /**
     * 根据今天时间设置的阅读时间
     */
    public static void setIntegralTime(Context context, Long time) {
        // Wiping before reading keeps a previous day's total out of the sum: with 300 stored from
        // yesterday and time 60, the new total is 60; on the same day it is 360.
        clearPre(context);
        Long timeSum = time + getIntegralTime(context);
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(TIME_LEY, timeSum);
        editor.commit();
    }

    /**
     * 是否是本日第一次登陆
     */
    public static boolean isIsLoginFirst(Context context) {
        clearPre(context);
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        // An absent key means first login today; after it is flipped to false this returns false
        // until clearPre wipes the file on a new day.
        boolean isFirst = sp.getBoolean(LOGIN_LEY, true);
        Log.i("tag", "mainactivity-----isFirst = " + isFirst);
        if (isFirst) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(LOGIN_LEY, false);
            editor.commit();
            return true;
        }
        return false;
    }

    /**
     * 阅读相关次数
     *
     * @return 本日未满额时计次并返回true，已满额返回false
     */
    public static boolean isIsNumberTask(Context mContext, String key, int compareNum) {
        clearPre(mContext);
        SharedPreferences sp = mContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        // With compareNum 5, stored counts 0 through 4 are raised by one and return true; once the
        // count equals 5 this returns false and stores nothing.
        int numberValue = sp.getInt(key, 0);
        if (numberValue == compareNum) {
            return false;
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, numberValue + 1);
            editor.commit();
        }
        return true;
    }

    /**
     * 奖励弹出框
     */
    public static boolean popDialog(Context context, String content) {
        // Always returns false, whatever the dialog does.
        DialogActivity.getInstance(context, content);
        return false;
    }

    /**
     * 积分袋弹出框
     */
    public static void moneyDialog(Context context, int coin) {
        // Only the coin-bag dialog checks login; popDialog, used for login and share rewards,
        // shows regardless.
        if (!LoginKeyUtil.isLogin())
            return;
        DialogBagActivity.getInstance(context, coin);
    }


    /**
     * 积分弹出框
     */
    public static void integralDialog(Context context, String type) {
        Log.i("dialog", type);
        // Login uses the once-a-day boolean flag; every other task uses a capped counter. Login
        // and share show a text dialog via popDialog, the rest the coin-bag dialog, and an unknown
        // type does nothing.
        if (TASK_LOGIN.equals(type)) {
            // Returning before the counter call means a disabled reward does not use up that day's
            // count.
            if(task_number_login<=0)return;
            if (isIsLoginFirst(context)) {
                popDialog(context, "登录成功" + "\n" + "+" + task_number_login + HttpUrl.getCoinString());
            }
        } else if (TASK_TIME.equals(type)) {
            if(task_number_time<=0)return;
            if (isIsNumberTask(context, TASK_TIME, TASK_TIME_NUMBER)) {
                moneyDialog(context, task_number_time);
            }
        } else if (TASK_READ.equals(type)) {
            if(task_number_read<=0)return;
            if (isIsNumberTask(context, TASK_READ, TASK_READ_NUMBER)) {
                moneyDialog(context, task_number_read);
            }
        } else if (TASK_REMARK.equals(type)) {
            if(task_number_remark<=0)return;
            if (isIsNumberTask(context, TASK_REMARK, TASK_REMARK_NUMBER)) {
                moneyDialog(context, task_number_remark);
            }
        } else if (TASK_COLLECT.equals(type)) {
            if(task_number_collect<=0)return;
            if (isIsNumberTask(context, TASK_COLLECT, TASK_COLLECT_NUMBER)) {
                moneyDialog(context, task_number_collect);
            }
        } else if (TASK_SHARE.equals(type)) {
            if(task_number_share<=0)return;
            if (isIsNumberTask(context, TASK_SHARE, TASK_SHARE_NUMBER)) {
                popDialog(context, "分享成功" + "\n" + "+" + task_number_share + HttpUrl.getCoinString());
            }
        } else if (TASK_LIKE.equals(type)) {
            if(task_number_like<=0)return;
            if (isIsNumberTask(context, TASK_LIKE, TASK_LIKE_NUMBER)) {
                moneyDialog(context, task_number_like);
            }
        } else if (TASK_VOTE.equals(type)) {
            if(task_number_vote<=0)return;
            if (isIsNumberTask(context, TASK_VOTE, TASK_VOTE_NUMBER)) {
                moneyDialog(context, task_number_vote);
            }
        } else if (TASK_PUSH.equals(type)) {
            if(task_number_push<=0)return;
            if (isIsNumberTask(context, TASK_PUSH, TASK_PUSH_NUMBER)) {
                moneyDialog(context, task_number_push);
            }
        }else if (TASK_CODE.equals(type)) {
            if(task_number_code<=0)return;
            if (isIsNumberTask(context, TASK_CODE, TASK_CODE_NUMBER)) {
                moneyDialog(context, task_number_code);
            }
        }
    }

    /**
     * "[0-9]*" 正则  匹配余额和积分
     */
    public static int getPoints(String points) {
        int mCoinCount = 0;
        if (!StringUtils.isEmpty(points)) {
            // matches() needs the whole string to be digits: "0042" gives 42, while "12a" or "-5"
            // give 0. A digit string beyond int range makes Integer.parseInt throw
            // NumberFormatException, which nothing here catches.
            if (Pattern.compile("[0-9]*").matcher(points).matches()) {
                mCoinCount = Integer.parseInt(points);
            }
        }
        return mCoinCount;
    }

    /**
     * 判断recyclerview是否滑到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True once visible extent plus scroll offset reaches the content range; for example
        // extent 800 plus offset 1200 against range 2000 counts as bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * 未登录时清空保存的用户id
     * 登录时以用户id作为SharedPreferences名称
     */
    public static void setDbName(boolean isLogin) {
        // On logout the stored user id is blanked and counters go back to the shared default file;
        // on login the file name becomes the user id only when a user is logged in and the id
        // string is non-empty.
        if (!isLogin) {
            PreferenceHelper.setParam("LOGIN_USER_ID", "");
            DB_NAME = "DB_NAME";
            Log.i("==============", "userId = " + LoginKeyUtil.getUserID());
        } else {
            Log.i("==============", "setDbName");
            if (LoginKeyUtil.isLogin() && !StringUtils.isEmpty("" + LoginKeyUtil.getUserID())) {
                DB_NAME = "" + LoginKeyUtil.getUserID();
                Log.i("==============", "DB_NAME = " + LoginKeyUtil.getUserID());
            }
        }
    }

    //更改tablayout的indicator长度左右间距
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the private mTabStrip field of the support library TabLayout by reflection;
        // reflection exceptions are only printed.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics, truncating the fraction; at
        // density 3, 10 dip becomes 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes every tab share the strip equally, and the margins
            // narrow each tab and with it the indicator drawn under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 点击屏蔽通知
     */
    public static void ignoreNoti(Context context){
        // Kept in DB_NAME_NOCLEAR, so clearPre never resets it and it does not change with
        // setDbName.
        SharedPreferences sp = context.getSharedPreferences(DB_NAME_NOCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IGNORE, true);
        editor.commit();
    }

    /**
     * Being a compile-time constant, it can be used by ignoreNoti above its declaration.
     */
    private static final String DB_NAME_NOCLEAR = "DB_NAME_NOCLEAR";
    /**
     * 是否屏蔽通知
     */
    public static boolean isIgnore(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME_NOCLEAR, Context.MODE_PRIVATE);
        boolean isIgnore = sp.getBoolean(IGNORE, false);
        return isIgnore;
    }

    /**
     * 设置屏幕显示
     */
    public static void setDisplay(Context context,boolean isDisplay){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME_NOCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isDisplay", isDisplay);
        editor.commit();
    }

    /**
     * 获取屏幕显示
     */
    public static boolean isDisplay(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME_NOCLEAR, Context.MODE_PRIVATE);
        // Defaults to false until setDisplay has stored a value.
        return sp.getBoolean("isDisplay", false);
    }

    public static String getRoleStr(int user_role){
        // Any id without a case, such as ROLE_ID_SU or 0, keeps this initial label, the same one
        // ROLE_ID_TJ gets.
        String roleStr="推荐";
        switch (user_role){
            case Common.ROLE_ID_TJ:
                roleStr = "推荐";
                break;
            case Common.ROLE_ID_ZCRMT:
                roleStr = "支持融媒体中心";
                break;
            case Common.ROLE_ID_RZ:
                roleStr = "融媒体中心认证用户";
                break;
            case Common.ROLE_ID_GR:
                roleStr = "个人用户";
                break;
            case Common.ROLE_ID_QT:
                roleStr = "其他机构用户";
                break;
            case Common.ROLE_ID_QTRZ:
                roleStr = "其他机构认证用户";
                break;
            case Common.ROLE_ID_HYRZ:
                roleStr = "行业认证专家";
                break;
            case Common.ROLE_ID_CNXH:
                roleStr = "猜你喜欢";
                break;
            default:
                break;
        }
        return roleStr;
    }
}
