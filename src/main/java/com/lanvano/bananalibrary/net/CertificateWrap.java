/*
 * Loads one X.509 certificate from a string that is either a path to a .crt file in the app's
 * assets or the certificate text itself. Any failure is printed and yields null instead of an
 * exception, so callers must check the result.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class CertificateWrap {
    private String certificatePath;
    private final Context context;

    public CertificateWrap(Context context, String certificatePath) {
        this.context = context;
        this.certificatePath = certificatePath;
    }

    public Certificate loadCertificate() {
        InputStream certificateInputStream = null;
        Certificate certificate = null;

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Opening inside the try means a missing asset or a null path also ends in the catch,
            // and the method returns null.
            certificateInputStream = openStream();
            certificate = certificateFactory.generateCertificate(certificateInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so an opened asset stream is always released; the
            // null check in closeQuietly covers an open that failed.
            closeQuietly(certificateInputStream);
        }

        return certificate;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private InputStream openStream() throws IOException {
        // Example: "certs/server.crt" is opened from assets, while a PEM block beginning with
        // BEGIN CERTIFICATE is read from its own bytes in the platform default charset.
        return isCertificateFile(certificatePath) ? context.getAssets().open(certificatePath)
                : new ByteArrayInputStream(certificatePath.getBytes());
    }

    private boolean isCertificateFile(String certificatePath) {
        // Only the suffix decides, and the match is case-sensitive, so ".CRT" is treated as inline
        // text. A null path also goes to the inline branch, where getBytes throws and
        // loadCertificate returns null.
        return !TextUtils.isEmpty(certificatePath) && certificatePath.endsWith(".crt");
    }
}
