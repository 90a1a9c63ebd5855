/*
 * Renders each list row from up to three name/value pairs, writing each as "name:value" into one
 * of three text fields. Before display, replaceString masks part of the value based on its name:
 * personal names, addresses and values numbered with 第…号 each have their own rule, and any other
 * value is shown as it is.
 */
package com.galmera.dailynews.ui.ydmain;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.UserInfoQueryBean;

import java.util.ArrayList;

public class UserInfoQueryAdapter extends BaseRecyclerAdapter<ArrayList<UserInfoQueryBean>> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the row root's layout
        // params, and leaves it to the RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_info_query, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, ArrayList<UserInfoQueryBean> data, ArrayList<ArrayList<UserInfoQueryBean>> list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each of the three slots is filled only when the row has that many entries; otherwise it
        // is set to empty text, because holders are recycled and would keep a previous row's text.
        if (data.size() > 0) {
            viewHolder.tv_id1.setText(data.get(0).getName() + ":" + replaceString(data.get(0).getName(), data.get(0).getValue()));
        } else {
            viewHolder.tv_id1.setText("");
        }
        if (data.size() > 1) {
            viewHolder.tv_id2.setText(data.get(1).getName() + ":" + replaceString(data.get(1).getName(), data.get(1).getValue()));
        } else {
            viewHolder.tv_id2.setText("");
        }
        if (data.size() > 2) {
            viewHolder.tv_id3.setText(data.get(2).getName() + ":" + replaceString(data.get(2).getName(), data.get(2).getValue()));
        } else {
            viewHolder.tv_id3.setText("");
        }
    }

    /**
     * 按要求替换姓名，地址及编号的字符串
     *
     * @param type  类型
     * @param value 值
     * @return 替换后的字符串
     */
    private String replaceString(String type, String value) {
        // For names of four or more characters, the first and last are kept with "**" between
        // them, e.g. "ABCDE" gives "A**E". Three characters give "A*C" and two give "*B". A single
        // character falls through and is returned unchanged.
        if (type.equals("姓名")) {
            if (value.length() > 3) {
                return value.substring(0, 1) + "**" + value.substring(value.length() - 1);
            } else if (value.length() > 2) {
                return value.substring(0, 1) + "*" + value.substring(value.length() - 1);
            } else if (value.length() > 1) {
                return "*" + value.substring(value.length() - 1);
            }
        } else if (type.equals("地址")) {
            // An address containing 号 keeps the text up to its first 号, e.g. "X路12号3栋" gives
            // "X路12号***". One without 号 loses its last three characters, and three or fewer become
            // just "***".
            if (value.length() > 0 && value.contains("号")) {
                return value.split("号")[0] + "号***";
            }
            return  value.substring(0, Math.max(0, value.length() - 3)) + "***";

        } else if (value.contains("第") && value.contains("号")){
            String before = value.split("第")[0];
            String after = value.split("第")[1];
            if (after.length() > 4) {
                return before + "第" + after.substring(0, 3) + "***号";
            }
        }

        return value;
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        TextView tv_id1;
        TextView tv_id2;
        TextView tv_id3;
        TextView tv_id4;
        TextView tv_num;
        TextView tv_state;
        TextView tv_year;
        TextView tv_type;

        /**
         * Each TextView is looked up once per inflated row, so binding does not search the view
         * tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_id1 = (TextView) itemView.findViewById(R.id.tv_id1);
            tv_id2 = (TextView) itemView.findViewById(R.id.tv_id2);
            tv_id3 = (TextView) itemView.findViewById(R.id.tv_id3);
            tv_id4 = (TextView) itemView.findViewById(R.id.tv_id4);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_year = (TextView) itemView.findViewById(R.id.tv_year);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
