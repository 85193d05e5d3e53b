/*
 * Result whose serializable body carries the user's mobile number and name.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;

public class UserResponse extends CredMexBaseResult {
    public static class BodyBean implements Serializable {
        public String mobileNumber;
        public String name;
    }

    public BodyBean body;
}
