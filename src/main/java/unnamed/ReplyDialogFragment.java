/*
 * Dialog fragment in which the signed-in user types a short message, picks a face and sends it
 * either as an assist message or as a reply. The factory methods store the target user id and the
 * mode in the arguments, and onCreate reads them back. onCreateDialog builds the views, and
 * onClick checks the face choice and the session before calling the matching SupervisionApi
 * method. Both callbacks hide the shared progress dialog and hand the body to handleResult, which
 * shows the outcome and notifies the listener.
 */
package unnamed;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyDialogFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Package-private so AssistCallback2 and ReplyCallback can dismiss it. It is created in
     * initView, so it exists only after onCreateDialog has run.
     */
    ProgressDialog progressDialog;

    private FaceGridAdapter adapter;
    private EditText inputEdit;
    private String userId;
    private GridView gridView;
    private DismissListener listener;
    private int type;

    /**
     * onCreate overwrites this default from the arguments; true selects assist mode and false
     * selects reply mode.
     */
    boolean isSendSupMsg = true;

    /**
     * Assist mode. No extra_type is stored, so getInt in onCreate falls back to 0.
     */
    public static ReplyDialogFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", userId);
        bundle.putBoolean("extra_is_send_sup_msg", true);
        ReplyDialogFragment dialog = new ReplyDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Reply mode; type chooses which direction sendReply uses.
     */
    public static ReplyDialogFragment newInstance(String userId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", userId);
        bundle.putBoolean("extra_is_send_sup_msg", false);
        bundle.putInt("extra_type", type);
        ReplyDialogFragment dialog = new ReplyDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Sends from the current user to userId with the user's token. Its callback also dismisses the
     * fragment.
     */
    private void sendAssist(User user, String content, int faceIndex) {
        new SupervisionApi(user.getToken()).sendSupervisionMsg(user.getUserId(), userId, content, 1, faceIndex,
                new AssistCallback2(this));
    }

    private void initView(View internalView) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.str_loading));
        inputEdit = (EditText) internalView.findViewById(R.id.content);
        inputEdit.setHint(isSendSupMsg ? R.string.send_assist_hint : R.string.str_reply_tips);
        inputEdit.addTextChangedListener(new TextLimitWatcher(20, inputEdit));
        Button sendBt = (Button) internalView.findViewById(R.id.send_btn);
        gridView = (GridView) internalView.findViewById(R.id.face_grid);
        // The adapter receives the mode, and its selected position later supplies the face index.
        adapter = new FaceGridAdapter(getContext(), isSendSupMsg);
        gridView.setAdapter(adapter);
        sendBt.setOnClickListener(this);
    }

    private void sendReply(User user, String content, int faceIndex) {
        SupervisionApi supervisionApi = new SupervisionApi(user.getToken());
        // A type other than 0 or 1 leaves both ids null, and the request is still sent.
        String fromUserId = null;
        String toUserId = null;
        // type 0: the current user replies to the other user; type 1: the other way round
        if (type == 0) {
            fromUserId = user.getUserId();
            toUserId = userId;
        } else if (type == 1) {
            fromUserId = userId;
            toUserId = user.getUserId();
        }
        supervisionApi.replySupervisionMsg(fromUserId, toUserId, content, type, faceIndex, new ReplyCallback(this));
    }

    /**
     * Both callbacks call this with the raw body. An empty body, a non-zero errCode (shown through
     * errMsg) and unparsable JSON each end in a toast. Only an errCode of 0 notifies the listener.
     */
    void handleResult(String body) {
        if (StringUtils.isEmpty(body)) {
            ToastUtils.show(getContext(), R.string.str_request_error);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(body);
                int errCode = jsonObject.getInt("errCode");
                if (errCode == 0) {
                    ToastUtils.show(getContext(), R.string.str_reply_success);
                    if (listener != null) {
                        listener.onConfirm();
                    }
                } else {
                    ToastUtils.show(getContext(), jsonObject.getString("errMsg"));
                }
            } catch (JSONException e) {
                ToastUtils.show(getContext(), R.string.str_server_error);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, so create the fragment through newInstance; without them
        // getArguments returns null here.
        userId = getArguments().getString("extra_user_id");
        isSendSupMsg = getArguments().getBoolean("extra_is_send_sup_msg");
        this.type = getArguments().getInt("extra_type");
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reply_content, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty text is allowed; only the face selection is checked.
        String content = inputEdit.getText().toString().trim();
        int faceIndex = adapter.getSelectedPosition();
        // -1 from the adapter means no face has been picked.
        if (faceIndex == -1) {
            ToastUtils.show(getContext(), R.string.str_select_face);
        } else {
            User user = SessionManager.getCurrentUser(getContext());
            if (user == null) {
                ToastUtils.show(getContext(), R.string.str_there_not_login_account);
            } else {
                progressDialog.show();
                if (isSendSupMsg) {
                    MobclickAgent.onEvent(getContext(), "me_assist_assist");
                    sendAssist(user, content, faceIndex);
                } else {
                    MobclickAgent.onEvent(getContext(), "me_assist_reply");
                    sendReply(user, content, faceIndex);
                }
            }
        }

    }

    /**
     * Runs whenever the fragment is destroyed, including after a success, so a listener may
     * receive onConfirm followed by onCancel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onCancel();
        }
    }

}
