// Part of the stand-in server: the object camera endpoint image2trans (image). Names the
// picture's dominant colour (red, green, blue, yellow, white or black: the colour nearest most
// pixels, if it holds a third of them) and translates that word from the glossary. Answers
// {errno: 0, data: [{src, dst, from, to}]}, or errno 1 when no colour dominates.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Image2Trans implements StandInServer.Endpoint {

    private static final String[] NAMES = {"red", "green", "blue", "yellow", "white", "black"};
    private static final int[] COLOURS = {0xFF0000, 0x00A000, 0x0000FF, 0xFFFF00, 0xFFFFFF, 0x000000};

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        byte[] bytes = request.files.get("image");
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        String name = image == null ? null : dominantColour(image);
        try {
            JSONObject answer = name == null ? new JSONObject().put("errno", 1).put("error", "nothing recognised")
                    : new JSONObject().put("errno", 0).put("data", new JSONArray().put(new JSONObject()
                            .put("src", name).put("dst", Glossary.word(name, "en", "ara"))
                            .put("from", "en").put("to", "ara")));
            return StandInServer.Response.json(answer.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String dominantColour(BufferedImage image) {
        int[] counts = new int[NAMES.length];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int best = -1;
                int bestDistance = 100 * 100;
                for (int i = 0; i < COLOURS.length; i++) {
                    int dr = (rgb >> 16 & 0xFF) - (COLOURS[i] >> 16 & 0xFF);
                    int dg = (rgb >> 8 & 0xFF) - (COLOURS[i] >> 8 & 0xFF);
                    int db = (rgb & 0xFF) - (COLOURS[i] & 0xFF);
                    int distance = dr * dr + dg * dg + db * db;
                    if (distance < bestDistance) {
                        best = i;
                        bestDistance = distance;
                    }
                }
                if (best >= 0) {
                    counts[best]++;
                }
            }
        }
        int top = 0;
        for (int i = 1; i < counts.length; i++) {
            top = counts[i] > counts[top] ? i : top;
        }
        return counts[top] * 3 >= image.getWidth() * image.getHeight() ? NAMES[top] : null;
    }
}
