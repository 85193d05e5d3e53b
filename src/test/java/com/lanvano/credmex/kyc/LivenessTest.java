package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.authentication.activity.KYCDocumentActivity;
import com.lanvano.credmex.authentication.activity.LiveCheckPreviewActivity;
import com.lanvano.credmex.authentication.activity.LiveRecognitionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The liveness step, behind the face SDK's licence check, which its server refuses: the selfie by hand. */
public class LivenessTest extends KycCameraSupport {

    @Test
    public void livenessStepGoesOnByHandWhenTheLicenceIsRefused() throws Exception {
        newUser();
        backOffice("livenessStep?on=true");
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.btn_apply) != null);
        tap(main.findViewById(R.id.btn_apply));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent step = nextStarted(main);
        assertEquals(LiveCheckPreviewActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(mobile, step.getStringExtra("mobile"));

        LiveCheckPreviewActivity preview = open(LiveCheckPreviewActivity.class, step);
        tap(preview.findViewById(R.id.btn_start_recognition));
        assertTrue(preview.isFinishing());
        LiveRecognitionActivity live = open(LiveRecognitionActivity.class, nextStarted(preview));
        // the licence server refuses: the SDK never watches the preview, the user takes the selfie
        waitFor(() -> live.findViewById(R.id.btn_live_capture).isEnabled());
        assertEquals(live.getString(R.string.live_auth_exception_tips), ShadowToast.getTextOfLatestToast());
        surfaceReady(live, R.id.ttv_live_surface);
        tap(live.findViewById(R.id.btn_live_capture));

        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals(KYCDocumentActivity.class.getName(), nextStarted(live).getComponent().getClassName());
        JsonObject living = stored().getAsJsonObject("living");
        assertTrue(living.toString(), living.getAsJsonArray("livingImageList").get(0).getAsString().startsWith("img_"));
    }

    @Test
    public void withoutCameraTheScreensSayWhatIsMissing() throws Exception {
        newUser();
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        LiveCheckPreviewActivity preview = open(LiveCheckPreviewActivity.class,
                new Intent(app(), LiveCheckPreviewActivity.class).putExtra("mobile", mobile));
        tap(preview.findViewById(R.id.btn_start_recognition));
        // the system asks the user, who refuses
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(preview).getAction());
        String[] asked = shadowOf(preview).getLastRequestedPermission().requestedPermissions;
        preview.onRequestPermissionsResult(shadowOf(preview).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(preview.getString(R.string.permission_denied_camera), snack(preview));
        assertNull(nextStarted(preview));
        assertFalse(preview.isFinishing());

        // a phone whose camera can't be opened
        ShadowCamera.clearCameraInfo();
        LiveRecognitionActivity live = open(LiveRecognitionActivity.class, null);
        surfaceReady(live, R.id.ttv_live_surface);
        assertEquals(live.getString(R.string.open_camera_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());
    }
}
