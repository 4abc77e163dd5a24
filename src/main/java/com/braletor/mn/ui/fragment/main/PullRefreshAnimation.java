/*
 * Drives the pull-to-refresh icon. While the user pulls, onPull shifts the icon's y by minus half
 * of each pull delta and rotates it. After release, the same object runs as a view animation that
 * either spins the icon or slides it back up. currentY tracks the icon's y and limit is its
 * loading position of 20dp; each public method calls ensureMeasured first, so both values are set
 * before use.
 */
package com.braletor.mn.ui.fragment.main;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsoluteLayout;

import com.braletor.mn.R;
import com.braletor.mn.util.DensityUtil;

class PullRefreshAnimation extends Animation {

	final MeFragment fragment;

	private float minOffset;
	private float pivotX;
	private float pivotY;
	private float limit = -1;
	private float currentY = 0;
	private float lastProgress;
	private boolean slowMode;
	/**
	 * The listeners compare the header's top against this value; nothing in this class assigns it,
	 * so here it keeps its default of 0.
	 */
	int index;

	PullRefreshAnimation(MeFragment fragment) {
		this.fragment = fragment;
	}

	public void onPull(float progress) {
		fragment.refreshImage.clearAnimation();

		ensureMeasured();

		// For example, with minOffset -43 and currentY -43, a pull delta of -10 moves currentY to
		// -38.
		currentY -= progress / 2;

		// The drawn y is clamped to [minOffset, limit], while currentY is clamped only at
		// minOffset, so it can keep growing past limit.
		float min = currentY;
		if (currentY < minOffset) {
			min = minOffset;
			currentY = minOffset;
		}

		float max = min;
		if (max > limit) {
			max = limit;
		}

		float offset;

		// Rotation is 2 degrees per unit of delta once the icon sits at limit, and 5 degrees
		// before that.
		if (max == limit) {
			offset = progress * 2;
		} else {
			offset = progress * 5;
		}

		Matrix matrix = fragment.refreshImage.getImageMatrix();
		matrix.postRotate(offset, pivotX, pivotY);
		fragment.refreshImage.setImageMatrix(matrix);
		fragment.refreshImage.setImageResource(R.drawable.icon_camera_black);

		// The cast requires the icon's parent to be an AbsoluteLayout.
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) fragment.refreshImage.getLayoutParams();
		params.y = (int) max;
		fragment.refreshImage.setLayoutParams(params);

		fragment.refreshImage.invalidate();
	}

	public void snapBack() {
		ensureMeasured();

		// currentY is set to limit + 20 so that startSpin sees currentY >= limit and chooses the
		// 20-second spin.
		currentY = limit + 20;

		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) fragment.refreshImage.getLayoutParams();
		params.y = (int) limit;
		fragment.refreshImage.setLayoutParams(params);

		startSpin();
	}

	public void startLoading() {
		ensureMeasured();

		// If the icon is above limit, no loading animation starts.
		if (currentY < limit) {
			return;
		}

		fragment.refreshImage.clearAnimation();
		fragment.refreshImage.startAnimation(this);

		setDuration(1200);

		slowMode = false;
	}

	public void startSpin() {
		ensureMeasured();

		fragment.refreshImage.clearAnimation();
		fragment.refreshImage.startAnimation(this);

		// At or past limit the icon spins for 20 s; above limit it runs for 600 ms in slowMode,
		// which only slides it up.
		if (currentY >= limit) {
			setDuration(20000);
			slowMode = false;
		} else {
			setDuration(600);
			slowMode = true;
		}
	}

	private void ensureMeasured() {
		// Measures again while the icon's half-height is still 0, which means it has not been laid
		// out. For example, a 40-pixel-tall icon gives pivotY 20 and minOffset -43, which places
		// it fully above its parent's top edge.
		if (limit == -1 || pivotY < 0.1) {
			limit = DensityUtil.dipToPx(fragment.context, 20);

			pivotX = fragment.refreshImage.getWidth() / 2;
			pivotY = fragment.refreshImage.getHeight() / 2;

			minOffset = -2 * pivotY - 3;

			currentY = minOffset;
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Steps under 2 ms of duration are skipped without updating lastProgress, so small frames
		// accumulate; with a 600 ms duration, a 0.002 step (1.2) is skipped.
		float progress = interpolatedTime - lastProgress;
		float offset = getDuration() * progress;
		if (offset < 2) {
			return;
		}

		lastProgress = interpolatedTime;

		fragment.refreshImage.setImageResource(R.drawable.icon_camera_black);

		// During the last 600 ms, or throughout slowMode, the icon moves up by a quarter of the
		// step; otherwise it rotates by step / 2.5 degrees. For example, with a 20000 ms duration,
		// time 0.98 gives 19600 >= 19400, so the icon slides.
		if (getDuration() * interpolatedTime >= getDuration() - 600 || slowMode) {
			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) fragment.refreshImage.getLayoutParams();

			currentY = params.y - offset/4;
			params.y = (int) currentY;
			fragment.refreshImage.setLayoutParams(params);
		} else {
			Matrix matrix = fragment.refreshImage.getImageMatrix();
			matrix.postRotate(offset / 2.5f, pivotX, pivotY);
			fragment.refreshImage.setImageMatrix(matrix);
		}

		fragment.refreshImage.invalidate();
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
						   int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);

		lastProgress = 0;

		// Every run starts from limit with a progress of 0.
		currentY = limit;
	}
}
