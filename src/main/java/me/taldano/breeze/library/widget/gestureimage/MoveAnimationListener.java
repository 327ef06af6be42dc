/*
 * Receives the offsets applied during each step of a move animation.
 */
package me.taldano.breeze.library.widget.gestureimage;

public interface MoveAnimationListener {

    void onMove(float moveX, float moveY);
}
