/*
 * Builds TLS socket factories and the trust and host checks used with them.
 * UserOrSystemTrustManager first accepts a chain that CertificateRepository.checkCertificate
 * approves. Otherwise it rejects a matching NAS certificate that is out of its validity period,
 * then defers to the platform's default trust manager. A chain rejected at either stage is passed
 * to CertificateRepository.setCheckCertificate before the exception is rethrown. verifyHost pairs
 * with it: repository-approved chains and NAS leaf certificates pass for any host, and everything
 * else goes through OkHttp's standard hostname matching.
 */
package com.velveza.libraryasustorlogin.utilities;

import com.velveza.libraryasustorlogin.login.kt.cert.CertificateRepository;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class VelvezaSSLSocketFactory {

    /**
     * The private constructor keeps the class to its static members.
     */
    private VelvezaSSLSocketFactory(){

    }

    /**
     * Create an SSLSocketFactory according to the customized X509TrustManager.
     */
    public static SSLSocketFactory createSSLSocketFactory(X509TrustManager trustManager) {

        SSLSocketFactory sSLSocketFactory = null;

        try {
            // Asks for a generic "TLS" context, so the provider chooses the protocol versions.
            SSLContext protocols = SSLContext.getInstance("TLS");

            // Null key managers mean no client certificate is offered. The given trust manager
            // alone decides whether the server is trusted.
            protocols.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sSLSocketFactory = protocols.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // On failure the error is only printed and null is returned, so callers must handle a
            // null factory.
            e.printStackTrace();
        }

        return sSLSocketFactory;
    }

    /**
     * Check for an Velveza DDNS issuer or an allowed Velveza subject domain.
     */
    public static boolean checkCert(X509Certificate cert){
        // getName returns the RFC 2253 form, for example "CN=box,OU=NAS,O=Velveza", and the checks
        // below are plain substring tests on it.
        String issuer = cert.getIssuerX500Principal().getName();
        String subject = cert.getSubjectX500Principal().getName();

        // && binds tighter than ||, so the certificate passes on both issuer parts together, or on
        // any one of the three subject substrings.
        return issuer.contains("OU=NAS") && issuer.contains("O=Velveza")
                || subject.contains("ezconnect.to") || subject.contains("velveza.com") || subject.contains("myasustor.com");
    }

    /**
     * Host check for the clients that use UserOrSystemTrustManager. A NAS is reached at its LAN and
     * WAN addresses and through the relay tunnel as well as by name, so a chain the user trusted or
     * a NAS's own certificate (checkCert) passes at any of them; any other certificate must name
     * the host.
     */
    public static boolean verifyHost(String host, SSLSession session) {
        try {
            // Throws SSLPeerUnverifiedException when the peer was not authenticated, which returns
            // false below.
            Certificate[] peer = session.getPeerCertificates();
            // Copies the peer certificates into a typed X509Certificate array for the repository
            // check and checkCert.
            X509Certificate[] chain = Arrays.copyOf(peer, peer.length, X509Certificate[].class);
            // The repository judges the whole chain, but checkCert looks only at the leaf. The
            // length test skips checkCert for an empty chain.
            if (CertificateRepository.INSTANCE.checkCertificate(chain) || chain.length > 0 && checkCert(chain[0])) {
                return true;
            }
        } catch (SSLPeerUnverifiedException e) {
            return false;
        }
        // Otherwise the host must match the certificate's names, as OkHttp's default verifier
        // requires.
        return okhttp3.internal.tls.OkHostnameVerifier.INSTANCE.verify(host, session);
    }

    public static class UserOrSystemTrustManager implements X509TrustManager {

        /**
         * Stays null when the platform trust manager factory cannot be set up.
         */
        private X509TrustManager standardTrustManager = null;

        public UserOrSystemTrustManager()  {
            super();
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
                        .getDefaultAlgorithm());
                // A null KeyStore initialises the factory with the system's default CA store.
                factory.init((KeyStore) null);
                TrustManager[] trustManagers = factory.getTrustManagers();
                if (trustManagers.length == 0) {
                    throw new NoSuchAlgorithmException("no trust manager found");
                }
                this.standardTrustManager = (X509TrustManager) trustManagers[0];

            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // leave the default trust manager unset
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws
                CertificateException {
            // Client certificate checks are left entirely to the platform manager.
            standardTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws
                CertificateException {
            // A repository-approved chain returns at once and skips every check below.
            if (chain.length > 0) {
                if(CertificateRepository.INSTANCE.checkCertificate(chain)){
                    return;
                }
            }

            // Only validity is checked here. For example, a valid leaf issued with
            // "OU=NAS,O=Velveza" ends the loop, but the platform check below still decides. An
            // expired one is recorded and rejected.
            for (X509Certificate certificate : chain) {
                if (checkCert(certificate)) {
                    try {
                        certificate.checkValidity();
                        break;
                    } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                        CertificateRepository.INSTANCE.setCheckCertificate(chain);
                        throw new CertificateException(e);
                    }

                }
            }

            try {
                // A chain the platform rejects is recorded in the repository before the original
                // exception is rethrown.
                standardTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                CertificateRepository.INSTANCE.setCheckCertificate(chain);
                throw e;
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports the platform manager's accepted issuers, not the repository's certificates.
            return this.standardTrustManager.getAcceptedIssuers();
        }
    }
}
