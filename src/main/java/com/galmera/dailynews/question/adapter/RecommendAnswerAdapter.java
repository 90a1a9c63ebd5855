/*
 * Lists users who can be invited to answer one question; each row has a photo, name, remark,
 * verified badge and invite button. Types 0 (FollowBean) and 27 (RecommendEntity.LatestRegUsers)
 * share one layout and the same binding steps. The listener must be set before binding, since
 * binding calls it without a null check. init must run before any invite tap, since the tap sends
 * through the HttpProxy created there. Each bind and each button change reports the row position
 * and invited state to the listener.
 */
package com.galmera.dailynews.question.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.FollowBean;
import com.galmera.dailynews.follow.RecommendEntity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAnswerAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    public CallBackLinstener linstener;

    public void setLinstener(CallBackLinstener linstener) {
        this.linstener = linstener;
    }

    private HttpProxy httpProxy;
    private String questionId;

    /**
     * Types 0 and 27 map to the same layout; convert picks the entity class by type.
     */
    public RecommendAnswerAdapter(List<HomeMultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_recommend_answer);
        addItemType(27, R.layout.item_recommend_answer);
    }

    /**
     * Creates the HTTP client and records the question the invites refer to; both are read only
     * when an invite button is tapped.
     */
    public void init(String questionId) {
        httpProxy = new HttpProxy();
        this.questionId = questionId;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        // Type 0 items must be FollowBean and type 27 items LatestRegUsers, or the cast throws
        // ClassCastException.
        switch (item.getItemType()) {
            case 0:
                fillItem1(helper, (FollowBean) item);
                break;
            case 27:
                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) item;
                fillItem27(helper, latestRegUsers);
                break;
        }
    }

    /**
     * posion is the adapter position; isSelect is the new checked or invited state.
     */
    public interface CallBackLinstener {
        void CallBack(int posion, boolean isSelect);
    }

    /**
     * Sets the checkbox from the row's collection flag, then attaches a listener that reports the
     * holder's current position and new state. A listener left from an earlier bind of this holder
     * is still attached when setChecked runs, so it fires if the state changes.
     */
    public void initCheckBox(final BaseViewHolder helper, Rows rows) {
        CheckBox checkBox = helper.getView(R.id.checkbox_editor);
        if (rows.isCheckCollection()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                linstener.CallBack(helper.getAdapterPosition(), b);
            }
        });
    }

    /**
     * Binds a followed user. The invite button follows hasInvited: invited shows as disabled, with
     * gray text on a bordered white shape, and not invited as enabled, with white text on red.
     * Every bind reports that state to the listener.
     */
    private void fillItem1(final BaseViewHolder helper, final FollowBean item) {
        CircleImageView sourceImage;
        ImageView vImage;
        TextView nameText, remarkText;
        final TextView btn_invite;
        sourceImage = helper.getView(R.id.img_source);
        vImage = helper.getView(R.id.img_v);
        nameText = helper.getView(R.id.tv_name);
        remarkText = helper.getView(R.id.tv_remark);
        btn_invite = helper.getView(R.id.btn_invite);

        if (item.isHasInvited()) {
            linstener.CallBack(helper.getAdapterPosition(), true);
            btn_invite.setText("已邀请");
            btn_invite.setEnabled(false);
            btn_invite.setBackground(App.getInstance().getActivity().getResources().getDrawable(R.drawable.shape_4_radius_border_white));
            btn_invite.setTextColor(App.getInstance().getResources().getColor(R.color.gray));
        } else {
            linstener.CallBack(helper.getAdapterPosition(), false);
            btn_invite.setText("邀请");
            btn_invite.setEnabled(true);
            btn_invite.setBackground(App.getInstance().getActivity().getResources().getDrawable(R.drawable.shape_4_radius_red));
            btn_invite.setTextColor(App.getInstance().getResources().getColor(R.color.item_white));
        }
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button switches to "invited" before the request answers. A failure
                // switches it back.
                linstener.CallBack(helper.getAdapterPosition(), true);
                btn_invite.setText("已邀请");
                btn_invite.setEnabled(false);
                btn_invite.setBackground(App.getInstance().getActivity().getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                btn_invite.setTextColor(App.getInstance().getResources().getColor(R.color.gray));
                // invitedUserId is the row's user id; questionId comes from init.
                HashMap<String, String> map = new HashMap<>();
                map.put("invitedUserId", item.getId());
                map.put("questionId", questionId);
                ResponsStringData callback = new ResponsStringData() {
                    @Override
                    public void success(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The toast appears only when status is the string "200". Other
                            // statuses and an unparsable body restore the invite button, and
                            // the latter also prints the JSONException.
                            if ("200".equals(jsonObject.getString("status"))) {
                                ToastUtil.show("已发送邀请");
                            } else {
                                resetInviteButton(helper, btn_invite);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resetInviteButton(helper, btn_invite);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    // A failure message returns the button to the not-invited state and reports
                    // false.
                    @Override
                    public void failure(String message) {
                        resetInviteButton(helper, btn_invite);
                    }
                };
                // The callbacks capture the holder, so they report whatever position it has when
                // the response arrives.
                httpProxy.inviteAnswer(map, callback);
            }
        });

        // An empty or null nickname shows the unknown-name label.
        if (TextUtils.isEmpty(item.getNickName())) {
            nameText.setText("未知");
        } else {
            nameText.setText(item.getNickName());
        }

        // The remark is hidden when empty, so a reused row drops the old text.
        if (StringUtils.isEmpty(item.getRemarks())) {
            remarkText.setVisibility(View.GONE);
        } else {
            remarkText.setText(item.getRemarks());
            remarkText.setVisibility(View.VISIBLE);
        }

        // Identify info only toggles the verified badge; its text is not shown here.
        if (StringUtils.isEmpty(item.getIdentifyInfo())) {
            vImage.setVisibility(View.GONE);
        } else {
            vImage.setVisibility(View.VISIBLE);
        }
        GlideUtil.with(UriUtil.checkUri(item.getPhoto()), sourceImage);
    }

    /**
     * Returns a row to the not-invited state, enabled with white text on red, and reports false
     * for the holder's current position.
     */
    private void resetInviteButton(BaseViewHolder helper, TextView btn_invite) {
        linstener.CallBack(helper.getAdapterPosition(), false);
        btn_invite.setText("邀请");
        btn_invite.setEnabled(true);
        btn_invite.setBackground(App.getInstance().getActivity().getResources().getDrawable(R.drawable.shape_4_radius_red));
        btn_invite.setTextColor(App.getInstance().getResources().getColor(R.color.item_white));
    }

    /**
     * Binds a newly registered user with the same steps as fillItem1. When not invited, the
     * listener is told after the button is styled rather than before.
     */
    private void fillItem27(final BaseViewHolder helper, final RecommendEntity.LatestRegUsers item) {
        CircleImageView sourceImage;
        ImageView vImage;
        TextView nameText, remarkText;
        final TextView btn_invite;
        sourceImage = helper.getView(R.id.img_source);
        vImage = helper.getView(R.id.img_v);
        nameText = helper.getView(R.id.tv_name);
        remarkText = helper.getView(R.id.tv_remark);
        btn_invite = helper.getView(R.id.btn_invite);

        if (item.isHasInvited()) {
            linstener.CallBack(helper.getAdapterPosition(), true);
            btn_invite.setText("已邀请");
            btn_invite.setEnabled(false);
            btn_invite.setBackground(App.getInstance().getActivity().getResources().getDrawable(R.drawable.shape_4_radius_border_white));
            btn_invite.setTextColor(App.getInstance().getResources().getColor(R.color.gray));
        } else {
            btn_invite.setText("邀请");
            btn_invite.setEnabled(true);
            btn_invite.setBackground(App.getInstance().getActivity().getResources().getDrawable(R.drawable.shape_4_radius_red));
            btn_invite.setTextColor(App.getInstance().getResources().getColor(R.color.item_white));
            linstener.CallBack(helper.getAdapterPosition(), false);
        }
        // Same optimistic invite as fillItem1: a "200" status keeps the invited state and shows
        // the sent toast. Any other status, an unparsable body or a failure message restores the
        // button.
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linstener.CallBack(helper.getAdapterPosition(), true);
                btn_invite.setText("已邀请");
                btn_invite.setEnabled(false);
                btn_invite.setBackground(App.getInstance().getActivity().getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                btn_invite.setTextColor(App.getInstance().getResources().getColor(R.color.gray));
                HashMap<String, String> map = new HashMap<>();
                map.put("invitedUserId", item.getId());
                map.put("questionId", questionId);
                ResponsStringData callback = new ResponsStringData() {
                    @Override
                    public void success(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.getString("status"))) {
                                ToastUtil.show("已发送邀请");
                            } else {
                                resetInviteButton(helper, btn_invite);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resetInviteButton(helper, btn_invite);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void failure(String message) {
                        resetInviteButton(helper, btn_invite);
                    }
                };
                httpProxy.inviteAnswer(map, callback);
            }
        });
        if (TextUtils.isEmpty(item.getNickName())) {
            nameText.setText("未知");
        } else {
            nameText.setText(item.getNickName());
        }

        if (StringUtils.isEmpty(item.getRemarks())) {
            remarkText.setVisibility(View.GONE);
        } else {
            remarkText.setText(item.getRemarks());
            remarkText.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(item.getIdentifyInfo())) {
            vImage.setVisibility(View.GONE);
        } else {
            vImage.setVisibility(View.VISIBLE);
        }
        GlideUtil.with(UriUtil.checkUri(item.getPhoto()), sourceImage);
    }
}
