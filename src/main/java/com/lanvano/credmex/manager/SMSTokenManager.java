/*
 * Produces the app-specific SMS token that lets Android hand a matching incoming SMS to
 * AutoFillSmsService through a pending intent. An empty string means no token: either the server
 * config has the feature off, or the device is below Android 8.0.
 */
package com.lanvano.credmex.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsManager;

import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.services.AutoFillSmsService;

public class SMSTokenManager {

    public static String getSmsVerificationToken(CommonActivity commonActivity) {
        if (!commonActivity.userSession.getConfig().autoReadSmsVerificationCode) {
            //后台控制是否需要创建token
            return "";
        }
        return createAutoFillSmsToken(commonActivity);
    }

    private static String createAutoFillSmsToken(Context context) {
        String token = "";
        // createAppSpecificSmsToken and getForegroundService both need API 26, so older devices
        // keep the empty token.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, AutoFillSmsService.class);
            PendingIntent callbackIntent = PendingIntent.getForegroundService(context, 0, intent, 0);
            SmsManager smsManager = SmsManager.getDefault();
            token = smsManager.createAppSpecificSmsToken(callbackIntent);
        }
        return token;
    }

}
