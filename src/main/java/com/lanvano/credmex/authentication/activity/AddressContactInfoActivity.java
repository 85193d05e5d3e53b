package com.lanvano.credmex.authentication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.emergencycontact.EmergencyContact;
import com.lanvano.credmex.authentication.emergencycontact.EmergencyContactDataProcess;
import com.lanvano.credmex.authentication.emergencycontact.SubEmergencySelectEvent;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.ContactInfoRequest;
import com.lanvano.credmex.models.ImmediateContactBean;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.models.SupplementContactRequestBean;
import com.lanvano.credmex.models.response.RelationShipResponse;
import com.lanvano.credmex.models.response.UploadContactInfoResponse;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.InterceptTouchEventLinearLayout;
import com.lanvano.credmex.widght.SinglePickViewHolder;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBarConfig;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Auth step 16: two emergency contacts picked from the phone book with their relations, the extra
 * contacts the config asks for (ECConfig.authOtherImmediateCount) and an optional e-mail. The
 * screen opens without the contacts permission; until it is granted the contact area only asks
 * for it.
 */
public class AddressContactInfoActivity extends CommonActivity {
    private static final int REQUEST_FIRST_CONTACT = 1007;
    private static final int REQUEST_SECOND_CONTACT = 1008;

    TextView tvFirstRelation;
    TextView tvSecondRelation;
    TextView tvFirstContact;
    TextView tvSecondContact;
    InterceptTouchEventLinearLayout interceptTouchEventLinearLayout;
    Button btnConfirm;
    CustomSeekBar customSeekBar;
    LinearLayout llExtraContacts;
    AppCompatEditText etEmail;

    private RelationShipResponse.RelationBean relationBean;
    private LabelBean firstRelation;
    private LabelBean secondRelation;
    private SinglePickViewHolder<LabelBean> firstRelationPicker;
    private SinglePickViewHolder<LabelBean> secondRelationPicker;
    private ImmediateContactBean firstContact;
    private ImmediateContactBean secondContact;
    private EmergencyContactDataProcess dataProcess;
    private List<EmergencyContact> extraContacts = new ArrayList<>();

    public static void startNoPermissionAddressLocationActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AddressContactInfoActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_address_contact_info;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        firstRelation = (LabelBean) bundle.getSerializable("first_relation");
        secondRelation = (LabelBean) bundle.getSerializable("second_relation");
        firstContact = (ImmediateContactBean) bundle.getSerializable("first_contact");
        secondContact = (ImmediateContactBean) bundle.getSerializable("second_contact");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putSerializable("first_relation", firstRelation);
        outState.putSerializable("second_relation", secondRelation);
        outState.putSerializable("first_contact", firstContact);
        outState.putSerializable("second_contact", secondContact);
    }

    @Override
    protected void initViews() {
        super.initViews();
        new CustomSeekBarConfig().applyConfig(authUtil, customSeekBar);
        dataProcess = new EmergencyContactDataProcess(this);
        dataProcess.setRequiredNum(userSession.getConfig().authOtherImmediateCount);
        if (firstRelation != null) tvFirstRelation.setText(firstRelation.label);
        if (secondRelation != null) tvSecondRelation.setText(secondRelation.label);
        showContact(tvFirstContact, firstContact);
        showContact(tvSecondContact, secondContact);
        showExtraContacts();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            interceptTouchEventLinearLayout.setOnClickListener(v -> permissionHelper.requestPermissions(this, Manifest.permission.READ_CONTACTS));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        loadRelations(null);
    }

    private void loadRelations(Runnable then) {
        apiHelper.create().getRelationShip().subscribe(new CredMexObserver<RelationShipResponse>(this) {
            @Override
            public void onSuccess(RelationShipResponse response) {
                relationBean = response.body;
                if (then != null) then.run();
            }
        });
    }

    @PermissionGranted(Manifest.permission.READ_CONTACTS)
    private void contactsPermissionGranted() {
        interceptTouchEventLinearLayout.setOnClickListener(null);
    }

    @PermissionDenied(Manifest.permission.READ_CONTACTS)
    private void contactsPermissionDenied() {
        BaseUtils.showLongMessage(this, getString(R.string.failed_read_contact));
    }

    void onViewClicked(View view) {
        if (BaseUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_first_relation:
                pickRelation(true);
                break;
            case R.id.tv_second_relation:
                pickRelation(false);
                break;
            case R.id.tv_first_contact:
                pickContact(REQUEST_FIRST_CONTACT);
                break;
            case R.id.tv_second_contact:
                pickContact(REQUEST_SECOND_CONTACT);
                break;
            case R.id.btn_confirm:
                submit();
                break;
        }
    }

    void adjustBtnCommitStatus() {
        btnConfirm.setEnabled(YqdUtils.allNotEmpty(Arrays.asList(tvFirstRelation, tvFirstContact, tvSecondRelation, tvSecondContact)));
    }

    private void pickRelation(boolean first) {
        if (relationBean == null) {
            loadRelations(() -> pickRelation(first));
            return;
        }
        if (first && firstRelationPicker == null) {
            firstRelationPicker = new SinglePickViewHolder<>(this, relationBean.first, tvFirstRelation, "R.id.tv_first_relation");
            firstRelationPicker.setSelectListener((view, item) -> firstRelation = item);
        } else if (!first && secondRelationPicker == null) {
            secondRelationPicker = new SinglePickViewHolder<>(this, relationBean.second, tvSecondRelation, "R.id.tv_second_relation");
            secondRelationPicker.setSelectListener((view, item) -> secondRelation = item);
        }
        (first ? firstRelationPicker : secondRelationPicker).show();
    }

    private void pickContact(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode != REQUEST_FIRST_CONTACT && requestCode != REQUEST_SECOND_CONTACT) || resultCode != RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        ImmediateContactBean contact = null;
        try (Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contact = new ImmediateContactBean();
                contact.name = cursor.getString(0);
                contact.mobilePhoneNo = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^\\d]", "");
            }
        }
        if (contact == null || TextUtils.isEmpty(contact.mobilePhoneNo)) {
            BaseUtils.showMessage(this, getString(R.string.failed_read_contact));
            return;
        }
        if (requestCode == REQUEST_FIRST_CONTACT) {
            firstContact = contact;
            showContact(tvFirstContact, contact);
        } else {
            secondContact = contact;
            showContact(tvSecondContact, contact);
        }
    }

    private void showContact(TextView view, ImmediateContactBean contact) {
        if (contact != null) {
            view.setText(TextUtils.isEmpty(contact.name) ? contact.mobilePhoneNo : contact.name);
        }
    }

    /**
     * One row per chosen extra contact, then a row that opens the phone-book selection. Nothing is
     * shown when the config asks for no extra contacts.
     */
    private void showExtraContacts() {
        llExtraContacts.removeAllViews();
        int required = userSession.getConfig().authOtherImmediateCount;
        if (required <= 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (EmergencyContact contact : extraContacts) {
            View row = inflater.inflate(R.layout.item_sub_contact_layout, llExtraContacts, false);
            ((TextView) row.findViewById(R.id.tv_sub_contact_name)).setText(contact.getContactName());
            llExtraContacts.addView(row);
        }
        View add;
        if (extraContacts.isEmpty()) {
            add = inflater.inflate(R.layout.item_empty_add_contact, llExtraContacts, false);
            ((TextView) add.findViewById(R.id.tv_empty_add_sub_contact)).setText(MessageFormat.format(getString(R.string.add_supplement_contact_content), required));
        } else {
            add = inflater.inflate(R.layout.item_add_more, llExtraContacts, false);
        }
        add.setOnClickListener(v -> addExtraContacts());
        llExtraContacts.addView(add);
    }

    private void addExtraContacts() {
        if (firstContact != null) dataProcess.putNumber("firstContact", firstContact.mobilePhoneNo);
        if (secondContact != null) dataProcess.putNumber("secondContact", secondContact.mobilePhoneNo);
        dataProcess.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dataProcess.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubEmergencyContactSelectEvent(SubEmergencySelectEvent event) {
        extraContacts = event.list == null ? new ArrayList<>() : event.list;
        showExtraContacts();
    }

    private void submit() {
        if (firstContact == null || secondContact == null || firstRelation == null || secondRelation == null) {
            return;
        }
        String email = etEmail.getText() == null ? "" : etEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            BaseUtils.showMessage(this, R.string.feedback_email_format_err_tip);
            return;
        }
        int required = userSession.getConfig().authOtherImmediateCount;
        if (dataProcess.getSelectedImmediateContacts().size() < required) {
            BaseUtils.showLongMessage(this, getString(R.string.please_add_more_contact));
            return;
        }
        firstContact.relationship = firstRelation.value;
        secondContact.relationship = secondRelation.value;
        ContactInfoRequest request = new ContactInfoRequest();
        request.email = TextUtils.isEmpty(email) ? null : email;
        request.immediateContact = firstContact;
        request.secondImmediateContact = secondContact;
        showLoadingDialog();
        apiHelper.create().uploadContactInfo(gson.toJson(request)).subscribe(new CredMexObserver<UploadContactInfoResponse>(this) {
            @Override
            public void onSuccess(UploadContactInfoResponse response) {
                if (required > 0) {
                    uploadExtraContacts();
                } else {
                    nextStep();
                }
            }
        });
    }

    private void uploadExtraContacts() {
        SupplementContactRequestBean request = new SupplementContactRequestBean();
        request.immediateContact = firstContact;
        request.secondImmediateContact = secondContact;
        request.otherImmediateContacts = dataProcess.getSelectedImmediateContacts();
        apiHelper.create().supplementEmergencyContacts(gson.toJson(request)).subscribe(new CredMexObserver<CredMexBaseResult>(this) {
            @Override
            public void onSuccess(CredMexBaseResult result) {
                nextStep();
            }
        });
    }

    private void nextStep() {
        dismissLoadingDialog();
        authUtil.startAuthFlow(this, new AuthUtils.DefaultAuthCallBack(this));
    }

    @Override
    public void onBackPressed() {
        QuitAuthHelper.showQuitDialog(this);
    }
}
