// Part of the stand-in server: Wikipedia's api.php (action=query) for the English and Arabic
// Wikipedias, told apart by the host (en./ar.wikipedia.org). prop=langlinks gives the article's
// link to the other language, prop=extracts its text cut to exchars characters, both read from
// wiki_en.tsv / wiki_ar.tsv (title, the title in the other language, text). An unknown title is
// a missing page, as on Wikipedia.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class WikiApi implements StandInServer.Endpoint {

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String lang = request.host.startsWith("ar.") ? "ar" : "en";
        String other = "ar".equals(lang) ? "en" : "ar";
        // The whole titles value is one title here; Wikipedia splits it at | into several pages.
        String title = request.param("titles") == null ? "" : request.param("titles").trim();
        String[] article = find(lang, title);
        try {
            JSONObject page = new JSONObject().put("ns", 0);
            String id = "-1";
            if (article == null) {
                page.put("title", title).put("missing", "");
            } else {
                // Page ids here come from a title hash, 1 to 65536, not Wikipedia's stored ids.
                id = String.valueOf((article[0].hashCode() & 0xFFFF) + 1);
                page.put("pageid", Integer.parseInt(id)).put("title", article[0]);
                if ("langlinks".equals(request.param("prop"))) {
                    page.put("langlinks", new JSONArray().put(new JSONObject().put("lang", other).put("*", article[1])));
                } else if ("extracts".equals(request.param("prop"))) {
                    String text = article[2];
                    String max = request.param("exchars");
                    if (max != null && text.length() > Integer.parseInt(max)) {
                        text = text.substring(0, Integer.parseInt(max)) + "...";
                    }
                    page.put("extract", "<p>" + text + "</p>");
                }
            }
            JSONObject query = new JSONObject().put("pages", new JSONObject().put(id, page));
            return StandInServer.Response.json(new JSONObject().put("batchcomplete", "").put("query", query).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The article of that title (any case), or null. */
    private static String[] find(String lang, String title) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                WikiApi.class.getResourceAsStream("wiki_" + lang + ".tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] article = line.split("\t");
                // Titles match in any case here; Wikipedia's differ by case after their first
                // letter.
                if (!line.startsWith("#") && article.length == 3
                        && article[0].toLowerCase(Locale.ROOT).equals(title.toLowerCase(Locale.ROOT))) {
                    return article;
                }
            }
        }
        return null;
    }
}
