/*
 * Link helpers for message text. They collect URLs with the platform WEB_URL pattern, extract an
 * 11-character YouTube id, open a video in the app or a browser, and build a thumbnail URL.
 * findImageUrl checks candidate URLs on a background pool and reports the first image on the main
 * thread.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import app.common.ErrorLogger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaUtils {
    /**
     * Posts callbacks onto the main looper, so ImageUrlCallback always runs on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads on demand and reuses idle ones, and each findImageUrl call is
     * one task.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static List<String> extractUrls(String text) {
        List<String> containedUrls = new ArrayList<>();

        if (text == null) {
            return containedUrls;
        }

        // Every match is collected in order of appearance, and duplicates are kept.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            containedUrls.add(url);
        }

        return containedUrls;
    }

    public static String extractYoutubeId(String url) {
        // Return null if input is null
        if (url == null) {
            return null;
        }

        String regex = "https?://(?:[0-9A-Z-_]+\\.)?(?:youtu\\.be/|youtube(?:-nocookie)?\\.com\\S*?[^\\w\\s-])([\\w-]{11})(?=[^\\w-]|$)(?![?=&+%\\w.-]*(?:['\"][^<>]*>|</a>))[?=&+%\\w.-]*";
        Pattern compiledPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);

        // find stops at the first match, so only the first id in the text is returned.
        if(matcher.find() && matcher.groupCount()>0) {
            String match = matcher.group(1);
            if(match!=null && match.length()==11) {
                return match;
            }
        }
        return null;
    }

    public interface ImageUrlCallback {
        void onResult(String url);
    }

    public static void findImageUrl(List<String> imageUrls, ImageUrlCallback callback) {
        // A null callback returns without doing any work. URLs are then tried one after another,
        // in list order.
        if (callback == null) return;
        EXECUTOR.execute(() -> findFirstImageUrl(imageUrls, callback));
    }

    private static void findFirstImageUrl(List<String> imageUrls, ImageUrlCallback callback) {
        boolean foundImage = false;
        for (String urlString : imageUrls) {
            try {
                URL url = new URL(urlString);
                URLConnection connection = url.openConnection();
                // getHeaderField connects implicitly, so each candidate costs one request.
                // disconnect then releases the connection once the header is read.
                String contentType = connection.getHeaderField("Content-Type");
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
                // The check is case-sensitive, and a type with parameters such as image/png;
                // charset=... still counts.
                boolean isImage = contentType != null && contentType.startsWith("image/");
                if (isImage) {
                    foundImage = true;
                    // Reports only the first image found; break skips the remaining URLs.
                    MAIN_HANDLER.post(() -> notifyImageFound(callback, urlString));
                    break;
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        // Runs only when no URL returned an image type, so a non-null list gets exactly one
        // callback.
        if (!foundImage) {
            MAIN_HANDLER.post(() -> notifyNoImageFound(callback));
        }
    }

    /**
     * Exceptions from the callback are logged so they do not propagate out of the main-thread
     * handler.
     */
    private static void notifyImageFound(ImageUrlCallback callback, String url) {
        try {
            callback.onResult(url);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private static void notifyNoImageFound(ImageUrlCallback callback) {
        try {
            callback.onResult(null);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public static void openYoutube(Context context, String id) {
        // Try to open youtube app first
        try {
            // startActivity throws when no app handles the vnd.youtube scheme; the catch falls
            // through to the browser URL.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            context.startActivity(appIntent);
            return;
        } catch (Exception e) {
            // Fall back to the browser below
        }

        String videoUrl = String.format(Locale.US, "https://www.youtube.com/watch?v=%s", id);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getYoutubeThumbnailUrl(String videoId) {
        // The id goes into the URL as given, with no encoding.
        return String.format(Locale.US, "https://i.ytimg.com/vi/%s/hqdefault.jpg", videoId);
    }
}
