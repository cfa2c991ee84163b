/*
 * When playback finishes, releases the VoiceMessagePlayer's MediaPlayer, clears its reference to
 * it and then calls stopPlaying.
 */
package unnamed;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener{

	final VoiceMessagePlayer voicePlayer;

	PlayerCompletionListener(VoiceMessagePlayer voiceMessagePlayer) {
		voicePlayer = voiceMessagePlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		voicePlayer.player.release();
		voicePlayer.player = null;
		voicePlayer.stopPlaying();
	}
}
