/*
 * RelativeLayout that draws a circular reveal of one child. The reveal point set through
 * attachRevealPoint names the target child and the circle centre. The Revealable callbacks flip
 * the revealing flag and update the radius. While the flag is set, drawChild clips the target to a
 * circle of that radius, and every other child draws normally. When the reveal ends or is
 * cancelled, the stored hit rect is invalidated once more so the child reappears whole.
 * setRevealRadius and any draw during a reveal read revealHelper, so attachRevealPoint has to be
 * called first.
 */
package com.braletor.mn.ui.widget.circularreveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.braletor.mn.animation.reveal.Revealable;
import com.braletor.mn.animation.reveal.RevealPoint;
import com.nineoldandroids.animation.ValueAnimator;

//============================================================================
//描述：支持扩散效果的RelativeLayout
//============================================================================
public class RevealRelativeLayout extends RelativeLayout implements
		Revealable {

	/**
	 * Supplies the child to clip and the circle centre, given in this layout's canvas coordinates.
	 */
	private RevealPoint revealHelper;
    private boolean revealing;
    private float revealRadius;
    /**
     * Holds the target bounds from the last radius change, which onRevealEnd invalidates for the
     * final unclipped draw.
     */
    private final Rect hitRect = new Rect();
    /**
     * Reused and reset on every clipped draw, so no new path is created per frame.
     */
    private Path clipPath = new Path();
	
	public RevealRelativeLayout(Context context)
	{
		this(context, null);
	}

	public RevealRelativeLayout(Context context, AttributeSet attrs) 
	{
		this(context, attrs,0);
	}

	public RevealRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		// Unlike the one-argument and two-argument forms, this constructor passes defStyleAttr
		// through to RelativeLayout.
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onRevealStart(com.nineoldandroids.animation.Animator animator) {
		revealing = true;
		
	}

	@Override
	public void onRevealEnd(com.nineoldandroids.animation.Animator animator) {
		revealing = false;
        invalidate(hitRect);
	}

	@Override
	public void onRevealCancel(com.nineoldandroids.animation.Animator animator) {
		// Cancelling ends the reveal the same way as finishing it, dropping the clip for the next
		// frame.
		onRevealEnd(animator);
		
	}

	@Override
	public void setRevealRadius(float radius) {
		this.revealRadius = radius;
        //we get the hit rectangle. It should be above the view we are going to reveal.
        // Marking this rectangle as dirty tells Android that the region has changes, redraw it.
        revealHelper.getTarget().getHitRect(hitRect);
        invalidate(hitRect);
	}

	@Override
	public float getRevealRadius() {
		return revealRadius;
	}

	@Override
	public void onRevealUpdate(ValueAnimator animation) {
		
	}

	@Override
	public void attachRevealPoint(RevealPoint revealPoint) {
		this.revealHelper = revealPoint;
		
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean ret = false;
        // Clipping applies only while a reveal runs and only to the target; both conditions must
        // hold.
        if(this.revealing && child == revealHelper.getTarget()) {
                //revealing is animating and the child is our reveal view,
                int saveCount = canvas.save();
                // With the canvas already saved, restoring it below limits the clip to this one
                // child.
                clipPath.reset();
                // Example: with radius 0 the target draws nothing, and as the radius grows past
                // the child's size the whole child shows.
                clipPath.addCircle(revealHelper.centerX, revealHelper.centerY, revealRadius, Path.Direction.CW);
                canvas.clipPath(clipPath);
                ret = super.drawChild(canvas, child, drawingTime);
                canvas.restoreToCount(saveCount);
        } else {
            //we aren't revealing or this is not our reveal view, just draw
        	ret = super.drawChild(canvas, child, drawingTime);
        }
        return ret;
	}

}
