/*
 * Backs a list or grid with share platforms, showing each one's icon and name from its resource
 * ids. setData replaces the whole list and refreshes the view. getView reuses recycled rows
 * through a ShareHolder stored as the view tag, so findViewById runs only once per inflated row.
 */
package com.dravenix.base.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.base.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private List<SharePlatform> mSharePlatformList;
    private Context mContext;

    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    public ShareAdapter(Context context) {
        mSharePlatformList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSharePlatformList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSharePlatformList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_share,
                    null);
            holder = new ShareHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareHolder) convertView.getTag();
        }
        holder.iVShareIcon.setImageResource(mSharePlatformList.get(position).getIconId());
        holder.tvShareTitle.setText(mSharePlatformList.get(position).getNameId());
        return convertView;
    }

    public void setData(List<SharePlatform> data) {
        // Copies into the adapter's own list, so later edits to the caller's list are not shown
        // until setData is called again.
        mSharePlatformList.clear();
        mSharePlatformList.addAll(data);
        notifyDataSetChanged();
    }

    static class ShareHolder {
        public ImageView iVShareIcon;
        public TextView tvShareTitle;

        public ShareHolder(View itemView) {
            iVShareIcon = (ImageView) itemView.findViewById(R.id.iv_ic_share);
            tvShareTitle = (TextView) itemView.findViewById(R.id.tv_share_title);
        }
    }
}
