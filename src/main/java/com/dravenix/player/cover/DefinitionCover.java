/*
 * A player cover that lists the available playback definitions, is rebuilt each time it is shown,
 * and hides again after five seconds or on a tap. A play event delivers the list of Rate values,
 * which is stored; a cover event records the player's current definition and shows the cover.
 * Showing calls populateItems, which builds one item view per Rate marked against the current
 * name, then posts a delayed hide through the shared handler. Choosing a different item stops
 * playback, switches definition, restarts at the saved position and stores the choice.
 */
package com.dravenix.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.lib.utils.DensityUtils;
import com.kk.taurus.playerbase.cover.base.BaseCover;
import com.kk.taurus.playerbase.setting.Rate;
import com.dravenix.lookface.R;
import com.dravenix.player.config.PlayerPrefs;
import com.dravenix.player.widget.DefinitionItemView;

import java.util.ArrayList;
import java.util.List;

public class DefinitionCover extends BaseCover {
    // Message that hides the cover after a delay
    private final int hideMessage = -123;
    /**
     * Null gives an empty key in populateItems, so no item is marked as current.
     */
    private Rate currentDefinition;
    private List<Rate> definitions = new ArrayList<>();
    private LinearLayout definitionView;

    public DefinitionCover(Context context) {
        super(context);
    }

    @Override
    protected void handleReceiverMessage(Message msg) {
        super.handleReceiverMessage(msg);
        switch (msg.what) {
            case hideMessage:
                setShown(false);
                break;
        }

    }

    @Override
    protected void afterCoverViewInit() {
        super.afterCoverViewInit();
    }

    @Override
    protected void onCoverViewInit() {
        definitionView = (LinearLayout) findViewById(R.id.definition_view);
        // A tap anywhere on the root view hides the cover.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShown(false);
            }
        });
    }

    @Override
    public void onNotifyPlayEvent(int eventCode, Bundle bundle) {
        super.onNotifyPlayEvent(eventCode, bundle);
        switch (eventCode) {
            case -9042010:
            case -9041026:
                // Re-applies the current visibility: a visible cover is rebuilt and its hide timer
                // restarted, a hidden one stays gone.
                setShown(isCoverVisible());
                break;
            case -9041023:
                // The new list is only stored; item views change the next time the cover is shown.
                List<Rate> definitions = (ArrayList<Rate>) bundle.getSerializable("rate_data");
                setDefinitions(definitions);
                break;
        }
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        super.onCoverEvent(eventCode, bundle);
        switch (eventCode) {
            case 20005:
                currentDefinition = getPlayer().getCurrentDefinition();
                setShown(true);
                break;
        }
    }

    private void scheduleHide() {
        // Cancelling first leaves a single pending hide, timed from the latest show.
        cancelHide();
        mHandler.sendEmptyMessageDelayed(hideMessage, 5000);
    }

    private void cancelHide() {
        mHandler.removeMessages(hideMessage);
    }

    private void setDefinitions(List<Rate> definitions) {
        this.definitions = definitions;
    }

    private void populateItems() {
        // With no list the previous item views are left in place.
        if (definitions == null) {
            return;
        }
        definitionView.removeAllViews();
        // For example, with current "HD" the "HD" item gets the matching key, and tapping it only
        // hides the cover.
        String key = currentDefinition == null ? "" : currentDefinition.getRateName();
        for (final Rate item : definitions) {
            DefinitionItemView view = new DefinitionItemView(mContext);
            view.setKey(item.getRateName());
            view.setCurrentItemKey(key);
            view.setText(item.getRateName());
            final String finalKey = key;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares against the name captured when the views were built, not the
                    // player's state at tap time.
                    if (!item.getRateName().equals(finalKey)) {
                        // The position is read before requestStop() and the definition change run, and playback restarts
                        // at that position.
                        int currentPosition = getPlayer().getCurrentPosition();
                        requestStop();
                        getPlayer().changeVideoDefinition(item);
                        getPlayer().start(currentPosition);
                        // The choice is stored only when the definition actually changed.
                        PlayerPrefs.setDefinition(item.getRateName());
                    }
                    setShown(false);
                }
            });
            definitionView.addView(view, createItemParams());
        }
    }

    private LinearLayout.LayoutParams createItemParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Ten dp on each side puts twenty dp between neighbouring items.
        int margin = DensityUtils.dp2px(mContext, 10.0F);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    public void setShown(boolean shown) {
        // Hiding leaves any pending hide message queued; when it arrives it only sets GONE again.
        setCoverVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            populateItems();
            scheduleHide();
        }
    }

    @Override
    public View initCoverLayout(Context context) {
        return View.inflate(context, R.layout.layout_definition_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return 2;
    }
}
