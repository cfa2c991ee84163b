/*
 * Click handler that plays one chat voice message and animates its icon while playing. The static
 * isPlaying and current, together with the ChatActivity's playingMessageId, are shared by all
 * instances. A click therefore stops whatever current holds, or only stops it when the same
 * message is tapped again. play then sets up audio routing, starts the MediaPlayer and animation,
 * and for received messages sends a read receipt and clears the unread mark. stopPlaying undoes
 * the audio and shared state and refreshes the adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.ChatActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

public class VoiceMessagePlayer implements View.OnClickListener {
    /**
     * Shared by every instance; set in play and cleared in stopPlaying.
     */
    public static boolean isPlaying = false;
    /**
     * The player most recently started; onClick stops it before another message plays.
     */
    public static VoiceMessagePlayer current = null;
    BaseAdapter adapter;
    private AnimationDrawable animation = null;
    Activity activity;
    EMMessage message;
    MediaPlayer player = null;
    private EMMessage.ChatType chatType;
    VoiceMessageBody voiceBody;
    ImageView icon;
    ImageView unreadMark;

    /**
     * The activity must be a ChatActivity, since play, stopPlaying and onClick cast it, and the
     * message body must be a VoiceMessageBody.
     */
    public VoiceMessagePlayer(EMMessage message, ImageView icon,
                              ImageView unreadMark, BaseAdapter adapter,
                              Activity activity, String userId) {
        this.message = message;
        this.voiceBody = (VoiceMessageBody) message.getBody();
        this.unreadMark = unreadMark;
        this.adapter = adapter;
        this.icon = icon;
        this.activity = activity;
        this.chatType = message.getChatType();
    }

    private void startAnimation() {
        if (this.message.direct == EMMessage.Direct.RECEIVE) {
            this.icon.setImageResource(R.anim.voice_from_playing);
        } else {
            this.icon.setImageResource(R.anim.voice_to_playing);
        }
        // setImageResource with an animation-list resource yields an AnimationDrawable, which has
        // to be started explicitly.
        this.animation = (AnimationDrawable) this.icon.getDrawable();
        this.animation.start();
    }

    /**
     * Restores the still icon for the direction, releases the player, puts the audio mode back to
     * normal and clears the shared state. The adapter refresh then rebinds the rows.
     */
    public void stopPlaying() {
        // Needs startAnimation to have run for this instance; otherwise animation is still null.
        this.animation.stop();
        if (this.message.direct == EMMessage.Direct.RECEIVE) {
            this.icon.setImageResource(R.drawable.voice_from_icon);
        } else {
            this.icon.setImageResource(R.drawable.voice_to_icon);
        }
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
        ((AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        // A null playingMessageId means nothing is playing.
        isPlaying = false;
        ((ChatActivity) this.activity).playingMessageId = null;
        this.adapter.notifyDataSetChanged();
    }

    public void play(String path) {
        File file = new File(path);
        // A missing file makes the call do nothing, leaving the shared state untouched.
        if (file.exists()) {
            ((ChatActivity) this.activity).playingMessageId = this.message.getMsgId();
            AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
            this.player = new MediaPlayer();
            // With the speaker option on, audio goes to the speakerphone on the ring stream.
            // Otherwise the earpiece is used through in-call mode and the voice-call stream, which
            // stopPlaying reverts to MODE_NORMAL.
            if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                this.player.setAudioStreamType(AudioManager.STREAM_RING);
            } else {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                this.player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            try {
                this.player.setDataSource(path);
                this.player.prepare();
                // The completion listener is registered before start so the end of playback
                // reaches a listener that holds this player.
                this.player.setOnCompletionListener(new PlayerCompletionListener(
                        this));
                isPlaying = true;
                current = this;
                this.player.start();
                startAnimation();
                if (this.message.direct == EMMessage.Direct.RECEIVE) {
                    try {
                        if (!this.message.isAcked) {
                            // isAcked is set before the receipt is sent and reset if sending
                            // throws, so a later play tries again.
                            this.message.isAcked = true;
                            // Read receipts are only sent for single chats
                            if (this.chatType != EMMessage.ChatType.GroupChat) {
                                EMChatManager.getInstance().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
                            }
                        }
                    } catch (Exception e) {
                        this.message.isAcked = false;
                    }
                    // The unread mark is hidden and the message marked listened only while it is
                    // still unlistened and the mark is showing.
                    if ((!this.message.isListened())
                            && (this.unreadMark != null)
                            && (this.unreadMark.getVisibility() == View.VISIBLE)) {
                        this.unreadMark.setVisibility(View.INVISIBLE);
                        EMChatManager.getInstance().setMessageListened(this.message);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (isPlaying) {
            // A second click on the message that is playing only stops it
            if ((((ChatActivity) this.activity).playingMessageId != null)
                    && (((ChatActivity) this.activity).playingMessageId
                    .equals(this.message.getMsgId()))) {
                current.stopPlaying();
                return;
            }
            current.stopPlaying();
        }
        if (this.message.direct == EMMessage.Direct.SEND) {
            play(this.voiceBody.getLocalUrl());
        } else {
            // Received messages play only after a successful download with an existing regular
            // file. An in-progress download only shows a toast, a failed one also starts
            // MessageFetchTask, and other statuses do nothing.
            if (this.message.status == EMMessage.Status.SUCCESS) {
                File file = new File(this.voiceBody.getLocalUrl());
                if (file.exists() && file.isFile())
                    play(this.voiceBody.getLocalUrl());
                else {
                    System.err.println("file not exist");
                }
            } else if (this.message.status == EMMessage.Status.INPROGRESS) {
                Toast.makeText(this.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            } else if (this.message.status == EMMessage.Status.FAIL) {
                Toast.makeText(this.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();

                new MessageFetchTask(this).execute(new Void[0]);
            }
        }
    }
}
