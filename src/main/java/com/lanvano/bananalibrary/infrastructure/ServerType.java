package com.lanvano.bananalibrary.infrastructure;

public enum ServerType {
    TEST_SERVER, FEAT_SERVER, PROD_SERVER
}
