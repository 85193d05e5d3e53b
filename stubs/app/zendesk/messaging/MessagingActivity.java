// Stand-in for Zendesk Messaging (zendesk.messaging.MessagingActivity): a plain chat screen showing the visitor's name and phone from the Chat stand-in; no agent answers.
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import zendesk.chat.Chat;
import zendesk.chat.VisitorInfo;

public class MessagingActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisitorInfo visitor = Chat.INSTANCE.providers().profileProvider().getVisitorInfo();
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("Chat en línea\n\nNombre: " + (visitor == null ? "" : visitor.getName())
                + "\nTeléfono: " + (visitor == null || visitor.getPhoneNumber() == null ? "" : visitor.getPhoneNumber())
                + "\n\nNo hay agentes disponibles en este momento.");
        setContentView(text);
    }

    public static class Builder {
        public Builder withEngines(Object... engines) {
            return this;
        }

        public void show(Context context, Object... configurations) {
            Intent intent = new Intent(context, MessagingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
