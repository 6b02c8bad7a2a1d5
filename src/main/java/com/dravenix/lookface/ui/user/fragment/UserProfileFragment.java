/*
 * Personal-profile page that binds text views for constellation, home and current address, school
 * details, a tag row and an empty tip. It keeps the UserBaseInfoBean given through setBaseInfo.
 * initView binds the views and turns 10dp into pixels. initListener and initDatas have empty
 * bodies. The color table and index match the ones used for colored tags in CommonProfileFragment.
 */
package com.dravenix.lookface.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

/**
 * 个人资料
 */
public class UserProfileFragment extends BaseLookFaceFragment {
	/**
	 * Five ARGB colors meant to be cycled through by tagColorIndex.
	 */
	private static final int[] TAG_COLORS = {0xFF9A6DFF, 0xFF4AAEFF, 0xFFFF9A40, 0xFFFEC435, 0xFF38D1C5};
	/**
	 * 标签颜色索引
	 */
	private int tagColorIndex = 0;
	
	@BindView(R.id.profile_constellatory)
	TextView profileConstellatory;
	@BindView(R.id.profile_home_addr)
	TextView profileHomeAddr;
	@BindView(R.id.profile_current_addr)
	TextView profileCurrentAddr;
	
	@BindView(R.id.profile_school_state)
	TextView profileSchoolState;
	@BindView(R.id.profile_education)
	TextView profileEducation;
	@BindView(R.id.profile_school_name)
	TextView profileSchoolName;
	@BindView(R.id.profile_school_major)
	TextView profileMajor;
	@BindView(R.id.profile_school_year)
	TextView profileSchoolYear;
	
	@BindView(R.id.user_profile_tags_title)
    TextView tagTitle;
	@BindView(R.id.user_profile_tags)
	LinearLayout tags;
	
	@BindView(R.id.user_profile_empty_tip)
	View profile_empty_tip;
	
	/**
	 * Held as given by setBaseInfo; nothing in this class reads it.
	 */
	private UserBaseInfoBean baseInfo;
	
	public void setBaseInfo(UserBaseInfoBean baseInfo) {
		this.baseInfo = baseInfo;
	}
	
	/**
	 * 间隔
	 */
	private int itemSpacing;
	
	@Override
	protected int getLayoutId() {
		return R.layout.frag_user_profile;
	}
	
	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		// Binding must come first, because the @BindView fields stay null until it runs.
		ButterKnife.bind(this, rootView);
	    // 10dp converted to pixels for the current screen density.
	    itemSpacing = MScreenUtils.dp2px(App.getInstance(), 10);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initDatas() {
		
	}
}
