/*
 * A request body listing documents to upload again, each with a name and a free-form key-value
 * data map.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ReUploadDocRequest implements Serializable {

    /**
     * name : ID
     * data : {"frontStorageId":"12312313","backStorageId":"12312313"}
     */

    public List<ReUploadDocRequestBean> documents;

    public static class ReUploadDocRequestBean implements Serializable {
        public String name;

        /**
         * Starts as an empty map so that entries can be put without creating it first.
         */
        public HashMap<String, Object> data = new HashMap<>();
    }
}
