/*
 * Hosts a two-page pager: the first page is a mic list fragment chosen from the arguments, the
 * second is an UpMicLandFragment for the same room. show() stores the arguments and a weak
 * reference to the new dialog, so dismissCurrent can close it from elsewhere. onViewCreated
 * computes the tab padding, installs the custom tab factory, builds the pages and only then
 * attaches the pager to the tab strip. The choice of mic fragment depends on isPlayerClick,
 * roomType and isZhubo, and, for player clicks, on the two entries of micNums.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;

/**
 * 申请连麦Dialog
 */
public class MicOrderLandDialog extends DialogFragment {
    /**
     * Weak, so this static field does not keep a dismissed dialog alive; it holds only the most
     * recently shown dialog.
     */
    private static WeakReference<MicOrderLandDialog> instance;
    @BindView(R.id.mic_order_land_indicator)
    SmartTabLayout mMicIndicator;
    @BindView(R.id.mic_order_land_divider)
    View mMicDivider;
    @BindView(R.id.mic_order_land_view_pager)
    ViewPager mMicViewPager;
    Unbinder unbinder;

    private MicOrderPagerAdapter pagerAdapter;
    private String roomNum;
    private int roomType;
    private boolean isZhubo;
    /**
     * Horizontal tab padding in pixels, set in onViewCreated before any tab view is created.
     */
    private float dividerPadding;
    private boolean isPlayerClick;
    /**
     * Read as two entries in onViewCreated when isPlayerClick is true: index 0 picks a branch and
     * index 1 gives an offset.
     */
    private int[] micNums;
    private static String tag = "MicOrderLandDialog";

    public static MicOrderLandDialog show(boolean isPlayerClick,String roomNum,int roomType,boolean isZhubo, int[] micNums,FragmentManager manager) {
        MicOrderLandDialog dialog = new MicOrderLandDialog();
        instance = new WeakReference<>(dialog);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_player_click", isPlayerClick);
        bundle.putString("room_num", roomNum);
        bundle.putInt("room_type", roomType);
        bundle.putBoolean("is_zhubo", isZhubo);
        bundle.putIntArray("mi_num", micNums);
        dialog.setArguments(bundle);
        dialog.show(manager, tag);
        return dialog;
    }

    public static void dismissCurrent() {
        // Does nothing if show() was never called or the dialog has been garbage-collected.
        MicOrderLandDialog dialog = instance == null ? null : instance.get();
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        isPlayerClick = bundle.getBoolean("is_player_click");
        // Defaults to an empty string when the key is absent.
        roomNum = bundle.getString("room_num","");
        roomType = bundle.getInt("room_type");
        isZhubo = bundle.getBoolean("is_zhubo");
        micNums=bundle.getIntArray("mi_num");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MicListDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_mic_order_land_list, container, false);
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Converts 10dp to pixels; at density 3.0, for example, this gives 30.
        dividerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        pagerAdapter = new MicOrderPagerAdapter(getChildFragmentManager());
        // Must be set before setViewPager below, because SmartTabLayout builds its tabs when the
        // pager is attached.
        mMicIndicator.setCustomTabView(this::createTabView);
        BaseLookFaceFragment micFragment = null;
        // The player-click branch passes the child fragment manager and a position derived from
        // micNums; the other branches pass getFragmentManager and a position of 0.
        if (isPlayerClick){
            if (roomType==2){
                // For roomType 2 the list type is 3 when micNums[0] is 0 and 4 otherwise, with
                // position micNums[1]+1; for example, {1, 0} gives type 4 and position 1.
                if (micNums[0]==0){
                    micFragment = OneMicListFragment.newInstance(roomNum, 3, micNums[1]+1, getChildFragmentManager());
                }else {
                    micFragment = OneMicListFragment.newInstance(roomNum, 4, micNums[1]+1, getChildFragmentManager());
                }
            }else {
                int position;
                // Other room types use list type 2; index 0 selects an offset of 1 or 4 that is
                // added to micNums[1], so {0, 2} gives 3 and {1, 2} gives 6.
                if (micNums[0]==0){
                    position=micNums[1]+1;
                }else {
                    position=micNums[1]+4;
                }
                micFragment = OneMicListFragment.newInstance(roomNum, 2, position, getChildFragmentManager());
            }
        } else {
            // Without a player click, roomType 2 uses TwoMicListFragment with isZhubo as its flag;
            // other room types use OneMicListFragment with list type 1 or 0.
            if (isZhubo) {
                if (roomType == 2) {
                    micFragment = TwoMicListFragment.newInstance(roomNum, true, getFragmentManager());
                } else {
                    micFragment = OneMicListFragment.newInstance(roomNum, 1, 0, getFragmentManager());
                }
            } else {
                if (roomType == 2) {
                    micFragment = TwoMicListFragment.newInstance(roomNum, false, getFragmentManager());
                } else {
                    micFragment = OneMicListFragment.newInstance(roomNum, 0, 0, getFragmentManager());
                }
            }
        }

        UpMicLandFragment upMicLandFragment = UpMicLandFragment.newInstance(roomNum, getFragmentManager());

        // Page order sets tab order, with the mic list first and the up-mic list second; the tab
        // titles come from these strings via getPageTitle.
        pagerAdapter.addPage(micFragment, getResources().getString(R.string.chat_room_mic_list));
        pagerAdapter.addPage(upMicLandFragment, getResources().getString(R.string.chat_room_up_mic_land_list));
        mMicViewPager.setAdapter(pagerAdapter);
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, false);
        // Attaching the pager last lets the strip read both pages and their titles, calling
        // createTabView once per page.
        mMicIndicator.setViewPager(mMicViewPager);
    }

    final View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Uses the application context rather than the dialog's, so the text colour and size are
        // resolved from that context's resources.
        Context context = App.getInstance();
        Resources res = context.getResources();
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(adapter.getPageTitle(position));
        // A colour state list lets the selected tab show a different colour.
        textView.setTextColor(res.getColorStateList(R.color.request_mic_tab_colors));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setPadding((int) dividerPadding, 0, (int) dividerPadding, 0);
        return textView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
