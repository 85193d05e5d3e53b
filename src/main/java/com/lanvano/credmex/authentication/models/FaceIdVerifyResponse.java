/*
 * Response shape with time used, a request id and two results; the nested Result and Thresholds
 * classes declare no fields.
 */
package com.lanvano.credmex.authentication.models;

public class FaceIdVerifyResponse {

    public int time_used;
    public String request_id;
    public Result result_faceid;
    public Result result_idcard;

    public class Result {
    }

    public class Thresholds {
    }
}
