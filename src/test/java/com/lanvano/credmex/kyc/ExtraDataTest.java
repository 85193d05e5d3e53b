package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.WebViewActivity;
import com.lanvano.credmex.authentication.activity.KYCDocumentActivity;
import com.lanvano.credmex.authentication.extrainfo.ExtraDataActivity;
import com.lanvano.credmex.widght.ConfirmDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The extra data sources from the backend, each opened on its web page, then the step finished. */
public class ExtraDataTest extends KycCameraSupport {

    private ExtraDataActivity sources() throws Exception {
        newUser();
        ExtraDataActivity extra = open(ExtraDataActivity.class, null);
        RecyclerView optional = extra.findViewById(R.id.rv_extra_data_optional);
        waitFor(() -> optional.getChildCount() > 0);
        assertEquals("Historial laboral del IMSS", ((TextView) optional.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, extra.findViewById(R.id.ll_must_supply).getVisibility());
        assertEquals(View.VISIBLE, extra.findViewById(R.id.tv_no_extra_account_skip_step).getVisibility());
        return extra;
    }

    @Test
    public void sourceIsAuthorizedOnItsPageAndTheStepFinishes() throws Exception {
        ExtraDataActivity extra = sources();
        RecyclerView optional = extra.findViewById(R.id.rv_extra_data_optional);
        tap(optional.getChildAt(0).findViewById(R.id.rl_extra_item));
        WebViewActivity web = open(WebViewActivity.class, nextStarted(extra));
        WebView view = web.getWebView();
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(backend.url() + "webview/spider/IMSS", url);
        // the page (as the web view gets it, with the session cookie) answers its task through the bridge
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        String page;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) { page = s.useDelimiter("\\A").next(); }
        String taskId = page.replaceAll("(?s).*callHandler\\('spiderWebSuccess','([^']*)'\\).*", "$1");
        Object bridge = shadowOf(view).getJavascriptInterface("BridgeNative");
        bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge, "spiderWebSuccess", taskId, "cb0");
        waitFor(() -> ((RecyclerView) extra.findViewById(R.id.rv_extra_data_optional)).getChildAt(0) != null
                && shadowOf(((ImageView) optional.getChildAt(0).findViewById(R.id.iv_state_icon)).getDrawable()).getCreatedFromResId() == R.drawable.ic_circle_correct);
        assertEquals(taskId, stored().getAsJsonObject("extraFilled").get("IMSS").getAsString());

        web.finish();
        tap(extra.findViewById(R.id.btn_commit));
        waitFor(() -> shadowOf(extra).peekNextStartedActivity() != null);
        assertEquals(KYCDocumentActivity.class.getName(), nextStarted(extra).getComponent().getClassName());
        assertTrue(stored().get("extraDone").getAsBoolean());
    }

    @Test
    public void unfilledSourcesAskBeforeTheStepIsSkipped() throws Exception {
        ExtraDataActivity extra = sources();
        tap(extra.findViewById(R.id.btn_commit));
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(extra.getString(R.string.tong_dun_retain_tip), ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(extra.getString(R.string.continue_write), ((TextView) ask.findViewById(R.id.tv_confirm)).getText().toString());
        tap(ask.findViewById(R.id.tv_confirm));
        assertFalse(ask.isShowing());
        assertFalse(stored().get("extraDone").getAsBoolean());

        tap(extra.findViewById(R.id.tv_no_extra_account_skip_step));
        ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(extra.getString(R.string.skip), ((TextView) ask.findViewById(R.id.tv_cancel)).getText().toString());
        tap(ask.findViewById(R.id.tv_cancel));
        waitFor(() -> shadowOf(extra).peekNextStartedActivity() != null);
        assertTrue(stored().get("extraDone").getAsBoolean());
        assertEquals(0, stored().getAsJsonObject("extraFilled").size());
    }
}
