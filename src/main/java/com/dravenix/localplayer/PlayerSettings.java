/*
 * Keeps player preferences in a shared-preferences namespace through one lazily created instance.
 * Play history is held in memory and read from stored JSON the first time the list is empty. Each
 * read labels entries as today, last ten days or earlier and returns them newest-stored first. The
 * chosen definition flag is stored and read as a plain string.
 */
package com.dravenix.localplayer;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dravenix.localplayer.bean.PlayedBean;
import com.dravenix.localplayer.collect.BoundedList;
import com.dravenix.localplayer.collect.BoundedLinkedList;
import com.dravenix.localplayer.util.PreferenceStore;
import com.dravenix.localplayer.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlayerSettings {
    private PreferenceStore preferences;
    private static volatile PlayerSettings instance;

    /**
     * Static, so it is shared by all callers and starts as Market.
     */
    private static PlaySource currentSource = PlaySource.Market;
    private BoundedList<PlayedBean> playHistory;

    protected PlayerSettings(Context context) {
        // The list records a limit of 100 entries; it starts empty until getPlayHistory loads it.
        playHistory = new BoundedLinkedList<PlayedBean>(100);
        preferences = new PreferenceStore(context, "player_setting");
    }

    /**
     * Double-checked locking on the volatile field creates one instance; the context from the
     * first call is the one kept, and later contexts are ignored.
     */
    public static PlayerSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerSettings.class) {
                if (instance == null) {
                    instance = new PlayerSettings(context);
                }
            }
        }
        return instance;
    }
    
    public void setSource(PlaySource source) {
    }

    public List<PlayedBean> getPlayHistory() {
        // Loads from storage only while the in-memory list is empty, so a stored history that is
        // itself empty is read again on every call; loaded entries have their selection and delete
        // flags cleared.
        if (playHistory.size() == 0) {
            playHistory.addAll(preferences.<PlayedBean>getList("play_history", new TypeToken<List<PlayedBean>>() {
            }));
            for (final PlayedBean model : playHistory) {
                model.isSelected = false;
                model.isDeleteShow = false;
            }
        }

        // Builds a window from yesterday 23:59:59 back ten more days, keeping the current
        // milliseconds; if today is the 15th, the window runs from the 4th at 23:59:59 to the 14th
        // at 23:59:59.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        Date yesterday = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -10);
        Date lastTen;
        lastTen = calendar.getTime();

        // With that window, an entry from the 5th at 10:00 is labelled last ten days, and one from
        // the 4th at noon is labelled earlier, because isBetween excludes both ends.
        for (final PlayedBean model : playHistory) {
            if (TimeUtils.isToday(model.addTime)) {
                model.dateTime = "今日";
            } else if (TimeUtils.isBetween(model.addTime, lastTen, yesterday)) {
                model.dateTime = "最近10天";
            } else {
                model.dateTime = "更早";
            }
        }

        final List<PlayedBean> models = new ArrayList<>();
        // Copies in reverse, so the last stored entry comes first; the caller gets a new list, and
        // reordering it leaves the cache unchanged.
        for (int i = playHistory.size() - 1; i >= 0; i--) {
            models.add(playHistory.get(i));
        }
        return models;
    }

    public void setDefinition(String definitionFlag) {
        preferences.putString("definition", definitionFlag);
    }

    /**
     * Returns an empty string until a definition has been stored.
     */
    public String getDefinition() {
        return preferences.getString("definition", "");
    }

}
