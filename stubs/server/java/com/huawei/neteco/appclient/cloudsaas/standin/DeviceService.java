package com.huawei.neteco.appclient.cloudsaas.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;

/**
 * Stand-in for the device side of the data-centre management server (used by ManagementServer,
 * which replaces the real server that can't be had for tests): each site's base information, its
 * devices by kind and their KPIs, all from data.json "devices" keyed by site dn. A site without an
 * entry there has no device information: baseInfo answers code 1020 for it.
 */
final class DeviceService {
    private static final String TOPO = "/rest/neteco/topo/view/";

    /** Code the server gives when a site has no device (GIS) information. */
    private static final int NO_GIS_INFO = 1020;

    private final JsonNode devices;

    DeviceService(JsonNode data) {
        devices = data.path("devices");
    }

    void register(HttpsServer server, ManagementServer handlers) {
        server.createContext(TOPO + "device/baseInfo", handlers.guard(true, this::baseInfo));
        server.createContext(TOPO + "saas/querySaasNode", handlers.guard(true, this::querySaasNode));
    }

    /** The site's devices entry, or a missing node when data.json has none for the dn. */
    private JsonNode site(HttpExchange exchange) {
        return devices.path(ManagementServer.query(exchange).getOrDefault("dn", ""));
    }

    /** GET {dn}: name, type, manufacturer, connection state and service expiry, each as {value}. */
    private void baseInfo(HttpExchange exchange) throws IOException {
        JsonNode site = site(exchange);
        if (site.isMissingNode()) {
            ManagementServer.send(exchange, 200,
                ManagementServer.envelope(NO_GIS_INFO, null, "the site has no device information"));
            return;
        }
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, site.path("baseInfo"), "success"));
    }

    /** GET {dn}: the site's devices by kind (air, ups, cabinet, pdu, rpdu, ibox, ats), kinds present only. */
    private void querySaasNode(HttpExchange exchange) throws IOException {
        JsonNode nodes = site(exchange).path("nodes");
        ObjectNode answer = nodes.isObject() ? (ObjectNode) nodes : ManagementServer.MAPPER.createObjectNode();
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, answer, "success"));
    }
}
