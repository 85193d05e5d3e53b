package com.lanvano.credmex.models;

import java.util.List;

/**
 * The extra employment fields a job type asks for.
 */
public class JobRelatedItemBean {
    public String jobType;
    public List<String> jobRelatedItem;
}
