/*
 * Result with a package-private boolean body, readable only within this package.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class UploadIdentityInfoV2Response extends CredMexBaseResult {

    boolean body;

}
