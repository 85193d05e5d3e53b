package com.lanvano.supertoolkit.contentproviderstools.calllogdata;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import io.reactivex.Observable;

/**
 * 读取系统通话记录（需要 READ_CALL_LOG 权限），按时间倒序
 */
public class CallLogCursorWrap {
    private static final String[] PROJECTION = {
            CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION};

    private final Context context;

    public CallLogCursorWrap(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 订阅时查询，每条记录发射一次；没有权限时以 SecurityException 结束
     */
    public Observable<CallLogEntity> query() {
        return Observable.create(emitter -> {
            Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION,
                    null, null, CallLog.Calls.DATE + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext() && !emitter.isDisposed()) {
                        CallLogEntity entity = new CallLogEntity();
                        entity.number = cursor.getString(0);
                        entity.type = cursor.getInt(1);
                        entity.date = cursor.getLong(2);
                        entity.duration = cursor.getLong(3);
                        emitter.onNext(entity);
                    }
                } finally {
                    cursor.close();
                }
            }
            emitter.onComplete();
        });
    }
}
