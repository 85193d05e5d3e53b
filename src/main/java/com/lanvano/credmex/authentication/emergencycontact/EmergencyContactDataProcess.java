/*
 * Collects device contacts and call logs after runtime permission, ranks them by how often they
 * were called, lets the user pick emergency contacts in a SubContactsSelectDialog and posts the
 * picks on the EventBus. onPermissionsResult starts two parallel queries, and each sets a bit in
 * flags. tryStartProcessing waits for both, then loadContactMap merges them into contactMap, marks
 * server-supplied contacts as preselected and opens the dialog. contactMap persists across loads,
 * so selection state and call counts carry over, and confirm or cancel rewrite its flags before
 * posting. getSelectedImmediateContacts reads the committed picks from it.
 */
package com.lanvano.credmex.authentication.emergencycontact;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.constant.CommonConstants;
import com.lanvano.credmex.models.EmergencyContactDataResult;
import com.lanvano.credmex.models.ImmediateContactBean;
import com.lanvano.credmex.utils.ErrorHolder;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.supertoolkit.contentproviderstools.calllogdata.CallLogCursorWrap;
import com.lanvano.supertoolkit.contentproviderstools.calllogdata.CallLogEntity;
import com.lanvano.supertoolkit.contentproviderstools.contactsdata.Contact;
import com.lanvano.supertoolkit.contentproviderstools.contactsdata.ContactCursorWrap;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class EmergencyContactDataProcess {

    /**
     * Order matters: onPermissionsResult reads grantResults[0] as the contacts grant and
     * grantResults[1] as the call-log grant.
     */
    public static final String[] PERMISSIONS = new String[]{
                                            Manifest.permission.READ_CONTACTS,
                                            Manifest.permission.READ_CALL_LOG,
    };

    // bit flags tracking which loading steps have completed
    private static final int FLAG_CONTACTS     = 0x008;
    private static final int FLAG_CALL_LOGS    = 0x004;
    /**
     * Unlike the other two flags, this one is never cleared here, so the server list is merged at
     * most once per instance.
     */
    private static final int FLAG_PRE_SELECTED = 0x010;

    private final CommonActivity activity;
    private int flags = 1;
    private List<Contact> contacts;
    private List<CallLogEntity> callLogs;
    /**
     * Holds numbers registered through putNumber; contacts matching any of them are dropped as
     * already known.
     */
    private HashMap<String,String> extraNumbers = new HashMap<>();
    /**
     * Keyed by digits-only phone number. Server contacts with no device match are the exception
     * and are keyed by their raw mobilePhoneNo.
     */
    private Map<String,EmergencyContact> contactMap = new HashMap<>();
    private int requiredNum = CommonConstants.limit;
    private List<EmergencyContact> selectedContacts;
    private EmergencyContactDataResult.EmergencyContactListBody listBody;

    public EmergencyContactDataProcess(CommonActivity activity) {
        this.activity = activity;
    }

    public void setListBody(EmergencyContactDataResult.EmergencyContactListBody value){
        listBody = value;
        if(value!=null) {
            setRequiredNum(value.requiredNum);
        }
    }

    public void setRequiredNum(int requiredNum) {
        this.requiredNum = requiredNum;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 1003);
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1003) {
            return;
        }
        if(grantResults.length == 0){
            return;
        }
        if (grantResults[0]!= PackageManager.PERMISSION_GRANTED) {
            BaseUtils.showToast(activity,getString(R.string.failed_read_contact));
            return;
        }
        if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            BaseUtils.showToast(activity,getString(R.string.error_in_get_call_log));
            return;
        }
        loadContactsAndCallLogs();
    }

    private String getString(int id) {
        return activity.getResources().getString(id);
    }

    private void loadContactMap() {
        // toMap writes into contactMap itself, because the supplier returns it. A number seen
        // before therefore reuses its EmergencyContact and keeps its selection flags and call
        // history, while its Contact is replaced.
        Disposable disposable = Flowable.fromIterable(contacts)
                .subscribeOn(Schedulers.io())
                .toMap(i -> i.phoneNumber,
                        i -> {
                            EmergencyContact emergencyContact = contactMap.get(i.phoneNumber);
                            if(emergencyContact==null){
                                emergencyContact = new EmergencyContact();
                            }
                            emergencyContact.contact = i;
                            return emergencyContact;
                        },
                        () -> contactMap)
                .toFlowable()
                .map(map -> {
                    // Call logs join contacts on the exact digits-only number. A log already in
                    // the contact's list, as found by indexOf, is not counted again, so repeat
                    // loads do not inflate callCount.
                    for (CallLogEntity callLog : callLogs) {
                        EmergencyContact contact = map.get(callLog.number);
                        if (contact != null && contact.callLogs.indexOf(callLog) == -1) {
                            contact.callCount++;
                            contact.callLogs.add(callLog);
                        }
                    }
                    return map;
                })
                .map(map -> {
                    return mergeOtherImmediateContacts(map);
                })
                .onErrorReturn(ErrorHolder::emptyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map-> {
                    activity.dismissLoadingDialog();
                    // An empty map ends with a toast instead of the dialog.
                    if(map.isEmpty()){
                        BaseUtils.showToast(activity,getString(R.string.failed_read_contact));
                    }
                    else {
                        showSubContactsDialog(getSortedContacts());
                    }
                });
        activity.onSubscribe(disposable);
    }

    private ArrayList<EmergencyContact> getSortedContacts(){
        ArrayList<EmergencyContact> source = new ArrayList<>(contactMap.values());
        // Preselected contacts come first, then those with a higher callCount. For example, two
        // unselected contacts with 9 and 4 calls sort as 9, then 4.
        Collections.sort(source,(a,b)-> a.isPreselected()==b.isPreselected()?b.callCount-a.callCount:(b.isPreselected()?1:-1));
        // The list is non-empty because only a non-empty map reaches here. If the first entry is
        // not preselected, none are, so the top min(size, requiredNum) by calls are marked; with 5
        // contacts and requiredNum 3, indexes 0 to 2 are marked.
        if(!source.get(0).isPreselected()){
            int length = source.size() < requiredNum ? source.size() : requiredNum;
            for (int i = 0; i < length; i++) {
               source.get(i).setMarkSelect(true);
            }
        }
        return source;
    }

    private void showSubContactsDialog(ArrayList<EmergencyContact> source) {

        SubContactsSelectDialog dialog = new SubContactsSelectDialog(activity, source);
        dialog.setMinCount(requiredNum);
        dialog.setOnCancelListener(di-> onDialogCancel(di));
        dialog.setOnConfirmListener(()-> confirmSelection());
        dialog.show();
    }

    private void onDialogCancel(DialogInterface di) {

        // Cancel reverts. Every contact whose mark differs from its committed flag, or that is
        // committed, gets markSelect reset to preselected, and the committed ones are posted again
        // unchanged.
        Flowable.just(contactMap)
                .map((Function<Map, Collection>) Map::values)
                .flatMap((Function) (Function<Collection, Publisher>) Flowable::fromIterable)
                .filter((Predicate<EmergencyContact>) i->i.isPreselected()!=i.isMarkSelect()||i.isPreselected())
                .doOnNext((Consumer<EmergencyContact>) i->i.setMarkSelect(i.isPreselected()))
                .filter((Predicate<EmergencyContact>) EmergencyContact::isPreselected)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> postSelectedEvent((List) list));
    }

    private void confirmSelection() {
        // Confirm commits. Contacts that changed, or that are committed, take markSelect as their
        // new preselected value through setPreselected, and the ones now selected are posted.
        // Contacts that are neither committed nor marked are skipped, since nothing changes for
        // them.
        Flowable.just(contactMap)
                .map((Function<Map, Collection>) Map::values)
                .flatMap((Function) (Function<Collection, Publisher>) Flowable::fromIterable)
                .filter((Predicate<EmergencyContact>) i->i.isPreselected()!=i.isMarkSelect()||i.isPreselected())
                .doOnNext((Consumer<EmergencyContact>) i->i.setPreselected(i.isMarkSelect()))
                .filter((Predicate<EmergencyContact>) EmergencyContact::isPreselected)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> postSelectedEvent((List) list));
    }

    private void postSelectedEvent(List<EmergencyContact> list){
        selectedContacts = list;
        EventBus.getDefault().post(new SubEmergencySelectEvent(new ArrayList<>(list)));
    }

    private Map<String, EmergencyContact> mergeOtherImmediateContacts(Map<String, EmergencyContact> map){
        // Skipped when there is no map, no server body, or the merge has already run.
        if(map==null||listBody==null||hasFlag(FLAG_PRE_SELECTED)){
            return map;
        }
        List<ImmediateContactBean> contacts = listBody.otherImmediateContacts;

        if(CollectionUtils.isEmpty(contacts)) {
            return map;
        }

        // Keys are copied to an array first, so entries added below do not join the search and the
        // map can be changed while looping.
        String[] keys = map.keySet().toArray(new String[]{});

        for(ImmediateContactBean contact:contacts){
            if(TextUtils.isEmpty(contact.mobilePhoneNo)){
                continue;
            }

            EmergencyContact emergencyContact = null;

            // Server numbers are reduced to digits without leading zeros, then matched as a suffix
            // of device keys. For example, (055) 1234-5678 becomes 5512345678, which matches the
            // key 525512345678.
            String number = digitsOnly(contact.mobilePhoneNo);
            number = stripLeadingZeros(number);

            for (String key : keys) {
                if(key.endsWith(number)){
                    emergencyContact = map.get(key);
                    emergencyContact.setPreselected(true);
                    break;
                }
            }

            // With no device match, a synthetic contact built from the server name and number is
            // added, already preselected.
            if(emergencyContact == null){
                emergencyContact = new EmergencyContact();
                emergencyContact.setPreselected(true);
                emergencyContact.contact = new Contact();
                emergencyContact.contact.phoneNumber = contact.mobilePhoneNo;
                emergencyContact.contact.name = contact.name;
                map.put(contact.mobilePhoneNo,emergencyContact);
            }

        }

        setFlag(FLAG_PRE_SELECTED);

        return map;
    }

    private String stripLeadingZeros(String number) {
        // replaceFirst removes the first 0, which here is the leading one; 0012 becomes 12 after
        // two passes.
        while (number.startsWith("0")){
            number = number.replaceFirst("0","");
        }
        return number;
    }

    private boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    private void clearFlag(int flag) {
        flags &= (~flag);
    }

    private void setFlag(int flag) {
        flags |= flag;
    }

    private void loadContactsAndCallLogs() {

        // The loading dialog is dismissed by whichever branch ends the flow: an empty result
        // below, or the subscriber in loadContactMap.
        activity.showLoadingDialog();

        Disposable disposable = new CallLogCursorWrap(activity)
                .query()
                .subscribeOn(Schedulers.io())
                .map(item->{
                    item.number = digitsOnly(item.number);
                    return item;
                })
                .filter((Predicate<CallLogEntity>) item->FormatUtil.isMexicanPhone(item.number))
                .toList()
                .onErrorReturn(ErrorHolder::emptyList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list-> {
                    callLogs = list;
                    // An empty call log stops here. The flag stays unset, so the contact map is
                    // never built.
                    if (CollectionUtils.isEmpty(list)) {
                        activity.dismissLoadingDialog();
                        BaseUtils.showToast(activity,getString(R.string.error_in_get_call_log));
                    } else {
                        setFlag(FLAG_CALL_LOGS);
                        tryStartProcessing();
                    }
                });
        activity.onSubscribe(disposable);

        disposable = new ContactCursorWrap(activity)
                .query()
                .subscribeOn(Schedulers.io())
                .filter((Predicate<Contact>) i->!TextUtils.isEmpty(i.phoneNumber))
                .map(item->{
                    item.phoneNumber = digitsOnly(item.phoneNumber);
                    return item;
                })
                .filter((Predicate<Contact>) i->FormatUtil.isMexicanPhone(i.phoneNumber))
                .filter((Predicate<Contact>) i->isUnknownContact(i))
                .toList()
                .onErrorReturn(ErrorHolder::emptyList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list-> {
                    contacts = list;
                    if (CollectionUtils.isEmpty(list)) {
                        activity.dismissLoadingDialog();
                        BaseUtils.showToast(activity,getString(R.string.failed_read_contact));
                    } else {
                        setFlag(FLAG_CONTACTS);
                        tryStartProcessing();
                    }
                });

        activity.onSubscribe(disposable);
    }

    private String digitsOnly(String input) {
        if(TextUtils.isEmpty(input)){
            return input;
        }
        // Removes every non-digit, so +52 (55) 1234 becomes 52551234; null or empty input is
        // returned as is.
        return input.replaceAll("[^\\d]","");
    }

    private boolean isUnknownContact(Contact contact) {
        if(contact==null||TextUtils.isEmpty(contact.phoneNumber)){
            return false;
        }
        for(String number : extraNumbers.values()){

            number = digitsOnly(number);

            // A contact counts as known if its number equals a registered number, or ends with it
            // once leading zeros are removed. For example, 525512345678 matches 0 55 1234 5678.
            if (contact.phoneNumber.equals(number) || contact.phoneNumber.endsWith(stripLeadingZeros(number))) {
                return false;
            }
        }
        return true;
    }

    public void putNumber(String key,String number){

        // Empty numbers are ignored, and a repeated key replaces its previous number.
        if(TextUtils.isEmpty(number)){
            return;
        }

        extraNumbers.put(key, number);
    }

    private void tryStartProcessing() {
        // Both queries post to the main thread, so whichever finishes second sees both flags.
        // Clearing them means the next load must again complete both queries before merging.
        if(hasFlag(FLAG_CALL_LOGS) && hasFlag(FLAG_CONTACTS)){
            clearFlag(FLAG_CALL_LOGS);
            clearFlag(FLAG_CONTACTS);
            loadContactMap();
        }
    }

    public List<ImmediateContactBean> getSelectedImmediateContacts() {
        ArrayList<ImmediateContactBean> contacts = new ArrayList<>();
        // Reads the committed picks: the server-preselected contacts after the merge, then the
        // result of the latest confirm or cancel.
        for(EmergencyContact contact : contactMap.values()){
            if(contact.isPreselected()){
                contacts.add(contact.toBean());
            }
        }
        return contacts;
    }
}
