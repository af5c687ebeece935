/*
 * Holds one dictionary or translation history entry as a plain mutable bean: a nullable Long id, a
 * time string, source and target language codes, the translated text, a favourite flag and the
 * dictionary-type fields. Values go in through the constructors or setters and come back unchanged
 * from the getters, with no validation, so any value, null included, is accepted. Wordsnote's
 * constructor that takes a history entry reads the languages, the translated text and the sample
 * meaning from it.
 */
package com.baidu.dict.internal.data.model;

public class DictAndTransHistory {
  private Long id;
  private String historyDateTime; // 历史时间

  // 翻译词典通用TAG //
  private String sourceLanguage; // 源语言: en / ara
  private String targetLanguage; // 目标语言: en / ara

  private String transContent; // 翻译文本
  /**
   * Stays 0 rather than null when the no-argument or id-only constructor is used. The full
   * constructor overwrites it with whatever it is given, including null.
   */
  private Integer isFavorite = 0; // 0 未收藏, 1 已收藏

  // 词典类型: dictionary 词典翻译 / translate 短句翻译
  private String dictType;

  // 词典翻译 - dictionary
  private String sampleMean; // 翻译样例
  private String historyType;

  private String otherMean;

  public DictAndTransHistory() {
    super();
  }

  /**
   * Fills only the id; every other field stays null and isFavorite stays 0.
   */
  public DictAndTransHistory(Long id) {
    super();
    this.id = id;
  }

  /**
   * Assigns all ten fields in declaration order with no checks. Passing a null isFavorite replaces
   * the default 0 with null.
   */
  public DictAndTransHistory(Long id, String historyDateTime,
      String sourceLanguage, String targetLanguage, String transContent,
      Integer isFavorite, String dictType, String sampleMean,
      String historyType, String otherMean) {
    super();
    this.id = id;
    this.historyDateTime = historyDateTime;
    this.sourceLanguage = sourceLanguage;
    this.targetLanguage = targetLanguage;
    this.transContent = transContent;
    this.isFavorite = isFavorite;
    this.dictType = dictType;
    this.sampleMean = sampleMean;
    this.historyType = historyType;
    this.otherMean = otherMean;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getHistoryDateTime() {
    return historyDateTime;
  }

  public void setHistoryDateTime(String historyDateTime) {
    this.historyDateTime = historyDateTime;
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

  public String getTransContent() {
    return transContent;
  }

  public void setTransContent(String transContent) {
    this.transContent = transContent;
  }

  public Integer getIsFavorite() {
    return isFavorite;
  }

  public void setIsFavorite(Integer isFavorite) {
    this.isFavorite = isFavorite;
  }

  public String getDictType() {
    return dictType;
  }

  public void setDictType(String dictType) {
    this.dictType = dictType;
  }

  public String getSampleMean() {
    return sampleMean;
  }

  public void setSampleMean(String sampleMean) {
    this.sampleMean = sampleMean;
  }

  public String getHistoryType() {
    return historyType;
  }

  public void setHistoryType(String historyType) {
    this.historyType = historyType;
  }

  public String getOtherMean() {
    return otherMean;
  }

  public void setOtherMean(String otherMean) {
    this.otherMean = otherMean;
  }

  /**
   * Lists every field in declaration order and prints null fields as "null".
   */
  @Override
  public String toString() {
    return "DictAndTransHistory [id=" + id + ", historyDateTime="
        + historyDateTime + ", sourceLanguage=" + sourceLanguage
        + ", targetLanguage=" + targetLanguage + ", transContent="
        + transContent + ", isFavorite=" + isFavorite + ", dictType="
        + dictType + ", sampleMean=" + sampleMean + ", historyType="
        + historyType + ", otherMean=" + otherMean + "]";
  }

}
