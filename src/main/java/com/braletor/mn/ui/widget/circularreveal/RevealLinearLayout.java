package com.braletor.mn.ui.widget.circularreveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.braletor.mn.animation.reveal.Revealable;
import com.braletor.mn.animation.reveal.RevealPoint;
import com.nineoldandroids.animation.ValueAnimator;

//============================================================================
//描述： 支持扩散效果的LinearLayout
//============================================================================
public class RevealLinearLayout extends LinearLayout implements Revealable{
	/**
	 * Set by attachRevealPoint. setRevealRadius and drawChild (while revealing) dereference it, so
	 * it must be attached before the reveal starts.
	 */
	private RevealPoint revealHelper;
    private boolean revealing;
    private float revealRadius;
    private final Rect hitRect = new Rect();
    /**
     * One Path is reused for every frame instead of allocating one in drawChild.
     */
    private Path clipPath = new Path();
	
	public RevealLinearLayout(Context context)
	{
		this(context, null);
	}

	public RevealLinearLayout(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs);
	}

	public RevealLinearLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs,0);
	}

	@Override
	public void onRevealStart(com.nineoldandroids.animation.Animator animator) {
		this.revealing = true;
		
	}

	@Override
	public void onRevealEnd(com.nineoldandroids.animation.Animator animator) {
		revealing = false;
        // Invalidate the target area once more so it redraws without the clip.
        invalidate(hitRect);		
	}

	@Override
	public void onRevealCancel(com.nineoldandroids.animation.Animator animator) {
		// Cancel behaves like end and leaves the target fully visible.
		onRevealEnd(animator);
		
	}

	@Override
	public void setRevealRadius(float radius) {
		this.revealRadius = radius;
        //we get the hit rectangle. It should be above the view we are going to reveal.
        // Marking this rectangle as dirty tells Android that the region has changes, redraw it.
        revealHelper.getTarget().getHitRect(hitRect);
        // The hit rect is re-read each time, so the dirty region tracks the target's current
        // bounds.
        invalidate(hitRect);
	}

	@Override
	public float getRevealRadius() {
		return revealRadius;
	}

	/**
	 * Left empty. Each radius change already triggers the redraw.
	 */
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
	        if(this.revealing && child == revealHelper.getTarget()) {
	                //revealing is animating and the child is our reveal view,
	                int saveCount = canvas.save();
	                // addCircle appends to the path, so it is reset so that only the current
	                // radius clips the child.
	                clipPath.reset();
	                clipPath.addCircle(revealHelper.centerX, revealHelper.centerY, revealRadius, Path.Direction.CW);
	                canvas.clipPath(clipPath);
	                ret = super.drawChild(canvas, child, drawingTime);
	                // Restoring the saved state removes the circular clip before the next child is
	                // drawn.
	                canvas.restoreToCount(saveCount);
	        } else {
	            //we aren't revealing or this is not our reveal view, just draw
	        	ret = super.drawChild(canvas, child, drawingTime);
	        }
	        return ret;
	}

}
