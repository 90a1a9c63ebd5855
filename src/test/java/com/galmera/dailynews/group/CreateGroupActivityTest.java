package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theFormOffersTheServersTags() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        final TagFlowLayout tags = (TagFlowLayout) activity.findViewById(R.id.mTagLayout);
        ServerRule.waitUntil(() -> tags.getChildCount() == 3);
        assertEquals(Arrays.asList("志愿服务", "公益", "家长"), Screens.texts(tags));
    }
}
