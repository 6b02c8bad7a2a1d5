/*
 * Binds chat messages to a RecyclerView list, with one layout per view type. A MultiTypeDelegate
 * set up in the constructor turns each message into a type from its content type and from whether
 * its sender is the current user, and that type picks the layout. convert hands each row to
 * bindItem, which fills the content for that type and then runs the shared avatar, timestamp,
 * sender-name and send-status binders. Pixel sizes are worked out once from dp in the constructor
 * and reused while binding. Tapped child views are registered with addOnClickListener so the
 * adapter's owner receives those clicks.
 */
package com.dravenix.lookface.ui.im;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageLoadStrategyManager;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.json.ImUtils;
import com.dravenix.im.models.IMFWBaseMessageBody;
import com.dravenix.im.models.IMFWComplexMessageBody;
import com.dravenix.im.models.IMFWFeedMessageBody;
import com.dravenix.im.models.IMFWGuessmovieGameMessageBody;
import com.dravenix.im.models.IMFWLiveMessageBody;
import com.dravenix.im.models.IMFWMovieCommentMessageBody;
import com.dravenix.im.models.IMImgMessageBody;
import com.dravenix.im.models.IMNotificationMessageBody;
import com.dravenix.im.models.IMTxtMessageBody;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.ForegroundImageView;

class ImMessageAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
    // 头像大小
    private int avatarSize;
    // 复杂转发 公用头像大小
    private int headerAvatarSize;
    // 复杂转发 公用间距
    private int iconPadding;
    // 图片最小尺寸
    private int minImageSize;
    // 图片最大尺寸
    private int maxImageSize;

    /**
     * Compared with each message's sender id to tell sent messages from received ones, which picks
     * the layout, the avatar source and whether send status is shown.
     */
    private long currentUserId;
    /**
     * Affects only received messages; when true, bindSenderName shows the sender's nickname on
     * them.
     */
    private boolean showSenderName;

    ImMessageAdapter(long currentUserId, boolean showSenderName) {
        // No initial list is passed; messages are supplied to the adapter afterwards.
        super(null);

        this.currentUserId = currentUserId;
        this.showSenderName = showSenderName;

        // The chat avatar and the minimum image side are both 40dp and the maximum image side is
        // 160dp, so at a density of 2 images end up between 80 and 320 pixels per side.
        this.avatarSize = MScreenUtils.dp2px(App.getInstance(), 40.0F);
        headerAvatarSize = MScreenUtils.dp2px(App.getInstance(), 25.0F);
        // Gap between the forward header's name and its badge icon, one fifth of the header
        // avatar: 25dp at density 2 is 50px, giving 10px.
        iconPadding = headerAvatarSize / 5;
        this.minImageSize = MScreenUtils.dp2px(App.getInstance(), 40.0F);
        this.maxImageSize = MScreenUtils.dp2px(App.getInstance(), 160.0F);

        MultiTypeDelegate<IMMessage> multiTypeDelegate = new MultiTypeDelegate<IMMessage>() {
            @Override
            protected int getItemType(IMMessage entity) {
                return resolveItemType(entity);
            }

            protected int resolveItemType(IMMessage message) {
                // Content types not listed here keep -1, which is registered to the unknown-item
                // layout. Sent rows get the odd type in each pair and received rows the even one,
                // for example 1 for a sent text and 0 for a received one; notifications are 4
                // either way.
                int type = -1;
                boolean isSend = message.getSenderId() == ImMessageAdapter.this.currentUserId; // 是：个人发送
                switch(message.getContentType()) {
                    case TXT:
                        type = isSend ? 1 : 0;
                        break;
                    case IMG:
                        type = isSend ? 3 : 2;
                        break;
                    case NOTIFICATION:
                        type = 4;
                        break;
                    case FW_LIVE:
                        type = isSend ? 5 : 6;
                        break;
                    case FW_FEED:
                        type = isSend ? 7 : 8;
                        break;
                    case FW_MOVIE_COMMENT:
                        type = isSend ? 9 : 10;
                        break;
                    case FW_COMPLEX:
                        type = isSend ? 11 : 12;
                        break;
                    case FW_GUESS_MOVIE_GAME:
                        type = isSend ? 13 : 14;
                        break;
                }
                return type;
            }
        };

        setMultiTypeDelegate(multiTypeDelegate);
        multiTypeDelegate.registerItemType(1, R.layout.chat_item_send_txt);
        multiTypeDelegate.registerItemType(0, R.layout.chat_item_receive_txt);
        multiTypeDelegate.registerItemType(3, R.layout.chat_item_send_img);
        multiTypeDelegate.registerItemType(2, R.layout.chat_item_receive_img);
        multiTypeDelegate.registerItemType(4, R.layout.chat_item_notification);

        multiTypeDelegate.registerItemType(5, R.layout.chat_item_send_fw_live);
        multiTypeDelegate.registerItemType(6, R.layout.chat_item_receive_fw_live);

        multiTypeDelegate.registerItemType(7, R.layout.chat_item_send_fw_feed);
        multiTypeDelegate.registerItemType(8, R.layout.chat_item_receive_fw_feed);

        multiTypeDelegate.registerItemType(9, R.layout.chat_item_send_fw_movie_comment);
        multiTypeDelegate.registerItemType(10, R.layout.chat_item_receive_fw_movie_comment);

        multiTypeDelegate.registerItemType(11, R.layout.chat_item_send_fw_complex);
        multiTypeDelegate.registerItemType(12, R.layout.chat_item_receive_fw_complex);

        multiTypeDelegate.registerItemType(13, R.layout.chat_item_send_fw_guess_movie_game);
        multiTypeDelegate.registerItemType(14, R.layout.chat_item_receive_fw_guess_movie_game);

        multiTypeDelegate.registerItemType(-1, R.layout.chat_item_unknown);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMessage item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, IMMessage message) {
        // The holder's view type is the one resolveItemType gave this message, so it also decides
        // which body class the binder casts to. Sent and received forwarded rows share one binder,
        // so both layouts are read through the same view ids. Type -1 returns before the shared
        // binders and gets nothing bound; type 4 reaches them, but only bindTimestamp acts on it.
        switch (holder.getItemViewType()) {
            case 1:
                bindSendText(holder, message);
                break;
            case 0:
                bindReceiveText(holder, message);
                break;
            // Sent images go straight to bindImage; received ones reach the same code through
            // bindReceiveImage.
            case 3:
                bindImage(holder, message);
                break;
            case 2:
                bindReceiveImage(holder, message);
                break;
            case 4:
                bindNotification(holder, message);
                break;
            case 5:
            case 6:
                bindLive(holder, message);
                break;
            case 7:
            case 8:
                bindFeed(holder, message);
                break;
            case 9:
            case 10:
                bindMovieComment(holder, message);
                break;
            case 11:
            case 12:
                bindComplex(holder, message);
                break;
            case 13:
            case 14:
                bindGuessGame(holder, message);
                break;
            default:
                return;
        }
        // These run after the content binder, and each checks the view type itself and skips the
        // rows it does not apply to.
        bindAvatar(holder, message);
        bindTimestamp(holder, message);
        bindSenderName(holder, message);
        bindSendStatus(holder, message);
    }

    private void bindComplex(BaseViewHolder holder, IMMessage message) {
        // The cast relies on FW_COMPLEX messages carrying an IMFWComplexMessageBody; any other
        // body class throws ClassCastException here, and the same holds for the casts in the other
        // binders.
        IMFWComplexMessageBody body = (IMFWComplexMessageBody) message.getBody();
        bindForwardHeader(holder, body);
        holder.addOnClickListener(R.id.item_fw_content_rl);
        ImageView complexIv = holder.getView(R.id.item_fw_complex_iv);
        ImageHelper.with(mContext).view(complexIv).load(body.getContentImg()).showload();
    }

    /**
     * Unlike the other forwarded rows, the guess-game row gets no forward header or image: it only
     * registers the content click and formats the body text into the film-name string.
     */
    private void bindGuessGame(BaseViewHolder holder, IMMessage message) {
        holder.addOnClickListener(R.id.item_fw_content_rl);
        IMFWGuessmovieGameMessageBody body = (IMFWGuessmovieGameMessageBody) message.getBody();
        TextView contentTextTv = holder.getView(R.id.fw_guess_movie_text_tv);
        contentTextTv.setText(mContext.getString(R.string.im_film_name_append, body.getText()));
    }

    private void bindMovieComment(BaseViewHolder holder, IMMessage message) {
        IMFWMovieCommentMessageBody body = (IMFWMovieCommentMessageBody) message.getBody();
        bindForwardHeader(holder, body);
        holder.addOnClickListener(R.id.item_fw_content_rl);

        ForegroundImageView commentIv = holder.getView(R.id.item_fw_movie_comment_iv);
        ImageHelper.with(mContext).view(commentIv).load(body.getContentImg()).showload();

        // Body type 2 overlays a play icon on the image. Any other type clears the foreground so a
        // recycled view does not keep an earlier row's icon.
        if (body.getType() == 2) {
            commentIv.setForegroundResource(R.drawable.common_icon_play);
        } else {
            commentIv.setForeground(null);
        }

        bindFooter(holder, body);
    }

    /**
     * Fills the footer shared by forwarded feeds and movie comments; for any other body class,
     * only the recommend icon is touched.
     */
    private void bindFooter(BaseViewHolder holder, IMFWBaseMessageBody body) {
        View recommendIv = holder.getView(R.id.item_child_movie_recommend_iv);
        TextView footerTextTv = holder.getView(R.id.item_child_fw_footer_text_tv);
        View footerContainerLl = holder.getView(R.id.item_child_fw_footer_ll);

        // Hidden first, so only a movie comment with a positive recState shows it: a value of 1
        // shows it selected, and 2 or more shows it unselected.
        recommendIv.setVisibility(View.GONE);
        if (body instanceof IMFWMovieCommentMessageBody) {
            IMFWMovieCommentMessageBody commentMessageBody = (IMFWMovieCommentMessageBody) body;
            if (commentMessageBody.getRecState() > 0) {
                recommendIv.setVisibility(View.VISIBLE);
                recommendIv.setSelected(commentMessageBody.getRecState() == 1);
            }
            footerTextTv.setText(mContext.getString(R.string.im_film_name_append, commentMessageBody.getText()));
        } else if (body instanceof IMFWFeedMessageBody) {
            IMFWFeedMessageBody feedMessageBody = (IMFWFeedMessageBody) body;
            // A feed with no text hides the whole footer. Otherwise the container is set visible
            // again, since a recycled row may have hidden it.
            if (TextUtils.isEmpty(feedMessageBody.getText())) {
                footerContainerLl.setVisibility(View.GONE);
            } else {
                footerContainerLl.setVisibility(View.VISIBLE);
                footerTextTv.setText(feedMessageBody.getText());
            }
        }
    }

    private void bindFeed(BaseViewHolder holder, IMMessage message) {
        IMFWFeedMessageBody body = (IMFWFeedMessageBody) message.getBody();
        bindForwardHeader(holder, body);
        holder.addOnClickListener(R.id.item_fw_content_rl);

        ForegroundImageView feedIv = holder.getView(R.id.item_fw_feed_iv);
        ImageHelper.with(mContext).view(feedIv).load(body.getContentImg()).showload();

        if (body.getType() == 2) {
            feedIv.setForegroundResource(R.drawable.common_icon_play);
        } else {
            feedIv.setForeground(null);
        }

        bindFooter(holder, body);
    }

    private void bindLive(BaseViewHolder holder, IMMessage message) {
        IMFWLiveMessageBody body = (IMFWLiveMessageBody) message.getBody();
        bindForwardHeader(holder, body);
        holder.addOnClickListener(R.id.item_fw_content_rl);

        ImageView liveIv = holder.getView(R.id.item_fw_live_iv);
        ImageHelper.with(mContext).view(liveIv).load(body.getContentImg()).showload();

        TextView watchCountTv = holder.getView(R.id.item_fw_live_watch_count_tv);
        TextView stateTv = holder.getView(R.id.item_fw_live_state_tv);

        // State 1 shows the living label and any other value shows the ended label; the count is
        // formatted into the watch-count string.
        stateTv.setText(body.getState() == 1 ? R.string.state_living : R.string.state_live_end);
        watchCountTv.setText(mContext.getString(R.string.im_fw_live_watch_count, body.getCount()));
    }

    /**
     * The recommend-rate label starts hidden. It is shown only for a complex body whose related
     * type is MOVIE and whose recommendRate is not empty; the other forwarded bodies never show
     * it.
     */
    private void bindForwardHeader(BaseViewHolder holder, IMFWBaseMessageBody body) {
        holder.addOnClickListener(R.id.fw_common_header);

        ImageView headerIv = holder.getView(R.id.item_child_user_header_iv);
        TextView userNameTv = holder.getView(R.id.item_child_user_name_tv);
        TextView followTv = holder.getView(R.id.item_child_user_follow_tv);
        TextView recRateTv = holder.getView(R.id.item_fw_header_rec_rate_tv);
        recRateTv.setVisibility(View.GONE);
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).placeholder(R.drawable.icon_round_default_avatar).cropCircle().override(headerAvatarSize, headerAvatarSize).view(headerIv).load(body.getIcon()).showload();
        userNameTv.setText(body.getName());

        if (TextUtils.isEmpty(body.getFollow())) {
            followTv.setVisibility(View.GONE);
        } else {
            followTv.setText(body.getFollow());
            followTv.setVisibility(View.VISIBLE);
        }
        int relatedType = body.getRelatedType();
        if (relatedType == ImConstants.TargetType.MOVIE_STAR.getValue()) {
            Drawable iconStarDrawable = mContext.getResources().getDrawable(R.drawable.icon_fw_header_star);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first
            // set to its intrinsic size; without that the icon would not appear.
            iconStarDrawable.setBounds(0, 0, iconStarDrawable.getIntrinsicWidth(), iconStarDrawable.getIntrinsicHeight());
            userNameTv.setCompoundDrawablePadding(iconPadding);
            userNameTv.setCompoundDrawables(null, null, iconStarDrawable, null);
        } else if (relatedType == ImConstants.TargetType.MOVIE.getValue()) {
            Drawable iconStarDrawable = mContext.getResources().getDrawable(R.drawable.icon_fw_header_movie);
            iconStarDrawable.setBounds(0, 0, iconStarDrawable.getIntrinsicWidth(), iconStarDrawable.getIntrinsicHeight());
            userNameTv.setCompoundDrawablePadding(iconPadding);
            userNameTv.setCompoundDrawables(null, null, iconStarDrawable, null);
            // 影评评分
            if (body instanceof IMFWComplexMessageBody) {
                IMFWComplexMessageBody complexMessageBody = (IMFWComplexMessageBody) body;
                if (TextUtils.isEmpty(complexMessageBody.recommendRate)) {
                    recRateTv.setVisibility(View.GONE);
                } else {
                    recRateTv.setVisibility(View.VISIBLE);
                    // A recommendRate of "85" is shown as "85%" inside the rate string.
                    recRateTv.setText(mContext.getString(R.string.im_fw_movie_rec_rate, complexMessageBody.recommendRate + "%"));
                }
            }
        } else {
            // Any other related type clears the icon and its padding, which a recycled row may
            // still carry.
            userNameTv.setCompoundDrawablePadding(0);
            userNameTv.setCompoundDrawables(null, null, null, null);
        }
    }

    private void bindNotification(BaseViewHolder holder, IMMessage message) {
        IMNotificationMessageBody body = (IMNotificationMessageBody) message.getBody();
        holder.setText(R.id.chat_item_notification_tv, body.getContent());
    }

    private void bindReceiveImage(BaseViewHolder holder, IMMessage message) {
        bindImage(holder, message);
    }

    private void bindImage(BaseViewHolder holder, IMMessage message) {
        IMImgMessageBody body = (IMImgMessageBody) message.getBody();
        ImageView contentIv = holder.getView(R.id.chat_item_img_content);
        loadImageContent(contentIv, body);
        holder.addOnClickListener(R.id.chat_item_img_content);
    }

    /**
     * 加载图片
     *
     * 较长边超过最大尺寸时按宽高比缩小到最大尺寸，宽高均不小于最小尺寸；
     * 以 "/" 开头的本地路径直接加载，否则按计算出的尺寸请求。
     */
    private void loadImageContent(ImageView iv, IMImgMessageBody body) {
        String url = body.getAvailablePath();
        int width = body.getWidth();
        int height = body.getHeight();

        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();

        // rate is width over height. With a height of 0 the width itself is used as the rate, so a
        // width of 2 or more counts as landscape, 1 as square and 0 as portrait.
        float rate = height == 0 ? width : (float) width / height;
        // Portrait: only a height above the maximum is scaled, and the width follows the ratio.
        // With a max of 320 and a min of 80, a 400x1600 image (rate 0.25) becomes 80x320, and a
        // 100x2000 image (rate 0.05) gets width 16, which is raised to 80.
        if (rate < 1.0f) { // 竖着的
            if (height > maxImageSize) {
                height = maxImageSize;
                width = (int) (height * rate);
                if (width < minImageSize) {
                    width = minImageSize;
                }
            }
        } else if (rate > 1.0f) { // 横着的
            if (width > maxImageSize) {
                width = maxImageSize;
                height = (int) (width / rate);
                if (height < minImageSize) {
                    height = minImageSize;
                }
            }
        } else {
            // Square: both sides are set to the maximum or to the minimum when out of range.
            if (height > maxImageSize) {
                width = height = maxImageSize;
            }
            if (height < minImageSize) {
                width = height = minImageSize;
            }
        }
        // Images within the maximum are never scaled above, so this final clamp raises any side
        // below the minimum. A 30x20 image (rate 1.5) passes through unchanged and ends as 80x80,
        // losing its ratio.
        if (width < minImageSize) {
            width = minImageSize;
        }
        if (height < minImageSize) {
            height = minImageSize;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        iv.setLayoutParams(layoutParams);
        if (url.startsWith("/")) {
            ImageHelper.with(mContext).placeholder(R.drawable.icon_im_chat_img_holder).error(R.drawable.icon_im_chat_img_load_fail).view(iv).load(url).showload();
        } else {
            ImageHelper.with(mContext, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).placeholder(R.drawable.icon_im_chat_img_holder).error(R.drawable.icon_im_chat_img_load_fail).override(width, height).view(iv).load(url).showload();
        }
    }

    private void bindSenderName(BaseViewHolder holder, IMMessage message) {
        if (holder.getItemViewType() == -1 || holder.getItemViewType() == 4) {
            return;
        }
        // Shown only for messages from others, and only when the adapter was built with
        // showSenderName; in BaseViewHolder.setGone, true makes the view visible. A null sender
        // gives an empty name.
        if (message.getSenderId() != currentUserId && showSenderName) {
            holder.setGone(R.id.chat_item_name_tv, true);
            IMUser session = message.getSender();
            holder.setText(R.id.chat_item_name_tv, session == null ? "" : session.getNickname());
        }
    }

    /**
     * 绑定 timestamp
     */
    private void bindTimestamp(BaseViewHolder holder, IMMessage message) {
        if (holder.getItemViewType() == -1) {
            return;
        }
        // The position comes from a linear indexOf over the data, so each bind walks the list, and
        // a message equal to an earlier one takes that earlier position. A message not in the data
        // leaves the timestamp view untouched.
        int location = getData().indexOf(message);
        if (location < 0) {
            return;
        }
        // The first row always shows its time. Later rows show it only when
        // ImUtils.isWithinFiveMinutes is false for the previous and current send times; a null
        // previous item hides it.
        if (location == 0) {
            holder.setGone(R.id.chat_item_timestamp, true);
            holder.setText(R.id.chat_item_timestamp, ImUtils.formatMessageTime(message.getSendTime()));
        } else {
            IMMessage lastMessage = getItem(location - 1);
            if (lastMessage == null
                    || ImUtils.isWithinFiveMinutes(lastMessage.getSendTime(), message.getSendTime())) {
                holder.setGone(R.id.chat_item_timestamp, false);
            } else {
                holder.setGone(R.id.chat_item_timestamp, true);
                holder.setText(R.id.chat_item_timestamp, ImUtils.formatMessageTime(message.getSendTime()));
            }
        }
    }

    /**
     * 绑定发送文字类型内容
     */
    private void bindSendText(BaseViewHolder holder, IMMessage message) {
        IMTxtMessageBody body = (IMTxtMessageBody) message.getBody();
        holder.setText(R.id.chat_item_txt_content, body.getContent());
    }

    private void bindSendStatus(BaseViewHolder holder, IMMessage message) {
        // Status applies only to the current user's own messages; notification and unknown rows
        // are skipped as well.
        if (message.getSenderId() != currentUserId) {
            return;
        }

        if (holder.getItemViewType() == -1 || holder.getItemViewType() == 4) {
            return;
        }

        ImConstants.SendStatus status = message.getStatus();
        // Failed: the error icon is shown and registered for clicks, and the sending label is
        // hidden. Sending: the reverse. Any other status hides both, so a row whose status changes
        // is corrected on its next bind.
        if (status == ImConstants.SendStatus.SEND_FAIL) {
            holder.setGone(R.id.chat_item_send_error_iv, true);
            holder.setGone(R.id.chat_item_sending_tv, false);
            holder.addOnClickListener(R.id.chat_item_send_error_iv);
        } else if (status == ImConstants.SendStatus.SENDING) {
            holder.setGone(R.id.chat_item_send_error_iv, false);
            holder.setGone(R.id.chat_item_sending_tv, true);
        } else {
            holder.setGone(R.id.chat_item_send_error_iv, false);
            holder.setGone(R.id.chat_item_sending_tv, false);
        }
    }

    /**
     * 绑定接收文字类型内容
     */
    private void bindReceiveText(BaseViewHolder holder, IMMessage message) {
        IMTxtMessageBody body = (IMTxtMessageBody) message.getBody();
        holder.setText(R.id.chat_item_txt_content, body.getContent());
    }

    /**
     * 绑定头像
     */
    private void bindAvatar(BaseViewHolder holder, IMMessage message) {
        if (holder.getItemViewType() == -1 || holder.getItemViewType() == 4) {
            return;
        }
        String avatarUrl;
        boolean isSelf = message.getSenderId() == currentUserId;
        int foregroundDrawableId = 0;
        boolean showForeground = true;
        // The current user's avatar and certification come from UserSession rather than from the
        // message; personal or official certification picks a badge overlay, and any other value
        // gives none.
        if (isSelf) {
            UserBaseInfoBean userInfoBean = UserSession.getInstance().getCurrentUser().userInfo;
            avatarUrl = userInfoBean.avatarUrlPic;
            if (userInfoBean.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
                foregroundDrawableId = R.drawable.icon_personal_rank_30;
            } else if (userInfoBean.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
                foregroundDrawableId = R.drawable.icon_official_rank_30;
            } else {
                showForeground = false;
            }
        } else {
            // For others, the sender's account type picks the same badges. A null sender gives an
            // empty avatar URL and no badge.
            IMUser conversation = message.getSender();
            avatarUrl = conversation == null ? "" : conversation.getAvatarUrl();
            if (conversation != null) {
                ImConstants.AccountType mode = conversation.getAccountType();
                if (mode == ImConstants.AccountType.PERSONAL) {
                    foregroundDrawableId = R.drawable.icon_personal_rank_30;
                } else if (mode == ImConstants.AccountType.OFFICIAL) {
                    foregroundDrawableId = R.drawable.icon_official_rank_30;
                } else {
                    showForeground = false;
                }
            } else {
                showForeground = false;
            }
        }

        ForegroundImageView avatarIv = holder.getView(R.id.chat_item_head_iv);
        // Without a badge the foreground is cleared, so a recycled avatar does not keep another
        // row's badge.
        if (showForeground) {
            avatarIv.setForegroundResource(foregroundDrawableId);
        } else {
            avatarIv.setForegroundDrawable(null);
        }
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).override(avatarSize, avatarSize).placeholder(R.drawable.icon_round_default_avatar).cropCircle().view(avatarIv).load(
                avatarUrl).showload();
        holder.addOnClickListener(R.id.chat_item_head_iv);
    }

    /**
     * Resumes or pauses ImageLoadStrategyManager loading for the adapter's context, and does
     * nothing while mContext is null.
     */
    void setImageLoadingActive(boolean active) {
        if (mContext != null) {
            if (active) {
                ImageLoadStrategyManager.getInstance().resume(mContext);
            } else {
                ImageLoadStrategyManager.getInstance().pause(mContext);
            }
        }
    }
}
