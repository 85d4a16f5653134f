package syrevan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import util.FileNames;
import util.StorageDirs;

import dates.DateUtils;

import java.io.File;
import java.util.ArrayList;

import com.innovate.IranCupid.R;

/**
 * نوار ورودی با دکمه‌ی استیکر و ضبط پیام صوتی
 */
public class SyreVanBar extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Receives finished recordings and sticker clicks. While this is null, sendRecording does
     * nothing and the file stays on disk.
     */
    private RecordingCallback callback;

    public interface RecordingCallback {
        /**
         * payam soti
         * @param time modat zabt be milisaniye
         */
        void onRecordingFinished(String audioPath, int time, boolean sendWithShortcut);
        void onStickerClick(View view);
    }

    /**
     * These are instance fields, not static constants. STATE_PAUSED is set only by pausePlayback.
     */
    public final int STATE_IDLE = 0;
    public final int STATE_RECORDING = 1;
    public final int STATE_STOPPED = 2;
    public final int STATE_PAUSED = 3;

    private ImageView micButton;
    private ImageView stickerButton;
    private TextView timerText;

    private ViewGroup stickerContainer;
    private ImageView toggleButton;



    private int tabIndex;

    private String audioPath;


    private MediaRecorder recorder;
    private MediaPlayer player;
    private int elapsedMs;

    /**
     * Stays at Integer.MAX_VALUE unless newInstance supplies a limit through the arguments.
     */
    private int maxDurationSec = Integer.MAX_VALUE;  // حداکثر زمان ضبط صدا به ثانیه

    private int recordState = STATE_IDLE;


    private int highlightColor;

    public SyreVanBar() {
    }

    public static SyreVanBar newInstance(int maxDurationSec) {

        SyreVanBar fragment = new SyreVanBar();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate.
        bundle.putInt("max_audio_duration", maxDurationSec);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Recording needs the microphone, and before Q the WRITE external storage permission. From Q
     * onward the app's own folder needs none; requestAudioPermissions picks the same ones.
     */
    private boolean hasAudioPermission() {
        if (getContext() == null)
            return false;
        String writePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                null : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && (writePermission == null || ContextCompat.checkSelfPermission(getContext(), writePermission) == PackageManager.PERMISSION_GRANTED);
    }

    // تنظیم فایل صوتی و شروع ضبط
    private void startRecording() {
        try {
            // The state is set before anything can throw, so the catch can return it to
            // STATE_IDLE.
            recordState = STATE_RECORDING;
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, output file, encoder, prepare,
            // start. Moving a setter past prepare throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // The path is kept so a cancelled recording can be deleted or a finished one handed to
            // the callback.
            audioPath = StorageDirs.getDirectory(getContext()) + File.separator + FileNames.newName() + ".m4a";

            recorder.setOutputFile(audioPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // MediaRecorder takes milliseconds, so 60 s becomes 60000.
            recorder.setMaxDuration(maxDurationSec * 1000);
            recorder.prepare();
            recorder.start();

            elapsedMs = 0;
            timerText.setVisibility(View.VISIBLE);

            scheduleTimerUpdate();

            setRecordingUi(true);

        } catch (Exception e) {
            // Back to idle, so a later ACTION_UP neither sends nor deletes anything. The recorder is
            // released so it does not hold the microphone.
            recordState = STATE_IDLE;
            releaseRecorder();
            setRecordingUi(false);
            e.printStackTrace();
        }
    }


    private void stopRecording() {
        try {
            // Leaving STATE_RECORDING here is what ends the timer loop at its next tick.
            recordState = STATE_STOPPED;
            setRecordingUi(false);
            if (recorder != null) {
                // stop() throws a RuntimeException when called too soon after start. The catch
                // absorbs it; the finally releases the recorder either way.
                recorder.stop();
                recorder.reset();
            }

        } catch (Exception e) {
            // The file was not finalised, so it is deleted and not sent.
            deleteAudioFile();
            audioPath = null;
            e.printStackTrace();
        } finally {
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void pausePlayback() {
        recordState = STATE_PAUSED;
        try {
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each tick reposts updateTimer 100 ms later while recording and under the limit. With a 60 s
     * limit that is 600 ticks. At the limit it shows a toast, stops and sends the recording.
     */
    private void scheduleTimerUpdate() {
        if (recordState == STATE_RECORDING && elapsedMs / 1000 < maxDurationSec) {
            new Handler().postDelayed(this::updateTimer, 100);
        } else if (elapsedMs / 1000 >= maxDurationSec && getActivity() != null && !getActivity().isFinishing()) {
            // Minutes with their fraction, so 90 s displays as 1.5.
            Toast.makeText(
                    getActivity().getApplicationContext(),
                    getActivity().getString(R.string.max_recording_duration, maxDurationSec / 60f),
                    Toast.LENGTH_SHORT).show();
            stopRecording();
            sendRecording();
        }
    }

    private void updateTimer() {
        // A tick posted before stopRecording lands here and ends the loop.
        if (recordState != STATE_RECORDING)
            return;
        // Elapsed time counts ticks, not the clock. Ten ticks make 1000 ms.
        elapsedMs += 100;
        timerText.setText(DateUtils.formatSeconds(elapsedMs) + " s");
        scheduleTimerUpdate();
    }



    private void setRecordingUi(boolean isRecording) {
        // INVISIBLE rather than GONE keeps the layout from shifting.
        timerText.setVisibility(isRecording  ? View.VISIBLE : View.INVISIBLE);
        if (isRecording) {
            micButton.setVisibility(View.VISIBLE);
        } else {
            timerText.setText("");
            micButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.InputBarDialog);
        if (getArguments() != null) {
            this.maxDurationSec = getArguments().getInt("max_audio_duration", maxDurationSec);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_input_bar, container, false);

        bindViews(view);

        resolveHighlightColor();
        bindClickListeners();
        setupTouchListener();

        setRecordingUi(false);

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        Handler hndl = new Handler();
        Runnable runnable = this::startOrRequestRecording;

        // Recording starts only after the sticker button is held for 1000 ms. Lifting the finger
        // earlier cancels the pending start.
        stickerButton.setOnTouchListener((view, event) -> onTouchMic(hndl, runnable, view, event));
    }

    private void startOrRequestRecording() {
        if (hasAudioPermission()) {
            startRecording();
        } else {
            requestAudioPermissions();
        }
    }

    /**
     * Returning true consumes every event; a short tap (no recording) is passed on as the sticker
     * button's click.
     */
    private boolean onTouchMic(Handler hndl, Runnable runnable, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hndl.postDelayed(runnable, 1000);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging over the mic button marks the recording for deletion.
            if (isTouchInsideMic(event)) {
                timerText.setTextColor(Color.RED);
                micButton.setImageResource(R.drawable.ic_delete_selected);
            } else {
                micButton.setImageResource(R.drawable.ic_delete_normal);
                timerText.setTextColor(Color.BLACK);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            hndl.removeCallbacks(runnable);
            // Only a running recording is sent or deleted, after the recorder has finalised the
            // file. Release over the mic deletes it, and release elsewhere sends it.
            if (recordState == STATE_RECORDING) {
                stopRecording();
                if (isTouchInsideMic(event)) {
                    deleteAudioFile();
                    setRecordingUi(false);
                } else {
                    setRecordingUi(false);
                    sendRecording();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 1000) {
                view.performClick();
            } else {
                // A null recorder is skipped.
                stopRecording();
            }
        }
        return true;
    }

    private boolean isTouchInsideMic(MotionEvent event) {
        int[] micButtonLocation = new int[2];
        micButton.getLocationOnScreen(micButtonLocation);
        // The box is square, using the width for both axes. Raw coordinates are compared with the
        // on-screen location.
        int micRadius = micButton.getWidth();
        return event.getRawX() > micButtonLocation[0] && event.getRawX() < micButtonLocation[0] + micRadius &&
                event.getRawY() > micButtonLocation[1] && event.getRawY() < micButtonLocation[1] + micRadius;
    }

    private void deleteAudioFile() {
        if (!TextUtils.isEmpty(audioPath)) {
            File audioFile = new File(audioPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }
    }

    private void sendRecording() {
        if (callback != null && !TextUtils.isEmpty(audioPath)) {
            // elapsedMs is in milliseconds, as the callback expects. The toggle's selected state
            // becomes sendWithShortcut.
            callback.onRecordingFinished(audioPath, elapsedMs, toggleButton.isSelected());
            Log.d("SyreVanBar", "audioPath : " + audioPath);
            // Clearing the path stops a second call from sending the same file again.
            audioPath = null;
        }
    }

    private void requestAudioPermissions() {
        if (getContext() != null) {
            String writePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                    null : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ArrayList<String> permissionToRequest = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionToRequest.add(Manifest.permission.RECORD_AUDIO);
            }
            if (writePermission != null && ContextCompat.checkSelfPermission(getContext(), writePermission) != PackageManager.PERMISSION_GRANTED) {
                permissionToRequest.add(writePermission);
            }
            if (permissionToRequest.size() > 0) {
                // Only the permissions still missing are requested, under request code 1001.
                requestPermissions(permissionToRequest.toArray(new String[permissionToRequest.size()]), 1001);
            }
        }
    }

    private void resolveHighlightColor() {
        if (getContext() != null) {
            highlightColor = ContextCompat.getColor(getContext(), R.color.highlight);
        }
    }

    private void bindViews(View view) {
        micButton = view.findViewById(R.id.mic_button);
        stickerButton = view.findViewById(R.id.sticker_button);
        timerText = view.findViewById(R.id.timer_text);
        stickerContainer = view.findViewById(R.id.sticker_container);
        toggleButton = view.findViewById(R.id.toggle_button);
    }

    private void bindClickListeners() {
        micButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        stickerContainer.setOnClickListener(this);
    }

    public void scheduleCallbackClick() {
        if (getActivity() == null)
            return;
        // The click reaches the callback 300 ms later, and only while attached to an activity.
        new Handler().postDelayed(this::notifyCallbackClick, 300);
    }

    private void notifyCallbackClick() {
        if (callback != null)
            callback.onStickerClick(toggleButton);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recordState == STATE_PAUSED) {
            pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recording still running when the bar closes is stopped, which releases the microphone,
        // and its unsent file is deleted.
        if (recordState == STATE_RECORDING) {
            stopRecording();
            deleteAudioFile();
        }
    }



    // method public

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setCallback(RecordingCallback callback) {
        this.callback = callback;
    }

    public void setStickerSelected(boolean selected) {
        if (toggleButton != null && stickerContainer != null) {
            // Hiding clears the toggle, but showing leaves its state as it was.
            if (!selected) {
                toggleButton.setSelected(false);
            }
            stickerContainer.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == stickerButton) {
            scheduleCallbackClick();
        } else if (v == stickerContainer) {
            // Tapping the container flips the toggle that sendRecording reads.
            toggleButton.setSelected(!toggleButton.isSelected());
        }
    }
}
