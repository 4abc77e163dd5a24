/*
 * Toggles the zoom of a ClipZoomImageView on a double tap. When the image is below doubleTapScale,
 * it posts an AutoScaleRunnable that zooms toward doubleTapScale around the tapped point.
 * Otherwise the runnable zooms back to baseScale. isAutoScaling is set so that a double tap
 * arriving while that animation runs is ignored.
 */
package com.braletor.mn.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClipImageDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final ClipZoomImageView imageView;

    ClipImageDoubleTapListener(ClipZoomImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) { // 捕获到双击事件
        if (!imageView.isAutoScaling) { // 未在动画中
            float x = e.getX(); // 获取到事件的横坐标
            float y = e.getY(); // 获取到事件的纵坐标

            // Example: if doubleTapScale were 2, a tap at scale 1.5 zooms in, while a tap at 2 or
            // above zooms back to baseScale.
            if (imageView.getScale() < ClipZoomImageView.doubleTapScale) { // 当前缩放比例小于双击缩放比例
                imageView.postDelayed(new ClipZoomImageView.AutoScaleRunnable(imageView, ClipZoomImageView.doubleTapScale, x,
                        y), 16L); // 动画延迟16毫秒
                imageView.isAutoScaling = true;// 正在动画
            } else { // 其他的，重新调整
                imageView.postDelayed(new ClipZoomImageView.AutoScaleRunnable(imageView, imageView.baseScale, x, y),
                        16L); // 动画延迟16毫秒
                imageView.isAutoScaling = true;// 正在动画
            }
        }

        // The event is consumed even when it was ignored because an animation was running.
        return true;// 已经捕获到事件,不在继续传递
    }

}
