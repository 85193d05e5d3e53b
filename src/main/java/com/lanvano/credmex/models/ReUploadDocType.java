/*
 * String constants for document names, grouped under an annotation type.
 */
package com.lanvano.credmex.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compiling, so only the constants remain at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReUploadDocType {

    String ID = "ID";
    String WORK_ID = "WORK_ID";
    String SALARY_SLIP = "SALARY_SLIP";

    String BANK_STATEMENT = "BANK_STATEMENT";
    String OFFER_LETTER = "OFFER_LETTER";

}
