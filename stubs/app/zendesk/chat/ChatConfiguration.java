// Stand-in for Zendesk Chat SDK v2 (zendesk.chat.ChatConfiguration): options of the chat screen.
package zendesk.chat;

public class ChatConfiguration {
    public final boolean transcriptEnabled;

    private ChatConfiguration(boolean transcriptEnabled) {
        this.transcriptEnabled = transcriptEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean transcriptEnabled = true;

        public Builder withTranscriptEnabled(boolean transcriptEnabled) {
            this.transcriptEnabled = transcriptEnabled;
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration(transcriptEnabled);
        }
    }
}
