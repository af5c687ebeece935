// Part of the stand-in server: the camera text endpoint getocr (from, to, image). Runs Debian's
// tesseract on the uploaded picture and translates each line it reads from the glossary. Answers
// {errno: 0, data: [{rect: "x y w h", src, dst}]}, or errno 1 when it reads no text.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class GetOcr implements StandInServer.Endpoint {

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String from = request.param("from") == null ? "en" : request.param("from");
        String to = request.param("to") == null ? "ara" : request.param("to");
        byte[] image = request.files.get("image");
        try {
            JSONArray data = new JSONArray();
            if (image != null) {
                for (Map.Entry<String, String> line : read(image, "ara".equals(from) ? "ara" : "eng").entrySet()) {
                    data.put(new JSONObject().put("rect", line.getValue()).put("src", line.getKey())
                            .put("dst", Glossary.translate(line.getKey(), from, to)));
                }
            }
            JSONObject answer = data.length() == 0 ? new JSONObject().put("errno", 1).put("error", "no text")
                    : new JSONObject().put("errno", 0).put("data", data);
            return StandInServer.Response.json(answer.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The lines tesseract reads, each with its box "x y w h", top to bottom. */
    static Map<String, String> read(byte[] image, String lang) throws IOException {
        Map<String, String> boxes = new LinkedHashMap<String, String>();
        Map<String, StringBuilder> texts = new LinkedHashMap<String, StringBuilder>();
        for (String[] f : Tesseract.tsv(image, lang)) {
            String key = f[2] + "." + f[3] + "." + f[4];
            if (f[0].equals("4")) {
                boxes.put(key, f[6] + " " + f[7] + " " + f[8] + " " + f[9]);
            } else if (f[0].equals("5") && f.length > 11 && !f[11].trim().isEmpty()) {
                StringBuilder text = texts.computeIfAbsent(key, k -> new StringBuilder());
                text.append(text.length() > 0 ? " " : "").append(f[11].trim());
            }
        }
        Map<String, String> lines = new LinkedHashMap<String, String>();
        for (Map.Entry<String, StringBuilder> text : texts.entrySet()) {
            lines.put(text.getValue().toString(), boxes.get(text.getKey()));
        }
        return lines;
    }
}
