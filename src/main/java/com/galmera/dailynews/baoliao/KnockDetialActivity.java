/*
 * Shows the detail page for one submitted report, loading it by id from the server and filling the
 * ButterKnife-bound views. The static launcher puts fileType, knockId, title and status into the
 * intent. onCreate reads them and calls initKnockInfo, whose success callback hands the entity to
 * initDetailView. The launcher's title picks the inquiry layout (reply bar, rating prompt, call
 * link) or the plain report layout; the server's examine status and file type then pick the reply
 * block, the video player or the image list. Click handlers open popups for calling, rating
 * (submitted through sendEvaluate) and viewing an existing rating, and the phone number and chosen
 * rating are kept in fields between those steps.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆料详情
 */
public class KnockDetialActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_detail_type)
    TextView tv_detail_type;
    @BindView(R.id.tv_detail_location)
    TextView tv_detail_location;
    @BindView(R.id.tv_detail_tel)
    TextView tv_detail_tel;
    @BindView(R.id.tv_detail_content)
    TextView tv_detail_content;
    @BindView(R.id.tv_detail_secrecy)
    TextView tv_detail_secrecy;
    @BindView(R.id.tv_pinlun)
    TextView tv_pinlun;
    @BindView(R.id.tv_seepinlun)
    TextView tv_seepinlun;
    @BindView(R.id.tv_yiwen)
    TextView tv_yiwen;
    @BindView(R.id.tv_gf_reply)
    TextView tv_gf_reply;
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.ll_detail_body)
    LinearLayout ll_detail_body;//图片列表
    @BindView(R.id.ll_reply)
    LinearLayout ll_reply;//回复栏
    @BindView(R.id.ll_huifu)
    LinearLayout ll_huifu;//回复栏
    @BindView(R.id.tv_detail_reply)
    TextView tv_detail_reply;
    @BindView(R.id.vp_detial_play)
    uiStandardGSYVideoPlayer vp_detial_play;//视频播放

    /**
     * Rating popup, kept in a field so the sendEvaluate success callback can dismiss it.
     */
    private PopupWindow mPopWindow;
    private PopupWindow seePopWindow;
    /**
     * First read from the intent, then replaced by the server's value in initDetailView; the value
     * "3" selects the video player, anything else the image list.
     */
    private String fileType;
    private String title;
    /**
     * Used as the id for the progress page and for the rating submission.
     */
    private String knockId;
    /**
     * Overwritten with the server's examine status once the detail loads; 4 and 6 are the values
     * initDetailView treats specially.
     */
    private int status;
    /**
     * Set only in the inquiry branch of initDetailView; while it is empty, phone() ignores taps.
     */
    private String phoneNum;
    /**
     * Call-confirmation popup, rebuilt on each showWebviewPop call.
     */
    private PopupWindow popupWindow;

    /**
     * Starts the activity rather than returning an instance; status travels as an int extra that
     * onCreate reads with a default of 0.
     */
    public static void getInstance(Context from, String fileType, String knockId, String title, int status) {
        Intent intent = new Intent(from,KnockDetialActivity.class);
        intent.putExtra("fileType",fileType);//视频/图片的标记
        intent.putExtra("knockId",knockId);//爆料ID
        intent.putExtra("title",title);//页面的封面标题
        intent.putExtra("status",status);//详细状态码
        from.startActivity(intent);
    }

    /**
     * 返回
     */
    @OnClick(R.id.rl_back)
    void back(View view) {
        finish();
    }
    /**
     * 点击回复-查看进度-详情
     */
    @OnClick(R.id.tv_detail_reply)
    void reply(View view) {
        // tv_detail_reply is visible only for an inquiry with no official reply and a status other
        // than 4, so this is the one path into the progress page.
        ViewProcessActivity.getInstance(this,knockId);
    }
    /**
     * 问政-满意度评价
     */
    @OnClick(R.id.tv_pinlun)
    void pinlun(View view) {
        // When status is 6, initDetailView makes tv_pinlun non-clickable, so the rating popup
        // opens only before a rating exists.
        scorePopwindow();
    }
    /**
     * 问政-若有疑问联系电话
     */
    @OnClick(R.id.tv_yiwen)
    void phone(View view) {
        //判读是否能拨打电话
        if(!StringUtils.isEmpty(phoneNum)){
            // Reached only after the detail load stored a base phone number.
            showWebviewPop("是否拨打电话");
        }
    }
    private void showWebviewPop(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_network_tips,null);
        // Full-screen and focusable, so taps outside the dialog content land on the popup's own
        // layout.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(view);
        view.findViewById(R.id.close_view);
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        //点击关闭
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //点击确定拨打电话
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly rather than opening the dialer, which needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // tv_title serves only as the anchor that supplies the window token; the popup is full
        // screen.
        popupWindow.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knock_detial);
        // Binding has to follow setContentView, because the generated binder searches the window
        // decor view.
        ButterKnife.bind(this);
        fileType = getIntent().getStringExtra("fileType");//视频/图片的标记
        title = getIntent().getStringExtra("title");//页面的封面标题
        knockId = getIntent().getStringExtra("knockId");//爆料ID
        // Missing extra gives 0; the value is replaced anyway once the server detail arrives.
        status = getIntent().getIntExtra("status",0);//详细状态码
        rl_right.setVisibility(View.GONE);
        // The request is sent with the id from the intent, so a launch without knockId sends a
        // null id.
        initKnockInfo();
    }



    /**
     * 爆料详情
     * knockId
     */
    private void initKnockInfo() {
        //knockId
        HashMap<String,String> map = new HashMap<>();
        map.put("id",getIntent().getStringExtra("knockId"));
        Log.i("tag","knockId = " + getIntent().getStringExtra("knockId"));
        // The callback is parsed into BaseEntity; the page stays blank until the success callback
        // runs.
        httpProxy.detialKnock(map,new ResponsJsonObjectData<BaseEntity>() {
            @Override
            public void success(BaseEntity data) {
                // Only status 200 fills the page. Other statuses leave the layout as inflated, with
                // no message; failures show a toast.
                if(data.getStatus() == 200 ){
                    DetailEntity detailEntity = data.getData();
                    initDetailView(detailEntity);
                }

            }

            @Override
            public void failure(String msg) {
                ToastUtil.show("加载失败");
            }
        });
    }
    /** 问政详情
     * 1.问政内容：根据文件类型判断显示图片/视频
     * 2.保密条款：为0则显示为“未对问政信息进行保密处理” 红色；为1则显示为“已对问政信息进行保密处理”默认黑色
     */
    private void initDetailView(DetailEntity detailEntity){
        // Concatenating with "" makes a null field show as the text "null" instead of throwing
        // inside setText.
        tv_title.setText(""+detailEntity.getKoTitle());
        tv_detail_title.setText(""+detailEntity.getKoTitle());
        tv_detail_type.setText(""+detailEntity.getKoTypeName());//事件类型
        tv_detail_location.setText(""+detailEntity.getKoRegion());//案发地点
        tv_detail_tel.setText(""+detailEntity.getKoPhone());//联系电话
        tv_detail_content.setText(Html.fromHtml(""+detailEntity.getKoContent()));//描述
        // From here on, the status and file-type checks use the server's values, not the ones
        // passed by the launcher.
        status = detailEntity.getKoExamineStatus();
        fileType = detailEntity.getFileType();
        // The title is the one given to the launcher, not the server title, so the caller decides
        // which layout appears.
        if(!StringUtils.isEmpty(title) && title.contains("问政")) {//不为空且包含“问政”，显示问政详情，其他显示爆料详情
            ll_reply.setVisibility(View.VISIBLE);
            if(detailEntity.getKoSecrecy() == 0){//未同意保密
                tv_detail_secrecy.setText("未对问政信息进行保密处理");
                tv_detail_secrecy.setTextColor(getResources().getColor(R.color.red));
            }else {//同意保密
                tv_detail_secrecy.setText("已对问政信息进行保密处理");
            }
            // The number is shown in red through an HTML font tag, and the same number is stored
            // for the call popup.
            tv_yiwen.setText(Html.fromHtml("如有疑问请联系：<font color= '#ff4e50'>"+detailEntity.getKoBasePhone()+"</font>"));
            phoneNum = detailEntity.getKoBasePhone();
            // Counts as replied when the status is 5 or more, or whenever result text exists; for
            // example, status 3 with a result still shows the official reply and the rating
            // prompt.
            if(detailEntity.getKoExamineStatus() >= 5 || !StringUtils.isEmpty(detailEntity.getKoResult())){
                //显示已回复状态，显示官方回复 相反显示官方无回复
                ll_huifu.setVisibility(View.VISIBLE);
                tv_reply.setText("官方回复");
                tv_detail_reply.setVisibility(View.GONE);
                tv_gf_reply.setText(detailEntity.getKoResult());
                tv_yiwen.setVisibility(View.VISIBLE);
                tv_pinlun.setVisibility(View.VISIBLE);
            }else{
                // Status 4 shows the review opinion in the reply block and hides both the rating
                // prompt and the progress link.
                if(status == 4){
                    //2.审核未通过；显示审核意见，不能进入跟踪进度页面，无问政回复内容及底部条
                    tv_reply.setText("审核意见");
                    ll_huifu.setVisibility(View.VISIBLE);
                    tv_pinlun.setVisibility(View.GONE);
                    tv_detail_reply.setVisibility(View.GONE);
                    tv_gf_reply.setText(detailEntity.getKoOpintion());
                }else{
                    // Any other status hides the reply block, shows the progress link and hides
                    // the call and rating views.
                    ll_huifu.setVisibility(View.GONE);
                    //显示官方无回复，跳转到跟踪进渡页面
                    tv_reply.setText("官方无回复");
                    tv_detail_reply.setVisibility(View.VISIBLE);
                    tv_yiwen.setVisibility(View.GONE);
                    tv_pinlun.setVisibility(View.GONE);
                }
            }
            //4.问政完成，并拥有点评状态：显示跳转跟踪进渡的入口，对服务点评框，不可点评状态。//显示已点评和查看点评信息按钮，无点评的点评按钮
            if(status == 6){
                tv_pinlun.setClickable(false);
                tv_pinlun.setText(Html.fromHtml("本次问政持续"+detailEntity.getTimeCount()+"，感谢你的提问。"));
            }else{
                tv_pinlun.setClickable(true);
                tv_pinlun.setText(Html.fromHtml("本次问政持续"+detailEntity.getTimeCount()+"，感谢你的提问。请对本次服务做出<font color= '#ff4e50'>评价</font>"));
            }
        }else {
            // The plain report layout has no reply bar and no rating prompt.
            ll_reply.setVisibility(View.GONE);
            if(detailEntity.getKoSecrecy() == 0){//未同意保密
                tv_detail_secrecy.setText("未对爆料信息进行保密处理");
                tv_detail_secrecy.setTextColor(getResources().getColor(R.color.red));
            }else {//同意保密
                tv_detail_secrecy.setText("已对爆料信息进行保密处理");
            }
            tv_pinlun.setVisibility(View.GONE);
        }

        //titleFilePath：为空则使用数组koEnclosureUrllist
        if(StringUtils.isEmpty(detailEntity.getTitleFilePath())){//为空

            // Video uses only the first enclosure: its url for playback and its img for the cover.
            if(fileType.equals("3") ){//显示视频 -- local
                vp_detial_play.setVisibility(View.VISIBLE);
                vp_detial_play.setUp("http://media.example:8075/" + detailEntity.getKoEnclosureUrllist().get(0).getUrl(),false,""+detailEntity.getKoTitle());
                vp_detial_play.loadCoverImage("http://media.example:8075/" + detailEntity.getKoEnclosureUrllist().get(0).getImg());
            }else{
                vp_detial_play.setVisibility(View.GONE);
                //显示图片 --local
                for (int i = 0; i < detailEntity.getKoEnclosureUrllist().size(); i++) {
                    View itemView = LayoutInflater.from(this).inflate(R.layout.item_image,null);
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_item_image);
                    Log.i("tag","http://media.example:8075/" + detailEntity.getKoEnclosureUrllist().get(i).getImg());
                    GlideUtil.with("http://media.example:8075/" + detailEntity.getKoEnclosureUrllist().get(i).getImg(),imageView);
                    ll_detail_body.addView(itemView);
                }
            }

        }else{//不为空则使用图片或视频路径
            if(fileType.equals("3") ){//显示视频
                vp_detial_play.setVisibility(View.VISIBLE);
                // Here the path is used as given, and the same path is also passed as the cover
                // image.
                vp_detial_play.setUp(detailEntity.getTitleFilePath(),false,""+detailEntity.getKoTitle());
                vp_detial_play.loadCoverImage(""+detailEntity.getTitleFilePath());
            }else {//显示图片
                vp_detial_play.setVisibility(View.GONE);
                // titleFilePath holds comma-separated image paths; "a.jpg,b.jpg" gives two images.
                // A value made only of commas, such as ",", splits to zero elements, and the
                // return below then also skips the rating-view setup at the end.
                String[] titleFilePaths = detailEntity.getTitleFilePath().split(",");
                if(titleFilePaths.length <= 0){
                    return;
                }
                for (int i = 0; i < titleFilePaths.length; i++) {
                    View itemView = LayoutInflater.from(this).inflate(R.layout.item_image,null);
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_item_image);
                    GlideUtil.with(titleFilePaths[i],imageView);
                    ll_detail_body.addView(itemView);
                }
            }
        }
        //满意度点评：有评论内容，则显示为“已点评”及查看点评信息按钮，无点评的点评按钮
        if(status == 6){
            tv_seepinlun.setVisibility(View.VISIBLE);
        }
        else {
            tv_seepinlun.setVisibility(View.GONE);
        }
        tv_seepinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this load's entity, so the popup shows the rating that
                // came with the page.
                seePopwindow(detailEntity);
            }
        });

    }

    /**
     * 用户评论弹框
     */
    private void scorePopwindow() {
        // A new popup is inflated on every tap; mPopWindow always refers to the latest one.
        View convertView = LayoutInflater.from(this).inflate(R.layout.score_popwindow,null);
        mPopWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(convertView);
        // The full-screen backdrop view dismisses the popup when tapped.
        View popView = convertView.findViewById(R.id.view);
        RatingBar rating = (RatingBar) convertView.findViewById(R.id.rating);
        TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
        TextView tv_shuoming = (TextView) convertView.findViewById(R.id.tv_shuoming);
        EditText et_score = (EditText) convertView.findViewById(R.id.et_score);
        final TextView submit = (TextView) convertView.findViewById(R.id.tv_submit);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Maps the star value to a label: 1 or less shows the explanation line, above 1 up to 2
        // shows the middle label, and exactly 3 shows the top label. A value in none of these
        // ranges, such as 2.5, leaves the label unchanged but still updates ratingNum.
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(rating <= 1){
                    tv_score.setText("不满意");
                    tv_shuoming.setVisibility(View.VISIBLE);
                }else if(1 < rating && rating <= 2){
                    tv_shuoming.setVisibility(View.GONE);
                    tv_score.setText("一般");
                }else if(3 == rating){
                    tv_shuoming.setVisibility(View.GONE);
                    tv_score.setText("满意");
                }
                ratingNum = rating;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open until the server confirms; a failed or rejected submission
                // leaves it open so the user can retry.
                sendEvaluate(et_score.getText().toString());
            }
        });

        mPopWindow.showAtLocation(tv_title, Gravity.BOTTOM,0,0);
    }
    private CommentAdapter adapter;
    private ArrayList<CommentBean> list = new ArrayList<>();
    /**
     * Shared by the rating popup and sendEvaluate, starting at 3. It is not reset when the popup
     * reopens, so the last chosen value carries over.
     */
    float ratingNum = 3f;
    /**查看点评弹框
     *
     */
    private void seePopwindow(DetailEntity detailEntity) {
        // The list is rebuilt with exactly one entry, the stored rating, so repeated opens never
        // accumulate entries.
        list.clear();
        CommentBean bean = new CommentBean();
        bean.setContent(detailEntity.getKoAppraise());
        bean.setRank(detailEntity.getKoAppraiseStar());
        // The appraisal time string is parsed as a long before formatting; a non-numeric or null
        // value makes Long.parseLong throw.
        bean.setTime(DateUtil.getyyyyMMddHHmmDateTime(Long.parseLong(detailEntity.getKoAppraiseTime())));
        list.add(bean);
        View convertView = LayoutInflater.from(this).inflate(R.layout.see_comment_popwindow,null);
        seePopWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        seePopWindow.setContentView(convertView);
        ImageView pop_cancle = (ImageView) convertView.findViewById(R.id.pop_cancle);
        TextView tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
        //设置显示的方式
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is created per popup, so clearDatas before addDatas starts from an adapter
        // that is already empty.
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.clearDatas();
        adapter.addDatas(list);
        adapter.notifyDataSetChanged();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seePopWindow.dismiss();
            }
        });
        pop_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seePopWindow.dismiss();
            }
        });

        seePopWindow.showAtLocation(tv_title, Gravity.BOTTOM,0,0);
    }


    /**
     * 问政点评
     * @param content
     */
    private void sendEvaluate(String content) {
        // Rejects a zero rating or empty text; both cases show the same toast, and nothing is
        // sent.
        if(ratingNum == 0f || StringUtils.isEmpty(content)){
            ToastUtil.show("请输入评论语");
            return;
        }
        // The progress dialog opened here is closed by cancleDialog on every outcome: success, a
        // non-200 status, a JSON error and a request failure.
        initPopDialog("提交中");
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The status is compared as a string; org.json's getString also turns a
                    // numeric 200 into "200", so both forms count as success.
                    if("200".equals(jsonObject.getString("status"))){
                        ToastUtil.show("提交成功");
                        if(mPopWindow != null){
                            mPopWindow.dismiss();
                        }
                    }else{
                        ToastUtil.show("提交失败");
                    }
                }catch (JSONException e){
                    ToastUtil.show("提交失败");
                }
                cancleDialog();

            }

            @Override
            public void failure(String msg) {
                ToastUtil.show("提交失败");
                cancleDialog();
            }
        };
        HashMap<String,String> map = new HashMap<>();
        map.put("koAppraise",content);//评价内容
        // The float is sent as text, for example 3f becomes "3.0".
        map.put("koAppraiseStar",""+ratingNum);//评论星级0-3
        map.put("id",knockId);//问政ID
        httpProxy.sendEvaluate(map,callback);
    }
}
