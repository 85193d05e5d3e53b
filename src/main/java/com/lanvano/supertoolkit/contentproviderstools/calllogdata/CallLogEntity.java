package com.lanvano.supertoolkit.contentproviderstools.calllogdata;

import java.util.Objects;

/**
 * 一条通话记录
 */
public class CallLogEntity {
    public String number;
    /**
     * CallLog.Calls.TYPE：来电、去电、未接等
     */
    public int type;
    /**
     * 通话开始时间（毫秒）
     */
    public long date;
    /**
     * 通话时长（秒）
     */
    public long duration;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CallLogEntity that = (CallLogEntity) o;
        return type == that.type && date == that.date && duration == that.duration
                && Objects.equals(number, that.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, type, date, duration);
    }
}
