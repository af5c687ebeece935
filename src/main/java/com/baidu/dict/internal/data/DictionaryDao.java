/*
 * Reads and writes the dictionary table of "dict.db", opened through DictDbHelper, using raw SQL
 * and plain cursors. The constructor gets a single SQLiteDatabase handle, and every method uses it
 * until closeDB closes it. The insert and delete methods wrap their SQL in a transaction, while
 * the lookups copy columns by name into Dictionary objects. addPharseData parses a JSON meaning
 * and inserts each phrase it finds as its own row through add(Dictionary).
 */
package com.baidu.dict.internal.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.dict.internal.db.DictDbHelper;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.rp.lib.util.CloseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryDao {

    /**
     * Shared handle for all reads and writes; it is opened in the constructor and closed by
     * closeDB.
     */
    private SQLiteDatabase db;
    private DictDbHelper helper;

    public DictionaryDao(Context context) {
        helper = new DictDbHelper(context, "dict.db");
        // The handle comes from getReadableDatabase, yet it also serves the INSERT and DELETE
        // statements below.
        db = helper.getReadableDatabase();
    }

    /**
     * All rows go in under one transaction. If any execSQL throws, endTransaction runs without
     * setTransactionSuccessful and every insert in the batch is rolled back.
     */
    public void add(List<Dictionary> list) {
        db.beginTransaction();  //开启事务
        try {
            for (Dictionary dictionary : list) {
                // There is no column list, so the table must have exactly five columns in this
                // order. The first gets null, and the four bound values follow as direction, word,
                // word2, mean.
                db.execSQL("INSERT INTO dictionary VALUES(null, ?, ?, ?, ?)",
                        new Object[]{dictionary.getDirection(), dictionary.getWord(), dictionary.getWord2(), dictionary.getMean()});
            }
            db.setTransactionSuccessful();  //设置事务成功完成
        } finally {
            db.endTransaction();    //结束事务
        }
    }


    /**
     * Each call opens its own transaction, so a caller looping over this method commits every row
     * separately.
     */
    public void add(Dictionary dictionary) {
        db.beginTransaction();  //开启事务
        try {
            db.execSQL("INSERT INTO dictionary VALUES(null, ?, ?, ?, ?)",
                    new Object[]{dictionary.getDirection(), dictionary.getWord(),dictionary.getWord2(), dictionary.getMean()});
            db.setTransactionSuccessful();  //设置事务成功完成
        } finally {
            db.endTransaction();    //结束事务
        }
    }

    /**
     * Removes every row of the dictionary table; the delete is rolled back if execSQL throws.
     */
    public void deleteAll() {
        db.beginTransaction();  //开启事务
        try {
            db.execSQL("delete from dictionary");
            db.setTransactionSuccessful();  //设置事务成功完成
        } finally {
            db.endTransaction();    //结束事务
        }
    }

    /**
     * query all dictionary entries
     *
     * @return list of dictionary entries
     */
    public List<Dictionary> getAllDictionary() {
        // Only _id, direction, word and mean are copied; word2 is not read here, unlike in the
        // other lookups.
        ArrayList<Dictionary> dictionaryList = new ArrayList<Dictionary>();
        // Cursor 就类似于指针，指向某条数据记录, 一步步地向前移动
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            Dictionary dictionary = new Dictionary();
            dictionary.setId(c.getInt(c.getColumnIndex("_id")));
            dictionary.setDirection(c.getInt(c.getColumnIndex("direction")));
            dictionary.setWord(c.getString(c.getColumnIndex("word")));
            dictionary.setMean(c.getString(c.getColumnIndex("mean")));
            dictionaryList.add(dictionary);
        }
        // queryTheCursor hands this method a cursor it owns, so it closes the cursor after the
        // loop.
        c.close();
        return dictionaryList;
    }

    /**
     * 根据单词查询数据库
     *
     */
    public Dictionary getDictionaryByWord(String word) {

        // Exact match on either word or word2, and only the first returned row is used. Returns
        // null both when nothing matches and when any Exception occurs.
        Dictionary dictionary = null;
        try {
            String[] columns = new String[]{"_id", "direction", "word", "word2", "mean"};
            String selection = "word=? OR word2=?";
            String[] selectionArgs = new String[]{word, word};

            Cursor c = db.query("dictionary", columns, selection, selectionArgs, null, null, null);
            if (c.moveToNext()) {
                dictionary = new Dictionary();
                dictionary.setId(c.getInt(c.getColumnIndex("_id")));
                dictionary.setDirection(c.getInt(c.getColumnIndex("direction")));
                dictionary.setWord(c.getString(c.getColumnIndex("word")));
                dictionary.setWord2(c.getString(c.getColumnIndex("word2")));
                dictionary.setMean(c.getString(c.getColumnIndex("mean")));
            }

            CloseUtils.closeQuietly(c);
        }catch (Exception e){
            dictionary = null;
        }
        return dictionary;
    }

    /**
     * 查询所有的短语
     */
    public List<Dictionary> getDictionaryByMean() {

        // Wildcards on both sides select rows whose mean contains "phrases" anywhere. SQLite's
        // LIKE ignores ASCII case, so "Phrases" also matches.
        Cursor c = db.rawQuery("select * from dictionary where mean like '%phrases%' ", null);
        ArrayList<Dictionary> dictionaryList = new ArrayList<Dictionary>();
        while (c != null && c.moveToNext()) {
            Dictionary dictionary = new Dictionary();
            dictionary.setId(c.getInt(c.getColumnIndex("_id")));
            dictionary.setDirection(c.getInt(c.getColumnIndex("direction")));
            String word = c.getString(c.getColumnIndex("word"));
            String word2 = c.getString(c.getColumnIndex("word2"));
            dictionary.setWord(word);
            dictionary.setWord2(word2);
            dictionary.setMean(c.getString(c.getColumnIndex("mean")));
            dictionaryList.add(dictionary);
        }

        CloseUtils.closeQuietly(c);
        return dictionaryList;
    }

    /**
     * 将短语数据加入数据库中
     */
    public void addPharseData(Dictionary phraseDict) {

        // mean must be a JSON object. Each element of explain[i].trans[j].phrases becomes one new
        // row with direction 1, the phrase's "en" string as word, and a JSON mean built below.
        String mean = phraseDict.getMean();

        try {
            StringBuilder meanings;

            JSONObject response = new JSONObject(mean);

            meanings = new StringBuilder();

            JSONArray explains = response.optJSONArray("explain");
            int length = explains == null ? 0 : explains.length();

            for (int i = 0; i < length; i++) {
                JSONObject explain = explains.optJSONObject(i);
                if (explain != null) {

                    if (i != 0) {
                        meanings.append("\n");
                    }

                    String pos = null;
                    if (!explain.isNull("pos")) {
                        pos = explain.optString("pos");
                    }

                    if (!TextUtils.isEmpty(pos)) {
                        meanings.append(pos).append("\n");
                    }

                    JSONArray meansArray = explain.optJSONArray("trans");
                    int meanCount = meansArray == null ? 0 : meansArray.length();

                    for (int j = 0; j < meanCount; j++) {
                        JSONObject meanObj = meansArray.optJSONObject(j);
                        if (meanObj != null) {

                            JSONArray phrases = meanObj.optJSONArray("phrases");
                            int phrasesLen = phrases == null ? 0 : phrases.length();
                            for (int k = 0; k < phrasesLen; k++) {

                                Dictionary dictionary = new Dictionary();
                                dictionary.setDirection(1);

                                JSONObject phraseJson = phrases.optJSONObject(k);
                                // optString returns an empty string when "en" is absent. A phrases
                                // element that is not an object leaves phraseJson null. The
                                // NullPointerException then lands in the RuntimeException catch
                                // and stops the remaining phrases.
                                String word = phraseJson.optString("en");
                                dictionary.setWord(word);

                                StringBuilder phraseBuilder = new StringBuilder();
                                // JSONObject.quote escapes the text and adds the surrounding
                                // quotes, so the assembled string parses whatever the word
                                // contains.
                                String phraseStr = "{\"word\":" + JSONObject.quote(word) + ",\"explain\":[{\"trans\":[{\"means\":[";
                                phraseBuilder.append(phraseStr);

                                // Each string in the "ara" array becomes {"num":"","content":...},
                                // joined by commas except after the last. Example: en "look up"
                                // with ara ["x","y"] gives {"word":"look
                                // up","explain":[{"trans":[{"means":[{"num":"","content":"x"},{"num":"","content":"y"}]}]}]}.
                                // An empty or missing array gives an empty means list.
                                JSONArray meanArray = phraseJson.optJSONArray("ara");
                                int meansLen = meanArray == null ? 0 : meanArray.length();
                                for (int n = 0; n < meansLen; n++) {
                                    String mm = meanArray.optString(n);
                                    String part = "{\"num\":\"\",\"content\":" + JSONObject.quote(mm) + "}";
                                    phraseBuilder.append(part);
                                    if (n != meansLen - 1) {
                                        phraseBuilder.append(",");
                                    }
                                }

                                phraseBuilder.append("]}]}]}");
                                dictionary.setMean(phraseBuilder.toString());

                                // Each phrase is committed in its own transaction, so an exception
                                // later in the loop leaves the phrases already added in place.
                                add(dictionary);

                            }
                        }

                    }
                }
            }

        } catch (JSONException e) {
            // A mean that is not a JSON object fails in the JSONObject constructor, and nothing is
            // added.
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据单词查询数据库
     *
     * @param word
     */
    public List<Dictionary> getDictionaryByKeyword(String word) {

        // Returns null, not an empty list, for a null or empty word.
        List<Dictionary> dictList = null;
        if (!TextUtils.isEmpty(word)) {

            // Prefix match on word or word2, so "ab" becomes "ab%". Any % or _ inside word also
            // acts as a LIKE wildcard. Results are ordered by word, ignoring case.
            Cursor c = db.rawQuery("select * from dictionary where word like ? or word2 like ? order by word collate nocase", new String[]{word + "%", word + "%"});

            //查询到的结果返回给list
            // 调用查询的方法之后返回数据库查询到的数据的cursor，cursor相当于一个指针
            ArrayList<Dictionary> dictionaryList = new ArrayList<Dictionary>();
            int count = 0;
            while (c != null && c.moveToNext()) {
                Dictionary dictionary = new Dictionary();
                dictionary.setId(c.getInt(c.getColumnIndex("_id")));
                dictionary.setDirection(c.getInt(c.getColumnIndex("direction")));
                String word1 = c.getString(c.getColumnIndex("word"));
                String word2 = c.getString(c.getColumnIndex("word2"));
                dictionary.setWord(word1);
                dictionary.setWord2(word2);
                dictionary.setMean(c.getString(c.getColumnIndex("mean")));
                dictionaryList.add(dictionary);
                // At most 30 rows are copied: count reaches 30 right after the 30th add, and the
                // loop stops.
                count++;
                if (count >= 30) {
                    break;
                }
            }
            dictList = dictionaryList;

            CloseUtils.closeQuietly(c);
        }
        return dictList;
    }

    /**
     * 获取数据库当前最大的id
     */
    public int getMaxId() {
        // An aggregate without GROUP BY always yields one row, even for an empty table where
        // max(_id) is NULL. That is why the moveToNext result is not checked.
        Cursor c = db.rawQuery("select max(_id) AS maxId from dictionary", null);
        //max(_id)不是什么字段的名字，只不过是别名，如果要取出这个值得话，取别名即可
        c.moveToNext();
        int maxId = c.getInt(c.getColumnIndex("maxId"));
        CloseUtils.closeQuietly(c);
        return maxId;
    }

    /**
     * query all dictionary entries, return cursor
     *
     * @return Cursor
     */
    public Cursor queryTheCursor() {
        // The caller owns the returned cursor and must close it; getAllDictionary does so after
        // reading.
        return db.rawQuery("SELECT * FROM dictionary", null);
    }

    /**
     * close database
     */
    public void closeDB() {
        // Errors from close are ignored, and the db field keeps the closed handle.
        if (db != null) {
            try {
                db.close();
            }catch (Exception e){

            }
        }
    }

}
