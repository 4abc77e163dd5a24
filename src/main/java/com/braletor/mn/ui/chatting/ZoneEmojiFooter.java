/*
 * A footer holding only an emoji panel and a smiley button. Chosen emoji and delete presses are
 * passed to an EmojiTouchListener instead of an edit text owned by this view. As in the chat
 * footer, the smiley button swaps the panel with the soft keyboard, and panelState (0 keyboard, 1
 * panel) is shared by clicks, touches and visibility changes. The keyboard height is estimated on
 * each global layout from this view's own position and is saved and applied to the panel. The
 * window is taken from the context in the constructor, so no separate setup call is needed.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.braletor.mn.R;
import com.braletor.mn.core.prefs.KeyboardHeightPrefs;
import com.braletor.friendzone.ui.BaseActivity;
import com.braletor.mn.ui.emoji.ChatFooterPanel;
import com.braletor.mn.ui.emoji.EmojiSelectListener;
import com.braletor.mn.ui.emoji.VPEmojiPanel;
import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.ScreenUtil;

public class ZoneEmojiFooter extends KeyboardLinearLayout implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, EmojiSelectListener
{
    /**
     * 0 while the keyboard side is active, 1 while the emoji panel is shown; isSmileyShowing reads
     * it.
     */
    private int                panelState             = 0;

    BaseActivity               baseActivity;

    private View               rootView               = null;

    private ImageButton smileyButton;

    ChatFooterPanel            emojiPanel;
    
    private boolean            smileyState            = false;
     
    Window                     window;
    
    private EmojiTouchListener emojiTouchListener;
    
    public void setOnEmojiTouchListener(EmojiTouchListener listener) {
        this.emojiTouchListener = listener;
    }

    public ZoneEmojiFooter(Context context)
    {
        this(context, null);
        baseActivity = (BaseActivity) context;
    }

    public ZoneEmojiFooter(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        baseActivity = (BaseActivity) context;
    }

    /**
     * The context must be a BaseActivity; its window is captured here and starts in resize mode
     * with the keyboard hidden.
     */
    public ZoneEmojiFooter(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);

        baseActivity = (BaseActivity) context;
        rootView = inflate(context, R.layout.friendzone_comment_footer, this);

        // emoji面板
        emojiPanel = (VPEmojiPanel) findViewById(R.id.chatting_vp_emoji_panel);
        emojiPanel.setEmojiChickedListener(this);

        window = baseActivity.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        resetInputState();
        
        // 为聊天类面板设定高度
        setPanelHeight(KeyboardHeightPrefs.getKeyboardHeight(context));   
    }

    public final void resetInputState()
    {
        emojiPanel.resetPanel();
        initSmileyButton();
    }

    @Override
    public void onGlobalLayout()
    {
        // Skips the pass while there is no window or decor view to lay out against.
        if (baseActivity == null || baseActivity.getWindow() == null || baseActivity.getWindow().getDecorView() == null)
        {
            return;
        }
        int visibleHeight = 0;
        // With top at 0, the parent's height minus 0.5 dp stands in for the visible height;
        // otherwise the value is top plus 40.5 dp. For example, at 2x density a top of 1500 gives
        // 1581, and a top of 900 gives 981, a difference of 600.
        if (this.getTop() == 0)
        {
            visibleHeight = ((ViewGroup) this.getParent()).getHeight() - (int) ScreenUtil.dpToPxFloat(0.5f);
        }
        else
        {
            visibleHeight = this.getTop() + (int) ScreenUtil.dpToPxFloat(40.5f);
        }

        // 当前界面最大的高度
        if (maxHeight < visibleHeight)
        {
            maxHeight = visibleHeight;
        }

        // The first pass only seeds previousHeight.
        if (previousHeight < 0)
        {
            previousHeight = visibleHeight;
        }
        else if (previousHeight != visibleHeight)
        {
            Logger.e("ZoneEmojiFooter", "keybord old: " + previousHeight + ", new: " + visibleHeight);
            // Difference from the tallest value seen; only a change above 200 px that differs from
            // lastDelta is saved and applied to the panel.
            int keyboardHeight = Math.abs(maxHeight - visibleHeight);
            previousHeight = visibleHeight;
            // alter panel height while keyboard height change
            if (lastDelta != keyboardHeight && keyboardHeight != 0 && keyboardHeight > 200)
            {
                lastDelta = keyboardHeight;
                Logger.warn("ChatFooter", "orin calc keyBord dialog height:" + lastDelta);
                KeyboardHeightPrefs.saveKeyboardHeight(keyboardHeight);
                setPanelHeight(keyboardHeight);
            }
            Logger.e("onGlobalLayout()", "Orin Keyboard Size: " + keyboardHeight);
        }
    }

    /**
     * Declared after use, which Java allows; -1 means not yet measured, and maxHeight only grows.
     */
    private int    maxHeight      = -1;
    private int    previousHeight = -1;
    private int    lastDelta      = 0;
     
    // set panel height while get keyboard height changed
    private void setPanelHeight(int height)
    {
        // A non-positive height leaves the panel unchanged; existing layout params are reused so
        // only their height changes.
        if (height > 0 && emojiPanel != null)
        {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            if (emojiPanel.getLayoutParams() != null)
            {
                lp = emojiPanel.getLayoutParams();
            }
            lp.height = height;
            emojiPanel.setLayoutParams(lp);
        }
    }

    /**
     * Hides the panel at once, without the delayed hide used by the smiley button, and returns
     * false so the touched view still gets the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        emojiPanel.setVisibility(View.GONE);
        setChattingSmileyState(false);
        panelState = 0;
        return false;
    }
    
    // 表情专用的按钮
    public final void initSmileyButton()
    {
        smileyButton = (ImageButton) rootView.findViewById(R.id.chatting_smiley_btn);
        smileyButton.setVisibility(View.VISIBLE);
        smileyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.chatting_smiley_btn:
        {
            // Pan mode keeps the layout from resizing while the panel and the keyboard swap
            // places.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (panelState == 0)
            {
                emojiPanel.setVisibility(View.VISIBLE);
                baseActivity.hideSoftKeyboard();
                setChattingSmileyState(true);
                panelState = 1;
            }
            else
            {
                emojiPanel.setVisibility(View.INVISIBLE);
                baseActivity.showSoftKeyboard();
                setChattingSmileyState(false);
                panelState = 0;
                // Set INVISIBLE first so the panel keeps its space while the keyboard rises; after
                // 100 ms it becomes GONE and resize mode returns.
                postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        emojiPanel.setVisibility(View.GONE);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                }, 100);
            }
            break;
        }
        }
    }

    /**
     * 230 dp in pixels; a fixed value with no link to the measured height.
     */
    public static final int getKeybord_height() {
        return ScreenUtil.dpToPx(230);
    }
    
    /** 
     * 设置表情按钮的不同样式
     * @param On == true 表示点击表情
     * */
    private void setChattingSmileyState(boolean On)
    {
        // Returns without work when there is no button or the state is unchanged.
        if (smileyButton == null || (smileyState && On) || (!smileyState && !On))
            return;
        smileyState = On;
        if (On)
            smileyButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mm_chatting_face_active));
        else
            smileyButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mm_chatting_face_normal));
        return;
    }

    // emojiPanel listener
    @Override
    public void onClear()
    {
        // Delete and emoji input only go to the listener; with no listener set they are dropped.
        if (emojiTouchListener != null) {
            emojiTouchListener.onEmojiDelete();
        }
    }

    @Override
    public void onEmojiSelected(String text)
    {
        if (emojiTouchListener != null) {
            emojiTouchListener.onEmojiInput(text);
        }
    }

    //=========here end the emojiPanel listener
    
    // override the visibility 
    @Override
    public void setVisibility(int visibility)
    {
        // The panel is updated before super.setVisibility changes this view.
        updatePanelVisibility(visibility == View.VISIBLE);
        super.setVisibility(visibility);
    }

    /**
     * Unlike the chat footer, showing in mode 0 only hides the panel and does not bring up the
     * keyboard, and hiding requests a layout after resetting the state.
     */
    public void updatePanelVisibility(boolean visible)
    {
        if (emojiPanel != null)
            if (!visible)
            {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                emojiPanel.setVisibility(View.GONE);
                setChattingSmileyState(false);
                baseActivity.hideSoftKeyboard();
                panelState = 0;
                requestLayout();
            }
            else if (panelState == 0)
            {
                emojiPanel.setVisibility(View.GONE);
            }
            else
            {
                baseActivity.hideSoftKeyboard();
                emojiPanel.setVisibility(View.VISIBLE);
            }
    }
    
    public boolean isSmileyShowing()
    {
        return panelState == 1;
    }

    /**
     * Resets to keyboard mode like the hide branch of updatePanelVisibility, but leaves the
     * keyboard as it is and requests no layout.
     */
    public void hideEmojiPanel() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        emojiPanel.setVisibility(View.GONE);
        setChattingSmileyState(false);
        panelState = 0;
    }
}
