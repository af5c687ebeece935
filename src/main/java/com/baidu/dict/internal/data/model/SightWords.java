/*
 * Mutable holder for one sight word: its text, raw meaning, language pair and dictionary name,
 * plus parsedMean, a list of string maps. dictName can be set but has no getter here.
 */
package com.baidu.dict.internal.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A word of the sight-word list with its meaning, raw and parsed into "pos"/"mean" rows.
 */
public class SightWords {

    private String word;
    private String mean;
    private String langFrom;
    private String langTo;
    private String dictName;
    /**
     * Starts as an empty list, so getParsedMean yields no null before a setter runs; setParsedMean
     * replaces the list outright.
     */
    private List<HashMap<String, String>> parsedMean = new ArrayList<HashMap<String, String>>();

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getLangFrom() {
        return langFrom;
    }

    public void setLangFrom(String langFrom) {
        this.langFrom = langFrom;
    }

    public String getLangTo() {
        return langTo;
    }

    public void setLangTo(String langTo) {
        this.langTo = langTo;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public List<HashMap<String, String>> getParsedMean() {
        return parsedMean;
    }

    public void setParsedMean(List<HashMap<String, String>> parsedMean) {
        this.parsedMean = parsedMean;
    }
}
