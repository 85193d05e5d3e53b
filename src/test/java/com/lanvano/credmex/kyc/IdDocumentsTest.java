package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.IdCardPreviewActivity;
import com.lanvano.credmex.activity.IdCardScanActivity;
import com.lanvano.credmex.authentication.activity.KYCDocumentActivity;
import com.lanvano.credmex.authentication.activity.LiveRecognitionActivity;
import com.lanvano.credmex.authentication.activity.PersonalInformationActivity;
import com.lanvano.credmex.widght.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ID's two sides through the scan screen, the selfie, the holder's data and its checks; saved, step done. */
public class IdDocumentsTest extends KycCameraSupport {

    /** Both sides shot and uploaded (the backend can't read this ID: the data by hand), then the selfie. */
    private KYCDocumentActivity documentsTaken() throws Exception {
        newUser();
        KYCDocumentActivity kyc = open(KYCDocumentActivity.class, null);
        tap(kyc.findViewById(R.id.cv_card_front));
        IdCardPreviewActivity guide = open(IdCardPreviewActivity.class, nextStarted(kyc));
        tap(guide.findViewById(R.id.btn_commit));
        assertEquals(1, shadowOf(guide).peekNextStartedActivity().getIntExtra("card_type", 0));
        shoot(guide);
        assertTrue(guide.isFinishing());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(kyc.getString(R.string.tip_id_photo_not_clear), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        tap(kyc.findViewById(R.id.cv_card_back));
        shoot(kyc);
        tap(kyc.findViewById(R.id.cv_selfie));
        LiveRecognitionActivity live = open(LiveRecognitionActivity.class, nextStarted(kyc));
        waitFor(() -> live.findViewById(R.id.btn_live_capture).isEnabled());
        surfaceReady(live, R.id.ttv_live_surface);
        tap(live.findViewById(R.id.btn_live_capture));
        waitFor(live::isFinishing);
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.iv_upload_selfie_mark).getVisibility());
        return kyc;
    }

    /** Names, sex (woman), birthday (the picker's latest: 18 years ago today), CURP and NSS typed in. */
    private static String fill(KYCDocumentActivity kyc, String givenName, String curpSex, String nss) throws Exception {
        ((EditText) kyc.findViewById(R.id.et_given_name)).setText(givenName);
        ((EditText) kyc.findViewById(R.id.et_father_last_name)).setText("López");
        ((EditText) kyc.findViewById(R.id.et_mother_last_name)).setText("Ruiz");
        tap(kyc.findViewById(R.id.tv_gender));
        pick(1);
        tap(kyc.findViewById(R.id.tv_birthday));
        pick();
        String birthday = ((TextView) kyc.findViewById(R.id.tv_birthday)).getText().toString();
        String curp = "LORA" + birthday.substring(8, 10) + birthday.substring(3, 5) + birthday.substring(0, 2) + curpSex + "DFRZN09";
        ((EditText) kyc.findViewById(R.id.iet_curp)).setText(curp);
        ((EditText) kyc.findViewById(R.id.et_nss)).setText(nss);
        return curp;
    }

    @Test
    public void documentsSelfieAndDataAreSavedAndTheFlowGoesOn() throws Exception {
        KYCDocumentActivity kyc = documentsTaken();
        String curp = fill(kyc, "Ana", "M", "12345678901");
        assertEquals(kyc.getString(R.string.woman), ((TextView) kyc.findViewById(R.id.tv_gender)).getText().toString());
        assertTrue(kyc.findViewById(R.id.btn_confirm).isEnabled());
        tap(kyc.findViewById(R.id.btn_confirm));

        waitFor(() -> shadowOf(kyc).peekNextStartedActivity() != null);
        assertEquals(PersonalInformationActivity.class.getName(), nextStarted(kyc).getComponent().getClassName());
        assertEquals("Ana López Ruiz", kyc.userSession.getUser().userName);
        JsonObject saved = stored().getAsJsonObject("kyc");
        assertEquals("Ana", saved.get("givenName").getAsString());
        assertEquals("Ruiz", saved.get("motherLastName").getAsString());
        assertEquals("女", saved.get("sex").getAsString());
        assertEquals(curp, saved.get("idNo").getAsString());
        assertEquals(((TextView) kyc.findViewById(R.id.tv_birthday)).getText().toString(), saved.get("birthday").getAsString());
        assertEquals("12345678901", saved.get("nss").getAsString());
        for (String key : new String[]{saved.get("idFrontImage").getAsString(), saved.get("idBackImage").getAsString(),
                saved.getAsJsonArray("livingImageList").get(0).getAsString()}) {
            assertTrue(saved.toString(), key.startsWith("img_"));
        }
    }

    @Test
    public void badDataGetsTheScreensAndTheServersMessages() throws Exception {
        KYCDocumentActivity kyc = documentsTaken();
        fill(kyc, "  ", "M", "");
        tap(kyc.findViewById(R.id.btn_confirm));
        assertEquals(kyc.getString(R.string.please_input_name), snack(kyc));

        ((EditText) kyc.findViewById(R.id.et_given_name)).setText("Ana");
        ((EditText) kyc.findViewById(R.id.iet_curp)).setText("LORA0812MDFRZN09");
        tap(kyc.findViewById(R.id.btn_confirm));
        assertEquals(kyc.getString(R.string.please_input_correct_curp), snack(kyc));

        fill(kyc, "Ana", "M", "12345");
        tap(kyc.findViewById(R.id.btn_confirm));
        assertEquals(kyc.getString(R.string.kyc_ssn_error), snack(kyc));

        // a man's CURP for a woman: the server refuses it
        fill(kyc, "Ana", "H", "");
        tap(kyc.findViewById(R.id.btn_confirm));
        waitFor(() -> "La CURP no coincide con el sexo".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(kyc));
        assertFalse(stored().has("kyc"));
    }

    @Test
    public void scanScreenWithFaceCheckFallsBackToTheButtonAndRetakes() throws Exception {
        newUser();
        backOffice("faceCheck?on=true");
        KYCDocumentActivity kyc = open(KYCDocumentActivity.class, null);
        tap(kyc.findViewById(R.id.cv_card_front));
        IdCardPreviewActivity guide = open(IdCardPreviewActivity.class, nextStarted(kyc));
        tap(guide.findViewById(R.id.btn_commit));
        IdCardScanActivity scan = open(IdCardScanActivity.class, nextStarted(guide));
        // the face SDK's licence is refused: the button is back for a plain shot
        waitFor(() -> scan.getString(R.string.live_auth_exception_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scan.findViewById(R.id.iv_camera).isEnabled());
        assertEquals(scan.getString(R.string.live_photo_follow_slide), ((TextView) scan.findViewById(R.id.tv_top_tip)).getText().toString());
        surfaceReady(scan, R.id.ttv_surface);
        waitFor(() -> LensCamera.previewing != null);
        tap(scan.findViewById(R.id.iv_camera));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.iv_rescan_ok).getVisibility());
        tap(scan.findViewById(R.id.iv_rescan_reset));
        assertEquals(View.GONE, scan.findViewById(R.id.iv_rescan_ok).getVisibility());
        assertTrue(scan.findViewById(R.id.iv_camera).isEnabled());
        tap(scan.findViewById(R.id.iv_close));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void frontOpensTheGuideWhoseBackAsksFirst() throws Exception {
        newUser();
        KYCDocumentActivity kyc = open(KYCDocumentActivity.class, null);
        tap(kyc.findViewById(R.id.cv_card_front));
        IdCardPreviewActivity guide = open(IdCardPreviewActivity.class, nextStarted(kyc));
        assertEquals(guide.getString(R.string.take_photo_of_id_card), guide.getTitle().toString());
        assertEquals(guide.getString(R.string.begin_take_picture), ((TextView) guide.findViewById(R.id.btn_commit)).getText().toString());
        assertEquals(4, ((RecyclerView) guide.findViewById(R.id.rv_step)).getChildCount());
        guide.onBackPressed();
        idle();
        assertFalse(guide.isFinishing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(guide.isFinishing());
    }
}
