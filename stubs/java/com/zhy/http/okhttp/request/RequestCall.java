// Stand-in for okhttputils' RequestCall: runs a built request asynchronously on okhttp3 with per-call timeouts (ms)
// and hands the outcome to the callback on the Android main thread; a non-2xx status is reported as an error.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestCall {
    /**
     * Every call reports id 0; okhttputils passes the id set on its request builder.
     */
    private static final int ID = 0;

    private final Request request;
    private long connTimeOut = OkHttpUtils.client().connectTimeoutMillis();
    private long readTimeOut = OkHttpUtils.client().readTimeoutMillis();
    private long writeTimeOut = OkHttpUtils.client().writeTimeoutMillis();

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.client().newBuilder()
                .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + request.url());
                    }
                    final T result = callback.parseNetworkResponse(r, ID);
                    main.post(() -> callback.onResponse(result, ID));
                } catch (final Exception e) {
                    main.post(() -> callback.onError(call, e, ID));
                }
            }
        });
    }
}
