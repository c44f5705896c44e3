/*
 * Fetches a URL's body over a freshly built client and pulls query parameters out of URL strings.
 */
package com.melnetro.myenel.common.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpUtils {

    /**
     * Blocks until the body is read and returns it whatever the status code. Each call builds a
     * new client from LenientTlsHttpClients.
     */
    public static String fetchBody(String url) throws IOException {
        OkHttpClient client = LenientTlsHttpClients.createHttpClient();
        return client.newCall(new Request.Builder()
                .url(url)
                .get()
                .build())
                .execute()
                .body()
                .string();
    }

    public static String getQueryString(String url) {
        // Returns the segment after the first question mark, up to any next one: a?x=1&y=2 gives
        // x=1&y=2, and a URL without a question mark gives an empty string.
        final String[] split = url.split("[?]");
        if (split.length > 1) {
            return split[1];
        } else {
            return "";
        }
    }

    public static Map<String, String> parseQueryParams(String query) {
        final String[] keyValuePairs = query.split("&");
        Map<String, String> params = new HashMap<>();
        for (String keyValuePair: keyValuePairs) {
            // Values are not URL-decoded and a later duplicate key wins. A pair with no value,
            // such as k or k=, throws ArrayIndexOutOfBoundsException.
            params.put(keyValuePair.split("=")[0], keyValuePair.split("=")[1]);
        }
        return params;
    }

    public static String getQueryParam(String url, String paramName) {
        final String query = getQueryString(url);
        if (query.isEmpty()) {
            return null;
        }
        final Map<String, String> params = parseQueryParams(query);
        return params.get(paramName);
    }

}
