/*
 * Feeds a grid of share platforms, showing each one's icon and name in a cell that is inflated
 * once and then reused through a ViewHolder kept in the view's tag. The adapter owns its item
 * list: setItems copies the given platforms into it and redraws the grid, so later changes to the
 * caller's list are not seen.
 */
package com.dravenix.lookface.ui.personal.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.base.share.SharePlatform;
import com.dravenix.lookface.R;

import java.util.ArrayList;
import java.util.List;

class InviteAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so the grid shows no cells until setItems is called; the list is never
     * replaced, only cleared and refilled.
     */
    private List<SharePlatform> items = new ArrayList<>();

    InviteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available; the new cell stores its holder
        // in its tag so that reused cells, in the else branch, skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.icon.setImageResource(items.get(position).getIconId());
        viewHolder.title.setText(items.get(position).getNameId());

        return convertView;
    }

    public void setItems(List<SharePlatform> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_ic_share);
            title = (TextView) view.findViewById(R.id.tv_share_title);
        }
    }
}
