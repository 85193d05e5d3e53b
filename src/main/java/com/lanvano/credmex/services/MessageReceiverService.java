/*
 * Firebase messaging service. It passes each new push token to AppsFlyer, the token manager and
 * the Zendesk chat push provider, and turns incoming data messages into notifications on
 * primary_channel. A message with its own title or content is shown as it is. One with neither is
 * treated as a chat push: the chat author becomes the title and the notification points at the
 * chat route. Each notification takes an id from NotificationIdManager that also serves as the
 * PendingIntent request code, and the id is released again if nothing is posted.
 */
package com.lanvano.credmex.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.manager.CachePushManager;
import com.lanvano.credmex.route.RouteCenter;

import dagger.android.AndroidInjection;

import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import zendesk.chat.Chat;
import zendesk.chat.PushData;
import zendesk.chat.PushNotificationsProvider;

public class MessageReceiverService extends FirebaseMessagingService {

    @Inject IFireBaseIDToken tokenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs here, so tokenManager is set before any token or message callback.
        AndroidInjection.inject(this);
    }

    @Override
    public void onNewToken(String pendingToken) {
        super.onNewToken(pendingToken);
        // 为appsflyer设置firebase token
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), pendingToken);

        // tokenManager is null when injection supplied no manager; the other two receivers still
        // get the token.
        if (tokenManager != null) {
            tokenManager.updateToken(pendingToken);
        }

        PushNotificationsProvider pushNotificationsProvider = Chat.INSTANCE.providers().pushNotificationsProvider();
        if (pushNotificationsProvider != null) {
            pushNotificationsProvider.registerPushToken(pendingToken);
        }

    }

    // 收到消息时回调
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Context context = this;
        Map<String, String> data = remoteMessage.getData();
        // The string form of the whole data map is cached before any filtering, so messages that
        // are later ignored are cached too.
        CachePushManager.addPushMessage(String.valueOf(data));
        handleMessageData(context, data);

    }


    private void handleMessageData(Context context, Map<String, String> data) {
        // Empty or missing data, or a null context, posts nothing.
        if (data != null && !data.isEmpty() && context != null) {
            // af 会发一些自己的uinstall固定值过来 这里直接处理
            if (data.containsKey("af-uinstall-tracking")) {
                return;
            }
            String title = data.get("title");
            String content = data.get("content");
            // With neither title nor content, the message goes to the chat provider; no provider,
            // or a null PushData, means it is dropped.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                PushNotificationsProvider pushNotificationsProvider = Chat.INSTANCE.providers().pushNotificationsProvider();
                if (pushNotificationsProvider == null) {
                    return;
                }
                PushData pushData = pushNotificationsProvider.processPushNotification(data);
                if (pushData == null) {
                    return;
                }
                title = pushData.getAuthor();
                content = pushData.getMessage();
                // The chat URL is set as redirectUrl, so tapping the notification takes the
                // openapp route to chat.
                data.put("redirectUrl", RouteCenter.getChatUrl());
            }

            // Missing fields fall back to string resources: the app name for the title and a
            // generic new-message text for the body.
            if (TextUtils.isEmpty(title)) {
                title = context.getResources().getString(R.string.app_name);
            }

            if (TextUtils.isEmpty(content)) {
                content = context.getResources().getString(R.string.new_message);
            }

            int notificationId = NotificationIdManager.generateId(context);

            // The notification id doubles as the request code so each notification keeps its own
            // PendingIntent. With one shared code, FLAG_UPDATE_CURRENT would replace the extras of
            // the earlier notification.
            PendingIntent pendingIntent = buildContentIntent(context, notificationId, data);
            Notification notification = buildNotification(context, title, content, pendingIntent);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null || notification == null) {
                // Releasing the id here returns it to the pool when nothing was posted.
                NotificationIdManager.releaseId(context, notificationId);
                return;
            }
            manager.notify(notificationId, notification);
        }
    }

    private PendingIntent buildContentIntent(Context context, int notificationId, Map<String, String> data) {
        // Building the intent also posts a refresh Message on EventBus, before the notification is
        // shown.
        postRefreshEvent();
        Intent intent = MainActivity.IntentBuilder.create(context).setPushNotificationId(notificationId).setRedirectUrl(data.get("redirectUrl")).build();
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void postRefreshEvent() {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = 0;
        EventBus.getDefault().post(msg);
    }

    private Notification buildNotification(Context context, String contentTitle, String contentText, PendingIntent pendingIntent) {
        // primary_channel must exist on O and later, and NotificationChannelHelp.createChannel
        // creates it. Grouping by package name stacks these notifications, and auto-cancel removes
        // one when it is tapped.
        return new NotificationCompat.Builder(context, "primary_channel").setSmallIcon(R.mipmap.ic_launcher).setContentTitle(contentTitle).setContentText(contentText)
                .setGroup(context.getPackageName()).setAutoCancel(true).setContentIntent(pendingIntent).build();
    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }
}
