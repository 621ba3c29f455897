/*
 * Wraps the default X509 trust manager built from a given key store. Before delegating the server
 * chain check, it also checks the validity dates of the leaf certificate. Client checks and
 * accepted issuers pass straight to the delegate.
 */
package com.huawei.neteco.appclient.cloudsaas.d;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 自定义X509TrustManager，校验证书的有效期
 * 使用定义的证书库加载证书，校验证书的合法性
 */
public class KeyStoreTrustManager implements X509TrustManager {
    /**
     * First trust manager the factory returns, cast to X509TrustManager.
     */
    private X509TrustManager delegate;

    /**
     * Passing a null key store makes the factory fall back to the platform's default trust store.
     */
    public KeyStoreTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        defaultFactory.init(keyStore);
        TrustManager[] trustManagers = defaultFactory.getTrustManagers();
        // An empty result is reported as NoSuchAlgorithmException, so callers handle one exception
        // type.
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.delegate = (X509TrustManager) trustManagers[0];
    }

    /**
     * 校验客户端证书
     *
     * @param x509Certificates 证书链
     * @param authType {@link String} 加密套件名称
     * @throws CertificateException 证书异常
     */
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates,
        String authType)
            throws CertificateException {
        this.delegate.checkClientTrusted(x509Certificates, authType);
    }

    /**
     * 校验服务端证书
     *
     * @param x509Certificates 证书链
     * @param authType {@link String} 加密套件名称
     * @throws CertificateException 证书异常
     */
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates,
        String authType)
            throws CertificateException {
        // A null or empty chain returns without any check or exception.
        if ((x509Certificates != null) && (x509Certificates.length > 0)) {
            // checkValidity throws a CertificateException subclass for an expired or not-yet-valid
            // leaf, so the delegate runs only for certificates that are in date.
            x509Certificates[0].checkValidity();// 检查服务端证书的有效期
            this.delegate.checkServerTrusted(x509Certificates, authType);// 检查证书的合法性
        }
    }

    /**
     * 获取所有认证的证书发行者
     *
     * @return 证书列表
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
