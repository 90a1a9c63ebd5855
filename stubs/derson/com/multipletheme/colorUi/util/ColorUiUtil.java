package derson.com.multipletheme.colorUi.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import com.galmera.dailynews.R;

/**
 * Stand-in for MultipleTheme's ColorUiUtil (derson, not served), in the form this app calls it:
 * switches between the app's four themes (0 red, 1 blue, 2 green, 3 orange) and keeps
 * currThemeColor, the colour resource of the theme in use.
 */
public class ColorUiUtil {

    private static final int[] STYLES = {R.style.AppTheme, R.style.AppTheme_blue, R.style.AppTheme_green, R.style.AppTheme_orange};
    private static final int[] THEME_COLORS = {R.color.colorPrimary, R.color.color_theme_blue, R.color.color_theme_green, R.color.color_theme_orange};
    private static final int[] TEXT_COLORS = {R.color.colorPrimary_text, R.color.color_theme_blue_text, R.color.color_theme_green_text, R.color.color_theme_orange_text};

    /** The colour resource of the theme in use; theme 0's until another is applied. */
    public static int currThemeColor = R.color.colorPrimary_text;

    /** Puts the activity and its application in theme 0 to 3. */
    public static void updateTheme(int theme, Activity activity) {
        activity.getApplication().setTheme(STYLES[theme]);
        activity.setTheme(STYLES[theme]);
        changeTheme(activity.getWindow().getDecorView(), activity.getTheme());
    }

    /**
     * Takes on the theme the views under rootView now have: currThemeColor follows the theme's
     * main_theme_color. The app's views take their theme colours when they are made.
     */
    public static void changeTheme(View rootView, Resources.Theme theme) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(R.attr.main_theme_color, value, true)) {
            for (int i = 0; i < THEME_COLORS.length; i++) {
                if (THEME_COLORS[i] == value.resourceId) {
                    currThemeColor = TEXT_COLORS[i];
                }
            }
        }
    }
}
