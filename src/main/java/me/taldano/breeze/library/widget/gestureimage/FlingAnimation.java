/*
 * Slows a fling one frame at a time. Each update turns the current velocities into a displacement
 * for the elapsed time, hands it to the listener, and then multiplies both velocities by factor.
 * The animation ends once either velocity falls to threshold or below.
 */
package me.taldano.breeze.library.widget.gestureimage;

public class FlingAnimation implements Animation {

    private float velocityX;
    private float velocityY;
    private float factor = 0.95f;
    private float threshold = 10f;
    private FlingAnimationListener listener;

    @Override
    public boolean update(GestureImageView view, long time) {
        // The time is read as milliseconds since the last frame; for example, velocityX 1000 and
        // time 16 give moveX 16, and velocityX then becomes 950.
        float timeDelta = time / 1000f;

        float moveX = velocityX * timeDelta;
        float moveY = velocityY * timeDelta;

        velocityX *= factor;
        velocityY *= factor;

        // The fling continues only while both axes are above 10, so a purely vertical fling with
        // velocityX 0 stops after one frame.
        boolean moveContinue = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

        if (listener != null) {
            listener.onMove(moveX, moveY);
            if (!moveContinue) {
                listener.onComplete();
            }
        }

        return moveContinue;
    }


    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
