package com.lanvano.credmex.models;

import java.io.Serializable;

public class FullContactInfo implements Serializable {
}
