/*
 * Static helpers shared by the app; init must run first. It registers the application context and
 * applies the stored interface language, which uiLanguage and the Arabic checks then read back.
 * Typeface helpers pick serif for Arabic and sans-serif for Latin text, and highlightKeyword marks
 * search hits. The request helpers give every call the same version, channel, timeout and user
 * agent.
 */
package com.baidu.dict.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baidu.rp.lib.base.BaseApplication;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.AppInfo;

import java.util.Locale;

/**
 * App-wide helpers: the interface language, the typefaces of Arabic and Latin text, the common
 * request parameters and the client's setup, the channel and the free storage.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /**
     * Keeps the application context and applies the stored interface language, unless it follows
     * the system. The stored code "ara" is Android's "ar".
     */
    public static void init(Context context) {
        // Set before DbStateManager.getInstance, which prefers this context over the one passed to
        // it.
        BaseApplication.setContext(context);
        DbStateManager state = DbStateManager.getInstance(context);
        // Following the system, or having no stored code, leaves the device locale alone.
        if (state.isAutoLanguage() || state.getLanguage().isEmpty()) {
            return;
        }
        String code = "ara".equals(state.getLanguage()) ? "ar" : state.getLanguage();
        Locale locale = new Locale(code);
        // The default locale is changed too; isArabicLocale reads it.
        Locale.setDefault(locale);
        // The given context and the application context can hold separate Resources, so each gets
        // the new locale; a null entry is skipped.
        for (Context c : new Context[]{context, context.getApplicationContext()}) {
            if (c == null) {
                continue;
            }
            Resources res = c.getResources();
            Configuration config = new Configuration(res.getConfiguration());
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    private static String uiLanguage(Context context) {
        // Reads the locale of the resources' configuration, which init may have replaced.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** True when the interface is in Arabic: the tabs then run from right to left. */
    public static boolean isArabicInterface(Context context) {
        return "ar".equals(uiLanguage(context));
    }

    /** The Arabic interface shows its tab titles larger. */
    public static boolean needsLargeText(Context context) {
        return "ar".equals(uiLanguage(context));
    }

    public static boolean isArabicLocale(Context context) {
        return "ar".equals(Locale.getDefault().getLanguage());
    }

    // ---- typefaces

    private static boolean isLatin(CharSequence text) {
        // Only the first character is checked: "Hello" is Latin, while a text starting with an
        // Arabic letter or a digit, an empty text and null are not, and get the Arabic typeface.
        return text != null && text.length() > 0 && text.subSequence(0, 1).toString().matches("^[a-zA-Z]*");
    }

    public static void applyArabicTypeface(TextView view) {
        view.setTypeface(Typeface.SERIF);
    }

    public static void applyEnglishTypeface(TextView view) {
        view.setTypeface(Typeface.SANS_SERIF);
    }

    /** The typeface for the view's own text: Latin or Arabic. */
    public static void applyTypeface(TextView view) {
        if (isLatin(view.getText())) {
            applyEnglishTypeface(view);
        } else {
            applyArabicTypeface(view);
        }
    }

    /** The head word, bold in its script's typeface. */
    public static void applyWordFont(TextView view) {
        applyTypeface(view);
        // Bold is added to whatever typeface applyTypeface just chose.
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
    }

    public static void setArabicText(TextView view, String text) {
        applyArabicTypeface(view);
        view.setText(text);
    }

    /** Arabic glyphs need the room of the font's padding. */
    public static void adjustTextView(TextView view) {
        view.setIncludeFontPadding(true);
        applyArabicTypeface(view);
    }

    /** The text with each occurrence of the keyword, in any case, in red. */
    public static CharSequence highlightKeyword(String text, String keyword) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // A null or empty keyword returns the text unmarked.
        if (text == null || keyword == null || keyword.isEmpty()) {
            return span;
        }
        // Both are lowercased so the match ignores case; positions found in the lowercased text
        // are applied to the original.
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        // The search resumes after each match, so hits never overlap: "Book book" with "BOOK"
        // marks 0–4 and 5–9, and "aaa" with "aa" marks only 0–2.
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(Color.RED), i, i + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    // ---- requests

    /** New parameters holding the fields every request sends: the app's version and channel. */
    public static RequestParams createRequestParams(Context context) {
        RequestParams params = new RequestParams();
        params.put("ver", AppInfo.getVersionName());
        params.put("channel", getChannel(context));
        return params;
    }

    public static void setupRequester(HttpRequester requester) {
        requester.setTimeout(20000);
        requester.setUserAgent("Dict/" + AppInfo.getVersionName());
    }

    // ---- the install

    /** The store channel the build was made for: the manifest's meta-data "channel". */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without a meta-data bundle, or when the package is not found, the channel is "".
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("channel"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Free space on the external storage, in MB. */
    public static float getAvailableStorageSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Bytes to MB: 524288000 available bytes give 500.0.
        return stat.getAvailableBytes() / (1024f * 1024f);
    }
}
