/*
 * Shows a user card that drops in from above the screen over a dimmed window, can be dragged down
 * to dismiss or springs back, and offers a follow or unfollow button. onCreate reads the avatar,
 * nickName and userId extras, starts the entry animation once layout is done, and asks for the
 * user's zone data, which arrives in zoneCallback. onTouchEvent tracks one gesture at a time
 * through downX, downY, isDragging and one reused VelocityTracker. On release it hands off to
 * animateOut or springBack. Every animation drives the same dimAmount setter, which rewrites the
 * window background's alpha.
 */
package com.braletor.friendzone.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.task.request.AddFriendTask;
import com.braletor.mn.task.request.DeleteFriendTask;
import com.braletor.mn.task.request.UserZoneTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.PopoverContainer;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;
import com.braletor.mn.util.DeviceInfo;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.squareup.picasso.Picasso;

public class PopoverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * container, actionButton and isFollowing are package-private, so helper classes in this
     * package can reach them.
     */
    PopoverContainer container;
    private ColorDrawable backgroundDrawable;
    private Window window;
    private RelativeLayout rootLayout;
    private RoundRectImageView avatarImage;
    private TextView nameView;
    private TextView nicknameView;
    private TextView zoneView;
    TextView actionButton;

    private VelocityTracker velocityTracker;
    /**
     * -1 marks that no gesture is in progress; ACTION_UP resets both to it and ACTION_MOVE checks
     * it to catch a missed down event.
     */
    private float downX = -1;
    private float downY = -1;
    private float maxFlingVelocity = 0;
    private float touchSlop = 0;
    private boolean isDragging = false;
    boolean isFollowing = false;

    private TaskCallback<MyZone> zoneCallback = new PopoverZoneTask(this, null);

    private TaskCallback<Void> closeCallback = new PopoverCommentTask(this, null);

    private TaskCallback<Void> followCallback = new PopoverDeleteTask(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features can't be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_popover);
        window = getWindow();
        // Opaque black to begin with, but setDimAmount maps 1 to alpha 127, so full dim is about
        // half-opaque black.
        backgroundDrawable = new ColorDrawable(0xff000000);

        statusBarManager.setVisible(false);

        this.setDimAmount(1f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Zero enter and exit animations, so the drop-in animation below is the only visible
        // entry.
        this.overridePendingTransition(0, 0);

        rootLayout = (RelativeLayout) findViewById(R.id.rootlayout);

        container = (PopoverContainer) findViewById(R.id.container);
        // Posted so it runs after layout, when getMeasuredHeight and getTop hold real values.
        container.post(new Runnable() {
            @Override
            public void run() {
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                float CUSTOM_PI = 0.9f;
                OvershootInterpolator interpolator = new OvershootInterpolator(0.8f);

                // Starts the card just above the screen: with height 600 and top 200 it moves from
                // y -800 (bottom edge at -200) down to 200.
                ObjectAnimator move = ObjectAnimator.ofFloat(container, "y",
                        -container.getMeasuredHeight() - container.getTop(),
                        container.getTop());
                move.setInterpolator(interpolator);


                // Rotation is 0 at the start, tilts to -2 degrees at 90% of the run, and settles
                // back to 0 at the end.
                Keyframe k0 = Keyframe.ofFloat(0, 0f);

                Keyframe k1 = Keyframe.ofFloat(CUSTOM_PI, -2);
                Keyframe k2 = Keyframe.ofFloat(1f, 0);
                PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe("rotation", k0, k1, k2);
                ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(container, pvhRotation);
                rotationAnim.setInterpolator(interpolator);

                AnimatorSet animatorSet = new AnimatorSet();
                // The dim rises from 0 to 1 in step with the 500 ms drop.
                animatorSet.playTogether(move, rotationAnim, ObjectAnimator.ofFloat(PopoverActivity.this, "dimAmount", 0f, 1f));
                animatorSet.setDuration(500);
                animatorSet.start();

                animatorSet.addListener(new PopoverAnimatorListener(PopoverActivity.this));
            }
        });

        nameView = (TextView) findViewById(R.id.nameView);
        nameView.setOnClickListener(new PopoverNameCloseClickListener(this));

        zoneView = (TextView) findViewById(R.id.zoneView);
        zoneView.setOnClickListener(new PopoverZoneCloseClickListener(this));

        actionButton = (TextView) findViewById(R.id.followView);
        // Starts disabled; taps go to onClick below.
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(this);

        avatarImage = (RoundRectImageView) findViewById(R.id.avatar_image);
        avatarImage.setOnClickListener(new PopoverAvatarCloseClickListener(this));
        nicknameView = (TextView) findViewById(R.id.nicknameView);

        ViewConfiguration vc = ViewConfiguration.get(this);
        // Converts px per second to px per millisecond to match computeCurrentVelocity(1, ...) in
        // onTouchEvent; integer division truncates, so 8500 becomes 8.
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity() / 1000;
        touchSlop = vc.getScaledTouchSlop();

        // getExtras must be non-null here; the avatar is loaded only when its string is non-empty.
        if (!StringUtil.isEmpty(getIntent().getExtras().getString("avatar"))) {
            Picasso.with(com.braletor.mn.app.AppContext.getContext()).load(getIntent().getExtras().getString("avatar")).tag(AppContext.getContext()).placeholder(R.drawable.default_head).into(avatarImage);
        }
        nicknameView.setText(getIntent().getExtras().getString("nickName"));

        new UserZoneTask(this, zoneCallback, 1025).loadUserZone(getIntent().getExtras().getInt("userId"), 1, 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down starts the gesture here, so deltas are measured
                // from this first move.
                if (downX == -1) {
                    // 保证不能延迟down事件
                    recordTouchDown(event);
                }
                velocityTracker.addMovement(event);
                // Units of 1 give px per millisecond, capped at maxFlingVelocity; ACTION_UP later
                // reads this last computed value.
                velocityTracker.computeCurrentVelocity(1, maxFlingVelocity);
                velocityTracker.getYVelocity();
                float deltaY = event.getRawY() - downY;
                // Once movement passes touchSlop, the gesture stays a drag until ACTION_UP.
                if (isDragging || Math.abs(deltaY) > touchSlop) {
                    // 判断为拖动事件
                    isDragging = true;
                }
                if (isDragging) {
                    container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // An upward drag moves the card at 15% of the finger, so 100 px up shifts it
                    // only 15 px. A downward drag tilts it in proportion to the room below its
                    // top: screen 1920, top 200 and deltaY 172 give 0.1 of tiltAngle.
                    if (downY > event.getRawY()) {
                        deltaY *= 0.15f;
                    } else {
                        container.setRotation(deltaY / (ScreenUtil.getScreenHeight() - container.getTop()) * this.tiltAngle());
                    }
                }
                // Applied even inside the touch slop, so small moves still nudge the card.
                container.setTranslationY(deltaY);
                velocityTracker.addMovement(event);
                // A downward drag of 960 on a 1920 screen gives 0.5 (alpha 63); upward drags make
                // deltaY negative, so the value is capped at 1.
                setDimAmount(Math.min(1f - deltaY / ScreenUtil.getScreenHeight(), 1f));
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(event);
                // Nothing is recomputed here, so this is the velocity from the last ACTION_MOVE,
                // in px per ms.
                float velocity = velocityTracker.getYVelocity();
                System.out.println("f:" + velocity);

                // A zero-velocity release outside the card's bounds counts as a tap outside.
                // Otherwise a drag dismisses when the distance rule below is met; with screen 1920
                // and top 200, 60% is 1032 px.
                if (velocity == 0 && (event.getX() < container.getLeft() || event.getY() < container.getTop() || event.getX() > container.getRight() || event.getY() > container.getBottom())) {
                    // 非拖动事件，认为是触屏事件
                    dismissWithVelocity(velocity);
                } else if ((!isDragging && isOutsideTouch(event))
                        || (isDragging && (
                        velocity > 0.5f || (Math.abs(velocity) < 0.5f && container.getTranslationY() > (ScreenUtil.getScreenHeight() - container.getTop()) * 0.6)))) {
                    // 向下速度超过0.5，或者向上或向下的速度不足0.5且高于高度的0.6，关闭
                    dismissWithVelocity(velocity);
                } else {
                    // Anything else, including a tap inside the card, returns the card to rest.
                    springBack(velocity);
                }
                // Back to the sentinel so the next gesture starts clean.
                this.downX = -1;
                this.downY = -1;
                this.isDragging = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    private void dismissWithVelocity(float velocity) {
        animateOut(velocity, new PopoverFinishAnimListener(this));
    }

    /**
     * Shared exit animation: y goes to screen height (off the bottom), rotation goes to tiltAngle,
     * and the dim fades to 0 over 300 ms. The caller's listener runs the follow-up.
     */
    void animateOut(float velocity, AnimatorListener listener) {
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // backgroundDrawable.getAlpha()/127 recovers the current dim level, e.g. alpha 63 gives
        // about 0.5, so the fade starts where the drag left it.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(container, "y", ScreenUtil.getScreenHeight()),
                ObjectAnimator.ofFloat(container, "rotation", tiltAngle()),
                ObjectAnimator.ofFloat(this, "dimAmount", backgroundDrawable.getAlpha() / 127f, 0));
        animatorSet.setDuration(300);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        // downX is -1 outside a gesture, so tiltAngle gives about -4 degrees here.
        this.dismissWithVelocity(0);
    }

    private void springBack(float velocity) {
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator move = ObjectAnimator.ofFloat(container, "y", container.getTop());
        ObjectAnimator rotate = ObjectAnimator.ofFloat(container, "rotation", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(move, rotate, ObjectAnimator.ofFloat(this, "dimAmount", backgroundDrawable.getAlpha() / 127f, 1f));
        // Faster releases shorten the return: velocity up to 1 px/ms keeps 300 ms, and 3 px/ms
        // gives 100 ms. Overshoot tension is velocity/100, so 1 gives a barely visible 0.01.
        float vaule = Math.max(1, velocity);
        animatorSet.setDuration((long) (300 / vaule));
        animatorSet.setInterpolator(new OvershootInterpolator(vaule / 100));
        animatorSet.start();
        animatorSet.addListener(new PopoverNoopAnimListener(this));
    }

    private boolean isOutsideTouch(MotionEvent event) {
        return MotionEvent.ACTION_OUTSIDE == event.getAction();
    }

    /**
     * 根据按下时的横坐标计算旋转角度，范围为 -4 到 4
     */
    private float tiltAngle() {
        // With a 1080 px container and downX 270 this is 270/1080*8-4 = -2; x 0 gives -4 and x
        // 1080 gives 4.
        return downX / container.getMeasuredWidth() * 4 * 2 - 4;
    }

    /**
     * Public so ObjectAnimator can find it by reflection for the "dimAmount" property. 1 maps to
     * alpha 127 and 0.5 to 63. The drawable is set again on each call so the window shows the new
     * alpha.
     */
    public void setDimAmount(float f) {
        backgroundDrawable.setAlpha((int) (127 * f));
        window.setBackgroundDrawable(backgroundDrawable);
    }

    private void recordTouchDown(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        // One tracker is reused across gestures; clear drops the previous gesture's samples so
        // they don't skew the new velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    protected void onDestroy() {
        // Returns the tracker to the system pool; it must not be used after this.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.followView:
                // isFollowing picks between an add request and a delete request for the userId
                // extra; results go to closeCallback or followCallback.
                if (!isFollowing) {
                    new AddFriendTask(this, closeCallback, 1011).addFriend(Integer.valueOf(getIntent().getExtras().getInt("userId")), "close", "", DeviceInfo.getDeviceId());
                } else {
                    new DeleteFriendTask(this, followCallback, 1039).deleteFriend(getIntent().getExtras().getInt("userId"));
                }
                break;
        }
    }

}
