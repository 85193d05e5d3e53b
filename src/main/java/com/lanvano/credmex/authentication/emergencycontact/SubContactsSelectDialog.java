package com.lanvano.credmex.authentication.emergencycontact;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick extra emergency contacts from the phone book. Ticks go straight into each
 * contact's mark; confirming needs at least minCount marks. Cancelling (back or outside) reaches
 * the cancel listener, which restores the marks.
 */
public class SubContactsSelectDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final List<EmergencyContact> contacts;
    private int minCount;
    private OnConfirmListener confirmListener;

    public SubContactsSelectDialog(CommonActivity activity, ArrayList<EmergencyContact> contacts) {
        super(activity);
        this.contacts = contacts;
        setContentView(R.layout.dialog_sub_contacts_select);
        List<String> rows = new ArrayList<>();
        for (EmergencyContact contact : contacts) {
            rows.add(contact.getContactName() + "\n" + contact.getPhoneNumber());
        }
        ListView listView = findViewById(R.id.lv_sub_contacts);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < contacts.size(); i++) {
            listView.setItemChecked(i, contacts.get(i).isMarkSelect());
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            contacts.get(position).setMarkSelect(listView.isItemChecked(position));
            AutoTrackHelper.trackViewOnClick(parent, view, position);
        });
        findViewById(R.id.btn_sub_contacts_confirm).setOnClickListener(v -> {
            confirm();
            AutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    private void confirm() {
        int marked = 0;
        for (EmergencyContact contact : contacts) {
            if (contact.isMarkSelect()) {
                marked++;
            }
        }
        if (marked < minCount) {
            BaseUtils.showMessage(getContext(), MessageFormat.format(getContext().getString(R.string.add_supplement_contact_content), minCount - marked));
            return;
        }
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
