/*
 * Loads the home-page sight words from the DICTIONARY table of dict_cet6_en_ara.db and writes
 * edited meanings back. getSightWords reads every row and attaches the result of
 * DictionaryParser.parseDictMean to each, which is the form the pager adapter reads through
 * getParsedMean. getSightWordsById does the same for one row chosen by _id, and updateById
 * replaces a row's mean text. All methods share the writable database opened in the constructor.
 */
package com.baidu.dict.internal.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.dict.internal.db.DatabaseHelper;
import com.baidu.dict.internal.data.model.SightWords;
import com.baidu.dict.internal.data.parser.DictionaryParser;
import com.baidu.rp.lib.util.CloseUtils;
import com.baidu.rp.lib.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class SightWordsDao {
    /**
     * 数据库表的名称
     */
    private static final String TABLE_NAME = "DICTIONARY";
    private SQLiteDatabase db;
    private DatabaseHelper helper;

    public SightWordsDao(Context context) {
        helper = new DatabaseHelper(context, "dict_cet6_en_ara.db");
        db = helper.getWritableDatabase();
    }

    public List<SightWords> getSightWords(){
        List<SightWords> sightWordsList = new LinkedList<SightWords>();
        Cursor cursor = null;
        try {
            // There is no selection or limit, so every row of the table is loaded, but only the
            // five listed columns are fetched.
            cursor = db.query(TABLE_NAME, new String[]{"word", "mean", "lang_from", "lang_to", "dict_name"}, null, null, null, null, null);

            while (cursor.moveToNext()){
                SightWords sightWords = new SightWords();
                sightWords.setMean(cursor.getString(cursor.getColumnIndex("MEAN")));
                sightWords.setWord(cursor.getString(cursor.getColumnIndex("WORD")));
                sightWords.setLangFrom(cursor.getString(cursor.getColumnIndex("LANG_FROM")));
                sightWords.setLangTo(cursor.getString(cursor.getColumnIndex("LANG_TO")));
                sightWords.setDictName(cursor.getString(cursor.getColumnIndex("DICT_NAME")));
                // The raw MEAN text is kept next to its parsed form, so callers can use either
                // one.
                sightWords.setParsedMean(DictionaryParser.parseDictMean(cursor.getString(cursor.getColumnIndex("MEAN"))));
                sightWordsList.add(sightWords);
            }
        } catch (Exception e) {
            // After a failure, the rows read before it are still returned.
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(cursor);
        }

        return sightWordsList;
    }

    public void updateById(int id, SightWords sightWords){
        Logger.debug("id-->" + id + ";mean-->" + sightWords.getMean());
        // The new meaning is bound as an argument, and only the mean column of the row with this
        // _id changes.
        db.execSQL("update DICTIONARY set mean = ? where _id = " + id, new String[]{sightWords.getMean()});
    }

    /**
     * A SightWords is returned even when no row has this _id. Its fields are then left unset, and
     * parseDictMean receives the unset mean.
     */
    public SightWords getSightWordsById(int id){
        Logger.debug("id--select * from dictionary where _id=" + id);
        SightWords sightWords = new SightWords();
        Cursor cursor = db.rawQuery("select * from dictionary where _id=?", new String[]{String.valueOf(id)});

        // The empty object created above is replaced by the one setData builds.
        sightWords = setData(cursor);
        cursor.close();
        Logger.debug(sightWords.getMean());
        sightWords.setParsedMean(DictionaryParser.parseDictMean(sightWords.getMean()));
        return sightWords;
    }

    /**
     * Copies the columns of each row into a single object, so if several rows matched, the last
     * one wins. Unlike getSightWords, it leaves the parsed mean for the caller to set.
     */
    private SightWords setData(Cursor cursor) {
        String[] name = cursor.getColumnNames();
        Logger.debug("length:" + name.length);
        for(int i=0; i<name.length; i++){
            Logger.debug("name:" + name[i]);
        }


        SightWords sightWords = new SightWords();
        while (cursor.moveToNext()){
            Logger.debug("" + cursor.getColumnIndex("WORD"));
            sightWords.setWord(cursor.getString(cursor.getColumnIndex("WORD")));
            sightWords.setMean(cursor.getString(cursor.getColumnIndex("MEAN")));
            sightWords.setLangFrom(cursor.getString(cursor.getColumnIndex("LANG_FROM")));
            sightWords.setLangTo(cursor.getString(cursor.getColumnIndex("LANG_TO")));
            sightWords.setDictName(cursor.getString(cursor.getColumnIndex("DICT_NAME")));
        }
        return sightWords;
    }
}
