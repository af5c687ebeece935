// Stand-in for the English spell checker (a native library in the real app): reads the word list
// at the path the app passes (model/app_sc.bin, one word a line, the commonest first) and gives
// for a word the nearest one in it by edit distance.
package libsrc.nlp.eng.spell.check.app;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class JniInter {

    /** Words further than this from every listed word are left alone. */
    private static final int MAX_DISTANCE = 2;

    private List<String> words;

    /** 0 once the word list is read, -1 when it cannot be. */
    public int SpellingCheckInit(String path) {
        try {
            words = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** The nearest listed word (the first of equals), or null when none is near enough. */
    public String SpellingCheck(String word) {
        String best = null;
        int bestDistance = MAX_DISTANCE + 1;
        for (String candidate : words) {
            int distance = distance(word, candidate.trim());
            if (distance < bestDistance) {
                best = candidate.trim();
                bestDistance = distance;
            }
        }
        return best;
    }

    public void SpellingCheckClose() {
        words = null;
    }

    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            row[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1),
                        diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }
}
