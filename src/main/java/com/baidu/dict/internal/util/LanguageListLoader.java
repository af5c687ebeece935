package com.baidu.dict.internal.util;

import android.content.Context;

import com.baidu.dict.internal.data.model.TransLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the language popup, named by the strings lang_<code>, and the comma-joined lists of
 * recent language codes. Every list returned can be changed.
 */
public final class LanguageListLoader {

    private LanguageListLoader() {
    }

    /** The recent languages of a comma-joined list: rows of type 1. */
    public static List<TransLanguage> fromLanguageCodes(Context context, String codes) {
        return load(context, split(codes), 1);
    }

    /** All the languages of an array of codes: rows of type 0. */
    public static List<TransLanguage> fromLanguageArray(Context context, String[] codes) {
        List<String> list = new ArrayList<String>();
        for (String code : codes) {
            list.add(code);
        }
        return load(context, list, 0);
    }

    private static List<TransLanguage> load(Context context, List<String> codes, int type) {
        List<TransLanguage> languages = new ArrayList<TransLanguage>();
        for (String code : codes) {
            if (!LanguageCheck.isEmpty(code)) {
                TransLanguage language = new TransLanguage();
                language.setCode(code);
                language.setLanguage(LanguageCheck.getStringByName(context, "lang_" + code));
                language.setType(type);
                languages.add(language);
            }
        }
        return languages;
    }

    /** The codes of a comma-joined list, empty for null or "". */
    public static List<String> split(String codes) {
        List<String> list = new ArrayList<String>();
        if (!LanguageCheck.isEmpty(codes)) {
            for (String code : codes.split(",")) {
                if (code.length() > 0) {
                    list.add(code);
                }
            }
        }
        return list;
    }

    public static String join(List<String> codes) {
        StringBuilder joined = new StringBuilder();
        for (String code : codes) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(code);
        }
        return joined.toString();
    }
}
