package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.activity.SupplementContactActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The extra emergency contacts added to the two on file. */
public class SupplementContactTest extends KycStepSupport {

    SupplementContactActivity openScreen() throws Exception {
        grantAllPermissions();
        phoneData();
        contact("Ana López", "5512345678");
        contact("Carla Díaz", "55 1111 2222");
        contact("Darío Peña", "5533334444");
        call("5511112222", 3);
        call("5533334444", 1);
        newUser();
        kycDone();
        personalDone();
        contactsDone();
        workExtraAndCardDone();
        // applying without the extra contacts: the server's answer 50014 opens the screen that adds them
        Intent started = stepFromHome();
        assertEquals(SupplementContactActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(stored().has("app"));
        SupplementContactActivity screen = open(SupplementContactActivity.class, started);
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_second_relation)).length() > 0);
        return screen;
    }

    Dialog addExtraContacts(SupplementContactActivity screen) throws Exception {
        tap(row(screen.findViewById(R.id.rv_sub_contacts), 0));
        answerPermissions(screen, 0, 0);
        return contactChoice();
    }

    @Test
    public void extraContactIsAddedToTheTwoOnFile() throws Exception {
        SupplementContactActivity screen = openScreen();
        assertEquals("Ana López", ((TextView) screen.findViewById(R.id.tv_first_contact)).getText().toString());
        assertEquals("Padre o madre", ((TextView) screen.findViewById(R.id.tv_first_relation)).getText().toString());
        assertEquals("Amigo(a)", ((TextView) screen.findViewById(R.id.tv_second_relation)).getText().toString());
        assertEquals("Agrega 1 contacto más", ((TextView) screen.findViewById(R.id.tv_empty_add_sub_contact)).getText().toString());

        Dialog choice = addExtraContacts(screen);
        tap(choice.findViewById(R.id.btn_sub_contacts_confirm));
        RecyclerView extra = screen.findViewById(R.id.rv_sub_contacts);
        assertEquals("Carla Díaz", ((TextView) row(extra, 0)).getText().toString());
        tap(screen.findViewById(R.id.btn_confirm));
        waitFor(screen::isFinishing);
        assertEquals("Contactos guardados", message(screen));
        JsonArray others = stored().getAsJsonObject("contacts").getAsJsonArray("otherImmediateContacts");
        assertEquals(1, others.size());
        assertEquals("5511112222", others.get(0).getAsJsonObject().get("mobilePhoneNo").getAsString());
    }

    @Test
    public void theExtraContactsAreRequired() throws Exception {
        SupplementContactActivity screen = openScreen();
        tap(screen.findViewById(R.id.btn_confirm));
        assertEquals("Agrega más contactos", message(screen));

        // unticking the marked contact: the choice asks for one more and stays open
        Dialog choice = addExtraContacts(screen);
        ListView rows = choice.findViewById(R.id.lv_sub_contacts);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        tap(choice.findViewById(R.id.btn_sub_contacts_confirm));
        assertTrue(choice.isShowing());
        assertEquals("Agrega 1 contacto más", ShadowToast.getTextOfLatestToast());
        assertFalse(stored().getAsJsonObject("contacts").has("otherImmediateContacts"));
    }
}
