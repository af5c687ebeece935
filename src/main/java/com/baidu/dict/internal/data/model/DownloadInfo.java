/*
 * Plain record of one download part's progress, saved through DownloadInfoDao. ApkDownloader
 * stores the download URL in path, the part index in thid, the bytes of that part already written
 * in done, and the whole file's length at the time in total_num.
 */
package com.baidu.dict.internal.data.model;

/**
 * One download thread's progress: the file path, the thread number, the bytes done and the total.
 */
public class DownloadInfo {

    /**
     * Null for a record not yet inserted; ApkDownloader creates new records this way.
     */
    private Long id;
    private String path;
    private Integer thid;
    private Integer done;
    private Integer total_num;

    public DownloadInfo() {
    }

    public DownloadInfo(Long id, String path, Integer thid, Integer done, Integer total_num) {
        this.id = id;
        this.path = path;
        this.thid = thid;
        this.done = done;
        this.total_num = total_num;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getThid() {
        return thid;
    }

    public void setThid(Integer thid) {
        this.thid = thid;
    }

    public Integer getDone() {
        return done;
    }

    public void setDone(Integer done) {
        this.done = done;
    }

    public Integer getTotal_num() {
        return total_num;
    }

    public void setTotal_num(Integer total_num) {
        this.total_num = total_num;
    }
}
