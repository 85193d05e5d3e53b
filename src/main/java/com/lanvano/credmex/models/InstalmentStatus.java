package com.lanvano.credmex.models;

public enum InstalmentStatus {
    COMPLETE
}
