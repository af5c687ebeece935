// Part of the stand-in server: the picture for a word (image?word=...), a PNG of one colour that
// the word decides.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class WordImage implements StandInServer.Endpoint {

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String word = request.param("word") == null ? "" : request.param("word");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = word.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }
}
