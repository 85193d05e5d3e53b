package com.lanvano.credmex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.route.RouteCenter;
import com.lanvano.credmex.services.MessageReceiverService;

import org.junit.Test;
import org.robolectric.Robolectric;

import zendesk.messaging.MessagingActivity;

/** The online chat opens with the visitor's name and phone, or the logged-out placeholder. */
public class OnlineChatTest extends HomeSupport {

    @Test
    public void chatMessageOpensTheChatWithTheVisitor() throws Exception {
        String mobile = user(true);
        logIn(mobile).pause().stop().destroy();
        Robolectric.buildService(MessageReceiverService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("author", "Soporte").addData("message", "¿En qué te ayudamos?").build());
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Soporte", notification.extras.getString(Notification.EXTRA_TITLE));

        MainActivity home = open(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        String chat = chatText(nextStarted(home));
        assertTrue(chat, chat.contains("Nombre: Ana Gómez\nTeléfono: " + mobile));
    }

    @Test
    public void loggedOutVisitorGetsThePlaceholder() throws Exception {
        MainActivity home = open(MainActivity.class, MainActivity.IntentBuilder.create(app()).setRedirectUrl(RouteCenter.getChatUrl()).build());
        String chat = chatText(nextStarted(home));
        assertTrue(chat, chat.contains("Nombre: No Login Yoyo\nTeléfono: \n"));
    }

    private static String chatText(Intent intent) {
        assertEquals(MessagingActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = open(MessagingActivity.class, intent);
        return ((TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }
}
