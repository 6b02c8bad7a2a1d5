/*
 * Layout panel that shows how many viewers answered correctly and pages through the winners'
 * avatars. Its child views are bound to the two fields once inflation finishes. setWinners then
 * builds a new WinnerPagerAdapter over at most the first twelve winners, three per page. show and
 * hide toggle the whole panel, and GONE also releases its layout space.
 */
package com.dravenix.liveanswer.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.liveanswer.bean.LiveSimpleUserInfoBean;
import com.dravenix.lookface.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播答题中获胜用户列表控件
 */
public class LiveAnswerWinnersPanel extends LinearLayout {

    @BindView(R.id.qa_winners_count_tv) TextView mWinnersCountTv;
    @BindView(R.id.qa_winners_fans_vp) ViewPager mWinnersVp;

    public LiveAnswerWinnersPanel(Context context) {
        super(context);
    }

    public LiveAnswerWinnersPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveAnswerWinnersPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so binding here fills the fields before any setter
        // can use them.
        ButterKnife.bind(this);
    }

    /**
     * 设置答中人数
     */
    public void setWinnerCount(String winnerCount) {
        mWinnersCountTv.setText(winnerCount);
    }

    public void setWinners(List<LiveSimpleUserInfoBean> winners) {
        // A null or empty list leaves the pager and its current adapter unchanged.
        if (winners == null) {
            return;
        }
        if (winners.isEmpty()) {
            return;
        }
        mWinnersVp.setVisibility(View.VISIBLE);
        //列表更新到ViewPager
        List<LiveSimpleUserInfoBean> sublist = winners.size() > 12 ? new ArrayList<>(winners.subList(0, 12)) : winners;
        WinnerPagerAdapter mAdapter = new WinnerPagerAdapter(sublist, getContext());
        mWinnersVp.setAdapter(mAdapter);

    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
