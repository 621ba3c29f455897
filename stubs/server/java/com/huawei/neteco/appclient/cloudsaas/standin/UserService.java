/*
 * Stand-in for the user side of the data-centre management server (used by ManagementServer, which
 * replaces the real server that can't be had for tests): a user's roles from data.json "users"
 * (field "roles"), and the push token each user's phone uploads, kept per organisation and user
 * for as long as the server runs.
 */
package com.huawei.neteco.appclient.cloudsaas.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UserService {
    /** Push tokens by "org/user"; one server per test JVM, so tests read them through pushToken. */
    private static final Map<String, String> PUSH_TOKENS = new ConcurrentHashMap<>();

    private final JsonNode users;

    UserService(JsonNode data) {
        users = data.path("users");
    }

    void register(HttpsServer server, ManagementServer handlers) {
        server.createContext("/rest/neteco/phoneapp/v1/authenticate/get-user-role", handlers.guard(true, this::userRole));
        server.createContext("/rest/neteco/phoneapp/v1/datacenter/updatepushtoken", handlers.guard(true, this::updatePushToken));
    }

    /** The push token last uploaded for the user of the organisation, or null. */
    public static String pushToken(String org, String userName) {
        return PUSH_TOKENS.get(org + "/" + userName);
    }

    /** GET {userName}: data is the list of the user's role names (empty for an unknown user). */
    private void userRole(HttpExchange exchange) throws IOException {
        JsonNode user = user(null, ManagementServer.query(exchange).get("userName"));
        List<String> roles = new ArrayList<>();
        if (user != null) {
            user.path("roles").forEach(role -> roles.add(role.asText()));
        }
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, roles, "success"));
    }

    /** POST {userName, appClientId, pushTokenId, tenantName}: stores the token of a known user. */
    private void updatePushToken(HttpExchange exchange) throws IOException {
        JsonNode body = ManagementServer.readBody(exchange);
        String org = ManagementServer.text(body, "tenantName");
        String name = ManagementServer.text(body, "userName");
        String token = ManagementServer.text(body, "pushTokenId");
        if (user(org, name) == null || token == null || token.isEmpty()) {
            ManagementServer.send(exchange, 200, ManagementServer.envelope(1, null, "invalid user or push token"));
            return;
        }
        PUSH_TOKENS.put(org + "/" + name, token);
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, null, "success"));
    }

    /** The data.json user of that name (and organisation, when given). */
    private JsonNode user(String org, String name) {
        for (JsonNode user : users) {
            if (user.path("name").asText().equals(name) && (org == null || user.path("org").asText().equals(org))) {
                return user;
            }
        }
        return null;
    }
}
