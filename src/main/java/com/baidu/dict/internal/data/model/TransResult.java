/*
 * Mutable holder for one translation. DictionaryFragment sets only query, oldFrom and oldTo before
 * passing it to the word detail view, and the other fields stay null until set. to can be set but
 * has no getter in this class.
 */
package com.baidu.dict.internal.data.model;

/**
 * A translation: the query, its result, the languages asked (old) and those used, and an image.
 */
public class TransResult {

    private String from;
    private String to;
    private String oldFrom;
    private String oldTo;
    private String image;
    private String query;
    private String result;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getOldFrom() {
        return oldFrom;
    }

    public void setOldFrom(String oldFrom) {
        this.oldFrom = oldFrom;
    }

    public String getOldTo() {
        return oldTo;
    }

    public void setOldTo(String oldTo) {
        this.oldTo = oldTo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** The detected source language. */
    public String getFrom() {
        return from;
    }

    public String getImage() {
        return image;
    }
}
