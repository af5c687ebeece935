package com.baidu.dict.internal.data;

import a.a.a.f;

/**
 * Properties of entity DownloadInfo.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class DownloadInfoDao$Properties {
    /**
     * The leading numbers 0 to 4 follow the column order of createTable and the readEntity
     * offsets; bindValues indices are one higher.
     */
    public final static f Id = new f(0, Long.class, "id", true, "_id");
    public final static f Path = new f(1, String.class, "path", false, "PATH");
    public final static f Thid = new f(2, Integer.class, "thid", false, "THID");
    public final static f Done = new f(3, Integer.class, "done", false, "DONE");
    public final static f Total_num = new f(4, Integer.class, "total_num", false, "TOTAL_NUM");
}
