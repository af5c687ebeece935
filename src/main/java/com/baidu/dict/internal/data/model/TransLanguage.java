/*
 * Mutable row model for the language picker, holding a display label, a type flag and the code
 * saved when the row is picked.
 */
package com.baidu.dict.internal.data.model;

/**
 * A row of the translate language list: its label, and its type (1 = a recently used language).
 */
public class TransLanguage {

    private String language;
    /**
     * Defaults to 0 for an ordinary row; only 1 has a meaning given here.
     */
    private int type;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The language's code (the item of trans_src_lang / trans_dst_lang), stored when picked. */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
