package com.galmera.dailynews.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishTuwenActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theUsersColumnsAreOfferedToPublishIn() throws Exception {
        ServerRule.login("u2001", "王芳");
        PublishTuwenActivity activity = Robolectric.buildActivity(PublishTuwenActivity.class, new Intent()).setup().get();
        ServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.publish).performClick();

        ListAdapter columns = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < columns.getCount(); i++) {
            names.add(columns.getItem(i));
        }
        assertEquals("[本地, 民生]", names.toString());
    }
}
