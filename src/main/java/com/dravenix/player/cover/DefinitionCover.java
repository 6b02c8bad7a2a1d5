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

public class DefinitionCover extends a_2 {
    // Message that hides the cover after a delay
    private final int hideMessage = -123;
    private i currentDefinition;
    private List<i> definitions = new ArrayList<>();
    private LinearLayout definitionView;

    public DefinitionCover(Context context) {
        super(context);
    }

    @Override
    protected void a(Message msg) {
        super.a(msg);
        switch (msg.what) {
            case hideMessage:
                setShown(false);
                break;
        }

    }

    @Override
    protected void c() {
        super.c();
    }

    @Override
    protected void d() {
        definitionView = (LinearLayout) a(R.id.definition_view);
        e().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShown(false);
            }
        });
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        super.b(eventCode, bundle);
        switch (eventCode) {
            case -9042010:
            case -9041026:
                setShown(z());
                break;
            case -9041023:
                // The list is null when the bundle has no "rate_data" entry; populateItems then
                // skips the rebuild.
                List<i> definitions = (ArrayList<i>) bundle.getSerializable("rate_data");
                setDefinitions(definitions);
                break;
        }
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        super.onCoverEvent(eventCode, bundle);
        switch (eventCode) {
            case 20005:
                // Taken before showing so populateItems can mark the active item.
                currentDefinition = m().getCurrentDefinition();
                setShown(true);
                break;
        }
    }

    private void scheduleHide() {
        // Cancelling first keeps a single pending hide, so each show restarts the full 5000 ms
        // countdown.
        cancelHide();
        j_3.sendEmptyMessageDelayed(hideMessage, 5000);
    }

    private void cancelHide() {
        j_3.removeMessages(hideMessage);
    }

    private void setDefinitions(List<i> definitions) {
        this.definitions = definitions;
    }

    private void populateItems() {
        // A null list returns before removeAllViews, so any items from an earlier show stay in
        // place.
        if (definitions == null) {
            return;
        }
        // Rebuilt on every show so the marked item follows the latest currentDefinition.
        definitionView.removeAllViews();
        String key = currentDefinition == null ? "" : currentDefinition.b();
        for (final i item : definitions) {
            DefinitionItemView view = new DefinitionItemView(b_3);
            view.setKey(item.b());
            view.setCurrentItemKey(key);
            view.setText(item.b());
            final String finalKey = key;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.a().equals(finalKey)) {
                        // The position is read before r() and a(item) run, and playback restarts
                        // at that position.
                        int currentPosition = m().getCurrentPosition();
                        r();
                        a(item);
                        m().start(currentPosition);
                        // Saved only when the chosen item differs from the captured key.
                        PlayerPrefs.setDefinition(item.b());
                    }
                    setShown(false);
                }
            });
            definitionView.addView(view, createItemParams());
        }
    }

    private LinearLayout.LayoutParams createItemParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10 dp margin on every side, e.g. 20 px at a density of 2.0.
        int margin = DensityUtils.dp2px(b_3, 10.0F);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    /**
     * Hiding leaves any pending hide message queued, and it later calls setShown(false) again.
     */
    public void setShown(boolean shown) {
        b(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            populateItems();
            scheduleHide();
        }
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_definition_cover, null);
    }

    @Override
    public int f() {
        return 2;
    }
}
