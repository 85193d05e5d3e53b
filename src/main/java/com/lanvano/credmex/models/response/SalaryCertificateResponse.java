/*
 * Result whose body holds certificate fields: folioFiscal, rfcReceptor, rfcEmisor and
 * originalScanInfo strings.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;

public class SalaryCertificateResponse extends CredMexBaseResult {
    /**
     * Inner class, so each instance belongs to a response instance.
     */
    public class SalaryCertificateInfo implements Serializable{
        public String folioFiscal;
        public String rfcReceptor;
        public String rfcEmisor;
        public String originalScanInfo;
    }

    public SalaryCertificateInfo body;
}
