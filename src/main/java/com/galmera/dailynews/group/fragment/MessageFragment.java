/*
 * Message tab that embeds GroupFragment inside its own container and offers three entries that
 * open other screens. onCreateView inflates the layout, binds the views and click handler, keeps
 * the Unbinder, then places the child fragment. onDestroyView releases the bindings through that
 * Unbinder.
 */
package com.galmera.dailynews.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.message.MsgAuthorActivity;

public class MessageFragment extends Fragment {

    @BindView(R.id.mFragment)
    FrameLayout mFragment;

    private Unbinder unbinder;

    public static MessageFragment getInstance(){
        MessageFragment messageFragment = new MessageFragment();
        return messageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, null);
        // The Unbinder is kept so onDestroyView can detach the click listeners and the view
        // reference.
        unbinder = ButterKnife.bind(this,view);

        initFragment();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset below keep unbind from running twice, because a second call
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * One handler serves all three entries and chooses its action by the id of the clicked view.
     */
    @OnClick({R.id.sv_charmsg, R.id.sv_msg, R.id.sv_author})
    void click(View view) {
        switch (view.getId()) {
            case R.id.sv_author:
                startActivity(new Intent(getActivity(), MsgAuthorActivity.class));
                break;
            case R.id.sv_msg:
                UiNavigateUtil.startMessageListActivity(getActivity ());
                break;
            case R.id.sv_charmsg:
                UiNavigateUtil.startDirectMsgActivity(getActivity ());
                break;
        }
    }

    private void initFragment() {
        // This is this fragment's child manager.
        // GroupFragment therefore sits inside this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is already in mFragment, so a recreated view holds a
        // single new GroupFragment.
        fragmentTransaction.replace(R.id.mFragment, GroupFragment.getInstance());
        // commit schedules the transaction, so the child fragment is attached after this method
        // returns rather than immediately.
        fragmentTransaction.commit();
    }
}
