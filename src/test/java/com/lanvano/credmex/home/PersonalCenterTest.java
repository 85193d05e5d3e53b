package com.lanvano.credmex.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.PersonalCenterActivity;
import com.lanvano.credmex.activity.RepayBankCardListActivity;
import com.lanvano.credmex.activity.WebViewActivity;

import org.junit.Test;

/** The personal centre, opened from home's menu, opens the repayment bank cards and the profile page. */
public class PersonalCenterTest extends HomeSupport {

    @Test
    public void centreOpensBankCardsAndProfilePage() throws Exception {
        Intent opened = fromHomeMenu("Mi cuenta");
        assertEquals(PersonalCenterActivity.class.getName(), opened.getComponent().getClassName());

        PersonalCenterActivity centre = open(PersonalCenterActivity.class, opened);
        assertEquals("Mis cuentas bancarias", text(centre, R.id.tv_bank));
        tap(centre, R.id.tv_bank);
        assertEquals(RepayBankCardListActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
        assertEquals("Mi perfil", text(centre, R.id.tv_user_center));
        tap(centre, R.id.tv_user_center);
        Intent profile = nextStarted(centre);
        assertEquals(WebViewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(backend.url() + "webview/profile", profile.getStringExtra("url"));
    }
}
