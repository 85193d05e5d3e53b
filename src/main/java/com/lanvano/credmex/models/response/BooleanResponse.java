/*
 * Result whose body is a single boolean, which defaults to false.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class BooleanResponse extends CredMexBaseResult {
    public boolean body;
}
