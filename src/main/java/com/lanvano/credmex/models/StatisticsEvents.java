/*
 * Event name constants, each with a value equal to its own name.
 */
package com.lanvano.credmex.models;

public class StatisticsEvents {

    public static final String CK_HOME_CLICK_AMOUNT = "CK_HOME_CLICK_AMOUNT";
}
