// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), written from this project's callers.
package com.aspsine.swipetoloadlayout;

/** Hears a pull: onPrepare when it starts, onMove while dragging, onRelease on lift, onComplete/onReset when done. */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
