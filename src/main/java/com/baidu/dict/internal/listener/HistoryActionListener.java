/*
 * Callback a history list uses to pass each user action on a row to its host, together with that
 * row's DictAndTransHistory record.
 */
package com.baidu.dict.internal.listener;

import com.baidu.dict.internal.data.model.DictAndTransHistory;

/**
 * Told what was done to a row of a history list: tapped, long-pressed, deleted, or its favourite
 * mark tapped (the row still holds the old mark).
 */
public interface HistoryActionListener {

    void onHistoryClick(DictAndTransHistory history);

    void onHistoryLongClick(DictAndTransHistory history);

    void onHistoryDelete(DictAndTransHistory history);

    void onFavoriteClick(DictAndTransHistory history);
}
