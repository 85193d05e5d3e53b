package com.lanvano.credmex.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.ScanQrCodeActivity;
import com.lanvano.credmex.activity.SubmitSalaryCertificateActivity;
import com.lanvano.credmex.activity.UserLoginActivity;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The salary certificate, typed or read from a QR code (camera frame or gallery image). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SalaryCertificateTest extends AppTestCase {
    static final String FOLIO = "AD662D33B5C1475B9B34F4D8D8B5E2A1", EMISOR = "ABC010101AB1", RECEPTOR = "GOMA900115AB1";
    static final String QR = "?re=" + EMISOR + "&rr=" + RECEPTOR + "&tt=0000012000.000000&id=AD662D33-B5C1-475B-9B34-F4D8D8B5E2A1";
    private static int users;

    /** A user whose application is under review (sent straight to the backend), logged in through the app. */
    private String userInReview() throws Exception {
        String mobile = "55" + (30000000 + ++users);
        register(mobile);
        sendSteps("ABOVE_20000", "4111111111111111");
        api("auth/submitCreditsApplication", "{}");
        UserLoginActivity login = loginScreen(mobile);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        return mobile;
    }

    /** Clicks after the app's 500 ms double-tap guard (on the wall clock) has passed. */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        idle();
        assertTrue(v.performClick());
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Home's "increase credit" button opens the screen, as the app does for an application under review. */
    private SubmitSalaryCertificateActivity openFromHome() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.btn_increase_credit) != null && main.findViewById(R.id.btn_increase_credit).isShown());
        click(main.findViewById(R.id.btn_increase_credit));
        Intent next = nextStarted(main);
        assertEquals(SubmitSalaryCertificateActivity.class.getName(), next.getComponent().getClassName());
        SubmitSalaryCertificateActivity screen = open(SubmitSalaryCertificateActivity.class, next);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return screen;
    }

    /** The scan button opens the scanner over this screen (camera granted). */
    private ScanQrCodeActivity openScanner(SubmitSalaryCertificateActivity screen, Intent[] request) throws Exception {
        click(screen.findViewById(R.id.cv_scan_qrcode));
        request[0] = nextStarted(screen);
        assertEquals(ScanQrCodeActivity.class.getName(), request[0].getComponent().getClassName());
        return Robolectric.buildActivity(ScanQrCodeActivity.class, request[0]).setup().get();
    }

    /** The preview frame (NV21) of a camera that sees the QR code. */
    private static byte[] frame(Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) for (int x = 0; x < size.width; x++) nv21[y * size.width + x] = (byte) (m.get(x, y) ? 16 : 235);
        return nv21;
    }

    @Test
    public void scanWithCameraAndSubmit() throws Exception {
        grantAllPermissions();
        String mobile = userInReview();
        SubmitSalaryCertificateActivity screen = openFromHome();
        Intent[] request = new Intent[1];
        ScanQrCodeActivity scan = openScanner(screen, request);
        Camera camera = scan.getCameraManager().getCamera();
        assertNotNull(camera);
        shadowOf(camera).invokePreviewCallback(frame(camera, QR));
        assertTrue(scan.isFinishing());
        shadowOf(screen).receiveResult(request[0], shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
        assertEquals(FOLIO, text(screen, R.id.et_folioFiscal));
        assertEquals(EMISOR, text(screen, R.id.et_rfc_emisor));
        assertEquals(RECEPTOR, text(screen, R.id.et_rfc_recentor));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(shows(d.getWindow().getDecorView(), "Código escaneado con éxito"));
        assertTrue(screen.findViewById(R.id.btn_salary_certificate_submit).isEnabled());
        click(screen.findViewById(R.id.btn_salary_certificate_submit));
        waitFor(screen::isFinishing);
        String user = backOffice("user?mobileNumber=" + mobile);
        assertTrue(user, user.contains("\"folioFiscal\":\"" + FOLIO + "\"") && user.contains("\"rfcEmisor\":\"" + EMISOR + "\"")
                && user.contains("\"rfcReceptor\":\"" + RECEPTOR + "\"") && user.contains("AD662D33-B5C1"));
    }

    /** A gallery image is decoded for real; a code that is not a certificate is refused and the fields stay. */
    @Test
    public void galleryImageAndWrongCode() throws Exception {
        grantAllPermissions();
        userInReview();
        SubmitSalaryCertificateActivity screen = openFromHome();
        Intent[] request = new Intent[1];
        ScanQrCodeActivity scan = openScanner(screen, request);
        scan.findViewById(R.id.iv_scan_local_qr_code).performClick();
        Intent pick = nextStarted(scan);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        BitMatrix m = new QRCodeWriter().encode(QR, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) for (int x = 0; x < 400; x++) image.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File file = new File(app().getExternalFilesDir(null), "nomina.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(scan::isFinishing);
        shadowOf(screen).receiveResult(request[0], shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
        assertEquals(FOLIO, text(screen, R.id.et_folioFiscal));
        assertEquals(EMISOR, text(screen, R.id.et_rfc_emisor));

        ShadowDialog.getLatestDialog().dismiss();
        scan = openScanner(screen, request);
        Camera camera = scan.getCameraManager().getCamera();
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://example.com/promo"));
        shadowOf(screen).receiveResult(request[0], shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
        waitFor(() -> shows(screen.getWindow().getDecorView(), "Escanea el código QR de tu comprobante de nómina"));
        assertEquals(FOLIO, text(screen, R.id.et_folioFiscal));
        assertEquals(RECEPTOR, text(screen, R.id.et_rfc_recentor));
    }

    /** Typed values: the button waits for all three fields, each format check has its message, saved values come back. */
    @Test
    public void typedValuesAreChecked() throws Exception {
        String mobile = userInReview();
        SubmitSalaryCertificateActivity screen = openFromHome();
        View submit = screen.findViewById(R.id.btn_salary_certificate_submit);
        ((EditText) screen.findViewById(R.id.et_folioFiscal)).setText(FOLIO.substring(1));
        ((EditText) screen.findViewById(R.id.et_rfc_emisor)).setText(EMISOR);
        assertFalse(submit.isEnabled());
        ((EditText) screen.findViewById(R.id.et_rfc_recentor)).setText(RECEPTOR.toLowerCase());
        assertEquals(RECEPTOR, text(screen, R.id.et_rfc_recentor));
        assertTrue(submit.isEnabled());
        click(submit);
        waitFor(() -> shows(screen.getWindow().getDecorView(), "Ingresa un folio fiscal válido"));
        ((EditText) screen.findViewById(R.id.et_folioFiscal)).setText(FOLIO);
        ((EditText) screen.findViewById(R.id.et_rfc_emisor)).setText("ABC-0101");
        click(submit);
        waitFor(() -> shows(screen.getWindow().getDecorView(), "Ingresa un RFC emisor válido"));
        ((EditText) screen.findViewById(R.id.et_rfc_emisor)).setText(EMISOR);
        ((EditText) screen.findViewById(R.id.et_rfc_recentor)).setText("GOMA9001");
        click(submit);
        waitFor(() -> shows(screen.getWindow().getDecorView(), "Ingresa un RFC receptor válido"));
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_rfc_recentor)).setText(RECEPTOR);
        click(submit);
        waitFor(screen::isFinishing);
        assertTrue(backOffice("user?mobileNumber=" + mobile).contains("\"rfcReceptor\":\"" + RECEPTOR + "\""));

        SubmitSalaryCertificateActivity again = openFromHome();
        assertEquals(FOLIO, text(again, R.id.et_folioFiscal));
        assertEquals(EMISOR, text(again, R.id.et_rfc_emisor));
        click(again.findViewById(R.id.btn_salary_certificate_submit));
        assertTrue(again.isFinishing());
    }
}
