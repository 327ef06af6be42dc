/*
 * Per-frame animation step; returns whether to keep running.
 */
package me.taldano.breeze.library.widget.gestureimage;

public interface Animation {

    boolean update(GestureImageView view, long currentTime);
}
