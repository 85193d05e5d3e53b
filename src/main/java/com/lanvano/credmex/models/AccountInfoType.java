/*
 * Source-only string constants naming account info types; BARCODE is the only one defined.
 */
package com.lanvano.credmex.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountInfoType {

    String BARCODE = "BARCODE";
}
