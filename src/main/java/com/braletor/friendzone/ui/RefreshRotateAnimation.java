/*
 * Moves and spins the pull-to-refresh icon, activity.refreshImage, inside an AbsoluteLayout.
 * scrollBy follows the drag, moving the icon by half the distance and rotating it. spin and
 * collapse start this Animation on the icon, and applyTransformation then either keeps rotating
 * the icon or slides it back up, depending on reversing and the time left. Every public method
 * first calls ensureGeometry, which reads the pivot and offset limits from the image size once it
 * has been laid out.
 */
package com.braletor.friendzone.ui;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.braletor.mn.util.DensityUtil;

class RefreshRotateAnimation extends Animation {
	final UserInfoActivity activity;
	private float pivotX;
	private float pivotY;
	int mode;

	/**
	 * The value -1 marks the geometry as not yet computed; ensureGeometry replaces it with 20dp
	 * converted to pixels.
	 */
	private float maxOffset = -1;
	private float minOffset;
	private float currentOffset = 0;
	private float lastInterpolatedTime;
	private boolean reversing;

	RefreshRotateAnimation(UserInfoActivity activity) {
		this.activity = activity;
	}

	public void scrollBy(float dy) {
		this.activity.refreshImage.clearAnimation();
		ensureGeometry();
		// Example: dy = -30 moves the icon 15 px down. minOffset clamps both the drawn value and
		// the stored value, while maxOffset clamps only the drawn value, so currentOffset can keep
		// growing past it.
		currentOffset -= (dy / 2);
		float minTop = currentOffset;
		if (minTop < minOffset) {
			minTop = minOffset;
			currentOffset = minOffset;
		}

		if (minTop > maxOffset) {
			minTop = maxOffset;
		}

		// The icon rotates 5 degrees per pixel of dy while it travels, and slows to 2 once it
		// rests at maxOffset.
		float rotaZoom = 5;
		if (minTop == maxOffset)
			rotaZoom = 2;

		Matrix matrix = this.activity.refreshImage.getImageMatrix();
		matrix.postRotate(rotaZoom * dy, pivotX, pivotY);
		this.activity.refreshImage.setImageMatrix(matrix);
		this.activity.refreshImage.setImageResource(2130838321);
		AbsoluteLayout.LayoutParams layoutparams = (AbsoluteLayout.LayoutParams) this.activity.refreshImage
				.getLayoutParams();
		layoutparams.y = (int) minTop;
		this.activity.refreshImage.setLayoutParams(layoutparams);

		this.activity.refreshImage.invalidate();
	}

	public void settle() {
		ensureGeometry();
		currentOffset = 20 + maxOffset;
		AbsoluteLayout.LayoutParams layoutparams = (AbsoluteLayout.LayoutParams) this.activity.refreshImage
				.getLayoutParams();
		layoutparams.y = (int) maxOffset;
		this.activity.refreshImage.setLayoutParams(layoutparams);

		spin();
	}

	/**
	 * Acts only when the icon is fully down. The 1200 ms run rotates for the first 600 ms and
	 * slides the icon up during the last 600 ms.
	 */
	public void collapse() {
		ensureGeometry();
		if (currentOffset >= maxOffset) {
			this.activity.refreshImage.clearAnimation();
			this.activity.refreshImage.startAnimation(this);
			setDuration(1200L);
			reversing = false;
		}
	}

	public void spin() {
		ensureGeometry();
		this.activity.refreshImage.clearAnimation();
		this.activity.refreshImage.startAnimation(this);
		// At or past maxOffset the icon keeps rotating for a 20 s run. Above that point, a 600 ms
		// run with reversing set slides it straight back up.
		if (currentOffset >= maxOffset) {
			setDuration(20000L);
			reversing = false;
		} else {
			setDuration(600L);
			reversing = true;
		}
	}

	private void ensureGeometry() {
		// If pivotY is below 0.1, the image had no height when it was last measured, so the
		// geometry is computed again.
		if (maxOffset == -1 || pivotY < 0.1) {

			maxOffset = DensityUtil.dipToPx(this.activity.context, 20.0F);
			ImageView imageView = this.activity.refreshImage;
			pivotX = imageView.getWidth() / 2;
			pivotY = imageView.getHeight() / 2;
			// Puts the icon fully above the top edge: a 40 px tall image gives pivotY 20 and
			// minOffset -43.
			minOffset = -2 * pivotY - 3;
			currentOffset = minOffset;
		}
	}

	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// time is the milliseconds since the last applied frame. Frames less than 2 ms apart are
		// skipped without updating lastInterpolatedTime, so the gap keeps adding up until a frame
		// is applied.
		float time = (interpolatedTime - lastInterpolatedTime) * getDuration();
		if (time < 2)
			return;

		lastInterpolatedTime = interpolatedTime;
		this.activity.refreshImage.setImageResource(2130838321);

		if (getDuration() * interpolatedTime < getDuration() - 600 && !reversing) {

			Matrix matrix = this.activity.refreshImage.getImageMatrix();
			matrix.postRotate(time / 2.5F, pivotX, pivotY);
			this.activity.refreshImage.setImageMatrix(matrix);

		} else {

			AbsoluteLayout.LayoutParams layoutparams = (AbsoluteLayout.LayoutParams) this.activity.refreshImage
					.getLayoutParams();

			// Sliding up moves the icon by a quarter pixel per millisecond; for example, a 16 ms
			// frame reduces y by 4.
			currentOffset = (float) layoutparams.y - (float) time / 4F;
			layoutparams.y = (int) currentOffset;
			this.activity.refreshImage.setLayoutParams(layoutparams);
		}

		this.activity.refreshImage.invalidate();
	}

	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Reset on each start so that the first frame's time is measured from 0.
		lastInterpolatedTime = 0;
		currentOffset = maxOffset;
	}

}
