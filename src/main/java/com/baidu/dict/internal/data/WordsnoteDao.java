/*
 * Stores saved-word entries in the WORDSNOTE SQLite table and answers lookups, inserts, deletions
 * and listings over them. Each lookup and delete starts from the inherited queryBuilder() and
 * passes the entry's text, source language and target language, and sometimes its dict type, as
 * property values. Text comes from whichever caller type is given: a history record, a dictionary,
 * a translation result or a Wordsnote. Every insert helper stamps favoriteDateTime with the
 * current time in milliseconds before calling the inherited insert, so the NOT NULL column always
 * gets a value.
 */
package com.baidu.dict.internal.data;

import a.a.a.a_2;
import a.a.a.f;
import a.a.a.d.i;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.dict.internal.data.model.Wordsnote;

import java.util.ArrayList;
import java.util.Date;

/**
 * Maps Wordsnote rows of the WORDSNOTE table, keyed by the Long _id column. Column positions 0 to
 * 6 are shared by createTable, bindValues, readEntity and WordsnoteDao.Properties, so all four
 * must change together.
 */
public class WordsnoteDao extends a_2<Wordsnote, Long> {

	/**
	 * The same table name is also written out literally in the createTable and dropTable SQL, so a
	 * rename must change all three.
	 */
	public static final String TABLENAME = "WORDSNOTE";

	/** Properties of entity Wordsnote.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		/**
		 * This is the only entry whose fourth argument is true, and _id is the only primary-key
		 * column in createTable; ordinal 0 is the offset read by readKey.
		 */
		public final static f Id = new f(0, Long.class, "id", true, "_id");
		/**
		 * Backs the only NOT NULL column besides the key, which is why bindValues and readEntity
		 * never treat it as nullable.
		 */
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
	}

	public WordsnoteDao(a.a.a.c.a_2 config) {
		super(config);
	}

	public WordsnoteDao(a.a.a.c.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With true the statement reads "CREATE TABLE IF NOT EXISTS 'WORDSNOTE' (...", so a repeat
		// call is harmless; with false, execSQL throws SQLException if the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";

		// In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so a row inserted with a NULL
		// _id gets a fresh id, which updateKeyAfterInsert copies back.
		db.execSQL("CREATE TABLE " + constraint + "'WORDSNOTE' ("
				+ "'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'FAVORITE_DATE_TIME' TEXT NOT NULL ," + // 1: favoriteDateTime
				"'SOURCE_LANGUAGE' TEXT," + // 2: sourceLanguage
				"'TARGET_LANGUAGE' TEXT," + // 3: targetLanguage
				"'DICT_TYPE' TEXT," + // 4: dictType
				"'WORDNOTE' TEXT," + // 5: wordnote
				"'SAMPLE_MEAN' TEXT);"); // 6: sampleMean
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that is not there makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'WORDSNOTE'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Wordsnote entity) {
		// Null fields below are skipped rather than bound, so clearing first resets every
		// parameter to NULL; without it a reused statement would keep the previous entity's value
		// for those columns.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves parameter 1 as NULL, letting SQLite assign the rowid.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Bound without a null check: SQLiteStatement.bindString rejects null with
		// IllegalArgumentException, so every entity needs favoriteDateTime set before it reaches
		// here.
		stmt.bindString(2, entity.getFavoriteDateTime());

		// Statement parameters are 1-based, one more than the column position, e.g. sourceLanguage
		// at position 2 is parameter 3.
		String sourceLanguage = entity.getSourceLanguage();
		if (sourceLanguage != null) {
			stmt.bindString(3, sourceLanguage);
		}
		String transLanguage = entity.getTargetLanguage();
		if (transLanguage != null) {
			stmt.bindString(4, transLanguage);
		}
		String dictType = entity.getDictType();
		if (dictType != null) {
			stmt.bindString(5, dictType);
		}
		String word = entity.getWordnote();
		if (word != null) {
			stmt.bindString(6, word);
		}
		String sampleMean = entity.getSampleMean();
		if (sampleMean != null) {
			stmt.bindString(7, sampleMean);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The offset lets the entity's columns start anywhere in a wider cursor row; with offset 3
		// the key is read from cursor column 3.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Wordsnote readEntity(Cursor cursor, int offset) {
		// favoriteDateTime is read without isNull because its column is NOT NULL; every other
		// nullable column maps SQL NULL to a Java null.
		return new Wordsnote( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // favoriteDateTime
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sourceLanguage
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetLanguage
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dictType
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // wordnote
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sampleMean
		);
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Wordsnote entity, int offset) {
		// Fills an existing instance in place using the same column mapping as the
		// constructor-based readEntity above.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setFavoriteDateTime(cursor.getString(offset + 1));
		entity.setSourceLanguage(cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2));
		entity.setTargetLanguage(cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3));
		entity.setDictType(cursor.isNull(offset + 4) ? null : cursor
				.getString(offset + 4));
		entity.setWordnote(cursor.isNull(offset + 5) ? null : cursor
				.getString(offset + 5));
		entity.setSampleMean(cursor.isNull(offset + 6) ? null : cursor
				.getString(offset + 6));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Wordsnote entity, long rowId) {
		// Copying the rowid into the entity lets later key-based calls find the row just inserted.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Wordsnote entity) {
		// A null entity yields a null key instead of a NullPointerException.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * 判断是否已经收藏
	 * 
	 * @param history
	 * @return
	 */
	public boolean isFavorited(DictAndTransHistory history) {
		// 根据TransContent、源语言和目标语言查找
		i<Wordsnote> queryJoinList = this.queryBuilder();
		// The saved text is compared with the history's transContent, not a word field; dict type
		// is not part of the match, so an entry of any dict type counts.
		queryJoinList.a(Properties.Wordnote.a((Object) history.getTransContent()),
				Properties.SourceLanguage.a((Object) history.getSourceLanguage()),
				Properties.TargetLanguage.a((Object) history.getTargetLanguage()));

		// Any positive value gives true and zero gives false.
		long count = queryJoinList.b().b();
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 词典是否被收藏
	 * 
	 * @param dictionary
	 *            词典
	 * @return true:已经收藏、false:未被收藏
	 */
	public boolean isFavorited(Dictionary dictionary) {
		i<Wordsnote> queryJoinList = this.queryBuilder();
		// Same three-value match as the history overload, with the text taken from getWord().
		queryJoinList.a(Properties.Wordnote.a((Object) dictionary.getWord()),
				Properties.SourceLanguage.a((Object) dictionary.getSourceLanguage()),
				Properties.TargetLanguage.a((Object) dictionary.getTargetLanguage()));
		long count = queryJoinList.b().b();
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 翻译是否被收藏
	 * 
	 * @param transResult
	 *            翻译
	 * @return
	 */
	public boolean isFavorited(TransResult transResult) {
		// The old from/to languages are the ones matched against the stored source and target
		// languages.
		String query = transResult.getQuery();
		String from = transResult.getOldFrom();
		String to = transResult.getOldTo();
		// 判断是否已经收藏
		i<Wordsnote> queryJoinList = this.queryBuilder();
		queryJoinList.a(Properties.Wordnote.a((Object) query),
				Properties.SourceLanguage.a((Object) from),
				Properties.TargetLanguage.a((Object) to));

		long count = queryJoinList.b().b();
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 根据词典历史实体类删除收藏词典条目
	 * 
	 * @param history
	 *            词典历史信息实体类
	 * @return boolean true：删除成功，false：删除失败
	 */
	public boolean deleteWordnoteByHistory(DictAndTransHistory history) {
		// True means only that no exception was thrown; any exception is printed and reported as
		// false.
		try {
			i<Wordsnote> queryJoinList = this.queryBuilder();
			queryJoinList.a(Properties.Wordnote.a((Object) history.getTransContent()),
					Properties.SourceLanguage.a((Object) history.getSourceLanguage()),
					Properties.TargetLanguage.a((Object) history.getTargetLanguage()));

			queryJoinList.a().b();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 根据词典实体类删除收藏条目
	 * 
	 * @param dictionary
	 *            词典信息实体类
	 * @return boolean true：删除成功，false：删除失败
	 */
	public boolean deleteWordnoteByDict(Dictionary dictionary) {
		try {
			i<Wordsnote> queryJoinList = this.queryBuilder();
			// Unlike deleteWordnoteByHistory and deleteWordnote, this also requires DictType to
			// equal the literal "dictionary", so entries with the same word and languages but
			// another dict type are left alone.
			queryJoinList.a(Properties.Wordnote.a((Object) dictionary.getWord()),
					Properties.DictType.a((Object) "dictionary"),
					Properties.SourceLanguage.a((Object) dictionary.getSourceLanguage()),
					Properties.TargetLanguage.a((Object) dictionary.getTargetLanguage()));

			queryJoinList.a().b();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 根据Wordnote实体类删除收藏条目
	 * 
	 * @param wordnote
	 *            收藏实体类
	 * @return boolean true：删除成功，false：删除失败
	 */
	public boolean deleteWordnote(Wordsnote wordnote) {
		try {
			i<Wordsnote> queryJoinList = this.queryBuilder();
			// Dict type is not compared here; deleteWordnoteByWordDictTypeSocrceTarget is the
			// variant that takes it from the entity.
			queryJoinList.a(Properties.Wordnote.a((Object) wordnote.getWordnote()),
					Properties.SourceLanguage.a((Object) wordnote.getSourceLanguage()),
					Properties.TargetLanguage.a((Object) wordnote.getTargetLanguage()));

			queryJoinList.a().b();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 根据词典历史实体类收藏该条目
	 * 
	 * @param history
	 *            词典历史信息实体类
	 * @return boolean true：收藏成功、false：历史记录为空，收藏失败
	 */
	public boolean insertWordnoteByHistory(DictAndTransHistory history) {

		// A null history returns false without touching the database; the timestamp is epoch
		// milliseconds turned into a decimal string by concatenation, e.g. 1500 ms becomes "1500".
		boolean isSucess = false;
		// 先判断History是否为空
		if (history != null) {
			// 先将History转换为wordsnote
			Wordsnote wordsnote = new Wordsnote(history);
			// 将Wordsnote的收藏实体设置为当前日期时间
			wordsnote.setFavoriteDateTime(new Date().getTime() + "");
			// 存储到数据库中
			if (insert(wordsnote) > 0) {
				// Success requires insert to return a value above zero; any other result leaves
				// false.
				isSucess = true;
			}

		}
		return isSucess;
	}

	/**
	 * 根据词典实体类收藏该条目
	 * 
	 * @param dictionary
	 *            词典信息实体类
	 * @return boolean true：收藏成功、false：词典实体为空，收藏失败
	 */
	public boolean insertWordnoteByDict(Dictionary dictionary) {
		boolean isSucess = false;
		if (dictionary != null) {
			// The entry's fields come from the Wordsnote(Dictionary) constructor; only
			// favoriteDateTime is set here.
			Wordsnote wordsnote = new Wordsnote(dictionary);
			// 将Wordsnote的收藏实体设置为当前日期时间
			wordsnote.setFavoriteDateTime(new Date().getTime() + "");
			// 存储到数据库中
			if (insert(wordsnote) > 0) {
				isSucess = true;
			}
		}
		return isSucess;
	}

	/**
	 * 根据Wordnote实体类收藏该条目
	 * 
	 * @param wordsnote
	 *            收藏实体类
	 * @return boolean true：收藏成功、false：Wordsnote实体为空，收藏失败
	 */
	public boolean insertWordnoteByHistory(Wordsnote wordsnote) {
		// The caller's own object is stamped and inserted, so any favoriteDateTime it already held
		// is overwritten and stays changed after return.
		boolean isSucess = false;
		// 先判断Wordsnote是否为空
		if (wordsnote != null) {
			// 将Wordsnote的收藏实体设置为当前日期时间
			wordsnote.setFavoriteDateTime(new Date().getTime() + "");
			// 存储到数据库中
			if (insert(wordsnote) > 0) {
				isSucess = true;
			}

		}

		return isSucess;
	}

	/**
	 * 以时间顺序倒序列出收藏夹中特定源语言的收藏实体数据
	 * 
	 * @param SourceLanguage
	 *            : 源语言
	 * @return ArrayList<Wordsnote> 收藏的wordsnote实体的顺序数组
	 */
	public ArrayList<Wordsnote> getWordsnoteOrderByDate(String SourceLanguage) {
		// 按源语言进行查找
		i<Wordsnote> queryJoinList = this.queryBuilder();
		// Only entries whose source language equals the argument are included, and
		// FavoriteDateTime is passed as the property for b.
		queryJoinList.a(Properties.SourceLanguage.a((Object) SourceLanguage));
		// 利用属性进行排序
		queryJoinList.b(Properties.FavoriteDateTime);

		// The cast needs c() to return an ArrayList at runtime; any other List type throws
		// ClassCastException.
		@SuppressWarnings("unchecked")
		ArrayList<Wordsnote> wn = (ArrayList<Wordsnote>) queryJoinList
				.c();
		return wn;

	}

	/**
	 * 以时间顺序倒序列出收藏夹中所有收藏实体数据
	 * 
	 * @return ArrayList<Wordsnote> 收藏的wordsnote实体的顺序数组
	 */
	public ArrayList<Wordsnote> getWordsnoteOrderByDate() {
		// No language filter: every entry is returned, with FavoriteDateTime passed to b as in the
		// filtered overload.
		i<Wordsnote> queryJoinList = this.queryBuilder();
		// 利用属性进行排序
		queryJoinList.b(Properties.FavoriteDateTime);

		@SuppressWarnings("unchecked")
		ArrayList<Wordsnote> wn = (ArrayList<Wordsnote>) queryJoinList
				.c();
		return wn;

	}

	/**
	 * Language codes used only by getWordsnoteOrderByWord() with no argument to fetch its two
	 * groups.
	 */
	private static final String SOURCELANGUAGE_EN = "en";
	private static final String SOURCELANGUAGE_ARA = "ara";

	/**
	 * 以词顺序列出收藏夹中所有英语和阿拉伯语词
	 * 
	 * @return ArrayList<Wordsnote> 收藏的wordsnote实体的顺序数组
	 */
	public ArrayList<Wordsnote> getWordsnoteOrderByWord() {
		// The result holds all "en" entries followed by all "ara" entries; each group comes from
		// its own builder, so the word ordering restarts at the second group and other languages
		// never appear.
		ArrayList<Wordsnote> wn = new ArrayList<Wordsnote>();
		// 英语查询的queryJoinList
		i<Wordsnote> queryJoinListEN = this.queryBuilder();
		// 阿拉伯语
		i<Wordsnote> queryJoinListARA = this.queryBuilder();

		queryJoinListEN.a(Properties.SourceLanguage
				.a((Object) SOURCELANGUAGE_EN));
		// 利用属性进行排序
		queryJoinListEN.a(Properties.Wordnote);
		// addAll throws NullPointerException if c() returns null.
		wn.addAll(queryJoinListEN.c());

		queryJoinListARA.a(Properties.SourceLanguage.a((Object) SOURCELANGUAGE_ARA));
		// 利用属性进行排序
		queryJoinListARA.a(Properties.Wordnote);
		wn.addAll(queryJoinListARA.c());

		return wn;

	}

	/**
	 * 以词顺序列出收藏夹中所有特定语言的词
	 * 
	 * @param sourceLanguage
	 *            源语言（语言名缩写，例：ara、en）
	 * @return ArrayList<Wordsnote> 收藏的wordsnote实体的顺序数组
	 */
	public ArrayList<Wordsnote> getWordsnoteOrderByWord(String sourceLanguage) {
		// 按源语言查询的queryJoinList
		i<Wordsnote> queryJoinList = this.queryBuilder();
		queryJoinList.a(Properties.SourceLanguage
				.a((Object) sourceLanguage));
		// 利用属性进行排序
		queryJoinList.a(Properties.Wordnote);
		// Same runtime ArrayList requirement as the other casts of c().
		return (ArrayList<Wordsnote>) queryJoinList.c();

	}

	/**
	 * 根据关键词和语言进行检索
	 * 
	 * @param SourceLanguage
	 * @param keyWork
	 * @return 查找后的收藏夹收藏实体数据
	 */
	public ArrayList<Wordsnote> getWordsnoteOrderByDateAndKeywords(
			String SourceLanguage, String keyWork) {
		// Null and "" both take the else branch, which applies only the language filter.
		ArrayList<Wordsnote> wn = null;
		i<Wordsnote> queryJoinList = this.queryBuilder();
		// 模糊查找
		if (keyWork != null && !keyWork.equals("")) {
			// The keyword gets a trailing "%", e.g. "ab" becomes "ab%", and goes through the
			// String overload of a rather than the Object overload used for exact values.
			queryJoinList.a(Properties.SourceLanguage.a((Object) SourceLanguage),
					Properties.Wordnote.a(keyWork + "%"));
			queryJoinList.b(Properties.FavoriteDateTime);
			wn = (ArrayList<Wordsnote>) queryJoinList.c();

		} else {
			queryJoinList.a(Properties.SourceLanguage.a((Object) SourceLanguage));// 利用属性进行排序
			queryJoinList.b(Properties.FavoriteDateTime);
			wn = (ArrayList<Wordsnote>) queryJoinList.c();

		}

		return wn;

	}

	/**
	 * 根据关键词进行检索
	 * 
	 * @param keyWork
	 * @return 查找后的收藏夹收藏实体数据
	 */
	public ArrayList<Wordsnote> getWordsnoteOrderByDateAndKeywords(
			String keyWork) {
		// Same null and empty handling as the two-argument overload, without any language filter.
		ArrayList<Wordsnote> wn = null;
		i<Wordsnote> queryJoinList = this.queryBuilder();
		// 模糊查找
		if (keyWork != null && !keyWork.equals("")) {
			queryJoinList.a(Properties.Wordnote.a(keyWork + "%"));
			queryJoinList.b(Properties.FavoriteDateTime);
			wn = (ArrayList<Wordsnote>) queryJoinList.c();

		} else {
			queryJoinList.b(Properties.FavoriteDateTime);
			wn = (ArrayList<Wordsnote>) queryJoinList.c();

		}

		return wn;

	}

	/**
	 * 搜索特定语言的条目
	 * 
	 * @param SourceLanguage
	 * @param keyWork
	 * @return
	 */
	public ArrayList<Wordsnote> getWordsnoteOrderByWordAndKeywords(
			String SourceLanguage, String keyWork) {
		ArrayList<Wordsnote> wn = null;
		i<Wordsnote> queryJoinList = this.queryBuilder();
		// 模糊查找
		if (keyWork != null && !keyWork.equals("")) {
			// Same "%" suffix as the date-ordered search, but Wordnote is passed to a instead of
			// FavoriteDateTime to b.
			queryJoinList.a(Properties.SourceLanguage.a((Object) SourceLanguage),
					Properties.Wordnote.a(keyWork + "%"));
			queryJoinList.a(Properties.Wordnote);
			wn = (ArrayList<Wordsnote>) queryJoinList.c();

		} else {
			queryJoinList.a(Properties.SourceLanguage.a((Object) SourceLanguage));// 利用属性进行排序
			queryJoinList.a(Properties.Wordnote);
			wn = (ArrayList<Wordsnote>) queryJoinList.c();

		}
		return wn;
	}

	/**
	 * 搜索所有语言的条目
	 * 
	 * @param keyWork
	 * @return
	 */
	public ArrayList<Wordsnote> getWordsnoteOrderByWordAndKeywords(String keyWork) {
		ArrayList<Wordsnote> wn = null;
		i<Wordsnote> queryJoinList = this.queryBuilder();
		// 模糊查找
		if (keyWork != null && !keyWork.equals("")) {
			// With no keyword, every entry is returned with only Wordnote passed to a.
			queryJoinList.a(Properties.Wordnote.a(keyWork + "%"));
			queryJoinList.a(Properties.Wordnote);
			wn = (ArrayList<Wordsnote>) queryJoinList.c();

		} else {
			queryJoinList.a(Properties.Wordnote);
			wn = (ArrayList<Wordsnote>) queryJoinList.c();

		}
		return wn;
	}

	/**
	 * 判断搜索单词在数据库中是否存在
	 * 
	 * @param wordsnote
	 *            搜索单词
	 * @return 是否存在
	 */
	public boolean isWordnoteExist(Wordsnote wordsnote) {
		// A null argument throws NullPointerException at getWordnote().
		boolean isExist = false;
		String wordnote = wordsnote.getWordnote();
		String sourceLang = wordsnote.getSourceLanguage();
		String targetLang = wordsnote.getTargetLanguage();
		// 判断是否已经收藏
		i<Wordsnote> queryList = this.queryBuilder();
		queryList.a(Properties.Wordnote.a((Object) wordnote),
				Properties.SourceLanguage.a((Object) sourceLang),
				Properties.TargetLanguage.a((Object) targetLang));

		// c() is invoked twice: the null check guards the first result, and the size comes from
		// the second.
		if (queryList.c() != null && queryList.c().size() > 0) {
			isExist = true;
		}

		return isExist;
	}
	
	/**
	 * 使用wordnote的单词、source、target、dictType删除wordnote实体
	 * @param wordsnote
	 * @return true：删除成功，false：删除失败
	 */
	public boolean deleteWordnoteByWordDictTypeSocrceTarget(Wordsnote wordsnote) {
		try {
			i<Wordsnote> queryJoinList = this.queryBuilder();
			// All four values come from the entity itself, so a null dict type on it is passed
			// through as the value to match.
			queryJoinList.a(Properties.Wordnote.a((Object) wordsnote.getWordnote()),
					Properties.DictType.a((Object) wordsnote.getDictType()), 
					Properties.SourceLanguage.a((Object) wordsnote.getSourceLanguage()),
					Properties.TargetLanguage.a((Object) wordsnote.getTargetLanguage()));

			queryJoinList.a().b();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
