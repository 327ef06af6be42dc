/*
 * A horizontally paging AdapterView that loops over its adapter by virtual positions, keeping
 * child views only for the current position and its valid neighbours, laid out one width apart,
 * and moving between them by scrolling. Touch events track drags and flings, clamp the scroll to
 * neighbours that exist, and end each gesture in snapTo. snapTo animates with a Scroller stepped
 * by scrollRunnable, then calls switchTo to shift currentPosition and rebuild the child set.
 * reload does the same without animation when the adapter changes or setSelection is called. The
 * same Handler runs the auto-advance timer, which touch down and detach pause and release and
 * attach reschedule.
 */
package me.taldano.breeze.library.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：首尾循环、可自动轮播的横向翻页控件（轮播图），配合 CircleFlowIndicator 显示圆点
 *
 * Positions are virtual: with more than one item any position from 0 up is valid, and the view at
 * position p is the adapter's item p % getCount(). Callers therefore start far from 0 (for example
 * setSelection(count * 1000)) so that the flow can also be swiped backwards. With one item only
 * position 0 exists.
 */
public class CirculateViewFlow extends AdapterView<Adapter> {

    /** Longest snap animation, in ms. */
    private static final int MAX_SNAP_DURATION = 400;

    private Adapter adapter;
    /**
     * The virtual position whose view is laid out at x = 0; every other child is placed relative
     * to it.
     */
    private int currentPosition;
    /** The real number of items, used for the indicator's dots. */
    private int sideBuffer;
    private CircleFlowIndicator indicator;
    /**
     * Used only to stop that pager from intercepting while a finger is on this view.
     */
    private ViewPager viewPager;

    /** Views loaded for the positions current - 1, current and current + 1. */
    private SparseArray<View> loadedViews = new SparseArray<>();

    /**
     * Both runnables are posted here, so scrolling steps and auto-advance run on the thread that
     * built the view.
     */
    private final Handler handler = new Handler();
    private long timeSpan = 3000;
    /**
     * Set only by startAutoFlowTimer and never cleared here; resumeAutoFlow does nothing until it
     * is true.
     */
    private boolean autoFlow;

    private final Scroller scroller;
    /**
     * While true a switch to snapTarget is still owed; either the end of the scroll or cancelSnap
     * performs it, and clearing the flag first makes sure only one does.
     */
    private boolean snapping;
    private int snapTarget;

    /**
     * Obtained on the first touch event and recycled in onRelease, so each gesture measures its
     * own velocity.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    /**
     * Four times the system minimum, so only quick swipes count as flings and slower ones fall
     * back to the half-width rule.
     */
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    /**
     * Last x seen while dragging; each move scrolls by the difference from it.
     */
    private float lastMotionX;
    private boolean dragging;

    /**
     * Any data change reloads at the same position; reload falls back to 0 if that position is no
     * longer valid, for example after the adapter shrinks to one item.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload(currentPosition);
        }

        @Override
        public void onInvalidated() {
            reload(currentPosition);
        }
    };

    private final Runnable autoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the step while a finger drags or when there is no next position (a single
            // item), but posts itself again either way, so the timer keeps ticking until
            // pauseAutoFlow removes it.
            if (!dragging && isValidPosition(currentPosition + 1)) {
                snapTo(currentPosition + 1);
            }
            // Reads timeSpan on every post, so a new interval takes effect from the next tick.
            handler.postDelayed(this, timeSpan);
        }
    };

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // About one step every 16 ms until the Scroller reports it is done.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                handler.postDelayed(this, 16);
            } else if (snapping) {
                snapping = false;
                // switchTo resets the scroll to 0 with the target as current, so the view that had
                // scrolled into place stays where it is on screen.
                switchTo(snapTarget);
            }
        }
    };

    public CirculateViewFlow(Context context) {
        this(context, null);
    }

    public CirculateViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stops the old adapter's changes from reloading this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // reload(0) drops every child built by the old adapter.
        reload(0);
    }

    @Override
    public View getSelectedView() {
        // Null when nothing is loaded, for example with no adapter.
        return loadedViews.get(currentPosition);
    }

    /**
     * Shows the given position at once, without animation. A position outside the valid range is
     * clamped into it.
     */
    @Override
    public void setSelection(int position) {
        reload(position);
    }

    /**
     * 实际的图片张数，指示器按它画圆点
     */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = sideBuffer;
        // The dot count and getCurrentIndex both use this value, not the adapter's count.
        updateIndicator();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        // The indicator needs the flow before it is told an index, so that it can read the dot
        // count.
        indicator.setViewFlow(this);
        updateIndicator();
    }

    /**
     * 自动轮播的间隔（毫秒），默认 3000
     */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /**
     * 开始自动轮播：每隔 timeSpan 翻到下一张；手指按住时暂停，松开后重新计时
     */
    public void startAutoFlowTimer() {
        autoFlow = true;
        // Removing first keeps repeated calls from running two timers at once.
        handler.removeCallbacks(autoFlowRunnable);
        handler.postDelayed(autoFlowRunnable, timeSpan);
    }

    /**
     * 放在 ViewPager 中时传入该 ViewPager，手指在本控件上时它不再拦截滑动
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    int getViewsCount() {
        return sideBuffer;
    }

    /**
     * The index of the current item among the sideBuffer real items.
     */
    int getCurrentIndex() {
        // Example: sideBuffer 4 and position 4002 give index 2.
        return sideBuffer > 0 ? currentPosition % sideBuffer : 0;
    }

    private boolean isValidPosition(int position) {
        if (adapter == null || adapter.getCount() == 0 || position < 0) {
            return false;
        }
        // More than one item makes every non-negative position valid; with one item only position
        // 0 is, so it has no neighbours to drag or advance to.
        return adapter.getCount() > 1 || position == 0;
    }

    private int toAdapterPosition(int position) {
        // Needs a non-null, non-empty adapter; callers reach this only for a position that passed
        // isValidPosition or already has a loaded view.
        return position % adapter.getCount();
    }

    /**
     * Drops every loaded view and loads the views around the given position again.
     */
    private void reload(int position) {
        // A snap still running completes its switch first, so the position set below is not
        // overwritten by it afterwards.
        cancelSnap();
        if (!isValidPosition(position)) {
            // With a null or empty adapter 0 is invalid too, so fillViews then loads nothing.
            position = 0;
        }
        currentPosition = position;
        // The current view is laid out at x = 0, so any leftover drag or snap offset must go.
        scrollTo(0, 0);
        fillViews(true);
        updateIndicator();
    }

    private void switchTo(int position) {
        currentPosition = position;
        scrollTo(0, 0);
        // Unlike reload, neighbours still in range keep their views.
        fillViews(false);
        updateIndicator();
    }

    /**
     * Keeps a view for each valid position from current - 1 to current + 1. Views no longer needed
     * (all of them when refreshAll) are handed back to the adapter as convert views.
     */
    private void fillViews(boolean refreshAll) {
        SparseArray<View> oldViews = loadedViews;
        loadedViews = new SparseArray<>();
        List<View> recycled = new ArrayList<>();
        for (int i = 0; i < oldViews.size(); i++) {
            int position = oldViews.keyAt(i);
            View view = oldViews.valueAt(i);
            // Example: moving from 10 to 11 keeps 10 and 11 and drops 9, whose view is reused for
            // 12 below.
            if (refreshAll || position < currentPosition - 1 || position > currentPosition + 1
                    || !isValidPosition(position)) {
                removeViewInLayout(view);
                recycled.add(view);
            } else {
                loadedViews.put(position, view);
            }
        }
        for (int position = currentPosition - 1; position <= currentPosition + 1; position++) {
            if (!isValidPosition(position) || loadedViews.get(position) != null) {
                continue;
            }
            // A dropped view, if any, is handed to the adapter as its convert view; otherwise it
            // gets null and builds a new one.
            View convertView = recycled.isEmpty() ? null : recycled.remove(0);
            View view = adapter.getView(toAdapterPosition(position), convertView, this);
            // addViewInLayout skips a layout request for each child; a single requestLayout
            // follows below.
            addViewInLayout(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            loadedViews.put(position, view);
        }
        // Laying out at once keeps the old views from showing at the new scroll offset for a frame.
        if (getWidth() > 0) {
            // Before the first layout the width is 0 and onLayout places the children later.
            layoutChildren();
        }
        requestLayout();
        invalidate();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.onSwitched(getCurrentIndex());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width always comes from the spec's size, whatever its mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured with this view's own height spec so that they can size the
            // height.
            child.measure(childWidthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // With AT_MOST the tallest child decides, capped at the size the parent allows.
            height = Math.min(maxHeight, heightSize);
        } else {
            height = maxHeight;
        }
        setMeasuredDimension(widthSize, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    /**
     * Each view sits one width further right than the one before, the current one at 0.
     */
    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < loadedViews.size(); i++) {
            View view = loadedViews.valueAt(i);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // Example: width 1080 and current 10 put position 9 at -1080 and 11 at 1080.
            int childLeft = (loadedViews.keyAt(i) - currentPosition) * width;
            view.layout(childLeft, 0, childLeft + width, height);
        }
    }

    /**
     * Scrolls to the given position (current - 1, current or current + 1), then makes it current.
     */
    private void snapTo(int position) {
        cancelSnap();
        // Counts from the present offset: width 1080, scrollX 300 after a drag, target current + 1
        // gives delta 1080 - 300 = 780.
        int delta = (position - currentPosition) * getWidth() - getScrollX();
        // Width 0 means no layout yet, so the switch happens at once without animation.
        if (getWidth() == 0 || delta == 0) {
            switchTo(position);
            return;
        }
        snapping = true;
        snapTarget = position;
        // Two ms per pixel, capped: 780 px gives min(400, 1560) = 400 ms, while 180 px gives 360
        // ms.
        int duration = Math.min(MAX_SNAP_DURATION, Math.abs(delta) * 2);
        scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        handler.post(scrollRunnable);
    }

    /**
     * Stops a running snap and completes its switch at once.
     */
    private void cancelSnap() {
        handler.removeCallbacks(scrollRunnable);
        // Stops the Scroller so that a later snap starts from the offset shown.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (snapping) {
            snapping = false;
            switchTo(snapTarget);
        }
    }

    private void pauseAutoFlow() {
        handler.removeCallbacks(autoFlowRunnable);
    }

    private void resumeAutoFlow() {
        if (autoFlow) {
            handler.removeCallbacks(autoFlowRunnable);
            handler.postDelayed(autoFlowRunnable, timeSpan);
        }
    }

    private void startDragging() {
        dragging = true;
        if (getParent() != null) {
            // Keeps ancestors from taking over the gesture once this view drags.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Dragging starts only for a mostly horizontal move past the touch slop, leaving
                // vertical moves to children and parents.
                if (!dragging && dx > touchSlop && dx > dy) {
                    startDragging();
                    // Starting from here keeps the first scroll from jumping by the slop distance.
                    lastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                break;
        }
        // Once true, later events of the gesture come to onTouchEvent instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an adapter the touch is not consumed.
        if (adapter == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Consuming the down is needed to receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDragging();
                }
                if (dragging) {
                    // A finger moving left increases scrollX, bringing the next position in from
                    // the right.
                    int scrollX = getScrollX() + (int) (lastMotionX - ev.getX());
                    lastMotionX = ev.getX();
                    int width = getWidth();
                    // No dragging past the first or the only item.
                    int minScroll = isValidPosition(currentPosition - 1) ? -width : 0;
                    int maxScroll = isValidPosition(currentPosition + 1) ? width : 0;
                    scrollTo(Math.max(minScroll, Math.min(maxScroll, scrollX)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    snapAfterDrag(velocityTracker.getXVelocity());
                } else {
                    // A touch that never became a drag counts as a click on the current item,
                    // reported with its adapter position.
                    View view = getSelectedView();
                    if (view != null) {
                        int adapterPosition = toAdapterPosition(currentPosition);
                        performItemClick(view, adapterPosition, adapter.getItemId(adapterPosition));
                    }
                }
                onRelease();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Zero velocity lets the half-width rule alone decide where to settle.
                    snapAfterDrag(0);
                }
                onRelease();
                return true;
        }
        return true;
    }

    private void onDown(MotionEvent ev) {
        // Completing any running snap first lets the drag start from a settled position.
        cancelSnap();
        downX = ev.getX();
        downY = ev.getY();
        lastMotionX = downX;
        pauseAutoFlow();
        if (viewPager != null) {
            // Claimed on every down, released again in onRelease.
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onRelease() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(false);
        }
        // The auto-advance interval starts anew from the moment the finger lifts.
        resumeAutoFlow();
    }

    /**
     * A fling goes one item in its direction; otherwise the item more than half shown wins.
     */
    private void snapAfterDrag(float velocityX) {
        int width = getWidth();
        int scrollX = getScrollX();
        // A positive velocity means the finger moved right, towards the previous item; a fling is
        // checked before the half-width rule, so width 1080, scrollX 600 and velocity +5000 above
        // the threshold snap back to current - 1.
        if (velocityX > minFlingVelocity && isValidPosition(currentPosition - 1)) {
            snapTo(currentPosition - 1);
        } else if (velocityX < -minFlingVelocity && isValidPosition(currentPosition + 1)) {
            snapTo(currentPosition + 1);
        } else if (scrollX > width / 2 && isValidPosition(currentPosition + 1)) {
            snapTo(currentPosition + 1);
        } else if (scrollX < -width / 2 && isValidPosition(currentPosition - 1)) {
            snapTo(currentPosition - 1);
        } else {
            // Scrolls back to 0 on the current position when no neighbour qualifies.
            snapTo(currentPosition);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer only if startAutoFlowTimer was called before.
        resumeAutoFlow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAutoFlow();
        // Finishes any snap at once, so nothing stays posted on the Handler after detach.
        cancelSnap();
    }
}
