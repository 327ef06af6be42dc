/*
 * Reports touch points, position changes and scale changes of the image.
 */
package me.taldano.breeze.library.widget.gestureimage;

public interface GestureImageViewListener {
    void onTouch(float x, float y);

    void onPosition(float x, float y);

    void onScale(float scale);
}
