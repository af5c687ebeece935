/*
 * Holds one Koran entry as a plain bean: an int id with its Arabic and English text, set through
 * the constructors or setters and returned unchanged by the getters. The id-only constructor
 * leaves both texts null.
 */
package com.baidu.dict.internal.data.model;

public class KoranInfo {
  private int id;

  private String koran_ara;

  private String koran_en;

  public KoranInfo() {
    super();
  }

  public KoranInfo(int id) {
    super();
    this.id = id;
  }

  public KoranInfo(int id, String koran_ara, String koran_en) {
    super();
    this.id = id;
    this.koran_ara = koran_ara;
    this.koran_en = koran_en;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getKoran_ara() {
    return koran_ara;
  }

  public void setKoran_ara(String koran_ara) {
    this.koran_ara = koran_ara;
  }

  public String getKoran_en() {
    return koran_en;
  }

  public void setKoran_en(String koran_en) {
    this.koran_en = koran_en;
  }

  @Override
  public String toString() {
    return "KoranInfo [id=" + id + ", koran_ara=" + koran_ara + ", koran_en="
        + koran_en + "]";
  }

}
