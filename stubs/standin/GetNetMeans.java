// Part of the stand-in server: getnetmeans (from, to, query), the word's meaning in the other
// language from the glossary; an unknown word gets none.
// Answer: {"errno":0,"data":[{"word":..,"mean":..}]}.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GetNetMeans implements StandInServer.Endpoint {

    @Override
    public StandInServer.Response handle(StandInServer.Request request) {
        String query = request.param("query") == null ? "" : request.param("query").trim();
        String mean = Glossary.word(query, request.param("from"), request.param("to"));
        JSONArray means = new JSONArray();
        try {
            if (mean != null) {
                means.put(new JSONObject().put("word", query).put("mean", mean));
            }
            return StandInServer.Response.json(new JSONObject().put("errno", 0).put("data", means).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
