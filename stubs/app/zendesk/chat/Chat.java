// Stand-in for Zendesk Chat SDK v2 (zendesk.chat.Chat): keeps the account key, the visitor and the push token in memory; no chat service is reached.
package zendesk.chat;

import android.content.Context;

public enum Chat {
    INSTANCE;

    private final Providers providers = new Providers();
    private String accountKey;

    public void init(Context context, String accountKey) {
        this.accountKey = accountKey;
    }

    public Providers providers() {
        return providers;
    }

    public static class Providers {
        private final ProfileProvider profileProvider = new ProfileProvider();
        private final ChatProvider chatProvider = new ChatProvider();
        private final PushNotificationsProvider pushNotificationsProvider = new PushNotificationsProvider();

        public ProfileProvider profileProvider() {
            return profileProvider;
        }

        public ChatProvider chatProvider() {
            return chatProvider;
        }

        public PushNotificationsProvider pushNotificationsProvider() {
            return pushNotificationsProvider;
        }
    }

    public static class ProfileProvider {
        private VisitorInfo visitorInfo;

        public void setVisitorInfo(VisitorInfo visitorInfo, Object callback) {
            this.visitorInfo = visitorInfo;
        }

        public VisitorInfo getVisitorInfo() {
            return visitorInfo;
        }
    }

    public static class ChatProvider {
        /** No chat session is kept, so there is nothing to close. */
        public void endChat(Object callback) {
        }
    }
}
