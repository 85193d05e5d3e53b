package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.authentication.activity.KYCDocumentActivity;

import org.junit.Test;

/** The step flow opens the first pending step; with only the application left it submits it and goes home. */
public class StepFlowTest extends KycStepSupport {

    @Test
    public void flowOpensTheFirstPendingStepAndSubmitsAfterTheLast() throws Exception {
        newUser();
        Intent first = stepFromHome();
        assertEquals(KYCDocumentActivity.class.getName(), first.getComponent().getClassName());

        kycDone();
        personalDone();
        contactsDone();
        apiData("auth/supplementEmergencyContacts", "{\"otherImmediateContacts\":[{\"name\":\"Rosa\",\"mobilePhoneNo\":\"5533334444\"}]}");
        workExtraAndCardDone();
        MainActivity home = open(MainActivity.class, stepFromHome());
        assertEquals("IN_REVIEW", stored().getAsJsonObject("app").get("status").getAsString());
        waitFor(() -> home.findViewById(R.id.tv_review_title) != null);
        assertEquals("Tu solicitud está en revisión", ((TextView) home.findViewById(R.id.tv_review_title)).getText().toString());
    }
}
