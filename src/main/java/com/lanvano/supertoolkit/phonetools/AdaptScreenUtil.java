/*
 * Non-instantiable class: its only constructor throws UnsupportedOperationException.
 */
package com.lanvano.supertoolkit.phonetools;

public class AdaptScreenUtil  {
    private AdaptScreenUtil() {
        throw new UnsupportedOperationException();
    }
}
