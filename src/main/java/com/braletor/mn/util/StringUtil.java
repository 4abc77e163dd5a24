/*
 * Static helpers whose only state is a transliterator built on first use. The email and mobile
 * checks trim their input before matching, and the password, URL and local-path checks do not.
 * Every validator returns false on null rather than throwing.
 */
package com.braletor.mn.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.icu.text.Transliterator;

import com.braletor.mn.app.AppContext;

import java.util.regex.Pattern;

/**
 * String checks used across the app, pinyin for sorting and searching names, and the clipboard.
 */
public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Eleven digits, a leading 1, and a second digit from 3 to 9: "13912345678" matches and
     * "12012345678" fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Any non-empty run of printable ASCII from '!' to '~', so spaces and non-ASCII characters
     * fail; length is not checked here.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]+$");

    /**
     * Created inside toPinyin under the class lock and reused after that.
     */
    private static Transliterator pinyin;

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    public static boolean isLocalPath(CharSequence s) {
        return s != null && (s.toString().startsWith("/") || s.toString().startsWith("file://"));
    }

    /**
     * Pinyin of the Chinese characters in the text, syllables joined without spaces; other
     * characters are kept as they are.
     */
    public static String toPinyin(String s) {
        if (s == null) {
            return "";
        }
        // The class lock guards both the lazy creation and each transliterate call, so concurrent
        // callers share the one instance one at a time.
        synchronized (StringUtil.class) {
            if (pinyin == null) {
                pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Characters are converted one by one, so each Han character gives its own
                // syllable and any space the transliterator puts in is removed; the Latin-ASCII
                // step also strips the tone marks.
                if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                    sb.append(pinyin.transliterate(String.valueOf(c)).replace(" ", ""));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
