/*
 * Holds one dictionary lookup result: a word, its meaning kept as a JSON string, and a direction
 * that is either Arabic to English or English to Arabic. getTransMean and getPro pass the
 * direction and that JSON to DictionaryParser, which chooses the JSON layout to read from the
 * direction, so the direction must be set before the meaning is read. The object can be sent
 * through an Android Parcel, and Wordsnote builds a favourite entry from it.
 */
package com.baidu.dict.internal.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.dict.internal.data.parser.DictionaryParser;

public class Dictionary implements Parcelable {
  public static final int DIRECTION_ARA_EN = 0;
  public static final int DIRECTION_EN_ARA = 1;

  private int id;
  private int direction;
  private String word;
  private String mean;
  private String word2;
  private int favorite = 0;
  private String lanFrom;
  private String langTo;
  private String lingoesMean;

  public String getWord2() {
    return word2;
  }

  public void setWord2(String word2) {
    this.word2 = word2;
  }

  public Dictionary() {
    super();
  }

  public Dictionary(int id, int direction, String word, String mean) {
    super();
    this.id = id;
    this.direction = direction;
    this.word = word;
    this.mean = mean;
  }

  public Dictionary(int direction, String word, String mean) {
    super();
    this.direction = direction;
    this.word = word;
    this.mean = mean;
  }

  public int getFavorite() {
    return favorite;
  }

  public void setFavorite(int favorite) {
    this.favorite = favorite;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getDirection() {
    return direction;
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public String getWord() {
    return word;
  }

  public void setWord(String word) {
    this.word = word;
  }

  public String getMean() {
    return mean;
  }

  /**
   * Parses the stored JSON again on every call, with no caching. An unknown direction or
   * unreadable JSON gives an empty string.
   */
  public String getTransMean() {
    return DictionaryParser.parseTransMean(direction, mean, false);
  }

  public String getPro() {
    return DictionaryParser.parsePro(direction, mean);
  }

  public void setMean(String mean) {
    this.mean = mean;
  }

  @Override
  public String toString() {
    return "Dictionary [id=" + id + ", direction=" + direction + ", word="
        + word + ", mean=" + mean + "]";
  }

  /**
   * Only DIRECTION_ARA_EN gives "ara"; every other direction value gives "en".
   */
  public String getSourceLanguage() {
    return direction == DIRECTION_ARA_EN ? "ara" : "en";
  }

  /**
   * Only DIRECTION_EN_ARA gives "ara"; any other value, including one that matches neither
   * constant, gives "en".
   */
  public String getTargetLanguage() {
    return direction == DIRECTION_EN_ARA ? "ara" : "en";
  }

  public String getLanFrom() {
    return lanFrom;
  }

  public void setLanFrom(String lanFrom) {
    this.lanFrom = lanFrom;
  }

  public String getLangTo() {
    return langTo;
  }

  public void setLangTo(String langTo) {
    this.langTo = langTo;
  }

  public String getLingoesMean() {
    return lingoesMean;
  }

  public void setLingoesMean(String lingoesMean) {
    this.lingoesMean = lingoesMean;
  }

  /**************************** Parcelable接口实现 **********************************/

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes id, direction, word, mean and favorite in that order, and createFromParcel must read
   * them back in the same order and with the same types. word2, lanFrom, langTo and lingoesMean
   * are not written, so they are null on the rebuilt object.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(direction);
    dest.writeString(word);
    dest.writeString(mean);
    dest.writeInt(favorite);
  }

  public static final Parcelable.Creator<Dictionary> CREATOR = new Parcelable.Creator<Dictionary>() {
    @Override
    public final Dictionary[] newArray(int size) {
      return new Dictionary[size];
    }

    @Override
    public final Dictionary createFromParcel(Parcel in) {
      Dictionary dictionary = new Dictionary();
      dictionary.setId(in.readInt());
      dictionary.setDirection(in.readInt());
      dictionary.setWord(in.readString());
      dictionary.setMean(in.readString());
      dictionary.setFavorite(in.readInt());
      return dictionary;
    }

  };

}
