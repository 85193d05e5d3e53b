/*
 * Result that adds one mobile number string to the base result.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class MobileSendVerificationResponse extends CredMexBaseResult {
    public String mobileNumber;
}
