// Part of the stand-in server: translates word by word from glossary.tsv (English, Arabic,
// Chinese). Unknown words are kept as they are; the source language is told by the script.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Glossary {

    /** The app's codes of the glossary's columns. */
    static final String[] LANGS = {"en", "ara", "zh"};

    private static final List<String[]> ENTRIES = new ArrayList<String[]>();
    private static final Map<String, Map<String, String[]>> INDEX = new HashMap<String, Map<String, String[]>>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Glossary.class.getResourceAsStream("glossary.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    ENTRIES.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < LANGS.length; i++) {
            Map<String, String[]> byWord = new HashMap<String, String[]>();
            for (String[] entry : ENTRIES) {
                byWord.put(entry[i].toLowerCase(Locale.ROOT), entry);
            }
            INDEX.put(LANGS[i], byWord);
        }
    }

    private Glossary() {
    }

    /** "ara" for Arabic script, "zh" for Chinese, else "en". */
    public static String detect(String text) {
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.codePointAt(i));
            if (script == Character.UnicodeScript.ARABIC) {
                return "ara";
            }
            if (script == Character.UnicodeScript.HAN) {
                return "zh";
            }
        }
        return "en";
    }

    private static int column(String lang) {
        for (int i = 0; i < LANGS.length; i++) {
            if (LANGS[i].equals(lang)) {
                return i;
            }
        }
        return -1;
    }

    /** The entry of a word in a language (any case), or null. */
    public static String[] lookup(String word, String lang) {
        Map<String, String[]> byWord = INDEX.get(lang);
        return byWord == null ? null : byWord.get(word.toLowerCase(Locale.ROOT));
    }

    /** The word in the other language, or null when the glossary lacks it. */
    public static String word(String word, String from, String to) {
        String[] entry = lookup(word, from);
        int col = column(to);
        return entry == null || col < 0 ? null : entry[col];
    }

    /**
     * The text translated word by word; words the glossary lacks, spaces and punctuation are kept.
     * Chinese, written without spaces, is matched longest word first.
     */
    public static String translate(String text, String from, String to) {
        if ("auto".equals(from) || column(from) < 0) {
            from = detect(text);
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int end = i;
            if ("zh".equals(from)) {
                end = i + 1;
                for (int j = text.length(); j > i + 1; j--) {
                    if (lookup(text.substring(i, j), from) != null) {
                        end = j;
                        break;
                    }
                }
            } else {
                while (end < text.length() && Character.isLetterOrDigit(text.codePointAt(end))) {
                    end += Character.charCount(text.codePointAt(end));
                }
                if (end == i) {
                    end = i + Character.charCount(text.codePointAt(i));
                }
            }
            String token = text.substring(i, end);
            String translated = word(token, from, to);
            out.append(translated != null ? translated : token);
            i = end;
        }
        return out.toString();
    }
}
