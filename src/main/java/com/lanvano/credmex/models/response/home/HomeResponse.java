/*
 * Home API result: success needs the base status code plus a body that carries a parsed home
 * status.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.net.CredMexBaseResult;

public class HomeResponse extends CredMexBaseResult{

    public HomeBody body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && body.status != null;
    }
}
