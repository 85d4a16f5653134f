/*
 * A full-screen viewer for a single chat message that shows text, a photo, an audio clip or a
 * looping video, chosen by a MessageType stored in the arguments. onCreateView hides every
 * section, then reveals only the one the type asks for. Video goes through showVideo, which picks
 * a local file, a finished cache file or the remote URL before playVideo builds an ExoPlayer.
 * While the video buffers, a Handler reposts a runnable that prints the buffered percentage. Once
 * the player is ready the overlay and that runnable are removed. Pause and resume follow the
 * fragment lifecycle, and the player is released when the view is destroyed.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.core.AccountUtils;
import app.core.GlideUtils;
import app.core.MediaSourceFactory;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;
import com.innovate.IranCupid.R;
import com.mingle.twine.views.scalableview.ScalableType;

import text.TextFormatter;

import java.io.File;
import java.util.Locale;

import databinding.MessageBinding;

public class MediaMessageDialog extends AppCompatDialogFragment implements Player.Listener, View.OnClickListener {

    private static final String EXTRA_MESSAGE_TYPE = "message_type";
    private static final String EXTRA_AUDIO_URI = "audio_uri";
    private static final String EXTRA_AUDIO_POSITION = "audio_position";
    private static final String EXTRA_PHOTO_URL = "photo_uri";
    private static final String EXTRA_TEXT = "text_message";
    private static final String EXTRA_VIDEO_THUMBNAIL = "video_thumbnail_uri";
    private static final String EXTRA_VIDEO_URI = "video_uri";
    private static final String EXTRA_CONVERSATION_ID = "conversation_id";
    private static final String EXTRA_MESSAGE_ID = "message_id";
    private MessageBinding binding;
    private DismissCallback dismissCallback;
    /**
     * Only playVideo sets progressHandler and progressUpdater, so both stay null for non-video
     * messages. This is why onDestroyView checks both before removing callbacks.
     */
    private Handler progressHandler;
    private Runnable progressUpdater;
    /**
     * Used only for video. playVideo releases any earlier instance before replacing it.
     */
    private ExoPlayer player;

    private void showVideo(int conversationId, long messageId, String videoThumbnailUri, String videoUri) {
        // When either string is empty nothing is revealed, and the view stays as hideAllViews left
        // it.
        if (TextUtils.isEmpty(videoUri) || TextUtils.isEmpty(videoThumbnailUri)) {
            return;
        }

        binding.videoContainer.setVisibility(View.VISIBLE);
        binding.videoThumbnail.setVisibility(View.VISIBLE);
        binding.loadingProgress.setVisibility(View.VISIBLE);
        binding.bufferingText.setVisibility(View.VISIBLE);

        // video thumbnail
        File localLocation = new File(videoThumbnailUri);
        // For an existing local file, the thumbnail is decoded as a MINI_KIND video frame from
        // that path. Otherwise the string is handed to Glide as an image address.
        if (localLocation.exists()) {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoThumbnailUri, MediaStore.Images.Thumbnails.MINI_KIND);
            binding.videoThumbnail.setImageBitmap(thumbnail);
        } else {
            GlideUtils.getRequestManager(this)
                    .load(videoThumbnailUri)
                    .into(binding.videoThumbnail);
        }

        // video
        localLocation = new File(videoUri);
        // An existing file plays directly. The lowercased http prefix check also admits https. Any
        // other string shows only the thumbnail and loading overlay.
        if (localLocation.exists()) {
            playVideo(videoUri, true);
        } else if (videoUri.toLowerCase().startsWith("http")) {
            // The ids and the file name are joined with "_", so conversation 12, message 34 and
            // file "a.mp4" hash "12_34_a.mp4". Only a cache file with the "_finished" suffix is
            // used; otherwise the URL is streamed.
            String fileName = videoUri.substring(videoUri.lastIndexOf('/') + 1);
            String localCachedFile = AccountUtils.getCacheDir(getContext())
                    + AccountUtils.toHash(conversationId + "_" + messageId + "_" + fileName)
                    + "_finished";
            localLocation = new File(localCachedFile);
            if (localLocation.exists()) {
                playVideo(localCachedFile, true);
            } else {
                playVideo(videoUri, false);
            }
        }
    }

    /**
     * videoThumbnail and videoView are left as laid out here. showVideo turns the thumbnail on and
     * playVideo the video view.
     */
    private void hideAllViews() {
        binding.messageText.setVisibility(View.GONE);
        binding.photoView.setVisibility(View.GONE);
        binding.audioPlayer.setVisibility(View.GONE);
        binding.videoContainer.setVisibility(View.GONE);
        binding.loadingProgress.setVisibility(View.GONE);
        binding.bufferingText.setVisibility(View.GONE);
    }

    /**
     * Runs once the video is ready. It also stops the buffering-percentage updates, relying on
     * progressHandler, which playVideo sets when it builds the player that raises that event.
     */
    private void hideVideoOverlay() {
        binding.videoThumbnail.setVisibility(View.GONE);
        binding.bufferingText.setVisibility(View.GONE);
        binding.loadingProgress.setVisibility(View.GONE);
        progressHandler.removeCallbacks(progressUpdater);
    }

    public static MediaMessageDialog newAudioInstance(String uri, int position) {
        MediaMessageDialog dialog = new MediaMessageDialog();
        Bundle arg = new Bundle();
        // The type is stored as a Serializable enum, which onCreateView casts back to choose which
        // section to show.
        arg.putSerializable(EXTRA_MESSAGE_TYPE, MessageType.AUDIO);
        arg.putString(EXTRA_AUDIO_URI, uri);
        arg.putInt(EXTRA_AUDIO_POSITION, position);
        dialog.setArguments(arg);
        return dialog;
    }

    public static MediaMessageDialog newPhotoInstance(String photoUrl) {
        MediaMessageDialog dialog = new MediaMessageDialog();
        Bundle arg = new Bundle();
        arg.putSerializable(EXTRA_MESSAGE_TYPE, MessageType.PHOTO);
        arg.putString(EXTRA_PHOTO_URL, photoUrl);
        dialog.setArguments(arg);
        return dialog;
    }

    public static MediaMessageDialog newTextInstance(String text) {
        MediaMessageDialog dialog = new MediaMessageDialog();
        Bundle arg = new Bundle();
        arg.putSerializable(EXTRA_MESSAGE_TYPE, MessageType.TEXT);
        arg.putString(EXTRA_TEXT, text);
        dialog.setArguments(arg);
        return dialog;
    }

    public static MediaMessageDialog newVideoInstance(int conversationId, long messageId, String videoThumbnailUri, String videoUri) {
        MediaMessageDialog dialog = new MediaMessageDialog();
        Bundle arg = new Bundle();
        arg.putSerializable(EXTRA_MESSAGE_TYPE, MessageType.VIDEO);
        arg.putInt(EXTRA_CONVERSATION_ID, conversationId);
        arg.putLong(EXTRA_MESSAGE_ID, messageId);
        arg.putString(EXTRA_VIDEO_THUMBNAIL, videoThumbnailUri);
        arg.putString(EXTRA_VIDEO_URI, videoUri);
        dialog.setArguments(arg);
        return dialog;
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void playVideo(String uri, boolean isFile) {

        Activity activity = getActivity();
        // Returns without playing once the fragment is detached, because the player and media
        // source need the activity as context.
        if (activity == null || !isAdded()) {
            return;
        }

        // Releasing first keeps a repeated call from leaving an earlier player running.
        if (player != null) {
            player.release();
        }

        player = new ExoPlayer.Builder(activity)
                .setTrackSelector(new DefaultTrackSelector(activity))
                .build();
        player.addListener(this);
        player.setPlayWhenReady(true);
        // REPEAT_MODE_ONE loops the single video endlessly.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // isFile chooses between a file Uri built from a path and a parsed URL string.
        player.setMediaSource(MediaSourceFactory.createMediaSource(activity, isFile ? Uri.fromFile(new File(uri)) : Uri.parse(uri)));
        player.prepare();

        binding.videoView.setVisibility(View.VISIBLE);
        // Playback is drawn into the layout's texture view, which becomes visible only now.
        player.setVideoTextureView(binding.videoView);

        // new Handler() binds to the looper of the calling thread, which is the main thread during
        // onCreateView.
        progressHandler = new Handler();
        // Writes the buffered share, e.g. "42%". It reposts itself every 500 ms until it is removed
        // in hideVideoOverlay or onDestroyView.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    binding.bufferingText.setText(String.format(Locale.US, "%d%%", player.getBufferedPercentage()));
                }
                progressHandler.postDelayed(this, 500);
            }
        };
        progressHandler.postDelayed(progressUpdater, 500);

        if (activity.getWindow() != null) {
            activity.getWindow().setFormat(PixelFormat.UNKNOWN);
        }

    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Empty input leaves the audio player hidden. Otherwise playback starts at once, as if the
     * play button had been pressed.
     */
    private void playAudio(String audioUri, int audioPosition) {
        if (!TextUtils.isEmpty(audioUri)) {
            binding.loadingProgress.setVisibility(View.GONE);
            binding.audioPlayer.setVisibility(View.VISIBLE);
            binding.audioPlayer.setMediaInfo(audioUri, audioPosition);
            binding.audioPlayer.onPlayButtonClick();
        }
    }

    private void showPhoto(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            binding.photoView.setVisibility(View.VISIBLE);
            binding.loadingProgress.setVisibility(View.VISIBLE);
            // Both listener callbacks return false, so Glide still puts the image or failure
            // result into the view. They only hide the spinner.
            GlideUtils.getRequestManager(this)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            binding.loadingProgress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            binding.loadingProgress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(binding.photoView);
        }
    }

    private void showText(String text) {
        if (!TextUtils.isEmpty(text)) {
            binding.messageText.setVisibility(View.VISIBLE);
            // The text is trimmed before formatting, so leading and trailing whitespace is not
            // shown.
            binding.messageText.setText(TextFormatter.format(text.trim(), false));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with the full-screen theme makes the dialog cover the screen without a
        // title bar.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MessageBinding.inflate(inflater, container, container != null);

        if (getArguments() != null) {

            // A missing type casts to null, which matches no branch and leaves every section
            // hidden.
            MessageType messageType = (MessageType) getArguments().get(EXTRA_MESSAGE_TYPE);

            // Starting from all-hidden means each branch only has to reveal its own views.
            hideAllViews();

            if (messageType == MessageType.TEXT) {
                String text = getArguments().getString(EXTRA_TEXT);
                showText(text);
            }
            else if (messageType == MessageType.PHOTO) {
                String url = getArguments().getString(EXTRA_PHOTO_URL);
                showPhoto(url);
            }
            else if (messageType == MessageType.AUDIO) {
                String url = getArguments().getString(EXTRA_AUDIO_URI);
                int position = getArguments().getInt(EXTRA_AUDIO_POSITION);
                playAudio(url, position);
            }
            else if (messageType == MessageType.VIDEO) {
                int conversationId = getArguments().getInt(EXTRA_CONVERSATION_ID);
                long messageId = getArguments().getLong(EXTRA_MESSAGE_ID);
                String videoThumbnailUri = getArguments().getString(EXTRA_VIDEO_THUMBNAIL);
                String videoUri = getArguments().getString(EXTRA_VIDEO_URI);
                showVideo(conversationId, messageId, videoThumbnailUri, videoUri);
            }
        }

        binding.closeButton.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Removing the runnable stops the 500 ms reposting before the player is released and the
        // view torn down.
        if (progressHandler != null && progressUpdater != null) {
            progressHandler.removeCallbacks(progressUpdater);
        }
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is cleared after the call, so it fires at most once even if onDismiss runs
        // again.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
            dismissCallback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only clears play-when-ready, so buffer and position are kept for onResume.
        pausePlayer();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            // The overlay is hidden only for a ready player that is meant to play while the
            // fragment is attached, and then only after a 500 ms delay.
            if (getActivity() != null && isAdded() && player.getPlayWhenReady()) {
                new Handler().postDelayed(() -> hideVideoOverlay(), 500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Passing the decoded size to the scalable view lets CENTER_CROP fill it, cropping
        // whatever exceeds the view's aspect ratio.
        binding.videoView.setContentWidth(videoSize.width);
        binding.videoView.setContentHeight(videoSize.height);
        binding.videoView.setScalableType(ScalableType.CENTER_CROP);
    }

    public void releasePlayer() {
        if (player != null) {
            // Playback is stopped before release. onDestroyView calls this after the progress
            // updates are removed.
            player.stop();
            player.release();
        }
    }

    public void setDismissCallback(@Nullable DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onClick(View view) {
        // The close button is the only view given this listener, so any click here dismisses.
        dismissAllowingStateLoss();
    }

    /**
     * The remaining Player.Listener callbacks are left empty; only readiness and video size change
     * the view.
     */
    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    public enum MessageType {
        TEXT, PHOTO, AUDIO, VIDEO
    }

    public interface DismissCallback {
        void onDismiss();
    }

}
