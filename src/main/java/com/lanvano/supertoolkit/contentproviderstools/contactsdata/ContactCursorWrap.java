package com.lanvano.supertoolkit.contentproviderstools.contactsdata;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import io.reactivex.Observable;

/**
 * 读取通讯录中的所有号码（需要 READ_CONTACTS 权限）
 */
public class ContactCursorWrap {
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};

    private final Context context;

    public ContactCursorWrap(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 订阅时查询，每个号码发射一次；没有权限时以 SecurityException 结束
     */
    public Observable<Contact> query() {
        return Observable.create(emitter -> {
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext() && !emitter.isDisposed()) {
                        Contact contact = new Contact();
                        contact.name = cursor.getString(0);
                        contact.phoneNumber = cursor.getString(1);
                        emitter.onNext(contact);
                    }
                } finally {
                    cursor.close();
                }
            }
            emitter.onComplete();
        });
    }
}
