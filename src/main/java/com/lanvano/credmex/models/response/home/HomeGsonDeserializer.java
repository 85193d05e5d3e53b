/*
 * Turns the home JSON object into a HomeBody, reading status first because it decides which
 * response subclass the response element is parsed into. The message and the response are parsed
 * with fresh default Gson instances, so no type adapters registered elsewhere apply to them.
 */
package com.lanvano.credmex.models.response.home;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvano.credmex.models.HomeMessage;
import com.lanvano.credmex.models.HomeStatus;

import java.lang.reflect.Type;

/**
 * 首页gson解析器，适配后返回不同的home对象
 */

public class HomeGsonDeserializer implements JsonDeserializer<HomeBody> {

    @Override
    public HomeBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        HomeBody homeBody = constructHomeBody(json);
        return homeBody;
    }

    private HomeBody constructHomeBody(JsonElement json) {
        // Throws IllegalStateException if the body is not a JSON object.
        JsonObject bodyRoot = json.getAsJsonObject();
        HomeBody homeBody = new HomeBody();

        // valueOf needs an exact constant name: a missing status field throws NullPointerException
        // and an unknown name throws IllegalArgumentException, either of which aborts the whole
        // parse.
        homeBody.status = HomeStatus.valueOf(bodyRoot.get("status").getAsString());
        homeBody.homeMessage = new Gson().fromJson(bodyRoot.get("homeMessage"), HomeMessage.class);
        // Relies on status having been set on the line above.
        homeBody.response = constructHomeResponse(bodyRoot.get("response"), homeBody.status);
        return homeBody;
    }

    private HomeBaseResponse constructHomeResponse(JsonElement rootElement, HomeStatus status) {
        if (status == null) {
            return null;
        }

        // Example: CANCELLED carries no extra fields, so the plain base class is used; a status
        // without a case falls through to a null response.
        switch (status) {
            case DEFAULT:
                return new Gson().fromJson(rootElement, HomeNonLoanableResponse.class);
            case DEFAULT_PRODUCT:
                return new Gson().fromJson(rootElement, HomeNeedAuthResponse.class);
            case IN_REVIEW://审核中的状态
                return new Gson().fromJson(rootElement, HomeInReviewResponse.class);
            case ACCEPTED:
                return new Gson().fromJson(rootElement, HomeAcceptResponse.class);
            case WAIT_FOR_PAYOUT:
                return new Gson().fromJson(rootElement, HomePayoutResponse.class);
            case REPAY:
                return new Gson().fromJson(rootElement, HomeRepayResponse.class);
            case REJECTED:
                return new Gson().fromJson(rootElement, HomeRejectResponse.class);
            case CANCELLED:
                return new Gson().fromJson(rootElement, HomeBaseResponse.class);
            case PAYOUT_FAILED:
                return new Gson().fromJson(rootElement, HomePayoutFailResponse.class);
            case WAIT_FOR_USER_CONFIRM:
                return new Gson().fromJson(rootElement, HomeOrderPreCheckResponse.class);
        }
        return null;
    }

}
