/*
 * Shows the user's two existing immediate contacts as fixed text and lets them add extra contacts
 * before submitting. Two requests start together: the contact data and the relationship labels.
 * Each callback calls refreshContactViews, which fills the view only once both results are stored,
 * so their arrival order does not matter. Adding goes through EmergencyContactDataProcess, and a
 * SubEmergencySelectEvent received on the main thread refreshes the extra list. Confirm checks the
 * chosen extras against requiredNum and sends the two existing contacts plus those extras as JSON.
 */
package com.lanvano.credmex.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.emergencycontact.EmergencyContactDataProcess;
import com.lanvano.credmex.authentication.emergencycontact.EmergencyContactView;
import com.lanvano.credmex.authentication.emergencycontact.SubEmergencySelectEvent;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.EmergencyContactDataResult;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.models.SupplementContactRequestBean;
import com.lanvano.credmex.models.response.RelationShipResponse;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplementContactActivity extends CommonActivity implements EmergencyContactView.EmergencyContactViewHost {
    @BindView(R.id.v_emergency_contact)
    EmergencyContactView vEmergencyContact;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Handles permissions and holds the chosen extra contacts that are read at submit time.
     */
    private EmergencyContactDataProcess dataProcess;
    /**
     * Null until loadEmergencyContacts succeeds; while null, refreshContactViews and the confirm
     * button both return early.
     */
    private EmergencyContactDataResult.EmergencyContactListBody contactBody;
    /**
     * Label lists from the server: first serves the first contact's relation and second serves the
     * second's.
     */
    private RelationShipResponse.RelationBean relationBean;

    @Override
    protected void initUi() {
        super.initUi();
        dataProcess = new EmergencyContactDataProcess(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both loads start here, after initUi has created dataProcess, which the contacts callback
        // uses.
        loadEmergencyContacts();
        loadRelations();
    }

    private void loadRelations(){
        apiHelper.create().getRelationShip().subscribe(new CredMexObserver<RelationShipResponse>(this) {
            @Override
            public void onSuccess(RelationShipResponse response) {
                relationBean = response.body;
                refreshContactViews();
            }
        });
    }

    private void loadEmergencyContacts(){
        // The loading dialog covers only the contacts request and is dismissed in its onSuccess.
        showLoadingDialog();
        apiHelper.create()
                .getEmergencyContacts()
                .subscribe(new CredMexObserver<EmergencyContactDataResult>(this){
                    @Override
                    public void onSuccess(EmergencyContactDataResult result) {
                        dismissLoadingDialog();
                        contactBody = result.body;
                        dataProcess.setListBody(result.body);
                        // The two existing phone numbers are handed to dataProcess under the fixed
                        // keys firstContact and secondContact.
                        dataProcess.putNumber("firstContact", contactBody.getFirstImmediateContactPhoneNumber());
                        dataProcess.putNumber("secondContact", contactBody.getSecondImmediateContactPhoneNumber());
                        // Seeds the extra-contact list with a copy of the contacts already saved
                        // on the server.
                        vEmergencyContact.setSubContacts(new ArrayList(contactBody.getOtherImmediateContacts()));
                        refreshContactViews();
                    }
                });
    }

    private void refreshContactViews(){
        // Called after each of the two requests; it does nothing until the second one has stored
        // its result.
        if(contactBody == null || relationBean == null){
            return;
        }
        vEmergencyContact.tvFirstContact.setText(contactBody.getFirstImmediateContactName());
        String firstRelation = findRelationLabel(contactBody.getFirstImmediateContactRelationShip(), relationBean.first);
        vEmergencyContact.tvFirstRelationShip.setText(firstRelation);
        vEmergencyContact.tvSecondContact.setText(contactBody.getSecondImmediaContactName());
        String secondRelation = findRelationLabel(contactBody.getSecondImmediateContactRelationShip(), relationBean.second);
        vEmergencyContact.tvSecondRelationShip.setText(secondRelation);
        vEmergencyContact.setSubContactMinCount(contactBody.requiredNum);
    }

    /**
     * Maps a stored relation value to its display label by exact match. Example: a value matching
     * an entry's value returns that entry's label; an empty list, an empty value or no match gives
     * "".
     */
    private String findRelationLabel(String value, List<LabelBean> values){
        if(CollectionUtils.isEmpty(values) || TextUtils.isEmpty(value)){
            return "";
        }
        for(LabelBean relation : values){
            if(value.equals(relation.value)){
                return relation.label;
            }
        }
        return "";
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The first and second contact fields cannot be tapped, and the matching host callbacks
        // below are empty.
        vEmergencyContact.tvFirstContact.setClickable(false);
        vEmergencyContact.tvFirstRelationShip.setClickable(false);
        vEmergencyContact.tvSecondContact.setClickable(false);
        vEmergencyContact.tvSecondRelationShip.setClickable(false);

        // Registers this activity for the view's callbacks; of these, only onSubEmergencyAdd does
        // anything.
        vEmergencyContact.setHost(this);
    }

    public static void startSupplementContactActivity(Activity activity){
        Intent intent = new Intent(activity, SupplementContactActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFirstContactSelect() {

    }

    @Override
    public void onFirstContactRelationSelect() {

    }

    @Override
    public void onSecondContactSelect() {

    }

    @Override
    public void onSecondContactRelationSelect() {

    }

    @Override
    public void onSubEmergencyAdd() {
        // dataProcess asks for permissions, and onRequestPermissionsResult hands the answer back
        // to it.
        dataProcess.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dataProcess.onPermissionsResult(requestCode, permissions, grantResults);
    }

    void submitContact(SupplementContactRequestBean requestBean){
        // Sends the bean as gson JSON; on success shows the server's status detail and closes the
        // screen.
        apiHelper.create().supplementEmergencyContacts(gson.toJson(requestBean))
                .subscribe(new CredMexObserver<CredMexBaseResult>(this){
                    @Override
                    public void onSuccess(CredMexBaseResult credMexBaseResult) {
                        BaseUtils.showMessage(SupplementContactActivity.this, credMexBaseResult.status.detail);
                        finish();
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    void preUploadSupplementContact(){
        // isFastClick drops rapid repeat taps, and a null contactBody means the contact data has
        // not loaded yet.
        if(BaseUtils.isFastClick() || contactBody == null){
            return;
        }

        // Example: with requiredNum 2 and one chosen extra, shows please_add_more_contact and
        // sends nothing.
        if(dataProcess.getSelectedImmediateContacts().size() < contactBody.requiredNum){
            BaseUtils.showLongMessage(this, getString(R.string.please_add_more_contact));
            return;
        }

        SupplementContactRequestBean requestBean = new SupplementContactRequestBean();
        // The two existing contacts are sent back unchanged from contactBody; only the extras come
        // from the user's choice.
        requestBean.immediateContact = contactBody.immediateContact;
        requestBean.secondImmediateContact = contactBody.secondImmediateContact;
        requestBean.otherImmediateContacts = dataProcess.getSelectedImmediateContacts();
        submitContact(requestBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubEmergencyContactSelectEvent(SubEmergencySelectEvent event){
        // A null event or an empty list leaves the shown extras unchanged.
        if(event == null || CollectionUtils.isEmpty(event.list)){
            return;
        }
        vEmergencyContact.setSubContacts(event.list);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_supplement_contact_activity;
    }
}
