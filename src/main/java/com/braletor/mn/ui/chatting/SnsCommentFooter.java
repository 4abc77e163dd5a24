/*
 * A comment-input footer view that swaps among three inputs: the soft keyboard, an emoji panel
 * that takes the keyboard's place, and a hold-to-talk voice button with a floating recording
 * popup. On every global layout it measures a content container and treats the shrink from the
 * tallest height seen as the keyboard height. It saves that height and gives it to the emoji panel
 * so the panel fills the same space. panelState (0 for keyboard or text, 1 for emoji panel) is
 * shared by the smiley button, touches on the edit text and visibility changes, which also switch
 * the window between pan and resize soft-input modes. A host must call one of the setActivity
 * overloads before clicks or layout, because window is only assigned there and onGlobalLayout does
 * nothing while no fragment or activity is set.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.braletor.mn.R;
import com.braletor.mn.core.prefs.KeyboardHeightPrefs;
import com.braletor.friendzone.ui.BaseActivity;
import com.braletor.mn.ui.emoji.ChatFooterPanel;
import com.braletor.mn.ui.emoji.EmojiSelectListener;
import com.braletor.mn.ui.emoji.VPEmojiPanel;
import com.braletor.mn.ui.widget.EditTextWatcher;
import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.MNEditText;
import com.braletor.mn.ui.widget.SafePopupWindow;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.util.DensityUtil;
import com.braletor.mn.util.LogUtil;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;

import junit.framework.Assert;

public class SnsCommentFooter extends KeyboardLinearLayout implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, EmojiSelectListener, EditTextWatcher
{
    /**
     * Lower bounds of the amplitude bands used by updateAmplitude; there is one more entry than
     * there are icons, so the loop can read the upper bound at i + 1 for every icon index.
     */
    private static final int[] AMPLITUDE_LEVELS = new int[] { 0, 12, 24, 36,
                    48, 60, 72, 84, 100 };
    /**
     * One icon per amplitude band, from quietest to loudest.
     */
    private static final int[] AMPLITUDE_ICONS = new int[] {
                    R.drawable.sns_voice_rcd_animate_01,
                    R.drawable.sns_voice_rcd_animate_02,
                    R.drawable.sns_voice_rcd_animate_03,
                    R.drawable.sns_voice_rcd_animate_04,
                    R.drawable.sns_voice_rcd_animate_05,
                    R.drawable.sns_voice_rcd_animate_06,
                    R.drawable.sns_voice_rcd_animate_07,
                    R.drawable.sns_voice_rcd_animate_08 };

    /**
     * 0 while the keyboard or text input is the active mode, 1 while the emoji panel is shown;
     * isSmileyShowing reads it.
     */
    private int                panelState             = 0;

    BaseActivity               baseActivity;

    MNEditText                 editText               = null;

    private Button             toggleButton           = null;

    private InputMethodManager inputMethodManager;

    private Fragment           fragment;

    private FragmentActivity   fragmentActivity;

    private View               rootView               = null;

    private LinearLayout       footerLayout;

    private Animation          showAnimation;
    private Animation          hideAnimation;

    private volatile boolean   detached               = false;

    private int                lastDelta              = 0;

    Window                     window;

    int                        unusedCounter;

    /**
     * Height of the content container from the latest onGlobalLayout; -1 until the first layout
     * pass.
     */
    private int                currentHeight          = -1;

    /**
     * Height seen on the previous layout pass, used to detect a change; -1 means no pass has
     * seeded it yet.
     */
    private int                previousHeight         = -1;

    /**
     * Tallest container height seen so far, taken as the height with the keyboard closed; it only
     * ever grows.
     */
    private int                maxHeight              = -1;

    /**
     * When set, the next layout change that leaves the keyboard hidden posts setSmileyState.
     */
    private boolean            pendingSmiley          = false;

    private Runnable           afterEditAction;

    // voice button
    Button                     voiceButton;
    private ScaleAnimation     pressAnimation;
    SafePopupWindow            popupWindow;
    boolean                    voiceRecording         = false;
    boolean                    voiceCancelled         = false;
    private ImageView          amplitudeView;
    View                       recordingHintView;
    private View               shortHintView;
    private View               readyHintView;
    private TextView           timerText;
    private ImageView          micIcon;
    View                       cancelHintView;
    private View               tooShortHintView;
    /**
     * Popup height in pixels (180 dp), used to centre the voice popup vertically in
     * showVoicePopup.
     */
    private int                hintHeight;

    private ImageButton        smileyButton;
    ChatFooterPanel            emojiPanel;
    private ChatFooterLayoutListener layoutListener;
    SendEditTouchListener      sendTouchListener;
    Button                     sendButton;
    /**
     * Tracks which drawable the smiley button currently shows, so setChattingSmileyState can skip
     * repeated changes.
     */
    private boolean            smileyState            = false;
    private boolean            smileyEnabled          = true;
    private boolean            sendEnabled            = true;

    /**
     * Reply-target data set and read back by the host; nothing in this class interprets these
     * values.
     */
    private int                commentOrReply = 1;
    private String             nickName = "";
    private String  		   userName = "";
    private String             avatar = "";
    private int                receivedId;
    private int                receivedMsgId;
    private boolean            flagUnused             = false;

    /**
     * setRcdTooShort sends message 0 to this handler after 500 ms.
     */
    private final Handler handler = new RcdHintHandler(this);

    public void setChatFooterGlobalLayoutListener(ChatFooterLayoutListener listener)
    {
        this.layoutListener = listener;
    }

    /**
     * Keeps the activity so onGlobalLayout can find the content container through its decor view,
     * and starts the window in resize mode with the keyboard hidden.
     */
    public void setActivity(FragmentActivity activity)
    {
        this.fragmentActivity = activity;
        window = activity.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Only the fragment is stored, and onGlobalLayout measures inside the fragment's view; the
     * activity is used only for its window.
     */
    public void setActivity(Fragment fragment, FragmentActivity activity)
    {
        this.fragment = fragment;
        window = activity.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException; the assignment
     * after delegation stores the same value again.
     */
    public SnsCommentFooter(Context context)
    {
        this(context, null);
        baseActivity = (BaseActivity) context;
    }

    public SnsCommentFooter(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        baseActivity = (BaseActivity) context;
    }

    /**
     * Builds the voice popup, inflates chatting_footer into this view, wires the edit text, send
     * and toggle listeners, registers for layout callbacks, resets the input state and sizes the
     * emoji panel from the saved keyboard height.
     */
    public SnsCommentFooter(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);

        baseActivity = (BaseActivity) context;
        hintHeight = DensityUtil.dipToPx(context, 180.0F);

        LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sns_voice_btn_rcd_popup, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        popupWindow = new SafePopupWindow(layout, - 1, - 2);
        amplitudeView = (ImageView) popupWindow.getContentView().findViewById(R.id.mm_voice_recording_amplitude);
        recordingHintView = popupWindow.getContentView().findViewById(R.id.mm_voice_recording_hint);
        cancelHintView = popupWindow.getContentView().findViewById(R.id.mm_voice_cancel_hint);
        timerText = (TextView) popupWindow.getContentView().findViewById(R.id.mm_voice_recording_timer);
        micIcon = (ImageView) popupWindow.getContentView().findViewById(R.id.mm_voice_recording_icon);
        shortHintView = popupWindow.getContentView().findViewById(R.id.mm_voice_short_hint);
        readyHintView = popupWindow.getContentView().findViewById(R.id.mm_voice_rcd_hint);
        tooShortHintView = popupWindow.getContentView().findViewById(R.id.mm_voice_too_short);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.mn_push_up_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.mn_push_down_out);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        rootView = inflate(context, R.layout.chatting_footer, this);

        footerLayout = (LinearLayout) rootView.findViewById(R.id.chatting_bottom_ll);

        editText = (MNEditText) rootView.findViewById(R.id.chatting_content_et);

        sendButton = (Button) rootView.findViewById(R.id.chatting_send_btn);
        voiceButton = (Button) rootView.findViewById(R.id.chatting_voice_btn);

        emojiToggleButton = (ImageButton) findViewById(R.id.iv_emoji_toggle);
        emojiPanel = (VPEmojiPanel) findViewById(R.id.chatting_vp_emoji_panel);
        emojiPanel.setEmojiChickedListener(this);

        LogUtil.log("MiniMsg.ChatFooter", "send edittext ime option %s", editText.getImeOptions());

        editText.setOnTouchListener(this);
        editText.setMNEditTextListener(this);

        emojiToggleButton.setOnClickListener(this);

        editText.setOnEditorActionListener(new OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // resetInputState sets IME_ACTION_UNSPECIFIED; returning false here leaves that
                // action to the editor's default handling. Any other action, such as
                // IME_ACTION_SEND after setEnterButtonSend, becomes a click on the send button.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
                {
                    // return false if user define the event
                    return false;
                }
                sendButton.performClick();
                return true;
            }
        });

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();

        // Passes the current text to sendTouchListener; the field is not cleared here, so clearing
        // is up to the listener.
        sendButton.setOnClickListener(new OnClickListener() // 点击发送事件
        {
            public void onClick(View v)
            {
                if (sendTouchListener != null)
                    sendTouchListener.onSendText(getText());
            }
        });

        // onAttachedToWindow removes and re-adds this listener, so it stays registered exactly
        // once after reattachment.
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        resetInputState();

        initVoiceButton();

        // 为聊天类面板设定高度
        setPanelHeight(KeyboardHeightPrefs.getKeyboardHeight(context));
    }

    /**
     * Undoes setEnterButtonSend: the IME action goes back to unspecified and the short-message
     * input variation is added again. It also makes a view visible by its raw id and rebinds the
     * smiley button.
     */
    public final void resetInputState()
    {
        emojiPanel.resetPanel();
        editText.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
        rootView.findViewById(2131492906).setVisibility(View.VISIBLE);

        initSmileyButton();
    }

    private void setBtnEnabled(boolean isEnabled)
    {
        if (sendButton != null)
            sendButton.setEnabled(isEnabled);
    }

    /**
     * Focus and the footer row's enabled state always change together; setEditTextColor(false)
     * uses this to drop both.
     */
    public void setEditTextFocus(boolean hasFocus)
    {
        if (hasFocus)
        {
            editText.requestFocus();
            footerLayout.setEnabled(true);
        }
        else
        {
            editText.clearFocus();
            footerLayout.setEnabled(false);
        }
    }

    // 在键盘和表情之间切换等待的时间
    private static final int KEYBOARD_INTERVAL = 100;

    /**
     * The only call, from setSmileyState, passes (2, KEYCODE_DPAD_DOWN, false): resize is false
     * and the second value is DPAD_DOWN, so the first test resets the smiley icon, and switchTo 2
     * skips the second test. The panel is made GONE and resize mode restored only after
     * KEYBOARD_INTERVAL.
     */
    private void showKeyboardFromSmiley(int switchTo, int SKeyboardHeight, boolean resize)
    {
        if (resize && SKeyboardHeight != KeyEvent.KEYCODE_DPAD_LEFT && smileyButton != null
                || smileyButton != null && !resize && (SKeyboardHeight == KeyEvent.KEYCODE_DPAD_LEFT || SKeyboardHeight == KeyEvent.KEYCODE_DPAD_DOWN))
            setChattingSmileyState(false);
        if (switchTo == 0 && !resize)
            setChattingSmileyState(false);
        this.setEditTextFocus(true);

        inputMethodManager.showSoftInput(editText, 0);

        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                emojiPanel.setVisibility(View.GONE);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }, KEYBOARD_INTERVAL);

        panelState = 0;
    }

    /**
     * True before any measurement (0 or -1) or when the container is at its tallest height. For
     * example, with maxHeight 1600 a height of 1600 counts as hidden and 900 counts as shown.
     */
    private boolean isKeyboardHidden()
    {
        return currentHeight <= 0 || currentHeight >= maxHeight;
    }

    /**
     * Worked case: maxHeight 1600, previousHeight 1600, new height 900. The listener is notified
     * and keyboardHeight is 700, which is over 200 and differs from lastDelta, so 700 is saved and
     * applied to the panel. When the keyboard closes back to 1600 the difference is 0 and nothing
     * is saved.
     */
    @Override
    public void onGlobalLayout()
    {
        // With no host set by setActivity there is no container to measure.
        if (fragment == null && fragmentActivity == null)
            return;

        View rootView = null;

        int currentGlobalHeight = 0;
        
        if (fragment == null)
        {
            rootView = fragmentActivity.getWindow().getDecorView().findViewById(R.id.chatting_content_fl);
            currentGlobalHeight = rootView.getHeight();
        }
        else
        {
            // A fragment's view is null before it is created and after it is destroyed, so the
            // pass is skipped until it exists.
            if (fragment.getView() == null)
                return;
            rootView = fragment.getView().findViewById(R.id.chatting_content_fl);
            currentGlobalHeight = rootView.getHeight();
        }

        // If the first pass happens with the keyboard open, maxHeight grows on a later pass once
        // the keyboard closes.
        if (maxHeight < currentGlobalHeight)
            maxHeight = currentGlobalHeight;

        currentHeight = currentGlobalHeight;
        // The first measurement only seeds previousHeight; there is nothing to compare it with
        // yet.
        if (previousHeight < 0)
        {
            previousHeight = currentHeight;
        }
        else if (previousHeight != currentHeight)
        {
            if (layoutListener != null)
                layoutListener.onLayoutChanged();
            // The 10 ms post runs setSmileyState after the current layout pass instead of during
            // it.
            if (isKeyboardHidden() && pendingSmiley)
            {
                pendingSmiley = false;
                postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setSmileyState();
                    }
                }, 10);
            }
            // Absolute difference from the tallest height; the test that follows rejects changes
            // of 200 px or less as not being the keyboard.
            int keyboardHeight = Math.abs(maxHeight - currentHeight);

            previousHeight = currentHeight;

            // alter panel height while keyboard height change
            if (lastDelta != keyboardHeight && keyboardHeight != 0 && keyboardHeight > 200)
            {
                lastDelta = keyboardHeight;
                KeyboardHeightPrefs.saveKeyboardHeight(keyboardHeight);
                setPanelHeight(keyboardHeight);
            }            
        }
    }

    /**
     * Remove-then-add keeps the listener from being registered twice if this view is reattached.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        detached = false;
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        detached = true;
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();
    }

    // set panel height while get keyboard height changed
    private void setPanelHeight(int height)
    {
        // A non-positive height is ignored, so the panel keeps its current height. Existing layout
        // params are reused, so only their height changes and any other fields are kept.
        if (height > 0 && emojiPanel != null)
        {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            if (emojiPanel.getLayoutParams() != null)
                lp = emojiPanel.getLayoutParams();
            lp.height = height;
            emojiPanel.setLayoutParams(lp);
        }
    }

    /**
     * In emoji mode, a touch switches to the keyboard. The panel is set INVISIBLE first so it
     * still holds its space while the keyboard rises, and is set GONE with resize mode restored
     * after KEYBOARD_INTERVAL. In keyboard mode only ACTION_DOWN is forwarded. Returning false
     * lets the edit text still handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {       

        if (panelState != 0)
        {
            editText.requestFocus();
            emojiPanel.setVisibility(View.INVISIBLE);
            baseActivity.showSoftKeyboard();
            setChattingSmileyState(false);
            panelState = 0;
            postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    emojiPanel.setVisibility(View.GONE);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }, KEYBOARD_INTERVAL);
        }
        else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (sendTouchListener != null)
                sendTouchListener.onSendEditTextTouch(v, event);
        }
        return false;
    }

    /**
     * false shows the hint colour and also clears focus and disables the footer row.
     */
    public final void setEditTextColor(boolean validText)
    {
    	if (validText)
    	   editText.setTextColor(getResources().getColor(R.color.chatting_input_color));
        else
        {
           editText.setTextColor(getResources().getColor(R.color.chatting_input_color_hint));
          setEditTextFocus(false);        	  
        }
    }

    /**
     * IME_ACTION_SEND together with clearing the short-message variation makes the enter key
     * trigger the editor action listener, which clicks the send button.
     */
    public final void setEnterButtonSend()
    {
        // reset the enter send button type 

        LogUtil.log("MiniMsg.ChatFooter", "chatting footer enable ener button send");
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setInputType(editText.getInputType() & ~InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
    }

    /**
     * Calls showKeyboardFromSmiley, so this switches to keyboard mode and shows the normal smiley
     * icon.
     */
    public final void setSmileyState()
    {
        showKeyboardFromSmiley(2, KeyEvent.KEYCODE_DPAD_DOWN, false);
    }

    // 表情专用的按钮
    public final void initSmileyButton()
    {
        // Looked up again on each call, so resetInputState can call it repeatedly.
        smileyButton = (ImageButton) rootView.findViewById(R.id.chatting_smiley_btn);
        smileyButton.setVisibility(View.VISIBLE);
        smileyButton.setOnClickListener(this);
    }

    // iv_emoji_toggle 切换文本输入区域和语音按钮区域
    private ImageButton emojiToggleButton;

    /**
     * The smiley button toggles between the emoji panel and the keyboard. iv_emoji_toggle switches
     * between the text row (when the voice button is showing) and the voice button.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.chatting_smiley_btn:
        {
            // Pan mode is set before the switch so that hiding or showing the keyboard does not
            // resize the layout while the panel takes over; the keyboard branch restores resize
            // mode after the delay.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (panelState == 0)
            {
                emojiPanel.setVisibility(View.VISIBLE);
                baseActivity.hideSoftKeyboard();
                editText.requestFocus();
                setChattingSmileyState(true);
                panelState = 1;

                if (sendTouchListener != null)
                    sendTouchListener.onEmojiPanelShown();
            }
            else
            {
                editText.requestFocus();
                emojiPanel.setVisibility(View.INVISIBLE);
                baseActivity.showSoftKeyboard();
                setChattingSmileyState(false);
                panelState = 0;
                postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        emojiPanel.setVisibility(View.GONE);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                }, KEYBOARD_INTERVAL);
            }
        }
            break;
            
        case R.id.iv_emoji_toggle:
            // isSendButtonVisible returns the voice button's visibility, so this branch runs in
            // voice mode and switches to text mode.
            if (isSendButtonVisible())
            {
                voiceButton.setVisibility(View.GONE);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                emojiToggleButton.setImageResource(R.drawable.mm_popup_past_record);
                footerLayout.setVisibility(View.VISIBLE);
                // set the color for the send button
                if (StringUtil.isEmpty(editText.getText().toString())){
                    sendButton.setBackgroundResource(R.drawable.sns_btn_nonactive_bg);
                    sendButton.setTextColor(Color.BLACK);
                }
                else{
                    sendButton.setBackgroundResource(R.drawable.green_btn_bg);
                    sendButton.setTextColor(Color.WHITE);
                }
                setChattingSmileyState(false);
                setEditTextFocus(true);
                inputMethodManager.showSoftInput(editText, 0);
                panelState = 0;
            }
            else
            {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                emojiPanel.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
                emojiToggleButton.setImageResource(R.drawable.mm_popup_talk);
                baseActivity.hideSoftKeyboard();
            }

            break;

        }
    }

    /**
     * True exactly when the voice button is visible, that is, in voice mode.
     */
    public final boolean isSendButtonVisible()
    {
        return (voiceButton.getVisibility() == View.VISIBLE);
    }

    /**
     * 230 dp converted to pixels; a fixed value with no link to the measured keyboard height.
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
        // Returns without work when there is no button or the requested state matches the current
        // one, so the drawable is only reloaded on a real change.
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
        // Sends a DEL key down and up through the input connection, so the editor deletes as if
        // the key were pressed. Nothing happens if there is no active connection.
        if (editText.getInputConnection() != null)
        {
            editText.getInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.getInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    @Override
    public void onEmojiSelected(String text)
    {
        // Passes the emoji text to the edit text's insertText.
        editText.insertText(text);
    }

    public void setOnSendEditTextTouchListener(SendEditTouchListener listener)
    {
        this.sendTouchListener = listener;
    }

    //=========here end the emojiPanel listener
    

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    { 
    }
    
    /**
     * Restyles the send button on every edit, using the same empty-or-not rule as the toggle
     * click.
     */
    @Override 
    public void afterTextChanged(Editable s)
    {
    	if (StringUtil.isEmpty(s.toString())){
    		sendButton.setBackgroundResource(R.drawable.sns_btn_nonactive_bg);
    		sendButton.setTextColor(Color.BLACK);
    	   } 
    	else{
    		sendButton.setBackgroundResource(R.drawable.green_btn_bg);
    		sendButton.setTextColor(Color.WHITE);
    	}           
    }

    // set the footer edit text
    public void setText(String text)
    {
        // The text is passed through EmojiTextUtil.parseEmoji at the edit text's current text size
        // before it is shown.
        editText.setText(EmojiTextUtil.parseEmoji(getContext(), text, (int) editText.getTextSize(), false));
    }

    // get the edittext text
    public String getText()
    {
        return editText.getText().toString();
    }

    // set the edittext selection
    public void setSelection(int start)
    {
        editText.setSelection(start);
    }    
    
    // override the visibility 
    @Override
    public void setVisibility(int visibility)
    {
        if (visibility == View.GONE)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        updatePanelVisibility(visibility == View.VISIBLE);
        super.setVisibility(visibility);
    }

    /**
     * The else branches attach to the inner if, and all branches are skipped when emojiPanel is
     * null. Hiding returns voice mode to text mode and closes both the panel and the keyboard.
     * Showing brings back the keyboard in mode 0 or the panel in mode 1.
     */
    public void updatePanelVisibility(boolean visible)
    {
        if (emojiPanel != null)
            if (!visible)
            {
                if (isSendButtonVisible())
                {
                    voiceButton.setVisibility(View.GONE);
                    emojiToggleButton.setImageResource(R.drawable.mm_popup_past_record);
                    footerLayout.setVisibility(View.VISIBLE);
                    // set the send button color type
                    if (StringUtil.isEmpty(editText.getText().toString())){
                        sendButton.setBackgroundResource(R.drawable.sns_btn_nonactive_bg);
                        sendButton.setTextColor(Color.BLACK);
                    }
                    else{
                        sendButton.setBackgroundResource(R.drawable.green_btn_bg);
                        sendButton.setTextColor(Color.WHITE);
                    }
                }
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                emojiPanel.setVisibility(View.GONE);
                setChattingSmileyState(false);
                baseActivity.hideSoftKeyboard();
                panelState = 0;
                requestLayout();
            }
            else if (panelState == 0)
            {
                editText.requestFocus();
                emojiPanel.setVisibility(View.GONE);
                baseActivity.showSoftKeyboard();
            }
            else
            {
                baseActivity.hideSoftKeyboard();
                editText.requestFocus();
                emojiPanel.setVisibility(View.VISIBLE);
            }
    }
    
    public boolean isSmileyShowing()
    {
        return panelState == 1;
    }

    public void setHint(String emojiHint)
    {
        editText.setHint(emojiHint);
    }

    public void setAfterEditAction(Runnable afterEdit)
    {
        afterEditAction = afterEdit;
    }
    
 // we must ensure the voice button is valid otherwise we can do nothing
    private void initVoiceButton()
    {
        // Throws AssertionFailedError if the layout has no voice button, before any listener is
        // attached to it.
        Assert.assertTrue(voiceButton != null);
        // Scales from 1.0 to 1.2 about the button centre over 150 ms, played once.
        pressAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, 
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pressAnimation.setDuration(150);
        pressAnimation.setRepeatCount(0);

        // Touch and key handling is delegated to helper listeners that receive this footer.
        voiceButton.setOnTouchListener(new VoiceButtonTouchListener(this));

        voiceButton.setOnKeyListener(new VoiceButtonKeyListener(this));
    }

    /**
     * Disables the voice button and shows the too-short hint in the popup; update() applies the
     * hint change while the popup is open, and message 0 reaches the handler 500 ms later.
     */
    public void setRcdTooShort()
    {
        voiceButton.setEnabled(false);
        voiceButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.chat_record_hint_bg));

        tooShortHintView.setVisibility(View.VISIBLE);
        readyHintView.setVisibility(View.GONE);
        shortHintView.setVisibility(View.GONE);

        popupWindow.update();

        handler.sendEmptyMessageDelayed(0, 500);
    }

    public void showVoicePopup(int direction)
    {
        // For example, a 1920 px display with hintHeight 540 gives top = 690. A result of exactly
        // -1 skips showing.
        int top = (ScreenUtil.getDisplay().getHeight() -  hintHeight) / 2;
        if (top == -1)
            return;
        tooShortHintView.setVisibility(View.GONE);
        readyHintView.setVisibility(View.GONE);
        shortHintView.setVisibility(View.VISIBLE);
        // Only the first call shows the popup; later calls just swap the hint views.
        if (!popupWindow.isShowing())
            popupWindow.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, top);
    }

    public void setVoiceRcdHintReady()
    {
        shortHintView.setVisibility(View.GONE);
        readyHintView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Puts the popup's hints back to their defaults, restores the button's background and label,
     * and clears both recording flags.
     */
    public void resetVoiceState()
    {
        if  (popupWindow != null)
        {
            popupWindow.dismiss();
            readyHintView.setVisibility(View.VISIBLE);
            shortHintView.setVisibility(View.GONE);
            tooShortHintView.setVisibility(View.GONE);
            cancelHintView.setVisibility(View.GONE);
            recordingHintView.setVisibility(View.VISIBLE);
        }

        voiceButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mm_voice_recording_bt_bg));

        voiceButton.setText(R.string.app_press_speak);

        voiceCancelled = false;
        voiceRecording = false;
    }

    public void updateAmplitude(int amp)
    {
        // the level is capped at 100
        int level = amp / 300;
        Logger.info("MiniMsg.ChatFooter", "amplitude:" + level);
        if (level > 100) level = 100;
        for (int i = 0; i < AMPLITUDE_ICONS.length; i++)
        {
            if (level >= AMPLITUDE_LEVELS[i] && (level < AMPLITUDE_LEVELS[i + 1] || i == AMPLITUDE_ICONS.length - 1))
            {
                amplitudeView.setBackgroundDrawable(getContext().getResources().getDrawable(AMPLITUDE_ICONS[i]));
                break;
            }
        }
        if (amp == -1)
        {
            if (popupWindow != null)
            {
                popupWindow.dismiss();
                shortHintView.setVisibility(View.VISIBLE);
                readyHintView.setVisibility(View.GONE);
                tooShortHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Voice start, stop and cancel callbacks set by the host; this class only stores them.
     */
    InputHideListener  voiceRcdStopRequest;
    InputShowListener voiceRcdStartRequest;
    InputStateListener   voiceCancelRequest;

    public void setOnVoiceRcdStartRequest(InputShowListener listener)
    {
        voiceRcdStartRequest = listener;
    }

    public void setOnVoiceRcdStopRequest(InputHideListener l)
    {
        voiceRcdStopRequest = l;
    }

    public void setOnVoiceCancelRequest(InputStateListener c)
    {
        voiceCancelRequest = c;
    }
    

    public void setIsCommentOrReply(int a)
    {
        commentOrReply = a;
    }
    
    public int getIsCommentOrReply()
    {
        return commentOrReply;
    }    

    public void setNickName(String m)
    {
        nickName = m;
    }
    
    public String getNickName()
    {
        return nickName;
    } 

    
    public void setUserName(String x)
    {
        userName = x;
    }
    
    public String getUserName()
    {
        return userName;
    } 
    
    public void setAvatar(String y)
    {
        avatar = y;
    }
    
    public String getAvatar()
    {
        return avatar;
    } 
    
    
    public void setReceivedId(int i)
    {
        receivedId = i;
    }
    public int getReceivedId()
    {
        return receivedId;
    } 
    
    public void setReceivedMsgId(int i)
    {
        receivedMsgId = i;
    }
    public int getReceivedMsgId()
    {
        return receivedMsgId;
    } 
}
