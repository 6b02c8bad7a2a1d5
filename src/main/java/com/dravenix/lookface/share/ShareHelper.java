/*
 * Static helpers that turn share data into ShareMessage objects for ShareManager, and into
 * ShareDialog instances that can share either to outside platforms or as an in-app IM card. Each
 * dialog builder creates a fresh ShareDialog, sets a mode, attaches a platform message and an IM
 * message body with its type, then shows it through the activity's fragment manager. Platform
 * messages come from buildEncodedMessage, which passes links through InviteUtils.appendUserInfo,
 * or from buildRawMessage, which leaves links unchanged; the live-related paths use the raw one.
 * showShareResult and notifyShareSuccess turn an MErrorModel result into a toast, and the latter
 * also into an analytics event.
 */
package com.dravenix.lookface.share;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.game.bean.GameInviteBean;
import com.dravenix.im.ImConstants;
import com.dravenix.im.models.IMFWBaseMessageBody;
import com.dravenix.im.models.IMFWComplexMessageBody;
import com.dravenix.im.models.IMFWFeedMessageBody;
import com.dravenix.im.models.IMFWGuessmovieGameMessageBody;
import com.dravenix.im.models.IMFWLiveMessageBody;
import com.dravenix.im.models.IMFWMovieCommentMessageBody;
import com.dravenix.live.ui.live.bean.LiveShareBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.actor.bean.ActorDetailShareBean;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.film.bean.FilmDetailShareBean;
import com.dravenix.lookface.ui.personal.invite.InviteUtils;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.topic.bean.TopicDetailBean;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.ToastUtils;

public class ShareHelper {

  /**
   * Chooses the toast text from the result code and the platform, so result must be non-null. Code
   * 0 gives copy or share success wording, 1012020009 is a user cancel, a failed copy gets fixed
   * text, and any other failure shows the server's message.
   */
  public static void showShareResult(Context context, SharePlatform platform,
      MErrorModel result) {
    String errorMsg;

    if (result.code == 0) {
      if (platform == SharePlatform.COPY) {
        errorMsg = context.getString(R.string.base_copy_success);
      } else {

        errorMsg = context.getString(R.string.base_share_success);
      }
    } else if (result.code == 1012020009L) {//取消分享
      errorMsg = "取消分享";
    } else if (platform == SharePlatform.COPY) {
      errorMsg = context.getString(R.string.base_copy_fail);

    } else {
      errorMsg = result.message;
    }

    ToastUtils.showShortToast(errorMsg);
  }

  /**
   * Acts only on code 0 with a known platform. It records the share with the platform's type and
   * shows a sent toast; failures do nothing.
   */
  public static void notifyShareSuccess(Context context,
      SharePlatform platform, MErrorModel result) {
    Resources res = context.getResources();
    if (result.code == 0) {
      if (platform != SharePlatform.UNKNOWN) {
        AnalyticsTracker.trackShareApp(context, platform.getType());
        ToastUtils.showShortToast(res.getString(R.string.invite_already_sent));
      }
    }
  }

    /**
     * Mode 1 gets only the URL, with no ShareMessage and no IM body set.
     */
    public static void showShareDialog(FragmentActivity activity, String url, ShareDialog.PlatformSelectionListener listener,
            ShareListener shareListener, BaseDialogFragment.DismissListener dismissListener) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMode(1);
        shareDialog.setShareUrl(url);
        shareDialog.setPlatformListener(listener);
        shareDialog.setShareListener(shareListener);
        // The lambda ignores its argument and forwards the dismiss only when a listener was given,
        // so callers may pass null.
        shareDialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(); });
        shareDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Builds the same fields as buildEncodedMessage and shares straight away, with no dialog.
     */
    public static void shareWebLink(Context context, SharePlatform platform, ShareBean shareBean,
            ShareListener listener) {
        ShareMessage msg = new ShareMessage();
        msg.title = shareBean.title;
        msg.imageUrl = shareBean.image;
        msg.content = shareBean.text;
        msg.titleUrl = InviteUtils.appendUserInfo(shareBean.url);
        msg.site = context.getString(R.string.app_name);
        msg.siteUrl = InviteUtils.appendUserInfo(shareBean.url);
        ShareManager.getInstance(context).share(platform, msg, listener);
    }

    /**
     * The bean's image is used as a local imagePath, not an imageUrl, and its text becomes the
     * title. No content is set.
     */
    public static void shareImageBean(Context context, SharePlatform platform, final ShareBean shareBean,
            ShareListener listener) {

        ShareMessage msg = new ShareMessage();
        msg.imagePath = shareBean.image;
        msg.title = shareBean.text;
        msg.titleUrl = InviteUtils.appendUserInfo(shareBean.url);
        msg.site = context.getString(R.string.app_name);
        msg.siteUrl = InviteUtils.appendUserInfo(shareBean.url);
        ShareManager.getInstance(context).share(platform, msg, listener);
    }

    /**
     * Sends only the image path, with no title or link.
     */
    public static void shareImagePath(Context context, SharePlatform platform, String imagePath, ShareListener listener) {
        ShareMessage msg = new ShareMessage();
        msg.imagePath = imagePath;
        ShareManager.getInstance(context).share(platform, msg, listener);
    }

    /**
     * Both titleUrl and siteUrl get the user info that InviteUtils appends. The site name is the
     * app name.
     */
    private static ShareMessage buildEncodedMessage(Context context, ShareBean shareBean) {
        ShareMessage msg = new ShareMessage();
        msg.title = shareBean.title;
        msg.imageUrl = shareBean.image;
        msg.content = shareBean.text;
        msg.titleUrl = InviteUtils.appendUserInfo(shareBean.url);
        msg.site = context.getString(R.string.app_name);
        msg.siteUrl = InviteUtils.appendUserInfo(shareBean.url);
        return msg;
    }

    /**
     * Same fields as buildEncodedMessage, but the URL is passed through unchanged. The live paths
     * below use this one.
     */
    private static ShareMessage buildRawMessage(Context context, ShareBean shareBean) {
        ShareMessage msg = new ShareMessage();
        msg.title = shareBean.title;
        msg.imageUrl = shareBean.image;
        msg.content = shareBean.text;
        msg.titleUrl = shareBean.url;
        msg.site = context.getString(R.string.app_name);
        msg.siteUrl = shareBean.url;
        return msg;
    }

    /**
     * This builder sets the pattern the user, film, actor and topic builders repeat: mode 0, an
     * encoded message, and an FW_COMPLEX card. userData.userInfo must be non-null.
     */
    public static void showUserShareDialog(FragmentActivity activity, UserRelativeBean userData, ShareBean shareBean,
            ShareListener listener, BaseDialogFragment.DismissListener dismissListener) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMode(0);
        shareDialog.setMessage(buildEncodedMessage(activity, shareBean));
        shareDialog.setShareListener(listener);
        shareDialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(); });
        IMFWComplexMessageBody recommendMessageBody = new IMFWComplexMessageBody();
        recommendMessageBody.setIcon(userData.userInfo.avatarUrlPic);
        recommendMessageBody.setName(userData.userInfo.nickname);
        // The discussion image URLs are set on the dialog, not on the IM body.
        shareDialog.setImageUrls(userData.discussImageUrls);
        recommendMessageBody
                .setFollow(activity.getString(R.string.im_fw_star_follow_count, userData.follwersCount));
        recommendMessageBody.setRelatedType(ImConstants.TargetType.USER.getValue());
        recommendMessageBody.setScheme(SchemeHandler.userDetailUrl(userData.userInfo.id));
        shareDialog.setImMessageAndChatType(recommendMessageBody, ImConstants.MessageType.FW_COMPLEX);
        shareDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Same as the user card, but it is typed MOVIE, links to the film detail and also carries the
     * recommend rate.
     */
    public static void showFilmShareDialog(FragmentActivity activity, FilmDetailShareBean filmBean, ShareBean shareBean,
            ShareListener listener, BaseDialogFragment.DismissListener dismissListener) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMode(0);
        shareDialog.setMessage(buildEncodedMessage(activity, shareBean));
        shareDialog.setShareListener(listener);
        shareDialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(); });
        IMFWComplexMessageBody recommendMessageBody = new IMFWComplexMessageBody();
        recommendMessageBody.setIcon(filmBean.image);
        recommendMessageBody.setName(filmBean.name);
        shareDialog.setImageUrls(filmBean.discussImageUrls);
        recommendMessageBody
                .setFollow(activity.getString(R.string.im_fw_star_follow_count, filmBean.followersCount));
        recommendMessageBody.setRelatedType(ImConstants.TargetType.MOVIE.getValue());
        recommendMessageBody.setScheme(SchemeHandler.movieDetailUrl(filmBean.filmId));
        recommendMessageBody.setRecommendRate(filmBean.recommendRate);
        shareDialog.setImMessageAndChatType(recommendMessageBody, ImConstants.MessageType.FW_COMPLEX);
        shareDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Uses the Chinese name field and the MOVIE_STAR type.
     */
    public static void showActorShareDialog(final FragmentActivity activity, final ActorDetailShareBean actorBean,
            final ShareBean shareBean, ShareListener listener, BaseDialogFragment.DismissListener dismissListener) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMode(0);
        shareDialog.setMessage(buildEncodedMessage(activity, shareBean));
        shareDialog.setShareListener(listener);
        shareDialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(); });
        IMFWComplexMessageBody recommendMessageBody = new IMFWComplexMessageBody();
        recommendMessageBody.setIcon(actorBean.image);
        recommendMessageBody.setName(actorBean.nameCn);
        shareDialog.setImageUrls(actorBean.discussImageUrls);
        recommendMessageBody
                .setFollow(activity.getString(R.string.im_fw_star_follow_count, actorBean.follwersCount));
        recommendMessageBody.setRelatedType(ImConstants.TargetType.MOVIE_STAR.getValue());
        recommendMessageBody.setScheme(SchemeHandler.movieStarUrl(actorBean.id));
        shareDialog.setImMessageAndChatType(recommendMessageBody, ImConstants.MessageType.FW_COMPLEX);
        shareDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Topic cards carry no follow line.
     */
    public static void showTopicShareDialog(final FragmentActivity activity, TopicDetailBean topicBean, ShareBean shareBean,
            ShareListener listener, BaseDialogFragment.DismissListener dismissListener) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMode(0);
        shareDialog.setMessage(buildEncodedMessage(activity, shareBean));
        shareDialog.setShareListener(listener);
        shareDialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(); });
        IMFWComplexMessageBody recommendMessageBody = new IMFWComplexMessageBody();
        recommendMessageBody.setIcon(topicBean.topicImage);
        recommendMessageBody.setName(topicBean.topicTitle);
        shareDialog.setImageUrls(topicBean.discussImageUrls);
        recommendMessageBody.setRelatedType(ImConstants.TargetType.TOPIC.getValue());
        recommendMessageBody.setScheme(SchemeHandler.topicDetailUrl(topicBean.topicId));
        shareDialog.setImMessageAndChatType(recommendMessageBody, ImConstants.MessageType.FW_COMPLEX);
        shareDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * The card kind depends on the feed's content, checked in this order: live first, then a
     * dynamic film, then a plain feed. Only the live branch uses the raw message; the others use
     * the encoded one.
     */
    public static void showFeedShareDialog(final FragmentActivity activity, final FeedItemBean feedBean,
            final ShareBean shareBean, ShareListener listener, BaseDialogFragment.DismissListener dismissListener) {
        // Every branch of the if/else below assigns both values, so body is non-null when it is
        // used after the branches.
        IMFWBaseMessageBody body = null;
        ImConstants.MessageType type =  null;

        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMode(0);
        shareDialog.setShareListener(listener);
        shareDialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(); });
        if (feedBean.hasLive()) {
            shareDialog.setMessage(buildRawMessage(activity, shareBean));
            IMFWLiveMessageBody liveBody = new IMFWLiveMessageBody();
            liveBody.setCount(feedBean.live.liveWathersDesc);
            liveBody.setState(feedBean.live.status);
            body = liveBody;
            type = ImConstants.MessageType.FW_LIVE;
        } else if (feedBean.hasDynamicFilm()) {
            shareDialog.setMessage(buildEncodedMessage(activity, shareBean));
            IMFWMovieCommentMessageBody commentBody = new IMFWMovieCommentMessageBody();
            commentBody.setRecState(feedBean.feed.movie.recommendStatus);
            commentBody.setText(feedBean.feed.movie.name);
            // The type is 2 when the feed has a video and 1 otherwise; the plain-feed branch uses
            // the same rule.
            commentBody.setType(feedBean.hasVideo() ? 2 : 1);
            body = commentBody;
            type = ImConstants.MessageType.FW_MOVIE_COMMENT;
        } else {
            shareDialog.setMessage(buildEncodedMessage(activity, shareBean));
            IMFWFeedMessageBody feedBody = new IMFWFeedMessageBody();
            // The text is empty when the feed has no dynamic content.
            feedBody.setText(feedBean.hasDynamic() ? feedBean.feed.content : "");
            feedBody.setType(feedBean.hasVideo() ? 2 : 1);
            body = feedBody;
            type = ImConstants.MessageType.FW_FEED;
        }
        body.setIcon(feedBean.headImg);
        body.setName(feedBean.name);
        String scheme;
        // The card header's link depends on relatedType: 1 opens the film detail, with the id
        // converted to a string, 2 opens the movie star, and any other value opens the user
        // detail.
        if (feedBean.relatedType == 1) {
            scheme = SchemeHandler.movieDetailUrl(String.valueOf(feedBean.relatedId));
        } else if (feedBean.relatedType == 2) {
            scheme = SchemeHandler.movieStarUrl(feedBean.relatedId);
        } else {
            scheme = SchemeHandler.userDetailUrl(feedBean.relatedId);
        }
        body.setScheme(scheme);
        
        // Sets the content image and its tap target. A live feed gets its cover and room link, and
        // a video feed gets the video cover and feed detail. Otherwise the first feed image is
        // used if there is one, and the content image is left unset when the list is empty.
        if (feedBean.hasLive()) {
            body.setContentImg(feedBean.live.image);
            body.setContentScheme(SchemeHandler.roomUrl(feedBean.live.liveId, feedBean.live.roomType));
        } else if (feedBean.hasVideo()) {
            body.setContentImg(feedBean.video.image);
            body.setContentScheme(SchemeHandler.feedDetailUrl(feedBean.feedId));
        } else {
            if (!CollectionUtils.isEmpty(feedBean.feedImages)) {
                body.setContentImg(feedBean.feedImages.get(0));
            }
            body.setContentScheme(SchemeHandler.feedDetailUrl(feedBean.feedId));
        }
        // feed related type -> IM target type
        body.setRelatedType(feedBean.relatedType == 4 ? 1 : feedBean.relatedType == 1 ? 4 : 2);
        // The mapping above sends feed type 4 to 1, 1 to 4 and every other value, including 2, to
        // 2. These raw numbers become the card's relatedType.
        shareDialog.setImMessageAndChatType(body, type);
        shareDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * The live card's header link depends on liveType: type 1 opens the room, and any other value
     * opens the host's user page. The content link always opens the room.
     */
    public static void showLiveShareDialog(final FragmentActivity activity, LiveShareBean liveBean,
            final ShareBean shareBean, ShareListener listener, BaseDialogFragment.DismissListener dismissListener) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMode(0);
        shareDialog.setMessage(buildRawMessage(activity, shareBean));
        shareDialog.setShareListener(listener);
        shareDialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(); });
        IMFWLiveMessageBody liveBody = new IMFWLiveMessageBody();
        liveBody.setIcon(liveBean.userAvatarUrl);
        liveBody.setName(liveBean.userName);
        liveBody.setContentImg(liveBean.liveIcon);
        if (liveBean.liveType == 1) {
            liveBody.setScheme(SchemeHandler.roomUrl(liveBean.roomNum, liveBean.liveType));
        } else {
            liveBody.setScheme(SchemeHandler.userDetailUrl(liveBean.userId));
        }
        liveBody.setRelatedType(ImConstants.TargetType.USER.getValue());
        liveBody.setState(liveBean.state);
        liveBody.setCount(liveBean.onlineCount);
        liveBody.setContentScheme(SchemeHandler.roomUrl(liveBean.roomNum, liveBean.liveType));
        shareDialog.setImMessageAndChatType(liveBody, ImConstants.MessageType.FW_LIVE);

        if (shareDialog.isAdded() || shareDialog.isVisible()) {
            shareDialog.dismiss();
        }

        shareDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * The game card carries only the theme name and an invite link built from the whole bean, with
     * no icon or name.
     */
    public static void showGameInviteShareDialog(FragmentActivity activity, GameInviteBean gameInviteBean,
            final ShareBean shareBean, ShareListener listener, BaseDialogFragment.DismissListener dismissListener) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMode(0);
        shareDialog.setMessage(buildEncodedMessage(activity, shareBean));
        shareDialog.setShareListener(listener);
        shareDialog.setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(); });
        IMFWGuessmovieGameMessageBody gameBody = new IMFWGuessmovieGameMessageBody();
        gameBody.setText(gameInviteBean.themeName);
        gameBody.setScheme(SchemeHandler.gameInviteUrl(gameInviteBean));
        shareDialog.setImMessageAndChatType(gameBody, ImConstants.MessageType.FW_GUESS_MOVIE_GAME);

        if (shareDialog.isAdded() || shareDialog.isVisible()) {
            shareDialog.dismiss();
        }

        shareDialog.show(activity.getSupportFragmentManager());
    }
}
