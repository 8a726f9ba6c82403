/*
 * A ViewGroup that expects exactly two children: index 0 is the main row and index 1 is the action
 * pane. onInterceptTouchEvent watches a gesture until it becomes a sideways drag. onTouchEvent
 * then moves the main child's translationX within the range from minus the pane width to 0, and
 * calls settle on release. startTouch and checkDragStart keep the shared gesture state that both
 * paths read.
 */
package com.alrovik.partner1.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row of two children. The first lies on top of the second, which sits at the end edge behind
 * it. Dragging the first child sideways towards the start reveals the second; on release the row
 * settles open when more than half of the second child shows, and closed otherwise.
 */
public class SwipeRevealLayout extends ViewGroup {
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The main child's translationX at touch down. A drag that starts from the open position
     * continues from there instead of jumping back to closed.
     */
    private float startTranslation;
    /**
     * Set once a move passes the slop sideways and cleared when the gesture ends. Intercept
     * returns this flag, and onTouchEvent translates only while it is set.
     */
    private boolean dragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Reversed drawing order puts the first child on top; touches reach it first too.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // With two children, drawing position 0 draws child 1 and position 1 draws child 0, so the
        // main row paints last, over the pane.
        return childCount - 1 - drawingPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = getChildAt(0);
        View revealed = getChildAt(1);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(main.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(main.getMeasuredHeight(), heightMeasureSpec);
        // The revealed child takes the width its content needs and the row's full height.
        revealed.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        View revealed = getChildAt(1);
        int width = r - l;
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        // A 400 px row with a 120 px pane lays the pane out from 280 to 400, flush with the right
        // edge and under the main child.
        revealed.layout(width - revealed.getMeasuredWidth(), 0, width, b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept sees each event before the children do. ACTION_DOWN is recorded here because
        // when a child consumes the down, onTouchEvent never receives it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        // Once the move is a sideways drag, the children get a cancel and the drag comes here.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    View main = getChildAt(0);
                    // The offset is measured from where the row started: with startTranslation at
                    // -120 and the finger moved 50 px right, the result is -70.
                    float translation = startTranslation + ev.getX() - downX;
                    // With a 120 px pane, -150 becomes -120 and +30 becomes 0, so the row never
                    // slides past either end.
                    main.setTranslationX(Math.max(-getChildAt(1).getWidth(),
                            Math.min(0f, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startTranslation = getChildAt(0).getTranslationX();
        dragging = false;
    }

    private void checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A drag starts only past touchSlop and only when the sideways distance beats the vertical
        // one. So dx 20 with dy 30 stays a vertical scroll for the list.
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            // Keeps a scrolling parent such as a RecyclerView from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void settle() {
        View main = getChildAt(0);
        int revealWidth = getChildAt(1).getWidth();
        // Half the pane decides the end position. With a 120 px pane, -70 lies past -60 and opens
        // to -120, while -50 returns to 0.
        float target = main.getTranslationX() < -revealWidth / 2f ? -revealWidth : 0f;
        main.animate().translationX(target).setDuration(200).start();
    }
}
