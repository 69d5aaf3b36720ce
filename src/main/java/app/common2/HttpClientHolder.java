/*
 * Holds one process-wide OkHttpClient. getHttpClient() creates it on the first call and returns
 * that same instance on later calls.
 */
package app.common2;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static final HttpClientHolder INSTANCE = new HttpClientHolder();

    private OkHttpClient httpClient;

    private HttpClientHolder() {

    }

    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
