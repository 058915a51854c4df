package com.wellevel.shang.util;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds the app's requests. Every getInstance() call gives its own url and params, all sharing
 * one OkHttpClient. Each create* call takes the params added since the last one and clears them,
 * so a reused instance never carries one request's params into the next.
 */
public class OkHttpUtils {
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private String url;
    private Map<String, String> params = new LinkedHashMap<>();

    public static OkHttpUtils getInstance() {
        return new OkHttpUtils();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null value is sent as "".
     */
    public void addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    /**
     * GET of the url; params added before it are appended as the query.
     */
    public Request createGET() {
        Map<String, String> added = takeParams();
        if (added.isEmpty()) {
            return new Request.Builder().url(url).get().build();
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : added.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get().build();
    }

    /**
     * POST with an empty body: the data travels in the url's path.
     */
    public Request createPOSTMethod1() {
        takeParams();
        return new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
    }

    /**
     * Form POST of the params added before it.
     */
    public Request createPOSTMethod3() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : takeParams().entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(url).post(formBuilder.build()).build();
    }

    private Map<String, String> takeParams() {
        Map<String, String> added = params;
        params = new LinkedHashMap<>();
        return added;
    }
}
