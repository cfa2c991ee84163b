// Stand-in for the chat SDK's voice recorder: records the microphone with android.media.MediaRecorder
// into an AMR file under the app's files ("voice/"), and while recording sends the handler a message
// every 100 ms whose what is the sound level 0..13.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {

    private final Handler handler;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private File file;

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                handler.sendEmptyMessage(Math.min(13, recorder.getMaxAmplitude() * 14 / 32768));
                handler.postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording a voice for the given chat; returns the file path, or null if it cannot start. */
    public String startRecording(Context context, String toChatId) {
        discardRecording();
        file = new File(new File(context.getFilesDir(), "voice"), toChatId + System.currentTimeMillis() + ".amr");
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            file.delete();
            file = null;
            return null;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.post(levelTask);
        return file.getAbsolutePath();
    }

    /** Stops and keeps the file; returns its length in whole seconds, or -1 when nothing was recorded. */
    public int stopRecording() {
        if (!recording) {
            return -1;
        }
        recording = false;
        handler.removeCallbacks(levelTask);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            file.delete();
            return -1;
        }
        release();
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /** Stops a recording in progress and deletes its file. */
    public void discardRecording() {
        if (recording) {
            recording = false;
            handler.removeCallbacks(levelTask);
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // a recorder stopped right after start has nothing to keep
            }
            release();
            file.delete();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** The file of the last recording. */
    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getVoiceFileName() {
        return file == null ? null : file.getName();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
