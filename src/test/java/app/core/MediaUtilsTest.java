/*
 * Tests MediaUtils' link handling: pulling YouTube ids and URLs out of text, building thumbnail
 * URLs, opening a video, and finding the first image among URLs. A full-app check also confirms
 * that a received chat message with a YouTube link is previewed as a video. The intent test passes
 * a ContextWrapper that records or refuses startActivity calls. The image search answers through a
 * callback, so its helper polls while draining the main looper.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.innovate.IranCupid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testing.AppDriver;
import testing.InboxSteps;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    @Test
    public void extractYoutubeIdFromYoutubeLinksOnly() {
        // Both the short-link and the watch?v= form yield the id, with surrounding text and
        // trailing query parameters dropped; a non-YouTube host with the same query gives null.
        assertEquals("dQw4w9WgXcQ", MediaUtils.extractYoutubeId("see https://youtu.be/dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", MediaUtils.extractYoutubeId("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=10"));
        assertNull(MediaUtils.extractYoutubeId("https://vimeo.com/watch?v=dQw4w9WgXcQ"));
    }

    /** The in-app preview of a received chat message that holds a YouTube link reads as a video. */
    @Test
    public void receivedYoutubeLinkPreviewsAsVideo() {
        AppDriver driver = new AppDriver();
        // Starts the main screen logged in as the demo user, then the send helper delivers a JSON
        // text message between user 2 and the demo user.
        InboxSteps.startMain(driver, AppDriver.DEMO_ID);
        InboxSteps.send(2, AppDriver.DEMO_ID, "{\"content_type\":\"text\",\"text\":\"watch https://youtu.be/dQw4w9WgXcQ\"}");
        String video = RuntimeEnvironment.getApplication().getString(R.string.inbox_conversation_message_video_attached_received);
        // Waits up to 15 s for the string resource's text to appear anywhere in the driver's
        // description of the screen.
        driver.waitFor("video preview", 15000, () -> driver.describe().contains(video));
    }

    @Test
    public void extractUrlsAndThumbnail() {
        // A bare domain counts as a URL too, results keep the text's order, and null input gives
        // an empty list rather than null.
        assertEquals(Arrays.asList("https://a.test/x.png", "b.test"), MediaUtils.extractUrls("look https://a.test/x.png and b.test"));
        assertEquals(0, MediaUtils.extractUrls(null).size());
        // The thumbnail URL is a fixed pattern around the id.
        assertEquals("https://i.ytimg.com/vi/dQw4w9WgXcQ/hqdefault.jpg", MediaUtils.getYoutubeThumbnailUrl("dQw4w9WgXcQ"));
    }

    /** The YouTube app's intent when an app takes it, else the web page. */
    @Test
    public void openYoutubeFallsBackToWebPage() {
        assertEquals("vnd.youtube:dQw4w9WgXcQ", openYoutube(true));
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", openYoutube(false));
    }

    /** The first URL whose Content-Type is an image (a JSON file and a dead port come before it); none gives null. */
    @Test
    public void findImageUrlReportsFirstImage() throws InterruptedException {
        String base = AppDriver.server().url();
        String json = base + "files/app_version.jsh";
        // The dead port fails to connect and must be skipped rather than end the search; b.png is
        // reported even though c.png is also an image.
        assertEquals(base + "images/b.png", findImage(json, "http://127.0.0.1:1/a.png", base + "images/b.png", base + "images/c.png"));
        assertNull(findImage(json));
    }

    /**
     * Wraps the application so startActivity is intercepted: when appInstalled is false the
     * app-scheme intent throws ActivityNotFoundException, and only intents that go through are
     * recorded.
     */
    private static String openYoutube(boolean appInstalled) {
        List<Intent> started = new ArrayList<>();
        MediaUtils.openYoutube(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                if (!appInstalled && "vnd.youtube".equals(intent.getScheme())) {
                    throw new ActivityNotFoundException();
                }
                started.add(intent);
            }
        }, "dQw4w9WgXcQ");
        // Exactly one recorded intent shows that openYoutube starts either the app intent or the
        // web page, never both.
        assertEquals(1, started.size());
        return started.get(0).getDataString();
    }

    /**
     * "pending" is a sentinel distinct from the null result, so the loop can tell "no answer yet"
     * from "no image found".
     */
    private static String findImage(String... urls) throws InterruptedException {
        AtomicReference<String> found = new AtomicReference<>("pending");
        MediaUtils.findImageUrl(Arrays.asList(urls), found::set);
        // Up to 200 rounds of 25 ms main-looper time plus a 10 ms real sleep, giving the lookup
        // time to finish and any posted callback time to run.
        for (int i = 0; i < 200 && "pending".equals(found.get()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(10);
        }
        return found.get();
    }
}
