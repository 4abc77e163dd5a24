/*
 * FrameLayout that draws a circular reveal of one child. attachRevealPoint supplies the target
 * child and the circle centre, and an animator drives the reveal through the Revealable callbacks.
 * While revealing is true, drawChild clips that target to a circle of the current radius. Each
 * radius change invalidates the target's hit rect, and end or cancel clears the flag and
 * invalidates that rect again so the child is drawn whole. attachRevealPoint must come before
 * setRevealRadius or a reveal draw, because both read revealHelper.
 */
package com.braletor.mn.ui.widget.circularreveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.braletor.mn.animation.reveal.Revealable;
import com.braletor.mn.animation.reveal.RevealPoint;
import com.nineoldandroids.animation.ValueAnimator;

//============================================================================
//描述：支持扩散效果的FrameLayout
//============================================================================
public class RevealFrameLayout extends FrameLayout implements Revealable{
	/**
	 * Its target is the child that gets clipped, and centerX and centerY give the circle centre in
	 * this layout's canvas coordinates.
	 */
	private RevealPoint revealHelper;
    /**
     * Only while this is true does drawChild clip the target; any other child is drawn normally.
     */
    private boolean revealing;
    private float revealRadius;
    /**
     * Keeps the last target bounds, so onRevealEnd can invalidate the same region without reading
     * the target again.
     */
    private final Rect hitRect = new Rect();
    /**
     * A single reused path, reset before each clipped draw, so drawing allocates nothing per
     * frame.
     */
    private Path clipPath = new Path();
    
    public RevealFrameLayout(Context context) 
    {
        this(context,null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) 
    {       
        this(context,attrs,0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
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
		// Cancel is treated like end, so the child is drawn unclipped from the next frame instead
		// of staying partly hidden.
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
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) 
	{
		boolean ret = false;
        if(this.revealing && child == revealHelper.getTarget()) 
        {
                //revealing is animating and the child is our reveal view,
                int saveCount = canvas.save();
                // The canvas was saved just before this, so restoreToCount below removes the clip
                // and siblings drawn afterwards stay unclipped.
                clipPath.reset();
                // Example: with centre (100, 200) and radius 50, only the part of the target
                // inside that circle is drawn.
                clipPath.addCircle(revealHelper.centerX, revealHelper.centerY, revealRadius, Path.Direction.CW);
                canvas.clipPath(clipPath);               
                ret = super.drawChild(canvas, child, drawingTime);
                canvas.restoreToCount(saveCount);
        } else 
        {
            //we aren't revealing or this is not our reveal view, just draw
        	ret = super.drawChild(canvas, child, drawingTime);
        }
        
        return ret;
}
	
}
