package com.baidu.dict.internal.data.model;

/**
 * The offline dictionary package offered by the update check; its downloader reads it.
 */
public class OfflineData {
}
