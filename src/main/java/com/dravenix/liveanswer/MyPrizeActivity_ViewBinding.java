/*
 * Binds MyPrizeActivity's views with ButterKnife: the constructor fills five view fields on the
 * activity and wires seven clickable views to its onClick through debounced listeners, keeping
 * each clickable view so unbind can detach it. unbind must run once; it nulls the activity's
 * fields and this binding's view references, and a second call throws IllegalStateException.
 */
package com.dravenix.liveanswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPrizeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind; a null target is what marks the binding
     * as already cleared.
     */
    private MyPrizeActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; none of them is assigned to
     * a field on the activity.
     */
    private View backView;

    private View shareWechatView;

    private View shareCircleView;

    private View shareQqView;

    private View shareWeboView;

    private View buyOrderView;

    private View goodsOrderView;

    public MyPrizeActivity_ViewBinding(MyPrizeActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: ButterKnife's Utils throws if the id is missing from source or
        // the view has the wrong type, naming the field in the message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.act_my_prize_list_view, "field 'mListView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_my_prize_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mUserIv = Utils.findRequiredViewAsType(source, R.id.act_my_prize_user_iv, "field 'mUserIv'", ImageView.class);
        target.mBaseRoot = Utils.findRequiredViewAsType(source, R.id.base_my_prize_empty_root, "field 'mBaseRoot'", LinearLayout.class);
        target.mBtnRoot = Utils.findRequiredViewAsType(source, R.id.act_my_prize_buy_order_layout, "field 'mBtnRoot'", LinearLayout.class);
        // All seven clicks go to the same target.onClick, which switches on the view id; the
        // debouncing base class drops further taps until the main thread re-enables it.
        view = Utils.findRequiredView(source, R.id.act_my_prize_back_iv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.act_my_prize_buy_order_tv, "method 'onClick'");
        buyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_my_prize_goods_order_tv, "method 'onClick'");
        goodsOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(){
        MyPrizeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // The activity's five view fields are cleared so it no longer refers to views of the
        // released layout.
        target.mListView = null;
        target.mRefreshLayout = null;
        target.mUserIv = null;
        target.mBaseRoot = null;
        target.mBtnRoot = null;

        // Each listener is set to null before its reference is dropped, since the anonymous
        // listeners hold the activity and would keep it reachable from the views.
        backView.setOnClickListener(null);
        backView = null;
        shareWechatView.setOnClickListener(null);
        shareWechatView = null;
        shareCircleView.setOnClickListener(null);
        shareCircleView = null;
        shareQqView.setOnClickListener(null);
        shareQqView = null;
        shareWeboView.setOnClickListener(null);
        shareWeboView = null;
        buyOrderView.setOnClickListener(null);
        buyOrderView = null;
        goodsOrderView.setOnClickListener(null);
        goodsOrderView = null;
    }
}
