/*
 * Part of the stand-in backend (see StandInServer): the home tab's endpoints (projects, the latest
 * behaviour alarms, and the last seven days' counts of behaviour alarms and of sensor readings past
 * their warn or alarm levels), computed from the seeded records.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {
    static final int DAYS = 7;

    private HomeRoutes() {
    }

    static void register(StandInServer s) {
        for (JsonElement e : s.table("readings")) {
            flag(s, e.getAsJsonObject());
        }
        s.routes.put("GET project/show/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : userProjects(s, req)) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"projectId", "projectName", "createTime", "figure"}) {
                    item.add(key, p.get(key));
                }
                out.add(item);
            }
            return out;
        });
        s.routes.put("GET accident/latest/", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> latest = of(s, "accidents", projectOf(s, req, req.tail));
            latest.sort(Comparator.comparing((JsonObject a) -> a.get("createTime").getAsString()).reversed());
            for (JsonObject a : latest.subList(0, Math.min(5, latest.size()))) {
                out.add(a.get("createTime").getAsString().substring(5, 16) + " " + a.get("content").getAsString());
            }
            return out;
        });
        s.routes.put("POST accident/count/", req -> {
            List<JsonObject> accidents = of(s, "accidents", projectOf(s, req, req.need("projectId")));
            JsonObject out = new JsonObject();
            for (int d = 0; d < DAYS; d++) {
                out.addProperty(StandInServer.day(d), onDay(accidents, d, null));
            }
            return out;
        });
        s.routes.put("POST sensordown/count/abnormal", req -> {
            List<JsonObject> alarms = of(s, "readings", projectOf(s, req, req.need("projectId")));
            JsonArray out = new JsonArray();
            for (int d = 0; d < DAYS; d++) {
                JsonObject day = new JsonObject();
                day.addProperty("day", StandInServer.day(d));
                day.addProperty("countWarn", onDay(alarms, d, "warnFlag"));
                day.addProperty("countAlarm", onDay(alarms, d, "alarmFlag"));
                out.add(day);
            }
            return out;
        });
    }

    /**
     * Gives a sensor reading its project and its flags: alarm when a value reaches its nature's
     * alarm level, else warn when one reaches the warn level.
     */
    static void flag(StandInServer s, JsonObject reading) {
        JsonObject sensor = s.findBy("sensors", "sensorId", reading.get("sensorId").getAsString());
        JsonObject scene = s.findBy("scenes", "sceneId", sensor.get("sceneId").getAsString());
        reading.add("projectId", scene.get("projectId"));
        boolean warn = false;
        boolean alarm = false;
        JsonObject values = reading.getAsJsonObject("values");
        for (JsonElement n : sensor.getAsJsonArray("natures")) {
            JsonObject nature = n.getAsJsonObject();
            JsonElement v = values.get(nature.get("natureKey").getAsString());
            if (v != null) {
                double value = v.getAsDouble();
                alarm |= value >= nature.get("natureAlarm").getAsDouble();
                warn |= value >= nature.get("natureWarn").getAsDouble();
            }
        }
        reading.addProperty("alarmFlag", alarm ? 1 : 0);
        reading.addProperty("warnFlag", warn && !alarm ? 1 : 0);
    }

    /** The projects the logged-in user belongs to, in the seeded order. */
    static List<JsonObject> userProjects(StandInServer s, StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (p.getAsJsonArray("userIds").contains(req.user.get("userId"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The user's project with this id; a project of someone else's is refused. */
    static int projectOf(StandInServer s, StandInServer.Req req, String id) throws StandInServer.Refusal {
        for (JsonObject p : userProjects(s, req)) {
            if (p.get("projectId").getAsString().equals(id)) {
                return p.get("projectId").getAsInt();
            }
        }
        throw new StandInServer.Refusal("403", "无权查看该项目");
    }

    /** The records of a table that belong to a project. */
    static List<JsonObject> of(StandInServer s, String table, int projectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (e.getAsJsonObject().get("projectId").getAsInt() == projectId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** How many records fall on the day so many days ago, counting only those with the flag set. */
    private static int onDay(List<JsonObject> records, int daysAgo, String flag) {
        String day = StandInServer.day(daysAgo);
        int n = 0;
        for (JsonObject r : records) {
            if (r.get("createTime").getAsString().startsWith(day) && (flag == null || r.get(flag).getAsInt() == 1)) {
                n++;
            }
        }
        return n;
    }
}
