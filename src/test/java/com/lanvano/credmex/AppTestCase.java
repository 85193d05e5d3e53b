package com.lanvano.credmex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.backend.Backend;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.UserLoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * The app as Android starts it (Application from the manifest) against the backend replacement, which the debug
 * tool's setting points it at (the system properties its stand-in reads).
 */
@RunWith(AppTestCase.Runner.class)
public abstract class AppTestCase {

    /**
     * Each test is a new app process for Android, but Robolectric keeps static fields between tests: the app's
     * process-wide singletons that hold the Application or the session are dropped before each test's app starts.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            setStatic(loader, "com.lanvano.credmex.net.CredMexCookieJar", "instance", null);
            setStatic(loader, "com.lanvano.credmex.AuthUtils", "instance", null);
            // the double-tap guards measure real time from the last tap, which may have been the previous test's
            setStatic(loader, "com.lanvano.bananalibrary.infrastructure.BaseActivity", "lastClickTime", 0L);
            setStatic(loader, "com.lanvano.bananalibrary.infrastructure.BaseActivity", "lastSmsSendTime", 0L);
            setStatic(loader, "com.lanvano.supertoolkit.widgets.BaseUtils", "lastClickTime", 0L);
            Constructor<?> callback = loader.loadClass("com.lanvano.credmex.CredMexActivityLifecycleCallback").getDeclaredConstructor();
            callback.setAccessible(true);
            setStatic(loader, "com.lanvano.credmex.CredMexActivityLifecycleCallback", "instance", callback.newInstance());
            // the screens of earlier tests stay subscribed to the default bus otherwise
            Field bus = loader.loadClass("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // what kills a thread of the app (the test's host would only print it), kept for the test to see
            List<Throwable> uncaught = new CopyOnWriteArrayList<>();
            setStatic(loader, AppTestCase.class.getName(), "uncaught", uncaught);
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                uncaught.add(e);
                e.printStackTrace();
            });
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        private static void setStatic(ClassLoader loader, String className, String name, Object value) throws Exception {
            field(loader.loadClass(className), name).set(null, value);
        }
    }
    protected static Backend backend;
    protected static List<Throwable> uncaught;
    /** The session of the user that the test makes through the backend's API. */
    private String apiToken;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("credmex.apiServer", backend.url());
        System.setProperty("credmex.webServer", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("credmex.apiServer");
        System.clearProperty("credmex.webServer");
    }

    /**
     * Android creates the manifest's content providers (the SDKs' init providers) as the app starts; Robolectric
     * doesn't. ButterKnife's click debouncer and Material's snackbars keep a static Handler on the first test's main
     * looper (and ButterKnife turns its clicks on again through it): as in a new process, they use this test's.
     */
    @Before
    public void startAsANewProcess() throws Exception {
        startProviders();
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
        for (Handler handler : new Handler[]{(Handler) field(DebouncingOnClickListener.class, "MAIN").get(null),
                (Handler) field(BaseTransientBottomBar.class, "handler").get(null)}) {
            field(Handler.class, "mLooper").set(handler, Looper.getMainLooper());
            field(Handler.class, "mQueue").set(handler, Looper.getMainLooper().getQueue());
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void startProviders() throws Exception {
        Application app = app();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantAllPermissions() throws Exception {
        Application app = app();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent == null ? new Intent(app(), cls) : intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until nothing is left on it. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the background threads (network, Rx io) answer, running the main looper and its clock on (timers fire),
     * until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 20 s");
            Thread.sleep(20);
        }
    }

    /** Home's toolbar menu item with this title, chosen as a user does: the screen it opens. */
    protected static Intent fromHomeMenu(String title) {
        MainActivity home = open(MainActivity.class, null);
        Menu menu = ((Toolbar) home.findViewById(R.id.tb_toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        return nextStarted(home);
    }

    /** The next screen the activity started, if it is one of the app's. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A call of the backend's API as the test's user, not through the app (the steps before the screens under test, as
     * from another device of the user): the answer, whose status code must be 0. A session cookie it sets is kept.
     */
    protected JsonObject api(String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        if (apiToken != null) c.setRequestProperty("Cookie", "userToken=" + apiToken);
        try (OutputStream o = c.getOutputStream()) { o.write(body); }
        String cookie = c.getHeaderField("Set-Cookie");
        if (cookie != null) apiToken = cookie.substring("userToken=".length(), cookie.indexOf(';'));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            JsonObject out = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            assertTrue(out.toString(), out.getAsJsonObject("status").get("code").getAsInt() == 0);
            return out;
        }
    }

    protected JsonObject api(String path, String json) throws Exception {
        return api(path, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A new user with this number and the password secreto1 (captcha and SMS code read in the back office). */
    protected void register(String mobile) throws Exception {
        apiToken = null;
        String captcha = api("user/generateCaptcha", "{}").get("body").getAsString();
        api("user/sendVerificationCode", "{\"mobileNumber\":\"" + mobile + "\",\"purpose\":\"REGISTER\",\"captchaToken\":\"" + captcha
                + "\",\"captcha\":\"" + backOfficeBody("captchaCode?token=" + captcha) + "\"}");
        api("user/register", "{\"mobileNumber\":\"" + mobile + "\",\"password\":\"secreto1\",\"verificationCode\":\""
                + backOfficeBody("smsCode?mobileNumber=" + mobile) + "\"}");
    }

    /** A JPEG picture uploaded: its key. */
    protected String uploadImage() throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write("--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes());
        b.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3});
        b.write("\r\n--b--\r\n".getBytes());
        return api("file/uploadImage", "multipart/form-data; boundary=b", b.toByteArray()).get("body").getAsString();
    }

    /**
     * Ana Gómez's KYC steps as the app's screens send them (one extra emergency contact, as the contacts step asks, included), her
     * employment with this monthly income; with a card, the bank account too. The application itself is not sent.
     */
    protected void sendSteps(String income, String card) throws Exception {
        String img = uploadImage();
        api("auth/submitKyc", "{\"idFrontImage\":\"" + img + "\",\"idBackImage\":\"" + img + "\",\"livingImageList\":[\"" + img
                + "\"],\"givenName\":\"Ana\",\"fatherLastName\":\"Gómez\",\"sex\":\"女\",\"idNo\":\"GOMA900115MDFRRN09\",\"birthday\":\"15/01/1990\"}");
        api("auth/uploadPersonalInformation", "{\"marryStatus\":\"SINGLE\",\"education\":\"BACHELOR\",\"numberOfChildren\":\"0\",\"postCode\":\"03100\","
                + "\"state\":\"Ciudad de México\",\"district\":\"Benito Juárez\",\"street\":\"Del Valle Centro\",\"detailAddress\":\"Calle Pino 12\"}");
        api("auth/uploadContactInfo", "{\"immediateContact\":{\"relationship\":\"PARENTS\",\"name\":\"Eva\",\"mobilePhoneNo\":\"5512345678\"},"
                + "\"secondImmediateContact\":{\"relationship\":\"FRIEND\",\"name\":\"Luis\",\"mobilePhoneNo\":\"5587654321\"}}");
        api("auth/supplementEmergencyContacts", "{\"otherImmediateContacts\":[{\"name\":\"Rosa\",\"mobilePhoneNo\":\"5533334444\"}]}");
        api("auth/uploadEmploymentInfo", "{\"jobType\":\"STUDENT\",\"monthlyIncomeRange\":\"" + income + "\",\"loanInfoIncomeSource\":\"FAMILY\"}");
        api("auth/finishSpiderInfo", "{}");
        if (card == null) return;
        api("bank/addBankAccount", "{\"bankAccountType\":\"DEBIT_CARD\",\"cardNumber\":\"" + card + "\",\"bankCode\":\"002\"}");
        api("bank/uploadBindCardInfo", "{}");
    }

    /** The login screen with the user's number and password (secreto1) typed in. */
    protected static UserLoginActivity loginScreen(String mobile) {
        UserLoginActivity login = open(UserLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("secreto1");
        return login;
    }

    /** The body of a back-office answer. */
    protected static String backOfficeBody(String call) throws Exception {
        return JsonParser.parseString(backOffice(call)).getAsJsonObject().get("body").getAsString();
    }

    /** A back-office call of the backend replacement, answered as text. */
    protected static String backOffice(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "backoffice/" + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
