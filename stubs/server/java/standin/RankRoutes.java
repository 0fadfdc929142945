/*
 * Part of the stand-in backend (see StandInServer): the safety ranking, network points, spectrum scans and study files.
 * The ranking is computed from the five category scores of each ranked project (rankProjects):
 * the comprehensive score is their mean, and each tab orders the projects by its own score.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RankRoutes {
    /** The category scores in the order of the ranking tabs 1 to 5 (tab 0 is the comprehensive score). */
    static final String[] SCORES = {"actionScore", "foundScore", "towerScore", "formworkScore", "buildScore"};

    private RankRoutes() {
    }

    static void register(StandInServer s) {
        s.routes.put("GET block/project/rank/", req -> {
            int type;
            try {
                type = Integer.parseInt(req.tail);
            } catch (NumberFormatException e) {
                type = -1;
            }
            if (type < 0 || type > SCORES.length) {
                throw new StandInServer.Refusal("400", "没有这个排行类型");
            }
            JsonArray out = new JsonArray();
            ranking(s, type).forEach(out::add);
            return out;
        });
        s.routes.put("POST block/isrank", req -> {
            if ("0".equals(req.need("projectId"))) {
                throw new StandInServer.Refusal("400", "请先选择项目");
            }
            String id = String.valueOf(HomeRoutes.projectOf(s, req, req.need("projectId")));
            List<JsonObject> ranking = ranking(s, 0);
            for (int i = 0; i < ranking.size(); i++) {
                JsonObject entry = ranking.get(i);
                if (entry.get("projectId").getAsString().equals(id)) {
                    JsonObject out = new JsonObject();
                    out.addProperty("isRank", i + 1);
                    out.addProperty("rank", entry.get("comprehensiveScore").getAsDouble());
                    out.add("projectInfo", entry);
                    return out;
                }
            }
            throw new StandInServer.Refusal("404", "该项目暂未参与评估");
        });
        s.routes.put("POST block/detail", req -> {
            JsonObject rec = s.findBy("rankProjects", "projectId", req.need("projectId"));
            if (rec == null) {
                throw new StandInServer.Refusal("404", "该项目暂未参与评估");
            }
            return entry(s, rec);
        });
        s.routes.put("POST hfnetwork/app/point/list", req -> list(s, "networkPoints",
                HomeRoutes.projectOf(s, req, req.need("projectId")), "pointId"));
        s.routes.put("POST hfnetwork/app/light/list", req -> list(s, "wifiLights",
                HomeRoutes.projectOf(s, req, req.need("projectId")), "lightId"));
        s.routes.put("POST spectrum/record", req -> {
            List<JsonObject> records = HomeRoutes.of(s, "spectrums", HomeRoutes.projectOf(s, req, req.need("projectId")));
            records.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject r : records) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"spectrumId", "spectrumName", "spectrumType", "op", "createTime"}) {
                    item.add(key, r.get(key));
                }
                out.add(item);
            }
            return out;
        });
        s.routes.put("POST spectrum/show/detail", req -> {
            JsonObject r = s.findBy("spectrums", "spectrumId", req.need("spectrumId"));
            if (r == null) {
                throw new StandInServer.Refusal("404", "检测记录不存在");
            }
            HomeRoutes.projectOf(s, req, r.get("projectId").getAsString());
            JsonArray components = r.getAsJsonArray("components");
            // The pie: each phase once, with the share (xtal_a) of all its components added up.
            Map<String, Double> phases = new LinkedHashMap<>();
            for (JsonElement e : components) {
                JsonObject c = e.getAsJsonObject();
                phases.merge(c.get("phase").getAsString(), c.get("xtal_a").getAsDouble(), Double::sum);
            }
            JsonArray chart = new JsonArray();
            phases.forEach((phase, share) -> {
                JsonObject slice = new JsonObject();
                slice.addProperty("phase", phase);
                slice.addProperty("xtal_a", String.format(Locale.ROOT, "%.1f", share));
                chart.add(slice);
            });
            JsonObject out = new JsonObject();
            out.add("sprectrumImg", r.get("img"));
            out.add("sprectrumDetail", components);
            out.add("sprectrumChart", chart);
            return out;
        });
        s.routes.put("GET spectrum/foundation/model/", req -> {
            List<JsonObject> models = HomeRoutes.of(s, "foundationModels", HomeRoutes.projectOf(s, req, req.tail));
            models.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            models.forEach(out::add);
            return out;
        });
        s.routes.put("POST learn/list", req -> {
            String flag = req.need("docFlag");
            List<JsonObject> files = new ArrayList<>();
            for (JsonElement e : s.table("learnFiles")) {
                if (e.getAsJsonObject().get("docFlag").getAsString().equals(flag)) {
                    files.add(e.getAsJsonObject());
                }
            }
            files.sort(Comparator.comparing((JsonObject f) -> f.get("createTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            files.forEach(out::add);
            return out;
        });
    }

    /** The ranked projects, best first by the tab's score (0 comprehensive, 1 to 5 a category). */
    static List<JsonObject> ranking(StandInServer s, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("rankProjects")) {
            out.add(entry(s, e.getAsJsonObject()));
        }
        String key = type == 0 ? "comprehensiveScore" : SCORES[type - 1];
        out.sort(Comparator.comparingDouble((JsonObject p) -> -p.get(key).getAsDouble())
                .thenComparingDouble(p -> -p.get("comprehensiveScore").getAsDouble())
                .thenComparingInt(p -> p.get("projectId").getAsInt()));
        return out;
    }

    /**
     * A ranked project as the app reads it (PangProject): a seeded project's details come from the
     * projects table; monitorDays counts from its start; the scores are text with one decimal.
     */
    static JsonObject entry(StandInServer s, JsonObject rec) {
        JsonObject project = s.findBy("projects", "projectId", rec.get("projectId").getAsString());
        JsonObject from = project != null ? project : rec;
        JsonObject out = new JsonObject();
        out.addProperty("projectId", rec.get("projectId").getAsString());
        for (String key : new String[] {"projectName", "projectAd", "figure", "consUnit"}) {
            out.add(key, from.get(key));
        }
        LocalDate start = LocalDate.parse(from.get("createTime").getAsString().substring(0, 10));
        out.addProperty("monitorDays", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(start, LocalDate.now()))));
        double sum = 0;
        for (String key : SCORES) {
            double score = rec.get(key).getAsDouble();
            sum += score;
            out.addProperty(key, String.format(Locale.ROOT, "%.1f", score));
        }
        out.addProperty("comprehensiveScore", String.format(Locale.ROOT, "%.1f", Math.round(sum / SCORES.length * 10) / 10.0));
        return out;
    }

    /** A project's records of a table, in the order of their ids. */
    private static JsonArray list(StandInServer s, String table, int projectId, String idKey) {
        List<JsonObject> records = HomeRoutes.of(s, table, projectId);
        records.sort(Comparator.comparingInt((JsonObject r) -> r.get(idKey).getAsInt()));
        JsonArray out = new JsonArray();
        records.forEach(out::add);
        return out;
    }
}
