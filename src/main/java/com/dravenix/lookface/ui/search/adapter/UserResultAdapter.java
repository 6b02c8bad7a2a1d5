/*
 * RecyclerView adapter for user search results, kept in its own list. The constructor and addBeans
 * append to that list and clear empties it, and each real change is followed by
 * notifyDataSetChanged. Binding fills in the name and fan count, loads the avatar as a circle
 * cropped to a 50 dp square with a default placeholder, and picks a badge from the certification
 * code. The first row can also show an empty-state block while setShowEmptyView is on. A click on
 * the content layout reads the bean back from its tag and opens that user's home page with the id
 * parsed as a long.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.search.viewbean.SearchUserViewBean;
import com.dravenix.lookface.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Description: 搜索结果适配器(用户)
 */
public class UserResultAdapter extends RecyclerView.Adapter<UserResultAdapter.UserSearchResultViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    private List<SearchUserViewBean> beans = new ArrayList<>();
    private boolean showEmptyView = false;

    public UserResultAdapter(Context context, List<SearchUserViewBean> beans) {
        this.context = context;
        if (beans != null && beans.size() > 0) {
            this.beans.addAll(beans);
        }
        inflater = LayoutInflater.from(this.context);
    }

    public void setShowEmptyView(boolean show) {
        showEmptyView = show;
    }

    public void clear() {
        // Skips the notify when the list is already empty, so clearing an empty adapter causes no
        // redraw.
        if (!CollectionUtils.isEmpty(beans)) {
            beans.clear();
            notifyDataSetChanged();
        }
    }

    public void addBeans(Collection<SearchUserViewBean> beans) {
        // A null or empty collection is ignored, and no notify is sent.
        if (beans != null && beans.size() > 0) {
            this.beans.addAll(beans);
            notifyDataSetChanged();
        }
    }

    @Override
    public UserSearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserSearchResultViewHolder viewHolder = new UserSearchResultViewHolder(
                inflater.inflate(R.layout.item_search_user, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserSearchResultViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(UserSearchResultViewHolder holder, int position) {
        SearchUserViewBean bean = beans.get(position);

        if (bean != null) {
            // Visibility is set on every bind in both directions, so a recycled holder that once
            // showed the block at position 0 hides it at other positions.
            holder.mEmptyLayout.setVisibility(position == 0 && showEmptyView ? View.VISIBLE : View.GONE);
            holder.mUserNameTv.setText(bean.getName());
            holder.mFanscountTv.setText(bean.getFansCountStr());
            // The 50 dp size is converted to pixels for the current screen density and used as
            // both width and height of the loaded avatar.
            int certIconWidth = ScreenUtils.dip2px(context, 50f);
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(certIconWidth, certIconWidth).cropCircle().placeholder(R.drawable.default_avatar)
                    .view(holder.mUserHeaderImg).load(bean.getUserHeadUrl()).showload();
            // 认证图标
            if (bean.getOfficialCertification() == 3) {// 官方
                // Code 3 gets the official badge, code 2 below gets the personal one, and any
                // other value hides the icon. The hiding branch matters because holders are
                // reused.
                holder.mCertIv.setImageResource(R.drawable.icon_official_rank_38);
                holder.mCertIv.setVisibility(View.VISIBLE);
            } else if (bean.getOfficialCertification() == 2) {
                holder.mCertIv.setImageResource(R.drawable.icon_personal_rank_38);
                holder.mCertIv.setVisibility(View.VISIBLE);
            } else {
                holder.mCertIv.setVisibility(View.GONE);
            }

            // 设置点击启动个人主页
            holder.mContentLayout.setTag(R.string.app_name, bean);
            // The bean is stored on the content layout's tag under the app_name key, so
            // onItemClick recovers it from the clicked view alone.
            holder.mContentLayout.setOnClickListener(view -> onItemClick(view));
        }
    }

    /*---------------------------- click listeres ----------------------------*/
    private void onItemClick(View view) {
        SearchUserViewBean tag = (SearchUserViewBean)view.getTag(R.string.app_name);
        if (tag != null) {
            String userId = tag.getUserId();
            // Long.parseLong throws NumberFormatException if the user id is null or not numeric.
            ActivityNavigator.openPersonalHomePage(context, Long.parseLong(userId));
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class UserSearchResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_search_user_header_iv)
        RoundImageView mUserHeaderImg;
        @BindView(R.id.item_search_user_cert_iv)
        ImageView mCertIv;
        @BindView(R.id.item_search_user_name_tv)
        TextView mUserNameTv;
        @BindView(R.id.item_search_user_fanscount_tv)
        TextView mFanscountTv;
        @BindView(R.id.item_search_user_empty)
        RelativeLayout mEmptyLayout;
        @BindView(R.id.item_search_user_content_layout_rl)
        RelativeLayout mContentLayout;

        public UserSearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
