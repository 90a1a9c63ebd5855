/*
 * Publishes articles through PublishTuwenActivity in three ways and checks the newest kept "news"
 * record on the ServerRule server. The write helper logs in, fills the title and the editor's
 * first field, and picks one cover, so the tests that use it start from the same filled screen.
 * Without a task, publish opens a column list whose choice decides the column id. With a "taskId"
 * extra, publish goes straight through and the id is kept on the record. A third test uses only
 * simulated touches in touch mode to choose the carousel type and three covers.
 */
package com.galmera.dailynews.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishTuwenActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The screen with a title, a text and a cover picked. */
    private static PublishTuwenActivity write(Intent intent) throws Exception {
        ServerRule.login("u2001", "王芳");
        PublishTuwenActivity activity = Robolectric.buildActivity(PublishTuwenActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("旭水河边的新步道");
        ((EditText) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.edit_text_content)).getChildAt(0)).getChildAt(0))
                .setText("步道沿河三公里，晚上有路灯");
        // Row 0 of the picture grid starts picking, and Picker then supplies the single cover.
        Screens.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0).performClick();
        Picker.pick(activity, "trail.jpg");
        return activity;
    }

    private JsonObject lastNews() {
        JsonArray news = server.server().kept("news");
        // Records are appended, so the last one is the article just published.
        return news.get(news.size() - 1).getAsJsonObject();
    }

    @Test
    public void aTextWithItsCoverIsPublishedInTheChosenColumn() throws Exception {
        final PublishTuwenActivity activity = write(new Intent());
        // The screen opens with a dialog, so the test waits for it to close. After the publish
        // tap, ShadowDialog's latest dialog is then the column list.
        ServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.publish).performClick();
        ListView columns = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("本地", columns.getAdapter().getItem(0));
        assertEquals("民生", columns.getAdapter().getItem(1));
        // Choosing position 1 selects the second column, and the record is then expected to carry
        // column id 103.
        columns.performItemClick(columns.getAdapter().getView(1, null, columns), 1, 1);

        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject published = lastNews();
        assertEquals("旭水河边的新步道", published.get("title").getAsString());
        assertEquals("步道沿河三公里，晚上有路灯", published.get("content").getAsString());
        assertEquals("103", published.get("columnId").getAsString());
        assertEquals(server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString(),
                published.get("titleFilePath").getAsString());
    }

    @Test
    public void aCarouselChosenByFingerIsPublishedWithItsThreeCovers() throws Exception {
        ServerRule.login("u2001", "王芳");
        // Touch mode is switched on before the activity is built so the screen behaves as it would
        // under a finger rather than a key.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        final PublishTuwenActivity activity = Robolectric.buildActivity(PublishTuwenActivity.class).setup().get();
        ServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("旭水河边的新步道");
        ((EditText) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.edit_text_content)).getChildAt(0)).getChildAt(0))
                .setText("步道沿河三公里，晚上有路灯");
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        Screens.tap(window, activity.findViewById(R.id.spinner1));
        // The spinner's choices appear in the latest popup window the application opened, and its
        // content view is the list of types.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[单图, 单文件, 轮播]", Screens.texts(types).toString());
        // Child 2 is the third entry, the carousel type.
        Screens.tap(types, types.getChildAt(2));
        // a list takes a tap once the finger's press has shown, and a phone lays the choice out long before the next touch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cover grid's first cell is tapped through the window, as the type spinner was,
        // before Picker supplies three files.
        Screens.tap(window, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0));
        Picker.pick(activity, "c1.jpg", "c2.jpg", "c3.jpg");
        Screens.tap(window, activity.findViewById(R.id.publish));
        ListView columns = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Child 1 of the column list is the second column, tapped through the list like a finger
        // would.
        Screens.tap(columns, columns.getChildAt(1));
        // Running the looper for a second lets the column choice and the publishing work that
        // follows get under way before the wait on finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ServerRule.waitUntil(activity::isFinishing);
        JsonObject published = lastNews();
        // The carousel type is expected to be kept as file type 2.
        assertEquals("2", published.get("fileType").getAsString());
        JsonArray uploads = server.server().kept("uploads");
        // The three upload addresses, joined by commas in upload order, give for example "A,B,C".
        assertEquals(uploads.get(0).getAsJsonObject().get("url").getAsString() + "," + uploads.get(1).getAsJsonObject().get("url").getAsString()
                + "," + uploads.get(2).getAsJsonObject().get("url").getAsString(), published.get("titleFilePath").getAsString());
    }

    @Test
    public void aTasksTextIsKeptForTheTask() throws Exception {
        final PublishTuwenActivity activity = write(new Intent().putExtra("taskId", "t1"));
        // With a task id, publish is expected to go through without a column dialog, so the test
        // only taps and then waits for the activity to finish.
        activity.findViewById(R.id.publish).performClick();

        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject published = lastNews();
        assertEquals("旭水河边的新步道", published.get("title").getAsString());
        assertEquals("t1", published.get("taskId").getAsString());
    }
}
