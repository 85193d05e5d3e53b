/*
 * Base of every API result: it holds the business status and the raw JSON, and turns failures into
 * a status. dealError first tries to read a status from the stored JSON, then falls back to
 * classifying the throwable; isSuccess and getErrorMsg read the status it leaves behind. The
 * Status constants are built from string resources when the nested class loads, so the application
 * context must be available by then.
 */
package com.lanvano.credmex.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.bananalibrary.net.IResponse;
import com.lanvano.credmex.R;

import java.io.Serializable;
import java.net.ConnectException;
import java.security.cert.CertificateException;

import org.json.JSONException;

/**
 * 请求返回的基类
 */

public class CredMexBaseResult implements IResponse ,Serializable{
    /**
     * 业务状态详情
     */
    public Status status;
    /**
     * Raw body stored by setJsonData; dealError parses it again to recover the server's status.
     */
    public String jsonString;

    /**
     * 业务状态码是否为成功
     * @return true or false
     */
    @Override
    public boolean isSuccess() {
        // A missing status counts as failure; success means the code equals 0.
        return status == null ? false : status.code == Status.SUCCESS_CODE;
    }

    @Override
    public void setJsonData(String responseJsonString) {
       this.jsonString=responseJsonString;
    }

    /**
     * 服务器无响应或者其他异常
     */
    @Override
    public IResponse dealError(Throwable throwable) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // Returns this even when the parsed status is null; any parse exception is
                // swallowed, and the throwable is classified instead.
                status = new Gson().fromJson(jsonString,CredMexBaseResult.class).status;
                return this;
            } catch (Exception e) {
            }

        }
        // 网络异常,解析异常等情况判断
        if (throwable instanceof JsonParseException) {
            //json错误的情况
            // The cast holds because JsonParseException is an Exception.
            status = new Status(Status.ERROR_CODE_DATE_PARSE_ERROR, (Exception) throwable,
                    Status.DATE_PARSE_ERROR.detail);

        } else if (throwable instanceof CertificateException) {
            // Certificate failures get their own code, -30003, with the shared constant's text.
            status = new Status(Status.ERROR_CODE_CERTIFICATE_ERROR, (Exception) throwable,
                    Status.CERTIFICATE_ERROR.detail);
        } else {
            //其他错误的情况,例如connection exception
            status=Status.NET_CONNECT_ERROR;
        }
        return this;
    }

    public String getErrorMsg() {
        if (status != null && !TextUtils.isEmpty(status.detail)) {
            return status.detail;
        }
        // Returns an empty string, never null, when no detail is available.
        return "";
    }

    public static class Status implements Serializable {

        public static final int SUCCESS_CODE = 0;
        /**
         * Client-side codes count down from -30000: connection -30001, parse -30002, certificate
         * -30003.
         */
        public static final int ERROR_CODE_BASE = -30000;
        public static final int ERROR_CODE_NET_CONNECTION_ERROR = ERROR_CODE_BASE - 1;
        public static final int ERROR_CODE_DATE_PARSE_ERROR = ERROR_CODE_BASE - 2;
        public static final int ERROR_CODE_CERTIFICATE_ERROR = ERROR_CODE_BASE - 3;
        public Long serverResponseTime;
        public int code;
        public String detail;

        public String url;

        public ResponseDisplayType displayType;

        public Exception mException;


        /**
         * Shared instance: every result that reaches the fallback branch references this same
         * object.
         */
        public static final Status NET_CONNECT_ERROR = new Status(ERROR_CODE_NET_CONNECTION_ERROR,new ConnectException(),
                BananaBaseApplication.getContext().getResources().getString(R.string.net_work_exception));
        public static final Status DATE_PARSE_ERROR = new Status(ERROR_CODE_DATE_PARSE_ERROR,new JSONException(""),
                BananaBaseApplication.getContext().getResources().getString(R.string.date_parse_error));
        public static final Status CERTIFICATE_ERROR = new Status(ERROR_CODE_CERTIFICATE_ERROR,new CertificateException(),
                BananaBaseApplication.getContext().getResources().getString(R.string.certificate_error));

        public Status(){

        }

        public Status(int code,Exception exception,String detail){
            this.code=code;
            this.mException=exception;
            this.detail=detail;
        }

        @Override
        public String toString() {
            // Serializes this status's fields with Gson.
            return new Gson().toJson(this);
        }
    }
    public enum ResponseDisplayType {
        DIALOG, LINK_DIALOG, TOAST
    }

}
