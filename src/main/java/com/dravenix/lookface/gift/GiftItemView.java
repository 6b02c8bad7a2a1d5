/*
 * Builds one gift row and plays its entrance as a chain: the avatar scales in, then the sender,
 * gift name and panel slide in, then the count and gift icon appear, a lamp-shade animation loops
 * and the count climbs. The count view's tag holds the number currently shown, starting at 1. The
 * AnimMessage set as the row's own tag holds the total and the last update time. animateCombo
 * raises the shown number to the total one pulse at a time and refreshes the update time, which
 * the controller's timer uses to decide when the row is stale.
 */
package com.dravenix.lookface.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;

/**
 * @desc :礼物动画项
 */
public class GiftItemView extends RelativeLayout {

    private ScaleAnimation iconScaleAnimation;
    private TranslateAnimation giftInAnimation;
    private TranslateAnimation usernameInAnimation;
    private TranslateAnimation giftNameInAnimation;
    /**
     * The message also becomes this view's tag, and the controller reads and updates it through
     * getTag.
     */
    private AnimMessage message;

    public GiftItemView(Context context, AnimMessage message) {
        super(context);
        this.message = message;
        initViews();
    }

    private void initViews() {
        giftInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(),
                R.anim.lp_gift_in);
        iconScaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(),
                R.anim.lp_icon_scale);
        usernameInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(),
                R.anim.lp_username_in);
        giftNameInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(),
                R.anim.lp_giftname_in);
        // Inflates the row layout with this view as its attached parent.
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_gift_animal, this);

        // Wrap-content LinearLayout params suit the vertical container that the controller adds
        // rows to.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final MagicTextView giftNum = (MagicTextView) findViewById(R.id.giftNum);
        final TextView sendUser = (TextView) findViewById(R.id.send_user);
        TextView toUser = (TextView) findViewById(R.id.to_username);
        final TextView giftName = (TextView) findViewById(R.id.gift_name);
        final ImageView gift = (ImageView) findViewById(R.id.ivgift);
        final RelativeLayout parent = (RelativeLayout) findViewById(R.id.rlparent);
        final ImageView lampShade = (ImageView) findViewById(R.id.view_lamp_shade);
        ImageView userIcon = (ImageView) findViewById(R.id.user_icon);
        giftName.setText(message.getGiftName());
        toUser.setText(message.getToUserName());
        sendUser.setText(message.getUserName());
        // The avatar is loaded as a 38dp square cropped to a circle, with the default icon shown
        // while loading and on error.
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(MScreenUtils.dp2px(getContext(), 38), MScreenUtils.dp2px(getContext(), 38))
                .load(message.getHeadUrl())
                .view(userIcon).cropCircle()
                .placeholder(R.drawable.icon_gift_user_default)
                .error(R.drawable.icon_gift_user_default).showload();
        ImageHelper.with().view(gift).load(message.getImagePath()).showload();
        userIcon.startAnimation(iconScaleAnimation);
        // The count starts at 1, and the combo chain raises it toward the message's gift count.
        giftNum.setTag(1);
        // Stamps the creation time so the timer's 1200 ms idle check starts from now.
        message.setUpdateTime(System.currentTimeMillis());
        this.setTag(message);
        final Animation lampShadeAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.lp_lamp_shade);
        // Stage two: the sender, gift name and panel are made visible and slide in only once the
        // avatar scale ends.
        iconScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sendUser.setVisibility(VISIBLE);
                giftName.setVisibility(VISIBLE);
                parent.setVisibility(VISIBLE);
                parent.startAnimation(giftInAnimation);
                sendUser.startAnimation(usernameInAnimation);
                giftName.startAnimation(giftNameInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Stage three, after the panel has slid in: show the lamp shade, count and gift icon, then
        // start counting up from x1.
        giftInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lampShade.setVisibility(VISIBLE);
                lampShade.startAnimation(lampShadeAnimation);
                giftNum.setVisibility(VISIBLE);
                gift.setVisibility(VISIBLE);
                giftNum.setText("x" + giftNum.getTag());
                animateCombo(giftNum);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Restarting on each end keeps the lamp shade looping for the life of the view.
        lampShadeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (lampShade != null)
                    lampShade.startAnimation(lampShadeAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * One pulse scales the count from 1.8x back to 1x over 300 ms with an overshoot.
     */
    public void animateCombo(final View giftNum) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftNum, "scaleX", 1.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftNum, "scaleY", 1.8f, 1f);
        AnimatorSet combo = new AnimatorSet();
        combo.setDuration(300);
        combo.setInterpolator(new OvershootInterpolator());
        combo.playTogether(scaleX, scaleY);
        combo.start();
        combo.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((AnimMessage) GiftItemView.this.getTag()).setUpdateTime(System.currentTimeMillis());
                // Example with a total of 3: the tag goes 1 to 2 (shows x2), then 2 to 3 (shows
                // x3), then 3 to 4, which exceeds 3. Counting stops, the combo is marked over, and
                // the tag is left one past the total.
                giftNum.setTag((Integer) giftNum.getTag() + 1);
                if ((Integer) giftNum.getTag() <= ((AnimMessage) GiftItemView.this.getTag()).getGiftNum()) {
                    ((MagicTextView) giftNum).setText("x" + giftNum.getTag());
                    animateCombo(giftNum);
                } else {
                    ((AnimMessage) GiftItemView.this.getTag()).setComboAnimationOver(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

}
