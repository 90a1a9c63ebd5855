/*
 * Hosts the message-centre fragment in a test activity, checks that it embeds the group list as a
 * child fragment, then clicks its two shortcut views in turn and checks which screen each one
 * starts.
 */
package com.galmera.dailynews.group.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.message.MessageListActivity;
import com.galmera.dailynews.message.MsgAuthorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsTheMessageCentreAndItsShortcutsOpenTheirScreens() {
        MessageFragment fragment = MessageFragment.getInstance();
        FragmentActivity activity = Screens.host(fragment);
        // Idling the main looper runs the pending fragment transactions, so the child fragment is
        // attached before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.mFragment) instanceof GroupFragment);
        activity.findViewById(R.id.sv_author).performClick();
        // getNextStartedActivity takes the oldest queued launch off Robolectric's queue, so each
        // assert sees only the intent from its own click.
        assertEquals(MsgAuthorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Idled again so any work queued by the first click has run before the second shortcut is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.sv_msg).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
