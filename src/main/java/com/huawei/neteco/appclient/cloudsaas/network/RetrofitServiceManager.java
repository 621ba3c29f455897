/*
 * Builds and holds one shared OkHttpClient and Retrofit for the server given by ServerAddress. The
 * constructor sets timeouts, the interceptor chain, an optional system HTTP proxy and a connection
 * pool. initRetrofit then adds TLS 1.2 settings built around one loaded server certificate and a
 * host-name check, and builds Retrofit on top. create rebuilds Retrofit when the base URL in
 * ServerAddress changes, and setTimeout rebuilds the client. reset drops the singleton, so the
 * next getInstance repeats this setup and picks up new proxy and certificate state.
 */
package com.huawei.neteco.appclient.cloudsaas.network;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.huawei.neteco.appclient.cloudsaas.d.KeyStoreTrustManager;
import com.huawei.neteco.appclient.cloudsaas.d.ProxyConfigUtil;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.util.FileUtils;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.digitalpower.loglibrary.LogManager;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * 封装retrofit
 *
 */
public class RetrofitServiceManager {
    private static volatile RetrofitServiceManager instance;

    /**
     * Kept after construction so setTimeout can change one setting and rebuild with the same
     * interceptors, proxy and TLS settings.
     */
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    private OkHttpClient okHttpClient;

    private Retrofit.Builder retrofitBuilder;

    private Retrofit retrofit;

    /**
     * Base URL the current retrofit was built with; create compares it with ServerAddress to
     * decide whether to rebuild.
     */
    private String baseUrl;

    static {
        new HashSet<>();
    }

    private RetrofitServiceManager() {
        // OkHttp runs application interceptors in the order added, so AutoLoginInterceptor is
        // innermost and its resends go straight to the network without passing the earlier
        // interceptors again. Bodies are logged only in a debuggable build; otherwise logging is
        // off.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new RequestHeaderInterceptor())
            .addInterceptor(new SessionInterceptor())
            .addInterceptor(new HttpLoggingInterceptor().setLevel((MyApplication.getAppContext().getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(new AutoLoginInterceptor());
        // A proxy is used only when ProxyConfigUtil reports no bypass for the current activity and
        // the system has a default proxy host. Host and port are read once here, so a later change
        // needs reset.
        if (!ProxyConfigUtil.isProxyBypassed(AppState.getCurrentActivity()) && hasProxyHost()) {
            clientBuilder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(getProxyHost(), getProxyPort())));
        }
        // Keeps up to 10 idle connections, each dropped after 15 seconds unused.
        clientBuilder.connectionPool(new ConnectionPool(10, 15 * 1000, TimeUnit.MILLISECONDS));
        initRetrofit();
    }

    /**
     * 获取实例
     * 
     * @return
     */
    public static RetrofitServiceManager getInstance() {
        // The whole check runs under the class lock, so concurrent first callers get the same
        // instance.
        synchronized (RetrofitServiceManager.class) {
            if (instance == null) {
                synchronized (RetrofitServiceManager.class) {
                    instance = new RetrofitServiceManager();
                }
            }
            return instance;
        }
    }

    private void initRetrofit() {
        InputStream inputStream = null;
        try {
            // 读取 server 证书: the one copied or imported into the files directory, else the bundled one
            AssetManager assets = MyApplication.getAppContext().getResources().getAssets();
            // A certificate file saved in the app's files directory takes precedence over the
            // bundled server.cer asset.
            File savedCert = new File(MyApplication.getAppContext().getFilesDir(), PathConfig.SERVER_CERT_PATH);
            inputStream = savedCert.isFile() ? new FileInputStream(savedCert) : assets.open("server.cer");

            // 创建 CertificateFactory
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");

            // 用 CertificateFactory 创建证书
            Certificate certificate = certificatefactory.generateCertificate(inputStream);

            // An empty in-memory PKCS12 store from the BC provider, initialised by loading nulls,
            // which then holds the single server certificate under the alias trust.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null, null);
            // 为keyStore创建新的条目
            keyStore.setCertificateEntry("trust", certificate);

            // 使用 TLSv1.2
            SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
            // OkHttp is given its own KeyStoreTrustManager over the same store, alongside this
            // context's socket factory.
            sslcontext.init(null, new TrustManager[] {new KeyStoreTrustManager(keyStore)}, new SecureRandom());
            // Connections are limited to TLS 1.2 with two ECDHE-RSA AES-GCM suites; a server
            // offering neither fails the handshake.
            ConnectionSpec spec =
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)
                    .build();
            clientBuilder.hostnameVerifier(new TrustedHostnameVerifier());
            clientBuilder.sslSocketFactory(sslcontext.getSocketFactory(), new KeyStoreTrustManager(keyStore))
                .connectionSpecs(Collections.singletonList(spec));
        } catch (CertificateException | IOException | NoSuchAlgorithmException | NoSuchProviderException
            | KeyStoreException | KeyManagementException exception) {
            // The error is logged and setup carries on in finally, so the client is built without
            // whichever TLS settings had not yet been applied.
            LogManager.error("RetrofitServiceManager",
                "initRetrofit exception:" + LogMasker.getMaskedStackTrace(exception));
        } finally {
            FileUtils.closeAll(inputStream);
            // Runs even when certificate loading fails, so okHttpClient, retrofitBuilder and
            // retrofit are still assigned.
            okHttpClient = clientBuilder.build();
            retrofitBuilder = new Retrofit.Builder();
            baseUrl = ServerAddress.getBaseUrl();
            retrofit = retrofitBuilder.client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(JsonUtil.createObjectMapper()))
                .baseUrl(baseUrl)
                .build();
        }
    }

    private class TrustedHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return verifyHost(hostname);
        }
    }

    /**
     * Uses an exact, case-sensitive comparison with ServerAddress.getHost() and ignores the
     * session, so only the configured host name passes. A null or empty name is rejected.
     */
    private boolean verifyHost(String hostname) {
        if (StringUtils.isNullOrEmpty(hostname)) {
            return false;
        }
        return ServerAddress.getHost().equals(hostname);
    }

    private static boolean hasProxyHost() {
        // An empty default host means the system has no proxy configured.
        return !TextUtils.isEmpty(android.net.Proxy.getDefaultHost());
    }

    private static String getProxyHost() {
        return android.net.Proxy.getDefaultHost();
    }

    private static int getProxyPort() {
        return android.net.Proxy.getDefaultPort();
    }

    /**
     * Clears only the reference; clients already handed out keep working, and the next getInstance
     * builds a new manager.
     */
    public static void reset() {
        instance = null;
    }

    public static void configure(final HashSet<String> trustHosts) {
    }

    /**
     * Ends by dropping the singleton, so callers must get a new instance through getInstance
     * afterwards.
     */
    public void clearCache() {
        new io.reactivex.rxjava3.disposables.CompositeDisposable().clear();
        reset();
    }

    /**
     * 创建对象
     * 
     * @param serviceClass 类
     * @param <T>
     * @return
     */
    public <T> T create(Class<T> serviceClass) {
        // When ServerAddress now yields a different URL, Retrofit is rebuilt from the kept builder
        // with that base and the same client. For example, after setAddress changes the port, the
        // next create targets the new port.
        String newBaseUrl = ServerAddress.getBaseUrl();
        if (!baseUrl.equals(newBaseUrl)) {
            if (!TextUtils.isEmpty(newBaseUrl)) {
                baseUrl = newBaseUrl;
            }
            if (null != retrofitBuilder) {
                retrofit = retrofitBuilder.baseUrl(baseUrl).build();
            }
        }
        return retrofit.create(serviceClass);
    }

    /**
     * 设置连接超时时间
     * 
     * @param second 秒
     */
    public void setTimeout(long second) {
        // Only the connect timeout changes; write and read stay at 30 seconds. The builder keeps
        // the base URL last set, so the rebuilt Retrofit points where create last pointed it.
        clientBuilder.connectTimeout(second, TimeUnit.SECONDS);
        okHttpClient = clientBuilder.build();
        retrofitBuilder.client(okHttpClient);
        retrofit = retrofitBuilder.build();
    }

    /**
     * 接口订阅
     * 
     * @param o 被订阅对象
     * @param s 订阅对象
     * @param <T>
     */
    public <T> void subscribe(Observable<T> o, io.reactivex.rxjava3.observers.DisposableObserver<T> s) {
        // Work and disposal run on the IO scheduler and results arrive on the Android main thread;
        // retry(0) passes a failure straight to the observer without resubscribing.
        o.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .retry(0L)
            .subscribe(s);
    }
}
