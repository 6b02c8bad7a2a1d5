/*
 * Routes screen changes through static methods, so callers name a destination and its arguments
 * instead of building intents themselves. Most methods forward their arguments straight to a
 * static start or launch method on the target activity. A few first check UserSession.isLoggedIn()
 * and open the login screen instead. The live-room entries call SignalManager.joinRoom and open
 * LivePermissionCheckActivity only from the success callback, so that screen appears later, after
 * the join answers. The class keeps no fields; any state lives in UserSession, SignalManager and
 * the target activities.
 */
package com.dravenix.lookface.manager;

import android.app.Activity;
import android.content.Context;

import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.game.GameFacade;
import com.dravenix.game.StatisticCallback;
import com.dravenix.game.activity.GameActivity;
import com.dravenix.game.activity.GameOverActivity;
import com.dravenix.game.activity.GamePlayingActivity;
import com.dravenix.game.activity.GameShareActivity;
import com.dravenix.im.ImConstants.ChatType;
import com.dravenix.live.ui.live.LiveActivity;
import com.dravenix.liveanswer.LiveAnswerActivity;
import com.dravenix.liveanswer.LiveAnswerHomeActivity;
import com.dravenix.liveanswer.MyPrizeActivity;
import com.dravenix.liveanswer.bean.LiveAnswerHomeBean;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.pay.PayActivity;
import com.dravenix.lookface.pay.RechargeActivity;
import com.dravenix.lookface.pay.wallet.IncomeExpenseDetailActivity;
import com.dravenix.lookface.pay.wallet.WalletActivity;
import com.dravenix.lookface.pay.wallet.WithdrawDepositActivity;
import com.dravenix.lookface.ui.actor.ActorDetailActivity;
import com.dravenix.lookface.ui.aliauth.AliAuthActivity;
import com.dravenix.lookface.ui.blacklist.BlackListActivity;
import com.dravenix.lookface.ui.dynamic.DynamicDetailActivity;
import com.dravenix.lookface.ui.expressionscore.ExpressionScoreActivity;
import com.dravenix.lookface.ui.expressionscore.ScoreShareActivity;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreInfo;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreRecord;
import com.dravenix.lookface.ui.film.FilmDetailActivity;
import com.dravenix.lookface.ui.film.FilmReviewActivity;
import com.dravenix.lookface.ui.film.FilmReviewPreviewActivity;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.home.publish.FinalPostActivity;
import com.dravenix.lookface.ui.home.publish.LabelSearchActivity;
import com.dravenix.lookface.ui.home.publish.PictureConfirmActivity;
import com.dravenix.lookface.ui.home.publish.PictureEditActivity;
import com.dravenix.lookface.ui.home.publish.PoiActivity;
import com.dravenix.lookface.ui.home.publish.PublishActivity;
import com.dravenix.lookface.ui.home.publish.RankListActivity;
import com.dravenix.lookface.ui.home.publish.SelectMovieActivity;
import com.dravenix.lookface.ui.home.publish.VideoEditActivity;
import com.dravenix.lookface.ui.im.ChangeGroupNameActivity;
import com.dravenix.lookface.ui.im.ConversationListActivity;
import com.dravenix.lookface.ui.im.CreateGroupActivity;
import com.dravenix.lookface.ui.im.FriendProfileActivity;
import com.dravenix.lookface.ui.im.GroupAnnounceActivity;
import com.dravenix.lookface.ui.im.GroupMemberActivity;
import com.dravenix.lookface.ui.im.GroupSettingActivity;
import com.dravenix.lookface.ui.im.IMChatActivity;
import com.dravenix.lookface.ui.im.ImagePreviewActivity;
import com.dravenix.lookface.ui.im.StrangerConversationActivity;
import com.dravenix.lookface.ui.im.bean.GroupDetailBean;
import com.dravenix.lookface.ui.im.bean.ImageMessageBean;
import com.dravenix.lookface.ui.imageviewpager.ImageViewPagerActivity;
import com.dravenix.lookface.ui.invite.InviteFriendActivity;
import com.dravenix.lookface.ui.personal.friends.likes.MyLikesActivity;
import com.dravenix.lookface.ui.personal.friends.relations.ChangeCityActivity;
import com.dravenix.lookface.ui.personal.friends.relations.ChangeProvinceActivity;
import com.dravenix.lookface.ui.personal.my.activity.AccountSafetyActivity;
import com.dravenix.lookface.ui.personal.friends.funs.MyFansActivity;
import com.dravenix.lookface.ui.personal.my.activity.MyInterestActivity;
import com.dravenix.lookface.ui.personal.my.activity.MyMessageNoticeActivity;
import com.dravenix.lookface.ui.personal.my.activity.MySettingsActivity;
import com.dravenix.lookface.ui.personal.my.activity.PersonalHomePageActivity;
import com.dravenix.lookface.ui.personal.my.activity.PersonalPagePlayerActivity;
import com.dravenix.lookface.ui.player.VideoRecommendListActivity;
import com.dravenix.lookface.ui.room.chat.ChatRoomActivity;
import com.dravenix.lookface.ui.room.chat.LivePermissionCheckActivity;
import com.dravenix.lookface.ui.room.chat.report.ReportActivity;
import com.dravenix.lookface.ui.room.create.CreateChatRoomActivity;
import com.dravenix.lookface.ui.room.create.CreateLiveActivity;
import com.dravenix.lookface.ui.room.create.CreateRoomAgreementActivity;
import com.dravenix.lookface.ui.room.create.CreateVideoRoomActivity;
import com.dravenix.lookface.ui.room.create.CreateVsRoomActivity;
import com.dravenix.lookface.ui.room.create.VideoRoomChannelListActivity;
import com.dravenix.lookface.ui.room.film.FilmRoomActivity;
import com.dravenix.lookface.ui.room.replay.PlayBackActivity;
import com.dravenix.lookface.ui.search.SearchActivity;
import com.dravenix.lookface.ui.topic.TopicDetailActivity;
import com.dravenix.lookface.ui.user.AboutUsActivity;
import com.dravenix.lookface.ui.user.BindPhoneActivity;
import com.dravenix.lookface.ui.user.ChangeGenderActivity;
import com.dravenix.lookface.ui.user.ChangeNameActivity;
import com.dravenix.lookface.ui.user.ChangeSignatureActivity;
import com.dravenix.lookface.ui.user.CompleteInfoActivity;
import com.dravenix.lookface.ui.user.LoginActivity;
import com.dravenix.lookface.ui.user.PersonalInfoActivity;
import com.dravenix.lookface.ui.user.activity.RegInitMovieActivity;
import com.dravenix.lookface.ui.user.activity.RegInitPersonActivity;
import com.dravenix.lookface.ui.user.activity.RegInitTagActivity;
import com.dravenix.lookface.ui.user.bean.ThirdLoginInnerBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields or instance methods, so callers use it purely as
 * ActivityNavigator.openX(context, ...) and never need an object of it.
 */
public class ActivityNavigator {

    /**
     * Passes all five arguments unchanged and in the same order to
     * FilmReviewPreviewActivity.start, so any check of selPos against the size of urls happens
     * there, not here.
     */
    public static void openReviewPreview(Context context, long actorId, String caption, ArrayList<String> urls , int selPos) {
        FilmReviewPreviewActivity.start(context, actorId, caption, urls, selPos);
    }

    /**
     * Joins the room first and opens the permission-check screen only from onSignalSuccess. The
     * parameters are final because the anonymous listener captures them and uses them after this
     * method has returned.
     */
    public static void checkLivePermissionAndOpen(final Context context, final String orderNo, final String org, final boolean openMain) {
        SignalManager.getInstance().joinRoom(orderNo, org, new SignalListener() {
            @Override
            public void onSignalSuccess(String result) {
                // When openMain is true, the main home start is issued before the room start from
                // the same callback; with false, only the room is launched.
                if(openMain)
                    openMainHome(context);
                LivePermissionCheckActivity.launchRoom(context, orderNo);
            }

            @Override
            public void onSignalFailure(String error) {
                // On failure nothing opens; the error string from SignalManager is shown as is in
                // a short toast.
                ToastUtils.showShortToast(error);
            }
        });
    }

    /**
     * Same as checkLivePermissionAndOpen with openMain fixed to false, so success opens only the
     * room screen.
     */
    public static void checkLivePermission(final Context context, final String orderNo, final String org) {
        checkLivePermissionAndOpen(context, orderNo, org, false);
    }

    /**
     * Variant that joins by channelId rather than an order number and, on success, takes the
     * launchRecord path with both the channel and room ids.
     */
    public static void checkLivePermissionAndOpenDetail(final Context context, final String channelId, final String roomId, final boolean openMain) {
        // Passes the literal "-1" as the second joinRoom argument, where
        // checkLivePermissionAndOpen passes the caller's org.
        SignalManager.getInstance().joinRoom(channelId, "-1", new SignalListener() {
            @Override
            public void onSignalSuccess(String result) {
                if(openMain)
                    openMainHome(context);
                LivePermissionCheckActivity.launchRecord(context, channelId, roomId);
            }

            @Override
            public void onSignalFailure(String error) {
                ToastUtils.showShortToast(error);
            }
        });
    }

    /**
     * Delegates with openMain false; roomID becomes the roomId of the detail variant.
     */
    public static void checkLivePermissionDetail(final Context context, final String channelId, final String roomID) {
        checkLivePermissionAndOpenDetail(context, channelId, roomID, false);
    }

    /**
     * Also joins with "-1" in place of org, but still forwards the real org to launchPublish on
     * success. Unlike the other permission checks, a failed join also navigates somewhere before
     * showing the toast.
     */
    public static void checkLivePermissionOrHome(final Context context, final String orderNo, final String org) {
        SignalManager.getInstance().joinRoom(orderNo, "-1", new SignalListener() {
            @Override
            public void onSignalSuccess(String result) {
                LivePermissionCheckActivity.launchPublish(context, orderNo, org);
            }

            @Override
            public void onSignalFailure(String error) {
                // Tab 0 with the other launch values is exactly the call openMainHome makes, so
                // this failure path lands on the main home screen.
                ActivityNavigator.openMainTab(context, 0);
                ToastUtils.showShortToast(error);
            }
        });
    }

    /**
     * The deprecated entries start the room activities directly and skip the joinRoom step that
     * the checkLivePermission methods perform before opening LivePermissionCheckActivity.
     */
    @Deprecated
    public static void openLiveRoom(Context context, String orderNo, String org) {
        LiveActivity.start(context, orderNo, org);
    }

    @Deprecated
    public static void openFilmRoom(Context context, String orderNo) {
        FilmRoomActivity.startRoom(context, orderNo);
    }

    @Deprecated
    public static void openChatRoom(Context context, String orderNo, String org) {
        ChatRoomActivity.launch(context, orderNo, org);
    }

    /**
     * The parameter order differs from ReportActivity.startRoomReport: orderNo and reportType swap
     * places when forwarded. Callers must follow this method's signature, not the activity's.
     */
    public static void openReport(Context context, long userid, int reportType, String orderNo, int categorySource, int orientSource) {
        ReportActivity.startRoomReport(context, userid, orderNo, reportType, categorySource, orientSource);
    }

    public static void openReportDefault(Context context, long userID) {
        // Room report about a user alone: sends an empty order number, report type 0, category
        // source 0 and orient source 100.
        ReportActivity.startRoomReport(context, userID, "", 0, 0, 100);
    }

    /**
     * Group report path: only the report type is passed, with no user or room id.
     */
    public static void openReportByType(Context context, int reportType) {
        ReportActivity.startGroupReport(context, reportType);
    }

    /**
     * Content report path that carries the item's id, type, title, source and text to
     * startDynamicReport.
     */
    public static void openReportWithDetails(Context context, long dataId, int dataType, String dataTitle, String dataSource, String dataContent) {
        ReportActivity.startDynamicReport(context, dataId, dataType, dataTitle, dataSource, dataContent);
    }

    /**
     * Takes an Activity rather than a Context, as do openPoiSearch, openAliAuth and
     * openAliAuthWithFlag, because the target start methods are given that type.
     */
    public static void openLabelSearch(Activity context, int type) {
        LabelSearchActivity.start(context, type);
    }

    public static void openPoiSearch(Activity context, String keyword, int requestCode) {
        PoiActivity.start(context, keyword, requestCode);
    }

    public static void openMyLikes(Context context, int type, String otherUserId, boolean isOneself) {
        MyLikesActivity.start(context, type, otherUserId, isOneself);
    }

    public static void openLogin(Context context) {
        LoginActivity.start(context);
    }

    public static void openBindPhone(Context context, ThirdLoginInnerBean loginInfo) {
        BindPhoneActivity.start(context, loginInfo);
    }

    public static void openCompleteInfo(Context context, UserBaseInfoBean baseInfoBean) {
        CompleteInfoActivity.start(context, baseInfoBean);
    }

    public static void openPersonalInfo(Context context) {
        PersonalInfoActivity.start(context);
    }

    public static void openChangeName(Context context) {
        ChangeNameActivity.start(context);
    }

    public static void openChangeSignature(Context context) {
        ChangeSignatureActivity.start(context);
    }

    public static void openChangeGender(Context context) {
        ChangeGenderActivity.start(context);
    }

    public static void openMineFans(Context context, String fansCount, String adwardTitle) {
        MyFansActivity.start(context, fansCount, adwardTitle);
    }

    public static void openAboutUs(Context context) {
        AboutUsActivity.start(context);
    }

    /**
     * Arguments are reordered: this method takes url then title, while startWebviewWithTitle takes
     * title then url.
     */
    public static void openWebview(Context context, String url, String title) {
        BaseWebviewActivity.startWebviewWithTitle(context, title, url);
    }

    /**
     * Launches MainActivity with false, tab 0, no chat type and target id -1. openMainTab and
     * openMainConversation make the same call with other tab and target values.
     */
    public static void openMainHome(Context context) {
        MainActivity.launch(context,false,0,null,-1);
    }

    public static void openMainTab(Context context,int tab) {
        MainActivity.launch(context,false,tab,null,-1);
    }

    /**
     * Selects tab 1 and fills in the chat type and target id, which openMainHome and openMainTab
     * leave as null and -1.
     */
    public static void openMainConversation(Context context, ChatType type, long targetId) {
        MainActivity.launch(context,false,1, type, targetId);
    }

    public static void openStrangerConversations(Context context) {
        StrangerConversationActivity.start(context);
    }

    public static void openConversationList(Context context) {
        ConversationListActivity.launch(context);
    }

    public static void openRecharge(Context context) {
        RechargeActivity.start(context);
    }

    /**
     * Forwards the coin count, the real money amount and the recharge id to the payment screen
     * without any check.
     */
    public static void openPay(Context context, int coin, double realMoney, int rechargeId) {
        PayActivity.start(context, coin, realMoney, rechargeId);
    }

    public static void openCreateRoomAgreement(Context context) {
        CreateRoomAgreementActivity.launch(context);
    }

    public static void startCreateVsRoom(Context context) {
        CreateVsRoomActivity.launch(context);
    }

    public static void startCreateVideoRoom(Context context) {
        CreateVideoRoomActivity.launch(context);
    }

    public static void startCreateChatRoom(Context context) {
        CreateChatRoomActivity.start(context);
    }

    public static void openVideoRoomChannelList(Context context) {
        VideoRoomChannelListActivity.start(context);
    }

    public static void openWallet(Context context) {
        WalletActivity.start(context);
    }

    public static void openWithdrawDeposit(Context context) {
        WithdrawDepositActivity.start(context);
    }

    public static void openPlayBack(Context context, String orderNo) {
        PlayBackActivity.launch(context, orderNo);
    }

    public static void openInviteFriend(Context context) {
        InviteFriendActivity.start(context);
    }

    public static void openBlackList(Context context) {
        BlackListActivity.start(context);
    }

    /**
     * Publishing needs a logged-in user. Without one, the login screen opens and this method does
     * not start the publish screen afterwards.
     */
    public static void openPublish(Context context) {
        if(!UserSession.isLoggedIn()){
            ActivityNavigator.openLogin(context);
        }else {
            PublishActivity.start(context);
        }
    }

    public static void openCreateLive(Context context) {
        CreateLiveActivity.start(context);
    }

    /**
     * Opens the publish screen with mode 1, and unlike openPublish it does no login check.
     */
    public static void openPublishMode(Context context) {
        PublishActivity.start(context, 1);
    }

    public static void openCreateGroup(Context context) {
        CreateGroupActivity.launch(context);
    }

    public static void openIMChat(Context context, ChatType chatType, long targetId) {
        IMChatActivity.startChat(context, chatType, targetId);
    }

    public static void openChangeGroupName(Context context, String groupName, long conversationID, String conversationName) {
        ChangeGroupNameActivity.launch(context, groupName, conversationID, conversationName);
    }

    /**
     * Same login gate as openPublish, with the branches in the opposite order.
     */
    public static void openGroupSetting(Context context, long conversationID, boolean isMember) {
        if (UserSession.isLoggedIn()) {
            GroupSettingActivity.start(context, conversationID, isMember);
        } else {
            openLogin(context);
        }
    }

    public static void openGroupAnnounce(Context context, long conversationID, String announce) {
        GroupAnnounceActivity.start(context, conversationID, announce);
    }

    public static void openGroupMembers(Context context, GroupDetailBean groupInfo,String groupName, long userId) {
        GroupMemberActivity.start(context, groupInfo,groupName, userId);
    }

    public static void openFriendProfile(Context context, long userId, String userName, String wechatAccount, int fromId) {
        FriendProfileActivity.start(context, userId, userName, wechatAccount, fromId);
    }

    /**
     * Only this entry requires a BaseLookFaceActivity; callers holding a plain Context cannot
     * reach the province screen through it.
     */
    public static void openChangeProvince(BaseLookFaceActivity context) {
        ChangeProvinceActivity.start(context);
    }

    public static void openChangeCity(Context context, int provinceID, String provinceName) {
        ChangeCityActivity.start(context, provinceID, provinceName);
    }

    public static void openMySettings(Context context) {
        MySettingsActivity.start(context);
    }

    /**
     * Makes the same call as openInviteFriend; both start InviteFriendActivity with only the
     * context.
     */
    public static void openInviteFriends(Context context) {
        InviteFriendActivity.start(context);
    }

    public static void openMyInterest(Context context, int type, long userID) {
        MyInterestActivity.start(context, type, userID);
    }

    /**
     * Has no login check of its own; openPersonalHomePageWithPreCheck wraps it when one is needed.
     */
    public static void openPersonalHomePage(Context context, long userID) {
        PersonalHomePageActivity.start(context, userID);
    }

    public static void openPersonalHomePageWithPreCheck(Context context, long userID) {
        // A profile opened from a friends list needs a logged-in user; otherwise login opens.
        if (UserSession.isLoggedIn()) {
            openPersonalHomePage(context, userID);
        } else {
            openLogin(context);
        }
    }

    public static void openIncomeExpenseDetail(Context context) {
        IncomeExpenseDetailActivity.start(context);
    }

    public static void openMyPrize(Context context, String id) {
        MyPrizeActivity.start(context, id);
    }

    public static void openPersonalPagePlayer(Context context, String videoid) {
        PersonalPagePlayerActivity.start(context, videoid);
    }

    public static void openAccountSafety(Context context) {
        AccountSafetyActivity.start(context);
    }

    public static void openMyMessageNotice(Context context) {
        MyMessageNoticeActivity.start(context);
    }

    public static void openImagePreview(Context context, ImageMessageBean bean) {
        ImagePreviewActivity.start(context, bean);
    }

    public static void openSearch(Context context) {
        SearchActivity.start(context);
    }

    public static void openSelectMovie(Context context) {
        SelectMovieActivity.start(context);
    }

    /**
     * Forwards position and imageList as given, so an out-of-range position is not caught here.
     */
    public static void openImageViewPager(Context context, int position, List<String> imageList) {
        ImageViewPagerActivity.start(context, position, imageList);
    }

    public static void openRegInitTag(Context context) {
        RegInitTagActivity.start(context);
    }

    public static void openRegInitMovie(Context context, String fromType) {
        RegInitMovieActivity.start(context, fromType);
    }

    public static void openRegInitPerson(Context context, String fromType) {
        RegInitPersonActivity.start(context, fromType);
    }

    /**
     * Uses startForResult with an int state, while openAliAuthWithFlag uses startWithAuthState
     * with a boolean and a fromId.
     */
    public static void openAliAuth(Activity context, int state) {
        AliAuthActivity.startForResult(context, state);
    }

    public static void openAliAuthWithFlag(Activity context, boolean isAuth, int fromId) {
        AliAuthActivity.startWithAuthState(context, isAuth, fromId);
    }

    public static void openPictureConfirm(Context context, String path, int mode) {
        PictureConfirmActivity.start(context, path, mode);
    }

    public static void openPictureEdit(Context context, String path, int mode) {
        PictureEditActivity.start(context, path, mode);
    }

    /**
     * Opens GameActivity directly, with none of the login or GameFacade checks that launchGame
     * makes.
     */
    public static void openGame(Context context, boolean isFromPersonCenter) {
        GameActivity.start(context, isFromPersonCenter);
    }


    /**
     * Three outcomes. Without a login, the login screen opens. When
     * GameFacade.isStatisticEnabled() is true, GameFacade opens its main activity with the scheme
     * values. Otherwise startGame gets the current user's id, nickname and avatar plus a callback.
     */
    public static void launchGame(Context context, String scheme, String schemeType) {
        if(UserSession.isLoggedIn()){
            if (GameFacade.isStatisticEnabled()) {
                GameFacade.openMainActivity(context, scheme, schemeType);
            }else {
                // hand the current user and the app's toast, statistic and scheme hooks to the game module
                GameFacade.startGame(context,
                        1, UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getNickname(), UserSession.getInstance().getAvatarUrl(),
                        new StatisticCallback() {
                            @Override
                            public void onPageEvent(int i, String s) {
                                // The int argument is ignored; only the string reaches the user,
                                // as a short toast.
                                ToastUtils.showShortToast(s);
                            }

                            @Override
                            public void onPageStatistic(StatisticPageBean bean) {
                                // Page statistics from the game are passed on unchanged to the
                                // app's StatisticManager singleton.
                                StatisticManager.getInstance().report(bean);
                            }

                            @Override
                            public void onEvent(String s) {
                                // Strings sent here by the game are treated as urls and opened
                                // through SchemeHandler, using the context captured from
                                // launchGame.
                                SchemeHandler.openUrl(context, s);
                            }
                        }, null, scheme, schemeType);
            }
        }else{
            // This branch opens login only; the game is not started afterwards by this method.
            ActivityNavigator.openLogin(context);
        }

    }

    /**
     * clearCache is an int rather than a boolean and is forwarded untouched, together with the
     * file, source type and source.
     */
    public static void openGamePlaying(Context context, Serializable file, int clearCache, String sourceType, String source) {
        GamePlayingActivity.start(context, file, clearCache, sourceType, source);
    }

    /**
     * Hands the whole LiveAnswerHomeBean to the answer screen, while openLiveAnswerHome passes
     * only a numeric id.
     */
    public static void openLiveAnswer(Context context, LiveAnswerHomeBean liveAnswerHomeBean) {

        LiveAnswerActivity.start(context, liveAnswerHomeBean);
    }

    /**
     * Forwards the image path list, the index and the filter flag in the same order the editor's
     * start method takes them.
     */
    public static void openVideoEdit(Context context, ArrayList<String> mImagePaths, int pos, boolean isFilters){
        VideoEditActivity.start(context, mImagePaths, pos, isFilters);
    }

    /**
     * New post: mode 1 with a null id. openFinalPostEdit uses mode 2 and passes the existing id
     * along with the path.
     */
    public static void openFinalPostNew(Context context, String path){
        FinalPostActivity.start(context, 1, null, path);
    }

    public static void openFinalPostEdit(Context context, String id, String path){
        FinalPostActivity.start(context, 2, id, path);
    }

    public static void openFilmDetail(Context context, String movieId) {
        FilmDetailActivity.start(context, movieId);
    }

    /**
     * Passes the request code through with a plain Context, so whether a result comes back depends
     * on VideoRecommendListActivity.start.
     */
    public static void openVideoRecommendList(Context context, long topicId, String movieId, int requestCode) {
        VideoRecommendListActivity.start(context, topicId, movieId, requestCode);
    }

    /**
     * The scroll flag and commentId always travel together, so the detail screen gets a commentId
     * even when the flag is false.
     */
    public static void openDynamicDetail(Context context, long dynamicId, boolean needScrollToCommentPosition, long commentId) {
        DynamicDetailActivity.start(context, dynamicId, needScrollToCommentPosition, commentId);
    }

    public static void openActorDetail(Context context, String id) {
        ActorDetailActivity.start(context, id);
    }

    public static void openTopicDetail(Context context, long topicId) {
        TopicDetailActivity.start(context, topicId);
    }

    public static void openExpressionScore(Context context, ScoreInfo scoreInfo) {
        ExpressionScoreActivity.start(context, scoreInfo);
    }

    /**
     * Sends both the user id and the movie id and name; the review screen gets no other context.
     */
    public static void openFilmReview(Context context, long userId,String movieId, String movieName) {
        FilmReviewActivity.start(context, userId, movieId, movieName);
    }

    /**
     * Game info travels as a Serializable and the coin number as a String, together with the
     * result code.
     */
    public static void openGameOver(Context context, Serializable gameInfo, String coinNumber, int resultCode) {
        GameOverActivity.start(context, gameInfo, coinNumber, resultCode);
    }

    /**
     * Passes the whole ScoreRecord, while openExpressionScore passes a ScoreInfo.
     */
    public static void openScoreShare(Context context, ScoreRecord scoreRecord) {
        ScoreShareActivity.start(context, scoreRecord);
    }

    public static void openGameShare(Context context, String ownerHead) {
        GameShareActivity.start(context, ownerHead);
    }

    /**
     * Takes a long id, while openMyPrize takes a String id for its screen.
     */
    public static void openLiveAnswerHome(Context context, long id) {
        LiveAnswerHomeActivity.start(context, id);
    }

    /**
     * Like most entries here, it takes only a Context and adds no check before starting the
     * screen.
     */
    public static void openRankList(Context context) {
        RankListActivity.start(context);
    }


}
