/*
 * Collects request parameters in two insertion-ordered maps that HttpRequester reads directly:
 * text fields and file parts. toString gives only the text fields, as the query string or form
 * body. The file parts decide whether a POST is sent as multipart.
 */
package com.baidu.rp.lib.http;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's parameters: text fields, and files sent as multipart parts.
 */
public class RequestParams {

    /**
     * These are package-private so that HttpRequester can read them. LinkedHashMap keeps the order
     * of the query and of the parts. Putting an existing key again replaces its value but keeps
     * its first position.
     */
    final Map<String, String> fields = new LinkedHashMap<String, String>();
    final Map<String, FilePart> files = new LinkedHashMap<String, FilePart>();

    /**
     * One multipart file: its stream is consumed and closed when the request is written.
     */
    static final class FilePart {
        final InputStream stream;
        final String fileName;
        final String contentType;

        FilePart(InputStream stream, String fileName, String contentType) {
            this.stream = stream;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    public void put(String key, String value) {
        // A null key or value is dropped silently, so no field value is ever null.
        if (key != null && value != null) {
            fields.put(key, value);
        }
    }

    public void put(String key, InputStream stream, String fileName, String contentType) {
        // Only key and stream must be non-null; a null fileName or contentType is written as the
        // text "null".
        if (key != null && stream != null) {
            files.put(key, new FilePart(stream, fileName, contentType));
        }
    }

    /** The text fields, URL-encoded in UTF-8: k=v&k=v. */
    @Override
    public String toString() {
        // File parts are not included here. Example: put("q","a b") and put("n","1") give
        // "q=a+b&n=1".
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this branch does not occur in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
