/*
 * Receives the zoom value and focus point per step, and the end of the zoom.
 */
package me.taldano.breeze.library.widget.gestureimage;

public interface ZoomAnimationListener {

    void onZoom(float zoom, float focusX, float focusY);

    void onComplete();
}
