/*
 * Empty model with only a no-argument constructor; it holds no data.
 */
package com.lanvano.credmex.authentication.models;

public class ExtraContractViewModel {

    public ExtraContractViewModel() {

    }
}
