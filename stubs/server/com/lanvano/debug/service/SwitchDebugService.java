// Stand-in for the debug tool's switch service: started by the app with its scaffold screen; started again with
// ACTION_OPEN_SCAFFOLD (the tool's floating button), it opens that screen.
package com.lanvano.debug.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class SwitchDebugService extends Service {
    public static final String ACTION_OPEN_SCAFFOLD = "com.lanvano.debug.OPEN_SCAFFOLD";
    private static Class<?> scaffoldActivity;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel("debug_tool", "Debug", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "debug_tool").setContentTitle("Debug").build());
        }
        if (intent != null && intent.getSerializableExtra("scaffoldActivity") != null) {
            scaffoldActivity = (Class<?>) intent.getSerializableExtra("scaffoldActivity");
        }
        if (intent != null && ACTION_OPEN_SCAFFOLD.equals(intent.getAction()) && scaffoldActivity != null
                && Activity.class.isAssignableFrom(scaffoldActivity)) {
            startActivity(new Intent(this, scaffoldActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
