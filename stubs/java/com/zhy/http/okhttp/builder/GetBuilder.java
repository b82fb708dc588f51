// Stand-in for okhttputils' GetBuilder: collects the URL and headers of a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public final class GetBuilder {
    private final Request.Builder request = new Request.Builder().get();

    public GetBuilder url(String url) {
        request.url(url);
        return this;
    }

    public GetBuilder addHeader(String name, String value) {
        // A repeated name is sent as a second header; okhttputils keeps only the last value.
        request.addHeader(name, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.build());
    }
}
