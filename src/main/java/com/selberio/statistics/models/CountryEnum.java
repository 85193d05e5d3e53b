package com.selberio.statistics.models;

/**
 * Its name is sent as the country parameter.
 */
public enum CountryEnum {
    MEX
}
