/*
 * Result naming a state, city and district, with a list of street names.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;
import java.util.List;

public class SpecificAreaResponse extends CredMexBaseResult {
    public static class AreaBean implements Serializable {
        public String state;
        public String city;
        public String district;
        public List<String> streets;
    }

    public AreaBean body;

    /**
     * Requires only a body; state, city, district or streets may still be null.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null;
    }
}
