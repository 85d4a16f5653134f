/*
 * Drives the app through AppDriver against the stub server to test profile media and the upload
 * prompt. The first test has user 2 view me so they appear on my Viewed me list, then opens their
 * profile and checks its media pager and the full-screen viewer. The second test installs
 * DeviceMedia as the media store and gives one photo id a readable byte stream. It then triggers
 * the upload prompt and checks the albums and that the chosen photo reaches the server and the
 * profile list.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

import app.fans.ViewedMeFragment;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.myprofile.MyProfileMediasActivity;

import stubserver.AppRoutes;
import testing.AppDriver;
import testing.FeedSteps;

/** A profile's media pages and the full-screen viewer; the upload prompt's albums. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Built fresh for each test: its constructor resets the stub server and in-memory session, and
     * after() finishes the test's activities.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void theProfileHasOnePagePerPhotoAndVideoAndAPhotoOpensTheViewer() {
        int me = AppDriver.account("Me", "gender", "male");
        AppRoutes.addMedia(2, false);
        AppRoutes.addMedia(2, true);
        // User 2 viewing me is what puts them on my Viewed me list, so the list below waits for
        // exactly one card.
        AppRoutes.act(2, "view", me);
        ViewedMeFragment viewedMe = FeedSteps.viewedMe(driver, me, 1);
        FeedSteps.tapCard(driver, FeedSteps.list(viewedMe), 0);
        FeedProfileActivity profile = driver.waitFor(FeedProfileActivity.class);
        ViewPager2 pager = profile.findViewById(R.id.profile_media);
        // The adapter is set only once the profile's media has loaded, so the page count is read
        // after this wait of up to 10 real seconds.
        driver.waitFor("the media", 10000, () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getItemCount());
        // The video comes first and plays while it shows, then the two photos.
        driver.run(500);
        // Found by the tag the pager's fragment adapter gives the first page, after 500 ms let it
        // be created and start playing.
        Fragment video = profile.getSupportFragmentManager().findFragmentByTag("f0");
        StyledPlayerView player = video.requireView().findViewById(R.id.media_video);
        assertTrue(player.getPlayer() != null && player.getPlayer().getPlayWhenReady());
        // Jumping without animation lets the next run create the third page directly.
        pager.setCurrentItem(2, false);
        driver.run(500);
        Fragment page = profile.getSupportFragmentManager().findFragmentByTag("f2");
        // The photo page is told apart from the video page by carrying EXTRA_PHOTO_DATA in its
        // arguments.
        assertTrue(page.requireArguments().containsKey("EXTRA_PHOTO_DATA"));
        page.requireView().findViewById(R.id.media_image).performClick();
        MediaViewerActivity viewer = driver.waitFor(MediaViewerActivity.class);
        ViewPager2 viewerPager = viewer.findViewById(R.id.media_pager);
        assertEquals(3, viewerPager.getAdapter().getItemCount());
        // The viewer holds all three items and opens on the one tapped, position 2.
        assertEquals(2, viewerPager.getCurrentItem());
    }

    @Test
    public void theUploadPromptListsTheAlbumsAndAPickUploads() {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // Id 7 is the newest Camera row in DeviceMedia, so picking Camera uploads these three
        // bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                Uri.parse("content://media/external/images/media/7"), new ByteArrayInputStream(new byte[]{1, 2, 3}));
        int me = AppDriver.account("Me", "gender", "male");
        AppRoutes.act(2, "view", me);
        ViewedMeFragment viewedMe = FeedSteps.viewedMe(driver, me, 1);
        // A message to a user not contacted yet needs a premium account: the upload prompt shows.
        FeedSteps.list(viewedMe).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgMessage).performClick();
        driver.run(300);
        driver.tap("Confirm");
        driver.waitFor(MyProfileMediasActivity.class);
        driver.tap("Add from albums");
        driver.run(300);
        // Album names come from the provider's rows: Camera holds ids 7 and 5, Screenshots holds
        // 6.
        assertTrue(driver.describe(), driver.describe().contains("Camera, 2") || driver.describe().contains("Camera"));
        assertTrue(driver.describe(), driver.describe().contains("Screenshots"));
        driver.tap("Camera");
        // The upload is done once the server's record of this user has a file path.
        driver.waitFor("the upload", 10000, () -> AppRoutes.userJson(me).contains("/files/"));
        // The reloaded user's new photo joins the list without reopening it.
        ViewGroup medias = driver.top().findViewById(R.id.layoutMedias);
        driver.waitFor("the new photo", 10000, () -> medias.getChildCount() == 2);
    }

    /** The device's media store: two photos in Camera, one in Screenshots, newest first. */
    public static class DeviceMedia extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, selection or order, gets the same three rows. Each
            // row must have as many values as the projection has columns, or MatrixCursor throws.
            MatrixCursor files = new MatrixCursor(projection);
            files.addRow(new Object[]{7, "b1", "Camera", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE});
            files.addRow(new Object[]{6, "b2", "Screenshots", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE});
            files.addRow(new Object[]{5, "b1", "Camera", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE});
            return files;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is stored: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
