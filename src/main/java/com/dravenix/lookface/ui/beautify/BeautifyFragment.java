/*
 * Hosts three child panels (stickers, filters and beauty sliders) stacked in one container and
 * shows one at a time through three tab views, making itself taller when the arguments ask for
 * record mode. initView either reattaches the tagged children that the fragment manager restored
 * or adds all three, hiding the filter and beauty ones. Later tab taps hide every child and show
 * the chosen one in a single transaction. Each child reports record start, stop and toggle
 * gestures back here, which locks tab switching while recording and relays the event to an
 * optional outer listener. setRecordMode and refreshCurrentTab pass calls from the owner down to
 * the children.
 */
package com.dravenix.lookface.ui.beautify;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.util.CommonUtils;

public class BeautifyFragment extends BaseLookFaceFragment implements GestureFragment.GestureCallback {
    @BindView(R.id.frag_face_sticker_tab)
    View mStickerTab;
    @BindView(R.id.frag_face_filter_tab)
    View mFilterTab;
    @BindView(R.id.frag_face_beautify_tab)
    View mBeautifyTab;

    /**
     * Index of the visible child: 0 sticker, 1 filter, 2 beauty. It stays -1 until initView picks
     * one, so refreshCurrentTab does nothing before then.
     */
    private int currentTab = -1;

    private FaceStickerFragment stickerFragment;
    private FaceFilterFragment filterFragment;
    private FaceBeautifyFragment beautifyFragment;
    /**
     * Optional outer receiver for the gesture events the children report. When it is null, those
     * events only change tabsLocked here.
     */
    private BeautifyCallbackAdapter stateListener;
    // Tab switching is blocked while a record gesture is in progress
    private boolean tabsLocked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beautify_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        // A missing arguments bundle counts as not using record mode, so the panel gets the
        // shorter height.
        boolean useRecord = args != null && args.getBoolean("key_of_use_record", false);
        int normalHeight = MScreenUtils.dp2px(App.getInstance(), 160.0f);
        int slidingHeight = MScreenUtils.dp2px(App.getInstance(), 190.0f);
        // The root may not have layout params yet, so full-width params are made here and only
        // their height is filled in below.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0);
        }
        if (useRecord) {
            layoutParams.height = slidingHeight;
        } else {
            layoutParams.height = normalHeight;
        }
        rootView.setLayoutParams(layoutParams);

        // Each child gets its own copy of the host arguments, with a distinct value under
        // "string_key_of_third_rigon". The copies stay null when the host has no arguments.
        Bundle pstickerBundle = null;
        Bundle pfilterBundle = null;
        Bundle pbeautyBundle = null;
        if (args != null) {
            pstickerBundle = new Bundle(args);
            pfilterBundle = new Bundle(args);
            pbeautyBundle = new Bundle(args);

            pstickerBundle.putString("string_key_of_third_rigon", "paster");
            pfilterBundle.putString("string_key_of_third_rigon", "filter");
            pbeautyBundle.putString("string_key_of_third_rigon", "beauty");
        }

        // After recreation the fragment manager has already re-added the children under their
        // tags. Looking them up by tag avoids stacking a second set of three on top of them.
        if (savedInstanceState != null) {
            stickerFragment = (FaceStickerFragment) getChildFragmentManager().findFragmentByTag("paster");
            filterFragment = (FaceFilterFragment) getChildFragmentManager().findFragmentByTag("filter");
            beautifyFragment = (FaceBeautifyFragment) getChildFragmentManager().findFragmentByTag("beauty");
            // Reuse requires all three children. If any tag lookup fails, control falls through
            // and a fresh set of three is added.
            if (stickerFragment != null && filterFragment != null && beautifyFragment != null) {
                stickerFragment.setCallback(this);
                filterFragment.setCallback(this);
                beautifyFragment.setCallback(this);
                // Picks the visible child by its hidden state, checking filter before beauty and
                // defaulting to stickers. Example: filter hidden and beauty shown gives 2, which
                // then marks only mBeautifyTab as selected.
                currentTab = !filterFragment.isHidden() ? 1 : (!beautifyFragment.isHidden() ? 2 : 0);
                mStickerTab.setSelected(currentTab == 0);
                mFilterTab.setSelected(currentTab == 1);
                mBeautifyTab.setSelected(currentTab == 2);
                // Skips the fresh-add path below so that the restored children and their
                // visibility are kept as they are.
                return;
            }
        }

        // All three children are added in one transaction, so they exist from the start and later
        // tab switches only hide and show them.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        stickerFragment = new FaceStickerFragment();
        stickerFragment.setCallback(this);
        stickerFragment.setArguments(pstickerBundle);

        filterFragment = new FaceFilterFragment();
        filterFragment.setCallback(this);
        filterFragment.setArguments(pfilterBundle);

        beautifyFragment = new FaceBeautifyFragment();
        beautifyFragment.setCallback(this);
        beautifyFragment.setArguments(pbeautyBundle);


        transaction.add(R.id.frag_beautify_layout_container, stickerFragment, "paster");
        transaction.add(R.id.frag_beautify_layout_container, filterFragment, "filter");
        transaction.add(R.id.frag_beautify_layout_container, beautifyFragment, "beauty");

        // Hiding two of the three children in the same transaction leaves the sticker panel as the
        // only visible child, which matches the tab state set below.
        transaction.hide(filterFragment).hide(beautifyFragment);

        transaction.commit();

        mStickerTab.setSelected(true);
        currentTab = 0;
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.frag_face_sticker_tab, R.id.frag_face_filter_tab, R.id.frag_face_beautify_tab})
    void onViewClick(View view) {
        // Taps are ignored when they come too quickly one after another, or while a recording
        // gesture holds the tabs locked.
        if(CommonUtils.isFastClick() || tabsLocked){
            return;
        }
        switch (view.getId()) {
            case R.id.frag_face_sticker_tab:
                selectTab(0);
                break;
            case R.id.frag_face_filter_tab:
                selectTab(1);
                break;
            case R.id.frag_face_beautify_tab:
                selectTab(2);
                break;
        }
    }

    /**
     * Switches the visible child. hideAllFragments first clears every tab's selected state and
     * queues hides, then the chosen tab is marked selected and its child is queued to show. The
     * single commit makes the switch apply as one change.
     */
    private void selectTab(int index) {
        // Tapping the tab that is already showing does nothing, so no empty transaction is
        // committed.
        if (currentTab == index) {
            return;
        }
        // Starting a child transaction while this fragment is not attached, or is being removed,
        // is not allowed, so the switch is dropped and currentTab keeps its old value.
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }

        // currentTab is set before the commit, so refreshCurrentTab already targets the new child
        // even before the transaction runs.
        currentTab = index;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        hideAllFragments(transaction);

        switch (index) {
            case 0:
                mStickerTab.setSelected(true);
                if (stickerFragment == null) {
                    stickerFragment = new FaceStickerFragment();
                    stickerFragment.setCallback(this);
                    transaction.add(R.id.frag_beautify_layout_container, stickerFragment);
                } else {
                    transaction.show(stickerFragment);
                }
                break;
            case 1:
                mFilterTab.setSelected(true);
                if (filterFragment == null) {
                    filterFragment = new FaceFilterFragment();
                    filterFragment.setCallback(this);
                    transaction.add(R.id.frag_beautify_layout_container, filterFragment);
                } else {
                    transaction.show(filterFragment);
                }
                break;
            case 2:
                mBeautifyTab.setSelected(true);
                if (beautifyFragment == null) {
                    beautifyFragment = new FaceBeautifyFragment();
                    beautifyFragment.setCallback(this);
                    transaction.add(R.id.frag_beautify_layout_container, beautifyFragment);
                } else {
                    transaction.show(beautifyFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Only queues hides on the given transaction and does not commit it. The caller must commit
     * after adding the show for the chosen child. Null children are skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        mStickerTab.setSelected(false);
        mFilterTab.setSelected(false);
        mBeautifyTab.setSelected(false);

        if (stickerFragment != null) {
            transaction.hide(stickerFragment);
        }
        if (filterFragment != null) {
            transaction.hide(filterFragment);
        }
        if (beautifyFragment != null) {
            transaction.hide(beautifyFragment);
        }
    }

    public void setStateListener(BeautifyCallbackAdapter listener) {
        this.stateListener = listener;
    }

    /**
     * Locks the tabs until onRecordStop, so the visible panel cannot change during a recording
     * gesture.
     */
    @Override
    public void onRecordStart() {
        tabsLocked = true;
        if(stateListener != null){
            stateListener.onRecordStart();
        }
    }

    /**
     * Unlocks the tabs. The lock is a plain flag, so a start without a matching stop leaves the
     * tabs locked.
     */
    @Override
    public void onRecordStop() {
        tabsLocked = false;
        if(stateListener != null){
            stateListener.onRecordStop();
        }
    }

    @Override
    public void onToggle() {
        if(stateListener != null){
            stateListener.onToggle();
        }
    }

    /**
     * Forwards the record-enabled state to every child that exists. Each child swaps its record
     * button background according to the flag.
     */
    public void setRecordMode(boolean mode){
        if(stickerFragment != null){
            stickerFragment.onRecordEnabled(mode);
        }
        if(filterFragment != null){
            filterFragment.onRecordEnabled(mode);
        }
        if(beautifyFragment != null){
            beautifyFragment.onRecordEnabled(mode);
        }
    }

    /**
     * Calls onTapAction on the visible child only. With currentTab at -1, or its child null,
     * nothing happens.
     */
    public void refreshCurrentTab(){
        switch (currentTab){
            case 0:
                if(stickerFragment != null){
                    stickerFragment.onTapAction();
                }
                break;
            case 1:
                if(filterFragment != null){
                    filterFragment.onTapAction();
                }
                break;
            case 2:
                if(beautifyFragment != null){
                    beautifyFragment.onTapAction();
                }
                break;
        }
    }

    /**
     * Gives empty bodies for all three gesture callbacks, so an outer listener only needs to
     * override the events it uses.
     */
    public static abstract class BeautifyCallbackAdapter implements GestureFragment.GestureCallback{
        @Override
        public void onRecordStart(){}
        @Override
        public void onRecordStop(){}
        @Override
        public void onToggle(){}
    }
}
