/*
 * Result whose body lists step values as longs, together with an int total.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.List;

public class AuthOrderStepsResponse extends CredMexBaseResult {
    public BodyBean body;

    public static class BodyBean {
        public List<Long> stepHexes;
        public int total;
   }
}
