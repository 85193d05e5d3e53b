package com.lanvano.credmex.models;

import java.io.Serializable;

public class HomeCredential implements Serializable {
}
