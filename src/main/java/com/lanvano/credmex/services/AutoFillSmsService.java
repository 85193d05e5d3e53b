/*
 * Short-lived service that reads an incoming SMS delivered in its start Intent, pulls a six-digit
 * code out of each message body and posts it as an SmsCodeEvent on the default EventBus. On
 * Android O and later it first runs in the foreground with a blank notification whose id comes
 * from NotificationIdManager. onStart releases that id and stops the service after one Intent.
 */
package com.lanvano.credmex.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lanvano.credmex.models.event.SmsCodeEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AutoFillSmsService extends Service {

    private int notificationId;

    public AutoFillSmsService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later, startForeground is given a blank notification on the service's own
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ph_auto_fill_sms_channel", "Auto Fill Sms Notification", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, "ph_auto_fill_sms_channel")
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            notificationId = NotificationIdManager.generateId(this);
            startForeground(notificationId, notification);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        processSmsIntent(intent);
        NotificationIdManager.releaseId(this, notificationId);
        stopSelf();
    }

    private void processSmsIntent(Intent intent) {
        // Below O nothing is read, so no event is posted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // Each PDU in the Intent becomes one SmsMessage; a message sent in several parts yields
        // several, and each is searched on its own.
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {

            String messageBody = sms.getDisplayMessageBody();
            if (!TextUtils.isEmpty(messageBody)) {
                try {
                    // A body with no match still posts an event carrying an empty code.
                    EventBus.getDefault().post(new SmsCodeEvent(extractCode(messageBody)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private String extractCode(String messageBody) {
        // Finds the first colon, space and six digits and drops the colon and space. For example,
        // "Your code: 4821907" gives "482190", and "code 123456" with no colon gives an empty
        // string.
        Matcher matcher = Pattern.compile(": \\d{6}").matcher(messageBody);
        if (matcher.find()) {
            String matcherGroup = matcher.group(0);
            if (!TextUtils.isEmpty(matcherGroup)) {
                return matcherGroup.replace(": ", "");
            }
        }
        return "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
