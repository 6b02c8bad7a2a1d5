/*
 * Binder for GameOptionAdapter.OptionHolder: the constructor looks up the name text, content text
 * and container layout in the item view by id and assigns them to the holder's fields, and unbind
 * clears them again. Utils.findRequiredViewAsType fails when a view is absent or of another type,
 * naming the field in its message.
 */
package com.dravenix.game.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dravenix.lookface.R;

public class GameOptionAdapter$OptionHolder_ViewBinding implements Unbinder {
    private GameOptionAdapter.OptionHolder target;

    public GameOptionAdapter$OptionHolder_ViewBinding(GameOptionAdapter.OptionHolder target, View source) {
        this.target = target;

        target.mGameOptionOptionNameTv = Utils.findRequiredViewAsType(source, R.id.item_game_option_option_name_tv, "field 'mGameOptionOptionNameTv'", TextView.class);
        target.mGameOptionOptionContentTv = Utils.findRequiredViewAsType(source, R.id.item_game_option_option_content_tv, "field 'mGameOptionOptionContentTv'", TextView.class);
        target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.item_game_option_container_rl, "field 'mContainerLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GameOptionAdapter.OptionHolder target = this.target;
        // target is nulled on the first unbind, so a second call throws here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameOptionOptionNameTv = null;
        target.mGameOptionOptionContentTv = null;
        target.mContainerLayout = null;
    }
}
