/*
 * Shows an update prompt built from a VersionInfo. newInstance must create the fragment so that
 * onCreateDialog finds "extra_update_info" in the arguments. The message picks one of two texts by
 * needUpdate and appends the update notes, and the buttons record the choice through the two
 * listeners.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.eltetec.ranran.R;

public class UpdateDialogFragment extends DialogFragment {
	private DownloadManager downloadManager;

	public static UpdateDialogFragment newInstance(VersionInfo info){
		UpdateDialogFragment fragment = new UpdateDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("extra_update_info", info);
		fragment.setArguments(args);
		return fragment;
	}

	public void openDownloadUrl(String url){
		// Without mounted external storage only a toast appears; otherwise the URL opens in
		// whatever activity handles ACTION_VIEW for it.
		if(!DateUtils2.isExternalStorageMounted()){
			ToastUtils.show(getActivity(), R.string.sdcard_unmounted);
		}else{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadManager = (DownloadManager) getActivity().getSystemService(Activity.DOWNLOAD_SERVICE); 
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		VersionInfo info = (VersionInfo) getArguments().getSerializable("extra_update_info");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// needUpdate 0 selects the ask text; any other value selects the forced text.
		String content = getString((info.getNeedUpdate() == 0 ? R.string.update_ask_text : R.string.update_ask_forece_text)) + "\n" + info.getUpdateInfo();
		builder.setTitle(R.string.update_ask_title)
		       .setMessage(content)
		       .setPositiveButton(R.string.update_ask_confirm, new UpdateConfirmListener(this, info))
		       .setNegativeButton(R.string.update_ask_cancel, new UpdateCancelListener(this));
		builder.create();
		return builder.create();
	}
}
