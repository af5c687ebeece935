// Part of the stand-in server: the update check getupdate. With type=app it tells the newest
// version from the settings dict.update.ver (version code) and dict.update.apk (the apk file), in
// the shape the app's update callbacks read; the url it gives is this endpoint again with file=,
// which serves that apk. Without the settings there is no update to tell (errno 1). With
// type=offline_package it offers the offline dictionary: the glossary the stand-in translates
// with, served the same way (file=glossary.tsv).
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
    static final String OFFLINE_FILE = "glossary.tsv";

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String ver = System.getProperty(VERSION_PROPERTY);
        String apkPath = System.getProperty(APK_PROPERTY);
        File apk = apkPath == null ? null : new File(apkPath);
        if (OFFLINE_FILE.equals(request.param("file"))) {
            return new StandInServer.Response(200, "application/octet-stream", offlinePackage());
        }
        if ("offline_package".equals(request.param("type"))) {
            return offer(request, "1", offlinePackage().length, OFFLINE_FILE);
        }
        if (request.param("file") != null) {
            if (apk == null || !apk.isFile() || !apk.getName().equals(request.param("file"))) {
                return new StandInServer.Response(404, "text/plain", new byte[0]);
            }
            return new StandInServer.Response(200, "application/vnd.android.package-archive",
                    Files.readAllBytes(apk.toPath()));
        }
        if (!"app".equals(request.param("type")) || ver == null || apk == null || !apk.isFile()) {
            return StandInServer.Response.json("{\"errno\":1,\"msg\":\"no update\"}");
        }
        return offer(request, ver, apk.length(), apk.getName());
    }

    private static byte[] offlinePackage() throws IOException {
        return StandInServer.readAll(GetUpdate.class.getResourceAsStream(OFFLINE_FILE));
    }

    /** The answer offering version ver of a file of the given length, served as ?file=name. */
    private static StandInServer.Response offer(StandInServer.Request request, String ver, long length,
            String name) {
        try {
            String size = String.format(Locale.ROOT, "%.1fM", length / (1024f * 1024f));
            JSONObject data = new JSONObject()
                    .put("ver", Integer.parseInt(ver))
                    .put("title", ver)
                    .put("update_msg", "Version " + ver + " replaces " + request.param("ver") + " (" + size + ")")
                    .put("url", request.base + "/" + request.host + request.path + "?file=" + name)
                    .put("size", size);
            return StandInServer.Response.json(new JSONObject().put("errno", 0).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
