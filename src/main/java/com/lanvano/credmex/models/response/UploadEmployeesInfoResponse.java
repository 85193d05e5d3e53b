/*
 * Result of uploading employee data, with a boolean body defaulting to false.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class UploadEmployeesInfoResponse extends CredMexBaseResult {
    public boolean body;
}
