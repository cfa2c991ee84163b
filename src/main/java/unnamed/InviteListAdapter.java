/*
 * Lists invitation candidates, each with an avatar, a name and an invite button that asks
 * SupervisionApi to invite that user as a supervisor. A tap shows LoadingDialog until the request
 * answers. handleInviteResult then parses the JSON reply and, on errCode 0, passes the invitation
 * to the Handler given at construction. The session user is read once in the constructor to decide
 * which rows show the button, and again at tap time for the token.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cn.eltetec.ranran.entity.User;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class InviteListAdapter extends ObjectListAdapter<Invitation> {
    Context context;
    private LayoutInflater inflater;
    /**
     * Avatars use default_background while loading, on failure and for empty URLs, and are cached
     * both in memory and on disk.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_background)
            .showImageOnLoading(R.drawable.default_background)
            .showImageOnFail(R.drawable.default_background)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    LoadingDialog loadingDialog;
    private User currentUser;
    private Handler handler;

    public InviteListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context);
        // Captured once: logging in or out later does not change which rows show the invite button
        // until a new adapter is made.
        currentUser = SessionManager.getCurrentUser(context);
    }

    /**
     * An empty response is treated as a network error. Otherwise errCode 0 means success and any
     * other code shows the server's errMsg. A body that is not JSON, or that lacks these keys,
     * shows json_error.
     */
    private void handleInviteResult(Invitation invitation, String response) {
        if (StringUtils.isEmpty(response)) {
            Toast.makeText(context, R.string.network_error_retry, Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                int errCode = jsonObject.getInt("errCode");
                if (errCode == 0) {
                    Toast.makeText(context, R.string.invite_sucess, Toast.LENGTH_SHORT).show();
                    // The invitation travels as message.obj, so the handler decides how to update
                    // the list; the invitation itself is not changed here.
                    Message message = Message.obtain();
                    message.obj = invitation;
                    handler.sendMessage(message);
                } else {
                    String errMsg = jsonObject.getString("errMsg");
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(context, R.string.json_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View createView(int position, View convertView) {

        final InviteViewHolder holder;
        if (convertView == null) {
            holder = new InviteViewHolder(this);
            convertView = inflater.inflate(R.layout.invitation_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.inviteAvatarImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.inviteNameText);
            holder.inviteButton = (ImageView) convertView.findViewById(R.id.inviteButton);
            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }

        final Invitation invitation = items.get(position);
        // Concatenating with an empty string turns a null nickname into the text null instead of
        // failing.
        holder.nameText.setText("" + invitation.getUserInfo().getNickName());

        holder.avatar.setImageResource(R.drawable.ic_action_user);
        ImageLoader.getInstance().displayImage(
                invitation.getUserInfo().getPhotoUrl(),
                holder.avatar, imageOptions
        );

        // The button is hidden when nobody was logged in at construction, or when the session user
        // id equals the invitation's id.
        if (currentUser == null || currentUser.getUserId().equals(invitation.getId())) {
            holder.inviteButton.setVisibility(View.GONE);
        } else {
            holder.inviteButton.setImageResource(
                    invitation.getIsSupervise() == 1 ? R.drawable.detail_assisted : R.drawable.detail_invite
            );
            holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an already-supervised row do nothing.
                    if (invitation.getIsSupervise() != 1) {
                        MobclickAgent.onEvent(context, "me_assist_invite");
                        User user = SessionManager.getCurrentUser(context);
                        SupervisionApi supervisionApi = new SupervisionApi(user.getToken());
                        // Shown before the request and dismissed in both callbacks, so both
                        // success and failure close it.
                        loadingDialog.show();
                        supervisionApi.inviteSupervision(user.getUserId(), invitation.getUserInfo().getUserId(), new HttpCallback() {
                            @Override
                            public void onFailure(IOException e) {
                                loadingDialog.dismiss();
                                Toast.makeText(context, R.string.network_failure, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(String response) {
                                loadingDialog.dismiss();
                                handleInviteResult(invitation, response);
                            }
                        });
                    }
                }
            });
        }
        return convertView;
    }
}
