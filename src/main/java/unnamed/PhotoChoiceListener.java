/*
 * Dialog click handler that turns the index of the chosen item into ChatActivity's camera or
 * gallery flow.
 */
package unnamed;

import android.content.DialogInterface;

import cn.eltetec.ranran.activity.ChatActivity;

/**
 * The "send image" choice: item 0 takes a photo with the camera, item 1 picks one from the
 * gallery.
 */
public class PhotoChoiceListener implements DialogInterface.OnClickListener {

	final ChatActivity activity;

	public PhotoChoiceListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every index other than 0 opens the gallery, so a list with more items would send all of
		// them there.
		if (which == 0) {
			activity.openCamera();
		} else {
			activity.openGallery();
		}
	}
}
