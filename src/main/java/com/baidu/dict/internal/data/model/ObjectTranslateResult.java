/*
 * Plain holder of four strings from one element of the recognition answer. ObjectResponseParser
 * fills every field with optString, so a key missing from the answer becomes an empty string, not
 * null.
 */
package com.baidu.dict.internal.data.model;

/**
 * One result of the object recognition; its parser fills it and the result popup shows it: the
 * thing's name (src, in language from) and its translation (dst, in language to).
 */
public class ObjectTranslateResult {

    private String src;
    private String dst;
    private String from;
    private String to;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
