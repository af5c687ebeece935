// Part of the stand-in server: the translation endpoint gettrans (from, to, query), answered
// line by line from the glossary, in the shape DictionaryParser.parseTrans reads.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class GetTrans implements StandInServer.Endpoint {

    @Override
    public StandInServer.Response handle(StandInServer.Request request) {
        String query = request.param("query") == null ? "" : request.param("query");
        String from = request.param("from");
        String to = request.param("to");
        String detected = "auto".equals(from) || from == null ? Glossary.detect(query) : from;
        try {
            JSONArray lines = new JSONArray();
            for (String line : query.split("\n")) {
                lines.put(new JSONObject().put("src", line).put("dst", Glossary.translate(line, detected, to)));
            }
            JSONObject data = new JSONObject()
                    .put("from", detected).put("to", to).put("old_from", from).put("old_to", to)
                    .put("image_grp", new JSONArray().put(request.base + "/images.example/image?word="
                            + URLEncoder.encode(query, StandardCharsets.UTF_8)))
                    .put("fanyi", new JSONObject().put("data", lines));
            return StandInServer.Response.json(new JSONObject().put("errno", 0).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
