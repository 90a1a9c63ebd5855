/*
 * Covers pictures on the help-request form: attaching them, sending them with the request, showing
 * them again in the request's detail page, and how many picture cells the form builds. The first
 * test taps the grid's add cell, lets Picker return two files, and writes a red and a blue PNG
 * into them. After it submits, the server must have kept two uploads whose urls, joined by a comma
 * in upload order, equal the last help message's filePath. The test then opens the history, taps
 * the first row and builds the detail activity from the intent that tap started. It collects every
 * ImageView there and expects their top-left pixels to read red, then blue. The second test picks
 * eight files on a taller screen and expects nine cells laid out.
 */
package com.galmera.dailynews.serviceintent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.baoliao.HelpHistoryActivity;
import com.galmera.dailynews.baoliao.SeekHelpDetailsActivity;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceHelpPictureTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are drawn as on a phone
    public void aHelpRequestWithPicturesKeepsTheirPathsAndItsDetailShowsEachInOrder() throws Exception {
        ServerRule.login("u2001", "王芳", "13800002001");
        Intent intent = new Intent().putExtra("smallProgramId", "sp9").putExtra("type", ServiceHelpActivity.CLICK_HELP);
        final ServiceHelpActivity activity = Robolectric.buildActivity(ServiceHelpActivity.class, intent).setup().get();
        // Before anything is picked, the grid holds only the add cell at position 0.
        RecyclerView grid = activity.findViewById(R.id.mRecycleView);
        Screens.row(grid, 0).findViewById(R.id.img_photo).performClick();
        // The files in the returned array are written after picking, so index 0 gets red and index
        // 1 gets blue, and that order is what the detail page must keep.
        File[] picked = Picker.pick(activity, "lamp1.jpg", "lamp2.jpg");
        for (int i = 0; i < 2; i++) { // the photos taken: the first red, the second blue
            // An 8 by 8 bitmap is enough because only pixel (0, 0) is read later; PNG is lossless,
            // so the pure colours survive the round trip.
            Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            photo.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked[i]));
        }
        // Two pictures plus the add cell make three items.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.mServiceBody)).setText("老街口路灯坏了");
        ((EditText) activity.findViewById(R.id.mUserPhone)).setText("13800002001");
        activity.findViewById(R.id.mCommit).performClick();

        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("提交成功，请等待回复", ShadowToast.getTextOfLatestToast());
        // kept returns what the test server stored under that name, so the uploads can be compared
        // with the message that refers to them.
        JsonArray uploads = server.server().kept("uploads");
        assertEquals(2, uploads.size());
        JsonArray help = server.server().kept("helpMessages");
        // With upload urls A and B, the expected filePath is "A,B"; the last kept help message is
        // used because it is the one this test just sent.
        assertEquals(uploads.get(0).getAsJsonObject().get("url").getAsString() + ","
                + uploads.get(1).getAsJsonObject().get("url").getAsString(),
                help.get(help.size() - 1).getAsJsonObject().get("filePath").getAsString());

        HelpHistoryActivity history = Robolectric.setupActivity(HelpHistoryActivity.class);
        final RecyclerView list = ((PullToRefreshRecyclerView) history.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getChildCount() > 0);
        // Screens.tap dispatches the touch through the decor view, so the row is hit the way a
        // finger would hit it, not by calling performClick.
        Screens.tap((ViewGroup) history.getWindow().getDecorView(), list.getChildAt(0));
        // Robolectric records a started activity without launching it, so the detail screen is
        // built from the recorded intent and keeps its extras.
        SeekHelpDetailsActivity detail = Robolectric.buildActivity(SeekHelpDetailsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        final List<ImageView> pictures = new ArrayList<>();
        // Searching from android.R.id.content takes in only the page's own views, not the window
        // decoration.
        imageViews(detail.findViewById(android.R.id.content), pictures);
        // Pictures load asynchronously, so the wait lasts until every found ImageView has a
        // drawable.
        ServerRule.waitUntil(() -> pictures.stream().allMatch(picture -> picture.getDrawable() != null));
        List<Integer> colours = new ArrayList<>();
        for (ImageView picture : pictures) {
            // Each photo was filled with a single colour, so pixel (0, 0) is enough to tell which
            // photo a view shows.
            colours.add(((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
        }
        assertEquals(Arrays.asList(Color.RED, Color.BLUE), colours);
    }

    /** The image views in the view, top to bottom. */
    private static void imageViews(View view, List<ImageView> found) {
        // Depth-first, with children in index order, so image views are appended in layout order
        // to the caller's list.
        if (view instanceof ImageView) {
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imageViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * The test counts laid-out child views, not adapter items, so it fails unless all nine cells
     * are actually built on a 640dp-tall screen.
     */
    @Test
    @Config(qualifiers = "h640dp") // a phone, where the fields leave room for two rows of pictures
    public void eightPicturesAndTheAddCellAreAllBuiltInThePage() throws Exception {
        ServerRule.login("u2001", "王芳", "13800002001");
        Intent intent = new Intent().putExtra("smallProgramId", "sp9").putExtra("type", ServiceHelpActivity.CLICK_HELP);
        ServiceHelpActivity activity = Robolectric.buildActivity(ServiceHelpActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecycleView);
        // The first child is the add cell; tapping its photo view opens the picker.
        ViewGroup cell = (ViewGroup) grid.getChildAt(0);
        Screens.tap(cell, cell.findViewById(R.id.img_photo));
        Picker.pick(activity, "p1.jpg", "p2.jpg", "p3.jpg", "p4.jpg", "p5.jpg", "p6.jpg", "p7.jpg", "p8.jpg");
        // Idling lets the grid lay out the cells added for the picked files.
        shadowOf(Looper.getMainLooper()).idle();
        // Eight pictures plus the add cell give nine children.
        assertEquals(9, grid.getChildCount());
    }
}
