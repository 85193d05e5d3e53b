/*
 * Result whose body holds two label lists, named first and second.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.List;

public class RelationShipResponse extends CredMexBaseResult {
    /**
     * Static nested class, so it needs no outer response instance.
     */
    public static class RelationBean {
        public List<LabelBean> first;
        public List<LabelBean> second;
    }

    public RelationBean body;
}
