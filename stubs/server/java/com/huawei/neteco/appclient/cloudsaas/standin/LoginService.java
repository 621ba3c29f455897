/*
 * Stand-in for the login side of the data-centre management server (used by ManagementServer, which
 * replaces the real server that can't be had for tests). Holds users read from data.json and, in
 * memory, the issued tokens, failed attempts and locks per user, and the verify codes per client.
 * Answers are the "data" objects the app reads into LoginResponse.
 */
package com.huawei.neteco.appclient.cloudsaas.standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class LoginService {
    static final String INVALID = "user.login.user_or_value_invalid";

    static final String LOCKED = "user.login.user_or_value_invalid_lock";

    static final String VCODE_INVALID = "user.login.vcode_invalid";

    static final String TOKEN_INVALID = "user.login.refresh_token_invalid";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, JsonNode> users = new HashMap<>();

    private final boolean requireVerifyCode;

    private final long accessTokenMillis;

    private final long refreshTokenMillis;

    private final int maxAttempts;

    private final long lockMillis;

    /** Failed attempts per "org/user" since the last success or lock. */
    private final Map<String, Integer> failures = new HashMap<>();

    /** Lock end time per "org/user". */
    private final Map<String, Long> lockedUntil = new HashMap<>();

    /** Verify code last shown to each appClientId; one use only. */
    private final Map<String, String> verifyCodes = new HashMap<>();

    /** Refresh token to its login session. */
    private final Map<String, Session> sessions = new HashMap<>();

    /** Live access token to its session. */
    private final Map<String, Access> accessTokens = new HashMap<>();

    /** One login: the user it belongs to and the refresh token that renews its access token. */
    private record Session(String key, String refreshToken, long expiry) {
    }

    private record Access(Session session, String roaRand, long expiry) {
    }

    /** Result of a login or refresh: whether it worked, the data object, and a description. */
    record Result(boolean ok, Map<String, Object> data, String description) {
    }

    LoginService(JsonNode config) {
        for (JsonNode user : config.path("users")) {
            users.put(key(user.path("org").asText(), user.path("name").asText()), user);
        }
        requireVerifyCode = config.path("requireVerifyCode").asBoolean(false);
        accessTokenMillis = config.path("accessTokenSeconds").asLong(1800) * 1000L;
        refreshTokenMillis = config.path("refreshTokenDays").asLong(30) * 24L * 3600_000L;
        maxAttempts = config.path("maxLoginAttempts").asInt(5);
        lockMillis = config.path("lockMinutes").asLong(10) * 60_000L;
    }

    private static String key(String org, String name) {
        return org + "/" + name;
    }

    private static String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        RANDOM.nextBytes(buffer);
        StringBuilder text = new StringBuilder();
        for (byte b : buffer) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    synchronized boolean isVerifyCodeRequired() {
        return requireVerifyCode;
    }

    /** Makes a new four-character code for the client and returns it. */
    synchronized String newVerifyCode(String appClientId) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        verifyCodes.put(String.valueOf(appClientId), code.toString());
        return code.toString();
    }

    /** grantType=password. */
    synchronized Result login(String org, String name, String password, String verifyCode, String appClientId) {
        long now = System.currentTimeMillis();
        String key = key(org, name);
        Long lockEnd = lockedUntil.get(key);
        if (lockEnd != null && lockEnd > now) {
            return failure(LOCKED, "user is locked for " + ((lockEnd - now + 59_999) / 60_000) + " more minute(s)");
        }
        lockedUntil.remove(key);
        JsonNode user = users.get(key);
        if (requireVerifyCode || (user != null && user.path("verifyCode").asBoolean(false))) {
            String expected = verifyCodes.remove(String.valueOf(appClientId));
            if (expected == null || verifyCode == null || !expected.equalsIgnoreCase(verifyCode.trim())) {
                return failure(VCODE_INVALID, "verify code is invalid");
            }
        }
        if (user == null || !user.path("password").asText().equals(password)) {
            int failed = failures.merge(key, 1, Integer::sum);
            if (failed >= maxAttempts) {
                failures.remove(key);
                lockedUntil.put(key, now + lockMillis);
                return failure(LOCKED, "user is locked after " + failed + " failed attempts");
            }
            return failure(INVALID, "user name or password is invalid, " + (maxAttempts - failed) + " attempt(s) left");
        }
        failures.remove(key);
        Session session = new Session(key, randomHex(32), now + refreshTokenMillis);
        sessions.put(session.refreshToken(), session);
        Map<String, Object> data = issueAccess(session, now);
        Map<String, Object> additionalInfo = new LinkedHashMap<>();
        additionalInfo.put("passwdStatus", user.path("passwdStatus").asText("normal"));
        data.put("additionalInfo", additionalInfo);
        return new Result(true, data, "success");
    }

    /** grantType=refreshtoken: a new access token and roaRand; the refresh token stays the same. */
    synchronized Result refresh(String org, String refreshToken) {
        long now = System.currentTimeMillis();
        Session session = refreshToken == null ? null : sessions.get(refreshToken);
        if (session == null || session.expiry() <= now) {
            if (session != null) {
                sessions.remove(refreshToken);
            }
            return failure(TOKEN_INVALID, "refresh token is invalid or expired");
        }
        if (org != null && !session.key().startsWith(org + "/")) {
            return failure(TOKEN_INVALID, "refresh token belongs to another organization");
        }
        // The old access tokens of this session stop working.
        accessTokens.values().removeIf(access -> access.session() == session);
        return new Result(true, issueAccess(session, now), "success");
    }

    /** DELETE token: ends the session of the access token. Returns false when it was not live. */
    synchronized boolean delete(String accessToken) {
        Access access = accessToken == null ? null : accessTokens.remove(accessToken);
        if (access == null) {
            return false;
        }
        sessions.remove(access.session().refreshToken());
        accessTokens.values().removeIf(other -> other.session() == access.session());
        return true;
    }

    /** Whether the access token from the bspsession cookie is live. */
    synchronized boolean isLive(String accessToken) {
        long now = System.currentTimeMillis();
        for (Iterator<Access> it = accessTokens.values().iterator(); it.hasNext(); ) {
            if (it.next().expiry() <= now) {
                it.remove();
            }
        }
        return accessToken != null && accessTokens.containsKey(accessToken);
    }

    /** The data.json user whose live access token this is, or null. */
    synchronized JsonNode user(String accessToken) {
        Access access = isLive(accessToken) ? accessTokens.get(accessToken) : null;
        return access == null ? null : users.get(access.session().key());
    }

    private Map<String, Object> issueAccess(Session session, long now) {
        String token = randomHex(32);
        Access access = new Access(session, randomHex(16), now + accessTokenMillis);
        accessTokens.put(token, access);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", token);
        data.put("roaRand", access.roaRand());
        data.put("refreshToken", session.refreshToken());
        data.put("expires", String.valueOf(accessTokenMillis / 1000));
        return data;
    }

    private static Result failure(String exceptionId, String description) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("exceptionId", exceptionId);
        data.put("exceptionType", "login");
        return new Result(false, data, description);
    }
}
