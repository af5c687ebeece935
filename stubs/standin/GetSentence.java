// Part of the stand-in server: getsentence (from, to, query), example sentences for a word the
// glossary knows, made from a few English patterns and translated word by word from the
// glossary; an unknown word gets none. Answer: {"errno":0,"data":[{"src":..,"dst":..},..]}.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GetSentence implements StandInServer.Endpoint {

    private static final String[] PATTERNS = {"i like the %s", "the %s is new", "we read about the %s"};

    @Override
    public StandInServer.Response handle(StandInServer.Request request) {
        String query = request.param("query") == null ? "" : request.param("query").trim();
        String from = request.param("from");
        String to = request.param("to");
        String english = "en".equals(from) ? (Glossary.lookup(query, "en") == null ? null : query)
                : Glossary.word(query, from, "en");
        JSONArray sentences = new JSONArray();
        try {
            for (int i = 0; english != null && i < PATTERNS.length; i++) {
                String sentence = String.format(PATTERNS[i], english);
                sentences.put(new JSONObject()
                        .put("src", "en".equals(from) ? sentence : Glossary.translate(sentence, "en", from))
                        .put("dst", "en".equals(to) ? sentence : Glossary.translate(sentence, "en", to)));
            }
            return StandInServer.Response.json(new JSONObject().put("errno", 0).put("data", sentences).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
