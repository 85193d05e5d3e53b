package com.lanvano.credmex.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.FeedbackActivity;
import com.lanvano.credmex.activity.LaunchActivity;
import com.lanvano.credmex.activity.PermissionsIntroActivity;
import com.lanvano.credmex.activity.RepayBankCardListActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.selberio.statistics.infrastructure.StatisticsConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;

/** The analytics SDK as the app starts it, against the backend's sample/v2 and uploadEvents/v2. */
@RunWith(StatisticsTest.Runner.class)
public class StatisticsTest extends AppTestCase {

    /** Each test is a new process: the SDK's process-wide state (tracker, queue, sampling) starts over too. */
    public static class Runner extends AppTestCase.Runner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            Object manager = call(loader.loadClass("com.selberio.statistics.FintopiaAnalyticsManager"), null, "getInstance");
            set(manager, "lifecycleTracker", null);
            Object sampler = call(loader.loadClass("com.selberio.statistics.DefaultStatisticsManager"), null, "getInstance");
            Future<?> poll = (Future<?>) get(sampler, "pollFuture");
            if (poll != null) poll.cancel(true);
            set(sampler, "pollFuture", null);
            set(sampler, "pendingStart", true);
            set(sampler, "sampleId", null);
            set(sampler, "sampleInterval", 0);
            Class<?> queue = loader.loadClass("com.selberio.statistics.AppEventQueue");
            call(queue, null, "stop");
            set(queue, "maxQueueSize", 0);
            Object state = get(queue, "state");
            call(state.getClass(), state, "endBatch", false);
            call(state.getClass(), state, "drainEvents");
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        private static Field field(Object target, String name) throws Exception {
            Field f = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f;
        }

        private static Object get(Object target, String name) throws Exception {
            return field(target, name).get(target instanceof Class ? null : target);
        }

        private static void set(Object target, String name, Object value) throws Exception {
            field(target, name).set(target instanceof Class ? null : target, value);
        }

        private static Object call(Class<?> c, Object target, String name, Object... args) throws Exception {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
            throw new NoSuchMethodException(name);
        }
    }

    private long start;

    /** The statistics server is the backend replacement: the debug tool's setting points the app at it. */
    @Before
    public void statisticsServer() {
        start = System.currentTimeMillis();
    }

    private static SharedPreferences sdkPrefs() {
        return app().getSharedPreferences("statistics_lib", 0);
    }

    /** The events of this test that the backend received, in order. */
    private List<JsonObject> uploaded() {
        List<JsonObject> out = new ArrayList<>();
        String answer;
        try {
            answer = backOffice("events");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        JsonArray events = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("body").getAsJsonArray("events");
        for (JsonElement e : events) if (e.getAsJsonObject().get("eventTime").getAsLong() >= start) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(List<JsonObject> events, String type, String key, String value) {
        for (JsonObject e : events) {
            JsonObject p = e.getAsJsonObject("properties");
            JsonElement v = key.equals("pageKey") ? e.get("pageKey") : p == null ? null : p.get(key);
            if (e.get("eventType").getAsString().equals(type) && v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e;
        }
        return null;
    }

    private boolean has(String type, String key, String value) {
        return find(uploaded(), type, key, value) != null;
    }

    /** A field of one of the SDK's singletons: what a sampling answer has set by now. */
    private static Object sdk(String singleton, String field) {
        try {
            return Runner.get(Runner.call(Class.forName("com.selberio.statistics." + singleton), null, "getInstance"), field);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer is applied: tracking switched as told and the next poll scheduled. */
    private static boolean sampled(String sampleId, boolean tracking) {
        return sampleId.equals(sdkPrefs().getString("localStorageKeySampleId", "")) && sdk("FintopiaAnalyticsManager", "enabled").equals(tracking)
                && sdk("DefaultStatisticsManager", "pollFuture") != null;
    }

    private static String sampleIdOf(String backOfficeAnswer) {
        return JsonParser.parseString(backOfficeAnswer).getAsJsonObject().getAsJsonObject("body").get("sampleId").getAsString();
    }

    /** Clicks after the app's 500 ms double-tap guard (on the wall clock) has passed. */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        idle();
        assertTrue(v.performClick());
    }

    /** The app goes to the background (the SDK flushes its queue) and comes back (it polls sample/v2 at once). */
    private static void backgroundAndBack(ActivityController<?> screen) {
        screen.pause().stop();
        screen.restart().resume();
        idle();
    }

    @Test
    public void screenEventsAreNumberedAndUploaded() throws Exception {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.et_feedback_detail_question)).setText("Hola");
        screen.findViewById(R.id.rb_repayment).performClick();
        View add = ((android.view.ViewGroup) screen.findViewById(R.id.ll_feedback_pic)).getChildAt(0).findViewById(R.id.iv_feedback_pic_content);
        click(add);
        screen.findViewById(R.id.bt_apply).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();

        String page = FeedbackActivity.class.getName();
        waitFor(() -> has("PAGE_TRACK", "pageKey", "ON_PAUSE:" + page));
        List<JsonObject> events = uploaded();
        assertEquals("ON_RESUME:" + page, events.get(0).get("pageKey").getAsString());
        JsonObject text = find(events, "TEXT_INPUT", "elementId", "et_feedback_detail_question");
        assertEquals("Hola", text.getAsJsonObject("properties").get("elementContent").getAsString());
        JsonObject radio = find(events, "CLICK", "elementContent", "Pago");
        assertEquals("RadioButton", radio.getAsJsonObject("properties").get("elementType").getAsString());
        assertTrue(radio.getAsJsonObject("properties").get("isChecked").getAsBoolean());
        assertEquals(page, find(events, "CLICK", "elementId", "iv_feedback_pic_content").getAsJsonObject("properties").get("activity").getAsString());
        assertEquals(page, find(events, "CLICK", "elementType", "Dialog").getAsJsonObject("properties").get("activity").getAsString());
        for (int i = 0; i < events.size(); i++) {
            assertEquals(i, events.get(i).get("sequenceNumber").getAsInt());
            assertTrue(events.get(i).get("eventTime").getAsLong() > 0);
        }
        assertEquals("ON_PAUSE:" + page, events.get(events.size() - 1).get("pageKey").getAsString());
        assertEquals(events.size(), sdkPrefs().getInt("statistics_lib_sequence_number", 0));
    }

    /** The sampling answer switches tracking off (events dropped) and on, with the queue size that flushes by itself. */
    @Test
    public void samplingSwitchesTrackingAndSetsTheQueueSize() throws Exception {
        String off = sampleIdOf(backOffice("sampling?rate=0"));
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        EditText detail = controller.get().findViewById(R.id.et_feedback_detail_question);
        backgroundAndBack(controller);
        waitFor(() -> sampled(off, false));
        detail.setText("apagado");

        String on = sampleIdOf(backOffice("sampling?rate=100"));
        backgroundAndBack(controller);
        waitFor(() -> sampled(on, true));
        for (int i = 1; i <= 50; i++) detail.setText("texto " + i);
        waitFor(() -> has("TEXT_INPUT", "elementContent", "texto 50"));
        assertTrue(has("TEXT_INPUT", "elementContent", "texto 1"));
        assertFalse(has("TEXT_INPUT", "elementContent", "apagado"));
    }

    /** Events the server did not take stay on the phone for the next flush; private input is masked; list items and dialog buttons. */
    @Test
    public void failedUploadIsKeptAndPrivateInputMasked() throws Exception {
        String mobile = "5598765432";
        register(mobile);
        for (String card : new String[]{"4111111111111111", "5555555555554444"}) {
            api("bank/addBankAccount", "{\"bankAccountType\":\"DEBIT_CARD\",\"cardNumber\":\"" + card + "\",\"bankCode\":\"002\"}");
        }
        StatisticsConfig.setServerUrl("http://127.0.0.1:1/");
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.get().findViewById(R.id.et_password)).setText("secreto1");
        login.get().findViewById(R.id.btn_login).performClick();
        waitFor(login.get()::isFinishing);
        login.pause().stop().destroy();
        ActivityController<RepayBankCardListActivity> controller = Robolectric.buildActivity(RepayBankCardListActivity.class).setup();
        RecyclerView cards = controller.get().findViewById(R.id.rv_repay_bank_list);
        waitFor(() -> cards.getChildCount() == 2);
        click(cards.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        controller.pause().stop();
        File kept = new File(app().getFilesDir(), "statistics_lib_persisted_events");
        waitFor(kept::exists);
        assertFalse(has("TEXT_INPUT", "elementId", "et_phone_number"));

        StatisticsConfig.setServerUrl(backend.url());
        controller.restart().resume().pause().stop();
        waitFor(() -> has("PAGE_TRACK", "pageKey", "ON_PAUSE:" + RepayBankCardListActivity.class.getName()) && !kept.exists());
        assertEquals("**********", find(uploaded(), "TEXT_INPUT", "elementId", "et_phone_number").getAsJsonObject("properties").get("elementContent").getAsString());
        assertFalse(backOffice("events").contains(mobile));
        JsonObject item = find(uploaded(), "CLICK", "elementType", "RecyclerView").getAsJsonObject("properties");
        assertEquals(0, item.get("elementPosition").getAsInt());
        assertTrue(item.get("elementContent").getAsString(), item.get("elementContent").getAsString().contains("\"accountNumber\":\"****1111\""));
        assertTrue(has("CLICK", "elementId", "dialog_remove_bank_card_tv_confirm"));
        List<Integer> numbers = new ArrayList<>();
        for (JsonObject e : uploaded()) numbers.add(e.get("sequenceNumber").getAsInt());
        numbers.sort(null);
        for (int i = 0; i < numbers.size(); i++) assertEquals(i, (int) numbers.get(i));
    }

    /** The first open, a milestone, goes to every tracker: AppsFlyer keeps it as its last in-app event here. */
    @Test
    public void firstOpenGoesToTheTrackers() throws Exception {
        grantAllPermissions();
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent[] intro = new Intent[1];
        waitFor(() -> (intro[0] = nextStarted(launch.get())) != null);
        PermissionsIntroActivity consent = Robolectric.buildActivity(PermissionsIntroActivity.class, intro[0]).setup().get();
        consent.findViewById(R.id.btn_agree).performClick();
        shadowOf(launch.get()).receiveResult(intro[0], shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        SharedPreferences appsFlyer = app().getSharedPreferences("appsflyer-data", 0);
        waitFor(() -> "FirstOpenApp".equals(appsFlyer.getString("prev_event_name", null)) && appsFlyer.getInt("appsFlyerInAppEventCount", 0) == 1);
    }
}
