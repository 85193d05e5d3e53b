// Stand-in for Zendesk Chat SDK v2 (zendesk.chat.ChatEngine): the chat engine handed to the messaging screen.
package zendesk.chat;

public class ChatEngine {
    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
