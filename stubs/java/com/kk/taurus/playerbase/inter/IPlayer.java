// Replacement for the playerbase library: what a player (a decoder, or a player view holding one) offers; states and the event codes it sends.
package com.kk.taurus.playerbase.inter;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.setting.Rate;
import com.kk.taurus.playerbase.setting.VideoData;

import java.util.List;

public interface IPlayer {
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_INITIALIZED = 1;
    int STATE_PREPARED = 2;
    int STATE_STARTED = 3;
    int STATE_PAUSED = 4;
    int STATE_STOPPED = 5;
    int STATE_PLAYBACK_COMPLETE = 6;

    /** Bundle key of the int position / error extra. */
    String KEY_POSITION = "position";

    int PLAYER_EVENT_ON_START = -9041001;
    int PLAYER_EVENT_ON_PREPARED = -9041002;
    int PLAYER_EVENT_ON_RENDER_START = -9041004;
    int PLAYER_EVENT_ON_BUFFERING_START = -9041005;
    int PLAYER_EVENT_ON_BUFFERING_END = -9041006;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -9041007;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -9041008;
    int PLAYER_EVENT_ON_PAUSE = -9041009;
    int PLAYER_EVENT_ON_RESUME = -9041010;
    int PLAYER_EVENT_ON_SEEK_TO = -9041012;
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -9041013;
    int PLAYER_EVENT_ON_STOP = -9041017;
    int PLAYER_EVENT_ON_DESTROY = -9041018;
    /** A container has been bound to a player that already holds a data source (before PLAYER_EVENT_ON_CONTAINER_ATTACHED). */
    int PLAYER_EVENT_ON_DATA_SOURCE_ATTACHED = -9041026;
    int PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE = -9041036;
    /** A receiver container has been attached to the player / detached from it. */
    int PLAYER_EVENT_ON_CONTAINER_ATTACHED = -9042010;
    int PLAYER_EVENT_ON_CONTAINER_DETACHED = -9042011;
    int ERROR_EVENT_COMMON = -8041000;

    void setDataSource(VideoData data);

    void start();

    void start(int msc);

    void pause();

    void resume();

    void seekTo(int msc);

    /** Opens the current data source again and plays it from msc. */
    void rePlay(int msc);

    void stop();

    void reset();

    void destroy();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    int getVideoWidth();

    int getVideoHeight();

    int getAudioSessionId();

    int getStatus();

    Rate getCurrentDefinition();

    List<Rate> getVideoDefinitions();

    void changeVideoDefinition(Rate rate);

    void setVolume(float leftVolume, float rightVolume);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setSurface(Surface surface);
}
