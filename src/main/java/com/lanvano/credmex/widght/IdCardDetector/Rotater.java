/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvano.credmex.widght.IdCardDetector;

public class Rotater {
}
