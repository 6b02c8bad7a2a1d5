/*
 * Moves an engine error code from the callback thread to the main thread, where run() hands the
 * code captured at creation to the handler's notifyError.
 */
package com.dravenix.lookface.manager.engine;

/**
 * error
 * {@link ErrorTask}
 */
final class ErrorTask implements Runnable{
    private final RtcEventHandler handler;
    private final int errorCode;

    private ErrorTask(RtcEventHandler handler, int errorCode) {
        this.handler = handler;
        this.errorCode = errorCode;
    }

    public static Runnable create(RtcEventHandler handler, int errorCode) {
        return new ErrorTask(handler, errorCode);
    }

    @Override
    public void run() {
        handler.notifyError(errorCode);
    }
}
