package support;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Plain blocking HTTP. */
public final class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpUtils() {
    }

    /** The body of a GET of the URL; an error status throws. */
    public static String get(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
