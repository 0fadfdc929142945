/*
 * Part of the stand-in backend (see StandInServer): scenes, device types, sensors and their readings, behaviour alarms by type, the model library.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SceneRoutes {
    /** How many of a sensor's latest readings the history grid (select/data/six) shows. */
    static final int HISTORY = 6;

    private SceneRoutes() {
    }

    static void register(StandInServer s) {
        s.routes.put("POST scene/app/select/scene", req -> {
            int projectId = HomeRoutes.projectOf(s, req, req.need("projectId"));
            String type = req.need("sceneTypeId");
            JsonArray out = new JsonArray();
            for (JsonObject scene : HomeRoutes.of(s, "scenes", projectId)) {
                if (scene.get("sceneTypeId").getAsString().equals(type)) {
                    JsonObject item = copy(scene, "sceneId", "sceneName", "sceneAd");
                    item.addProperty("sceneStatus", sceneStatus(s, scene));
                    out.add(item);
                }
            }
            return out;
        });
        s.routes.put("POST scene/detail", req -> copy(scene(s, req, req.need("sceneId")),
                "sceneName", "sceneNum", "sceneAd", "sceneLevel", "driver", "phone"));
        s.routes.put("POST sensordown/scene/type/count", req -> {
            JsonObject scene = scene(s, req, req.need("sceneId"));
            if (!scene.get("projectId").getAsString().equals(req.need("projectId"))) {
                throw new StandInServer.Refusal("404", "该场景不属于当前项目");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("deviceTypes")) {
                JsonObject type = e.getAsJsonObject();
                int count = sensors(s, scene, type.get("deviceTypeId").getAsString()).size();
                if (count > 0) {
                    JsonObject item = copy(type, "deviceTypeId", "deviceTypeName", "deviceTypeImg");
                    item.addProperty("sensorCount", count);
                    out.add(item);
                }
            }
            return out;
        });
        s.routes.put("POST sensordown/select/scene/sensor/info", req -> {
            JsonObject scene = scene(s, req, req.need("sceneId"));
            JsonArray out = new JsonArray();
            for (JsonObject sensor : sensors(s, scene, req.need("deviceTypeId"))) {
                out.add(copy(sensor, "sensorId", "sensorName", "status", "location"));
            }
            return out;
        });
        s.routes.put("POST sensordown/select/detail", req -> {
            JsonObject sensor = sensor(s, req, req.need("sensorId"));
            JsonObject out = copy(sensor, "sensorName", "status", "location", "power", "deviceCheckType");
            out.add("deviceTypeName", s.findBy("deviceTypes", "deviceTypeId",
                    sensor.get("deviceTypeId").getAsString()).get("deviceTypeName"));
            out.addProperty("sensorWarn", levels(sensor, "natureWarn"));
            out.addProperty("sensorAlarm", levels(sensor, "natureAlarm"));
            return out;
        });
        s.routes.put("POST sensordown/chart/show", req -> {
            JsonObject sensor = sensor(s, req, req.need("sensorId"));
            List<JsonObject> readings = readings(s, sensor);
            JsonObject real = new JsonObject();
            JsonObject predict = new JsonObject();
            for (JsonElement n : sensor.getAsJsonArray("natures")) {
                String key = n.getAsJsonObject().get("natureKey").getAsString();
                List<Double> values = new ArrayList<>();
                for (JsonObject r : readings) {
                    values.add(r.getAsJsonObject("values").get(key).getAsDouble());
                }
                // newest first, as the app reverses the lists for the chart
                JsonArray realList = new JsonArray();
                JsonArray predictList = new JsonArray();
                for (int i = values.size() - 1; i >= 0; i--) {
                    realList.add(number(values.get(i)));
                    predictList.add(number(predicted(values, i)));
                }
                real.add(key, realList);
                predict.add(key, predictList);
            }
            JsonArray times = new JsonArray();
            for (int i = readings.size() - 1; i >= 0; i--) {
                times.add(readings.get(i).get("createTime"));
            }
            JsonObject data = new JsonObject();
            data.add("realTimeDate", real);
            data.add("predictDate", predict);
            JsonObject out = new JsonObject();
            out.add("head", sensor.getAsJsonArray("natures"));
            out.add("data", data);
            out.add("createTime", times);
            return out;
        });
        s.routes.put("POST sensordown/select/data/six", req -> {
            JsonObject sensor = sensor(s, req, req.need("sensorId"));
            JsonArray head = new JsonArray();
            for (JsonElement n : sensor.getAsJsonArray("natures")) {
                head.add(copy(n.getAsJsonObject(), "natureKey", "natureValue"));
            }
            List<JsonObject> readings = readings(s, sensor);
            JsonArray data = new JsonArray();
            for (int i = readings.size() - 1; i >= Math.max(0, readings.size() - HISTORY); i--) {
                JsonObject r = readings.get(i);
                JsonObject item = copy(r, "createTime", "warnFlag", "alarmFlag");
                item.addProperty("sensorData", r.getAsJsonObject("values").toString());
                data.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("head", head);
            out.add("data", data);
            return out;
        });
        s.routes.put("POST accident/type/count", req -> {
            List<JsonObject> accidents = HomeRoutes.of(s, "accidents", HomeRoutes.projectOf(s, req, req.need("projectId")));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("actionTypes")) {
                JsonObject type = e.getAsJsonObject();
                int count = 0;
                for (JsonObject a : accidents) {
                    count += a.get("typeId").equals(type.get("typeId")) ? 1 : 0;
                }
                JsonObject item = new JsonObject();
                item.add("accidentName", type.get("typeName"));
                item.addProperty("count", count);
                out.add(item);
            }
            return out;
        });
        s.routes.put("POST accident/alarm", req -> {
            List<JsonObject> accidents = HomeRoutes.of(s, "accidents", HomeRoutes.projectOf(s, req, req.need("projectId")));
            String name = req.form.getOrDefault("accidentName", "");
            JsonObject only = null;
            if (!name.isEmpty()) {
                only = s.findBy("actionTypes", "typeName", name);
                if (only == null) {
                    throw new StandInServer.Refusal("404", "没有这种告警类型：" + name);
                }
            }
            accidents.sort(Comparator.comparing((JsonObject a) -> a.get("createTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject a : accidents) {
                if (only != null && !a.get("typeId").equals(only.get("typeId"))) {
                    continue;
                }
                JsonObject item = copy(a, "accidentId", "photoUrl");
                item.add("name", a.get("content"));
                item.add("accidentName", s.findBy("actionTypes", "typeId", a.get("typeId").getAsString()).get("typeName"));
                item.add("cameraName", s.findBy("cameras", "cameraId", a.get("cameraId").getAsString()).get("cameraName"));
                item.add("accidentTime", a.get("createTime"));
                out.add(item);
            }
            return out;
        });
        s.routes.put("GET dataModel/list", req -> {
            List<JsonObject> models = new ArrayList<>();
            for (JsonElement e : s.table("dataModels")) {
                if (e.getAsJsonObject().get("isValid").getAsString().equals("1")) {
                    models.add(e.getAsJsonObject());
                }
            }
            models.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            models.forEach(out::add);
            return out;
        });
    }

    /** The scene with this id, if it belongs to one of the user's projects. */
    private static JsonObject scene(StandInServer s, StandInServer.Req req, String id) throws StandInServer.Refusal {
        JsonObject scene = s.findBy("scenes", "sceneId", id);
        if (scene == null) {
            throw new StandInServer.Refusal("404", "场景不存在");
        }
        HomeRoutes.projectOf(s, req, scene.get("projectId").getAsString());
        return scene;
    }

    /** The sensor with this id, if its scene belongs to one of the user's projects. */
    private static JsonObject sensor(StandInServer s, StandInServer.Req req, String id) throws StandInServer.Refusal {
        JsonObject sensor = s.findBy("sensors", "sensorId", id);
        if (sensor == null) {
            throw new StandInServer.Refusal("404", "传感器不存在");
        }
        scene(s, req, sensor.get("sceneId").getAsString());
        return sensor;
    }

    /** The scene's sensors of one device type. */
    private static List<JsonObject> sensors(StandInServer s, JsonObject scene, String deviceTypeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("sensors")) {
            JsonObject sensor = e.getAsJsonObject();
            if (sensor.get("sceneId").equals(scene.get("sceneId")) && sensor.get("deviceTypeId").getAsString().equals(deviceTypeId)) {
                out.add(sensor);
            }
        }
        return out;
    }

    /** The sensor's readings, oldest first. */
    private static List<JsonObject> readings(StandInServer s, JsonObject sensor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("readings")) {
            if (e.getAsJsonObject().get("sensorId").equals(sensor.get("sensorId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()));
        return out;
    }

    /**
     * A scene's state from its sensors' latest readings: 2 when one is past its alarm level, else 1
     * when one is past its warn level, else 0.
     */
    private static int sceneStatus(StandInServer s, JsonObject scene) {
        int status = 0;
        for (JsonElement e : s.table("sensors")) {
            JsonObject sensor = e.getAsJsonObject();
            List<JsonObject> readings = readings(s, sensor);
            if (sensor.get("sceneId").equals(scene.get("sceneId")) && !readings.isEmpty()) {
                JsonObject latest = readings.get(readings.size() - 1);
                status = Math.max(status, latest.get("alarmFlag").getAsInt() == 1 ? 2 : latest.get("warnFlag").getAsInt());
            }
        }
        return status;
    }

    /**
     * The value expected at reading i: the reading before it moved on by half the step between the
     * two readings before it (the one before it alone, or its own value, when there are fewer).
     */
    private static double predicted(List<Double> values, int i) {
        if (i < 2) {
            return values.get(0);
        }
        return values.get(i - 1) + (values.get(i - 1) - values.get(i - 2)) / 2;
    }

    /** The sensor's levels of one kind, e.g. "水平位移20mm；竖向位移15mm". */
    private static String levels(JsonObject sensor, String level) {
        StringBuilder out = new StringBuilder();
        for (JsonElement n : sensor.getAsJsonArray("natures")) {
            JsonObject nature = n.getAsJsonObject();
            out.append(out.length() == 0 ? "" : "；").append(nature.get("natureValue").getAsString())
                    .append(nature.get(level).getAsString()).append(nature.get("natureUnit").getAsString());
        }
        return out.toString();
    }

    private static String number(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, from.get(key));
        }
        return out;
    }
}
