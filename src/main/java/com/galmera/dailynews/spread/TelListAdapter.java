/*
 * Binds Person rows for the contact list: a letter header on the first row of each pinyin group,
 * an avatar, the name and a call counter. Tapping the call area asks for confirmation, then
 * records the call with httpProxy.addRecord. On a "200" reply, diallPhone increases the shown
 * counter, updates the "tel_history" cache entry and starts an ACTION_CALL intent. The header and
 * divider choice compares each row with the previous entry of the list passed to onBind, so that
 * list must be in the sorted order TelListActivity builds.
 */
package com.galmera.dailynews.spread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.ImageLoader;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelListAdapter extends BaseRecyclerAdapter<Person> {
    private int index = -1;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Gets a false entry for each position the first time that position is bound, and getMap
     * exposes it to callers.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * The adapter builds its own proxy for the addRecord calls made from the call confirmation
     * dialog.
     */
    protected HttpProxy httpProxy;

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public TelListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        httpProxy = new HttpProxy();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.tel_list_view_item, parent, false);
        return new LinkHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, final int RealPosition, final Person data, ArrayList<Person> person) {
        // Row 0 always shows its letter header. Every later row shows the header only if its
        // initial differs from the previous row's, and shows the divider line otherwise. For
        // example, initials "l", "l", "m" give header, line, header.
        final String catalog = data.getPinyin().substring(0, 1);
        final LinkHolder linkHolder = (LinkHolder) viewHolder;
        if (RealPosition == 0) {
            linkHolder.tvTop.setVisibility(View.VISIBLE);
            linkHolder.viewLine.setVisibility(View.GONE);
        } else {
            String lastCatalog = person.get(RealPosition - 1).getPinyin().substring(0, 1);
            if (lastCatalog.equals(catalog)) {
                linkHolder.tvTop.setVisibility(View.GONE);
                linkHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                linkHolder.tvTop.setVisibility(View.VISIBLE);
                linkHolder.viewLine.setVisibility(View.GONE);
            }
        }
        // The root is tagged with the position it now shows. The asynchronous addRecord callback
        // compares this tag later to tell whether the holder has since been reused for another
        // row.
        linkHolder.root.setTag(RealPosition);
        linkHolder.rl_tel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content("确定要拨打电话吗？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("corePhoneId",data.getId());
                            map.put("createById", LoginKeyUtil.getBizUserId());
                            ResponsStringData listener = new ResponsStringData() {
                                @Override
                                public void success(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String status = json.getString("status");
                                    if("200".equals(status)){
                                        TextView counter = linkHolder.tvPhone;
                                        // If the tag no longer matches, the holder now shows
                                        // another contact. In that case a detached TextView,
                                        // seeded with this person's count, is increased instead,
                                        // so the visible row is left unchanged.
                                        if(!Integer.valueOf(RealPosition).equals(linkHolder.root.getTag())){
                                            counter = new TextView(mContext);
                                            counter.setText(CountUtil.judge(data.getTotalNum()));
                                        }
                                        diallPhone(data,data.getMobile(),counter);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                }

                                @Override
                                public void failure(String info) {

                                }
                            };
                            httpProxy.addRecord(map,listener);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .build();
            if(!dialog.isShowing()){
                dialog.show();
            }
            }
        });
        // An existing entry is kept, so rebinding a position never resets a value that getMap
        // callers have changed.
        if(map.get(RealPosition)==null){
            map.put(RealPosition, false);
        }
        if(StringUtils.isEmpty(data.getUrl())){
            linkHolder.img_fenzu.setImageResource(R.mipmap.def_user);
        }else{
            ImageLoader.getInstance().disPlayImage(linkHolder.img_fenzu,data.getUrl());
        }

        linkHolder.tvTop.setText(catalog);
        linkHolder.tvName.setText(data.getName());
        // A total of zero or less hides the call area, although the counter text is still set
        // below.
        if(data.getTotalNum()<=0){
            linkHolder.ll_boda.setVisibility(View.GONE);
        }else{
            linkHolder.ll_boda.setVisibility(View.VISIBLE);
        }
        linkHolder.tvPhone.setText(CountUtil.judge(data.getTotalNum()));
    }

    /**
     * Holds the row's views, found once when the holder is created. root is kept so that the tag
     * check in the addRecord callback can read it.
     */
    public class LinkHolder extends BaseRecyclerAdapter.Holder {
        private View root;
        private final TextView tvTop;
        private final View viewLine;
        private final TextView tvName;
        private final TextView tvPhone;
        private final SimpleDraweeView img_fenzu;
        private final LinearLayout ll_boda;
        private final RelativeLayout rl_tel;

        public LinkHolder(View root) {
            super(root);
            tvTop = (TextView) root.findViewById(R.id.tv_top);
            tvName = (TextView) root.findViewById(R.id.cb_name);
            tvPhone = (TextView) root.findViewById(R.id.tv_phone);
            viewLine = root.findViewById(R.id.view_line);
            rl_tel = (RelativeLayout) root.findViewById(R.id.rl_tel);
            img_fenzu = (SimpleDraweeView) root.findViewById(R.id.img_fenzu);
            ll_boda = (LinearLayout) root.findViewById(R.id.ll_boda);
            this.root = root;
        }
    }

    /**
     * The counter text is read as an integer, with empty text counted as "0", and the value plus
     * one is written back. For example, "4" becomes "5", and that same number is stored as
     * totalNum in the history entry.
     */
    public void diallPhone(Person data, String mobile, TextView tvPhone){
        String num;
        if(tvPhone.getText().toString().equals("")){
            num = "0";
        }else{
            num = tvPhone.getText().toString();
        }
        tvPhone.setText((Integer.parseInt(num)+1)+"");
        // "tel_history" holds a JSON array of dialled contacts. An empty cache starts a new array
        // with this single entry. Otherwise entries with this contact's id are removed and the new
        // entry is appended, so the latest call sits at the end.
        String json = CacheManager.getInstance().readNewByPageFlag("tel_history");
        JSONArray array;
        try {
            if(StringUtils.isEmpty(json)){
                array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("master", data.getName());
                object.put("pinyin", PinYinUtils.getPinYin(data.getName().substring(0,1)));
                object.put("mobile", data.getMobile()==null?"":data.getMobile());
                object.put("telNum", data.getTelNum()==null?"":data.getTelNum());
                object.put("id", data.getId());
                object.put("icon", data.getUrl());
                object.put("totalNum", Integer.parseInt(num)+1);
                array.put(object);
                CacheManager.getInstance().saveNewByPageFlag("tel_history", array.toString());
            }else{
                array = new JSONArray(json);
                for(int i=0;i<array.length();i++){
                    JSONObject job= (JSONObject) array.get(i);
                    if(job.getString("id").equals(data.getId())){
                        array.remove(i);
                    }
                }
                JSONObject object = new JSONObject();
                object.put("master", data.getName());
                object.put("pinyin", PinYinUtils.getPinYin(data.getName().substring(0,1)));
                object.put("mobile", data.getMobile()==null?"":data.getMobile());
                object.put("telNum", data.getTelNum()==null?"":data.getTelNum());
                object.put("id", data.getId());
                object.put("icon", data.getUrl());
                object.put("totalNum", Integer.parseInt(num)+1);
                array.put(object);
                CacheManager.getInstance().saveNewByPageFlag("tel_history", array.toString());
            }
            // Dialling happens only after the history write succeeds, because a JSONException
            // skips the call. ACTION_CALL places the call directly and needs the CALL_PHONE
            // permission that TelListActivity requests.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri telUri = Uri.parse("tel:" + mobile);
            intent.setData(telUri);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
