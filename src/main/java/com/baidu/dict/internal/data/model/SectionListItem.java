/*
 * Holds one row of a sectioned list, either an item or a section header, as public fields that
 * callers set directly. toString returns the section text, which starts empty.
 */
package com.baidu.dict.internal.data.model;

public class SectionListItem {
  public static final int ITEM = 0;
  public static final int SECTION = 1;

  public int type;
  public int sectionPosition;
  public int listPosition;

  public boolean isFirstItemInSection;
  public boolean isLastItemInSection;
  public String sectionText;

  public SectionListItem() {
    type = ITEM;
    sectionPosition = 0;
    listPosition = 0;
    sectionText = "";
    isFirstItemInSection = false;
    isLastItemInSection = false;
  }

  @Override
  public String toString() {
    return sectionText;
  }
}
