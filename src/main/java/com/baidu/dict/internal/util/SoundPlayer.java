package com.baidu.dict.internal.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Says a text aloud in its language with the device's text-to-speech engine. A text asked for
 * before the engine is ready is said once it is. The type ("dict" or "trans") and the listener are
 * the callers' and change nothing here.
 */
public final class SoundPlayer {

    private static TextToSpeech engine;
    private static Context engineContext;
    private static boolean ready;
    private static String pendingText;
    private static Locale pendingLocale;

    private SoundPlayer() {
    }

    /** The locale of one of the app's language codes; "uk" is British English. */
    static Locale localeOf(String lang) {
        if ("ara".equals(lang)) {
            return new Locale("ar");
        }
        if ("uk".equals(lang)) {
            return Locale.UK;
        }
        if ("en".equals(lang)) {
            return Locale.US;
        }
        return new Locale(lang == null ? "" : lang);
    }

    public static synchronized void play(Context context, String text, String lang, String type,
            PlaybackListener listener) {
        pendingText = text;
        pendingLocale = localeOf(lang);
        if (engine == null || engineContext != context.getApplicationContext()) {
            engineContext = context.getApplicationContext();
            ready = false;
            engine = new TextToSpeech(engineContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    synchronized (SoundPlayer.class) {
                        ready = status == TextToSpeech.SUCCESS;
                        speakPending();
                    }
                }
            });
        }
        if (ready) {
            speakPending();
        }
    }

    private static void speakPending() {
        if (ready && pendingText != null) {
            engine.setLanguage(pendingLocale);
            engine.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null);
            pendingText = null;
        }
    }
}
