// Stand-in for the on-device OCR engine (a native library in the real app): hands the picture on
// to Debian's tesseract (English) and gives each line it reads as an OCRTextInfo. Tesseract gives
// word boxes; each word's box is shared out evenly among its characters.
package com.baidu.translate.jni;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.Tesseract;

public class OCRInterface {

    private int[] pixels;
    private int width;
    private int height;

    /** The picture to read: colours row by row, width x height. */
    public void getSourceImage(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    /** The lines read from the picture, top to bottom; null when it holds no text. */
    public OCRTextInfo[] bdGetOcrResult(int mode) {
        if (pixels == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Map<String, List<String[]>> lines = new LinkedHashMap<String, List<String[]>>();
            for (String[] f : Tesseract.tsv(png.toByteArray(), "eng")) {
                if (f[0].equals("5") && f.length > 11 && !f[11].trim().isEmpty()) {
                    lines.computeIfAbsent(f[2] + "." + f[3] + "." + f[4], k -> new ArrayList<String[]>()).add(f);
                }
            }
            if (lines.isEmpty()) {
                return null;
            }
            List<OCRTextInfo> infos = new ArrayList<OCRTextInfo>();
            for (List<String[]> words : lines.values()) {
                infos.add(line(words));
            }
            return infos.toArray(new OCRTextInfo[0]);
        } catch (IOException e) {
            return null;
        }
    }

    private static OCRTextInfo line(List<String[]> words) {
        StringBuilder text = new StringBuilder();
        for (String[] word : words) {
            text.append(word[11].trim());
        }
        OCRTextInfo info = new OCRTextInfo();
        info.ocrresult = text.toString();
        info.charnum = text.length();
        info.x = new int[info.charnum];
        info.y = new int[info.charnum];
        info.width = new int[info.charnum];
        info.height = new int[info.charnum];
        info.nSpaceBefore = new int[info.charnum];
        int i = 0;
        for (String[] word : words) {
            String chars = word[11].trim();
            int left = Integer.parseInt(word[6]);
            int w = Integer.parseInt(word[8]);
            for (int c = 0; c < chars.length(); c++, i++) {
                info.x[i] = left + w * c / chars.length();
                info.width[i] = w / chars.length();
                info.y[i] = Integer.parseInt(word[7]);
                info.height[i] = Integer.parseInt(word[9]);
                info.nSpaceBefore[i] = c == 0 && i > 0 ? 1 : 0;
            }
        }
        return info;
    }
}
