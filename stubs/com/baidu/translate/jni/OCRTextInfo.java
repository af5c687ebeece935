// Stand-in for the on-device OCR engine's result (a native library's class in the real app): one
// line of text as OCRInterface's stand-in gives it.
package com.baidu.translate.jni;

public class OCRTextInfo {

    /** The line's characters, without the spaces between its words. */
    public String ocrresult;
    public int charnum;
    /** Each character's box in the picture's pixels. */
    public int[] x;
    public int[] y;
    public int[] width;
    public int[] height;
    /** Above 0 where a character starts a word that has a space before it. */
    public int[] nSpaceBefore;
}
