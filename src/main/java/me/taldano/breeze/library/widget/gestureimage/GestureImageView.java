package me.taldano.breeze.library.widget.gestureimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that can be zoomed with two fingers and moved with one. The image starts fitted
 * and centred; it can be zoomed in up to five times that size but never out below it, and it is
 * kept from leaving its edges open: a side smaller than the view stays centred, a larger side
 * always covers the view. A fling keeps the image moving through a FlingAnimation.
 */
public class GestureImageView extends ImageView {

    private static final float MAX_SCALE = 5f;

    /** Delay between two animation frames, in ms. */
    private static final long FRAME_DELAY = 16;

    private Matrix matrix;
    /** Zoom relative to the fitted size, from 1 to MAX_SCALE. */
    private float scale = 1f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private GestureImageViewListener gestureImageViewListener;

    private Animation animation;
    private long lastFrameTime;

    private final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            if (animation == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long delta = now - lastFrameTime;
            lastFrameTime = now;
            if (animation.update(GestureImageView.this, delta)) {
                postDelayed(this, FRAME_DELAY);
            } else {
                animation = null;
            }
        }
    };

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                move(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                FlingAnimation fling = new FlingAnimation();
                fling.setVelocityX(velocityX);
                fling.setVelocityY(velocityY);
                fling.setListener(new FlingAnimationListener() {
                    @Override
                    public void onMove(float moveX, float moveY) {
                        move(moveX, moveY);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                animationStart(fling);
                return true;
            }
        });
        resetMatrix();
    }

    public void setGestureImageViewListener(GestureImageViewListener gestureImageViewListener) {
        this.gestureImageViewListener = gestureImageViewListener;
    }

    /**
     * Runs the animation frame by frame, each frame given the ms since the previous one, until
     * its update returns false. A running animation is replaced.
     */
    private void animationStart(Animation animation) {
        animationStop();
        this.animation = animation;
        lastFrameTime = SystemClock.uptimeMillis();
        postDelayed(animationRunnable, FRAME_DELAY);
    }

    private void animationStop() {
        animation = null;
        removeCallbacks(animationRunnable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            animationStop();
            if (gestureImageViewListener != null) {
                gestureImageViewListener.onTouch(event.getX(), event.getY());
            }
        }
        // While zoomed in, a parent such as a ViewPager must not take the drag away.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Fits the drawable inside the view, centred, at zoom 1.
     */
    private void resetMatrix() {
        // The ImageView constructor may set a drawable before this class's fields exist.
        if (matrix == null) {
            return;
        }
        animationStop();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        matrix.reset();
        scale = 1f;
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            float fitScale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
            matrix.setScale(fitScale, fitScale);
            matrix.postTranslate((viewWidth - drawableWidth * fitScale) / 2f,
                    (viewHeight - drawableHeight * fitScale) / 2f);
        }
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = newScale / scale;
        scale = newScale;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(matrix);
        if (gestureImageViewListener != null) {
            gestureImageViewListener.onScale(scale);
        }
    }

    private void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        keepInBounds();
        setImageMatrix(matrix);
        if (gestureImageViewListener != null) {
            RectF rect = getImageRect();
            gestureImageViewListener.onPosition(rect.centerX(), rect.centerY());
        }
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private void keepInBounds() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = getImageRect();
        matrix.postTranslate(boundShift(rect.left, rect.right, getWidth()),
                boundShift(rect.top, rect.bottom, getHeight()));
    }

    /**
     * The shift along one axis that centres a side smaller than the view, or closes a gap at
     * either edge of a larger one.
     */
    private static float boundShift(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
