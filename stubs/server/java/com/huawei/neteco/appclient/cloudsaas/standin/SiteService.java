package com.huawei.neteco.appclient.cloudsaas.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the topology side of the data-centre management server (used by ManagementServer,
 * which replaces the real server that can't be had for tests): the sites of data.json "sites" and
 * their alarm counts, taken from the live alarms of data.json "alarms" (severity 1 critical, 2
 * major, 3 minor, 4 warning; an alarm counts until it is cleared).
 */
final class SiteService {
    private final JsonNode sites;

    private final JsonNode alarms;

    SiteService(JsonNode data) {
        sites = data.path("sites");
        alarms = data.path("alarms");
    }

    void register(HttpsServer server, ManagementServer handlers) {
        server.createContext("/rest/neteco/topo/view/saas/gisData", handlers.guard(true, this::gisData));
    }

    /** GET {dn, queryName}: the sites whose name holds queryName, keyed by dn, each with its counts. */
    private void gisData(HttpExchange exchange) throws IOException {
        String queryName = ManagementServer.query(exchange).getOrDefault("queryName", "");
        ObjectNode answer = ManagementServer.MAPPER.createObjectNode();
        for (JsonNode site : sites) {
            if (site.path("name").asText().contains(queryName)) {
                ObjectNode entry = site.deepCopy();
                entry.set("alarm", ManagementServer.MAPPER.valueToTree(alarmCounts(site.path("dn").asText())));
                answer.set(site.path("dn").asText(), entry);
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
