/*
 * Runs EMChatManager.asyncFetchMessage for the VoiceMessagePlayer's message on a background
 * thread, then, on the main thread, tells the player's adapter to redraw the list.
 */
package unnamed;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class MessageFetchTask extends AsyncTask<Void, Void, Void>{

	final VoiceMessagePlayer voicePlayer;

	MessageFetchTask(VoiceMessagePlayer voiceMessagePlayer) {
		voicePlayer = voiceMessagePlayer;
	}


	@Override
	protected Void doInBackground(Void... params) {
		EMChatManager.getInstance().asyncFetchMessage(voicePlayer.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		voicePlayer.adapter.notifyDataSetChanged();
	}

}
