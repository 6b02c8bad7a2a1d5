/*
 * Lists locations to pick from, one row per LoctionItemBean with its name, a bottom line and
 * either an arrow or a right-aligned choice_area hint. isArrowMode and isCurrentMode, fixed at
 * construction, decide which stored id marks the hinted row; the current province and city ids
 * come from the signed-in user's session. Rows appear only after setItems, and taps go to the
 * listener given to setLocationListener.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.localplayer.util.DisplayUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.personal.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class HomeTownAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-owned list: setItems copies into it, so later changes to the caller's list do not
     * alter the rows.
     */
    private List<LocationBean.LoctionItemBean> items = new ArrayList<>();
    /**
     * Arrow mode shows the arrow on every row; otherwise the arrow is hidden and the hint is moved
     * to the right edge.
     */
    private boolean isArrowMode = true;
    private boolean isCurrentMode = true;
    /**
     * Compared with item ids in arrow mode when isCurrentMode is false.
     */
    private int currentProvinceId;
    private LocationClickListener listener;
    private Activity activity;
    private int firstSelectedId;
    private int secondSelectedId;
    private int thirdSelectedId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLocationItem((HomeTownHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * The session must hold a current user with userInfo when this runs, or construction throws a
     * NullPointerException.
     */
    public HomeTownAdapter(Activity activity, boolean isArrowMode, boolean isCurrentMode) {
        this.activity = activity;
        this.isArrowMode = isArrowMode;
        this.isCurrentMode = isCurrentMode;
        // Read once at construction, so a later change to the user's current province or city is
        // not reflected until a new adapter is built.
        currentProvinceId = UserSession.getInstance().getCurrentUser().userInfo.currentProvinceId;
        secondSelectedId = UserSession.getInstance().getCurrentUser().userInfo.currentCityId;
    }

    public void setLocationListener(LocationClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<LocationBean.LoctionItemBean> items) {
        // A null or empty list is ignored: old rows stay and nothing is notified, so this cannot
        // clear the list.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            // A full refresh, since the whole list may have been replaced.
            notifyDataSetChanged();
        }
    }

    public HomeTownHolder inflateHolder(ViewGroup parent, int viewType) {
        return new HomeTownHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_layout, parent, false));
    }

    public void bindLocationItem(HomeTownHolder holder, int position) {
        final LocationBean.LoctionItemBean item = items.get(position);
        if (item != null) {
            // With arrow mode, current mode marks the row whose id equals firstSelectedId;
            // otherwise it marks the user's current province.
            if (isArrowMode) {
                if (isCurrentMode) {
                    if (item.getLocationId() == firstSelectedId) {
                        holder.itemTownTv.setText(activity.getResources().getString(R.string.choice_area));
                    } else {
                        holder.itemTownTv.setText("");
                    }
                } else {
                    if (item.getLocationId() == currentProvinceId) {
                        holder.itemTownTv.setText(activity.getResources().getString(R.string.choice_area));
                    } else {
                        holder.itemTownTv.setText("");
                    }
                }
                holder.itemArrowView.setVisibility(View.VISIBLE);
            } else {
                // Without arrow mode, current mode matches thirdSelectedId and otherwise the
                // user's current city in secondSelectedId.
                if (isCurrentMode) {
                    if (item.getLocationId() == thirdSelectedId) {
                        // The matching row's hint gets right-aligned params before its text is
                        // set, so it sits 26dp from the right edge.
                        applyArrowLayout(holder.itemTownTv);
                        holder.itemTownTv.setText(activity.getResources().getString(R.string.choice_area));
                    } else {
                        holder.itemTownTv.setText("");
                    }
                } else {
                    if (item.getLocationId() == secondSelectedId) {
                        applyArrowLayout(holder.itemTownTv);
                        holder.itemTownTv.setText(activity.getResources().getString(R.string.choice_area));
                    } else {
                        holder.itemTownTv.setText("");
                    }
                }
                holder.itemArrowView.setVisibility(View.GONE);
            }
            // A missing name shows as empty text.
            holder.itemSelectTv.setText(TextUtils.isEmpty(item.getLocationName()) ? "" : item.getLocationName());
            // Only the last row hides its bottom line.
            if (position == items.size() - 1) {
                holder.itemLine.setVisibility(View.GONE);
            } else {
                holder.itemLine.setVisibility(View.VISIBLE);
            }
            // The listener is called without a check, so setLocationListener must run before a row
            // can be tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLocationClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface LocationClickListener {
        void onLocationClick(LocationBean.LoctionItemBean item);
    }

    static class HomeTownHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_location_main_tv) TextView itemSelectTv;
        @BindView(R.id.item_location_select_town_tv) TextView itemTownTv;
        @BindView(R.id.item_location_bottom_line) View itemLine;
        @BindView(R.id.item_location_arrow) ImageView itemArrowView;

        HomeTownHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the view's params with wrap-content ones aligned to the parent's right and centred
     * vertically (-1 is RelativeLayout.TRUE), with a 26dp right margin; these rules only take
     * effect inside a RelativeLayout.
     */
    private void applyArrowLayout(TextView textView) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParams.rightMargin = DisplayUtils.dp2px(activity, 26.0F);
        textView.setLayoutParams(layoutParams);
    }
}
