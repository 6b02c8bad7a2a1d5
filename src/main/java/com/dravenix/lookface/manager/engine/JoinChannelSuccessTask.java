/*
 * Moves a join-channel success onto the main thread. The channel name, uid and elapsed value are
 * captured when the engine callback arrives and passed unchanged to notifyJoinChannelSuccess when
 * the main looper runs the task.
 */
package com.dravenix.lookface.manager.engine;

/**
 * 加入频道
 * {@link JoinChannelSuccessTask}
 */
final class JoinChannelSuccessTask implements Runnable{
    private final RtcEventHandler handler;
    private final String channelId;
    private final int uid;
    private final int elapsed;

    private JoinChannelSuccessTask(RtcEventHandler handler, String channelId,
                                   int uid, int elapsed) {
        this.handler = handler;
        this.channelId = channelId;
        this.uid = uid;
        this.elapsed = elapsed;
    }

    /**
     * The values are stored as received; the uid stays a signed int here, even though the handler
     * logs it as unsigned.
     */
    public static Runnable create(RtcEventHandler handler, String channelId,
                           int uid, int elapsed) {
        return new JoinChannelSuccessTask(handler, channelId, uid, elapsed);
    }

    @Override
    public void run() {
        handler.notifyJoinChannelSuccess(channelId, uid, elapsed);
    }
}
