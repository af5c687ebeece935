// Part of the stand-in server: the update check getupdate. With type=app it tells the newest
// version from the settings dict.update.ver (version code) and dict.update.apk (the apk file), in
// the shape the app's update callbacks read; the url it gives is this endpoint again with file=,
// which serves that apk. Without the settings there is no update to tell (errno 1).
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

final class GetUpdate implements StandInServer.Endpoint {

    static final String VERSION_PROPERTY = "dict.update.ver";
    static final String APK_PROPERTY = "dict.update.apk";

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String ver = System.getProperty(VERSION_PROPERTY);
        String apkPath = System.getProperty(APK_PROPERTY);
        File apk = apkPath == null ? null : new File(apkPath);
        if (request.param("file") != null) {
            if (apk == null || !apk.isFile() || !apk.getName().equals(request.param("file"))) {
                return new StandInServer.Response(404, "text/plain", new byte[0]);
            }
            return new StandInServer.Response(200, "application/vnd.android.package-archive",
                    Files.readAllBytes(apk.toPath()));
        }
        try {
            if (!"app".equals(request.param("type")) || ver == null || apk == null || !apk.isFile()) {
                return StandInServer.Response.json(new JSONObject().put("errno", 1)
                        .put("msg", "no update").toString());
            }
            String size = String.format(Locale.ROOT, "%.1fM", apk.length() / (1024f * 1024f));
            JSONObject data = new JSONObject()
                    .put("ver", Integer.parseInt(ver))
                    .put("title", ver)
                    .put("update_msg", "Version " + ver + " replaces " + request.param("ver") + " (" + size + ")")
                    .put("url", request.base + "/" + request.host + request.path + "?file=" + apk.getName())
                    .put("size", size);
            return StandInServer.Response.json(new JSONObject().put("errno", 0).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
