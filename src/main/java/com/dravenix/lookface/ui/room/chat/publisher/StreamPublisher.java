/*
 * Contract for placing a presenter and players into a published stream's layout, removing a player
 * by uid, and releasing the publisher.
 */
package com.dravenix.lookface.ui.room.chat.publisher;

public interface StreamPublisher {

    void addPresenter(long uid);

    void addPlayer(int px, int py, long uid);
    void removePlayer(long uid);

        void release();
}
