package com.braletor.mn.ui.widget.pinterest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.util.FanAnimationUtil.FanUtilParams;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * What a list shows while it has no items: in state 0 a loading indicator, in state 1 an
 * illustration, a fanned pair of pictures, a message and action buttons.
 */
public class AdapterEmptyView extends FrameLayout {
    final LinearLayout contentLayout;
    final ImageView header;
    final ObservableImageView firstImage;
    final ObservableImageView secondImage;
    FanUtilParams fanParams;
    boolean animating;
    private final TextView messageView;
    private final LinearLayout actionRow;
    private final ButtonSpec[] actions = new ButtonSpec[2];
    private final LoadingView loadingView;
    private Animator fanAnimator;

    public AdapterEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        header = new ImageView(context);
        firstImage = new ObservableImageView(context, null);
        secondImage = new ObservableImageView(context, null);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        actionRow = new LinearLayout(context);
        actionRow.setGravity(Gravity.CENTER);
        LinearLayout pictures = new LinearLayout(context);
        pictures.setGravity(Gravity.CENTER);
        pictures.addView(firstImage);
        pictures.addView(secondImage);
        contentLayout.addView(header);
        contentLayout.addView(pictures);
        contentLayout.addView(messageView);
        contentLayout.addView(actionRow);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new LoadingView(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(0);
    }

    /** Puts view, when there is one, into state 0 (loading) or 1 (content). */
    public static void setState(AdapterEmptyView view, int state) {
        if (view != null) {
            view.setState(state);
        }
    }

    public void setState(int state) {
        contentLayout.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        loadingView.setState(state == 0 ? 0 : 2);
    }

    /** Shows or hides the loading indicator next to the content. */
    public void setLoading(boolean loading) {
        loadingView.setState(loading ? 0 : 2);
    }

    /** Stops loading: the indicator goes and the pictures come back to rest. */
    public void reset() {
        loadingView.setState(2);
        if (fanAnimator != null) {
            fanAnimator.cancel();
            fanAnimator = null;
        }
        for (View image : new View[] { firstImage, secondImage }) {
            ViewHelper.setRotation(image, 0f);
            ViewHelper.setScaleX(image, 1f);
            ViewHelper.setScaleY(image, 1f);
            ViewHelper.setTranslationX(image, 0f);
            ViewHelper.setTranslationY(image, 0f);
        }
    }

    /** main goes above the pair top/bottom; 0 leaves a place empty. */
    public void setEmptyIllustrations(int main, int top, int bottom) {
        setImage(header, main);
        setImage(firstImage, top);
        setImage(secondImage, bottom);
        firstImage.setOnDrawListener(new FirstImageLoadCallback(this, this));
        secondImage.setOnDrawListener(new SecondImageLoadCallback(this, this));
    }

    private static void setImage(ImageView view, int resId) {
        view.setImageResource(resId);
        view.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Vertical pairs stack the pictures and keep room for them as they load and lay out. */
    public void setFanUtilParams(FanUtilParams params) {
        fanParams = params;
        if (params == null) {
            return;
        }
        ((LinearLayout) firstImage.getParent()).setOrientation(
                params.getOrientation() == FanUtilParams.Orientation.VERTICAL
                        ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (params.getOrientation() == FanUtilParams.Orientation.VERTICAL) {
            getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, this));
            firstImage.setOnDrawListener(new VerticalImageLoadCallback(this, this));
            secondImage.setOnDrawListener(new VerticalImageLoadCallback(this, this));
        }
    }

    /** Sets button index (0 or 1); a null title hides it. */
    public void setAction(int index, String title, View.OnClickListener listener) {
        actions[index] = new ButtonSpec(this, title, listener, null);
        actionRow.removeAllViews();
        for (ButtonSpec spec : actions) {
            if (spec != null && spec.text != null) {
                Button button = new Button(getContext());
                button.setText(spec.text);
                button.setOnClickListener(spec.listener);
                actionRow.addView(button);
            }
        }
    }

    /** Both pictures are drawn: room is kept for them and they fan out. */
    void updateHeight() {
        contentLayout.setMinimumHeight(header.getMeasuredHeight()
                + Math.max(firstImage.getMeasuredHeight(), secondImage.getMeasuredHeight()));
        refreshLayout();
    }

    void refreshLayout() {
        requestLayout();
        if (fanParams != null && !animating) {
            startFan();
        }
    }

    /**
     * firstImage turns back by the spread (radians) about the start pivot, secondImage forward
     * about the end pivot; both scale to the params' scale, and the picture that is not the
     * reference one moves by the offset (dp) along the pair.
     */
    private void startFan() {
        FanUtilParams params = fanParams;
        pivot(firstImage, params.getStartPivot());
        pivot(secondImage, params.getEndPivot());
        float angle = (float) Math.toDegrees(params.getSpread());
        float offset = params.getOffset() * getResources().getDisplayMetrics().density;
        View moved = params.getReferenceView() == FanUtilParams.ReferenceView.LEFT ? secondImage : firstImage;
        String axis = params.getOrientation() == FanUtilParams.Orientation.VERTICAL ? "translationY" : "translationX";
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(firstImage, "rotation", 0f, -angle),
                ObjectAnimator.ofFloat(secondImage, "rotation", 0f, angle),
                ObjectAnimator.ofFloat(firstImage, "scaleX", 1f, params.getScale()),
                ObjectAnimator.ofFloat(firstImage, "scaleY", 1f, params.getScale()),
                ObjectAnimator.ofFloat(secondImage, "scaleX", 1f, params.getScale()),
                ObjectAnimator.ofFloat(secondImage, "scaleY", 1f, params.getScale()),
                ObjectAnimator.ofFloat(moved, axis, 0f, offset));
        set.setDuration(400);
        set.addListener(new FanAnimatorListener(this, this, params));
        fanAnimator = set;
        set.start();
    }

    private static void pivot(View view, FanUtilParams.PivotPoint point) {
        ViewHelper.setPivotX(view, point == FanUtilParams.PivotPoint.BOTTOM_LEFT ? 0f : view.getWidth());
        ViewHelper.setPivotY(view, view.getHeight());
    }
}
