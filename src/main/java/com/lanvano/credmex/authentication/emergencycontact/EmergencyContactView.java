package com.lanvano.credmex.authentication.emergencycontact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The two main emergency contacts with their relations, and below them the list of extra
 * contacts with its add row. Taps are handed to the host.
 */
public class EmergencyContactView extends LinearLayout {

    public interface EmergencyContactViewHost {
        void onFirstContactSelect();

        void onFirstContactRelationSelect();

        void onSecondContactSelect();

        void onSecondContactRelationSelect();

        void onSubEmergencyAdd();
    }

    public TextView tvFirstContact;
    public TextView tvFirstRelationShip;
    public TextView tvSecondContact;
    public TextView tvSecondRelationShip;

    private final List<IEmergencyContact> subContacts = new ArrayList<>();
    private final EmergencyContactAdapter adapter;
    private EmergencyContactViewHost host;

    public EmergencyContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_emergency_contact_view, this);
        tvFirstContact = findViewById(R.id.tv_first_contact);
        tvFirstRelationShip = findViewById(R.id.tv_first_relation);
        tvSecondContact = findViewById(R.id.tv_second_contact);
        tvSecondRelationShip = findViewById(R.id.tv_second_relation);
        tvFirstContact.setOnClickListener(v -> {
            if (host != null) host.onFirstContactSelect();
        });
        tvFirstRelationShip.setOnClickListener(v -> {
            if (host != null) host.onFirstContactRelationSelect();
        });
        tvSecondContact.setOnClickListener(v -> {
            if (host != null) host.onSecondContactSelect();
        });
        tvSecondRelationShip.setOnClickListener(v -> {
            if (host != null) host.onSecondContactRelationSelect();
        });
        RecyclerView rvSubContacts = findViewById(R.id.rv_sub_contacts);
        rvSubContacts.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EmergencyContactAdapter(context, subContacts, () -> {
            if (host != null) host.onSubEmergencyAdd();
        });
        rvSubContacts.setAdapter(adapter);
    }

    public void setHost(EmergencyContactViewHost host) {
        this.host = host;
    }

    public void setSubContacts(List<? extends IEmergencyContact> contacts) {
        subContacts.clear();
        if (contacts != null) {
            subContacts.addAll(contacts);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * How many extra contacts are still asked for; shown in the empty list's prompt.
     */
    public void setSubContactMinCount(int count) {
        adapter.setRequiredNum(count);
        adapter.notifyDataSetChanged();
    }
}
