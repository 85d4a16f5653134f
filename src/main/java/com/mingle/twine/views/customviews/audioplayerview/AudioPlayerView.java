/*
 * Builds a row of play button, seek bar and time label in code and drives it from AudioPlayer
 * callbacks keyed by uri. setMediaInfo sets the uri and start position that the click and seek
 * handlers pass to the player. player() creates and owns a private player when none was given.
 * onAudioState repaints only for this view's uri, which lets one player serve many rows, and an
 * owned player is released when the view detaches.
 */
package com.mingle.twine.views.customviews.audioplayerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import app.media.AudioPlayer;

/**
 * Play/pause button, progress bar and time of one audio. It plays through the AudioPlayer it is
 * given (shared by a chat's rows) or its own.
 */
public class AudioPlayerView extends LinearLayout implements AudioPlayer.Listener {
    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    private AudioPlayer player;
    /**
     * True only for a player created by player(); only then does detaching release it.
     */
    private boolean ownPlayer;
    private String uri;
    /**
     * The position play starts from on every press.
     */
    private int startMs;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> onPlayButtonClick());
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek; progress set by onAudioState arrives with fromUser
                    // false and does not loop back into a seek.
                    player().seekTo(uri, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        timeText = new TextView(context);
        addView(playButton);
        // Zero width with weight 1 gives the seek bar all space left between button and time.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(timeText);
    }

    public void setAudioPlayer(AudioPlayer player) {
        this.player = player;
        ownPlayer = false;
    }

    /** The audio to play (path or URL) and where playback starts (ms). */
    public void setMediaInfo(String uri, int positionMs) {
        this.uri = uri;
        this.startMs = positionMs;
        // Shows the paused state before any callback: position 65000 with duration 0 shows 1:05.
        onAudioState(uri, false, positionMs, 0);
        // Registers this view for the callbacks about its uri.
        player().setListener(uri, this);
    }

    public void onPlayButtonClick() {
        if (player().isPlaying(uri)) {
            player().pause();
        } else {
            // Each press starts at startMs from setMediaInfo, not at the bar's current position.
            player().play(uri, startMs, this);
        }
    }

    @Override
    public void onAudioState(String uri, boolean playing, int positionMs, int durationMs) {
        // Callbacks for other uris on a shared player, and null uris, are ignored.
        if (uri == null || !uri.equals(this.uri)) {
            return;
        }
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // A floor of 1 keeps the bar valid while the duration is still 0.
        seekBar.setMax(Math.max(durationMs, 1));
        seekBar.setProgress(positionMs);
        // Playing shows elapsed time, paused with a known duration shows the total: paused at
        // 125000 ms shows 2:05, playing at 7000 ms shows 0:07.
        int seconds = (durationMs > 0 && !playing ? durationMs : positionMs) / 1000;
        // Locale.US keeps the digits ASCII whatever the device locale.
        timeText.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }

    private AudioPlayer player() {
        if (player == null) {
            player = new AudioPlayer();
            ownPlayer = true;
        }
        return player;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A shared player is left to its owner.
        if (ownPlayer && player != null) {
            player.release();
        }
    }
}
