/*
 * Part of the stand-in backend (see StandInServer): the news tab's alarms and the video tab's cameras.
 * An alarm is a sensor reading past its nature's warn or alarm level (HomeRoutes.flag); each reading
 * gets an id (its place in the readings table, from 1) by which the alarm detail finds it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewsRoutes {
    private NewsRoutes() {
    }

    static void register(StandInServer s) {
        JsonArray readings = s.table("readings");
        for (int i = 0; i < readings.size(); i++) {
            JsonObject r = readings.get(i).getAsJsonObject();
            if (!r.has("id")) {
                r.addProperty("id", i + 1);
            }
        }
        // The latest alarm of each of the project's sensors that has one, newest first.
        s.routes.put("POST sensordown/select/data/alarm/latest", req -> {
            int projectId = HomeRoutes.projectOf(s, req, req.need("projectId"));
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject r : newestFirst(alarms(s, projectId))) {
                latest.putIfAbsent(r.get("sensorId").getAsString(), r);
            }
            return rows(s, new ArrayList<>(latest.values()));
        });
        // The project's alarms on scenes of one type, between two dates (both included; an empty
        // date leaves that side open), newest first.
        s.routes.put("POST sensordown/select/scene/type/alarm", req -> {
            JsonObject body = req.body();
            int projectId = HomeRoutes.projectOf(s, req, text(body, "projectId"));
            String type = text(body, "sceneTypeId");
            String start = text(body, "startDate");
            String end = text(body, "endDate");
            if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
                throw new StandInServer.Refusal("400", "开始日期不能晚于结束日期");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : newestFirst(alarms(s, projectId))) {
                String day = r.get("createTime").getAsString().substring(0, 10);
                if (sceneOf(s, r).get("sceneTypeId").getAsString().equals(type)
                        && (start.isEmpty() || day.compareTo(start) >= 0)
                        && (end.isEmpty() || day.compareTo(end) <= 0)) {
                    out.add(r);
                }
            }
            return rows(s, out);
        });
        // One alarm: the sensor's natures as the table head, and the reading's values as JSON text.
        s.routes.put("POST sensordown/select/detail/data/info", req -> {
            JsonObject r = s.findBy("readings", "id", req.need("id"));
            if (r == null) {
                throw new StandInServer.Refusal("404", "告警记录不存在");
            }
            HomeRoutes.projectOf(s, req, r.get("projectId").getAsString());
            JsonArray head = new JsonArray();
            for (JsonElement n : sensorOf(s, r).getAsJsonArray("natures")) {
                JsonObject item = new JsonObject();
                item.add("natureKey", n.getAsJsonObject().get("natureKey"));
                item.add("natureValue", n.getAsJsonObject().get("natureValue"));
                head.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("sensorData", r.getAsJsonObject("values").toString());
            for (String key : new String[] {"warnFlag", "alarmFlag", "createTime"}) {
                data.add(key, r.get(key));
            }
            JsonObject out = new JsonObject();
            out.add("head", head);
            out.add("data", data);
            return out;
        });
        s.routes.put("POST camera/list/all/camera", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : HomeRoutes.of(s, "cameras", HomeRoutes.projectOf(s, req, req.need("projectId")))) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"cameraId", "cameraName", "cameraAppIp", "cameraStatus", "areaName"}) {
                    item.add(key, c.get(key));
                }
                out.add(item);
            }
            return out;
        });
    }

    /** The project's readings past a warn or alarm level. */
    private static List<JsonObject> alarms(StandInServer s, int projectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : HomeRoutes.of(s, "readings", projectId)) {
            if (r.get("warnFlag").getAsInt() == 1 || r.get("alarmFlag").getAsInt() == 1) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> readings) {
        readings.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
        return readings;
    }

    /** The alarms as the app's Sensor rows: the reading's id, flags and time with its sensor and scene. */
    private static JsonArray rows(StandInServer s, List<JsonObject> readings) {
        JsonArray out = new JsonArray();
        for (JsonObject r : readings) {
            JsonObject sensor = sensorOf(s, r);
            JsonObject scene = sceneOf(s, r);
            JsonObject type = s.findBy("deviceTypes", "deviceTypeId", sensor.get("deviceTypeId").getAsString());
            JsonObject row = new JsonObject();
            row.add("id", r.get("id"));
            row.add("sensorId", sensor.get("sensorId"));
            row.add("sensorName", sensor.get("sensorName"));
            row.add("deviceTypeName", type.get("deviceTypeName"));
            row.add("sceneName", scene.get("sceneName"));
            row.add("sceneAd", scene.get("sceneAd"));
            for (String key : new String[] {"warnFlag", "alarmFlag", "createTime"}) {
                row.add(key, r.get(key));
            }
            out.add(row);
        }
        return out;
    }

    private static JsonObject sensorOf(StandInServer s, JsonObject reading) {
        return s.findBy("sensors", "sensorId", reading.get("sensorId").getAsString());
    }

    private static JsonObject sceneOf(StandInServer s, JsonObject reading) {
        return s.findBy("scenes", "sceneId", sensorOf(s, reading).get("sceneId").getAsString());
    }

    /** A field of a JSON body as text; "" when it is missing or null. */
    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
