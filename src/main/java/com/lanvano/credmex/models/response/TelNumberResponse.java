/*
 * Result carrying a service phone number, working-hours text and an app store URL.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class TelNumberResponse extends CredMexBaseResult {

    public class ServiceTelNumber {
        public String telephone;
        public String workingTime;
        public String appStoreUrl;
    }
    public ServiceTelNumber body;
}
