/*
 * Builds a single session over one SQLiteDatabase that holds the DAOs for DictAndTransHistory,
 * Wordsnote and DownloadInfo, each registered against its entity class. For each DAO class the
 * constructor takes that class's map entry and calls a() on it. It then applies identityScopeType
 * to the result through a(...) and hands that result, with this session, to the DAO constructor.
 * The same prepared entry is kept in a field, and clear() walks those three fields.
 */
package com.baidu.dict.internal.data;

import a.a.a.b.d;
import a.a.a.c.a_2;
import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.DownloadInfo;
import com.baidu.dict.internal.data.model.Wordsnote;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a_2 dictAndTransHistoryDaoConfig;
    private final a_2 wordsnoteDaoConfig;
    private final a_2 downloadInfoDaoConfig;

    private final DictAndTransHistoryDao dictAndTransHistoryDao;
    private final WordsnoteDao wordsnoteDao;
    private final DownloadInfoDao downloadInfoDao;

    public DaoSession(SQLiteDatabase db, d identityScopeType, Map<Class<? extends a.a.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the three DAO classes. A missing key makes get
        // return null, and the chained a() call then throws NullPointerException.
        dictAndTransHistoryDaoConfig = daoConfigMap.get(DictAndTransHistoryDao.class).a();
        dictAndTransHistoryDaoConfig.a(identityScopeType);

        wordsnoteDaoConfig = daoConfigMap.get(WordsnoteDao.class).a();
        wordsnoteDaoConfig.a(identityScopeType);

        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).a();
        downloadInfoDaoConfig.a(identityScopeType);

        // The DAOs are created only after all three entries have had identityScopeType applied,
        // and each receives this session as its second argument.
        dictAndTransHistoryDao = new DictAndTransHistoryDao(dictAndTransHistoryDaoConfig, this);
        wordsnoteDao = new WordsnoteDao(wordsnoteDaoConfig, this);
        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);

        registerDao(DictAndTransHistory.class, dictAndTransHistoryDao);
        registerDao(Wordsnote.class, wordsnoteDao);
        registerDao(DownloadInfo.class, downloadInfoDao);
    }

    public void clear() {
        // Calls b().a() on each of the three stored entries in a fixed order and touches nothing
        // else.
        dictAndTransHistoryDaoConfig.b().a();
        wordsnoteDaoConfig.b().a();
        downloadInfoDaoConfig.b().a();
    }

    public DictAndTransHistoryDao getDictAndTransHistoryDao() {
        return dictAndTransHistoryDao;
    }

    public WordsnoteDao getWordsnoteDao() {
        return wordsnoteDao;
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

}
