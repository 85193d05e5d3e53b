/*
 * Result whose body holds version information for the update check.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.EasyCashVersionInfo;
import com.lanvano.credmex.net.CredMexBaseResult;

public class ForceUpdateResponse extends CredMexBaseResult {

    public EasyCashVersionInfo body;

}
