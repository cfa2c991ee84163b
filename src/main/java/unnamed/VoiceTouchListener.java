/*
 * Touch listener for the hold-to-talk button that drives ChatActivity's VoiceRecorder through one
 * press. Down starts recording and takes the wake lock, move switches the hint, and up stops or
 * discards the recording and may send it. The recording flag lives in ChatActivity and tells up
 * whether there is anything to finish; end() undoes the visible and wake-lock state that down set,
 * on every exit.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.ChatActivity;

import com.easemob.util.VoiceRecorder;

/**
 * Hold to talk: pressing starts a voice recording (the screen stays awake, a playing voice stops),
 * sliding up out of the button marks it for cancelling, and lifting the finger sends it as a voice
 * message, or drops it when cancelled or shorter than a second.
 */
public class VoiceTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	public VoiceTouchListener(ChatActivity activity, Void unused) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		VoiceRecorder recorder = ChatActivity.getVoiceRecorder(activity);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!DateUtils2.isExternalStorageMounted()) {
				Toast.makeText(activity, R.string.sdcard_not_exists, Toast.LENGTH_SHORT).show();
				// Returning false on down means no further events of this gesture reach this
				// listener.
				return false;
			}
			v.setPressed(true);
			ChatActivity.getWakeLock(activity).acquire();
			if (VoiceMessagePlayer.isPlaying && VoiceMessagePlayer.current != null) {
				VoiceMessagePlayer.current.stopPlaying();
			}
			ChatActivity.getRecordingView(activity).setVisibility(View.VISIBLE);
			showHint(false);
			// The failure branch runs when setVoiceRecording, given whether startRecording
			// returned a non-null result, returns false. It then undoes the press at once.
			if (!ChatActivity.setVoiceRecording(activity,
					recorder.startRecording(activity, ChatActivity.getConversationId(activity)) != null)) {
				v.setPressed(false);
				end();
				Toast.makeText(activity, "录音失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Event coordinates are relative to the button, so a y below 0 means the finger is
			// above its top edge.
			showHint(event.getY() < 0);
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			end();
			if (ChatActivity.isVoiceRecording(activity)) {
				ChatActivity.setVoiceRecording(activity, false);
				if (event.getY() < 0) {
					recorder.discardRecording();
				} else {
					int length = recorder.stopRecording();
					// A length of 0 or less is not sent; it is only reported by the
					// short-recording toast.
					if (length > 0) {
						ChatActivity.sendVoiceFor(activity, recorder.getVoiceFilePath(),
								recorder.getVoiceFileName(), Integer.toString(length), false);
					} else {
						Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
					}
				}
			}
			return true;
		// Cancel and any other action clear the flag and discard whatever was recorded.
		default:
			v.setPressed(false);
			end();
			ChatActivity.setVoiceRecording(activity, false);
			recorder.discardRecording();
			return false;
		}
	}

	private void showHint(boolean cancel) {
		ChatActivity.getRecordingHint(activity).setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
		ChatActivity.getRecordingHint(activity).setBackgroundColor(cancel ? Color.RED : Color.TRANSPARENT);
	}

	private void end() {
		ChatActivity.getRecordingView(activity).setVisibility(View.INVISIBLE);
		// Guarded because end can run more than once per press, and releasing a wake lock that is
		// not held throws.
		if (ChatActivity.getWakeLock(activity).isHeld()) {
			ChatActivity.getWakeLock(activity).release();
		}
	}
}
