package com.lanvano.credmex.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.ECScaffoldActivity;
import com.lanvano.credmex.activity.PersonalCenterActivity;
import com.lanvano.credmex.activity.RepayBankCardListActivity;
import com.lanvano.credmex.activity.WebViewActivity;

import org.junit.Test;

/** H2: the personal centre, opened from the app's screen list, opens the repayment bank cards and the profile page. */
public class PersonalCenterTest extends HomeSupport {

    @Test
    public void centreOpensBankCardsAndProfilePage() throws Exception {
        ECScaffoldActivity screens = open(ECScaffoldActivity.class, null);
        RecyclerView rows = screens.findViewById(R.id.rv_activities);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 5000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (hasText(row, "个人中心")) row.performClick();
        }
        Intent opened = nextStarted(screens);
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

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
