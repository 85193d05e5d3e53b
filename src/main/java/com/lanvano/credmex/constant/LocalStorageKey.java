/*
 * Declares a class with no members, so it adds no fields or behavior.
 */
package com.lanvano.credmex.constant;

public class LocalStorageKey {
}
