package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.galmera.dailynews.content.NewDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnswerVideoActivityTest extends ServedTestBase {

    @Test
    public void showsTheVideoAnswerAndTogglesItsLike() throws Exception {
        logIn("u1003", "长山镇");
        AnswerVideoActivity.newDetail = new Gson().fromJson("{\"id\":\"qa1\",\"fileType\":3011,\"content\":\"<p>便民服务中心可以办理</p>\","
                + "\"titleFilePath\":\"http://media.example:8064/files/answer_qa1.mp4\",\"createById\":\"u1001\",\"createUser\":\"荣县融媒\","
                + "\"contentBehavior\":{\"agreeWithCount\":4,\"commentCount\":1}}", NewDetail.Data.class);
        Intent intent = new Intent().putExtra("title", "荣县哪里可以办理居民医保缴费？").putExtra("questionId", "q1");
        AnswerVideoActivity activity = Robolectric.buildActivity(AnswerVideoActivity.class, intent).setup().get();
        TextView zan = activity.findViewById(R.id.txt_zan);
        assertEquals("荣县融媒", ((TextView) activity.findViewById(R.id.text_source)).getText().toString());
        assertEquals("4", zan.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txt_pinglun)).getText().toString());

        zan.performClick();
        assertEquals("5", zan.getText().toString());
        zan.performClick();
        assertEquals("4", zan.getText().toString());
    }
}
