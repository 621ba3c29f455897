/*
 * Stand-in for the data-centre management server the app talks to (https://<ip>:32800), which
 * can't be had for local runs and tests. Answers the app's login calls (token, verify code) and the
 * calls made after login with the SmartResponse envelope {code, data, description}. Requests to
 * authenticated paths whose Cookie bspsession is not a live access token get HTTP 401, so the app's
 * refresh-on-401 runs. TLS 1.2 only, with the two ECDHE-RSA AES-GCM suites the app allows.
 *
 * Arguments: [port (default 32800)] [data file (default stubs/server/data.json)] [keystore
 * (default stubs/server/server.p12)]. Binds 127.0.0.1.
 */
package com.huawei.neteco.appclient.cloudsaas.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

public final class ManagementServer {
    private static final String TOKEN_PATH = "/rest/neteco/appauthen/v1/smapp/app/token";

    private static final String KEYSTORE_PASSWORD = "standin-server";

    static final ObjectMapper MAPPER = new ObjectMapper();

    private final LoginService login;

    private ManagementServer(LoginService login) {
        this.login = login;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 32800;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        File keyStoreFile = new File(args.length > 2 ? args[2] : "stubs/server/server.p12");

        JsonNode data = MAPPER.readTree(dataFile);
        ManagementServer handlers = new ManagementServer(new LoginService(data));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStoreFile)) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
                ssl.setProtocols(new String[] {"TLSv1.2"});
                ssl.setCipherSuites(new String[] {"TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
                    "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"});
                params.setSSLParameters(ssl);
            }
        });
        server.createContext(TOKEN_PATH, handlers.guard(false, handlers::token));
        server.createContext("/rest/neteco/appauthen/v1/smapp/app/verifycode", handlers.guard(false, handlers::verifyCode));
        server.createContext("/AppServer/rest/authenticate/isneedverifycode", handlers.guard(false, handlers::isNeedVerifyCode));
        new SiteService(data).register(server, handlers);
        new UserService(data).register(server, handlers);
        new AlarmService(data).register(server, handlers);
        new DeviceService(data).register(server, handlers);
        server.start();
        System.out.println("Management server stand-in on https://127.0.0.1:" + port);
    }

    private static SSLContext sslContext(File keyStoreFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    interface Endpoint {
        void handle(HttpExchange exchange) throws IOException;
    }

    /** Wraps an endpoint: exact path match, the 401 check when authenticated, and errors as 500. */
    HttpHandler guard(boolean authenticated, Endpoint endpoint) {
        return exchange -> {
            try {
                if (!exchange.getRequestURI().getPath().equals(exchange.getHttpContext().getPath())) {
                    send(exchange, 404, envelope(1, null, "not found"));
                } else if (authenticated && !login.isLive(bspsession(exchange))) {
                    send(exchange, 401, envelope(1, null, "session is invalid"));
                } else {
                    endpoint.handle(exchange);
                }
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                try {
                    send(exchange, 500, envelope(1, null, String.valueOf(e.getMessage())));
                } catch (IOException ignored) {
                    // The answer was already under way; nothing more can be sent.
                }
            } finally {
                exchange.close();
            }
        };
    }

    /** The data.json user of the request's session, or null. */
    JsonNode user(HttpExchange exchange) {
        return login.user(bspsession(exchange));
    }

    /** The access token from the Cookie header, which the app sends as ";bspsession=TOKEN". */
    private static String bspsession(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && "bspsession".equals(pair[0].trim())) {
                    return pair[1].trim();
                }
            }
        }
        return null;
    }

    /** POST: login (grantType password) or refresh (grantType refreshtoken). DELETE: logout. */
    private void token(HttpExchange exchange) throws IOException {
        JsonNode body = readBody(exchange);
        String method = exchange.getRequestMethod();
        if ("DELETE".equals(method)) {
            boolean deleted = login.delete(text(body, "accessToken"));
            send(exchange, 200, deleted ? envelope(0, null, "success") : envelope(1, null, "token is invalid"));
            return;
        }
        if (!"POST".equals(method)) {
            send(exchange, 405, envelope(1, null, "method not allowed"));
            return;
        }
        String grantType = text(body, "grantType");
        LoginService.Result result;
        if ("password".equals(grantType)) {
            result = login.login(text(body, "orgName"), text(body, "userName"), text(body, "value"),
                text(body, "verifyCode"), text(body, "appClientId"));
        } else if ("refreshtoken".equals(grantType)) {
            result = login.refresh(text(body, "orgName"), text(body, "refreshToken"));
        } else {
            send(exchange, 400, envelope(1, null, "unsupported grantType"));
            return;
        }
        send(exchange, 200, envelope(result.ok() ? 0 : 1, result.data(), result.description()));
    }

    /** POST: a new verify code for the client, drawn as a PNG and sent as a data URL. */
    private void verifyCode(HttpExchange exchange) throws IOException {
        String code = login.newVerifyCode(text(readBody(exchange), "appClientId"));
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        Random random = new Random();
        g.setColor(Color.LIGHT_GRAY);
        for (int i = 0; i < 6; i++) {
            g.drawLine(random.nextInt(120), random.nextInt(40), random.nextInt(120), random.nextInt(40));
        }
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 18, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String data = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        send(exchange, 200, envelope(0, data, "success"));
    }

    /** GET: whether login needs a verify code; the app reads data.data as "true" or "false". */
    private void isNeedVerifyCode(HttpExchange exchange) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", String.valueOf(login.isVerifyCodeRequired()));
        send(exchange, 200, envelope(0, data, "success"));
    }

    static JsonNode readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        return bytes.length == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(bytes);
    }

    /** The decoded query parameters of a GET request. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    static String text(JsonNode body, String field) {
        JsonNode value = body.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    static Map<String, Object> envelope(int code, Object data, String description) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("data", data);
        envelope.put("description", description);
        return envelope;
    }

    static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
