/*
 * Decides the snap target and the scroll offset for a RecyclerView; RecyclerView calls
 * findSnapView to choose the child and then calculateDistanceToFinalSnap to get how far to scroll.
 * Both methods first ask snapsToStart and hand the call to LinearSnapHelper when it is false, so
 * the two always agree on the mode.
 */
package com.lannolix.r700.adapter;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps the item whose start edge is nearest the list's start to that start. With Gravity.START or
 * Gravity.LEFT on a horizontal list; any other case snaps to the center as LinearSnapHelper does.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * Fixed at construction; compared against the Gravity constants on every call.
     */
    private int gravity;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    private boolean snapsToStart(RecyclerView.LayoutManager layoutManager) {
        // Checked again on each call because the layout manager can change its scroll direction.
        return (gravity == Gravity.START || gravity == Gravity.LEFT) && layoutManager.canScrollHorizontally();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (!snapsToStart(layoutManager)) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        // A positive x scrolls forward; with a child starting at 48 px and 16 px start padding,
        // the list moves 32 px and y stays 0.
        return new int[]{helper.getDecoratedStart(targetView) - helper.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapsToStart(layoutManager)) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        // Only attached children are scanned; if there are none the loop is skipped and null is
        // returned.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            // The strict comparison keeps the earlier child when two are equally close.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }
}
