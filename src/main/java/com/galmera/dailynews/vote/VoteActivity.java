/*
 * Hosts two tabs of vote lists in one container, each a VoteFragment built with type 1 or 2, and
 * lets the user go back or open a web page for creating a vote. onCreate binds views and reuses
 * any fragments the fragment manager already holds under the tags vote_launch and vote_in. It then
 * shows the first tab. Tab clicks go through click to switchVote, which hides both fragments and
 * shows or adds the chosen one in a single transaction.
 */
package com.galmera.dailynews.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.author.WebActivity;

import derson.com.multipletheme.colorUi.util.ColorUiUtil;

public class VoteActivity extends BasicActivity {

    @BindView(R.id.tv_vote_launch)
    TextView tv_vote_launch;
    @BindView(R.id.tv_vote_in)
    TextView tv_vote_in;

    private VoteFragment voteFragment;
    private VoteFragment voteFragment_in;
    /**
     * Tab codes passed to switchVote and to VoteFragment.getInstance; any value other than
     * CLICK_LAUNCH selects the second tab.
     */
    private int CLICK_LAUNCH = 1;
    private int CLICK_IN = 2;
    private FragmentManager manager;

    /**
     * Despite its name, this returns nothing: it starts this activity from the given context.
     */
    public static void getInstance(Context context){
        Intent intent = new Intent(context, VoteActivity.class);
        context.startActivity(intent);
    }


    @OnClick({R.id.mBack, R.id.rl_vote_creat})
    void back(View view){
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            // Opens a web page whose query carries the current business user id from LoginKeyUtil.
            case R.id.rl_vote_creat:
                WebActivity.getInstance(this,"http://h5.news.example/html/hotnews/activity/code/creatTemplate.html?userId="+ LoginKeyUtil.getBizUserId());
                break;
            default:
        }
    }

    @OnClick({R.id.tv_vote_launch, R.id.tv_vote_in})
    void click(View view){
        switch (view.getId()) {
            case R.id.tv_vote_launch:
                switchVote(CLICK_LAUNCH);
                break;
            case R.id.tv_vote_in:
                switchVote(CLICK_IN);
                break;
            default:
        }
    }

    /**
     * Both existing fragments are hidden first, so only the chosen one is visible after commit.
     * The chosen tab gets the theme background and white text, while the other is reset to gray
     * with the title color. A fragment is created and added with its tag only on first use and is
     * shown again later, so its state survives switching.
     */
    private void switchVote(int type) {
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        if(type == CLICK_LAUNCH){
            tv_vote_launch.setBackgroundResource(ColorUiUtil.currThemeColor);
            tv_vote_launch.setTextColor(getResources().getColor(R.color.item_white));
            tv_vote_in.setBackgroundResource(R.color.color_gray);
            tv_vote_in.setTextColor(getResources().getColor(R.color.textTitle));
            if(voteFragment == null){
                voteFragment = VoteFragment.getInstance(CLICK_LAUNCH);
                transaction.add(R.id.mFrameLayout,voteFragment,"vote_launch");
            }else{
                transaction.show(voteFragment);
            }
        }else{
            tv_vote_launch.setBackgroundResource(R.color.color_gray);
            tv_vote_launch.setTextColor(getResources().getColor(R.color.textTitle));
            tv_vote_in.setBackgroundResource(ColorUiUtil.currThemeColor);
            tv_vote_in.setTextColor(getResources().getColor(R.color.item_white));
            if(voteFragment_in == null){
                voteFragment_in = VoteFragment.getInstance(CLICK_IN);
                transaction.add(R.id.mFrameLayout,voteFragment_in,"vote_in");
            }else{
                transaction.show(voteFragment_in);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        ButterKnife.bind(this);
        // Fragments are looked up by the same tags that switchVote adds them under, so after
        // recreation the restored instances are reused instead of being added a second time.
        manager = getSupportFragmentManager();
        voteFragment = (VoteFragment) manager.findFragmentByTag("vote_launch");
        voteFragment_in = (VoteFragment) manager.findFragmentByTag("vote_in");
        // Must run after bind and after manager is set, since switchVote uses both the tab views
        // and the manager.
        switchVote(CLICK_LAUNCH);
    }

    private void hideFragment(FragmentTransaction transaction) {
        if(voteFragment != null){
            transaction.hide(voteFragment);
        }
        if(voteFragment_in != null){
            transaction.hide(voteFragment_in);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
