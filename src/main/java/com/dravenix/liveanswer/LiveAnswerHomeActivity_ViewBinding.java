/*
 * Binds LiveAnswerHomeActivity's views with ButterKnife. The constructor fills seventeen view
 * fields on the activity and gives fourteen views a debounced click listener that forwards to the
 * activity's onClick. Four of those clickable views are also activity fields, and every clickable
 * view is kept here so unbind can detach its listener. All lookups are required, so a layout
 * missing any id fails while the binding is built. unbind must be called once: it nulls the target
 * first, then the activity's fields and the kept views, and a repeat call throws
 * IllegalStateException.
 */
package com.dravenix.liveanswer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class LiveAnswerHomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it to refuse a second call.
     */
    private LiveAnswerHomeActivity target;

    /**
     * Each View field from here on holds a view that this binding gave a click listener, kept only
     * so unbind can clear that listener.
     */
    private View goBtnView;

    private View userAvatarView;

    private View userNameView;

    private View inputCodeBtnView;

    private View logoView;

    private View ruleView;

    private View myPrizeView;

    private View myHeartView;

    private View shareWechatView;

    private View shareCircleView;

    private View shareQqView;

    private View shareWeboView;

    private View backBtnView;

    private View prizeRankingView;

    public LiveAnswerHomeActivity_ViewBinding(LiveAnswerHomeActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view between lookup, cast and listener
        // setup.
        View view;
        // findRequiredViewAsType both finds and casts the view; if the id is missing or the type
        // differs, the quoted text names the field in the exception.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_root_sv, "field 'mRootLayout'", ViewGroup.class);
        target.mBonusLayout = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_bonus_ll, "field 'mBonusLayout'", ViewGroup.class);
        // The divider is bound as a plain View, so no cast is needed.
        target.mBonusDivideView = Utils.findRequiredView(source, R.id.act_live_answer_home_bonus_divide_view, "field 'mBonusDivideView'");
        target.mBonusTitleTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_bonus_title_tv, "field 'mBonusTitleTv'", TextView.class);
        target.mBonusContentTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_bonus_content_tv, "field 'mBonusContentTv'", TextView.class);
        target.mBonusBottomTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_bonus_max_hint_tv, "field 'mBonusBottomTv'", TextView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_date_tv, "field 'mDateTv'", TextView.class);
        target.mStateHintTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_state_hint_tv, "field 'mStateHintTv'", TextView.class);
        // A view that is both a field and a click target is looked up once as a plain View, cast
        // for the field, then given a listener, so the field and the kept view are the same
        // object.
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_go_btn_tv, "field 'mGoBtnTv' and method 'onClick'");
        target.mGoBtnTv = Utils.castView(view, R.id.act_live_answer_home_go_btn_tv, "field 'mGoBtnTv'", TextView.class);
        goBtnView = view;
        // Every listener forwards to the single target.onClick, which has to tell the views apart
        // by id; the debouncing base class drops further taps until the main thread re-enables it,
        // so a quick double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_user_avatar_iv, "field 'mUserAvatarIv' and method 'onClick'");
        target.mUserAvatarIv = Utils.castView(view, R.id.act_live_answer_home_user_avatar_iv, "field 'mUserAvatarIv'", ImageView.class);
        userAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_user_name_tv, "field 'mUserNameTv' and method 'onClick'");
        target.mUserNameTv = Utils.castView(view, R.id.act_live_answer_home_user_name_tv, "field 'mUserNameTv'", TextView.class);
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        target.mMyPrizeCountTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_my_prize_count_tv, "field 'mMyPrizeCountTv'", TextView.class);
        target.mMyPrizeTitleTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_my_prize_title_tv, "field 'mMyPrizeTitleTv'", TextView.class);
        target.mMyHeartCountTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_my_heart_count_tv, "field 'mMyHeartCountTv'", TextView.class);
        target.mMyHeartTitleTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_my_heart_title_tv, "field 'mMyHeartTitleTv'", TextView.class);
        target.mMyCodeTv = Utils.findRequiredViewAsType(source, R.id.act_live_answer_home_my_code_tv, "field 'mMyCodeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_btn_input_code_tv, "field 'mInputCodeBtnTv' and method 'onClick'");
        target.mInputCodeBtnTv = Utils.castView(view, R.id.act_live_answer_home_btn_input_code_tv, "field 'mInputCodeBtnTv'", TextView.class);
        inputCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        // From here on the views are click targets only and get no field on the activity, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_logo_iv, "method 'onClick'");
        logoView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_rule_tv, "method 'onClick'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_my_prize_ll, "method 'onClick'");
        myPrizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_my_heart_ll, "method 'onClick'");
        myHeartView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        // The four share layouts go through the same onClick as every other view here, so the
        // activity must also distinguish these four ids.
        view = Utils.findRequiredView(source, R.id.layout_share_wechat_ll, "method 'onClick'");
        shareWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_circle_ll, "method 'onClick'");
        shareCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_qq_ll, "method 'onClick'");
        shareQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_webo_ll, "method 'onClick'");
        shareWeboView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_back_btn_iv, "method 'onClick'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_live_answer_home_btn_prize_ranking_tv, "method 'onClick'");
        prizeRankingView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(){
        // Copies target to a local so the fields can still be cleared after this.target is nulled.
        LiveAnswerHomeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling target before anything else is what makes any later unbind call fail with the
        // exception above.
        this.target = null;

        // Clears all seventeen activity fields so the activity no longer refers to views of the
        // released layout.
        target.mRootLayout = null;
        target.mBonusLayout = null;
        target.mBonusDivideView = null;
        target.mBonusTitleTv = null;
        target.mBonusContentTv = null;
        target.mBonusBottomTv = null;
        target.mDateTv = null;
        target.mStateHintTv = null;
        target.mGoBtnTv = null;
        target.mUserAvatarIv = null;
        target.mUserNameTv = null;
        target.mMyPrizeCountTv = null;
        target.mMyPrizeTitleTv = null;
        target.mMyHeartCountTv = null;
        target.mMyHeartTitleTv = null;
        target.mMyCodeTv = null;
        target.mInputCodeBtnTv = null;

        // Each listener is removed before its view reference is dropped; the anonymous listeners
        // hold the activity, so leaving them set would keep it reachable from the views.
        goBtnView.setOnClickListener(null);
        goBtnView = null;
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        inputCodeBtnView.setOnClickListener(null);
        inputCodeBtnView = null;
        logoView.setOnClickListener(null);
        logoView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
        myPrizeView.setOnClickListener(null);
        myPrizeView = null;
        myHeartView.setOnClickListener(null);
        myHeartView = null;
        shareWechatView.setOnClickListener(null);
        shareWechatView = null;
        shareCircleView.setOnClickListener(null);
        shareCircleView = null;
        shareQqView.setOnClickListener(null);
        shareQqView = null;
        shareWeboView.setOnClickListener(null);
        shareWeboView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        prizeRankingView.setOnClickListener(null);
        prizeRankingView = null;
    }
}
