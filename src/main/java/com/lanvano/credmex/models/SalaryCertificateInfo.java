/*
 * Parses a query-string-like QR payload into three upper-cased fields plus the raw text. One
 * leading '?' is dropped, the rest is split on '&', and the last parameter matching each prefix
 * wins; a missing parameter leaves its field as an empty string.
 */
package com.lanvano.credmex.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.regex.Pattern;

public class SalaryCertificateInfo implements Serializable {
    public String rfcEmisor;
    public String rfcRecentor;
    public String folioFiscal;
    public String qrCodeString;

    public static SalaryCertificateInfo parseQrCodeData(String dataString) {
        // Null or empty input returns null, not an empty object.
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        String data = dataString;
        String re = "";
        String rr = "";
        String id = "";
        // Strips only a leading '?', so ?re=a&rr=b becomes re=a&rr=b.
        String qrData = Pattern.compile("^\\?").matcher(data).replaceFirst("");
        String[] params = qrData.split("&");
        for (String param : params) {
            // Unlike the other two checks, this prefix has no '=', so any parameter starting with
            // those two letters matches.
            if (param.startsWith("re")) {
                re = param;
            }
            if (param.startsWith("rr=")) {
                rr = param;
            }
            if (param.startsWith("id=")) {
                id = param;
            }
        }

        SalaryCertificateInfo salaryCertificateInfo = new SalaryCertificateInfo();
        salaryCertificateInfo.qrCodeString = dataString;
        // Removes a leading re= or, failing that, the first re anywhere. For example, re=abc
        // becomes ABC and rexyz becomes XYZ.
        salaryCertificateInfo.rfcEmisor = Pattern.compile("^re=|re").matcher(re).replaceFirst("").toUpperCase();
        salaryCertificateInfo.rfcRecentor = Pattern.compile("^rr=").matcher(rr).replaceFirst("").toUpperCase();
        // Also removes every hyphen, so id=ab-12-cd becomes AB12CD.
        salaryCertificateInfo.folioFiscal = Pattern.compile("^id=").matcher(id).replaceFirst("").replace("-", "").toUpperCase();

        return salaryCertificateInfo;
    }
}
