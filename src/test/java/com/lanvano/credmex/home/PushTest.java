package com.lanvano.credmex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvano.backend.Backend;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.WebViewActivity;
import com.lanvano.credmex.services.MessageReceiverService;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The push token goes to the backend; a message becomes a notification whose tap opens home with its redirect. */
public class PushTest extends HomeSupport {

    @Test
    public void tokenIsSentAndAMessageOpensHomeWithItsRedirect() throws Exception {
        String mobile = user(false);
        logIn(mobile).pause().stop().destroy();
        MessageReceiverService service = Robolectric.buildService(MessageReceiverService.class).create().get();
        service.onNewToken("fcm-token-1");
        waitFor(() -> backOfficeText("user?mobileNumber=" + mobile).contains("\"fcmToken\":\"fcm-token-1\""));

        String page = backend.url() + "webview/message";
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Tu pago vence mañana")
                .addData("content", "Paga hoy y evita cargos").addData("redirectUrl", page).build());
        Notification notification = notifications().get(0);
        assertEquals("primary_channel", notification.getChannelId());
        assertNotNull(manager().getNotificationChannel("primary_channel"));
        assertEquals("Tu pago vence mañana", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Paga hoy y evita cargos", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        String id = tap.getStringExtra("push_notification_id");
        assertTrue(ids().contains(id));
        MainActivity home = open(MainActivity.class, tap);
        assertFalse(ids().contains(id));
        Intent opened = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
    }

    @Test
    public void aTokenTheServerFailedToTakeIsSentAgain() throws Exception {
        int port = URI.create(backend.url()).getPort();
        backend.stop();
        AtomicInteger refused = new AtomicInteger();
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        down.createContext("/", exchange -> {
            refused.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        MessageReceiverService service = Robolectric.buildService(MessageReceiverService.class).create().get();
        service.onNewToken("fcm-token-1");
        waitFor(() -> refused.get() > 0);
        down.stop(0);

        backend = Backend.start(port);
        String mobile = user(false);
        logIn(mobile).pause().stop().destroy();
        waitFor(() -> {
            service.onNewToken("fcm-token-1");
            return backOfficeText("user?mobileNumber=" + mobile).contains("\"fcmToken\":\"fcm-token-1\"");
        });
    }

    @Test
    public void messagesWithoutTextGetTheAppsWordsAndAppsFlyersAreDropped() throws Exception {
        MessageReceiverService service = Robolectric.buildService(MessageReceiverService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("af-uinstall-tracking", "true").build());
        assertTrue(notifications().isEmpty());
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("content", "Revisa tu cuenta").build());
        Notification notification = notifications().get(0);
        assertEquals(app().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Aviso").build());
        assertEquals(2, notifications().size());
        assertTrue(notifications().stream().anyMatch(n -> "Tienes un mensaje nuevo".equals(n.extras.getString(Notification.EXTRA_TEXT))));
    }

    private static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    private static String ids() {
        return SharedPreferenceUtils.getString(app(), "notification_id_list", "[]");
    }

    private static String backOfficeText(String path) {
        try {
            return backOffice(path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
