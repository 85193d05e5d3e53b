package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.authentication.activity.ReUploadDocumentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The reviewer asks for the ID again; the user takes new pictures of it from home and sends them. */
public class ReUploadTest extends KycCameraSupport {

    @Test
    public void askedDocumentIsShotAgainAndSent() throws Exception {
        inReview();
        JsonObject before = stored().getAsJsonObject("kyc");
        backOffice("requestReupload?mobileNumber=" + mobile);
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.btn_upload) != null && main.findViewById(R.id.btn_upload).isShown());
        tap(main.findViewById(R.id.btn_upload));
        ReUploadDocumentActivity upload = open(ReUploadDocumentActivity.class, nextStarted(main));
        waitFor(() -> upload.findViewById(R.id.ll_item_re_upload_id).isShown());
        assertEquals("INE (credencial para votar)", ((TextView) upload.findViewById(R.id.tv_title_re_upload_id)).getText().toString());
        assertFalse(upload.findViewById(R.id.btn_confirm).isEnabled());

        tap(upload.findViewById(R.id.cv_card_front));
        shoot(upload);
        // one side is not enough
        assertFalse(upload.findViewById(R.id.btn_confirm).isEnabled());
        tap(upload.findViewById(R.id.cv_card_back));
        shoot(upload);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_card_back).getVisibility());
        tap(upload.findViewById(R.id.btn_confirm));

        waitFor(upload::isFinishing);
        JsonObject user = stored(), kyc = user.getAsJsonObject("kyc");
        assertFalse(user.get("needReupload").getAsBoolean());
        for (String side : new String[]{"idFrontImage", "idBackImage"}) {
            assertNotEquals(before.get(side), kyc.get(side));
            assertTrue(kyc.toString(), kyc.get(side).getAsString().startsWith("img_"));
        }
    }

    @Test
    public void withNothingAskedTheServersAnswerShowsAndNoDocumentIsOffered() throws Exception {
        inReview();
        ReUploadDocumentActivity upload = open(ReUploadDocumentActivity.class, null);
        waitFor(() -> "No hay documentos por volver a subir".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, upload.findViewById(R.id.ll_item_re_upload_id).getVisibility());
        assertFalse(upload.findViewById(R.id.btn_confirm).isEnabled());
    }
}
