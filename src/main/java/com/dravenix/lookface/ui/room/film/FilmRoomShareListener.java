/*
 * ShareListener bound to one FilmRoomActivity$3. Each share result, with its SharePlatform and
 * MErrorModel, is passed together with that owner to the static FilmRoomActivity$3.access$4600;
 * the listener neither inspects nor changes them.
 */
package com.dravenix.lookface.ui.room.film;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class FilmRoomShareListener implements ShareListener {
    private final FilmRoomActivity$3 owner;

    private FilmRoomShareListener(FilmRoomActivity$3 r1) {
        this.owner = r1;
    }

    public static ShareListener create(FilmRoomActivity$3 owner) {
        return new FilmRoomShareListener(owner);
    }

    @Override
    public void onShareResult(SharePlatform sharePlatform, MErrorModel mErrorModel) {
        FilmRoomActivity$3.access$4600(owner, sharePlatform, mErrorModel);
    }
}
