// Stand-in for Zendesk Chat SDK v2 (zendesk.chat.PushNotificationsProvider): a chat push is a data message with "message" (and "author").
package zendesk.chat;

import java.util.Map;

public class PushNotificationsProvider {
    private String pushToken;

    public void registerPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public PushData processPushNotification(Map<String, String> data) {
        String message = data.get("message");
        return message == null ? null : new PushData(data.get("author"), message);
    }
}
