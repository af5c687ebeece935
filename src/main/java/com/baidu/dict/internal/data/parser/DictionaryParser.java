/*
 * Turns JSON from the dictionary, translation and wiki services, and stored dictionary meanings,
 * into display text, lists and result objects, and also writes and reads saved reading places.
 * Every method is static and keeps no state, so calls can come in any order. The meaning parsers
 * take a Dictionary direction because the English-to-Arabic and Arabic-to-English meanings use
 * different JSON layouts. Failures are handled method by method: some return an empty value,
 * parseTrans returns a partly filled TransResult, and parseWikiInfo lets exceptions reach the
 * caller.
 */
package com.baidu.dict.internal.data.parser;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.rp.lib.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryParser {

  /**
   * Builds the multi-line meaning text for a word. For English to Arabic it walks explain[], then
   * trans[], then means[] and phrases[]. It puts the part of speech on its own line and numbers
   * senses "(1)", "(2)" only when a block has more than one trans entry. For Arabic to English it
   * writes each trans entry as two lines. A "#" in the data also becomes a line break, and any
   * other direction or a parse failure gives an empty string.
   */
  public static String parseTransMean(int direction, String mean,
      boolean isTrim) {
    try {
      JSONObject json = new JSONObject(mean);
      if (direction == Dictionary.DIRECTION_EN_ARA) {
        StringBuilder transBuilder = new StringBuilder();

        JSONArray explainArray = json.optJSONArray("explain");
        int explainLength = explainArray == null ? 0 : explainArray.length();
        for (int i = 0; i < explainLength; i++) {
          JSONObject explainJson = explainArray.optJSONObject(i);
          if (explainJson != null) {
            if (i != 0) {
              transBuilder.append("\n");
            }

            String pos;
            // JSON null is checked separately because optString returns the text "null" for it,
            // which would then be printed as a part of speech.
            if (explainJson.isNull("pos")) {
              pos = null;
            } else {
              pos = explainJson.optString("pos");
            }
            if (!TextUtils.isEmpty(pos)) {
              transBuilder.append(pos);
              transBuilder.append("\n");
            }

            JSONArray transArray = explainJson.optJSONArray("trans");
            int transLength = transArray == null ? 0 : transArray.length();
            for (int j = 0; j < transLength; j++) {
              JSONObject transJson = transArray.optJSONObject(j);
              if (transJson != null) {
                if (j != 0) {
                  transBuilder.append("\n");
                }

                if (transLength > 1) {
                  transBuilder.append("(");
                  transBuilder.append(j + 1);
                  transBuilder.append(")");
                }

                JSONArray meansArray = transJson.optJSONArray("means");
                int meansLength = meansArray == null ? 0 : meansArray.length();
                for (int k = 0; k < meansLength; k++) {
                  JSONObject mean1Json = meansArray.optJSONObject(k);
                  if (k != 0) {
                    transBuilder.append("\n");
                  }

                  String num = mean1Json.optString("num");
                  if (!TextUtils.isEmpty(num)) {
                    transBuilder.append(num);
                  }

                  // Only whether div is non-empty matters: it adds a line break before the
                  // content, and the div text itself is never written.
                  String div = mean1Json.optString("div");
                  if (!TextUtils.isEmpty(div)) {
                    transBuilder.append("\n");
                  }

                  String content = mean1Json.optString("content");
                  if (!TextUtils.isEmpty(content)) {
                    transBuilder.append(content);
                  }
                }

                JSONArray phrasesArray = transJson.optJSONArray("phrases");
                int phrasesLength = phrasesArray == null ? 0 : phrasesArray
                    .length();
                for (int x = 0; x < phrasesLength; x++) {
                  if (x != 0) {
                    transBuilder.append("\n");
                  }
                  JSONObject phrasesJson = phrasesArray.optJSONObject(x);
                  String english = phrasesJson.optString("en"); // English
                  JSONArray ara = phrasesJson.optJSONArray("ara"); // Arabic
                  int araLength = ara == null ? 0 : ara.length();
                  StringBuilder araBuilder = new StringBuilder();
                  // Joins the Arabic renderings with " ; " and adds nothing after the last one, so
                  // ["a","b","c"] gives "a ; b ; c".
                  for (int y = 0; y < araLength; y++) {
                    String a = ara.optString(y);
                    araBuilder.append(a);
                    if (araLength > 1 && y < araLength - 1) {
                      araBuilder.append(" ; ");
                    }
                  }
                  String arabic = araBuilder.toString();
                  if (!TextUtils.isEmpty(english)) {
                    transBuilder.append(english);
                    transBuilder.append("\t");
                  }
                  if (!TextUtils.isEmpty(arabic)) {
                    transBuilder.append(arabic);
                  }
                }
              }
            }
          }
        }
        // 超过8行时只保留前8行
        String[] builder = transBuilder.toString().replace("#", "\n")
            .split("\n");
        // Lines are counted after each "#" has become a line break. With 10 lines, the first 8 are
        // kept, each ending in "\n", and "......" follows; with 8 or fewer lines the full text is
        // returned.
        if (builder.length > 8) {
          String content = "";
          for (int i = 0; i < 8; i++) {
            content += builder[i];
            content += "\n";
          }
          content += "......";
          return content;
        }
        return transBuilder.toString().replace("#", "\n");
      } else if (direction == Dictionary.DIRECTION_ARA_EN) {
        // This layout has no parts of speech or numbering. The entry
        // {"ara_trans":"a","eng_trans":"b"} becomes "a\nb", and one more line break separates
        // entries.
        JSONArray transArray = json.optJSONArray("trans");
        int transLength = transArray == null ? 0 : transArray.length();
        StringBuilder transBuilder = new StringBuilder();
        for (int i = 0; i < transLength; i++) {
          JSONObject transJson = transArray.optJSONObject(i);
          if (transJson != null) {
            if (i != 0) {
              transBuilder.append("\n");
            }
            transBuilder.append(transJson.optString("ara_trans"));
            transBuilder.append("\n");
            transBuilder.append(transJson.optString("eng_trans"));
          }
        }
        return transBuilder.toString().replace("#", "\n");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * 词典图片输出调整
   * 
   * @param jsonObject
   * @return
   */
  public static String parseDictImage(JSONObject jsonObject) {
    // Returns the first image_grp entry when errno is 0, which is also the value when errno is
    // absent, and an empty string otherwise. The entry is cast to String, so an entry of another
    // type throws ClassCastException to the caller.
    String imageUrl = "";
    int errno = jsonObject.optInt("errno");
    if (errno == 0) {
      JSONObject data = jsonObject.optJSONObject("data");
      JSONArray image_grp = data == null ? null : data.optJSONArray("image_grp");
      String imageStr = image_grp == null ? "" : image_grp.toString();
      if (LanguageCheck.isEmpty(imageStr)) {
        return "";
      }
      imageUrl = (String) image_grp.opt(0);
    }
    Logger.debug("image:" + imageUrl);
    return imageUrl;
  }

  /**
   * Fills a TransResult from data: the languages, the first image if there is one, and the
   * translation. Each fanyi.data item adds its dst plus "\n", so items "A" and "B" give "A\nB\n".
   * The query is overwritten for each item and ends as the last item's src. A missing data object
   * is caught and gives a TransResult with nothing set.
   */
  public static TransResult parseTrans(JSONObject jsonObject) {
    TransResult transResult = new TransResult();

    try {
      JSONObject data = jsonObject.getJSONObject("data");
      transResult.setFrom(data.optString("from"));
      transResult.setTo(data.optString("to"));
      transResult.setOldFrom(data.optString("old_from"));
      transResult.setOldTo(data.optString("old_to"));
      JSONArray image_grp = data.optJSONArray("image_grp");
      String imageStr = image_grp == null ? "" : image_grp.toString();
      if (!LanguageCheck.isEmpty(imageStr)) {
        transResult.setImage((String) image_grp.opt(0));
      }

      JSONObject fanyi = data.optJSONObject("fanyi");
      JSONArray fanyiJson = fanyi == null ? null : fanyi.optJSONArray("data");
      if (fanyiJson != null && fanyiJson.length() > 0) {

        Logger.debug("fanyiJson:" + fanyiJson.toString());
        StringBuffer fanyi_stringbuffer = new StringBuffer("");
        for (int i = 0; i < fanyiJson.length(); i++) {
          JSONObject item = fanyiJson.optJSONObject(i);

          String dst = item.optString("dst");
          Logger.debug("obj--" + dst);
          fanyi_stringbuffer.append(dst);
          fanyi_stringbuffer.append("\n");
          transResult.setQuery(item.optString("src"));
        }
        transResult.setResult(fanyi_stringbuffer.toString());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return transResult;
  }

  /**
   * Reads the pronunciation, which only the English-to-Arabic layout carries. Any other direction,
   * a missing "pro" or unreadable JSON gives an empty string.
   */
  public static String parsePro(int direction, String mean) {
    try {
      JSONObject json = new JSONObject(mean);
      if (direction == Dictionary.DIRECTION_EN_ARA) {
        return json.optString("pro", "");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Collects the titles of jpg, jpeg, png and bmp files from the first page of a wiki query
   * result, where the first page is the first key of pages. Any failure, such as a missing query
   * or an entry without a title, ends the loop and returns the titles gathered so far.
   */
  public static List<String> parseWikiImages(JSONObject jobj) {
    List<String> result = new ArrayList<String>();
    try {
      JSONObject query = jobj.optJSONObject("query");
      JSONObject pages = query.optJSONObject("pages");
      JSONObject firstPage = pages.optJSONObject(pages.keys().next());
      JSONArray images = firstPage.optJSONArray("images");
      if (null != images) {
        for (int i = 0; i < images.length(); i++) {
          String title = images.getJSONObject(i).getString("title");
          // The extension is everything after the last dot, lowercased before matching:
          // "File:Cat.JPG" gives "jpg" and is kept.
          String ext = title.substring(title.lastIndexOf(".") + 1, title.length());
          List<String> supportedFormat = new ArrayList<String>();
          supportedFormat.add("jpg");
          supportedFormat.add("jpeg");
          supportedFormat.add("png");
          supportedFormat.add("bmp");
          boolean isSupported = supportedFormat.contains(ext.toLowerCase());
          if (isSupported) {
            result.add(images.getJSONObject(i).getString("title"));
          }
        }
      }
    } catch (Exception e) {
      Logger.debug("wiki images exception " + e);
    }
    return result;
  }

  /**
   * Returns the url of the first imageinfo entry on the first page. When any level is missing it
   * returns null, and exceptions are swallowed without logging.
   */
  public static String parseWikiImageUrl(JSONObject jobj) {
    String result = null;
    try {
      JSONObject query = jobj.optJSONObject("query");
      JSONObject pages = query.optJSONObject("pages");
      JSONObject firstPage = pages.optJSONObject(pages.keys().next());
      JSONArray imageinfo = firstPage.optJSONArray("imageinfo");
      JSONObject first = imageinfo.optJSONObject(0);
      result = first.optString("url");
      Logger.debug("parse wiki image url:" + result);
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Returns the extract of the first page, or "" when the page has none. Nothing is caught: a
   * missing query or pages throws NullPointerException, and an empty pages object throws
   * NoSuchElementException to the caller.
   */
  public static String parseWikiInfo(JSONObject jobj) {
    JSONObject query = jobj.optJSONObject("query");
    JSONObject pages = query.optJSONObject("pages");
    JSONObject firstPage = pages.optJSONObject(pages.keys().next());
    return firstPage.optString("extract");
  }

  /**
   * Splits a sight-word meaning (the en-ara layout: explain[] of pos and trans[].means[].content)
   * into rows with the keys "pos" and "mean", the means of a row joined by "; ". Never null; empty
   * for a meaning that cannot be read.
   */
  public static List<HashMap<String, String>> parseDictMean(String mean) {
    List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    try {
      JSONArray explainArray = new JSONObject(mean).optJSONArray("explain");
      int explainLength = explainArray == null ? 0 : explainArray.length();
      for (int i = 0; i < explainLength; i++) {
        JSONObject explainJson = explainArray.optJSONObject(i);
        if (explainJson == null) {
          continue;
        }
        StringBuilder means = new StringBuilder();
        JSONArray transArray = explainJson.optJSONArray("trans");
        int transLength = transArray == null ? 0 : transArray.length();
        for (int j = 0; j < transLength; j++) {
          // A null trans entry counts as having no means instead of failing the whole parse.
          JSONArray meansArray = transArray.optJSONObject(j) == null ? null
              : transArray.optJSONObject(j).optJSONArray("means");
          int meansLength = meansArray == null ? 0 : meansArray.length();
          for (int k = 0; k < meansLength; k++) {
            String content = meansArray.optJSONObject(k) == null ? ""
                : meansArray.optJSONObject(k).optString("content");
            if (!TextUtils.isEmpty(content)) {
              if (means.length() > 0) {
                means.append("; ");
              }
              means.append(content);
            }
          }
        }
        // A row is added even when it has no means, and its "mean" is then empty. A JSON null pos
        // becomes "" rather than the text "null".
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("pos", explainJson.isNull("pos") ? "" : explainJson.optString("pos"));
        row.put("mean", means.toString());
        rows.add(row);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return rows;
  }

  /**
   * Reads the saved reading places, a JSON object of chapter number to list position, e.g.
   * {"1":4}. Empty for a null, empty or unreadable string.
   */
  public static SparseArray<Integer> getKoranSectionsList(String json) {
    SparseArray<Integer> sections = new SparseArray<Integer>();
    // Checked first so that null or empty input gives an empty result without an exception being
    // thrown and printed.
    if (TextUtils.isEmpty(json)) {
      return sections;
    }
    try {
      JSONObject object = new JSONObject(json);
      Iterator<String> keys = object.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        // Keys must be decimal integers and values must be ints. The first bad pair stops the
        // loop, and pairs already read are kept. Keys such as "01" and "1" map to the same
        // chapter, and the one read later wins.
        sections.put(Integer.parseInt(key), object.getInt(key));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return sections;
  }

  /**
   * Writes the reading places as getKoranSectionsList reads them.
   */
  public static String getKoranSectionsJson(SparseArray<Integer> sections) {
    JSONObject object = new JSONObject();
    try {
      for (int i = 0; i < sections.size(); i++) {
        // Writes each key as its decimal string, so key 3 with value 7 becomes "3":7, which
        // getKoranSectionsList reads back with Integer.parseInt.
        object.put(String.valueOf(sections.keyAt(i)), sections.valueAt(i));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object.toString();
  }
}
