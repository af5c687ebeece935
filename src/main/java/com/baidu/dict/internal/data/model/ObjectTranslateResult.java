package com.baidu.dict.internal.data.model;

/** One thing the object camera recognised: its name (src, in from) and its translation (dst, in to). */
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
