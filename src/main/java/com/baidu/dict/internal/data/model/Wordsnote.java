/*
 * Holds one favourite entry, a saved dictionary word or a saved translation, built from a
 * Dictionary, from a history entry or from stored fields. Because it extends SectionListItem it
 * can also sit in a sectioned list; every constructor leaves the inherited fields at their
 * defaults. It travels between Android components through a Parcel, where writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.baidu.dict.internal.data.model;

import android.os.Parcel;
import android.os.Parcelable;

// 词典收藏对象类
public class Wordsnote extends SectionListItem implements Parcelable {
  Long id;

  String favoriteDateTime; // 收藏时间

  String sourceLanguage; // 源语言: en / ara
  String targetLanguage; // 目标语言: en / ara

  String dictType; // dictionary 词典 / translate 翻译

  String wordnote; // 收藏项文本
  // notes 词典 - 释义 / 翻译 - 翻译的结果
  String sampleMean; // 收藏样例

  public Wordsnote() {
    super();
  }

  public Wordsnote(String wordnote) {
    super();
    this.wordnote = wordnote;
  }

  public Wordsnote(Long id) {
    super();
    this.id = id;
  }

  /**
   * Always marks the entry as "translate", whatever dictType the history entry holds, and leaves
   * id and favoriteDateTime null.
   */
  public Wordsnote(DictAndTransHistory dictAndTransHistory) {
    sourceLanguage = dictAndTransHistory.getSourceLanguage();
    targetLanguage = dictAndTransHistory.getTargetLanguage();

    dictType = "translate";

    wordnote = dictAndTransHistory.getTransContent();
    sampleMean = dictAndTransHistory.getSampleMean();
  }

  /**
   * Treats any direction other than DIRECTION_ARA_EN as English to Arabic. The sample meaning is
   * the parsed text from getTransMean, which may be cut to eight lines, not the raw JSON.
   */
  public Wordsnote(Dictionary dictionary) {
    if (dictionary.getDirection() == Dictionary.DIRECTION_ARA_EN) {
      sourceLanguage = "ara";
      targetLanguage = "en";
    } else {
      sourceLanguage = "en";
      targetLanguage = "ara";
    }
    dictType = "dictionary";

    wordnote = dictionary.getWord();
    sampleMean = dictionary.getTransMean();
  }

  /**
   * Stores all seven values as given, with no checks or defaults.
   */
  public Wordsnote(Long id, String favoriteDateTime, String sourceLanguage,
      String targetLanguage, String dictType, String wordnote, String sampleMean) {
    super();
    this.id = id;
    this.favoriteDateTime = favoriteDateTime;
    this.sourceLanguage = sourceLanguage;
    this.targetLanguage = targetLanguage;
    this.dictType = dictType;
    this.wordnote = wordnote;
    this.sampleMean = sampleMean;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getFavoriteDateTime() {
    return favoriteDateTime;
  }

  public void setFavoriteDateTime(String favoriteDateTime) {
    this.favoriteDateTime = favoriteDateTime;
  }

  public String getSourceLanguage() {
    return sourceLanguage;
  }

  public void setSourceLanguage(String sourceLanguage) {
    this.sourceLanguage = sourceLanguage;
  }

  public String getTargetLanguage() {
    return targetLanguage;
  }

  public void setTargetLanguage(String targetLanguage) {
    this.targetLanguage = targetLanguage;
  }

  public String getDictType() {
    return dictType;
  }

  public void setDictType(String dictType) {
    this.dictType = dictType;
  }

  public String getWordnote() {
    return wordnote;
  }

  public void setWordnote(String wordnote) {
    this.wordnote = wordnote;
  }

  public String getSampleMean() {
    return sampleMean;
  }

  public void setSampleMean(String sampleMean) {
    this.sampleMean = sampleMean;
  }

  /**************************** Parcelable接口实现 **********************************/

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * A null id is written as 0, so after a round trip the id is 0L rather than null. The inherited
   * SectionListItem fields are not written and come back at their defaults.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id == null ? 0 : id);
    dest.writeString(favoriteDateTime);
    dest.writeString(sourceLanguage);
    dest.writeString(targetLanguage);
    dest.writeString(dictType);
    dest.writeString(wordnote);
    dest.writeString(sampleMean);
  }

  /**
   * Reads the seven values in exactly the order writeToParcel wrote them. Changing one side
   * without the other shifts every later field.
   */
  public static final Parcelable.Creator<Wordsnote> CREATOR = new Parcelable.Creator<Wordsnote>() {
    @Override
    public final Wordsnote[] newArray(int size) {
      return new Wordsnote[size];
    }

    @Override
    public final Wordsnote createFromParcel(Parcel in) {
      Wordsnote wordsnote = new Wordsnote();
      wordsnote.setId(in.readLong());
      wordsnote.setFavoriteDateTime(in.readString());
      wordsnote.setSourceLanguage(in.readString());
      wordsnote.setTargetLanguage(in.readString());
      wordsnote.setDictType(in.readString());
      wordsnote.setWordnote(in.readString());
      wordsnote.setSampleMean(in.readString());
      return wordsnote;
    }
  };
}
