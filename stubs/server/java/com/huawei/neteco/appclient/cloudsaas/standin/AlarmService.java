/*
 * Stand-in for the alarm side of the data-centre management server (used by ManagementServer,
 * which replaces the real server that can't be had for tests): the alarms of data.json "alarms"
 * (severity 1 critical .. 4 warning; "minutesAgo" is the occurrence time before the server's
 * start), the alarm list (current: not both acknowledged and cleared; history: both), the detail,
 * and acknowledge (type 1) / clear (type 2) as a job whose progress the app polls: the first poll
 * reports it running, the next one applies it to the alarms and reports the counts. Each user may
 * acknowledge and clear as far as their data.json "alarmRights" ("acknowledge", "clear") allow;
 * without the right, the list marks the alarms so and a change is refused. The alarms stay in
 * data.json's array, locked on it, so SiteService's counts follow.
 */
package com.huawei.neteco.appclient.cloudsaas.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves four alarm endpoints over the shared data.json alarm array, which the constructor first
 * stamps with absolute occurrence and clearing times. list and detail read the array under its
 * lock and look up site names in the sites array while still holding it, so the lock order is
 * alarms, then sites. setStatus only records a Job under a random id. progress drives that job,
 * and on its second poll apply writes the flags while holding first the job's lock and then the
 * alarms' lock. register sets the handlers reference that may uses, so rights checks work only
 * after register has run.
 */
final class AlarmService {
    /**
     * Used by time() for startTime and endTime; SimpleDateFormat parses in the JVM's default time
     * zone.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The data.json array itself, changed in place by the constructor and by apply; every read and
     * write of it holds its monitor.
     */
    private final JsonNode alarms;

    /** data.json "sites", shared with SiteService, which adds to it. */
    private final JsonNode sites;

    /**
     * Entries are never removed, so a job id stays pollable and keeps reporting the same final
     * counts.
     */
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();

    private ManagementServer handlers;

    private static final class Job {
        final List<String> alarmSns;

        final int type;

        /**
         * Counts calls to progress; the job is applied on the second one.
         */
        int polls;

        /**
         * -1 means not yet applied; after apply it holds how many serial numbers failed.
         */
        int failNum = -1;

        Job(List<String> alarmSns, int type) {
            this.alarmSns = alarmSns;
            this.type = type;
        }
    }

    AlarmService(JsonNode data) {
        // A missing key gives a missing node, which iterates as empty, so the constructor and the
        // list then see no alarms. Each element is cast to ObjectNode, so each one must be a JSON
        // object.
        alarms = data.path("alarms");
        sites = data.path("sites");
        // One start time for all alarms keeps their relative order. For example, minutesAgo 90
        // gives occurTime = start - 5,400,000 ms.
        long start = System.currentTimeMillis();
        synchronized (alarms) {
            for (JsonNode alarm : alarms) {
                ObjectNode node = (ObjectNode) alarm;
                node.put("occurTime", start - alarm.path("minutesAgo").asLong() * 60000L);
                // Only cleared alarms without a clearedTime get one; a missing clearedMinutesAgo
                // reads as 0, so clearedTime equals start.
                if (alarm.path("cleared").asBoolean() && !alarm.has("clearedTime")) {
                    node.put("clearedTime", start - alarm.path("clearedMinutesAgo").asLong() * 60000L);
                }
            }
        }
    }

    void register(HttpsServer server, ManagementServer handlers) {
        this.handlers = handlers;
        server.createContext("/rest/neteco/phoneapp/v1/datacenter/query-alarm-list", handlers.guard(true, this::list));
        server.createContext("/rest/neteco/phoneapp/v1/datacenter/query-alarm-detail", handlers.guard(true, this::detail));
        server.createContext("/rest/neteco/phoneapp/v1/global/set-current-alarm-status", handlers.guard(true, this::setStatus));
        server.createContext("/rest/neteco/phoneapp/v1/global/alarmOperationProgress", handlers.guard(true, this::progress));
    }

    /** The name of the site with that dn, or "" when there is none. */
    private String siteName(String dn) {
        // Callers such as list and detail already hold the alarms lock here.
        synchronized (sites) {
            for (JsonNode site : sites) {
                if (site.path("dn").asText().equals(dn)) {
                    return site.path("name").asText();
                }
            }
        }
        // With "" for an unknown dn, the list's siteName filter only passes such an alarm when the
        // filter itself is empty, because every string contains "".
        return "";
    }

    /** Whether the request's user has the alarm right ("acknowledge" or "clear"). */
    private boolean may(HttpExchange exchange, String right) {
        // A request without a known user has no rights.
        JsonNode user = handlers.user(exchange);
        if (user != null) {
            for (JsonNode granted : user.path("alarmRights")) {
                if (granted.asText().equals(right)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An alarm missing either flag counts as current.
     */
    private static boolean isHistory(JsonNode alarm) {
        return alarm.path("cleared").asBoolean() && alarm.path("acked").asBoolean();
    }

    /**
     * POST {pageCount, pageNum, requestType 1 current | 2 history, flag asc|desc (by occurrence),
     * startTime, endTime, severity "1,2", siteName, fdn, cleared "true"|"false"|"", isAck "1"|""}:
     * {alarms: one page, totalCount}.
     */
    private void list(HttpExchange exchange) throws IOException {
        JsonNode body = ManagementServer.readBody(exchange);
        // Any requestType other than "2", including none, lists current alarms.
        boolean history = "2".equals(ManagementServer.text(body, "requestType"));
        // The parts are not trimmed, so "1, 2" matches severity 1 but not 2.
        List<String> severities = Arrays.asList(textOr(body, "severity", "1,2,3,4").split(","));
        String siteName = textOr(body, "siteName", "");
        String fdn = textOr(body, "fdn", "");
        String cleared = textOr(body, "cleared", "");
        String isAck = textOr(body, "isAck", "");
        // An empty or unparsable bound leaves that end of the range open.
        long from = time(textOr(body, "startTime", ""), Long.MIN_VALUE);
        long to = time(textOr(body, "endTime", ""), Long.MAX_VALUE);
        // Rights are worked out once per request and copied into every entry.
        boolean mayAck = may(exchange, "acknowledge");
        boolean mayClear = may(exchange, "clear");
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (alarms) {
            for (JsonNode alarm : alarms) {
                String dn = alarm.path("dn").asText();
                long occurred = alarm.path("occurTime").asLong();
                if (isHistory(alarm) == history && severities.contains(alarm.path("severity").asText())
                    && siteName(dn).contains(siteName) && (fdn.isEmpty() || fdn.equals(dn))
                    && (cleared.isEmpty() || cleared.equals(alarm.path("cleared").asText()))
                    && (!"1".equals(isAck) || alarm.path("acked").asBoolean())
                    && occurred >= from && occurred <= to) {
                    found.add(listEntry(alarm, mayAck, mayClear));
                }
            }
        }
        // The entry's time is a string, so it is parsed back to a long for ordering.
        Comparator<Map<String, Object>> byTime = Comparator.comparingLong(e -> Long.parseLong((String) e.get("time")));
        // Any flag other than "asc" sorts newest first.
        found.sort("asc".equals(ManagementServer.text(body, "flag")) ? byTime : byTime.reversed());
        // A value below 1 becomes 1, while non-numeric text throws NumberFormatException. Example:
        // 45 matches, pageCount 20, pageNum 3 gives fromIndex 40 and entries 40 to 44. pageNum 5
        // gives fromIndex min(45, 80) = 45, an empty page, while totalCount stays 45.
        int pageCount = Math.max(1, Integer.parseInt(textOr(body, "pageCount", "20")));
        int pageNum = Math.max(1, Integer.parseInt(textOr(body, "pageNum", "1")));
        int fromIndex = Math.min(found.size(), (pageNum - 1) * pageCount);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("alarms", found.subList(fromIndex, Math.min(found.size(), fromIndex + pageCount)));
        page.put("totalCount", found.size());
        page.put("pageNum", String.valueOf(pageNum));
        page.put("pageCount", String.valueOf(pageCount));
        page.put("success", true);
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, page, "success"));
    }

    private Map<String, Object> listEntry(JsonNode alarm, boolean mayAck, boolean mayClear) {
        Map<String, Object> entry = new LinkedHashMap<>();
        String sn = alarm.path("alarmSn").asText();
        entry.put("alarmSN", sn);
        entry.put("id", sn);
        entry.put("alarmName", alarm.path("name").asText());
        entry.put("severity", alarm.path("severity").asText());
        entry.put("time", String.valueOf(alarm.path("occurTime").asLong()));
        // An alarm that is not cleared reports "0" rather than a stale time.
        entry.put("clearedTime", alarm.path("cleared").asBoolean() ? String.valueOf(alarm.path("clearedTime").asLong()) : "0");
        entry.put("siteDn", alarm.path("dn").asText());
        entry.put("siteName", siteName(alarm.path("dn").asText()));
        entry.put("alarmSource", alarm.path("source").asText(""));
        entry.put("ackStatus", alarm.path("acked").asBoolean());
        entry.put("ackPermiss", mayAck);
        entry.put("clearPermiss", mayClear);
        return entry;
    }

    /** GET {alarmSN, fdn, dataType, startTime, endTime}: the alarm's detail, found by its serial number. */
    private void detail(HttpExchange exchange) throws IOException {
        Map<String, String> query = ManagementServer.query(exchange);
        Map<String, Object> detail = null;
        synchronized (alarms) {
            // Without alarmSN, find gets null and no alarm's text equals it, so the answer is
            // "alarm not found".
            JsonNode alarm = find(query.get("alarmSN"));
            String fdn = query.get("fdn");
            // fdn is optional; when given, it must match the alarm's dn.
            if (alarm != null && (fdn == null || fdn.equals(alarm.path("dn").asText()))) {
                detail = new LinkedHashMap<>();
                long occurred = alarm.path("occurTime").asLong();
                // asInt gives 0 for a serial number that is not numeric.
                detail.put("id", alarm.path("alarmSn").asInt());
                detail.put("serialNum", alarm.path("alarmSn").asInt());
                detail.put("alarmName", alarm.path("name").asText());
                detail.put("name", alarm.path("name").asText());
                detail.put("severity", alarm.path("severity").asInt());
                detail.put("fdn", alarm.path("dn").asText());
                detail.put("neDn", alarm.path("dn").asText());
                detail.put("dcName", siteName(alarm.path("dn").asText()));
                detail.put("source", alarm.path("source").asText(""));
                detail.put("objectInstance", alarm.path("source").asText(""));
                detail.put("firstOccurTime", occurred);
                detail.put("lastOccurTime", occurred);
                detail.put("arrivedTime", occurred);
                detail.put("acknowledgeStatus", alarm.path("acked").asBoolean());
                // An alarm that was never acknowledged has no ackTime, so 0 is reported.
                detail.put("acknowledgeTime", alarm.path("ackTime").asLong(0));
                detail.put("cleared", alarm.path("cleared").asBoolean());
                detail.put("clearedTime", alarm.path("cleared").asBoolean() ? alarm.path("clearedTime").asLong() : 0L);
                detail.put("success", true);
            }
        }
        ManagementServer.send(exchange, 200, detail == null ? ManagementServer.envelope(1, null, "alarm not found")
            : ManagementServer.envelope(0, detail, "success"));
    }

    /**
     * GET {alarmSNs comma-separated, type 1 acknowledge | 2 clear, lightly}: {data: the job id to
     * poll}, or "no.premission" (the app's spelling) when the user lacks the right.
     */
    private void setStatus(HttpExchange exchange) throws IOException {
        Map<String, String> query = ManagementServer.query(exchange);
        String type = query.getOrDefault("type", "");
        String sns = query.getOrDefault("alarmSNs", "");
        // && binds tighter than ||, so this rejects a type other than 1 or 2, or an empty serial
        // list.
        if (!"1".equals(type) && !"2".equals(type) || sns.isEmpty()) {
            ManagementServer.send(exchange, 200, ManagementServer.envelope(1, null, "bad parameters"));
            return;
        }
        if (!may(exchange, "1".equals(type) ? "acknowledge" : "clear")) {
            // A refusal still answers code 0, and no job is created.
            ManagementServer.send(exchange, 200, ManagementServer.envelope(0, Map.of("data", "no.premission"), "success"));
            return;
        }
        String jobId = UUID.randomUUID().toString();
        // Serial numbers are not checked here; unknown or already-set ones count as failures in
        // apply. parseInt cannot fail because type is "1" or "2" by now.
        jobs.put(jobId, new Job(Arrays.asList(sns.split(",")), Integer.parseInt(type)));
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, Map.of("data", jobId), "success"));
    }

    /** GET {jobId}: {isContinue, data: {failNum, finishNum, totalNum}}; an alarm already in the state fails. */
    private void progress(HttpExchange exchange) throws IOException {
        // A request without jobId looks up "" and gets "job not found".
        Job job = jobs.get(ManagementServer.query(exchange).getOrDefault("jobId", ""));
        if (job == null) {
            ManagementServer.send(exchange, 200, ManagementServer.envelope(1, null, "job not found"));
            return;
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        // Counts the split entries, duplicates and blanks included.
        counts.put("totalNum", job.alarmSns.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        // Holding the job's lock stops two concurrent polls from both applying it.
        synchronized (job) {
            job.polls++;
            // Poll 1 reports isContinue true and 0 finished. Poll 2 applies: with 3 serials, 1 of
            // them already set, it reports failNum 1, finishNum 3 and isContinue false. Later
            // polls repeat these counts.
            if (job.polls > 1 && job.failNum < 0) {
                job.failNum = apply(job);
            }
            answer.put("isContinue", job.failNum < 0);
            counts.put("failNum", Math.max(0, job.failNum));
            // Once applied, finishNum counts every serial number, failures included.
            counts.put("finishNum", job.failNum < 0 ? 0 : job.alarmSns.size());
        }
        answer.put("data", counts);
        ManagementServer.send(exchange, 200, ManagementServer.envelope(0, answer, "success"));
    }

    private int apply(Job job) {
        String field = job.type == 1 ? "acked" : "cleared";
        int failed = 0;
        long now = System.currentTimeMillis();
        synchronized (alarms) {
            for (String sn : job.alarmSns) {
                // Trimming lets "5, 6" match serial 6. A serial listed twice fails the second time
                // because its flag is already set.
                ObjectNode alarm = (ObjectNode) find(sn.trim());
                // A failed serial number leaves the alarm and its times unchanged.
                if (alarm == null || alarm.path(field).asBoolean()) {
                    failed++;
                    continue;
                }
                alarm.put(field, true);
                // Once both acked and cleared are set, the alarm moves from the current list to
                // the history list.
                alarm.put(job.type == 1 ? "ackTime" : "clearedTime", now);
            }
        }
        return failed;
    }

    /**
     * Takes no lock itself; detail and apply call it while holding the alarms lock.
     */
    private JsonNode find(String alarmSn) {
        for (JsonNode alarm : alarms) {
            if (alarm.path("alarmSn").asText().equals(alarmSn)) {
                return alarm;
            }
        }
        return null;
    }

    private static String textOr(JsonNode body, String field, String otherwise) {
        String value = ManagementServer.text(body, field);
        // Null and empty text both fall back to the default.
        return value == null || value.isEmpty() ? otherwise : value;
    }

    private static long time(String text, long otherwise) {
        if (text.isEmpty()) {
            return otherwise;
        }
        try {
            // A new formatter per call keeps concurrent requests from sharing a SimpleDateFormat,
            // which is not thread-safe; parse ignores any text after a matched prefix.
            return new SimpleDateFormat(TIME_PATTERN).parse(text).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }
}
