// Part of the stand-in server: the feedback endpoint. It takes a post with a comment that has
// some text (errno 0) and turns away one without (errno 1); nothing is kept.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

final class Feedback implements StandInServer.Endpoint {

    @Override
    public StandInServer.Response handle(StandInServer.Request request) {
        String comment = request.param("comment");
        try {
            if (comment == null || comment.trim().isEmpty()) {
                return StandInServer.Response.json(new JSONObject().put("errno", 1)
                        .put("msg", "comment is empty").toString());
            }
            return StandInServer.Response.json(new JSONObject().put("errno", 0)
                    .put("data", new JSONObject().put("length", comment.length())).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
