/*
 * Stand-in for the topology side of the data-centre management server (used by ManagementServer,
 * which replaces the real server that can't be had for tests): the sites of data.json "sites"
 * (under the names the app reads: "location" is the address, "user" the customer) and their alarm
 * counts, taken from the live alarms of data.json "alarms" (severity 1 critical, 2 major, 3 minor,
 * 4 warning; an alarm counts until it is cleared).
 */
package com.huawei.neteco.appclient.cloudsaas.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class SiteService {
    private final JsonNode sites;

    private final JsonNode alarms;

    /** Controller ESNs that may be added as a new site ("freeEsns"); each one once. */
    private final JsonNode freeEsns;

    SiteService(JsonNode data) {
        sites = data.path("sites");
        alarms = data.path("alarms");
        freeEsns = data.path("freeEsns");
    }

    void register(HttpsServer server, ManagementServer handlers) {
        server.createContext("/rest/neteco/topo/view/saas/gisData", handlers.guard(true, this::gisData));
        server.createContext("/rest/neteco/saas/v1/esn", handlers.guard(true, this::addSite));
    }

    /** GET {dn, queryName}: the sites whose name holds queryName, keyed by dn, each with its counts. */
    private void gisData(HttpExchange exchange) throws IOException {
        String queryName = ManagementServer.query(exchange).getOrDefault("queryName", "");
        ObjectNode answer = ManagementServer.MAPPER.createObjectNode();
        synchronized (sites) {
            for (JsonNode site : sites) {
                if (site.path("name").asText().contains(queryName)) {
                    answer.set(site.path("dn").asText(), site.deepCopy());
                }
            }
        }
        // Counted outside the sites lock: AlarmService holds the alarms lock while it looks up sites.
        answer.fields().forEachRemaining(entry -> ((ObjectNode) entry.getValue())
            .set("alarm", ManagementServer.MAPPER.valueToTree(alarmCounts(entry.getKey()))));
        ManagementServer.send(exchange, 200, answer);
    }

    /**
     * POST {netdcName, eccesn, longitude, latitude, customerName, address}: adds the site of a free
     * controller ESN. The answer has no envelope: {"result": "success"}, or "failure" with errorCode
     * 409 when a site already has the ESN, 500 when no such controller is free.
     */
    private void addSite(HttpExchange exchange) throws IOException {
        JsonNode body = ManagementServer.readBody(exchange);
        String esn = ManagementServer.text(body, "eccesn");
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (sites) {
            boolean used = false;
            for (JsonNode site : sites) {
                used |= site.path("esn").asText().equalsIgnoreCase(esn);
            }
            boolean free = false;
            for (JsonNode candidate : freeEsns) {
                free |= candidate.asText().equalsIgnoreCase(esn);
            }
            if (used || !free) {
                answer.put("result", "failure");
                answer.put("errorCode", used ? "409" : "500");
            } else {
                ObjectNode site = ((ArrayNode) sites).addObject();
                site.put("dn", "NE=" + (1001 + sites.size() - 1));
                site.put("name", ManagementServer.text(body, "netdcName"));
                site.put("esn", esn);
                site.put("latitude", body.path("latitude").asDouble());
                site.put("longitude", body.path("longitude").asDouble());
                site.put("user", ManagementServer.text(body, "customerName"));
                site.put("location", ManagementServer.text(body, "address"));
                answer.put("result", "success");
            }
        }
        ManagementServer.send(exchange, 200, answer);
    }

    /** Uncleared alarm counts of one site by severity name. */
    private Map<String, Integer> alarmCounts(String dn) {
        String[] names = {"critical", "major", "minor", "warning"};
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String name : names) {
            counts.put(name, 0);
        }
        synchronized (alarms) {
            for (JsonNode alarm : alarms) {
                int severity = alarm.path("severity").asInt();
                if (dn.equals(alarm.path("dn").asText()) && !alarm.path("cleared").asBoolean()
                    && severity >= 1 && severity <= 4) {
                    counts.merge(names[severity - 1], 1, Integer::sum);
                }
            }
        }
        return counts;
    }
}
