// Stand-in for Zendesk Chat SDK v2 (zendesk.chat.PushData): one chat message from a push.
package zendesk.chat;

public class PushData {
    private final String author;
    private final String message;

    PushData(String author, String message) {
        this.author = author;
        this.message = message;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }
}
