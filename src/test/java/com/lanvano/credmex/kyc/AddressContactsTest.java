package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.activity.AddressContactInfoActivity;
import com.lanvano.credmex.authentication.activity.WorkInformationActivity;
import com.lanvano.credmex.authentication.emergencycontact.EmergencyContactDataProcess;

import java.util.Arrays;

import org.junit.Test;

/** Emergency contacts from the phone book, the extra ones ranked by the call log, and the e-mail. */
public class AddressContactsTest extends KycStepSupport {
    static final int[] GRANTED = {0, 0};

    /** A contact as the phone book's picker hands it back. */
    static void pickContact(Activity screen, int viewId, Uri contact) throws Exception {
        tap(screen.findViewById(viewId));
        Intent picker = nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.getData());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
    }

    @Test
    public void contactsAreSavedAndLeadToTheWorkStep() throws Exception {
        grantAllPermissions();
        phoneData();
        Uri ana = contact("Ana López", "+52 55 1234 5678"), beto = contact("Beto Ruiz", "55 8765 4321");
        contact("Carla Díaz", "55 1111 2222");
        contact("Darío Peña", "5533334444");
        contact("Eva", "12345");
        call("5511112222", 3);
        call("5533334444", 1);
        newUser();
        kycDone();
        personalDone();
        AddressContactInfoActivity screen = open(AddressContactInfoActivity.class, stepFromHome());

        tap(screen.findViewById(R.id.tv_first_relation));
        pick(0);
        pickContact(screen, R.id.tv_first_contact, ana);
        tap(screen.findViewById(R.id.tv_second_relation));
        pick(2);
        pickContact(screen, R.id.tv_second_contact, beto);
        assertEquals("Beto Ruiz", ((TextView) screen.findViewById(R.id.tv_second_contact)).getText().toString());

        // the extra contact: the phone book's other Mexican numbers, the most called one marked first
        tap(screen.findViewById(R.id.ll_empty_add_contact));
        assertEquals(Arrays.asList(EmergencyContactDataProcess.PERMISSIONS),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        answerPermissions(screen, GRANTED);
        Dialog choice = contactChoice();
        ListView rows = choice.findViewById(R.id.lv_sub_contacts);
        assertEquals(2, rows.getCount());
        assertEquals("Carla Díaz\n5511112222", rows.getItemAtPosition(0));
        assertTrue(rows.isItemChecked(0) && !rows.isItemChecked(1));
        tap(choice.findViewById(R.id.btn_sub_contacts_confirm));
        assertEquals("Carla Díaz", ((TextView) screen.findViewById(R.id.tv_sub_contact_name)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_auth_contact_email_information)).setText("juan@correo.mx");
        tap(screen.findViewById(R.id.btn_confirm));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(WorkInformationActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject saved = stored().getAsJsonObject("contacts");
        assertEquals("525512345678", saved.getAsJsonObject("immediateContact").get("mobilePhoneNo").getAsString());
        assertEquals("PARENTS", saved.getAsJsonObject("immediateContact").get("relationship").getAsString());
        assertEquals("Beto Ruiz", saved.getAsJsonObject("secondImmediateContact").get("name").getAsString());
        assertEquals("RELATIVE", saved.getAsJsonObject("secondImmediateContact").get("relationship").getAsString());
        assertEquals("5511112222", saved.getAsJsonArray("otherImmediateContacts").get(0).getAsJsonObject().get("mobilePhoneNo").getAsString());
        assertEquals("juan@correo.mx", stored().get("email").getAsString());
    }

    @Test
    public void contactChecksOfTheScreenAndTheServer() throws Exception {
        grantAllPermissions();
        phoneData();
        Uri ana = contact("Ana López", "5512345678");
        contact("Carla Díaz", "5511112222");
        newUser();
        kycDone();
        personalDone();
        AddressContactInfoActivity screen = open(AddressContactInfoActivity.class, stepFromHome());
        tap(screen.findViewById(R.id.tv_first_relation));
        pick(0);
        pickContact(screen, R.id.tv_first_contact, ana);
        tap(screen.findViewById(R.id.tv_second_relation));
        pick(0);
        pickContact(screen, R.id.tv_second_contact, ana);

        // the extra contacts need both readers: a refused permission, then an empty call log
        tap(screen.findViewById(R.id.ll_empty_add_contact));
        answerPermissions(screen, -1, 0);
        assertEquals("No se pudieron leer tus contactos", message(screen));
        tap(screen.findViewById(R.id.ll_empty_add_contact));
        answerPermissions(screen, GRANTED);
        waitFor(() -> "No se pudo leer el registro de llamadas".equals(message(screen)));

        EditText email = screen.findViewById(R.id.et_auth_contact_email_information);
        email.setText("juan@correo");
        tap(screen.findViewById(R.id.btn_confirm));
        assertEquals("El correo electrónico no es válido", message(screen));
        email.setText("");
        tap(screen.findViewById(R.id.btn_confirm));
        assertEquals("Agrega más contactos", message(screen));

        // with the extra contact, the server refuses the same person twice
        call("5511112222", 2);
        tap(screen.findViewById(R.id.ll_empty_add_contact));
        answerPermissions(screen, GRANTED);
        tap(contactChoice().findViewById(R.id.btn_sub_contacts_confirm));
        tap(screen.findViewById(R.id.btn_confirm));
        waitFor(() -> "Los contactos no pueden repetirse".equals(message(screen)));
        assertTrue(stored().get("contacts") == null);
    }
}
