/*
 * Serializable class with no fields or methods, so only its type can tell it apart.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;

public class BluePayEvent implements Serializable {
}
