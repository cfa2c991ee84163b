/*
 * Sets up process-wide services when the application starts and offers two helpers for incoming
 * chat messages. onCreate installs ForegroundMonitor, then the crash handler, the image loader and
 * the EMChat SDK. The chat SDK is initialised only in the process whose name equals the package
 * name, found by matching the current pid among the running app processes. Notification sound and
 * vibration come from preference keys, with a master switch that overrides both. The static
 * saveContact and getMessageSummary forward to private methods: one stores a one-to-one chat
 * partner as a Contact row, the other builds a notification prefix from JSON carried in message
 * attributes.
 */
package cn.eltetec.ranran.app;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Contact;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Iterator;

import unnamed.BaseApplication;
import unnamed.CrashHandler;
import unnamed.DatabaseHelper;
import unnamed.ForegroundMonitor;
import unnamed.GroupLabel;
import unnamed.JsonUtils;
import unnamed.NotificationClickListener;
import unnamed.NotificationTextProvider;
import unnamed.PrefUtils;
import unnamed.SessionManager;
import cn.eltetec.ranran.entity.User;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class MyApplication extends BaseApplication {

    /**
     * Returns the name of the running app process with the given pid, or null when none matches;
     * the first match ends the search.
     */
    private String getProcessName(int pid) {
        String processName = null;
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        Iterator i = am.getRunningAppProcesses().iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Builds the notification prefix for a message from JSON in its attributes: "userInfo" for
     * one-to-one chat and "labelInfo" for group chat. Returns "" when the attribute is missing or
     * names no user, or the chat type is neither.
     */
    private String buildMessageSummary(EMMessage message) {
        String summary = "";

        if (message.getChatType() == EMMessage.ChatType.Chat) {
            String userJson = message.getStringAttribute("userInfo", null);
            if (userJson != null) {
                User sender = JsonUtils.fromJson(userJson, User.class);
                if (sender != null) {
                    summary = "你的冉友 " + sender.getNickName();
                }
            }
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            String labelJson = message.getStringAttribute("labelInfo", null);
            // Logs the raw group JSON at error level for every group message.
            Log.e("MyApp", "groupJson = " + labelJson);
            if (labelJson != null) {
                GroupLabel group = JsonUtils.fromJson(labelJson, GroupLabel.class);
                summary = "你的" + group.getTitle() + "小组";
            }
        }

        return summary;
    }


    /**
     * These static forwarders give code outside this class access to the private saveChatContact
     * and buildMessageSummary through an application instance.
     */
    public static void saveContact(MyApplication application, EMMessage message) {
        application.saveChatContact(message);
    }

    public static String getMessageSummary(MyApplication application, EMMessage message) {
        return application.buildMessageSummary(message);
    }

    /**
     * Only the crash handler is set up here; onCreate calls this after ForegroundMonitor.install
     * and before the image loader and chat SDK.
     */
    private void initServices() {
        new CrashHandler().init(this);
    }

    /**
     * Stores the sender of a one-to-one message as a contact of the signed-in user, with type 2
     * and the current time as the last chat time. A group message, a missing signed-in user or a
     * message without "userInfo" leaves the table unchanged. Any exception, including a JSON parse
     * failure, is printed and swallowed, and the helper is closed in every case.
     */
    private void saveChatContact(EMMessage message) {

        if (message.getChatType() == EMMessage.ChatType.Chat) {
            User currentUser = SessionManager.getCurrentUser(getApplicationContext());

            if (currentUser != null) {
                DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
                try {
                    Contact contact = new Contact();
                    String userJson = message.getStringAttribute("userInfo", null);
                    // Returning from inside try still runs the finally block, so the helper is
                    // closed.
                    if (userJson == null) {
                        return;
                    }

                    User chatUser = JsonUtils.fromJson(userJson, User.class);
                    contact.setType(2);
                    contact.setLastChatTime(System.currentTimeMillis());
                    contact.setBelonguserid(currentUser.getUserId());
                    // contactId is the table's id, so a later message from the same sender
                    // replaces that row through createOrUpdate and refreshes its last chat time
                    // instead of adding a duplicate.
                    contact.setContactId(chatUser.getUserId());
                    contact.setUser(chatUser);
                    dbHelper.getContactDao().createOrUpdate(contact);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dbHelper.close();
                }

            }
        }
    }

    /**
     * If the pid lookup returns null, or the process is not the main one, the SDK is left
     * uninitialised in that process.
     */
    private void initEMChat() {
        String processName = getProcessName(android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = processName.equalsIgnoreCase(getPackageName());
            if (defaultProcess) {//判断进程名，保证只有主进程运行SDK初始化操作
                Log.d("DemoApplication",
                        "Initialize EMChat SDK");
                //主进程代码
                //SDK初始化
                EMChat.getInstance().init(this);
                EMChatOptions options = EMChatManager.getInstance().getChatOptions();
                //关闭加为好友需要对方同意
                options.setAcceptInvitationAlways(false);
                //开启通知
                options.setNotificationEnable(true);

                //音乐提示
                options.setNoticeBySound(PrefUtils.getBoolean(this, "notifyKeySound", true));
                //震动提示
                options.setNoticedByVibrate(PrefUtils.getBoolean(this, "notifyKeyVibrate", false));
                // With "notifyKeyAll" off, sound and vibrate are off whatever their own settings say.
                boolean enableAll = PrefUtils.getBoolean(this, "notifyKeyAll", true);

                if (!enableAll) {
                    options.setNoticeBySound(false);
                    options.setNoticedByVibrate(false);
                    options.setNotifyBySoundAndVibrate(false);
                }
                //不使用扬声器播放
                options.setUseSpeaker(false);

                //设置notification点击listener
                options.setOnNotificationClickListener(new NotificationClickListener(this));

                //自定义最近联系人、群聊信息、最近会话信息的在notification中的显示方式
                options.setNotifyText(new NotificationTextProvider(this));

                // The SDK is marked initialised only after all the options above are set.
                EMChat.getInstance().setAppInited();

                //关闭debug模式
                EMChat.getInstance().setDebugMode(false);

                EMChatManager.getInstance().getChatOptions().setShowNotificationInBackgroud(false);
            }
        }
    }

    /**
     * Configures the shared ImageLoader once. Decoded images are capped at 720×1080 and loaded by
     * two threads at priority 4, just below Java's normal 5, and LIFO order serves the most recent
     * request first. The memory cache holds weak references and keeps one size per image, and the
     * disk cache lives in the app's cache directory. By default images are cached in memory,
     * scaled exactly and decoded as RGB_565 (2 bytes per pixel), and failed or empty URIs show the
     * white background drawable.
     */
    public void initImageLoader() {
        File dir = StorageUtils.getCacheDirectory(getApplicationContext());

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCacheExtraOptions(720, 1080)
                .diskCacheExtraOptions(720, 1080, null)
                .threadPoolSize(2)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(4)
                .diskCache(new UnlimitedDiskCache(dir))
                .diskCacheSize(200 * 1024 * 1024)
                .diskCacheFileCount(1000)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnFail(R.drawable.ic_white_background)
                        .showImageForEmptyUri(R.drawable.ic_white_background).build())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * initImageLoader must finish before any screen asks ImageLoader to display an image, and the
     * library refuses display calls made before init.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundMonitor.install(this);
        initServices();
        initImageLoader();
        initEMChat();
        //禁止默认的页面统计方式
        MobclickAgent.openActivityDurationTrack(false);
    }
}
