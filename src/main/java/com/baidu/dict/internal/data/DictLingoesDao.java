/*
 * Reads the word entries in dict_lingoes.db through a DatabaseHelper. It offers an exact lookup of
 * one word, a prefix search for suggestions, and a background export of Arabic entries to a text
 * file. The constructor opens a writable database once, and every method shares that db field
 * until closeDB closes it, so closeDB must come last. The lookups turn cursor rows into Dictionary
 * objects from the WORD, MEAN, LANG_FROM and LANG_TO columns. They print failures and return null
 * or an empty list instead of throwing.
 */
package com.baidu.dict.internal.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.dict.internal.db.DatabaseHelper;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.rp.lib.util.CloseUtils;
import com.baidu.rp.lib.util.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在数据库中提取原文件内容,查找、显示等相关方法
 *
 */
public class DictLingoesDao {
    /**
     * 数据库中表名
     */
    private static final String TABLE_NAME = "DICT_LINGOES_INFO";
    private DatabaseHelper helper;
    /**
     * Shared by both lookups and by the export thread, and opened in the constructor.
     */
    SQLiteDatabase db;

    public DictLingoesDao(Context context) {
        helper = new DatabaseHelper(context,"dict_lingoes.db");
        // The database is opened eagerly, so constructing this object does disk work on the
        // calling thread.
        db = helper.getWritableDatabase();
    }



    /**根据输入的单词精确查找，返回第一条结果
     * @param word 单词
     * @return
     */
    public Dictionary getDataByWord(String word) {
        Cursor cursor = null;
        Dictionary dictionary = null;
        try {
             // The word is passed as a bound argument. getData reads at most 30 rows but only the
             // first is kept, and null is returned when nothing matches or the query fails.
             cursor= db.rawQuery("select * from " + TABLE_NAME + " where word = ?", new String[]{word});
            List<Dictionary> list = getData(cursor);
            if(list.size()>0){
                dictionary=list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // getData already closes the cursor on success, and this close also covers the case
            // where the query or getData throws first.
            CloseUtils.closeQuietly(cursor);
        }

        return dictionary;
    }
    /**根据输入的前缀（模糊），查找出以其开头的单词列表
     * @param word 前缀
     * @return
     */
    public List<Dictionary> getListByWord(String word) {
        Cursor cursor = null;
        List<Dictionary> list = new ArrayList<Dictionary>();

        try {
            // The selection string carries the ORDER BY clause itself, and nocase collation makes
            // "Abc" and "abc" sort together. The appended % turns the argument into a prefix
            // pattern, so "ab" matches "about" and "abs".
            cursor= db.query(TABLE_NAME, null,
                    "word like ? order by word collate nocase",
                    new String[] { word + "%" }, null, null, null);
            long start = System.currentTimeMillis();
            Logger.debug("cursor count:" + cursor.getCount());
            int begin = 0;
            // Rows are copied until the cursor runs out or the cap is reached, so a prefix with
            // 500 matches still returns 20 entries in sorted order.
            while (cursor != null && cursor.moveToNext()) {
                Dictionary data = new Dictionary();
                data.setWord(cursor.getString(cursor.getColumnIndex("WORD")));
                data.setLingoesMean(cursor.getString(cursor.getColumnIndex("MEAN")));
                data.setLanFrom(cursor.getString(cursor.getColumnIndex("LANG_FROM")));
                data.setLangTo(cursor.getString(cursor.getColumnIndex("LANG_TO")));
                list.add(data);
                /**
                 * 最多只加载20个
                 */
                if(++begin >= 20) break;
            }
            long end = System.currentTimeMillis();
            Logger.debug("获取list耗时：" + (end - start));
        } catch (Exception e) {
            e.printStackTrace();
		} finally {
            CloseUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Row mapper used by getDataByWord. It closes the cursor it receives, so the caller must not
     * read from it afterwards. Its cap is 30 rows, not the 20 used by getListByWord.
     */
    private List<Dictionary> getData(Cursor cursor) {
        List<Dictionary> list = new ArrayList<Dictionary>();
        long start = System.currentTimeMillis();
        int begin = 0;
        while (cursor != null && cursor.moveToNext()) {
            Dictionary data = new Dictionary();
            data.setWord(cursor.getString(cursor.getColumnIndex("WORD")));
            data.setLingoesMean(cursor.getString(cursor.getColumnIndex("MEAN")));
            data.setLanFrom(cursor.getString(cursor.getColumnIndex("LANG_FROM")));
            data.setLangTo(cursor.getString(cursor.getColumnIndex("LANG_TO")));
            list.add(data);
            /**
             * 最多只加载30个
             */
            if(++begin >= 30) break;
        }
        long end = System.currentTimeMillis();
        Logger.debug("获取list耗时：" + (end - start));
        CloseUtils.closeQuietly(cursor);
        return list;
    }

    /**
     * 读取数据库中阿拉伯语词条，导出为文本文件
     *
     * @param context
     */
    public void readDatabase(final Context context) {
        // The export runs on its own thread, so the caller returns at once. Because the thread
        // uses the shared db, closeDB should wait until "finish" is logged.
        new Thread(){
            @Override
            public void run() {
                // The file is written next to the database files, and FileWriter truncates any
                // earlier export of the same name.
                File txtFile = new File(DatabaseHelper.getDatabaseDir(context), "lingoes_ara2en.txt");
                FileWriter fw = null;
                Cursor cursor = null;
                try {
                    // Only rows whose LANG_FROM is "ara" are written, ordered by MEAN, each as one
                    // "word=mean" line.
                    cursor = db.rawQuery("select * from dict_lingoes_info where LANG_FROM = ? order by MEAN ", new String[]{"ara"});
                    Logger.debug("count = " + cursor.getCount());
                    fw = new FileWriter(txtFile);
                    BufferedWriter bw = new BufferedWriter(fw);

                    if(cursor != null) {
                        while (cursor.moveToNext()) {
                            bw.write(cursor.getString(cursor.getColumnIndex("WORD")) + "=" +
                                    cursor.getString(cursor.getColumnIndex("MEAN")));
                            bw.newLine();
                            // Flushing after every line keeps the rows written so far on disk if a
                            // later row fails.
                            bw.flush();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    CloseUtils.closeQuietly(cursor);
                    // Closing only fw is enough here, because every line was already flushed out
                    // of bw's buffer.
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Logger.debug("finish");
                super.run();
            }
        }.start();
    }

    /**
     * Closes the shared database, after which no query method may run.
     */
    public void closeDB() {
        CloseUtils.close(db);
    }
}
