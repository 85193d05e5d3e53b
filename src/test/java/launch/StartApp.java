package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvano.backend.Backend;
import com.lanvano.credmex.AppTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the backend replacement: the Application from the manifest, then the
 * launcher activity (or -Dactivity=fully.qualified.Name, -Durl=... as the intent's data), following each screen it
 * opens (up to -Dsteps, default 6); prints each screen's views and texts and writes target/screenshots/<Activity>.png.
 * Where a screen shows one of the views named by -Dclicks (default: the consent and guide buttons of the first start),
 * it is tapped as a user would, and a result goes back to the screen that asked for it.
 *   mvn test -Dtest=StartApp [-Dactivity=...] [-Durl=...] [-Dsteps=N] [-Dclicks=id,id]
 * Not matched by Surefire's default includes (*Test), so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // the debug tool's setting: DevConfig points ServerApiConfig at this machine
        System.setProperty("credmex.apiServer", backend.url());
        System.setProperty("credmex.webServer", backend.url());
        System.out.println("Backend: " + backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " (package " + app.getPackageName() + ")");
        AppTestCase.startProviders();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);

        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
        }
        Intent intent = new Intent().setClassName(app, name);
        String url = System.getProperty("url");
        if (url != null && !url.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        int steps = Integer.getInteger("steps", 6);
        String[] clicks = System.getProperty("clicks", "btn_agree,btn_guide_ok").split(",");
        Activity parent = null;
        for (int i = 0; i < steps && intent != null; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Launching " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent started = intent;
            intent = settle(activity);
            show(activity);
            if (intent == null && click(activity, clicks)) {
                intent = settle(activity);
                if (activity.isFinishing() && parent != null && shadowOf(activity).getResultIntent() != null) {
                    shadowOf(parent).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    intent = settle(parent);
                    if (intent == null && click(parent, clicks)) intent = settle(parent);
                }
            }
            parent = activity.isFinishing() ? parent : activity;
        }
        // the statistics SDK's server is the backend replacement too
        try (Scanner events = new Scanner(new URL(backend.url() + "backoffice/events").openStream(), "UTF-8")) {
            System.out.println("Statistics events received: " + JsonParser.parseString(events.useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("body").get("byType"));
        }
    }

    /** Runs the main looper, its clock and the background threads for two seconds; the next screen started, if any. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int k = 0; k < 40; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            System.out.println("Started outside the app: " + next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static boolean click(Activity activity, String[] ids) {
        for (String id : ids) {
            View v = activity.findViewById(activity.getResources().getIdentifier(id.trim(), "id", activity.getPackageName()));
            if (v != null && v.isShown()) {
                System.out.println("Tapping #" + id.trim());
                v.performClick();
                return true;
            }
        }
        return false;
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("Title: " + activity.getTitle());
        dump(decor, "");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
