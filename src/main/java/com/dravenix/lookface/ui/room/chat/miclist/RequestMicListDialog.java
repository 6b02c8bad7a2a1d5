/*
 * Shows a dialog with a ViewPager of pending mic request lists for one room, above a
 * SmartTabLayout strip whose tab labels carry each page's count. show() packs the room number and
 * dialog type into the arguments, onCreate reads them back, and onViewCreated builds one page for
 * type 1 or two pages for any other type. Every page gets this dialog as its CountListener. When a
 * page reports a new count, onCountChanged rewrites that page's title and rebinds the tab strip so
 * the label changes. View bindings are released in onDestroyView and the pager adapter is dropped
 * in onDestroy.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RequestMicListDialog extends DialogFragment implements RequestMicListFragment.CountListener {

    private static final String ROOM_NUM_KEY = "ROOM_NUM_KEY";
    private static final String DLG_TYPE_KEY = "DLG_TYPE_KEY";

    @BindView(R.id.request_mic_indicator) SmartTabLayout mTabLayout;
    @BindView(R.id.request_mic_view_pager) ViewPager mPager;
    @BindView(R.id.request_mic_divider) View mDivider;

    private Unbinder unbinder;

    private RequestMicPagerAdapter pagerAdapter;

    private String roomNum;
    private int dialogType;
    private float tabPadding;

    /**
     * The values travel in the fragment arguments so they are there again if the fragment is
     * recreated. The returned dialog has already been committed through the given manager under a
     * fixed tag.
     */
    public static RequestMicListDialog show(String roomNum, int type, FragmentManager manager) {
        RequestMicListDialog dialog = new RequestMicListDialog();
        Bundle args = new Bundle();
        args.putInt(DLG_TYPE_KEY, type);
        args.putString(ROOM_NUM_KEY, roomNum);
        dialog.setArguments(args);
        dialog.show(manager, "RequestMicListDialog");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing values fall back to type 1, the single-page layout, and to an empty room number.
        dialogType = args.getInt(DLG_TYPE_KEY, 1);
        roomNum = args.getString(ROOM_NUM_KEY, "") ;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle has to run before super.onCreateDialog, which builds the dialog with the theme
        // set here; STYLE_NO_TITLE removes the title bar.
        setStyle(STYLE_NO_TITLE, R.style.MicListDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_request_miclist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ten density-independent pixels converted to pixels for the tab side padding, e.g. 30.0
        // on a screen with density 3.0.
        tabPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        unbinder = ButterKnife.bind(this, view);
        pagerAdapter = new RequestMicPagerAdapter(getChildFragmentManager());

        // This must be set before setViewPager below, which creates one tab view per page through
        // createTabView.
        mTabLayout.setCustomTabView(this::createTabView);

        // Single-page layout: fixed dark text, an invisible indicator and no divider. Its one
        // fragment uses page index 0 and request type 1.
        if (dialogType == 1) {
            mTabLayout.setDefaultTabTextColor(getResources().getColor(R.color.text_333333));
            mTabLayout.setSelectedIndicatorColors(Color.TRANSPARENT);

            mDivider.setVisibility(View.GONE);

            RequestMicListFragment fragment = RequestMicListFragment.newInstance(roomNum, 0, 1);
            fragment.setCountListener(this);
            pagerAdapter.addPage(fragment, getResources().getString(R.string.chat_room_normal_mic_request_list_count, 0));
        } else {
            // Both pages share the room number and type 2 and differ only in index, 0 for the
            // first tab and 1 for the second. That index comes back in onCountChanged to pick the
            // title.
            RequestMicListFragment positiveFragment = RequestMicListFragment.newInstance(roomNum, 0, 2);
            RequestMicListFragment negativeFragment = RequestMicListFragment.newInstance(roomNum, 1, 2);

            positiveFragment.setCountListener(this);
            negativeFragment.setCountListener(this);

            // Titles start with a count of 0 and are replaced once each page has loaded.
            pagerAdapter.addPage(positiveFragment, getResources().getString(R.string.chat_room_postive_mic_count, 0));
            pagerAdapter.addPage(negativeFragment, getResources().getString(R.string.chat_room_negative_mic_count, 0));
        }

        // The adapter has to be on the pager before setViewPager, because the tab strip takes its
        // page count and titles from it.
        mPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mPager);
    }

    /**
     * Builds each tab as a centred 13sp TextView titled from the adapter. Type 1 uses one fixed
     * color; other types use the request_mic_tab_colors state list.
     */
    View createTabView(ViewGroup viewGroup, int position, PagerAdapter adapter) {
        Context context = App.getInstance();
        Resources resources = context.getResources();

        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setText(adapter.getPageTitle(position));
        tab.setTextColor(dialogType == 1 ? ColorStateList.valueOf(resources.getColor(R.color.text_333333))
                : resources.getColorStateList(R.color.request_mic_tab_colors));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
        return tab;
    }

    @Override
    public void onCountChanged(int index, int count) {
        // Pages can report after the dialog has left the screen. Without this guard,
        // getResources() would be called on a fragment that is no longer attached.
        if (isDetached() || !isAdded()) {
            return;
        }
        String tabText;
        if (dialogType == 1) {
            tabText = getResources().getString(R.string.chat_room_normal_mic_request_list_count, count);
        } else {
            // Example: in the two-page layout, index 1 with count 3 formats the negative count
            // string with 3 and makes it the second tab's title.
            if (index == 0) {
                tabText = getResources().getString(R.string.chat_room_postive_mic_count, count);
            } else {
                tabText = getResources().getString(R.string.chat_room_negative_mic_count, count);
            }
        }
        pagerAdapter.setTitle(index, tabText);
        // Each tab TextView copies its text only when it is created, so the strip is rebuilt from
        // the adapter to show the new title.
        mTabLayout.setViewPager(mPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pagerAdapter = null;
    }
}
