/*
 * Two job type constants; the enum has no fields or methods.
 */
package com.lanvano.credmex.models;

public enum WorkInfoJobType {
    EMPLOYED_FULL_TIME,
    EMPLOYED_PART_TIME
}
