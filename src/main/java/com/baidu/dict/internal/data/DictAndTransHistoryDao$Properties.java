package com.baidu.dict.internal.data;

import a.a.a.f;

/**
 * Ordinals and column names here follow the column order and names in
 * DictAndTransHistoryDao.createTable; Id is the only entry flagged true and maps to _id.
 */
public class DictAndTransHistoryDao$Properties {
    public final static f Id = new f(0, Long.class,
            "id", true, "_id");
    public final static f HistoryDateTime = new f(1, String.class,
            "historyDateTime", false, "HISTORY_DATE_TIME");
    public final static f SourceLanguage = new f(2, String.class,
            "sourceLanguage", false, "SOURCE_LANGUAGE");
    public final static f TargetLanguage = new f(3, String.class,
            "targetLanguage", false, "TARGET_LANGUAGE");
    public final static f TransContent = new f(4, String.class,
            "transContent", false, "TRANS_CONTENT");
    public final static f IsFavorite = new f(5, Integer.class, "isFavorite",
            false, "IS_FAVORITE");
    public final static f DictType = new f(6, String.class, "dictType",
            false, "DICT_TYPE");
    public final static f SampleMean = new f(7, String.class,
            "sampleMean", false, "SAMPLE_MEAN");
    public final static f HistoryType = new f(8, String.class,
            "historyType", false, "HISTORY_TYPE");
    public final static f OtherMean = new f(9, String.class,
            "otherMean", false, "OTHER_MEAN");

}
