/*
 * Loads one user's profile through UserApi and fills three tag areas: colored tags, gray
 * common-point tags, and profile items with counts. getLayoutId creates the request object,
 * initView binds views and sets spacing, and initDatas sends the request for userId, so setUserId
 * and setIsFriend should be called before initDatas runs. bindProfile does all view building from
 * the response. The colored-tag counter tagColorIndex is shared by the color cycling and by the
 * title count.
 */
package com.dravenix.lookface.ui.user.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.CommonPointBean;
import com.dravenix.lookface.ui.user.bean.CommonProfileBean;
import com.dravenix.lookface.ui.user.bean.UserProfileBean;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.MarkLayout;

/**
 * 关于你的共同点
 */
public class CommonProfileFragment extends BaseLookFaceFragment {
	/**
	 * Five ARGB text colors that colored tags cycle through, in this order.
	 */
	private static final int[] TAG_COLORS = {0xFF9A6DFF, 0xFF4AAEFF, 0xFFFF9A40, 0xFFFEC435, 0xFF38D1C5};
	/**
	 * 标签颜色索引
	 */
	private int tagColorIndex = 0;
    /**
     * Picks friendsContent or strangerContent from the response as the profile-items title.
     */
    private boolean isFriend;

    /**
     * Sent to getUserProfile in initDatas.
     */
    private long userId;
    /**
     * Created in getLayoutId, so it exists before initDatas uses it.
     */
    private UserApi profileRequest;
	
	/**
	 * Holds the gray tags for every common point whose type is not 9.
	 */
	@BindView(R.id.common_profile_others_tag)
	MarkLayout commonPoint;

	@BindView(R.id.common_profile_tags_title)
	TextView userTagsTitle;
	/**
	 * Holds the colored tags for common points of type 9, in one row.
	 */
	@BindView(R.id.common_profile_tags)
	LinearLayout userTags;

	@BindView(R.id.user_common_profile_tags_title)
	TextView userCommonProfileTitle;
	/**
	 * Holds the profile items built by addProfileItem.
	 */
	@BindView(R.id.user_common_profile_tags)
	MarkLayout caJianTags;


	@BindView(R.id.common_tags_panel)
	View commonTagsPanel;
	/**
	 * Hidden when the response has no common points.
	 */
	@BindView(R.id.common_profile_panel)
	View commonProfilePanel;

	/**
	 * Shown only when the common-point list is empty.
	 */
	@BindView(R.id.common_profile_empty_tip)
	View emptyTip;

	/**
	 * 间隔
	 */
	private int itemSpacing;

	/**
	 * Built from the application context, so inflated items do not take the activity theme.
	 */
	private LayoutInflater inflater;
	
	public void setIsFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
	protected int getLayoutId() {
        // Creating the request object here is a side effect of asking for the layout id.
        profileRequest = new UserApi();
		return R.layout.frag_common_profile;
	}
	
	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		ButterKnife.bind(this, rootView);
        // 10dp in pixels; it is reused as tag padding, row spacing, colored-tag margin and, times
        // 4, as the item height.
        itemSpacing = MScreenUtils.dp2px(App.getInstance(), 10);
        inflater = LayoutInflater.from(App.getInstance());
		commonPoint.setHorizontalSpacing(itemSpacing);
        commonPoint.setVerticalSpacing(itemSpacing);
		caJianTags.setHorizontalSpacing(itemSpacing);
		caJianTags.setVerticalSpacing(itemSpacing);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initDatas() {
        profileRequest.getUserProfile(userId, new NetworkManager.NetworkListener<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean result, String showMessage) {
                onProfileLoaded(result, showMessage);
            }

            // Forwards to bindProfile; it is not part of the listener interface.
            public void onProfileLoaded(UserProfileBean result, String showMessage) {
                bindProfile(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                // Failure only shows the server's message; no view is changed.
                ToastUtils.showShortToast(showMessage);
            }
        });
	}

    private void bindProfile(UserProfileBean profile) {
        // getString and getResources need an attached fragment, and the response can arrive after
        // the fragment is gone.
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }
		if (!CollectionUtils.isEmpty(profile.commonPointList)) {
            for (CommonPointBean point : profile.commonPointList) {
                // Type 9 points go to the colored row; every other type goes to the gray
                // MarkLayout.
                if (point.commonPointType == 9) {
                    addColoredTag(point.commonContent);
                    continue;
                }

                addPointTag(point.commonContent);
            }

			// tagColorIndex is incremented once per colored tag and never reset, so after one bind
			// it equals the number of type-9 points; with three such points the title shows 3.
			Spanned magTip = Html.fromHtml(getString(R.string.user_profile_title, getString(R.string.user_profile_common_tags), tagColorIndex));
			userTagsTitle.setText(magTip);
		} else {
            // No common points: show the empty tip and hide the common-profile panel. The profile
            // list below is still handled.
            emptyTip.setVisibility(View.VISIBLE);
            commonProfilePanel.setVisibility(View.GONE);
        }

		if (!CollectionUtils.isEmpty(profile.profileList)) {
            int totalCount = 0;
            for (CommonProfileBean tag : profile.profileList) {
                // The title count sums every item's count, e.g. counts 4 and 2 give 6.
                totalCount += tag.count;
				addProfileItem(tag.profileContent, tag.count);
            }

			// The title text comes from the response itself, chosen by isFriend.
			Spanned magTip =  Html.fromHtml(getString(R.string.user_profile_title, isFriend ? profile.friendsContent : profile.strangerContent, totalCount));
			userCommonProfileTitle.setText(magTip);
		}
    }

	/**
	 * 	形如 [任天堂（4）游戏]
     */
	private void addProfileItem(String text, int count) {
        // Inflated with the parent so its layout attributes resolve, but not attached; it is added
        // below with explicit params.
        View itemView = inflater.inflate(R.layout.item_common_profile, caJianTags, false);

        TextView tv = ButterKnife.findById(itemView, R.id.common_profile_content);
        tv.setText(text);
        ((TextView) ButterKnife.findById(itemView, R.id.common_profile_count)).setText(String.valueOf(count));

        // Fixed height of four spacings, i.e. 40dp.
        ViewGroup.LayoutParams tagParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                itemSpacing * 4);
        caJianTags.addView(itemView, tagParams);
	}

    //region 共同点标签
    /**
     * 灰色的共同点标签
     */
    private void addPointTag(String tag) {
        commonPoint.addView(createPointView(tag));
    }

    private TextView createPointView(String text) {
        TextView tv = new TextView(App.getInstance());
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tv.setText(text);
        // Text and background colors come from resources, so getResources needs the fragment
        // attached.
        tv.setTextColor(getResources().getColor(R.color.color_777777));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(getResources().getColor(R.color.divider_f2f2f2));

        tv.setLayoutParams(params);

        return tv;
    }
    //endregion

	//region 彩色标签
	/**
	 * 彩色标签
     */
	private void addColoredTag(String tag){
		TextView tv = createColoredTag();
		tv.setText(tag);

		userTags.addView(tv);
	}
	private TextView createColoredTag(){
		TextView tv = new TextView(App.getInstance());
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Right margin is the gap between colored tags in the LinearLayout row.
		params.rightMargin = itemSpacing;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
		// Modulo cycles the colors: the sixth tag has index 5, and 5 % 5 gives the first color
		// again.
		int color = TAG_COLORS[tagColorIndex % TAG_COLORS.length];
		++tagColorIndex;

		tv.setTextColor(color);
		// Keeps the text color's RGB and replaces its alpha with 0x33 (51 of 255, about 20%),
		// giving a light tint of the same hue.
		tv.setBackgroundColor((color & 0x00ffffff) | 0x33000000);
		tv.setLayoutParams(params);

		return tv;
	}
	//endregion
}
