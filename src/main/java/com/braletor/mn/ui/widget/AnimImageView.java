/*
 * A text view that plays one of two kinds of animation, chosen by type. Type 0 swaps the
 * background and fades the whole view in and out without end. Type 1 shows a looping three-frame
 * drawable beside the text: the voice frames on the left when fromVoice is set, otherwise the
 * loading frames on the right. setType and playAnimation both read fromVoice when they are called,
 * so setFromVoice has to come first. The animating flag stops playAnimation from restarting a
 * running type-1 animation, and stopAnimation clears that flag again.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 播放动画的控件
 */
public class AnimImageView extends TextView {

    /** 闪烁的动画 */
    private AlphaAnimation alphaAnimation;

    /** 语音消息播放的动画 */
    private AnimationDrawable voiceAnimation;

    /** 非语音消息时显示在右侧的动画 */
    private AnimationDrawable loadingAnimation;

    /** 0 或 1，决定背景和动画的方式 */
    private int type = 1;

    /** 是否在执行动画中 */
    private boolean animating = false;

    /** 是否是语音消息 */
    private boolean fromVoice = false;

    private Context context;

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAnimations();
    }

    public AnimImageView(Context context) {
        super(context);
        this.context = context;
        initAnimations();
    }

    /**
     * Stores the type and picks a background from the type and fromVoice together; a type other
     * than 0 or 1 is stored but leaves the background as it was.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            if (fromVoice) {
                setBackgroundDrawable(context.getResources().getDrawable(2130837652));
            } else {
                setBackgroundDrawable(context.getResources().getDrawable(2130837694));
            }
        }

        if (type == 0) {
            if (fromVoice) {
                setBackgroundDrawable(context.getResources().getDrawable(2130837647));
            } else {
                setBackgroundDrawable(context.getResources().getDrawable(2130837693));
            }
        }
    }

    /**
     * Type 0 sets a background and attaches the endless fade; type 1 starts a frame animation only
     * if one is not already running; any other type does nothing.
     */
    public void playAnimation() {
        switch (type) {
        case 0:
            if (fromVoice) {
                setBackgroundDrawable(context.getResources().getDrawable(2130837647));
            } else {
                setBackgroundDrawable(context.getResources().getDrawable(2130837689));
            }
            setAnimation(alphaAnimation);
            alphaAnimation.startNow();
            break;
        case 1:
            if (!animating) {
                animating = true;
                if (fromVoice) {
                    // The drawable goes in the left slot for voice and in the right slot (below)
                    // for loading, so only one of the two animations is ever attached at a time.
                    setCompoundDrawablesWithIntrinsicBounds(voiceAnimation, null, null, null);
                    voiceAnimation.start();
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, loadingAnimation, null);
                    loadingAnimation.start();
                }
            }
            break;
        }
    }

    public void setFromVoice(boolean fromVoice) {
        this.fromVoice = fromVoice;
    }

    /**
     * Detaches the fade only if it was initialized. For type 1 it also clears animating, so the
     * next playAnimation can start again, and removes and stops both frame animations.
     */
    public void stopAnimation() {
        if (null != alphaAnimation && alphaAnimation.isInitialized()) {
            setAnimation(null);
        }

        if (type == 1) {
            animating = false;
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            voiceAnimation.stop();
            loadingAnimation.stop();
            return;
        }
    }

    private void initAnimations() {
        // Alpha goes from 0.1 to 1.0 over 1000 ms, repeats forever (-1) and reverses each time, so
        // one full dim-bright-dim blink takes 2000 ms.
        alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        voiceAnimation = new AnimationDrawable();
        Drawable one = getResources().getDrawable(2130837662);
        // Each frame gets its intrinsic size as its bounds, so it draws at its natural size in the
        // compound slot.
        one.setBounds(0, 0, one.getIntrinsicWidth(), one.getIntrinsicHeight());
        voiceAnimation.addFrame(one, 300);
        Drawable two = getResources().getDrawable(2130837663);
        two.setBounds(0, 0, two.getIntrinsicWidth(), two.getIntrinsicHeight());
        voiceAnimation.addFrame(two, 300);
        Drawable three = getResources().getDrawable(2130837664);
        three.setBounds(0, 0, three.getIntrinsicWidth(), three.getIntrinsicHeight());
        voiceAnimation.addFrame(three, 300);
        // Three frames of 300 ms each make one 900 ms loop, and setOneShot(false) keeps it
        // looping.
        voiceAnimation.setOneShot(false);
        voiceAnimation.setVisible(true, true);

        loadingAnimation = new AnimationDrawable();
        Drawable one1 = getResources().getDrawable(2130837701);
        one1.setBounds(0, 0, one1.getIntrinsicWidth(), one1.getIntrinsicHeight());
        loadingAnimation.addFrame(one1, 300);
        Drawable two2 = getResources().getDrawable(2130837702);
        two2.setBounds(0, 0, two2.getIntrinsicWidth(), two2.getIntrinsicHeight());
        loadingAnimation.addFrame(two2, 300);
        Drawable three3 = getResources().getDrawable(2130837703);
        three3.setBounds(0, 0, three3.getIntrinsicWidth(), three3.getIntrinsicHeight());
        loadingAnimation.addFrame(three3, 300);
        loadingAnimation.setOneShot(false);
        loadingAnimation.setVisible(true, true);
    }

    public void setFromGroup(boolean fromGroup) {
        this.fromGroup = fromGroup;
    }

    private boolean fromGroup = false;
}
