/*
 * Shows one media page. onCreateView reads the item and flags from the arguments and loads the
 * photo or video thumbnail with Glide. It also wires the play sign and, when a feed user is set,
 * an image tap that opens MediaViewerActivity at this item. play() builds one ExoPlayer lazily and
 * shows the player view. onResume plays when auto play is on, onPause pauses, and onDestroyView
 * releases the player so the next view gets a fresh one.
 */
package media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.innovate.IranCupid.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import java.util.ArrayList;

/**
 * One photo (Glide) or video (ExoPlayer) page. A video plays while the page shows when
 * EXTRA_ENABLE_PLAY_VIDEO allows it (default), else after a tap on its play sign. In a feed
 * user's profile (setFeedUser) a tap on the photo opens the full-screen viewer.
 */
public class MediaViewerFragment extends Fragment {
    private FeedUser feedUser;
    private UserMedia media;
    private boolean video;
    private boolean autoPlay;
    private StyledPlayerView playerView;
    private ImageView playSign;
    private ExoPlayer player;

    /**
     * Must be called before the view is created, since it is read only in onCreateView.
     */
    public void setFeedUser(FeedUser feedUser) {
        this.feedUser = feedUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_profile_media_item, container, false);
        Bundle args = requireArguments();
        // The presence of the video key, not its value, marks a video page; otherwise the photo
        // key is read.
        video = args.containsKey("EXTRA_VIDEO_DATA");
        media = (UserMedia) args.getSerializable(video ? "EXTRA_VIDEO_DATA" : "EXTRA_PHOTO_DATA");
        // Defaults to true when the key is missing.
        autoPlay = args.getBoolean("EXTRA_ENABLE_PLAY_VIDEO", true);
        ImageView image = view.findViewById(R.id.media_image);
        playerView = view.findViewById(R.id.media_video);
        playSign = view.findViewById(R.id.media_play);
        String url = video ? UserVideo.getThumbnailUrl((UserVideo) media) : UserMedia.getUrl(media);
        Glide.with(this).load(url).fitCenter().into(image);
        playSign.setVisibility(video ? View.VISIBLE : View.GONE);
        playSign.setOnClickListener(v -> play());
        if (feedUser != null) {
            image.setOnClickListener(v -> {
                ArrayList<UserMedia> all = MediaViewerActivity.mediaOf(feedUser);
                int position = 0;
                // The loop has no break, so with duplicate ids the last match wins; with no match
                // the viewer opens at index 0.
                for (int i = 0; i < all.size(); i++) {
                    if (media != null && all.get(i).getId() == media.getId()) position = i;
                }
                MediaViewerActivity.start(requireContext(), all, position);
            });
        }
        return view;
    }

    private void play() {
        // Does nothing on photo pages or when the media has no URL, so the play sign stays as it
        // was.
        if (!video || UserMedia.getUrl(media) == null) return;
        // The player is created once per view and then reused, so later calls only resume
        // playback.
        if (player == null) {
            player = new ExoPlayer.Builder(requireContext()).build();
            player.setMediaItem(MediaItem.fromUri(UserMedia.getUrl(media)));
            player.prepare();
            playerView.setPlayer(player);
        }
        playerView.setVisibility(View.VISIBLE);
        playSign.setVisibility(View.GONE);
        player.play();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With auto play off, playback starts only from the play sign.
        if (autoPlay) play();
    }

    @Override
    public void onPause() {
        if (player != null) player.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.release();
            // Cleared so that play() builds a new player for the next view.
            player = null;
        }
        super.onDestroyView();
    }
}
