/*
 * Turns an OCR or image-translation response into text ordered from top to bottom by each item's
 * rect. An item's y is the second space-separated field of rect, or 0 when rect has fewer than
 * four fields. The ys are sorted, and items are written out for each distinct y in that order,
 * with isOCR choosing src or dst. A nonzero errno or a JSONException returns the literal "error".
 */
package com.baidu.dict.internal.data.parser;

import com.baidu.rp.lib.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OcrResponseParser {
  public static String paserTranslate(String response, boolean isOCR) {
    StringBuilder string = new StringBuilder();
    try {
      JSONObject json = new JSONObject(response);
      int errno = json.optInt("errno");
      Logger.info("errno--" + errno);
      if (errno != 0) {
        return "error";
      }
      JSONArray data = json.getJSONArray("data");

      // 先把所有的左上角y坐标拿出来根据图片的顺序
      int[] arrsort = new int[data.length()];
      for (int i = 0; i < data.length(); i++) {
        String rect = data.getJSONObject(i).getString("rect");
        String[] recs = rect.split(" ");
        int lengh = recs.length;
        // An item whose rect has fewer than four fields counts as y 0, so it sorts to the top.
        if (lengh < 4) {
          arrsort[i] = 0;
        } else {
          arrsort[i] = Integer.parseInt(recs[1]);
        }
      }

      // 按y坐标排序
      sort(arrsort);

      // 遍历所有的顺序，拿到他们匹配的初始顺序
      int appended = 0;
      for (int i = 0; i < arrsort.length; i++) {
        // For each distinct sorted y, appends every item whose y (by the same rule) matches, in
        // response order. Example: y values 50 and 20 output item 1 and then item 0.
        if (i > 0 && arrsort[i] == arrsort[i - 1]) {
          continue;
        }
        for (int j = 0; j < data.length(); j++) {
          JSONObject datafirst = data.getJSONObject(j);
          String rect2 = datafirst.getString("rect");
          String[] recs2 = rect2.split(" ");
          if (arrsort[i] == (recs2.length < 4 ? 0 : Integer.parseInt(recs2[1]))) {
            appended++;
            if (isOCR) {
              // The line break is left out only after the item that is appended last.
              if (appended != data.length()) {
                string.append(datafirst.getString("src") + "\n");
              } else {
                string.append(datafirst.getString("src"));
              }
            } else {
              if (appended != data.length()) {
                string.append(datafirst.getString("dst") + "\n");
              } else {
                string.append(datafirst.getString("dst"));
              }
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return "error";
    }
    // An empty data array gives an empty string.
    return string.toString();
  }

  /**
   * Sorts in ascending order, in place, by bubble sort and stops after a pass with no swaps. For
   * example, {50,20,20} becomes {20,20,50} after one pass, and the second pass ends the loop.
   */
  private static void sort(int[] arr) {
    int temp;
    int size = arr.length;
    for (int i = 1; i < size; i++) {
      boolean needNextPass = false;
      for (int k = 0; k < size - i; k++) {
        if (arr[k] > arr[k + 1]) {
          temp = arr[k];
          arr[k] = arr[k + 1];
          arr[k + 1] = temp;
          needNextPass = true;
        }
      }
      if (!needNextPass) {
        break;
      }
    }
  }
}
