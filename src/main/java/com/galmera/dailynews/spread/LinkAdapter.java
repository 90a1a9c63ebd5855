/*
 * Binds Person rows and keeps each pick in a position-keyed map rather than on the Person. The
 * letter header is worked out at bind time by comparing a row's pinyin initial with the previous
 * row's, so the list must already be sorted by pinyin to get one header per letter. Callers read
 * the picks through getMap.
 */
package com.galmera.dailynews.spread;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.galmera.dailynews.R;

/**
 * The phone's contacts, sorted by pinyin, to pick whom to spread to: a letter header where the
 * initial changes, name, number and a check box. getMap holds every contact's pick under its
 * position, all unpicked at first.
 */
public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkHolder> {

    private Context mContext;
    private List<Person> persons;
    /**
     * Keys are adapter positions 0 to size-1, each set to false in the constructor. A position
     * with no entry reads as unchecked, because only Boolean.TRUE counts as checked.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    public LinkAdapter(Context context, List<Person> persons) {
        this.mContext = context;
        this.persons = persons;
        for (int i = 0; i < persons.size(); i++) {
            map.put(i, false);
        }
    }

    /**
     * Returns the field itself, so picks made by later taps are visible to the caller through the
     * same map.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    @Override
    public LinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_link, parent, false);
        return new LinkHolder(view);
    }

    @Override
    public void onBindViewHolder(final LinkHolder holder, int position) {
        Person person = persons.get(position);
        // substring(0, 1) needs a non-null, non-empty pinyin; a null or empty value throws here.
        String catalog = person.getPinyin().substring(0, 1);
        // The header shows on the first row or when the initial differs from the previous row's.
        // For example, "ZHANG" after "LI" shows "Z", while "ZHAO" after "ZHANG" hides it.
        if (position == 0 || !persons.get(position - 1).getPinyin().substring(0, 1).equals(catalog)) {
            holder.tv_top.setVisibility(View.VISIBLE);
            holder.tv_top.setText(catalog);
        } else {
            // GONE also hides a header left over from the row this holder showed before.
            holder.tv_top.setVisibility(View.GONE);
        }
        holder.tv_name.setText(person.getName());
        holder.tv_mobile.setText(person.getMobile());
        // The tick is reset from the map on every bind because holders are recycled. Without this,
        // a reused holder would show the old row's tick.
        holder.cb_check.setChecked(Boolean.TRUE.equals(map.get(position)));
        holder.ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct if rows have shifted since binding.
                int pos = holder.getAdapterPosition();
                boolean checked = !Boolean.TRUE.equals(map.get(pos));
                map.put(pos, checked);
                holder.cb_check.setChecked(checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    static class LinkHolder extends RecyclerView.ViewHolder {

        TextView tv_top;
        View ll_person;
        CheckBox cb_check;
        TextView tv_name;
        TextView tv_mobile;

        LinkHolder(View itemView) {
            super(itemView);
            tv_top = (TextView) itemView.findViewById(R.id.tv_top);
            ll_person = itemView.findViewById(R.id.ll_person);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobile);
        }
    }
}
