/*
 * Hosts the grid of share platforms used by InviteDialog and turns a tap into a share. The grid
 * starts with a default set of seven platforms, which updatePlatforms can replace. A tapped
 * platform goes to ShareTXSharePreProcessor with the stored message. Its result comes back through
 * InviteShareListener to notifyShareResult, and the InviteListener receives both results and close
 * requests.
 */
package com.dravenix.lookface.ui.personal.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.share.ShareTXSharePreProcessor;
import com.dravenix.base.utils.AppUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.MGridView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.util.CommonUtils;

import java.util.Arrays;

public class InviteFragment extends Fragment {

    private Context context;
    private MGridView gridView;
    private ShareMessage shareMessage;
    private ShareListener shareListener;
    private InviteAdapter adapter;
    private InviteListener listener;

    /**
     * onPlatformClick indexes this array by grid position, so it must hold the same entries in the
     * same order as the adapter; updatePlatforms always sets both together.
     */
    private SharePlatform[] platforms = {
            SharePlatform.WECHAT,
            SharePlatform.FRIEND_CIRCLE,
            SharePlatform.QZONE,
            SharePlatform.QQ,
            SharePlatform.WEIBO,
            SharePlatform.SMS,
            SharePlatform.COPY
    };

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Created once per fragment instance; the results of every share pass through it to
        // whichever listener is set at that time.
        shareListener = InviteShareListener.create(this);
    }

    void notifyShareResult(SharePlatform platform, MErrorModel error) {
        if (listener != null) {
            listener.onShareComplete(platform, error);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        gridView = (MGridView) view.findViewById(R.id.gv_share);
        // The adapter is created here, so updatePlatforms works only after the view exists.
        adapter = new InviteAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(InviteItemClickListener.create(this));
        adapter.setItems(Arrays.asList(platforms));

        return view;
    }

    public void setShareMessage(ShareMessage message) {
        shareMessage = message;
    }

    final void onPlatformClick(AdapterView<?> parent, View view, int position, long id) {
        // With no message set, taps are ignored. A WeChat or Weibo tap without that app installed
        // only shows a toast and leaves the dialog open; other types share right away.
        if (shareMessage != null) {
            // platform type 1 is WeChat, 3 is Weibo
            if (platforms[position].getType() == 1 && !AppUtils.isWeChatInstalled(getContext())) {
                MToastUtils.showShortToast(getContext(), getString(R.string.tx_no_wechat_installed));
            } else if (platforms[position].getType() == 3 && !CommonUtils.isWeiboInstalled(getContext())) {
                MToastUtils.showShortToast(getContext(), getString(R.string.tx_no_weibo_installed));
            } else {
                ShareTXSharePreProcessor.share(getActivity(), platforms[position], shareMessage, shareListener);
                // Asks the listener to close once the share has started; the share result is
                // reported separately, later, through shareListener.
                if (listener != null) {
                    listener.onClose();
                }
            }
        }
    }

    public void updatePlatforms(SharePlatform[] platforms, int column) {
        // An empty array is ignored, keeping the current platforms and column count.
        if (platforms.length > 0) {
            gridView.setNumColumns(column);
            this.platforms = platforms;
            adapter.setItems(Arrays.asList(platforms));
        }
    }

    interface InviteListener {
        void onShareComplete(SharePlatform platform, MErrorModel error);

        void onClose();
    }
}
