/*
 * Offers three ways to answer one question, each in its own fragment, with its own tab label and
 * its own action button in the title bar. Index 0 is text and pictures, 1 is picking a video and 2
 * is shooting one. A fragment is created on first use with the question id and tagged "answerTab"
 * plus its index. After recreation, onCreate finds fragments again by that tag. Each switch shows
 * one fragment, marks only that one visible to the user, and shows only that tab's action.
 */
package com.galmera.dailynews.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.question.fragment.TxtPicFragment;
import com.galmera.dailynews.question.fragment.VideoSendFragment;
import com.galmera.dailynews.question.fragment.VideoTakeFragment;

/**
 * 回答问题（extra questionId）：图文、选视频、拍视频三种回答；各栏的提交/下一步按钮在本页标题栏
 * （mTxtpicCommit、mSendNext、mTakeNext），只显示当前栏的那个
 */
public class AnswerQuesActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Passed to each fragment's factory when that fragment is first created.
     */
    private String questionId;
    /**
     * tabs, actions and fragments are parallel arrays: switchTab relies on the same index meaning
     * the same tab in all three.
     */
    private TextView[] tabs;
    private View[] actions;
    private Fragment[] fragments = new Fragment[3];

    public static void getInstance(Context context, String questionId) {
        Intent intent = new Intent(context, AnswerQuesActivity.class);
        intent.putExtra("questionId", questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_ques);
        setBackClick();
        setBizTitle("回答");
        questionId = getIntent().getStringExtra("questionId");
        tabs = new TextView[]{(TextView) findViewById(R.id.mTabTxtpic), (TextView) findViewById(R.id.mTabSend), (TextView) findViewById(R.id.mTabTake)};
        actions = new View[]{findViewById(R.id.mTxtpicCommit), findViewById(R.id.mSendNext), findViewById(R.id.mTakeNext)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Entries stay null for tabs never opened, and switchTab creates them on demand.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("answerTab" + i);
        }
        switchTab(0);
    }

    @Override
    public void onClick(View v) {
        // Turns the clicked label into its index. Views that are not tab labels are ignored.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                switchTab(i);
            }
        }
    }

    private void switchTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Index 0 is text and pictures, 1 is picking a video, and any other index is shooting a
        // video.
        if (fragments[index] == null) {
            if (index == 0) {
                fragments[0] = TxtPicFragment.getInstance(questionId);
            } else if (index == 1) {
                fragments[1] = VideoSendFragment.getInstance(questionId);
            } else {
                fragments[2] = VideoTakeFragment.getInstance(questionId);
            }
            transaction.add(R.id.mFragmentContent, fragments[index], "answerTab" + index);
        }
        // commitNow applies the transaction at once, so a newly created fragment is already added
        // when its visibility hint is set below.
        transaction.show(fragments[index]).commitNow();
        // as a pager does: the shown tab is visible to the user (the 拍摄 tab opens the camera then)
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                fragments[i].setUserVisibleHint(i == index);
            }
        }
        // Only the current tab's label is red and only its action button is shown. The others are
        // set to GONE.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.red : R.color.textTitle));
            actions[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
