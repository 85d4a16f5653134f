package app.core;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/** ExoPlayer sources for media messages: a progressive source over a file or an http(s) URL. */
public final class MediaSourceFactory {
    private MediaSourceFactory() {
    }

    public static MediaSource createMediaSource(Context context, Uri uri) {
        return new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context))
                .createMediaSource(MediaItem.fromUri(uri));
    }
}
