/*
 * Shows toast-style messages as SafePopupWindows dropped down below the launcher fragment pager
 * view of an Activity. Each popup is dismissed later by a delayed Handler message, and it is also
 * returned to the caller. The text-only variant sizes its popup in dp. The icon variant goes
 * through buildTopToastView, which hides the icon when resId is 0, wires an optional text click
 * listener and a close button, and schedules auto-dismissal only when isFinish is true. A separate
 * method picks a storage-state toast through ToastUtil. The Toast subclass itself only redirects
 * setText to messageView.
 */
package com.braletor.mn.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.util.DensityUtil;

public class MNToast extends Toast
{
    private TextView messageView;

    @Override
    public void setText(CharSequence s) {
        messageView.setText(s);
    }

    @Override
    public void setText(int resId) {
        messageView.setText(resId);
    }

    /**
     * @param activity
     * @param message
     */
    public static SafePopupWindow showTopToast(Activity activity, String message, long showTime) {
        View root = View.inflate(activity, 2130903226, null);
        TextView line1Text = (TextView) root.findViewById(2131493437);
        line1Text.setText(message);
        SafePopupWindow toast = new SafePopupWindow(root);
        toast.setWidth(LayoutParams.MATCH_PARENT);
        // The height is 40 dp converted through DensityUtil.dipToPx, unlike the fixed 70 px used by
        // buildTopToastView.
        toast.setHeight(DensityUtil.dipToPx(activity, 40.0F));
        // The popup is anchored to the pager view, so that view must be present in the activity's
        // current layout.
        toast.showAsDropDown(activity
                        .findViewById(R.id.tabui_launcher_hhvw_45_fragment_pager));
        Handler handler = new DismissHandler(toast);
        // Message 0 reaches DismissHandler showTime milliseconds later. The popup is still
        // returned, so the caller can dismiss it sooner.
        handler.sendEmptyMessageDelayed(0, showTime);
        return toast;
    }

    /**
     * Toast with icon
     *
     * @param activity
     */
    public static SafePopupWindow showTopToastWithIcon(Activity activity, int resId, final String message, long showTime) {
        // Always auto-dismisses after showTime with no text click listener; through
        // showTopToastWithOptions, the close button is shown as well.
        return showTopToastWithOptions(activity, resId, message, true, showTime, null);
    }

    /**
     * Toast with icon.
     *
     * @param activity
     * @param message
     * @param isFinish true to dismiss the toast automatically after showTime; false keeps it shown.
     * @return
     */
    public static SafePopupWindow showTopToastWithOptions(Activity activity, int resId, final String message, boolean isFinish, long showTime,
                                                          View.OnClickListener textViewOnClickListener) {
        // Forwards with isShowClose true, so every toast built through this public path shows its
        // close button.
        return buildTopToastView(activity, resId, message, isFinish, showTime, textViewOnClickListener, true);
    }

    private static SafePopupWindow buildTopToastView(Activity activity, int resId,
                                                     final String message, boolean isFinish, long showTime,
                                                     View.OnClickListener textViewOnClickListener, boolean isShowClose) {
        View root = View.inflate(activity, 2130903152, null);
        TextView line1Text = (TextView) root.findViewById(R.id.topToastText1);
        line1Text.setText(message);
        line1Text.setOnClickListener(textViewOnClickListener);

        ImageView imageView = (ImageView) root.findViewById(R.id.topToastImg);
        // A resId of 0 means no icon, and GONE removes the ImageView from the layout instead of
        // leaving an empty slot.
        if (0 == resId) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(resId);
        }

        final SafePopupWindow toast = new SafePopupWindow(root);
        toast.setWidth(LayoutParams.MATCH_PARENT);
        toast.setHeight(70);
        toast
                .showAsDropDown(activity
                        .findViewById(R.id.tabui_launcher_hhvw_45_fragment_pager));
        // The handler is created even when isFinish is false. It then receives no message, and
        // only the close button or the caller dismisses the popup.
        Handler handler = new DelayedDismissHandler(toast);

        ImageButton closeBtn = (ImageButton) root.findViewById(R.id.toastCloseBtn);
        closeBtn.setVisibility(isShowClose ? View.VISIBLE : View.GONE);

        // The close button dismisses through the same SafePopupWindow, so any exception from
        // dismissing there is logged rather than thrown.
        closeBtn.setOnClickListener(new DismissClickListener(toast));
        if (isFinish) {
            handler.sendEmptyMessageDelayed(0, showTime);
        }

        return toast;
    }

    /**
     * 显示存储卡可用不可用toast
     * <p>
     *
     * @param context
     */
    public static void showStorageToast(Context context)
    {
        // A read-only mounted card, reported as "mounted_ro", gets toast type 3. Every other
        // state, whether mounted or absent, gets type 1.
        if (Environment.getExternalStorageState().equals("mounted_ro"))
            ToastUtil.showToast(context, 3);
        else
            ToastUtil.showToast(context,1);
    }

    protected MNToast()
    {
        // The base Toast is given a null Context, and the protected constructor limits creation to
        // subclasses and this package.
        super(null);
    }
}
