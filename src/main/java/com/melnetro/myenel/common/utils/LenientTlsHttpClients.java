/*
 * Builds a new OkHttp client on each call, speaking TLS 1.2 over the platform's default trust
 * store and hostname verifier, with five-second timeouts and no cache. HttpUtils.fetchBody builds
 * one per request, so requests share no connection pool.
 */
package com.melnetro.myenel.common.utils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class LenientTlsHttpClients {

    public static OkHttpClient createHttpClient() {
        try {
            // Platform default trust store
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, new SecureRandom());
            // The TLSv1.2 context's factory is wrapped in TlsSocketFactory and paired with
            // trustManagers[0], which the cast below assumes is an X509TrustManager.
            final TlsSocketFactory sslSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            final ConnectionSpec defaultSpec =
                    new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2)
                            .build();
            // The specs are listed from strictest to broadest. CLEARTEXT also lets plain http URLs
            // through.
            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(defaultSpec);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);

            // Redirects are followed, including between http and https, and failed connections are
            // retried.
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .hostnameVerifier((hostname, session) -> verifyHostname(hostname, session))
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .cache(null)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .connectionSpecs(specs)
                    .build();
        } catch (Exception e) {
            // Any setup failure, such as an unavailable algorithm or a failed cast, surfaces as an
            // unchecked exception.
            throw new RuntimeException(e);
        }
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
