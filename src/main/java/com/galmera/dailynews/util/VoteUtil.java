/*
 * Styles a TextView to show one of four review or progress states, chosen by int code or by the
 * state's exact label, and picks a text color for the saved theme. Both setStep methods first
 * clear the compound drawables, so a reused view never keeps the warning icon from an earlier
 * rejected state.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.R;

public class VoteUtil {

    /**
     * Codes for the int setStep: 1 rejected, 2 awaiting review, 3 in progress, 4 ended.
     */
    public static final int STEP_PASS_UN = 1;
    public static final int STEP_PASS_PRE = 2;
    public static final int STEP_PASS_ING = 3;
    public static final int STEP_PASS_ED = 4;

    /**
     * Any other type leaves the text and color as they were; only the drawables are cleared.
     */
    public static void setStep(Context context, TextView tv, int type) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        switch (type) {
            case STEP_PASS_UN:
                tv.setText("审核未通过");
                tv.setTextColor(context.getResources().getColor(R.color.red));

                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_tanhao);
                // The padding is in pixels, and the icon goes to the left of the text.
                tv.setCompoundDrawablePadding(5);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable2,null,null,null);
                break;

            case STEP_PASS_PRE:
                tv.setText("待审核");
                tv.setTextColor(context.getResources().getColor(R.color.color_step_pre));
                break;

            case STEP_PASS_ING:
                tv.setText("进行中");
                tv.setTextColor(context.getResources().getColor(R.color.textTitle));
                break;

            case STEP_PASS_ED:
                tv.setText("已结束");
                tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                break;
        }
    }

    /**
     * Matches step against the four labels the int version writes, so either form gives the same
     * styling. A null step throws NullPointerException, and an unmatched one changes nothing but
     * the drawables.
     */
    public static void setStep(Context context, TextView tv, String step) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        if(step.equals("审核未通过")){
            tv.setText("审核未通过");
            tv.setTextColor(context.getResources().getColor(R.color.red));

            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_tanhao);
            tv.setCompoundDrawablePadding(5);
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable2,null,null,null);
        }else if(step.equals("待审核")){
            tv.setText("待审核");
            tv.setTextColor(context.getResources().getColor(R.color.color_step_pre));
        }else if(step.equals("进行中")){
            tv.setText("进行中");
            tv.setTextColor(context.getResources().getColor(R.color.textTitle));
        }else if(step.equals("已结束")){
            tv.setText("已结束");
            tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Reads the int preference "theme", which is 0 when unset, and maps values 0 to 3 to a text
     * color. Any other value falls back to the color for 0. The preference is read again for each
     * comparison, up to four times.
     */
    public static int getTheamColor(Context context){
        if(PreferenceHelper.getInt("theme",0) == 0){
            return context.getResources().getColor(R.color.tab_font_color_select);
        }else if(PreferenceHelper.getInt("theme",0) == 1){
            return context.getResources().getColor(R.color.color_theme_blue_text);
        }else if(PreferenceHelper.getInt("theme",0) == 2){
            return context.getResources().getColor(R.color.color_theme_green_text);
        }else if(PreferenceHelper.getInt("theme",0) == 3){
            return context.getResources().getColor(R.color.color_theme_orange_text);
        }else {
            return context.getResources().getColor(R.color.tab_font_color_select);
        }
    }

}
