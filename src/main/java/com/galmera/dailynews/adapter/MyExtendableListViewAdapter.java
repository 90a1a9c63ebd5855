/*
 * Backs an expandable list of households, where each group is a household entry and its children
 * are the persons from getPerson. Group and child views follow the holder pattern: a layout is
 * inflated only when no recycled view is passed in, and the holder is stored in the view's tag for
 * reuse. The constructor's list replaces the initial empty list, and every lookup indexes into it
 * by group and child position.
 */
package com.galmera.dailynews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.author.entity.homeProEntity;
import com.galmera.dailynews.author.entity.personEntity;

import java.util.ArrayList;
import java.util.List;

public class MyExtendableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty but is overwritten by the constructor argument.
     */
    private List<homeProEntity> arrayList = new ArrayList<>();

    public MyExtendableListViewAdapter(List<homeProEntity> list) {
        this.arrayList = list;
    }

    @Override
    public int getGroupCount() {
        return arrayList.size();
    }

    /**
     * The child count calls size on getPerson directly, so each group's person list must be
     * non-null here, even though getChildView checks for null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        //组下面有多少个孩
        return arrayList.get(groupPosition).getPerson().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        //返回组的内容
        return arrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        //返回孩子内容
        //返回执行组下标的集合中 执行子孩子的内容
        return arrayList.get(groupPosition).getPerson().get(childPosition);
    }

    /**
     * Ids are the positions themselves. Child ids restart at 0 in every group, so a child is
     * identified only together with its group id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        //返回组id
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        //返回孩子Id
        return childPosition;
    }

    /**
     * With stable ids reported, the list view may match rows across data changes by these
     * position-based ids.
     */
    @Override
    public boolean hasStableIds() {
        //是否具有稳定的ids
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //获取组视图界面
        GroupViewHolder groupViewHolder = null;
        // Views are inflated and looked up only for a fresh row; a recycled view already carries
        // its holder in the tag.
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item,parent,false);
            groupViewHolder = new GroupViewHolder();

            groupViewHolder.tvTitle_Name = convertView.findViewById(R.id.home_name);
            groupViewHolder.tv_dizhi = convertView.findViewById(R.id.tv_dizhi);
            groupViewHolder.tv_hubie = convertView.findViewById(R.id.tv_hubie);
            groupViewHolder.tv_renshu = convertView.findViewById(R.id.tv_renshu);
            groupViewHolder.tv_shijian = convertView.findViewById(R.id.tv_shijian);
            groupViewHolder.tv_huhao = convertView.findViewById(R.id.tv_huhao);
            groupViewHolder.img_home_head = convertView.findViewById(R.id.imageView);

            // The else branch reads this tag back, so every inflated view must be tagged before it
            // is returned.
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        homeProEntity home = arrayList.get(groupPosition);
        // Fields are filled only for a non-null household entry.
        if(home!=null){
            groupViewHolder.tvTitle_Name.setText(home.getHomeName());
            groupViewHolder.tv_dizhi.setText(home.getHomeAddres());
            groupViewHolder.tv_shijian.setText(home.getHomeCreateDate());
            groupViewHolder.tv_renshu.setText(home.getHomeSum());
            groupViewHolder.tv_hubie.setText(home.getHomeBie());
            groupViewHolder.tv_huhao.setText(home.getHomeNo());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //获取孩子界面
        ChildViewHolder childViewHolder = null;
        // Person rows use the same pattern with a separate holder type, so group and child views
        // keep their own cached lookups.
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item,parent,false);
            childViewHolder = new ChildViewHolder();

            childViewHolder.tv_name = convertView.findViewById(R.id.tv_person_name);
            childViewHolder.tv_person_age = convertView.findViewById(R.id.tv_person_age);
            childViewHolder.tv_person_guanxi = convertView.findViewById(R.id.tv_person_guanxi);
            childViewHolder.tv_person_jineng = convertView.findViewById(R.id.tv_person_jineng);
            childViewHolder.tv_person_minamao = convertView.findViewById(R.id.tv_person_minamao);
            childViewHolder.tv_person_renzhen = convertView.findViewById(R.id.tv_person_renzhen);
            childViewHolder.tv_person_xueli = convertView.findViewById(R.id.tv_person_xueli);
            childViewHolder.tv_person_zhiye = convertView.findViewById(R.id.tv_person_zhiye);
            childViewHolder.imageView = convertView.findViewById(R.id.imageView2);

            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Fields are filled only when the group's person list and the person at this position are
        // both non-null.
        if(arrayList.get(groupPosition).getPerson()!=null){
            personEntity person = arrayList.get(groupPosition).getPerson().get(childPosition);
            if(person!=null){
                childViewHolder.tv_name.setText(person.getPersonName());
                childViewHolder.tv_person_age.setText(person.getPersonAge());
                childViewHolder.tv_person_guanxi.setText(person.getGuanXi());
                childViewHolder.tv_person_jineng.setText(person.getJineng());
                childViewHolder.tv_person_minamao.setText(person.getIsTuanYuan());
                childViewHolder.tv_person_renzhen.setText(person.getIsRenzhen());
                childViewHolder.tv_person_xueli.setText(person.getXueLi());
                childViewHolder.tv_person_zhiye.setText(person.getZhiYe());
            }
        }

        return convertView;
    }

    /**
     * Returning true lets child rows receive click callbacks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //条目是否被选择
        return true;
    }

    /**
     * Holders cache the findViewById results, so binding a recycled row needs no fresh lookups.
     */
    static class GroupViewHolder {
        TextView tvTitle_Name,tv_renshu,tv_dizhi,tv_hubie,tv_shijian,tv_huhao;
        ImageView img_home_head;

    }
    static class ChildViewHolder {
        TextView tv_name,tv_person_age,tv_person_guanxi,tv_person_jineng,tv_person_minamao,tv_person_renzhen,tv_person_xueli,tv_person_zhiye;
        ImageView imageView;

    }
}
