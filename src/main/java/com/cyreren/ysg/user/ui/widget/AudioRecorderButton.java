/*
 * Records an AMR-NB voice clip from the microphone into the app cache while the button is held. A
 * long press starts a MediaRecorder, and the next up or cancel touch stops it and reports the
 * clip's length and path. The recorder field is the state shared between the two: when it is null,
 * no recording is under way. A failed start, a finished recording, or a detach all leave it null.
 * Clips shorter than one second, or whose stop fails, are not reported.
 */
package com.cyreren.ysg.user.ui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/** Hold to talk: a long press starts recording a voice message, releasing the finger ends it. */
public class AudioRecorderButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public interface OnLongClickMyListener {
        void onLongClick();
    }

    private AudioFinishRecorderListener finishListener;
    private OnLongClickMyListener longClickListener;
    private MediaRecorder recorder;
    private String filePath;
    /**
     * elapsedRealtime at the moment recording began, used to compute the duration.
     */
    private long startTime;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning true consumes the long press, so no ordinary click follows it.
        setOnLongClickListener(v -> {
            startRecording();
            return true;
        });
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        finishListener = listener;
    }

    /** Told when recording starts, e.g. to pause a voice message that is playing. */
    public void setOnLongClickMyListener(OnLongClickMyListener listener) {
        longClickListener = listener;
    }

    private void startRecording() {
        // The listener is told first, before the recorder opens.
        if (longClickListener != null) {
            longClickListener.onLongClick();
        }
        // Each recording gets a new file named by the current time in milliseconds, so earlier
        // clips are not overwritten.
        filePath = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        // The setters run in the order MediaRecorder requires: source, format, encoder, file, then
        // prepare and start. Any failure releases the recorder and leaves it null, so the up event
        // reports nothing.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Acts only while a recording is open; a plain touch without a long press just falls
        // through.
        if (recorder != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Duration in seconds: holding for 2350 ms gives 2.35.
            float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop throws when no valid audio was captured, and a duration of zero then keeps
                // the clip from being reported.
                seconds = 0;
            }
            recorder.release();
            recorder = null;
            // Clips under one second are discarded: 0.8 s reports nothing, while 1.0 s is
            // reported.
            if (finishListener != null && seconds >= 1) {
                finishListener.onFinish(seconds, filePath);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops and frees a recording that is still open when the view leaves the window, without
        // reporting it.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing usable was recorded
            }
            recorder.release();
            recorder = null;
        }
        super.onDetachedFromWindow();
    }
}
