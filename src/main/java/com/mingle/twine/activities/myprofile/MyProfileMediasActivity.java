/*
 * Shows the signed-in user's photos and videos as thumbnails and lets the user add one from a
 * device album. The list is rebuilt from SessionManager's current user on every resume and
 * whenever a UserReloadedEvent arrives. The add button opens AlbumsFragment in layoutAlbums.
 * Picking an album copies that album's cover item into the cache directory and passes the file to
 * UserAccountManager for upload. The upload path does not touch the list itself; the list changes
 * only when it is redrawn from the session's user.
 */
package com.mingle.twine.activities.myprofile;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.gallery.entity.Album;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.eventbus.UserReloadedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.album.AlbumsFragment;
import app.common.ErrorLogger;
import app.core.UserAccountManager;
import session.SessionManager;

/**
 * The user's photos and videos; "add from albums" lists the device albums (AlbumsFragment) and a
 * picked album's newest item is uploaded.
 */
public class MyProfileMediasActivity extends BaseTwineActivity {
    /**
     * The container whose children are rebuilt on each showMedias call.
     */
    private LinearLayout mediaList;

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_my_profile_medias);
        setTitle(R.string.tw_my_medias_title);
        mediaList = findViewById(R.id.layoutMedias);
        findViewById(R.id.btnAddMedia).setOnClickListener(v -> showAlbums());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on each resume picks up changes made while another screen was in front.
        showMedias();
    }

    /** An upload's answer (the user with the new media) reloads the user: the list shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        showMedias();
    }

    private void showMedias() {
        // Clearing first keeps repeated calls from stacking duplicate thumbnails; with no user,
        // the list stays empty.
        mediaList.removeAllViews();
        User user = SessionManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        // Photos come first, then videos; a null list on the user is treated as empty.
        List<UserMedia> medias = new ArrayList<>();
        if (user.getPhotos() != null) {
            medias.addAll(user.getPhotos());
        }
        if (user.getVideos() != null) {
            medias.addAll(user.getVideos());
        }
        // Each thumbnail is a square of this dimension in pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.tw_media_thumb_size);
        for (UserMedia media : medias) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaList.addView(image, new LinearLayout.LayoutParams(size, size));
            // Glide loads the image asynchronously, tied to this activity, and shows the
            // placeholder until the image arrives.
            Glide.with(this).load(UserMedia.getUrl(media)).placeholder(R.drawable.tw_small_image_holder).into(image);
        }
    }

    private void showAlbums() {
        if (requestStoragePermission()) {
            return; // asked; the user taps again once granted
        }
        AlbumsFragment albums = new AlbumsFragment();
        // The fragment gets its album cursor before it is shown.
        albums.updateCursor(Album.query(this));
        // The listener has a Kotlin function type, so it must return Unit.INSTANCE. The cover is
        // copied in upload before the list closes.
        albums.setListener((album, position) -> {
            upload(album);
            getSupportFragmentManager().popBackStack();
            return kotlin.Unit.INSTANCE;
        });
        // Added to the back stack so that both the back key and the pop after a pick return to the
        // media list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutAlbums, albums)
                .addToBackStack(AlbumsFragment.class.getName())
                .commit();
    }

    /** Copies the album's newest item (its cover) to a file and uploads it as a photo or video. */
    private void upload(Album album) {
        Uri uri = Uri.parse(album.getCoverUri());
        // The kind is decided from the Uri text: one containing "/video/" is treated as a video,
        // and anything else as a photo.
        boolean video = album.getCoverUri().contains("/video/");
        String name = System.currentTimeMillis() + (video ? ".mp4" : ".jpg");
        // Written to the cache directory, with a name made of the epoch milliseconds and the
        // extension.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // If opening or copying fails, the error is logged and nothing is uploaded.
            ErrorLogger.logThrowable(e);
            return;
        }
        // The same file name is passed as the media name alongside the absolute path.
        if (video) {
            UserAccountManager.getInstance().uploadVideo(getApplicationContext(), name, file.getAbsolutePath());
        } else {
            UserAccountManager.getInstance().uploadPhoto(getApplicationContext(), name, file.getAbsolutePath());
        }
    }
}
