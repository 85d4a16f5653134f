/*
 * Shows a list of user media full screen in a ViewPager2. start() puts the list and a start index
 * in the intent, and mediaOf() builds the list from a feed user's videos then photos. onCreate
 * reads both back and pages through them with MediaViewerPagerAdapter.
 */
package media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.inbox.MediaViewerPagerAdapter;

import com.innovate.IranCupid.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;

import java.util.ArrayList;

/** Full-screen photos and videos of a user, swiped one by one (opened from a profile photo). */
public class MediaViewerActivity extends AppCompatActivity {
    private static final String EXTRA_MEDIA = "media";
    private static final String EXTRA_POSITION = "position";

    public static void start(Context context, ArrayList<UserMedia> media, int position) {
        // The list travels as a Serializable extra, so its UserMedia items must be serializable.
        context.startActivity(new Intent(context, MediaViewerActivity.class)
                .putExtra(EXTRA_MEDIA, media).putExtra(EXTRA_POSITION, position));
    }

    /** A user's media in page order: videos, then photos. */
    public static ArrayList<UserMedia> mediaOf(FeedUser user) {
        ArrayList<UserMedia> media = new ArrayList<>();
        // Null lists are skipped, so a user with no media gives an empty list. Indices follow this
        // order: two videos and three photos put the first photo at index 2.
        if (user.getVideos() != null) media.addAll(user.getVideos());
        if (user.getPhotos() != null) media.addAll(user.getPhotos());
        return media;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        ArrayList<UserMedia> media = (ArrayList<UserMedia>) getIntent().getSerializableExtra(EXTRA_MEDIA);
        ViewPager2 pager = findViewById(R.id.media_pager);
        pager.setAdapter(new MediaViewerPagerAdapter(getSupportFragmentManager(), getLifecycle(),
                media != null ? media : new ArrayList<>()));
        // The start position applies only on first creation; after a recreation the pager keeps
        // its restored page.
        if (savedInstanceState == null) {
            pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        }
        findViewById(R.id.media_close).setOnClickListener(v -> finish());
    }
}
