/*
 * Adapts a list of strings into tag views whose text colors come from ten preset colors, in a
 * random order fixed when the adapter is built. Rows reuse their TextView through a ViewHolder
 * stored as the view's tag. A tap on any tag calls the listener's open without saying which tag it
 * was.
 */
package com.veltetix.biqin.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetix.biqin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TagAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    private String[] colors = new String[]{"#fd7c7c", "#bb9ff3", "#68d4a4", "#feb576", "#b9bed3", "#f98e75", "#96dc59", "#fea5bc", "#5accf8", "#82b2fd"};
    /**
     * A permutation of 0..9 built by shuffleColors; position p uses colors[colorIndexes[p % 10]].
     */
    private int[] colorIndexes;
    private OnTagClickListener listener;

    public TagAdapter(Context context, List<String> items, OnTagClickListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
        shuffleColors();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_student, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(getItem(position));
        // The modulo makes colors repeat every ten items: if colorIndexes starts 4, 0, 7, then
        // positions 0 and 10 both get colors[4].
        holder.title.setTextColor(Color.parseColor(colors[colorIndexes[position % 10]]));
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.open();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView title;
    }

    /**
     * 打乱预设的颜色
     */
    private void shuffleColors() {
        colorIndexes = new int[colors.length];
        List<Integer> tmp = new ArrayList<>();
        Random r;
        int no;
        // Random indexes are drawn until all ten distinct values are collected, and repeats are
        // ignored, so draws of 3, 3, 8 keep 3 and then 8. The loop ends only once every index has
        // appeared, so the number of draws varies.
        do {
            r = new Random();
            no = r.nextInt(colors.length);
            if (!tmp.contains(no)) {
                tmp.add(no);
            }
        } while (tmp.size() != colors.length);

        int i = 0;
        for (Integer integer : tmp) {
            colorIndexes[i++] = integer;
        }
    }

    public interface OnTagClickListener {
        void open();
    }
}
