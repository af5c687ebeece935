package com.baidu.dict.internal.util;

import libsrc.nlp.eng.spell.check.app.JniInter;

/** Puts a word read by the camera right with the spell checker. */
public final class SpellCorrector {

    private SpellCorrector() {
    }

    /**
     * The checker's word for this one, in lower case as the dictionary has it; the word itself
     * when it is empty or the checker knows no word near it.
     */
    public static String correct(String word, JniInter checker) {
        if (word == null || word.length() == 0) {
            return word;
        }
        String corrected = checker.SpellingCheck(word.toLowerCase());
        return corrected == null ? word : corrected;
    }
}
