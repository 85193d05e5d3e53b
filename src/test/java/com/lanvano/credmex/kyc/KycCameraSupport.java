package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.IdCardScanActivity;
import com.lanvano.credmex.activity.UserLoginActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** A phone with a back and a front camera; a user registered through the backend's API and logged in through the app. */
@Config(shadows = KycCameraSupport.LensCamera.class)
abstract class KycCameraSupport extends AppTestCase {
    static int users;
    static long lastTap;
    String mobile;

    /** Robolectric's camera, whose shot holds a picture (a JPEG of what the lens sees) instead of no bytes. */
    @Implements(Camera.class)
    public static class LensCamera extends ShadowCamera {
        static volatile LensCamera previewing;
        @RealObject Camera camera;

        @Implementation
        protected void startPreview() {
            super.startPreview();
            previewing = this;
        }

        @Implementation
        protected void release() {
            super.release();
            if (previewing == this) previewing = null;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            BufferedImage img = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x9FC5E8));
            g.fillRect(0, 0, 640, 400);
            g.setColor(Color.DARK_GRAY);
            g.fillRect(40, 80, 160, 200);
            g.drawString("INSTITUTO NACIONAL ELECTORAL " + System.nanoTime(), 230, 60);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "jpg", out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @Before
    public void phone() throws Exception {
        grantAllPermissions();
        LensCamera.previewing = null;
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** A tap half a second after the last one at least (the screens drop taps closer together, by the wall clock). */
    static void tap(View v) throws InterruptedException {
        assertTrue("a tap on a disabled view", v.isEnabled());
        Thread.sleep(Math.max(0, lastTap + 510 - System.currentTimeMillis()));
        v.performClick();
        lastTap = System.currentTimeMillis();
        idle();
    }

    /** In the open picker: the given option on each wheel (null keeps it), then "Confirmar". */
    static void pick(Integer... values) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Confirmar", View.FIND_VIEWS_WITH_TEXT);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) found.get(0).getParent().getParent()).getChildAt(1);
        for (int i = 0; i < values.length; i++) if (values[i] != null) ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        tap(found.get(0));
    }

    /** The screen's preview surface comes up (Robolectric draws no TextureView, so the test says when). */
    static void surfaceReady(Activity activity, int textureViewId) {
        TextureView view = activity.findViewById(textureViewId);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        idle();
    }

    /** The scan screen that the given screen opened: preview, shot, "use this picture"; it closes once uploaded. */
    static IdCardScanActivity shoot(Activity from) throws Exception {
        IdCardScanActivity scan = open(IdCardScanActivity.class, nextStarted(from));
        surfaceReady(scan, R.id.ttv_surface);
        waitFor(() -> LensCamera.previewing != null && scan.findViewById(R.id.iv_camera).isEnabled());
        tap(scan.findViewById(R.id.iv_camera));
        tap(scan.findViewById(R.id.iv_rescan_ok));
        waitFor(scan::isFinishing);
        return scan;
    }

    /** The text of the screen's snackbar, a moment on (an earlier one makes way first), if one shows. */
    static String snack(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, texts);
        return texts.isEmpty() ? null : ((TextView) texts.get(texts.size() - 1)).getText().toString();
    }

    private static void collect(View v, int id, ArrayList<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    JsonObject stored() throws Exception {
        return JsonParser.parseString(backOffice("user?mobileNumber=" + mobile)).getAsJsonObject().getAsJsonObject("body");
    }

    /** Registers a new user (captcha and SMS code read in the back office) and logs in through the login screen. */
    void newUser() throws Exception {
        mobile = "55" + (42000000 + ++users * 1013);
        register(mobile);
        UserLoginActivity login = loginScreen(mobile);
        tap(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
    }

    /** A new user whose application is in review: every step sent through the API. */
    void inReview() throws Exception {
        newUser();
        sendSteps("ABOVE_20000", "4111111111111111");
        api("auth/submitCreditsApplication", "{}");
    }
}
