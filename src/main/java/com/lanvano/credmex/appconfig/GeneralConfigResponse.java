package com.lanvano.credmex.appconfig;

import com.google.gson.JsonElement;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.HashMap;

public class GeneralConfigResponse extends CredMexBaseResult {

    public HashMap<String, JsonElement> body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
