/*
 * Callback that ResultPopup fires from a row's speaker, passing the translated text and its target
 * language.
 */
package com.baidu.dict.internal.view;

/** ResultPopup's speaker: say this text in this language. */
public interface PopupListener {

    void onSpeak(String text, String lang);
}
