/*
 * Binds one followed user per row, in the same row layout the fans list uses. Each row shows a
 * nickname, a fans count, a circular avatar, a certification badge and a follow toggle. convert
 * hands each item to bindUser, which also wires the row root to tell an optional
 * OnUserActionListener when the row attaches. Content and both child clicks are bound only when
 * the item and its userInfo exist. Whether the toggle is hidden on the viewer's own row depends on
 * the login session.
 */
package com.dravenix.lookface.ui.personal.my.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityStateFrameLayout;
import com.dravenix.lookface.ui.personal.bean.InterestUserBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;

import java.util.List;

/**
 * 我关注的 用户
 */

public class MyInterestUserAdapter extends BaseQuickAdapter<InterestUserBean.ListBean, BaseViewHolder> {

    /**
     * Host callback for a row coming into view; there is no callback for rows leaving it.
     */
    public interface OnUserActionListener{

        /**
         * 当position可见时回调
         *
         * @param position 下标
         */
        void onPositionVisible(int position);
    }

    /**
     * Optional; the attach callback checks for null before calling.
     */
    private OnUserActionListener listener;

    public MyInterestUserAdapter(List<InterestUserBean.ListBean> mDatas, OnUserActionListener listener) {
        super(R.layout.item_personal_page_user_interest_layout, mDatas);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, InterestUserBean.ListBean item) {
        bindUser(helper, item);
    }

    protected void bindUser(BaseViewHolder helper, InterestUserBean.ListBean data) {
        // With a null item nothing is bound, not even the visibility hook or the click listeners.
        if(data != null) {
            View root = helper.getView(R.id.item_personal_page_user_interest_root);
            // The callback is hooked up only for a VisibilityStateFrameLayout root, and the
            // position is read when it fires, so it follows the holder after rows move.
            if (root instanceof VisibilityStateFrameLayout) {
                ((VisibilityStateFrameLayout) root).setOnVisibilityListener(new VisibilityListenerAdapter() {
                    // Here data is the PositionData argument, not the user item it shadows.
                    @Override
                    protected void onItemAttached(VisibilityListenerAdapter.PositionData data) {
                        if (listener != null) {
                            listener.onPositionVisible(helper.getLayoutPosition());
                        }
                    }

                    @Override
                    protected void onItemDetached(VisibilityListenerAdapter.PositionData data) {
                    }
                });
            }
            // Without userInfo, the row gets no text, no images and no click registration.
            if(data.userInfo != null){
                helper.setText(R.id.item_personal_page_user_interest_name_tv, TextUtils.isEmpty(data.userInfo.nickname) ? "" : data.userInfo.nickname);
                // fansCount is turned into text and fed to the fans_count format; for example, 3
                // becomes "3" in the string.
                helper.setText(R.id.item_personal_page_user_interest_desc_tv,
                        String.format(mContext.getResources().getString(R.string.fans_count),
                                TextUtils.isEmpty(String.valueOf(data.fansCount)) ? "" : String.valueOf(data.fansCount)));

                // The avatar edge is 50 dp, which is 100 px at density 2.0; the default avatar
                // shows until the URL loads, or stays if there is no URL.
                int avatarWidth = ScreenUtils.dip2px(mContext, 50.0F);
                helper.setImageResource(R.id.item_personal_page_user_interest_head_iv, R.drawable.icon_round_default_avatar);

                if (!TextUtils.isEmpty(data.userInfo.avatarUrlPic)) {
                    ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                            .override(avatarWidth, avatarWidth)
                            .cropCircle()
                            .placeholder(R.drawable.icon_round_default_avatar)
                            .view(helper.getView(R.id.item_personal_page_user_interest_head_iv))
                            .load(data.userInfo.avatarUrlPic)
                            .showload();
                }

                // Only official and personal certification show a badge; other values hide it, so
                // a recycled row doesn't keep the badge.
                if (data.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
                    helper.setImageResource(R.id.item_personal_page_user_interest_cert_iv, R.drawable.icon_official_rank_38);
                    helper.setVisible(R.id.item_personal_page_user_interest_cert_iv, true);
                } else if (data.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
                    helper.setImageResource(R.id.item_personal_page_user_interest_cert_iv, R.drawable.icon_personal_rank_38);
                    helper.setVisible(R.id.item_personal_page_user_interest_cert_iv, true);
                } else {
                    helper.setVisible(R.id.item_personal_page_user_interest_cert_iv, false);
                }
                // When logged out, the toggle's visibility is not touched; when logged in, it is
                // hidden when the row's userInfo.id equals the current user's id.
                if (UserSession.isLoggedIn()) {
                    if (data.userInfo.id == UserSession.getInstance().getCurrentUser().userInfo.id) {
                        helper.getView(R.id.item_personal_page_user_interest_relation_iv).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.item_personal_page_user_interest_relation_iv).setVisibility(View.VISIBLE);
                    }
                }

                // liked == 1 marks the user as followed; any other value leaves the toggle
                // unselected.
                helper.getView(R.id.item_personal_page_user_interest_relation_iv).setSelected(data.liked == 1);

                // Taps on the home area and the toggle reach the adapter's item child click
                // listener, told apart by view id.
                helper.addOnClickListener(R.id.item_personal_page_user_home_rel);
                helper.addOnClickListener(R.id.item_personal_page_user_interest_relation_iv);
            }
        }
    }
}
