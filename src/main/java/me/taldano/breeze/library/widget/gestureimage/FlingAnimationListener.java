/*
 * Receives each fling step's displacement and the end of the fling.
 */
package me.taldano.breeze.library.widget.gestureimage;

public interface FlingAnimationListener {

    void onMove(float moveX, float moveY);

    void onComplete();
}
