/*
 * Shows share platforms in a three-column grid and, when a cell is tapped, shares the stored
 * message to that platform through ShareTXSharePreProcessor. attachShare places a new instance
 * into a container of the activity. Callers then set the message, the platform list and an outer
 * listener. onCreate builds an internal ShareListener that forwards each share result to the outer
 * listener. onCreateView fills the grid from mSharePlatforms, the same array the click handler
 * indexes, so cell positions line up with platforms.
 */
package com.dravenix.base.share;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dravenix.base.R;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.views.MGridView;

import java.util.Arrays;

public class ShareFragment extends Fragment {
    private static final String TAG = ShareFragment.class.getSimpleName();
    private static final int DEFAULT_COLUMNS_COUNT = 3;
    private static final String SHARE_PANEL_TYPE = "IS_FULL_SHARE";
    private MGridView mGvShare;
    private ShareAdapter mAdapter;
    private TXShareFragmentLisener mListener;
    private Context mContext;
    private ShareListener mShareListener;
    private ShareMessage mShareMessage;
    /**
     * Default set of seven platforms, in grid order, used unless setSharePlatforms supplies
     * another array.
     */
    private SharePlatform[] mSharePlatforms = new SharePlatform[]{
            SharePlatform.WECHAT, SharePlatform.FRIEND_CIRCLE,
            SharePlatform.QZONE, SharePlatform.QQ,
            SharePlatform.WEIBO, SharePlatform.SMS,
            SharePlatform.COPY};

    public static ShareFragment attachShare(FragmentActivity activity,
                                            int id) {
        return attachShare(activity, id, true);
    }

    public static ShareFragment attachShare(FragmentActivity activity,
                                            int id, boolean isFullShare) {
        ShareFragment shareFragment = new ShareFragment();
        // Committing with state loss lets this run after the activity has saved its state, but the
        // change is dropped if that saved state is later restored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(id, shareFragment)
                .commitAllowingStateLoss();
        return shareFragment;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Reads mListener when a result arrives rather than capturing it, so setShareListener may
        // be called before or after onCreate.
        mShareListener = new ShareListener() {
            @Override
            public void onShareResult(SharePlatform platform, MErrorModel error) {
                if (mListener != null) {
                    mListener.onShare(platform, error);
                }
            }
        };
    }

    public void setShareListener(TXShareFragmentLisener listener) {
        mListener = listener;
    }

    public void setShareMessage(ShareMessage message) {
        mShareMessage = message;
    }

    /**
     * A null or empty array is ignored and the current list is kept. Before onCreateView the
     * list is only stored, and the grid is filled from it once mAdapter is created there.
     */
    public void setSharePlatforms(SharePlatform[] platforms) {
        if (platforms != null && platforms.length > 0) {
            mSharePlatforms = platforms;
            if (mAdapter != null) {
                mAdapter.setData(Arrays.asList(platforms));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_fragment_share, null);
        mGvShare = (MGridView) view.findViewById(R.id.gv_share);
        mAdapter = new ShareAdapter(mContext);
        mGvShare.setAdapter(mAdapter);
        mGvShare.setNumColumns(DEFAULT_COLUMNS_COUNT);
        mGvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing until setShareMessage has been called; onClick fires only after
                // a share has been started.
                if (mShareMessage != null) {
                    ShareTXSharePreProcessor.share(getActivity(),
                            mSharePlatforms[position],
                            mShareMessage, mShareListener);
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }
            }
        });

        // Fills the grid from whatever array is current, including one set by setSharePlatforms
        // before the view existed.
        mAdapter.setData(Arrays.asList(mSharePlatforms));

        return view;
    }


    public interface TXShareFragmentLisener {
        void onClick();

        void onShare(SharePlatform platform, MErrorModel error);
    }

}
