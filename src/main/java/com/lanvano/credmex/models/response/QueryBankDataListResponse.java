/*
 * Result whose body pairs a label list with a task string.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.ArrayList;

public class QueryBankDataListResponse extends CredMexBaseResult {

    /**
     * Neither field has an initializer, so data and task start null.
     */
    public class Body {
        public ArrayList<LabelBean> data;
        public String task;
    }

    public Body body;

}
