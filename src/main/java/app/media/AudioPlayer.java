package app.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one audio (a file path or URL) at a time, e.g. the voice messages of a chat: starting
 * another stops the current one. The listener of the playing audio hears its state every 200 ms.
 */
public class AudioPlayer {
    public interface Listener {
        void onAudioState(String uri, boolean playing, int positionMs, int durationMs);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            report();
            if (player != null && prepared && player.isPlaying()) {
                handler.postDelayed(this, 200);
            }
        }
    };
    private MediaPlayer player;
    private boolean prepared;
    private String uri;
    private Listener listener;

    /** Starts (or resumes) uri; a new audio starts at fromMs. */
    public void play(String uri, int fromMs, Listener listener) {
        if (uri == null) {
            return;
        }
        if (uri.equals(this.uri) && player != null) {
            this.listener = listener;
            if (prepared) {
                player.start();
                handler.post(tick);
            }
            return;
        }
        stop();
        this.uri = uri;
        this.listener = listener;
        player = new MediaPlayer();
        try {
            player.setDataSource(uri);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.seekTo(fromMs);
                mp.start();
                handler.post(tick);
            });
            player.setOnCompletionListener(mp -> stop());
            player.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        report();
    }

    public void seekTo(String uri, int positionMs) {
        if (isCurrent(uri) && prepared) {
            player.seekTo(positionMs);
        }
    }

    public boolean isPlaying(String uri) {
        return isCurrent(uri) && prepared && player.isPlaying();
    }

    /** Whether uri is the loaded audio (playing or paused). */
    public boolean isCurrent(String uri) {
        return uri != null && uri.equals(this.uri) && player != null;
    }

    /** A view showing uri takes over the state reports (rows are recycled). */
    public void setListener(String uri, Listener listener) {
        if (isCurrent(uri)) {
            this.listener = listener;
            report();
        }
    }

    /** Stops and frees the player; the listener hears "stopped at 0". */
    public void stop() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        if (listener != null && uri != null) {
            listener.onAudioState(uri, false, 0, 0);
        }
        uri = null;
        listener = null;
    }

    public void release() {
        stop();
    }

    private void report() {
        if (listener != null && player != null) {
            listener.onAudioState(uri, prepared && player.isPlaying(),
                    prepared ? player.getCurrentPosition() : 0, prepared ? player.getDuration() : 0);
        }
    }
}
