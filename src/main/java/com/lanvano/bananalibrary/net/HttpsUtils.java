/*
 * Builds the TLS setup for an HTTPS client. Certificate paths become certificates in an in-memory
 * key store, and that store backs the platform trust manager. An optional BKS raw resource,
 * unlocked with a password, supplies client keys. createSSLParams loads the certificates, prepares
 * trust and key managers, then initialises a TLS SSLContext and returns its socket factory
 * together with the X509TrustManager it trusts. Below Lollipop the socket factory is wrapped so
 * that every socket it makes enables TLS 1.1 and 1.2. A hostname verifier that defers to the
 * platform default, and a deprecated check of an Android SslCertificate against the loaded
 * certificates, round out the helpers.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;

import com.lanvano.bananalibrary.infrastructure.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@SuppressWarnings({"CatchMayIgnoreException", "SameParameterValue"})
public class HttpsUtils {
    // Passing 0 for bksRes means no client key store. The certificates array must be non-null and
    // non-empty, or IllegalArgumentException is thrown. The arguments are reordered because
    // buildSSLParams takes certificates before the key store id and password.
    public static SSLParams createSSLParams(Context context, int bksRes, String password, String[] certificates) {
        return buildSSLParams(context, certificates, bksRes, password);
    }


    private static SSLParams buildSSLParams(Context context,
                                            String[] certificates,
                                            int bksRes, String password) {
        // A zero-length certificates array is rejected here as well, even though the message only
        // mentions null.
        if (context == null || certificates == null || certificates.length == 0) {
            throw new IllegalArgumentException("context and certificates can not be null");
        }
        SSLParams sslParams;
        try {
            // If none of the paths yields a certificate, prepareTrustManager gets an empty array
            // and returns null, so the check below throws IllegalStateException. Key managers may
            // legitimately be null, either for bksRes 0 or after a load failure.
            TrustManager[] trustManagers = prepareTrustManager(loadCertificates(context, certificates));
            KeyManager[] keyManagers = prepareKeyManager(context, bksRes, password);
            if (trustManagers == null) {
                throw new IllegalStateException("trustManagers is null");
            }
            // SSLContext.init accepts null key managers and then falls back to the installed
            // providers' defaults, so no client certificate is presented in that case.
            sslParams = setCertificates(keyManagers, findX509TrustManager(trustManagers));
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // These two exceptions come only from creating and initialising a context for the
            // standard TLS protocol. They are treated as impossible and rethrown unchecked.
            throw new AssertionError(e);
        }
        return sslParams;
    }

    // Both branches store the same trust manager; only the socket factory depends on the API
    // level.
    private static SSLParams setCertificates(KeyManager[] keyManagers,
                                             X509TrustManager trustManager
    ) throws NoSuchAlgorithmException, KeyManagementException {
        SSLParams sslParams = new SSLParams();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null SecureRandom makes the context use its default randomness source.
        sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
        // On API levels below 21, sockets from the wrapped factory get TLSv1.1 and TLSv1.2 enabled
        // explicitly. On newer levels the context's factory is used with the platform's default
        // protocols.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sslParams.sslSocketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
            sslParams.trustManager = trustManager;
            return sslParams;
        }
        sslParams.sslSocketFactory = sslContext.getSocketFactory();
        sslParams.trustManager = trustManager;
        return sslParams;
    }


    // Each call returns a new stateless lambda that forwards the host and session to
    // verifyHostname.
    public static HostnameVerifier getHostnameVerifier() {
        return (host, session) -> verifyHostname(host, session);
    }

    // Checks the requested host against the names in the peer certificate using the platform's
    // default verifier. hostName must not be null.
    private static boolean verifyHostname(String hostName, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }

    // Only the given certificates act as trust anchors, because they go into a freshly created,
    // empty key store of the platform default type. Null or empty input returns null. Any failure
    // in the store or factory also returns null after printing the stack trace.
    private static TrustManager[] prepareTrustManager(Certificate[] certificates) {
        if (certificates == null || certificates.length == 0) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store; entries cannot be set on a key store that has
            // not been loaded.
            keyStore.load(null);
            int index = 0;
            for (Certificate certificate : certificates) {
                if (certificate == null) {
                    Logger.getInstance().error("certificates have null object");
                    continue;
                }
                // The alias counter advances only for non-null certificates. For example, input
                // [a, null, b] gives aliases "0" and "1", so each alias is unique and none is
                // skipped.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificate);
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // The factory is initialised with this store only, so its trust managers check chains
            // against these certificates rather than the system set.
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // https 配置错误
            e.printStackTrace();
        }
        return null;
    }


    // Returns one certificate per path whose CertificateWrap gives a non-null result, in input
    // order. Paths that give null are dropped silently, so the result can be empty. A null context
    // or a null array returns null instead.
    private static Certificate[] loadCertificates(Context context,
                                                  String[] certificates) {
        if (context == null || certificates == null) {
            return null;
        }
        List<Certificate> certificateList = new ArrayList<>();
        for (String cerPath : certificates) {
            CertificateWrap wrap = new CertificateWrap(context, cerPath);
            final Certificate certificate = wrap.loadCertificate();
            if (certificate != null) {
                certificateList.add(certificate);
            }
        }
        return certificateList.toArray(new Certificate[0]);
    }

    /**
     * 不推荐使用该方法
     */
    @Deprecated
    public static boolean containsCertificate(Context context,
                                              String[] certificates,
                                              SslCertificate sslCertificate) {
        boolean contains = false;
        // The certificate's encoded bytes are read from the Bundle written by
        // SslCertificate.saveState. If that entry holds no bytes, the method returns false.
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        final byte[] bytes = bundle.getByteArray("x509-certificate");

        if (bytes != null) {
            try {
                Certificate ca;
                CertificateFactory certificateFactory =
                        CertificateFactory.getInstance("X.509");
                ca = certificateFactory.generateCertificate(new ByteArrayInputStream(bytes));
                // This null check can only trigger when context or certificates is null, because
                // loadCertificates returns null in no other case.
                Certificate[] mCertificates = loadCertificates(context, certificates);
                if (ca == null || mCertificates == null) {
                    return false;
                }
                for (Certificate certificate : mCertificates) {
                    // Certificate.equals compares encoded forms, so a match means identical
                    // certificate bytes, not merely the same subject.
                    if (ca.equals(certificate)) {
                        contains = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // 转换失败
            }
        }
        // Any parse or load failure is swallowed in the catch above and leaves contains false.
        return contains;
    }

    @SuppressWarnings("SameParameterValue")
    private static KeyManager[] prepareKeyManager(Context context,
                                                  int bksRes, String password) {
        KeyManager[] keyManagers = null;
        // Resource id 0 means no client key store. The resulting null key managers make
        // SSLContext.init use its defaults.
        if (bksRes == 0) {
            return null;
        }
        try {
            // The same password both unlocks the BKS store and recovers the private keys inside
            // it.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            // try-with-resources closes the raw resource stream even if load throws.
            try (InputStream bksStream = context.getResources().openRawResource(bksRes)) {
                clientKeyStore.load(bksStream, password.toCharArray());
            }
            KeyManagerFactory keyManagerFactory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException |
                NoSuchAlgorithmException |
                UnrecoverableKeyException |
                CertificateException |
                IOException e) {
            // A failure here is only printed. The method then returns null, and buildSSLParams
            // carries on without client keys.
            e.printStackTrace();
        }
        return keyManagers;
    }

    // Returns the first X509TrustManager in array order, or null if there is none.
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        X509TrustManager trustManager = null;
        for (TrustManager trustManager1 : trustManagers) {
            if (trustManager1 instanceof X509TrustManager) {
                trustManager = (X509TrustManager) trustManager1;
                break;
            }
        }
        return trustManager;
    }

    // Keeps the socket factory together with the trust manager it was built from, so a client can
    // be configured with both.
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    private static class UnSafeTrustManager implements X509TrustManager {
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private static class MyTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }


    // Passes every socket creation to the wrapped factory. It then sets the enabled protocols of
    // any resulting SSLSocket to exactly the list below, which also turns off anything older.
    // Cipher suite queries go straight through to the delegate.
    private static class Tls12SocketFactory extends SSLSocketFactory {
        private static final String[] TLS_PROTOCOLS = new String[]{
                "TLSv1.1",
                "TLSv1.2"
        };

        final SSLSocketFactory delegate;

        private Tls12SocketFactory(SSLSocketFactory socketFactory) {
            this.delegate = socketFactory;
        }

        @Override public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override public Socket createSocket(Socket s, String host, int port, boolean autoClose)
                throws IOException {
            return enableTls12Protocols(delegate.createSocket(s, host, port, autoClose));
        }

        @Override public Socket createSocket(String host, int port) throws IOException {
            return enableTls12Protocols(delegate.createSocket(host, port));
        }

        @Override public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                throws IOException {
            return enableTls12Protocols(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTls12Protocols(delegate.createSocket(host, port));
        }

        @Override public Socket createSocket(InetAddress address, int port,
                                             InetAddress localAddress, int localPort) throws IOException {
            return enableTls12Protocols(delegate.createSocket(address, port, localAddress, localPort));
        }

        /**
         * Sockets that are not SSLSockets are returned unchanged.
         */
        private Socket enableTls12Protocols(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
            }
            return socket;
        }
    }
}
