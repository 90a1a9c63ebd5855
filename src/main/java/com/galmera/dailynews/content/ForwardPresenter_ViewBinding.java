/*
 * Connects a ForwardPresenter to its layout: the constructor looks up views inside a source view,
 * stores fourteen of them in the presenter's fields and gives eleven views a debounced click
 * listener that forwards to target.clikc with the clicked view. The view2131297… fields keep each
 * clickable view so that unbind can detach its listener, including the five that never get a
 * presenter field. The constructor must run first. unbind then clears every field and listener
 * once. A second unbind throws instead of clearing again.
 */
package com.galmera.dailynews.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.FuncLayout;
import com.galmera.dailynews.view.MsgEditText;

public class ForwardPresenter_ViewBinding implements Unbinder {
    /**
     * Holds the presenter from construction until unbind. Null means unbind has already run, which
     * is how a repeated call is detected.
     */
    private ForwardPresenter target;

    /**
     * Each of these eleven fields pairs with exactly one listener set in the constructor. unbind
     * reads them to remove that listener, so a clickable view added without a field here could not
     * be detached.
     */
    private View view2131297425;
    private View view2131297438;
    private View view2131297407;
    private View view2131297446;
    private View view2131297422;
    private View view2131297509;
    private View view2131297501;
    private View view2131297517;
    private View view2131297511;
    private View view2131297436;
    private View view2131297427;

    /**
     * Every lookup uses a required variant, so a missing id or a view of the wrong class aborts
     * binding with an error naming the quoted field or method. No field is left silently null.
     */
    @UiThread
    public ForwardPresenter_ViewBinding(final ForwardPresenter target, View source) {
        this.target = target;

        View view;
        target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.mImageLayout, "field 'mImageLayout'", RelativeLayout.class);
        target.mUserBehavior = Utils.findRequiredViewAsType(source, R.id.mUserBehavior, "field 'mUserBehavior'", LinearLayout.class);
        target.mUserAction = Utils.findRequiredViewAsType(source, R.id.mUserAction, "field 'mUserAction'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
        // The lookup and the cast are separate steps because the same untyped View is needed three
        // times: typed for the presenter field, raw for the listener, and raw for the field unbind
        // uses.
        view = Utils.findRequiredView(source, R.id.mComment, "field 'mComment' and method 'clikc'");
        target.mComment = Utils.castView(view, R.id.mComment, "field 'mComment'", ImageView.class);
        view2131297425 = view;
        // Every listener here and below calls the same clikc method and passes the clicked view.
        // clikc must tell the buttons apart by the view it receives. The debouncing base class
        // lets rapid repeated clicks through only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mEditText, "field 'mEditText' and method 'clikc'");
        target.mEditText = Utils.castView(view, R.id.mEditText, "field 'mEditText'", MsgEditText.class);
        view2131297438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAgree, "field 'mAgree' and method 'clikc'");
        target.mAgree = Utils.castView(view, R.id.mAgree, "field 'mAgree'", ImageView.class);
        view2131297407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        target.mAgreeNumber = Utils.findRequiredViewAsType(source, R.id.mAgreeNumber, "field 'mAgreeNumber'", TextView.class);
        target.mFollowNumber = Utils.findRequiredViewAsType(source, R.id.mFollowNumber, "field 'mFollowNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mFollow, "field 'mFollow' and method 'clikc'");
        target.mFollow = Utils.castView(view, R.id.mFollow, "field 'mFollow'", ImageView.class);
        view2131297446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mCall, "field 'mCall' and method 'clikc'");
        target.mCall = Utils.castView(view, R.id.mCall, "field 'mCall'", ImageView.class);
        view2131297422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mSelectEmoji, "field 'mSelectEmoji' and method 'clikc'");
        target.mSelectEmoji = Utils.castView(view, R.id.mSelectEmoji, "field 'mSelectEmoji'", ImageView.class);
        view2131297509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        // mIsForward and mLyKvml are bound as fields only. They get no listener, so unbind only
        // nulls them.
        target.mIsForward = Utils.findRequiredViewAsType(source, R.id.mIsForward, "field 'mIsForward'", CheckBox.class);
        target.mLyKvml = Utils.findRequiredViewAsType(source, R.id.mLyKvml, "field 'mLyKvml'", FuncLayout.class);
        // The next five views (mRobSof, mShared, mSelectPic, mDelete, mCommitForward) are bound
        // for clicks only. The presenter has no field for them, so the view2131297… field is the
        // only reference kept.
        view = Utils.findRequiredView(source, R.id.mRobSof, "method 'clikc'");
        view2131297501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mShared, "method 'clikc'");
        view2131297517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mSelectPic, "method 'clikc'");
        view2131297511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mDelete, "method 'clikc'");
        view2131297436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mCommitForward, "method 'clikc'");
        view2131297427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clikc(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardPresenter target = this.target;
        // Fails fast on a second call instead of dereferencing the already-cleared view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the per-field work, so the state is already "unbound" while
        // the rest of this method runs.
        this.target = null;

        target.mImageLayout = null;
        target.mUserBehavior = null;
        target.mUserAction = null;
        target.mImageView = null;
        target.mComment = null;
        target.mEditText = null;
        target.mAgree = null;
        target.mAgreeNumber = null;
        target.mFollowNumber = null;
        target.mFollow = null;
        target.mCall = null;
        target.mSelectEmoji = null;
        target.mIsForward = null;
        target.mLyKvml = null;

        // Removing the listeners drops the anonymous classes that capture the presenter. The views
        // then no longer keep it reachable after unbind.
        view2131297425.setOnClickListener(null);
        view2131297425 = null;
        view2131297438.setOnClickListener(null);
        view2131297438 = null;
        view2131297407.setOnClickListener(null);
        view2131297407 = null;
        view2131297446.setOnClickListener(null);
        view2131297446 = null;
        view2131297422.setOnClickListener(null);
        view2131297422 = null;
        view2131297509.setOnClickListener(null);
        view2131297509 = null;
        view2131297501.setOnClickListener(null);
        view2131297501 = null;
        view2131297517.setOnClickListener(null);
        view2131297517 = null;
        view2131297511.setOnClickListener(null);
        view2131297511 = null;
        view2131297436.setOnClickListener(null);
        view2131297436 = null;
        view2131297427.setOnClickListener(null);
        view2131297427 = null;
    }
}
