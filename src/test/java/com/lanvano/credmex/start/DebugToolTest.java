package com.lanvano.credmex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.DevConfig;
import com.lanvano.credmex.R;
import com.lanvano.credmex.ServerApiConfig;
import com.lanvano.credmex.activity.ECScaffoldActivity;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.RepayBankCardListActivity;
import com.lanvano.credmex.services.MessageReceiverService;
import com.lanvano.debug.HttpRecentLog;
import com.lanvano.debug.PushMessageLog;
import com.lanvano.debug.service.SwitchDebugService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The debug tool's environment switches servers, its logs record, its service opens the scaffold screen. */
public class DebugToolTest extends AppTestCase {

    @Test
    public void toolSwitchesServersLogsAndOpensTheScaffold() throws Exception {
        // the service DevConfig started at app start opens the scaffold, whose rows open their screens
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(SwitchDebugService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SwitchDebugService.class, started).create().startCommand(0, 1);
        Robolectric.buildService(SwitchDebugService.class, new Intent(SwitchDebugService.ACTION_OPEN_SCAFFOLD)).create().startCommand(0, 2);
        Intent scaffold = shadowOf(app()).getNextStartedActivity();
        assertEquals(ECScaffoldActivity.class.getName(), scaffold.getComponent().getClassName());
        ECScaffoldActivity tool = open(ECScaffoldActivity.class, scaffold);
        RecyclerView rows = tool.findViewById(R.id.rv_activities);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 2000);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(RepayBankCardListActivity.class.getName(), nextStarted(tool).getComponent().getClassName());

        // the HTTP log records the app's requests
        open(MainActivity.class, null);
        waitFor(() -> HttpRecentLog.shareInstance().entries.stream().anyMatch(e -> e.contains("api/home/getHomeInfo")));

        // the push log records the messages that arrive
        MessageReceiverService service = Robolectric.buildService(MessageReceiverService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Aviso").addData("content", "Pago recibido").build());
        assertTrue(PushMessageLog.getInstance().messages.stream().anyMatch(m -> m.contains("Pago recibido")));

        // a new environment from the tool switches the servers, and listeners are told
        boolean[] told = new boolean[1];
        DevConfig.SwitchServerListener listener = () -> told[0] = true;
        DevConfig.addSwitchServerListener(listener);
        Map<String, String> env = new HashMap<>();
        env.put("apiServer", "http://127.0.0.1:1/");
        env.put("webServer", "http://127.0.0.1:2/");
        env.put("serverType", "FEAT_SERVER");
        DevConfig.setEnv(env);
        assertTrue(told[0]);
        assertEquals("http://127.0.0.1:1/", ServerApiConfig.getInstance().getApiUrl().toString());
        assertEquals("http://127.0.0.1:2/", ServerApiConfig.getInstance().getWebServerUrl());
    }

    @Test
    public void environmentWithoutBothUrlsChangesNothing() throws Exception {
        Map<String, String> env = new HashMap<>();
        env.put("apiServer", "http://127.0.0.1:1/");
        env.put("serverType", "PROD_SERVER");
        DevConfig.setEnv(env);
        assertEquals(backend.url(), ServerApiConfig.getInstance().getApiUrl().toString());
    }
}
