/*
 * Switches between two tabs, each backed by a fragment. A fragment is created on its tab's first
 * use and added to the fragment manager with its class name as tag. After the activity is
 * recreated, onCreate finds the fragments again by that tag instead of making new ones. Every
 * switch hides both fragments, shows the chosen one and recolours the two labels. displayPoint
 * lets other code toggle the red dot on the invite tab.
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
import com.galmera.dailynews.question.fragment.AnswerCommendFragment;
import com.galmera.dailynews.question.fragment.AnswerVisitFragment;

/**
 * 答题：推荐回答的问题、邀请我回答的问题两栏；有新邀请时邀请栏带红点
 */
public class AnswerActivity extends BasicActivity implements View.OnClickListener {

    private TextView mCommend, mVisit;
    private View mPoint;
    private AnswerCommendFragment mCommendF;
    private AnswerVisitFragment mVisitF;

    /**
     * Starts the screen; it needs no extras.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, AnswerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        setBackClick();
        setBizTitle("答题");
        mCommend = (TextView) findViewById(R.id.mCommend);
        mVisit = (TextView) findViewById(R.id.mVisit);
        mPoint = findViewById(R.id.mPoint);
        mCommend.setOnClickListener(this);
        // The invite tab's click listener sits on the mVisitTab container, not on the mVisit
        // label. onClick treats any id other than mCommend as the invite tab.
        findViewById(R.id.mVisitTab).setOnClickListener(this);
        // After recreation the manager restores the fragments itself. Looking them up by tag keeps
        // switchTab from adding a second copy.
        if (savedInstanceState != null) {
            mCommendF = (AnswerCommendFragment) getSupportFragmentManager()
                    .findFragmentByTag(AnswerCommendFragment.class.getName());
            mVisitF = (AnswerVisitFragment) getSupportFragmentManager()
                    .findFragmentByTag(AnswerVisitFragment.class.getName());
        }
        // The screen always opens on the recommended tab, even after recreation.
        switchTab(true);
    }

    /**
     * 邀请栏的红点
     */
    public void displayPoint(boolean show) {
        mPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switchTab(v.getId() == R.id.mCommend);
    }

    /**
     * The tag used in add must match the one onCreate looks up, or restored fragments would be
     * duplicated. commit runs later, asynchronously.
     */
    private void switchTab(boolean commend) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCommendF != null) {
            transaction.hide(mCommendF);
        }
        if (mVisitF != null) {
            transaction.hide(mVisitF);
        }
        Fragment fragment;
        if (commend) {
            if (mCommendF == null) {
                mCommendF = new AnswerCommendFragment();
                transaction.add(R.id.mFragmentContent, mCommendF, AnswerCommendFragment.class.getName());
            }
            fragment = mCommendF;
        } else {
            if (mVisitF == null) {
                mVisitF = new AnswerVisitFragment();
                transaction.add(R.id.mFragmentContent, mVisitF, AnswerVisitFragment.class.getName());
            }
            fragment = mVisitF;
        }
        transaction.show(fragment).commit();
        // The selected label turns red and the other uses textTitle.
        mCommend.setTextColor(getResources().getColor(commend ? R.color.red : R.color.textTitle));
        mVisit.setTextColor(getResources().getColor(commend ? R.color.textTitle : R.color.red));
    }
}
