/*
 * Wraps a list of amount strings shaped like the JSON above. The setter stores the given list
 * reference as is.
 */
package com.lanvano.credmex.models;

import java.util.List;

/**
 * {
 * "amounts":["2000","5000","3000","1000",...,"6000","7000","4000","8000"]
 * }
 */
public class UserIntentAmountRequest {

    private List<String> amounts;

    public void setAmounts(List<String> amounts) {
        this.amounts = amounts;
    }

    public List<String> getAmounts() {
        return amounts;
    }
}
