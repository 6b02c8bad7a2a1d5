/*
 * Assembles playerbase receiver collections for three playback contexts, each a fresh
 * DefaultReceiverCollections with covers registered under string keys. The list and album sets
 * share the compact controller and album image cover, and they differ only in that the list set
 * adds an error cover. The full-screen set uses the full controller plus gesture, error and
 * definition covers. Each call creates new cover instances, but the one LogReceiver made in the
 * constructor is added to every collection from this factory.
 */
package com.dravenix.player;

import android.content.Context;

import com.kk.taurus.playerbase.cover.base.BaseReceiverCollections;
import com.dravenix.player.cover.AlbumImageCover;
import com.dravenix.player.cover.ControllerCover;
import com.dravenix.player.cover.ControllerCover2;
import com.dravenix.player.cover.DefinitionCover;
import com.dravenix.player.cover.ErrorCover;
import com.dravenix.player.cover.GestureCover;
import com.dravenix.player.cover.LoadingCover;
import com.dravenix.player.cover.LogReceiver;

/**
 * Cover 工厂
 */
public class PlayerCoverFactory {
    private Context context;
    /**
     * Created once and added to all three collections, so a single receiver instance can sit in
     * several collections at once.
     */
    private LogReceiver logReceiver;

    public PlayerCoverFactory(Context context) {
        this.context = context;
        this.logReceiver = new LogReceiver(context);
    }

    public BaseReceiverCollections createListCovers() {
        com.kk.taurus.playerbase.cover.DefaultReceiverCollections dataSource = new com.kk.taurus.playerbase.cover.DefaultReceiverCollections(context);
        // The same key strings are reused across the three methods, so a cover type keeps its key
        // whichever collection it is in.
        dataSource
                .addReceiver("list_item_controller_cover", new ControllerCover2(context))
                .addReceiver("album_image_cover", new AlbumImageCover(context))
                .addReceiver("error_cover", new ErrorCover(context))
                .addReceiver("log_receiver", logReceiver)
                .addReceiver("loading_cover", new LoadingCover(context));
        return dataSource;
    }

    public BaseReceiverCollections createAlbumCovers() {
        com.kk.taurus.playerbase.cover.DefaultReceiverCollections dataSource = new com.kk.taurus.playerbase.cover.DefaultReceiverCollections(context);
        dataSource
                .addReceiver("list_item_controller_cover", new ControllerCover2(context))
                .addReceiver("album_image_cover", new AlbumImageCover(context))
                .addReceiver("log_receiver", logReceiver)
                .addReceiver("loading_cover", new LoadingCover(context));
        return dataSource;
    }

    public BaseReceiverCollections createFullScreenCovers() {
        com.kk.taurus.playerbase.cover.DefaultReceiverCollections dataSource = new com.kk.taurus.playerbase.cover.DefaultReceiverCollections(context);
        // This is the only set with gesture and definition covers, and it leaves out the album
        // image cover.
        dataSource
                .addReceiver("full_screen_controller_cover", new ControllerCover(context))
                .addReceiver("gesture_cover", new GestureCover(context))
                .addReceiver("error_cover", new ErrorCover(context))
                .addReceiver("definition_cover", new DefinitionCover(context))
                .addReceiver("log_receiver", logReceiver)
                .addReceiver("loading_cover", new LoadingCover(context));
        return dataSource;
    }
}
