/*
 * Maps a trade name to a constant that holds a string resource id, with 0 for UNKNOWN.
 */
package com.lanvano.credmex.models;

import com.lanvano.credmex.R;
import com.lanvano.supertoolkit.customtools.Logger;

public enum TradeType {
    LOAN(R.string.trade_type_loan),
    REPAYMENT(R.string.repayment),
    UNKNOWN(0);

    int desc;

    /**
     * Matches the exact constant name. Anything else, including null, is logged and returns
     * UNKNOWN, whose desc of 0 is not a usable resource id.
     */
    public static TradeType fromName(String name) {
        for (TradeType val : values()) {
            if (val.name().equals(name)) {
                return val;
            }
        }
        Logger.getInstance().log("Unknown status: " + name);
        return UNKNOWN;
    }

    TradeType(int desc) {
        this.desc = desc;
    }

    public int getDesc() {
        return desc;
    }
}
