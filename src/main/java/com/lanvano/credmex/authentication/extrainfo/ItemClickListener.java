/*
 * Generic interface with no methods, so it defines no callback.
 */
package com.lanvano.credmex.authentication.extrainfo;

interface ItemClickListener<T> {
}
