// Part of the stand-ins: runs Debian's tesseract on a picture, for the stand-in server's getocr and
// the stand-in of the on-device OCR engine (com.baidu.translate.jni.OCRInterface).
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Tesseract {

    private Tesseract() {
    }

    /**
     * The rows of tesseract's TSV for the picture (PNG, JPEG...) in the language (eng, ara):
     * level page block par line word left top width height conf text.
     */
    public static List<String[]> tsv(byte[] image, String lang) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", lang, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv = new String(StandInServer.readAll(process.getInputStream()), StandardCharsets.UTF_8);
            process.waitFor();
            List<String[]> rows = new ArrayList<String[]>();
            for (String row : tsv.split("\n")) {
                String[] f = row.split("\t");
                if (f.length >= 11 && f[0].matches("\\d+")) {
                    rows.add(f);
                }
            }
            return rows;
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }
}
