/*
 * Builds a multipart/form-data body by hand inside getBody(): text parts first, then file parts,
 * then the closing delimiter, each separated by one boundary string. The same boundary goes into
 * the Content-Type header, so the two must come from the same instance. Subclasses provide files
 * by overriding getByteData(), and the caller gets the whole NetworkResponse, status and raw bytes
 * included.
 */
package com.vallenix.jlmcgrjn.teacher.classes;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a multipart/form-data body: getParams() as text parts, then getByteData() as file parts
 * keyed by field name. The listener gets the raw response.
 */
public class UploadStreamVolleyRequest extends Request<NetworkResponse> {

    /**
     * Fixed per instance from the clock at construction time; getBodyContentType() and getBody()
     * both read it, so the header and the body always agree.
     */
    private final String boundary = "volley" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public UploadStreamVolleyRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                     Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Returning null, the default, means the body has only text parts and the closing delimiter.
     */
    protected Map<String, DataPart> getByteData() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Volley's default getParams() returns null, which skips this loop entirely.
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet())
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n");
        }
        Map<String, DataPart> data = getByteData();
        if (data != null) {
            for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                DataPart part = entry.getValue();
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + part.fileName + "\"\r\n\r\n");
                // A part with null content is still written, with its headers and an empty body.
                if (part.content != null) out.write(part.content, 0, part.content.length);
                write(out, "\r\n");
            }
        }
        // The trailing "--" after the boundary marks the end of the whole body.
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // Every header and text value is encoded as UTF-8, so non-ASCII names and values turn into
        // the same bytes on every device.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response is passed through unparsed, so the listener decides how to read
        // response.data.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * Its fields are private, but the enclosing class can still read them directly in getBody(),
     * since it is a nested class.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
