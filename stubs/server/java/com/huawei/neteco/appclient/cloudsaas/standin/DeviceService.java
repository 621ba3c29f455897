/*
 * Stand-in for the device side of the data-centre management server (used by ManagementServer,
 * which replaces the real server that can't be had for tests): each site's base information, its
 * devices by kind and their KPIs, all from data.json "devices" keyed by site dn. A site without an
 * entry there has no device information: baseInfo answers code 1020 for it. A security camera's
 * play address is given for its account (cloud camera login).
 */
package com.huawei.neteco.appclient.cloudsaas.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class DeviceService {
    private static final String TOPO = "/rest/neteco/topo/view/";

    /** Code the server gives when a site has no device (GIS) information. */
    private static final int NO_GIS_INFO = 1020;

    /** The signal list's column tags and the signal field each sorts by. */
    private static final Map<String, String> SORT_FIELDS = Map.of("signal_table_colDevice", "deviceName",
        "signal_table_colName", "name", "signal_table_colTime", "displayTime", "signal_table_colGroup", "displayGroup");

    private final JsonNode devices;

    DeviceService(JsonNode data) {
        devices = data.path("devices");
    }

    void register(HttpsServer server, ManagementServer handlers) {
        server.createContext(TOPO + "device/baseInfo", handlers.guard(true, this::baseInfo));
        server.createContext(TOPO + "saas/querySaasNode", handlers.guard(true, this::querySaasNode));
        server.createContext(TOPO + "saas/getEnvironmentData", handlers.guard(true, siteKpi("environment")));
        server.createContext(TOPO + "device/instantaneousPue", handlers.guard(true, siteKpi("pue")));
        server.createContext(TOPO + "device/totalLoadRate", handlers.guard(true, siteKpi("totalLoadRate")));
        server.createContext(TOPO + "device/totalCabinetLoadRate", handlers.guard(true, siteKpi("totalCabinetLoadRate")));
        server.createContext(TOPO + "device/cabinetLoadRate", handlers.guard(true, this::cabinetLoadRate));
        server.createContext(TOPO + "device/getAirConData", handlers.guard(true, this::airConData));
        server.createContext(TOPO + "device/energyflowStatus", handlers.guard(true, this::energyFlowStatus));
        server.createContext(TOPO + "saas/getSecurityData", handlers.guard(true, siteKpi("security")));
        server.createContext("/rest/neteco/saas/v1/topo/view/device/signal/sampling-signal",
            handlers.guard(true, this::samplingSignal));
        server.createContext("/rest/neteco/saas/v1/topo/camera/userattr", handlers.guard(true, this::cameraUserAttr));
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

    /**
     * GET {dn}: one KPI entry of the site as the envelope's data; a site without it answers code 1
     * (the app then shows that part as not loaded).
     */
    private ManagementServer.Endpoint siteKpi(String field) {
        return exchange -> {
            JsonNode value = site(exchange).path(field);
            ManagementServer.send(exchange, 200, value.isMissingNode()
                ? ManagementServer.envelope(1, null, "no " + field + " for the site")
                : ManagementServer.envelope(0, value, "success"));
        };
    }

    /** The KPIs of one device, found by its dn in any site's "kpis", or a missing node. */
    private JsonNode deviceKpis(String deviceDn) {
        for (JsonNode site : devices) {
            if (site.path("kpis").has(deviceDn)) {
                return site.path("kpis").path(deviceDn);
            }
        }
        return devices.path("").path("");
    }

    /** GET {dns}: comma-separated cabinet dns; data holds each known cabinet's load rate by dn. */
    private void cabinetLoadRate(HttpExchange exchange) throws IOException {
        ObjectNode answer = ManagementServer.MAPPER.createObjectNode();
        for (String dn : ManagementServer.query(exchange).getOrDefault("dns", "").split(",")) {
            JsonNode loadRate = deviceKpis(dn).path("loadRate");
            if (!loadRate.isMissingNode()) {
                answer.set(dn, loadRate);
            }
        }
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, answer, "success"));
    }

    /**
     * GET {dn}: comma-separated air-conditioner dns. data merges their signal lists (keyed by
     * cooling row); model, beside data, names the bottom and top rows and the layout type, taken
     * from the first of them that has one.
     */
    private void airConData(HttpExchange exchange) throws IOException {
        ObjectNode data = ManagementServer.MAPPER.createObjectNode();
        JsonNode model = null;
        for (String dn : ManagementServer.query(exchange).getOrDefault("dn", "").split(",")) {
            JsonNode airCon = deviceKpis(dn).path("airCon");
            airCon.path("data").fields().forEachRemaining(row -> data.set(row.getKey(), row.getValue()));
            if (model == null && airCon.has("model")) {
                model = airCon.path("model");
            }
        }
        ObjectNode answer = ManagementServer.MAPPER.valueToTree(ManagementServer.envelope(0, data, "success"));
        if (model != null) {
            answer.set("model", model);
        }
        ManagementServer.send(exchange, 200, answer);
    }

    /**
     * GET {dn}: one UPS's KPIs, each signal id with its values, as a plain object (the app reads
     * every key of the body as a signal, so there is no envelope); an unknown UPS gives {}.
     */
    private void energyFlowStatus(HttpExchange exchange) throws IOException {
        JsonNode kpis = deviceKpis(ManagementServer.query(exchange).getOrDefault("dn", "")).path("energyflowStatus");
        ManagementServer.send(exchange, 200, kpis.isObject() ? kpis : ManagementServer.MAPPER.createObjectNode());
    }

    /**
     * GET: one device's sampled signals (kpis "signals"), filtered by filterParams.name,
     * .displayGroup and .deviceName (parts of the text, any case) and .signalType (comma list, empty
     * for all), sorted by sort.sortColumnName (the list's column tags) and sort.sortColumnType
     * (asc/desc), one page of page.recordperpage rows at page.curPage (from 1); totalSize counts
     * all rows that pass the filters.
     */
    private void samplingSignal(HttpExchange exchange) throws IOException {
        Map<String, String> query = ManagementServer.query(exchange);
        List<JsonNode> rows = new ArrayList<>();
        Set<String> types = new HashSet<>();
        for (String type : query.getOrDefault("filterParams.signalType", "").split(",")) {
            if (!type.isEmpty()) {
                types.add(type);
            }
        }
        for (JsonNode signal : deviceKpis(query.getOrDefault("dn", "")).path("signals")) {
            if (contains(signal, "name", query.get("filterParams.name"))
                && contains(signal, "displayGroup", query.get("filterParams.displayGroup"))
                && contains(signal, "deviceName", query.get("filterParams.deviceName"))
                && (types.isEmpty() || types.contains(signal.path("signalType").asText()))) {
                rows.add(signal);
            }
        }
        String field = SORT_FIELDS.get(query.getOrDefault("sort.sortColumnName", ""));
        if (field != null) {
            Comparator<JsonNode> order = Comparator.comparing(row -> row.path(field).asText());
            rows.sort("asc".equalsIgnoreCase(query.get("sort.sortColumnType")) ? order : order.reversed());
        }
        int perPage = Integer.parseInt(query.getOrDefault("page.recordperpage", "20"));
        int from = Math.min(rows.size(), (Integer.parseInt(query.getOrDefault("page.curPage", "1")) - 1) * perPage);
        ObjectNode page = ManagementServer.MAPPER.createObjectNode();
        page.set("displayList", ManagementServer.MAPPER.valueToTree(rows.subList(from, Math.min(rows.size(), from + perPage))));
        page.put("totalSize", rows.size());
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, page, "success"));
    }

    private static boolean contains(JsonNode signal, String field, String part) {
        return part == null || signal.path(field).asText().toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /**
     * POST {dn, cameraIp, cameraName, password}: the play address of the security camera with that dn
     * and address, from its data.json entry, when the account is the camera's; the app reads the
     * plain body {result, flvUrl, type, cameraDn}. A wrong account gives result false; an unknown
     * camera code 1.
     */
    private void cameraUserAttr(HttpExchange exchange) throws IOException {
        JsonNode body = ManagementServer.readBody(exchange);
        String dn = ManagementServer.text(body, "dn");
        for (JsonNode site : devices) {
            for (JsonNode camera : site.path("security").path("camera")) {
                String host = camera.path("url").asText().replaceFirst("^https?://", "").split("/")[0];
                if (camera.path("dn").asText().equals(dn) && host.equals(ManagementServer.text(body, "cameraIp"))) {
                    boolean ok = camera.path("userName").asText().equals(ManagementServer.text(body, "cameraName"))
                        && camera.path("password").asText().equals(ManagementServer.text(body, "password"));
                    ObjectNode answer = ManagementServer.MAPPER.createObjectNode().put("result", ok).put("cameraDn", dn);
                    if (ok) {
                        answer.put("flvUrl", camera.path("flvUrl").asText()).put("type", "flv");
                    }
                    ManagementServer.send(exchange, 200, answer);
                    return;
                }
            }
        }
        ManagementServer.send(exchange, 200, ManagementServer.envelope(1, null, "camera not found"));
    }

    /** GET {dn}: the site's devices by kind (air, ups, cabinet, pdu, rpdu, ibox, ats), kinds present only. */
    private void querySaasNode(HttpExchange exchange) throws IOException {
        JsonNode nodes = site(exchange).path("nodes");
        ObjectNode answer = nodes.isObject() ? (ObjectNode) nodes : ManagementServer.MAPPER.createObjectNode();
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, answer, "success"));
    }
}
