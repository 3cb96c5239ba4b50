// Stand-in for the okhttputils library's PostFormBuilder: collects the url and the form fields
// of a POST and builds the call.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Adds a form field; a second value for the same key replaces the first. */
    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /** Builds the application/x-www-form-urlencoded POST request. */
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return new RequestCall(request);
    }
}
