/*
 * Wraps each application event in a new event object and hands it to the process-wide EventBus
 * from EventBus.getDefault(), so callers can announce login, app lifecycle, payment, room and
 * profile changes without holding references to the screens that react. Every method is static and
 * independent: it builds a new event, copies its arguments into the event's public fields, and
 * posts it. Nothing is kept between calls, so the calls need no order. Only postGoNotificationPage
 * posts a sticky event; each other method posts a plain one that reaches only subscribers
 * registered at that moment.
 */
package com.dravenix.lookface.manager;

import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.LogoutSuccessEvent;
import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.lookface.bean.event.AddLiveStreamEvent;
import com.dravenix.lookface.bean.event.AppBackGroundEvent;
import com.dravenix.lookface.bean.event.AppForeGroundEvent;
import com.dravenix.lookface.bean.event.BlackChangeEvent;
import com.dravenix.lookface.bean.event.CloseMineNoticeEvent;
import com.dravenix.lookface.bean.event.EmotionSentEvent;
import com.dravenix.lookface.bean.event.ExitRoomEvent;
import com.dravenix.lookface.bean.event.FansChangeEvent;
import com.dravenix.lookface.bean.event.GoBeautifyDialogEvent;
import com.dravenix.lookface.bean.event.GoNotificationPageEvent;
import com.dravenix.lookface.bean.event.InputInviteCodeSuccessEvent;
import com.dravenix.lookface.bean.event.InviteDownMicPhoneEvent;
import com.dravenix.lookface.bean.event.MarkerEvent;
import com.dravenix.lookface.bean.event.MineNoticeSentEvent;
import com.dravenix.lookface.bean.event.NewImMsgEvent;
import com.dravenix.lookface.bean.event.IdEvent;
import com.dravenix.lookface.bean.event.PaySuccessEvent;
import com.dravenix.lookface.bean.event.ShareSentEvent;
import com.dravenix.lookface.bean.event.PublishNoticeEvent;
import com.dravenix.lookface.bean.event.RefreshMyTabEvent;
import com.dravenix.lookface.bean.event.ReviewSuccessEvent;
import com.dravenix.lookface.bean.event.SendLiveStreamEvent;
import com.dravenix.lookface.bean.event.ShowAllGiftEvent;
import com.dravenix.lookface.bean.event.ShowMinimizeEvent;
import com.dravenix.lookface.bean.event.ShowRecordDialogEvent;
import com.dravenix.lookface.bean.event.StringIntEvent;
import com.dravenix.lookface.bean.event.StringPairEvent;
import com.dravenix.lookface.bean.event.UserTakeHeaderEvent;
import com.dravenix.lookface.ui.personal.AddGroupEvent;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    /**
     * The event carries no fields; its class alone tells subscribers that login succeeded.
     */
    public static void postLoginSuccess() {
        LoginSuccessEvent params = new LoginSuccessEvent();
        EventBus.getDefault().post(params);
    }

    public static void postLogoutSuccess() {
        LogoutSuccessEvent params = new LogoutSuccessEvent();
        EventBus.getDefault().post(params);
    }

    public static void postReLogin() {
        ReLoginEvent params = new ReLoginEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * Background and foreground use separate event classes, so a subscriber tracking app state
     * must handle both types, and one registered later misses the last change because neither is
     * sticky.
     */
    public static void postAppBackground() {
        AppBackGroundEvent params = new AppBackGroundEvent();
        EventBus.getDefault().post(params);
    }

    public static void postAppForeground() {
        AppForeGroundEvent params = new AppForeGroundEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * Both arguments are copied unchanged into one LikesEvent, with no check on the follow value,
     * so a subscriber gets the user and the value together.
     */
    public static void postLikes(long uid, int follow) {
        LikesEvent params = new LikesEvent();
        params.follow = follow;
        params.uid = uid;
        EventBus.getDefault().post(params);
    }

    public static void postAddGroup(long id) {
        AddGroupEvent params = new AddGroupEvent();
        params.groupId = id;
        EventBus.getDefault().post(params);
    }

    public static void postPaySuccess() {
        PaySuccessEvent params = new PaySuccessEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * This is a generic carrier: code lands in text and count in count, so a subscriber of
     * StringIntEvent must tell what it means from the text; a null code is posted as it is.
     */
    public static void postStringIntEvent(String code, int count) {
        StringIntEvent params = new StringIntEvent();
        params.text = code;
        params.count = count;
        EventBus.getDefault().post(params);
    }

    /**
     * The argument is stored in the field recommendSate, so subscribers read it under that name.
     */
    public static void postReviewSuccess(int shareRecommendLevel) {
        ReviewSuccessEvent params = new ReviewSuccessEvent();
        params.recommendSate = shareRecommendLevel;
        EventBus.getDefault().post(params);
    }

    public static void postGoBeautifyDialog() {
        GoBeautifyDialogEvent params = new GoBeautifyDialogEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * The caller's bean reference itself is placed in bean, so a subscriber that changes it
     * changes the caller's instance too.
     */
    public static void postInviteDownMicPhone(UserRelativeBean userRelativeBean) {
        InviteDownMicPhoneEvent params = new InviteDownMicPhoneEvent();
        params.bean = userRelativeBean;
        EventBus.getDefault().post(params);
    }

    public static void postPublishNotice() {
        PublishNoticeEvent params = new PublishNoticeEvent();
        EventBus.getDefault().post(params);
    }

    public static void postShowRecordDialog() {
        ShowRecordDialogEvent params = new ShowRecordDialogEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * One event type serves both directions; true and false are told apart only by isMin.
     */
    public static void postShowMinimize(boolean isMin) {
        ShowMinimizeEvent params = new ShowMinimizeEvent();
        params.isMin = isMin;
        EventBus.getDefault().post(params);
    }

    public static void postMineNoticeSent(String notice) {
        MineNoticeSentEvent params = new MineNoticeSentEvent();
        params.notice = notice;
        EventBus.getDefault().post(params);
    }

    public static void postCloseMineNotice() {
        CloseMineNoticeEvent params = new CloseMineNoticeEvent();
        EventBus.getDefault().post(params);
    }

    public static void postAddLiveStream() {
        AddLiveStreamEvent params = new AddLiveStreamEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * Only the path string travels, and a null or empty path is passed on without a check.
     */
    public static void postSendLiveStream(String liveStreamPath) {
        SendLiveStreamEvent params = new SendLiveStreamEvent();
        params.liveStreamPath = liveStreamPath;
        EventBus.getDefault().post(params);
    }

    /**
     * The id is copied into emotionId unchanged, including zero or negative values.
     */
    public static void postEmotionSent(long id) {
        EmotionSentEvent params = new EmotionSentEvent();
        params.emotionId = id;
        EventBus.getDefault().post(params);
    }

    public static void postShowAllGift() {
        ShowAllGiftEvent params = new ShowAllGiftEvent();
        EventBus.getDefault().post(params);
    }

    public static void postExitRoom() {
        ExitRoomEvent params = new ExitRoomEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * Any long, including zero or a negative value, is posted in IdEvent.id as it is.
     */
    public static void postLongIdEvent(long id) {
        IdEvent params = new IdEvent();
        params.id = id;
        EventBus.getDefault().post(params);
    }

    /**
     * isBlack goes into addBlack beside uid, so both directions of the change share this one event
     * type.
     */
    public static void postBlackChange(long uid, boolean isBlack) {
        BlackChangeEvent params = new BlackChangeEvent();
        params.addBlack = isBlack;
        params.uid = uid;
        EventBus.getDefault().post(params);
    }

    public static void postFansChange() {
        FansChangeEvent params = new FansChangeEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * Both paths are copied whatever isPicture holds; the method does not clear the one that
     * isPicture does not select.
     */
    public static void postUserTakeHeader(boolean isPicture, String videoPath, String imagePath) {
        UserTakeHeaderEvent params = new UserTakeHeaderEvent();
        params.isPicture = isPicture;
        params.videoPath = videoPath;
        params.imagePath = imagePath;
        EventBus.getDefault().post(params);
    }

    public static void postNewImMsg() {
        NewImMsgEvent param = new NewImMsgEvent();
        EventBus.getDefault().post(param);
    }

    public static void postRefreshMyTab() {
        RefreshMyTabEvent params = new RefreshMyTabEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * Posts a ShareSentEvent with no fields, so only subscribers registered for ShareSentEvent
     * receive it.
     */
    public static void postBareEvent() {
        ShareSentEvent params = new ShareSentEvent();
        EventBus.getDefault().post(params);
    }

    /**
     * code goes to first and uid to second; the order matters because StringPairEvent's fields do
     * not name their contents.
     */
    public static void postStringPairEvent(String code, String uid) {
        StringPairEvent params = new StringPairEvent();
        params.first = code;
        params.second = uid;
        EventBus.getDefault().post(params);
    }

    /**
     * Posts a MarkerEvent with no fields; its class is the whole message.
     */
    public static void postSimpleEvent() {
        MarkerEvent params = new MarkerEvent();
        EventBus.getDefault().post(params);
    }

    public static void postInputInviteCodeSuccess() {
        InputInviteCodeSuccessEvent params = new InputInviteCodeSuccessEvent();
        EventBus.getDefault().post(params);
    }

    // Sticky, so a notification page opened later still receives the tab
    public static void postGoNotificationPage(int tabType) {
        // EventBus keeps only the latest sticky event of each class until it is removed, so
        // posting tab 1 then tab 2 leaves tab 2 for a page registered afterwards.
        GoNotificationPageEvent params = new GoNotificationPageEvent();
        params.tab = tabType;
        EventBus.getDefault().postSticky(params);
    }
}
