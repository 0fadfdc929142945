/*
 * Part of the stand-in backend (see StandInServer): safety records and their resolution. A record
 * ("safes") belongs to a project and to the user who reported it; its dealFlag is 0 until someone
 * resolves it, which adds a "safeDeals" entry (who, remark text, remark photos) and sets it to 1.
 * Photo fields hold comma-joined file names as file/upload answered them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SafeRoutes {
    static final int MAX_CONTENT = 100;
    static final int MAX_PHOTOS = 3;

    private SafeRoutes() {
    }

    static void register(StandInServer s) {
        s.routes.put("POST safe/list/msg", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject safe : newestFirst(HomeRoutes.of(s, "safes", HomeRoutes.projectOf(s, req, req.need("projectId"))))) {
                out.add(shown(s, safe));
            }
            return out;
        });
        s.routes.put("POST safe/deal/", req -> {
            if (!req.tail.equals("0") && !req.tail.equals("1")) {
                throw new StandInServer.Refusal("400", "整改状态只能是0或1");
            }
            JsonArray out = new JsonArray();
            for (JsonObject safe : newestFirst(HomeRoutes.of(s, "safes", HomeRoutes.projectOf(s, req, req.need("projectId"))))) {
                if (safe.get("dealFlag").getAsString().equals(req.tail)) {
                    out.add(shown(s, safe));
                }
            }
            return out;
        });
        s.routes.put("DELETE safe/delete", req -> {
            JsonObject safe = safeOf(s, req, req.need("safeId"));
            s.table("safes").remove(safe);
            JsonObject deal = s.findBy("safeDeals", "safeId", req.need("safeId"));
            if (deal != null) {
                s.table("safeDeals").remove(deal);
            }
            return safe.get("safeId");
        });
        s.routes.put("POST safe/msg/upload", req -> {
            JsonObject form = req.body();
            int projectId = HomeRoutes.projectOf(s, req, text(form, "projectId"));
            String place = text(form, "safeAd").trim();
            String content = text(form, "safeContent").trim();
            if (place.isEmpty()) {
                throw new StandInServer.Refusal("400", "请填写隐患所在位置");
            }
            if (content.isEmpty()) {
                throw new StandInServer.Refusal("400", "请填写隐患描述");
            }
            if (content.length() > MAX_CONTENT) {
                throw new StandInServer.Refusal("400", "描述不能超过" + MAX_CONTENT + "字");
            }
            String photos = photos(s, text(form, "photoUrl"), 1);
            JsonObject safe = new JsonObject();
            safe.addProperty("safeId", nextId(s.table("safes"), "safeId"));
            safe.addProperty("projectId", projectId);
            safe.add("userId", req.user.get("userId"));
            safe.addProperty("safeAd", place);
            safe.addProperty("safeContent", content);
            safe.addProperty("photoUrl", photos);
            safe.addProperty("createTime", now());
            safe.addProperty("dealFlag", 0);
            s.table("safes").add(safe);
            return shown(s, safe);
        });
        s.routes.put("POST safe/upload/deal", req -> {
            JsonObject form = req.body();
            JsonObject safe = safeOf(s, req, text(form, "safeId"));
            if (!text(form, "projectId").equals(safe.get("projectId").getAsString())) {
                throw new StandInServer.Refusal("400", "隐患不属于当前项目");
            }
            if (safe.get("dealFlag").getAsInt() == 1) {
                throw new StandInServer.Refusal("409", "该隐患已整改");
            }
            boolean remark = text(form, "remarkFlag").equals("1");
            String content = remark ? text(form, "remarkContent").trim() : "";
            if (remark && content.isEmpty()) {
                throw new StandInServer.Refusal("400", "请填写整改说明");
            }
            if (content.length() > MAX_CONTENT) {
                throw new StandInServer.Refusal("400", "整改说明不能超过" + MAX_CONTENT + "字");
            }
            JsonObject deal = new JsonObject();
            deal.add("safeId", safe.get("safeId"));
            deal.add("userId", req.user.get("userId"));
            deal.addProperty("remarkFlag", remark ? 1 : 0);
            deal.addProperty("remarkContent", content);
            deal.addProperty("remarkPhotoUrl", remark ? photos(s, text(form, "remarkPhotoUrl"), 0) : "");
            deal.addProperty("createTime", now());
            s.table("safeDeals").add(deal);
            safe.addProperty("dealFlag", 1);
            return dealShown(s, deal);
        });
        s.routes.put("POST safe/deal/detail", req -> {
            JsonObject safe = safeOf(s, req, req.need("safeId"));
            JsonObject deal = s.findBy("safeDeals", "safeId", safe.get("safeId").getAsString());
            if (deal == null) {
                throw new StandInServer.Refusal("404", "该隐患尚未整改");
            }
            return dealShown(s, deal);
        });
    }

    /** The record with this id in one of the user's projects; refused otherwise. */
    private static JsonObject safeOf(StandInServer s, StandInServer.Req req, String id) throws StandInServer.Refusal {
        JsonObject safe = s.findBy("safes", "safeId", id);
        if (safe == null) {
            throw new StandInServer.Refusal("404", "记录不存在或已删除");
        }
        HomeRoutes.projectOf(s, req, safe.get("projectId").getAsString());
        return safe;
    }

    /** A record as the lists read it (Safe): its reporter's name and position, its time. */
    private static JsonObject shown(StandInServer s, JsonObject safe) {
        JsonObject user = s.findBy("users", "userId", safe.get("userId").getAsString());
        JsonObject out = new JsonObject();
        for (String key : new String[] {"safeId", "safeAd", "safeContent", "photoUrl", "dealFlag"}) {
            out.add(key, safe.get(key));
        }
        out.add("uploadTime", safe.get("createTime"));
        out.add("position", user.get("position"));
        out.add("name", user.get("name"));
        return out;
    }

    /** A resolution as LineSafeRecord reads it: who resolved it, the remark text and photos. */
    private static JsonObject dealShown(StandInServer s, JsonObject deal) {
        JsonObject user = s.findBy("users", "userId", deal.get("userId").getAsString());
        JsonObject out = new JsonObject();
        out.add("safeId", deal.get("safeId"));
        out.add("handlePosition", user.get("position"));
        out.add("handleName", user.get("name"));
        out.add("remarkContent", deal.get("remarkContent"));
        out.add("remarkPhotoUrl", deal.get("remarkPhotoUrl"));
        out.add("dealTime", deal.get("createTime"));
        return out;
    }

    /**
     * The comma-joined photo names without empty pieces, each one a file the stand-in holds;
     * between min and MAX_PHOTOS of them.
     */
    private static String photos(StandInServer s, String joined, int min) throws StandInServer.Refusal {
        List<String> names = new ArrayList<>();
        for (String name : joined.split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            if (name.contains("/") || name.contains("..")
                    || !(Files.isRegularFile(s.files.resolve(name)) || Files.isRegularFile(s.seededFiles.resolve(name)))) {
                throw new StandInServer.Refusal("400", "图片不存在：" + name);
            }
            names.add(name);
        }
        if (names.size() < min) {
            throw new StandInServer.Refusal("400", "请上传图片");
        }
        if (names.size() > MAX_PHOTOS) {
            throw new StandInServer.Refusal("400", "最多上传" + MAX_PHOTOS + "张图片");
        }
        return String.join(",", names);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        records.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString())
                .thenComparing(r -> r.get("safeId").getAsInt()).reversed());
        return records;
    }

    private static String text(JsonObject form, String key) {
        JsonElement v = form.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int nextId(JsonArray table, String key) {
        int max = 0;
        for (JsonElement e : table) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
