package com.braletor.mn.ui.widget;

import android.text.Editable;

/**
 * Same three callbacks and signatures as android.text.TextWatcher, but a separate type. A
 * TextWatcher cannot be passed where this is expected.
 */
public interface EditTextWatcher {

    /**
     * 
     * 方法描述：在改变文本前调用
     * 方法名：beforeTextChanged
     * @param s
     * @param start
     * @param count
     * @param after
     */
    void beforeTextChanged(CharSequence s, int start, int count, int after);

    /**
     * 
     * 方法名：onTextChanged
     * 方法描述：在改变文本时调用
     * @param s
     * @param start
     * @param before
     * @param count
     */
    void onTextChanged(CharSequence s, int start, int before, int count);

    /**
     * 
     * 方法名：afterTextChanged
     * 方法描述：在改变文本后调用
     * @param s
     */
    void afterTextChanged(Editable s);

}
