/*
 * Shows another user's profile for the id in the "key_of_uid" extra. initViews reads that id and
 * builds the API clients, so it must run before initDatas, which sends two independent requests:
 * one fills the header, the two-tab pager and the IM user record, the other fills the follow
 * counts. userRelative and liked hold the viewer's relation to this user. showUserInfo sets them,
 * and after that they change only in the LikesEvent and BlackChangeEvent handlers.
 * UserProfileMoreDialog reads them to label its actions and reports choices back through
 * MoreActionListener.
 */
package com.dravenix.lookface.ui.user;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.IMUser;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.BlackChangeEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.blacklist.BlackListApi;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.personal.LikesFollowersApi;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.ui.personal.bean.LikesFollowersBean;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.fragment.CommonProfileFragment;
import com.dravenix.lookface.ui.user.fragment.UserProfileFragment;
import com.dravenix.lookface.util.DeviceUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends BaseLookFaceActivity implements View.OnClickListener,UserProfileMoreDialog.MoreActionListener{
    /**
     * Id of the profile's owner. It is 0 when the intent has no "key_of_uid" extra, and it is sent
     * as is to every request.
     */
    private long userId;

    private LookfaceApi userRelativeService;
    private LikesFollowersApi likesService;
    private FollowApi followService;
    private BlackListApi blacklistService;
    /**
     * Null until the first user info request succeeds; onMoreClick ignores clicks until then.
     */
    private UserRelativeBean userRelative;
    /**
     * True when userRelative.liked is 1. It gates the follow button and is passed to the more
     * dialog as the following state.
     */
    private boolean liked;

    /**
     * 70dp in pixels, the square size the avatar is loaded at.
     */
    private int avatarSize;
    /**
     * 5dp in pixels, used as the gap between the follow icon and its text.
     */
    private int tabSpacing;

    @BindView(R.id.profile_user_header)
    ImageView mUserHeaderIv;
    @BindView(R.id.profile_user_name)
    TextView mUserNameTv;
    @BindView(R.id.profile_user_follow_count)
    TextView mUserFollowCountTv;
    @BindView(R.id.profile_user_fans_count)
    TextView mUserFansCountTv;
    @BindView(R.id.profile_user_frinds_count)
    TextView mUserFriendsCountTv;
    @BindView(R.id.profile_user_gender_age)
    TextView mUserGenderAgeTv;
    @BindView(R.id.profile_user_recent_location)
    TextView mUserRecentLocationTv;
    @BindView(R.id.profile_user_description)
    TextView mUserDescriptionTv;
    @BindView(R.id.profile_user_follow_btn)
    TextView mUserFollowBtn;
    @BindView(R.id.profile_user_tab)
    SmartTabLayout mTab;
    @BindView(R.id.profile_user_view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_profile;
    }

    // the follow and block events below (onEvent) keep the button and the menu in step
    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRight(R.drawable.icon_friend_profile_more,UserProfileClickListener.create(this));
        mToolbar.setBackgroundColor(Color.WHITE);
        getmRightIv().setBackgroundColor(Color.WHITE);
        // setBack and the black back icon are applied only when the base class provides an action
        // bar.
        if(mActionBar!=null){
            setBack();
            mActionBar.setBackIcon(R.drawable.icon_black_back);
        }
    }

    /**
     * Opens the more dialog with the current follow flag and the raw isBlackUser code. newInstance
     * shows the dialog itself, and this activity then receives the follow, block and report
     * choices.
     */
    void onMoreClick(View view) {
        if(userRelative!=null){
            UserProfileMoreDialog dialog=UserProfileMoreDialog.newInstance(liked,userRelative.isBlackUser,getSupportFragmentManager());
            dialog.setListener(this);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        avatarSize = MScreenUtils.dp2px(this,70);
        tabSpacing = MScreenUtils.dp2px(this,5);

        // Read here, before any request, because initDatas and every action method use userId.
        userId = getIntent().getLongExtra("key_of_uid",0);
        userRelativeService = new LookfaceApi();
        likesService = new LikesFollowersApi();
        followService = new FollowApi();
        blacklistService = new BlackListApi();
    }

    @Override
    protected void initDatas() {
        // The loading indicator tracks only the user info request. The stats request below runs
        // alongside it, and a stats failure only shows a toast.
        showLoading();
        userRelativeService.getUserInfo(userId, 2, new NetworkManager.NetworkListener<UserRelativeBean>() {
            @Override
            public void onSuccess(UserRelativeBean result, String showMsg) {
                showUserInfo(result);
                hideLoading();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                hideLoading();
                MToastUtils.showShortToast(App.getInstance(),showMsg);
                // showError receives the activity, whose onClick reruns initDatas and so repeats
                // both requests.
                showError(UserProfileActivity.this);
            }
        });

        likesService.getLikesAndFollowers(userId, new NetworkManager.NetworkWithCacheListener<LikesFollowersBean>() {
            @Override
            public void onSuccess(LikesFollowersBean result, String showMsg) {
                showFollowStats(result);
            }

            // Cached stats are ignored; the counts change only when the network result arrives.
            @Override
            public void onCacheSuccess(LikesFollowersBean result, String showMsg) {

            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(App.getInstance(),showMsg);
            }
        });
    }

    private void showUserInfo(UserRelativeBean result) {
        this.userRelative = result;
        // Only liked == 1 counts as followed. For example, 2 leaves liked false, and the button is
        // not touched here, so it keeps its layout state.
        liked = result.liked==1;
        if(liked){
            updateFollowButton(true);
        }
        UserBaseInfoBean userInfo = result.userInfo;
        // Only gender 1 gets the boy background; every other value, including 0, gets the girl
        // one.
        boolean isMale = userInfo.gender==1 ;

        mUserNameTv.setText(userInfo.nickname);
        ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1,ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(avatarSize,avatarSize)
                .cropCircle()
                .placeholder(R.drawable.default_avatar)
                .view(mUserHeaderIv)
                .load(userInfo.avatarUrlPic)
                .showload();
        mUserGenderAgeTv.setBackgroundResource(isMale?R.drawable.personal_gender_boy:R.drawable.personal_gender_girl);
        // An age of 0 or less leaves the badge text unchanged.
        if(userInfo.age>0){
            mUserGenderAgeTv.setText(String.valueOf(userInfo.age));
        }
        if(TextUtils.isEmpty(userInfo.signature)){
            mUserDescriptionTv.setVisibility(View.GONE);
        }else{
            mUserDescriptionTv.setText(userInfo.signature);
        }


        // A new adapter is built on every successful load, so a retry replaces the pager's
        // fragments. Tab order is common points first, then profile.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        CommonProfileFragment commonProfileFragment = new CommonProfileFragment();
        // The common points tab gets the friend flag from liked as it stands at load time; later
        // LikesEvent updates do not reach it.
        commonProfileFragment.setIsFriend(liked);
        commonProfileFragment.setUserId(userId);
        adapter.addFragment(getString(R.string.common_point),commonProfileFragment);
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setBaseInfo(userInfo);
        adapter.addFragment(getString(R.string.user_profile),userProfileFragment);
        adapter.notifyDataSetChanged();
        mTab.setViewPager(mViewPager);

        // The user is saved to the IM store with a relation worked out in order: isBlackUser 1
        // wins, then liked 1, else stranger. For example, isBlackUser 1 with liked 1 is saved as
        // Black.
        IMUser user = new IMUser();
        user.setAvatarUrl(userInfo.avatarUrlPic);
        user.setNickname(userInfo.nickname);
        user.setId(userInfo.id);
        user.setRelation(result.isBlackUser==1? ImConstants.RelationStatus.Black
                : (result.liked==1?ImConstants.RelationStatus.MyLiked
                : ImConstants.RelationStatus.Stranger));
        IMManager.getInstance().saveUser(user);

    }

    private void showFollowStats(LikesFollowersBean result) {
        // The fans count shows follwersCount and the follow count shows likesCount.
        mUserFansCountTv.setText(String.valueOf(result.follwersCount));
        mUserFollowCountTv.setText(String.valueOf(result.likesCount));
        mUserFriendsCountTv.setText(String.valueOf(result.friendsCount));
    }

    @OnClick({R.id.profile_user_follow_btn,R.id.profile_user_chat_btn})
    void onViewClick(View v){
        switch (v.getId()){
            case R.id.profile_user_follow_btn:
                // The button acts only while not liked; unfollowing goes through the more dialog.
                if(!liked){
                    follow();
                }
                break;
            case R.id.profile_user_chat_btn:
                // Chat opens a single chat keyed by userId, not by the loaded user's id.
                ActivityNavigator.openIMChat(this, ImConstants.ChatType.SingleChat,userId);
                break;
            default:
                break;
        }
    }


    private void follow() {
        // Disabled before the request so repeated taps cannot send duplicates. It is re-enabled
        // only on failure, and liked and the label change only when a LikesEvent for this user
        // arrives.
        mUserFollowBtn.setEnabled(false);
        followService.followUser(true, userId, new  NetworkManager.NetworkListener<String>(){
            @Override
            public void onSuccess(String result, String showMsg) {

                MToastUtils.showShortToast(App.getInstance(),showMsg);
                DeviceUtils.showPermissionDialog(UserProfileActivity.this);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {

                mUserFollowBtn.setEnabled(true);
                MToastUtils.showShortToast(App.getInstance(),showMsg);
            }
        });
    }

    private void unfollow(){
        // Unlike follow, this leaves the button alone and changes no local state; only the toast
        // reports the outcome.
        followService.followUser(false, userId, new  NetworkManager.NetworkListener<String>(){
            @Override
            public void onSuccess(String result, String showMsg) {
                MToastUtils.showShortToast(App.getInstance(),showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(App.getInstance(),showMsg);
            }
        });
    }

    @Override
    public void onFollowToggle(boolean toFollow) {
        if(toFollow){
            follow();
        }else{
            unfollow();
        }
    }

    @Override
    public void onBlockToggle(boolean isBlocked) {
        if(isBlocked){
            removeBlock();
        }else{
            pullBlock();
        }
    }

    private void pullBlock() {

        // Toasts use fixed strings, not the server's showMsg. On success, postBlackChange gets
        // true, the value the BlackChangeEvent handler below reads as addBlack.
        blacklistService.blockUser(userId, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
                MToastUtils.showShortToast(App.getInstance(), App.getInstance().getString(R.string.pull_block_succ));
                EventPoster.postBlackChange(userId, true);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(App.getInstance(), App.getInstance().getString(R.string.pull_block_fail));
            }
        });
    }
    private void removeBlock() {
        // Mirrors pullBlock but posts false, which the BlackChangeEvent handler treats as removal.
        blacklistService.unblockUser(userId, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
                MToastUtils.showShortToast(App.getInstance(), App.getInstance().getString(R.string.remove_block_succ));
                EventPoster.postBlackChange(userId, false);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(App.getInstance(), App.getInstance().getString(R.string.remove_block_fail));
            }
        });
    }

    @Override
    public void onReport() {
        // Uses the loaded user's id from userRelative, not userId. This is reached from the
        // dialog, which opens only once userRelative is set.
        ActivityNavigator.openReportDefault(this, userRelative.userInfo.id);
    }

    @Override
    public void onClick(View view) {
        initDatas();
    }

    /**
     * isFriend true shows the followed label, disables the button and drops the icon. false
     * restores the follow label, enables the button and adds the plus icon.
     */
    private void updateFollowButton(boolean isFriend){
        if(isFriend){
            mUserFollowBtn.setText(R.string.followed);
            mUserFollowBtn.setEnabled(false);
            mUserFollowBtn.setCompoundDrawables(null,null,null,null);
            mUserFollowBtn.setCompoundDrawablePadding(0);
        }else{
            mUserFollowBtn.setText(R.string.follow);
            mUserFollowBtn.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_profile_follow_plsu);
            // setCompoundDrawables draws with the bounds already set, so they are set to the
            // drawable's intrinsic size first.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            mUserFollowBtn.setCompoundDrawables(drawable,null,null,null);
            mUserFollowBtn.setCompoundDrawablePadding(tabSpacing);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikesEvent event) {
        // Events for other users are ignored. The match is against the loaded user's id, not
        // userId.
        if (event.uid == userRelative.userInfo.id) {
            if(event.follow==LikesEvent.FOLLOW){
                // Following also resets the blacklist code to 2, as well as setting liked to 1.
                liked=true;
                userRelative.liked=1;
                userRelative.isBlackUser=2;
                updateFollowButton(true);
            }else{
                liked=false;
                // Any follow value other than FOLLOW counts as unfollow and sets liked to 2.
                userRelative.liked=2;
                updateFollowButton(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlackChangeEvent event) {
        if(event.uid == userRelative.userInfo.id){
            if(event.addBlack){
                // Blocking sets code 1 and resets the button to follow, leaving liked as it was.
                userRelative.isBlackUser =1;
                updateFollowButton(false);
            }
            else{
                // Unblocking resets both codes to 2, meaning not followed and not blacklisted,
                // without touching the button.
                liked=false;
                userRelative.liked=2;
                userRelative.isBlackUser =2;
            }
        }
    }

    // Forwards a toolbar "more" button click to onMoreClick.
    static void forwardMoreClick(UserProfileActivity activity, View view) {
        activity.onMoreClick(view);
    }
}
