package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.activity.WorkInformationActivity;
import com.lanvano.credmex.authentication.extrainfo.ExtraDataActivity;

import org.junit.Test;

/** Work information; the job type decides which employment details are asked and sent. */
public class WorkInformationTest extends KycStepSupport {

    static String text(WorkInformationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void workInformationIsSavedAndLeadsToTheExtraData() throws Exception {
        newUser();
        kycDone();
        personalDone();
        contactsDone();
        WorkInformationActivity screen = open(WorkInformationActivity.class, stepFromHome());
        tap(screen.findViewById(R.id.tv_job_type));
        pick(0);
        tap(screen.findViewById(R.id.tv_monthly_income));
        pick(1);
        tap(screen.findViewById(R.id.tv_source_of_income));
        pick(0);
        assertTrue(screen.findViewById(R.id.ll_additional_info).isShown());
        assertFalse(screen.findViewById(R.id.btn_next_step).isEnabled());
        tap(screen.findViewById(R.id.tv_length_of_employment));
        pick(2);
        tap(screen.findViewById(R.id.tv_industry_vocation));
        pick(1, 2);
        assertEquals("Servicios Limpieza", text(screen, R.id.tv_industry_vocation));
        ((EditText) screen.findViewById(R.id.et_company_name)).setText("Tacos El Güero");
        tap(screen.findViewById(R.id.tv_salary_payment_method));
        pick(2);
        tap(screen.findViewById(R.id.tv_income_date));
        pick(14);
        tap(screen.findViewById(R.id.tv_second_income_date));
        pick(29);
        tap(screen.findViewById(R.id.btn_next_step));

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(ExtraDataActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject saved = stored().getAsJsonObject("employment");
        assertEquals("EMPLOYED_FULL_TIME", saved.get("jobType").getAsString());
        assertEquals("5000_10000", saved.get("monthlyIncomeRange").getAsString());
        assertEquals("SALARY", saved.get("loanInfoIncomeSource").getAsString());
        assertEquals("1_TO_3_YEARS", saved.get("lengthOfEmployment").getAsString());
        assertEquals("SERVICES", saved.get("industry").getAsString());
        assertEquals("CLEANING", saved.get("profession").getAsString());
        assertEquals("Tacos El Güero", saved.get("companyName").getAsString());
        assertEquals("ONCE_EVERY_HALF_MONTH", saved.get("salaryPaymentMethod").getAsString());
        assertEquals(15, saved.get("payDay").getAsInt());
        assertEquals(30, saved.get("secondPayDay").getAsInt());
    }

    @Test
    public void payMethodAndJobTypeDecideWhatIsAsked() throws Exception {
        newUser();
        kycDone();
        personalDone();
        contactsDone();
        WorkInformationActivity screen = open(WorkInformationActivity.class, stepFromHome());
        tap(screen.findViewById(R.id.tv_job_type));
        pick(1);
        tap(screen.findViewById(R.id.tv_salary_payment_method));
        pick(3);
        tap(screen.findViewById(R.id.tv_income_date));
        pick(4);
        assertEquals("5th", text(screen, R.id.tv_income_date));
        // a weekly payday is a weekday; a new method clears the payday picked under the old one
        tap(screen.findViewById(R.id.tv_salary_payment_method));
        pick(0);
        assertEquals("", text(screen, R.id.tv_income_date));
        assertFalse(screen.findViewById(R.id.ll_second_payday).isShown());
        tap(screen.findViewById(R.id.tv_income_date));
        pick(2);
        assertEquals("Miércoles", text(screen, R.id.tv_income_date));

        // a student is asked no employment details, and none are sent
        tap(screen.findViewById(R.id.tv_job_type));
        pick(3);
        assertFalse(screen.findViewById(R.id.ll_additional_info).isShown());
        tap(screen.findViewById(R.id.tv_monthly_income));
        pick(0);
        tap(screen.findViewById(R.id.tv_source_of_income));
        pick(2);
        tap(screen.findViewById(R.id.btn_next_step));
        waitFor(() -> stored().get("employment") != null);
        JsonObject saved = stored().getAsJsonObject("employment");
        assertEquals("STUDENT", saved.get("jobType").getAsString());
        assertFalse(saved.has("salaryPaymentMethod") || saved.has("payDay") || saved.has("industry"));
    }
}
