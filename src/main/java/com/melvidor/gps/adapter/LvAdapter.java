/*
 * A BaseAdapter over a list of strings that draws each row's check box from a position-keyed map
 * held in a static field. Because the field is static, constructing any new LvAdapter replaces the
 * map for every reader of getIsSelected. getView only reflects the map, so after a change the list
 * has to be redrawn (for example with notifyDataSetChanged) for the box to show it.
 */
package com.melvidor.gps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvidor.gps.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list of texts (IMEIs) each with a check box. The check states are kept by position in one
 * static map, which a new adapter clears to all unchecked; the screen toggles a row through the
 * ViewHolder kept as its tag and records the new state with getIsSelected().put.
 */
public class LvAdapter extends BaseAdapter {
    private static HashMap<Integer, Boolean> isSelected;
    private ArrayList<String> list;
    private LayoutInflater inflater;

    public LvAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Every position from 0 to size-1 starts as false; a list of three gives {0=false,
        // 1=false, 2=false}.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv, parent, false);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(list.get(position));
        // Boolean.TRUE.equals treats a missing entry as unchecked instead of failing on unboxing.
        // The box is set on every bind because a recycled row still shows the state it had for its
        // previous position.
        holder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv;
        public CheckBox cb;
    }
}
