package com.lanvano.credmex.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.FeedbackActivity;
import com.lanvano.credmex.activity.PicturePreviewActivity;
import com.lanvano.credmex.activity.UserLoginActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Feedback with pictures from the gallery and the camera, previewed, removed and uploaded. */
public class FeedbackTest extends AppTestCase {
    private static int users;

    /** A registered user, logged in through the login screen. */
    private String loggedIn() throws Exception {
        String mobile = "55" + (40000000 + ++users);
        register(mobile);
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

    private static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) for (int x = 0; x < 40; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static LinearLayout slots(Activity a) { return a.findViewById(R.id.ll_feedback_pic); }

    /** Slots that hold a picture (they show the delete button). */
    private static int pictures(Activity a) {
        int n = 0;
        for (int i = 0; i < slots(a).getChildCount(); i++) if (slots(a).getChildAt(i).findViewById(R.id.iv_feedback_pic_delete).isShown()) n++;
        return n;
    }

    /** The add slot's dialog (storage and camera granted), then one of its two choices. */
    private static Intent pick(FeedbackActivity screen, int choice) throws Exception {
        LinearLayout slots = slots(screen);
        click(slots.getChildAt(slots.getChildCount() - 1).findViewById(R.id.iv_feedback_pic_content));
        idle();
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SelectPicDialog")).getDialog();
        click(dialog.findViewById(choice));
        return nextStarted(screen);
    }

    /** A gallery photo the user picked: its file on the phone. */
    private static File galleryPhoto(FeedbackActivity screen, String name, byte[] bytes) throws Exception {
        File original = new File(app().getExternalFilesDir("DCIM"), name);
        Files.write(original.toPath(), bytes);
        Intent request = pick(screen, R.id.tv_select_file);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        int before = pictures(screen);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(original)));
        waitFor(() -> pictures(screen) > before);
        return original;
    }

    @Test
    public void feedbackWithPictures() throws Exception {
        grantAllPermissions();
        String mobile = loggedIn();
        FeedbackActivity screen = open(FeedbackActivity.class, fromHomeMenu("Comentarios"));
        File first = galleryPhoto(screen, "recibo.png", png(0x3366CC));
        File second = galleryPhoto(screen, "pantalla.png", png(0xCC3333));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent capture = pick(screen, R.id.tv_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(app().getContentResolver()).registerInputStream(shot, new ByteArrayInputStream(png(0x33AA33)));
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> pictures(screen) == 3);
        assertEquals(3, slots(screen).getChildCount());

        click(slots(screen).getChildAt(1).findViewById(R.id.iv_feedback_pic_content));
        Intent preview = nextStarted(screen);
        PicturePreviewActivity pictures = open(PicturePreviewActivity.class, preview);
        ViewPager pager = pictures.findViewById(R.id.vp_picture);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        click(slots(screen).getChildAt(0).findViewById(R.id.iv_feedback_pic_delete));
        assertEquals(2, pictures(screen));
        assertTrue(first.exists());

        screen.findViewById(R.id.rb_repayment).performClick();
        ((EditText) screen.findViewById(R.id.et_feedback_detail_question)).setText("  Me cobraron dos veces el pago  ");
        ((EditText) screen.findViewById(R.id.ed_email)).setText("ana@correo.mx");
        click(screen.findViewById(R.id.bt_apply));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Gracias por tus comentarios. Te responderemos pronto."));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(screen.isFinishing());
        String user = backOffice("user?mobileNumber=" + mobile);
        assertTrue(user, user.contains("\"type\":\"REPAY\"") && user.contains("\"content\":\"Me cobraron dos veces el pago\"")
                && user.contains("\"email\":\"ana@correo.mx\"") && user.matches("(?s).*\"images\":\\[\"img_[^\"]+\",\"img_[^\"]+\"\\].*"));
        assertTrue(first.exists() && second.exists());
    }

    /** The code's own messages: no storage for a photo, no detail, a bad email, a picture the server refuses. */
    @Test
    public void checksAndRefusedUpload() throws Exception {
        grantAllPermissions();
        FeedbackActivity screen = open(FeedbackActivity.class, null);
        View page = screen.getWindow().getDecorView();
        assertNull(pick(screen, R.id.tv_camera));
        waitFor(() -> shows(page, "No hay almacenamiento disponible"));

        ((EditText) screen.findViewById(R.id.et_feedback_detail_question)).setText("   ");
        click(screen.findViewById(R.id.bt_apply));
        waitFor(() -> shows(page, "Describe tu problema"));
        ((EditText) screen.findViewById(R.id.et_feedback_detail_question)).setText("No puedo pagar");
        ((EditText) screen.findViewById(R.id.ed_email)).setText("ana@correo");
        click(screen.findViewById(R.id.bt_apply));
        waitFor(() -> shows(page, "El correo electrónico no es válido"));

        ((EditText) screen.findViewById(R.id.ed_email)).setText("");
        galleryPhoto(screen, "nota.txt", "no es una imagen".getBytes(StandardCharsets.UTF_8));
        click(screen.findViewById(R.id.bt_apply));
        waitFor(() -> shows(page, "No se pudo subir la imagen. Inténtalo de nuevo"));
        assertFalse(screen.isFinishing());
    }
}
