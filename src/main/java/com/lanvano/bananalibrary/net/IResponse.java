package com.lanvano.bananalibrary.net;

/**
 * Contract of every parsed response body.
 */
public interface IResponse {
    boolean isSuccess();

    /**
     * Receives the raw JSON text of the body (null if it could not be read).
     */
    void setJsonData(String jsonData);

    /**
     * Fills this response from a failed request and returns it.
     */
    IResponse dealError(Throwable throwable);
}
