/*
 * Opens an activity detail screen with FROM "3" and ID a1 and waits for its title to load. It then
 * taps join and checks that the button text changes and that the server keeps a join record
 * holding the activity id and the user id.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActyDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheActivityAndJoinsIt() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        Intent intent = new Intent().putExtra("FROM", "3").putExtra("ID", "a1");
        ActyDetailActivity activity = Robolectric.buildActivity(ActyDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.text_title);
        // The detail loads asynchronously, so the test polls on the exact title text before it
        // taps anything.
        ServerRule.waitUntil(() -> "荣县第三届柑橘采摘节报名开始".equals(title.getText().toString()));

        TextView join = activity.findViewById(R.id.btn_join);
        join.performClick();
        ServerRule.waitUntil(() -> "已参加".equals(join.getText().toString()));
        // Reads index 0, so it relies on no join records existing before this test.
        JsonObject joined = server.server().kept("activityJoins").get(0).getAsJsonObject();
        assertEquals("a1", joined.get("id").getAsString());
        assertEquals("u1002", joined.get("userId").getAsString());
    }
}
