package com.baidu.dict.internal.data;

import a.a.a.f;

/** Properties of entity Wordsnote.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class WordsnoteDao$Properties {
    /**
     * The first argument is the column position used by createTable, bindValues and readEntity.
     * Renumbering here without changing them makes every column read shift.
     */
    public final static f Id = new f(0, Long.class, "id", true, "_id");
    public final static f FavoriteDateTime = new f(1, String.class,
            "favoriteDateTime", false, "FAVORITE_DATE_TIME");

    public final static f SourceLanguage = new f(2, String.class,
            "sourceLanguage", false, "SOURCE_LANGUAGE");
    public final static f TargetLanguage = new f(3, String.class,
            "targetLanguage", false, "TARGET_LANGUAGE");
    public final static f DictType = new f(4, String.class,
            "dictType", false, "DICT_TYPE");
    public final static f Wordnote = new f(5,
            String.class, "wordnote", false, "WORDNOTE");

    public final static f SampleMean = new f(6, String.class,
            "sampleMean", false, "SAMPLE_MEAN");
};
