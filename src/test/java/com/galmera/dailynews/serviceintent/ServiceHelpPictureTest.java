package com.galmera.dailynews.serviceintent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceHelpPictureTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aHelpRequestWithPicturesKeepsTheirPaths() throws Exception {
        ServerRule.login("u2001", "王芳", "13800002001");
        Intent intent = new Intent().putExtra("smallProgramId", "sp9").putExtra("type", ServiceHelpActivity.CLICK_HELP);
        final ServiceHelpActivity activity = Robolectric.buildActivity(ServiceHelpActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecycleView);
        Screens.row(grid, 0).findViewById(R.id.img_photo).performClick();
        Picker.pick(activity, "lamp1.jpg", "lamp2.jpg");
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.mServiceBody)).setText("老街口路灯坏了");
        ((EditText) activity.findViewById(R.id.mUserPhone)).setText("13800002001");
        activity.findViewById(R.id.mCommit).performClick();

        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("提交成功，请等待回复", ShadowToast.getTextOfLatestToast());
        JsonArray uploads = server.server().kept("uploads");
        assertEquals(2, uploads.size());
        JsonArray help = server.server().kept("helpMessages");
        assertEquals(uploads.get(0).getAsJsonObject().get("url").getAsString() + ","
                + uploads.get(1).getAsJsonObject().get("url").getAsString(),
                help.get(help.size() - 1).getAsJsonObject().get("filePath").getAsString());
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone, where the fields leave room for two rows of pictures
    public void eightPicturesAndTheAddCellAreAllBuiltInThePage() throws Exception {
        ServerRule.login("u2001", "王芳", "13800002001");
        Intent intent = new Intent().putExtra("smallProgramId", "sp9").putExtra("type", ServiceHelpActivity.CLICK_HELP);
        ServiceHelpActivity activity = Robolectric.buildActivity(ServiceHelpActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecycleView);
        ViewGroup cell = (ViewGroup) grid.getChildAt(0);
        Screens.tap(cell, cell.findViewById(R.id.img_photo));
        Picker.pick(activity, "p1.jpg", "p2.jpg", "p3.jpg", "p4.jpg", "p5.jpg", "p6.jpg", "p7.jpg", "p8.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, grid.getChildCount());
    }
}
