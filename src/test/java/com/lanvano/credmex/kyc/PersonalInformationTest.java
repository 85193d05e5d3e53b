package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.SearchLocalDataActivity;
import com.lanvano.credmex.authentication.activity.AddressContactInfoActivity;
import com.lanvano.credmex.authentication.activity.PersonalInformationActivity;
import com.lanvano.credmex.authentication.activity.SelectAreaActivity;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;

import org.junit.Test;

/** Personal information with its option lists, the area picker and the postcode lookup. */
public class PersonalInformationTest extends KycStepSupport {

    @Test
    public void personalInformationIsSavedAndLeadsToTheContactsStep() throws Exception {
        newUser();
        kycDone();
        PersonalInformationActivity screen = open(PersonalInformationActivity.class, stepFromHome());
        CustomSeekBar steps = screen.findViewById(R.id.custom_seek_bar);
        assertTrue(steps.isShown() && steps.getMeasuredHeight() > 0);
        assertEquals(1, steps.getProgress()); // one step (the ID) of the flow done

        tap(screen.findViewById(R.id.tv_marital_status));
        pick(1);
        tap(screen.findViewById(R.id.tv_education));
        pick(3);
        tap(screen.findViewById(R.id.tv_number_of_children));
        pick(2);

        ((EditText) screen.findViewById(R.id.et_postcode)).setText("45010");
        waitFor(() -> "Ciudad Granja".contentEquals(((TextView) screen.findViewById(R.id.tv_street)).getText()));

        // or the state by the picker's search, then its municipality
        tap(screen.findViewById(R.id.tv_state_district));
        Intent areaIntent = nextStarted(screen);
        SelectAreaActivity area = open(SelectAreaActivity.class, areaIntent);
        waitFor(() -> ((RecyclerView) area.findViewById(R.id.rv_area)).getAdapter().getItemCount() == 6);
        tap(area.findViewById(R.id.iv_toolbar_right_icon));
        Intent searchIntent = nextStarted(area);
        SearchLocalDataActivity search = open(SearchLocalDataActivity.class, searchIntent);
        ((EditText) search.findViewById(R.id.et_search_data)).setText("jal");
        RecyclerView found = search.findViewById(R.id.rv_data_list);
        assertEquals(1, found.getAdapter().getItemCount());
        tap(row(found, 0));
        shadowOf(area).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        assertEquals("Municipio", ((TextView) area.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView districts = lastList(area);
        waitFor(() -> districts.getAdapter().getItemCount() == 2);
        tap(row(districts, 1));
        shadowOf(screen).receiveResult(areaIntent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("Jalisco,Zapopan", ((TextView) screen.findViewById(R.id.tv_state_district)).getText().toString());

        // the colonias of that municipality, from the server
        tap(screen.findViewById(R.id.tv_street));
        Intent streetIntent = nextStarted(screen);
        SelectAreaActivity streets = open(SelectAreaActivity.class, streetIntent);
        RecyclerView colonias = streets.findViewById(R.id.rv_street);
        waitFor(() -> colonias.getAdapter().getItemCount() > 0);
        tap(row(colonias, 1));
        shadowOf(screen).receiveResult(streetIntent, shadowOf(streets).getResultCode(), shadowOf(streets).getResultIntent());

        ((EditText) screen.findViewById(R.id.et_detail_address)).setText("Av. Vallarta 5500");
        tap(screen.findViewById(R.id.btn_confirm));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(AddressContactInfoActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject saved = stored().getAsJsonObject("personal");
        assertEquals("MARRIED", saved.get("marryStatus").getAsString());
        assertEquals("BACHELOR", saved.get("education").getAsString());
        assertEquals("2", saved.get("numberOfChildren").getAsString());
        assertEquals("Jalisco", saved.get("state").getAsString());
        assertEquals("Zapopan", saved.get("district").getAsString());
        assertEquals("Jardines Universidad", saved.get("street").getAsString());
        assertEquals("Av. Vallarta 5500", saved.get("detailAddress").getAsString());
    }

    @Test
    public void postcodeLookupOtherColoniaAndTheAddressChecks() throws Exception {
        newUser();
        PersonalInformationActivity screen = open(PersonalInformationActivity.class, null);
        tap(screen.findViewById(R.id.tv_marital_status));
        pick(0);
        tap(screen.findViewById(R.id.tv_education));
        pick(0);
        tap(screen.findViewById(R.id.tv_number_of_children));
        pick(0);

        EditText postcode = screen.findViewById(R.id.et_postcode);
        postcode.setText("99999");
        waitFor(() -> "Código postal no válido".equals(message(screen)));
        postcode.setText("03100");
        TextView street = screen.findViewById(R.id.tv_street);
        waitFor(() -> "Del Valle Centro".contentEquals(street.getText()));
        assertEquals("Ciudad de México,Benito Juárez", ((TextView) screen.findViewById(R.id.tv_state_district)).getText().toString());

        // the postcode's colonias are offered from the screen's own list, "Otros" last: it asks for the colonia by hand
        tap(street);
        Intent streetIntent = nextStarted(screen);
        SelectAreaActivity streets = open(SelectAreaActivity.class, streetIntent);
        RecyclerView colonias = streets.findViewById(R.id.rv_street);
        assertEquals(3, colonias.getAdapter().getItemCount());
        tap(row(colonias, 2));
        shadowOf(screen).receiveResult(streetIntent, shadowOf(streets).getResultCode(), shadowOf(streets).getResultIntent());
        EditText ownStreet = screen.findViewById(R.id.et_street);
        assertTrue(ownStreet.isShown() && !street.isShown());
        ownStreet.setText("Colonia Nápoles");

        EditText detail = screen.findViewById(R.id.et_detail_address);
        detail.setText("abcd");
        tap(screen.findViewById(R.id.btn_confirm));
        assertEquals("El domicilio debe tener más de 4 caracteres", message(screen));
        assertTrue(stored().get("personal") == null);
        detail.setText("Pensilvania 22");
        tap(screen.findViewById(R.id.btn_confirm));
        waitFor(() -> stored().get("personal") != null);
        assertEquals("Colonia Nápoles", stored().getAsJsonObject("personal").get("street").getAsString());
    }

    static RecyclerView lastList(SelectAreaActivity area) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(area.getWindow().getDecorView(), all);
        RecyclerView last = null;
        for (View v : all) if (v instanceof RecyclerView && v.isShown()) last = (RecyclerView) v;
        return last;
    }
}
