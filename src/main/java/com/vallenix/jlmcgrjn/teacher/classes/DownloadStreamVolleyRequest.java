/*
 * A Volley request that skips text decoding entirely, so the bytes of a downloaded file arrive
 * unchanged. Form parameters given to the constructor are sent through getParams(), and the result
 * reaches the listener on Volley's delivery thread.
 */
package com.vallenix.jlmcgrjn.teacher.classes;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the listener the response body as raw bytes (a downloaded file).
 */
public class DownloadStreamVolleyRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;
    private final Map<String, String> params;

    public DownloadStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                       Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map into the body for POST and PUT; a null map means no body is
        // sent.
        return params;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Passes the body bytes through untouched, with a cache entry built from the response
        // headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
