/*
 * Inflates R.layout.dialog_media_message and gathers the views of one media message, text, photo,
 * audio player, video surface with thumbnail, loading and buffering indicators, and a close
 * button. Unlike the other bindings here it does not extend ViewDataBinding; it keeps the root
 * itself and returns it from getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.innovate.IranCupid.R;
import com.mingle.twine.views.customviews.audioplayerview.AudioPlayerView;
import com.mingle.twine.views.scalableview.ScalableTextureView;

/** Views of R.layout.dialog_media_message (MediaMessageDialog). */
public class MessageBinding {
    private final View root;
    public final TextView messageText;
    public final ImageView photoView;
    /**
     * The custom AudioPlayerView, which needs setMediaInfo before it can play.
     */
    public final AudioPlayerView audioPlayer;
    public final FrameLayout videoContainer;
    /**
     * The custom ScalableTextureView; content size and ScalableType must be set on it for
     * cropping.
     */
    public final ScalableTextureView videoView;
    public final ImageView videoThumbnail;
    public final ProgressBar loadingProgress;
    public final TextView bufferingText;
    public final ImageView closeButton;

    /**
     * Private, so instances come only from inflate.
     */
    private MessageBinding(View root) {
        this.root = root;
        messageText = root.findViewById(R.id.media_message_text);
        photoView = root.findViewById(R.id.media_message_photo);
        audioPlayer = root.findViewById(R.id.media_message_audio);
        videoContainer = root.findViewById(R.id.media_message_video_container);
        videoView = root.findViewById(R.id.media_message_video);
        videoThumbnail = root.findViewById(R.id.media_message_video_thumbnail);
        loadingProgress = root.findViewById(R.id.media_message_loading);
        bufferingText = root.findViewById(R.id.media_message_buffering);
        closeButton = root.findViewById(R.id.media_message_close);
    }

    public static MessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_media_message, parent, false);
        // A true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return new MessageBinding(root);
    }

    /**
     * The inflated root, the view to set as the dialog's content.
     */
    public View getRoot() {
        return root;
    }
}
