/*
 * Drives autoplay for a vertical list of recommended videos by moving the player from
 * DecoderPlayer.get(context) between item holders' receiver containers and a full-screen
 * container. The scroll listener records scrollState, and once scrolling goes idle
 * judgePlayOnScrollStop picks which holder should play. startPlayback then stops the player, fades
 * overlays, cleans up neighbours, attaches the container and listeners, and starts the item. Most
 * paths read and update the shared currentPosition, scrollState, fullScreen and switching fields.
 * Player and cover events come back through handlePlayerEvent and handleCoverEvent, which save
 * progress, advance or toggle full screen, and release unregisters everything at the end.
 */
package com.dravenix.lookface.ui.player;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.kk.taurus.playerbase.widget.plan.DecoderPlayer;
import com.dravenix.lookface.ui.player.adapter.VideoRecommendListAdapter;
import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.player.bean.UrlDataSource;
import com.dravenix.player.core.DisplayUtil;

import java.util.List;

public class ListPlayLogic {

    final String tag = "ListPlayLogic";
    private Context context;
    RecyclerView recyclerView;
    private VideoRecommendListAdapter adapter;
    /**
     * exitFullScreen also uses this without a null check, so it must be set before full screen is
     * toggled in either direction.
     */
    private com.kk.taurus.playerbase.widget.BaseContainer fullScreenContainer;
    private List<VideoRecommendBean.RecommendVideoItem> recommendList;

    /**
     * onPlayStopped fires on every scroll step, onPlayStarted only when playback reaches the last
     * two items of a list of at least five, isPlayable gates whether playItem starts the decoder,
     * and onPlayerBound reports each container bind with the item (possibly null).
     */
    public interface PlayCallback {
        void onPlayStarted();
        void onPlayStopped();
        boolean isPlayable();
        void onPlayerBound(com.kk.taurus.playerbase.widget.BaseContainer container,
                VideoRecommendBean.RecommendVideoItem video, int position);
    }

    /**
     * Called last in startPlayback, after the player is attached to the holder and the item has
     * been started.
     */
    public interface ItemPlayListener {
        void onItemPlay(VideoRecommendListAdapter.VideoRecommendItemHolder holder, int position);
    }

    private com.kk.taurus.playerbase.callback.OnCoverEventListener coverEventListener;
    private com.kk.taurus.playerbase.callback.OnPlayerEventListener playerEventListener;
    /**
     * resumePlay sets this to true and onPause sets it to false; playItem only starts the decoder
     * while it is true, so a selection made after onPause moves currentPosition without playing.
     */
    private boolean pausedByUser;
    private boolean fullScreen;
    private PlayCallback playCallback;
    private ItemPlayListener itemPlayListener;
    /**
     * Read once at construction and never refreshed; getVisibleHeight and the drag checks clip
     * item bounds against it.
     */
    private int screenHeight;

    /**
     * fadeIn and fadeOut animate between these two values, and their skip checks compare the
     * current alpha against them.
     */
    final float minAlpha = 0.2f;
    final float maxAlpha = 1.0f;

    /**
     * isNearEnd never reports true for lists shorter than this.
     */
    final int minItemsForAutoPlay = 5;

    /**
     * Blocks re-entry into scrollToPosition until the scroll callback it installs reports
     * onScrollEnd.
     */
    private boolean switching;

    /**
     * Adapter position of the item that owns the player; -1 means nothing selected yet, which
     * makes judgePlayOnScrollStop select the first visible item.
     */
    private int currentPosition = -1;
    /**
     * Set by playNext and autoAdvance when an advance to the next item starts; only
     * scrollToPosition clears it.
     */
    private boolean nextPending;

    /**
     * Mirrors the last state reported to scrollListener; the drag check, the detach handler and
     * autoAdvance all depend on it.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int speed;
    final int stateDragging = RecyclerView.SCROLL_STATE_DRAGGING;
    final int stateSettling = RecyclerView.SCROLL_STATE_SETTLING;

    // 1 when a requested scroll goes back towards the top, 2 when it goes forward
    private int pendingDirection = -1;

    /**
     * Stops the player when the current item's holder is detached during a settling scroll outside
     * full screen, so playback does not continue for a view that has left the list.
     */
    private VideoRecommendListAdapter.ItemLifecycleListener adapterItemListener = new VideoRecommendListAdapter.ItemLifecycleListener() {
        @Override
        public void onHolderDetached(VideoRecommendListAdapter.VideoRecommendItemHolder holder) {
            int position = getPositionOf(holder);
            if (position == currentPosition
                    && !isFullScreen()
                    && scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                DecoderPlayer.get(context).stop();
            }
        }

        @Override
        public void onHolderAttached(VideoRecommendListAdapter.VideoRecommendItemHolder holder) {
        }

        @Override
        public void onHolderRecycled(VideoRecommendListAdapter.VideoRecommendItemHolder holder) {
        }
    };

    /**
     * Only removals are observed; they are forwarded to refreshAfterRemoval to shift
     * currentPosition and rebind the affected rows.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            Log.d(tag, "onItemRangeRemoved ... position = " + positionStart);
            refreshAfterRemoval(positionStart, itemCount);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d("VideoList", "onScrollStateChanged ... newState = " + newState);
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Log.d(tag, "onScrollStateChanged ... IDLE-->>");
                // Dropping the callback here means a ScrollEndListener or switching callback
                // cannot fire on some later, unrelated scroll.
                getLinearLayoutManager().setScrollCallback(null);
                judgePlayOnScrollStop();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The drag check runs first so it can pause and pre-fade a neighbour; onPlayStopped
            // then goes out for every scroll step, programmatic ones included.
            judgeCurrentItemOnScroll(dx, dy);
            if (playCallback != null) {
                playCallback.onPlayStopped();
            }
        }
    };

    /**
     * One instance of each handler is kept so attachListeners and detachListeners remove exactly
     * the objects they added.
     */
    private com.kk.taurus.playerbase.callback.OnErrorListener errorEventHandler = (code, bundle) -> onErrorEvent(code, bundle);
    private com.kk.taurus.playerbase.callback.OnCoverEventListener coverEventHandler = (code, bundle) -> handleCoverEvent(code, bundle);
    private com.kk.taurus.playerbase.callback.OnPlayerEventListener playerEventHandler = (code, bundle) -> handlePlayerEvent(code, bundle);

    /**
     * The RecyclerView must already use a ScrollSpeedLinearLayoutManager, because
     * attachScrollListener casts its layout manager; the list and adapter references are stored as
     * given.
     */
    public ListPlayLogic(RecyclerView recyclerView,
            List<VideoRecommendBean.RecommendVideoItem> recommendList,
            VideoRecommendListAdapter adapter) {
        this.context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        this.recommendList = recommendList;
        this.adapter = adapter;
        this.screenHeight = DisplayUtil.getScreenHeight(this.context);
        this.adapter.registerAdapterDataObserver(dataObserver);
        this.adapter.setLifecycleListener(adapterItemListener);
        attachScrollListener();
    }

    /**
     * Example with currentPosition 5 and one item removed at 2: the rows 0 and 1 are notified and
     * currentPosition becomes 4. With currentPosition 1, a removal at 3 and a count of 10 notifies
     * from 4 for 7 rows. If the current item itself was removed, every row is refreshed and
     * whatever moved into its slot is played.
     */
    private void refreshAfterRemoval(int position, int itemCount) {
        if (currentPosition != position) {
            int start = position + 1;
            int count = getItemCount() - position;
            if (currentPosition > position) {
                start = 0;
                count = position - 1;
                currentPosition -= itemCount;
            }
            adapter.notifyItemRangeChanged(start, count);
            return;
        } else {
            adapter.refreshAll();
        }
        // Posted so the refreshed holder exists before playItemHolder looks it up; currentPosition
        // still equals position, so the item now in that slot plays.
        recyclerView.post(() -> playIfCurrent(position));
    }

    /**
     * Re-checks when the posted call runs, because another selection may have changed
     * currentPosition in the meantime.
     */
    final void playIfCurrent(int position) {
        if (currentPosition == position) {
            playItemHolder(position);
        }
    }

    public boolean isNextPending() {
        return nextPending;
    }

    public void setFullScreenContainer(com.kk.taurus.playerbase.widget.BaseContainer container) {
        this.fullScreenContainer = container;
    }

    public void setItemPlayListener(ItemPlayListener listener) {
        this.itemPlayListener = listener;
    }

    public void setPlayCallback(PlayCallback callback) {
        this.playCallback = callback;
    }

    public void setScrollSpeed(int speed) {
        this.speed = speed;
        // The value goes straight to the layout manager; this class only stores it.
        getLinearLayoutManager().setOffset(speed);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    private int getItemCount() {
        return recommendList == null ? 0 : recommendList.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void attachScrollListener() {
        // Starts at fast speed; reattachCurrent may switch to slow speed and ScrollEndListener
        // switches back to fast.
        getLinearLayoutManager().setFastScrollSpeed();
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void judgeCurrentItemOnScroll(int dx, int dy) {
        // Only finger drags are checked; flings and programmatic scrolls are left to
        // judgePlayOnScrollStop once scrolling is idle.
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(currentPosition);
        if (holder == null) {
            return;
        }
        int[] loc = new int[2];
        holder.receiverContainer.getLocationOnScreen(loc);
        int height = holder.receiverContainer.getHeight();
        Log.d(tag, "judgeCurrentItemHolder : location[1] = " + loc[1] + " height = " + height);
        if (dy > 0) {
            // Content moving up: with height 600 and top at -350, the bottom is at 250, below 300,
            // so less than half remains and the next item is faded in.
            if (loc[1] + height < height / 2) {
                DecoderPlayer.get(context).pause();
                showNextItemHolder();
            }
        } else if (dy < 0) {
            // Content moving down: with screenHeight 1920 and height 600, the bottom must pass
            // 2220, so the top is past 1620 and under half is still on screen.
            if (loc[1] + height > screenHeight + height / 2) {
                DecoderPlayer.get(context).pause();
                showPreviousItemHolder();
            }
        }
    }

    private void showNextItemHolder() {
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(currentPosition + 1);
        if (holder != null) {
            fadeInContainers(holder);
        }
    }

    private void showPreviousItemHolder() {
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(currentPosition - 1);
        if (holder != null) {
            fadeInContainers(holder);
        }
    }

    private void judgePlayOnScrollStop() {
        // In full screen the list position has no effect on playback.
        if (isFullScreen()) {
            return;
        }
        if (currentPosition < 0) {
            selectFirstVisibleItem();
            return;
        }
        int firstComplete = getFirstCompletelyVisiblePosition();
        int firstVisible = getFirstVisiblePosition();
        int lastVisible = getLastVisiblePosition();
        // A scrollToPosition going towards the top that ends with item 0 fully visible plays item
        // 0, and the direction flag is consumed.
        if (firstComplete == 0 && pendingDirection == 1) {
            pendingDirection = -1;
            playItemHolder(0);
            return;
        }
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(currentPosition);
        // The current item is kept while it is within the visible range and more than half shown.
        // If it is not in playback it restarts, except at status -1. Status 4 resumes in place,
        // status 6 restarts, and any other status is left alone.
        if (holder != null && isCurrentInRange(firstVisible, lastVisible)) {
            int status = DecoderPlayer.get(context).getStatus();
            if (!DecoderPlayer.get(context).isInPlayback()) {
                if (status == -1) return;
                Log.d(tag, "onScrollStopJudgePlay : not in playback replay curr ...");
                startPlayback(holder, currentPosition);
            } else if (status == 4) {
                DecoderPlayer.get(context).resume();
            } else if (status == 6) {
                Log.d(tag, "onScrollStopJudgePlay : play complete replay curr ...");
                startPlayback(holder, currentPosition);
            }
            return;
        }
        // Otherwise the first fully visible item wins, and startPlayback moves the player there.
        if (firstComplete != -1) {
            Log.d(tag, "onScrollStopJudgePlay : playFirstCompleteVisiblePosition = " + firstComplete);
            startPlayback(getItemHolder(firstComplete), firstComplete);
            return;
        }
        if (getItemHolder(firstVisible) == null) {
            return;
        }
        // Only the first visible item and the one after it are compared; a tie goes to the first.
        int maxVisible = findMostVisiblePosition(firstVisible, firstVisible + 1);
        Log.d(tag, "onScrollStopJudgePlay : playVisibleRectMaxPosition = " + maxVisible);
        playItemHolder(maxVisible);
    }

    /**
     * Returns the on-screen slice of the item's container, or 0 when it is not laid out. Example:
     * height 600 with top at -200 gives 400, and top at 1700 with screenHeight 1920 gives 220.
     */
    private int getVisibleHeight(int position) {
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(position);
        if (holder == null) {
            return 0;
        }
        int[] loc = new int[2];
        holder.receiverContainer.getLocationOnScreen(loc);
        int height = holder.receiverContainer.getHeight();
        if (loc[1] <= 0) {
            height += loc[1];
        } else if (loc[1] + height >= screenHeight) {
            height = screenHeight - loc[1];
        }
        return height;
    }

    /**
     * Returns -1 when neither holder is laid out, and the one present holder when only one is.
     * Otherwise it returns the position with the taller visible slice, with pos1 winning a tie.
     */
    private int findMostVisiblePosition(int pos1, int pos2) {
        VideoRecommendListAdapter.VideoRecommendItemHolder holder1 = getItemHolder(pos1);
        VideoRecommendListAdapter.VideoRecommendItemHolder holder2 = getItemHolder(pos2);
        if (holder1 == null && holder2 == null) {
            return -1;
        }
        if (holder1 == null) {
            return pos2;
        }
        if (holder2 == null) {
            return pos1;
        }
        int visibleHeight1 = getVisibleHeight(pos1);
        int visibleHeight2 = getVisibleHeight(pos2);
        if (visibleHeight1 >= visibleHeight2) {
            return pos1;
        }
        return pos2;
    }

    private boolean isHalfVisible(int position) {
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(position);
        if (holder == null) {
            return false;
        }
        int height = holder.receiverContainer.getHeight();
        int visibleHeight = getVisibleHeight(position);
        // This is strictly more than half: a 600-high container showing exactly 300 does not
        // count.
        return visibleHeight > height / 2;
    }

    private boolean isCurrentInRange(int firstVisible, int lastVisible) {
        return currentPosition >= firstVisible && currentPosition <= lastVisible && isHalfVisible(currentPosition);
    }

    /**
     * Does nothing when the position has no laid-out holder, so a stale or -1 position is harmless
     * here.
     */
    private void playItemHolder(int position) {
        Log.d(tag, "onScrollStopJudgePlay playItemHolder(position) : position = " + position);
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(position);
        if (holder == null) {
            Log.d(tag, "onScrollStopJudgePlay playItemHolder(position) : itemHolder=null");
            return;
        }
        startPlayback(holder, position);
    }

    private void selectFirstVisibleItem() {
        int firstVisible = getFirstVisiblePosition();
        if (currentPosition != firstVisible) {
            selectPosition(firstVisible);
        }
    }

    /**
     * Posted so the selection runs after the pending layout pass, when the holder can be found.
     */
    public void selectPosition(int position) {
        recyclerView.post(() -> playOnSelected(position));
    }

    final void playOnSelected(int position) {
        if (getItemCount() > 0) {
            if (position < 0) return;
            if (position >= getItemCount()) return;
            // Re-selecting the current item is a no-op; replayCurrent or resumePlay are the ways
            // to restart it.
            if (currentPosition == position) return;
            VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(position);
            if (holder == null || fullScreen) return;
            startPlayback(holder, position);
        }
    }

    public void replayCurrent() {
        if (currentPosition >= 0) {
            // Posted so reattachCurrent sees the list after layout, for example after full screen
            // has been hidden.
            recyclerView.post(() -> reattachCurrent());
        }
    }

    /**
     * When the current item is the first fully visible one, the player is moved back onto its
     * holder without restarting. Otherwise the list scrolls to it and ScrollEndListener calls
     * replayCurrent again when the scroll ends. Status 6 uses the current speed; other statuses
     * switch to slow speed when the item is more than one row past the first visible, e.g. first 3
     * and current 6.
     */
    final void reattachCurrent() {
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(currentPosition);
        int firstComplete = getFirstCompletelyVisiblePosition();
        if (holder != null && firstComplete == currentPosition) {
            applyAspectRatio(currentPosition);
            fadeInContainers(holder);
            attachReceiverContainer(holder, currentPosition);
            if (DecoderPlayer.get(context).getStatus() == 6) {
                // At status 6 the item's video is bound again onto the holder.
                adapter.bindVideoAt(holder, currentPosition);
            }
        } else if (DecoderPlayer.get(context).getStatus() == 6) {
            scrollRecyclerTo(currentPosition);
            getLinearLayoutManager().setScrollCallback(new ScrollEndListener(this));
        } else {
            int firstVisible = getFirstVisiblePosition();
            if (currentPosition - firstVisible > 1) {
                getLinearLayoutManager().setSlowScrollSpeed();
            }
            scrollRecyclerTo(currentPosition);
            getLinearLayoutManager().setScrollCallback(new ScrollEndListener(this));
        }
    }

    /**
     * The order matters: the old holder is faded while currentPosition still points to it, the new
     * holder is attached before playItem starts the source, and listeners are told last.
     */
    private void startPlayback(VideoRecommendListAdapter.VideoRecommendItemHolder holder, int position) {
        DecoderPlayer.get(context).stop();
        // This must run before playItem, which is where currentPosition moves to the new position;
        // after that, it would fade the new item.
        hideCurrentItem();
        fadeInContainers(holder);
        hideNeighbors(position);
        attachReceiverContainer(holder, position);
        applyAspectRatio(position);
        playItem(position);
        notifyItemPlay(holder, position);
    }

    /**
     * Only the two direct neighbours are reset: their receivers are cleared, touch is disabled,
     * the video is rebound and the controller cover event is sent through the adapter.
     */
    private void hideNeighbors(int position) {
        int prevPos = position - 1;
        VideoRecommendListAdapter.VideoRecommendItemHolder prevHolder = getItemHolder(prevPos);
        if (prevHolder != null) {
            prevHolder.receiverContainer.clearReceivers();
            prevHolder.receiverContainer.setChildTouchEnable(false);
            adapter.bindVideoAt(prevHolder, prevPos);
            unbindHolder(prevHolder);
        }

        int nextPos = position + 1;
        VideoRecommendListAdapter.VideoRecommendItemHolder nextHolder = getItemHolder(nextPos);
        if (nextHolder != null) {
            nextHolder.receiverContainer.clearReceivers();
            nextHolder.receiverContainer.setChildTouchEnable(false);
            adapter.bindVideoAt(nextHolder, nextPos);
            unbindHolder(nextHolder);
        }
    }

    private void unbindHolder(VideoRecommendListAdapter.VideoRecommendItemHolder holder) {
        adapter.sendControllerCoverEvent(holder);
    }

    private void notifyLoadMoreIfNeeded() {
        // onPlayStarted is used here as the near-end signal, not as a general play notification.
        if (isNearEnd() && playCallback != null) {
            playCallback.onPlayStarted();
        }
    }

    private void notifyItemPlay(VideoRecommendListAdapter.VideoRecommendItemHolder holder, int position) {
        if (itemPlayListener != null) {
            itemPlayListener.onItemPlay(holder, position);
        }
    }

    /**
     * Starting the decoder needs a callback that reports playable and pausedByUser set to true.
     * Position bookkeeping and binding below happen either way, so the selection moves even when
     * nothing starts.
     */
    private void playItem(int position) {
        VideoRecommendBean.VideoInfo video = getVideoInfoAt(position);
        if (playCallback != null && playCallback.isPlayable() && pausedByUser) {
            if (video != null) {
                Log.d(tag, "play item : name = " + video.getTitle());
                // The source is identified by the video id as a string plus its source type.
                UrlDataSource dataSource = new UrlDataSource(String.valueOf(video.getVideoId()), video.getVideoSourceType());
                DecoderPlayer.get(context).stop();
                DecoderPlayer.get(context).setDataSource(dataSource);
                // Resumes from the stored progress for this video, or 0 when none is stored.
                DecoderPlayer.get(context).start(getSavedProgress(position));
            } else {
                DecoderPlayer.get(context).stop();
                // When there is no video for the position, the player is stopped and put in error
                // state -8041000 instead.
                DecoderPlayer.get(context).setErrorState(-8041000, null);
            }
        }

        PlayerSettings.setCurrent(position);
        currentPosition = position;
        bindReceiverContainer(position);
        notifyLoadMoreIfNeeded();
    }

    /**
     * Progress is keyed by video id; a missing video or an id of 0 or below always starts at 0.
     */
    private int getSavedProgress(int position) {
        VideoRecommendBean.VideoInfo video = getVideoInfoAt(position);
        return video != null && video.getVideoId() > 0 ? PlayerSettings.getValue(video.getVideoId()) : 0;
    }

    /**
     * Saves nothing when the position is past the duration. Example: 45000 against a duration of
     * 120000 stores 45000, while fullReset stores 0 so the next start begins at the top.
     */
    private void saveProgress(boolean fullReset) {
        int curr = DecoderPlayer.get(context).getCurrentPosition();
        int duration = DecoderPlayer.get(context).getDuration();
        if (duration >= curr) {
            VideoRecommendBean.VideoInfo video = getVideoInfoAt(currentPosition);
            if (video != null && video.getVideoId() > 0) {
                int value = fullReset ? 0 : curr;
                PlayerSettings.setValue(video.getVideoId(), value);
            }
        }
    }

    public void resumePlay(boolean forceResume) {
        // Set first so that playItemHolder, through playItem, actually starts the decoder.
        pausedByUser = true;
        int state = DecoderPlayer.get(context).getStatus();
        Log.d(tag, "pause : state = " + state);
        if (isFullScreen()) {
            if (!DecoderPlayer.get(context).isInPlayback()) {
                if (state != -1) {
                    // In full screen, a stopped player restarts from the saved progress unless its
                    // status is -1.
                    DecoderPlayer.get(context).rePlay(getSavedProgress(currentPosition));
                }
            } else if (state == 4) {
                DecoderPlayer.get(context).resume();
            }
        } else {
            if (forceResume) {
                // forceResume makes the list branch act as status 4: an active player resumes, and
                // a stopped one passes the -1 check and replays the current holder.
                state = 4;
            }
            if (!DecoderPlayer.get(context).isInPlayback()) {
                if (state != -1) {
                    playItemHolder(currentPosition);
                }
            } else if (state == 4) {
                DecoderPlayer.get(context).resume();
            }
        }
    }

    public void onPause() {
        // Cleared so that no later selection starts playback until resumePlay.
        pausedByUser = false;
        saveProgress(false);
        int state = DecoderPlayer.get(context).getStatus();
        Log.d(tag, "pause : state = " + state);
        // An active player is paused unless at status 6. Otherwise the player is reset, except at
        // status -1.
        if (DecoderPlayer.get(context).isInPlayback() && state != 6) {
            DecoderPlayer.get(context).pause();
        } else if (state != -1) {
            DecoderPlayer.get(context).reset();
        }
    }

    private void bindReceiverContainer(int position) {
        // This targets whichever container the player currently holds, so it must run after
        // attachReceiverContainer or after full screen has attached its own container.
        com.kk.taurus.playerbase.widget.BaseContainer container = DecoderPlayer.get(context).getReceiverContainer();
        if (container != null) {
            container.onBindPlayerEvent(2349, null);
            if (playCallback != null) {
                VideoRecommendBean.RecommendVideoItem video = getRecommendItem(position);
                playCallback.onPlayerBound(container, video, position);
            }
        }
    }

    public void scrollToPosition(int position) {
        if (!switching) {
            nextPending = false;
            switching = true;
            // Records direction for judgePlayOnScrollStop: 2 for forward or the same item, 1 for
            // backward. Example: current 4 to target 2 gives 1.
            pendingDirection = position >= currentPosition ? 2 : 1;
            scrollRecyclerTo(position);
            // Progress of the item being left is saved while currentPosition still points to it.
            saveProgress(false);
            getLinearLayoutManager().setScrollCallback(new ScrollSpeedLinearLayoutManager.ScrollCallback() {
                @Override
                public void onScrollStart() {
                }

                @Override
                public void onScrollEnd() {
                    switching = false;
                }
            });
            // The next-video info goes to the container still attached, i.e. the one being
            // scrolled away from.
            sendNextVideoInfo(position);
        }
    }

    private void attachReceiverContainer(VideoRecommendListAdapter.VideoRecommendItemHolder holder, int position) {
        holder.receiverContainer.bindReceiverCollections(adapter.getPlaybackCollection());
        holder.receiverContainer.setChildTouchEnable(true);
        // This must precede attachContainer: attachListeners removes handlers from the container
        // the player still holds, and after the switch that would be the new one.
        attachListeners(holder.receiverContainer);
        DecoderPlayer.get(context).attachContainer(holder.receiverContainer);
        bindCoverCollections(holder.receiverContainer);
        VideoRecommendBean.VideoInfo video = getVideoInfoAt(position);
        if (video != null) {
            Log.d(tag, "attachReceiverContainer : position = " + position + " name = " + video.getTitle());
        }
    }

    public void playNext(boolean fromAutoPlay) {
        // Advances only in full screen and never past the last item; the list scroll catches up on
        // exit through replayCurrent.
        if (isFullScreen() && currentPosition < getItemCount() - 1) {
            nextPending = true;
            int nextPos = currentPosition + 1;
            sendNextVideoInfo(nextPos);
            playItem(nextPos);
        }
    }

    /**
     * Does nothing when the position is out of range or the player has no container.
     */
    private void sendNextVideoInfo(int position) {
        VideoRecommendBean.VideoInfo video = getVideoInfoAt(position);
        if (video != null) {
            Bundle args = new Bundle();
            args.putString("next_video_id", String.valueOf(video.getVideoId()));
            args.putString("next_video_type", String.valueOf(video.getVideoSourceType()));
            com.kk.taurus.playerbase.widget.BaseContainer container = DecoderPlayer.get(context).getReceiverContainer();
            if (container != null) {
                container.onCoverEvent(2339, args);
            }
        }
    }

    /**
     * Requires setFullScreenContainer to have been called, and the RecyclerView's context to be an
     * Activity.
     */
    public void enterFullScreen() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The full-screen container gets the group receiver collection, the full-screen cover
        // event, the list data, the player and the handlers, and only then becomes visible.
        fullScreenContainer.bindReceiverCollections(adapter.getGroupValueCollection());
        fullScreenContainer.onCoverEvent(20002, null);
        bindCoverCollections(fullScreenContainer);
        DecoderPlayer.get(context).attachContainer(fullScreenContainer);
        attachListeners(fullScreenContainer);
        fullScreenContainer.setVisibility(View.VISIBLE);
        setFullScreen(true);
        // Rows are rebound after fullScreen is true, so the adapter sees the new mode.
        adapter.refreshAll();
        sendEnterFullScreenEvent();
    }

    private void sendEnterFullScreenEvent() {
        if (fullScreenContainer != null) {
            fullScreenContainer.onBindPlayerEvent(-9041020, null);
        }
    }

    private void sendExitFullScreenEvent() {
        if (fullScreenContainer != null) {
            fullScreenContainer.onBindPlayerEvent(-9041021, null);
        }
    }

    /**
     * Reattaching to the list item is posted so it runs after the full-screen container is hidden.
     */
    public void exitFullScreen() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sendExitFullScreenEvent();
        // Hidden before fullScreen is cleared; the posted reattach then finds the list in
        // portrait.
        fullScreenContainer.setVisibility(View.GONE);
        setFullScreen(false);
        recyclerView.post(() -> reloadCurrent());
    }

    final void reloadCurrent() {
        // replayCurrent posts again, so the reattach runs one frame after this already-posted
        // call.
        replayCurrent();
    }

    /**
     * Each controller cover that is present gets the whole recommend list as data event 4001; a
     * missing container, collection or cover is skipped.
     */
    private void bindCoverCollections(com.kk.taurus.playerbase.widget.BaseContainer container) {
        if (container != null) {
            com.kk.taurus.playerbase.cover.base.BaseReceiverCollections collections = container.getReceiverCollections();
            if (collections != null) {
                com.kk.taurus.playerbase.inter.IReceiver fullCover = collections.getReceiver("full_screen_controller_cover");
                com.kk.taurus.playerbase.inter.IReceiver listCover = collections.getReceiver("list_item_controller_cover");
                if (fullCover != null) {
                    fullCover.onReceiverDataEvent(4001, recommendList);
                }
                if (listCover != null) {
                    listCover.onReceiverDataEvent(4001, recommendList);
                }
            }
        }
    }

    private void applyAspectRatio(int position) {
        // A null video is passed through for an out-of-range position; PlayerUtils decides the
        // ratio in that case.
        VideoRecommendBean.VideoInfo video = getVideoInfo(getRecommendItem(position));
        DecoderPlayer.get(context).setAspectRatio(PlayerUtils.getAspectRatio(context, video));
    }

    private void attachListeners(com.kk.taurus.playerbase.widget.BaseContainer container) {
        if (container != null) {
            // Handlers are removed from the container the player holds now, then added to the new
            // one.
            com.kk.taurus.playerbase.widget.BaseContainer old = DecoderPlayer.get(context).getReceiverContainer();
            if (old != null) {
                old.removePlayerEventListener(playerEventHandler);
                old.removeCoverEventListener(coverEventHandler);
                old.removeErrorEventListener(errorEventHandler);
            }
            container.setOnPlayerEventListener(playerEventHandler);
            container.setOnCoverEventListener(coverEventHandler);
            container.setOnErrorListener(errorEventHandler);
        }
    }

    private void detachListeners() {
        // Only the holder at currentPosition is cleaned up; release relies on this.
        VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(currentPosition);
        if (holder != null) {
            com.kk.taurus.playerbase.widget.BaseContainer container = holder.receiverContainer;
            if (container != null) {
                container.removePlayerEventListener(playerEventHandler);
                container.removeCoverEventListener(coverEventHandler);
                container.removeErrorEventListener(errorEventHandler);
            }
        }
    }

    private static void onErrorEvent(int code, Bundle bundle) {
    }

    /**
     * Events go to coverEventListener first when it is set. Code 20006 exits full screen only if
     * it is active, 20007 enters full screen, 20008 advances, 20010 pauses through userPause, and
     * 20011 opens the feedback screen.
     */
    private void handleCoverEvent(int code, Bundle bundle) {
        if (coverEventListener != null) {
            coverEventListener.onCoverEvent(code, bundle);
        }
        switch (code) {
            case 20006:
                if (isFullScreen()) {
                    exitFullScreen();
                }
                break;
            case 20007:
                enterFullScreen();
                break;
            case 20008:
                playNext(true);
                break;
            case 20010:
                DecoderPlayer.get(context).userPause();
                break;
            case 20011:
                FeedbackAPI.openFeedbackActivity();
                break;
        }
    }

    private void handlePlayerEvent(int code, Bundle bundle) {
        if (playerEventListener != null) {
            playerEventListener.onPlayerEvent(code, bundle);
        }
        switch (code) {
            case -9041028:
                // Progress is saved on timer ticks only while duration is positive and the current
                // time is below it, so a tick at the very end does not overwrite the reset.
                if (bundle != null) {
                    int curr = bundle.getInt("timer_curr");
                    int duration = bundle.getInt("timer_duration");
                    if (duration > 0 && duration > curr) {
                        saveProgress(false);
                    }
                }
                break;
            case -9041008:
                // Progress is reset to 0 before advancing, so this video starts from the top next
                // time.
                saveProgress(true);
                if (isFullScreen()) {
                    playNext(false);
                } else {
                    autoAdvance();
                }
                break;
        }
    }

    /**
     * The advance happens by scrolling alone: when the scroll goes idle, judgePlayOnScrollStop
     * starts the new item.
     */
    private void autoAdvance() {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE
                && currentPosition < getItemCount() - 1
                && !isFullScreen()) {
            nextPending = true;
            int nextPos = currentPosition + 1;
            sendNextVideoInfo(nextPos);
            scrollRecyclerTo(nextPos);
        }
    }

    private void scrollRecyclerTo(int position) {
        // The scroll speed comes from whichever mode the layout manager is in.
        recyclerView.smoothScrollToPosition(position);
    }

    private void hideCurrentItem() {
        if (currentPosition >= 0) {
            VideoRecommendListAdapter.VideoRecommendItemHolder holder = getItemHolder(currentPosition);
            if (holder != null) {
                fadeOutContainers(holder);
            }
        }
    }

    /**
     * fadeOut only animates when alpha is exactly 1.0 or below 0.2. Example: 1.0 fades to 0.2,
     * while 0.5 (mid-animation) is left alone.
     */
    private void fadeOutContainers(VideoRecommendListAdapter.VideoRecommendItemHolder holder) {
        fadeOut(holder.topContainer);
        fadeOut(holder.bottomContainer);
    }

    /**
     * fadeIn only animates when alpha is 0.2 or less, or above 1.0. Each animation starts from its
     * fixed endpoint, not from the current alpha.
     */
    private void fadeInContainers(VideoRecommendListAdapter.VideoRecommendItemHolder holder) {
        fadeIn(holder.topContainer);
        fadeIn(holder.bottomContainer);
    }

    private void fadeOut(View view) {
        if (!(view.getAlpha() >= minAlpha && view.getAlpha() < maxAlpha)) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", maxAlpha, minAlpha);
            anim.setDuration(600);
            anim.start();
        }
    }

    private void fadeIn(View view) {
        if (!(view.getAlpha() > minAlpha && view.getAlpha() <= maxAlpha)) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", minAlpha, maxAlpha);
            anim.setDuration(600);
            anim.start();
        }
    }

    /**
     * Package-private so ScrollEndListener can change speed; the cast fails if a different layout
     * manager is installed.
     */
    final ScrollSpeedLinearLayoutManager getLinearLayoutManager() {
        return (ScrollSpeedLinearLayoutManager) recyclerView.getLayoutManager();
    }

    private int getFirstCompletelyVisiblePosition() {
        return getLinearLayoutManager().findFirstCompletelyVisibleItemPosition();
    }

    private int getFirstVisiblePosition() {
        return getLinearLayoutManager().findFirstVisibleItemPosition();
    }

    private int getLastVisiblePosition() {
        return getLinearLayoutManager().findLastVisibleItemPosition();
    }

    private VideoRecommendListAdapter.VideoRecommendItemHolder getItemHolder(int position) {
        // Returns null for positions that are not laid out, which most callers treat as "do
        // nothing".
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder != null ? (VideoRecommendListAdapter.VideoRecommendItemHolder) holder : null;
    }

    private int getPositionOf(VideoRecommendListAdapter.VideoRecommendItemHolder holder) {
        return holder == null ? -1 : recyclerView.getChildAdapterPosition(holder.itemView);
    }

    private VideoRecommendBean.VideoInfo getVideoInfo(VideoRecommendBean.RecommendVideoItem recommendItem) {
        return recommendItem != null ? recommendItem.getVideo() : null;
    }

    private VideoRecommendBean.VideoInfo getVideoInfoAt(int position) {
        VideoRecommendBean.RecommendVideoItem recommendItem = getRecommendItem(position);
        return recommendItem != null ? recommendItem.getVideo() : null;
    }

    private VideoRecommendBean.RecommendVideoItem getRecommendItem(int position) {
        // Returns null for out-of-range positions and for every position after release clears the
        // list.
        if (recommendList != null) {
            int maxIndex = recommendList.size() - 1;
            if (position >= 0 && position <= maxIndex) {
                return recommendList.get(position);
            }
        }
        return null;
    }

    private boolean isNearEnd() {
        int size = getItemCount();
        // Example: with 10 items, positions 8 and 9 count as near the end; with 4 items, nothing
        // ever does.
        return size >= minItemsForAutoPlay && currentPosition >= size + -2;
    }

    public void release() {
        // Progress is saved and listeners removed while currentPosition and the list still
        // resolve; the list is cleared last.
        saveProgress(false);
        detachListeners();
        adapter.unregisterAdapterDataObserver(dataObserver);
        adapter.setLifecycleListener(null);
        recyclerView.removeOnScrollListener(scrollListener);
        getLinearLayoutManager().setScrollCallback(null);
        DecoderPlayer.get(context).setDisplay(null);
        DecoderPlayer.get(context).setSurface(null);
        DecoderPlayer.get(context).reset();
        DecoderPlayer.get(context).destroyContainer();
        recommendList = null;
    }
}
