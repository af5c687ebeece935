/*
 * Holds only the package's download URL, which stays null until setUrl is called.
 */
package com.baidu.dict.internal.data.model;

/**
 * The offline dictionary package offered by the update check; its downloader reads it.
 */
public class OfflineData {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
