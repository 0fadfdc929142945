/*
 * Part of the stand-in backend (see StandInServer): the my tab: project detail, members, account changes, feedback, versions.
 * People are the "employees" records (department, work number, company, e-mail, in-house or
 * hired); those who can log in take their name, position and mobile from "users", so a changed
 * mobile shows everywhere. A person is in a project when the project lists their userId or their
 * record lists the project.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MyRoutes {
    private static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";

    private MyRoutes() {
    }

    static void register(StandInServer s) {
        // Users who have passed the code check for their current number (step 11), by userId.
        Map<String, Boolean> checked = new HashMap<>();

        s.routes.put("GET project/detail/", req -> {
            int id = HomeRoutes.projectOf(s, req, req.tail);
            JsonObject p = s.findBy("projects", "projectId", String.valueOf(id)).deepCopy();
            p.remove("userIds");
            return p;
        });

        s.routes.put("GET server/admin/show", req -> person(s, req.user.get("userId").getAsString()));
        s.routes.put("POST organization/employee/info", req -> {
            JsonObject p = person(s, req.need("userId"));
            if (p == null) {
                throw new StandInServer.Refusal("404", "没有这个成员");
            }
            return p;
        });
        s.routes.put("GET organization/employee/nature", req -> {
            boolean inHouse = employee(s, req.user.get("userId").getAsString()).get("inHouse").getAsBoolean();
            req.top.addProperty("flag", inHouse);
            return new JsonPrimitive(inHouse);
        });
        s.routes.put("POST organization/dept/select", req -> {
            JsonObject dept = dept(s, person(s, req.user.get("userId").getAsString()).get("webDeptId").getAsString());
            JsonObject out = new JsonObject();
            out.add("webDeptId", dept.get("webDeptId"));
            out.add("webDeptName", dept.get("webDeptName"));
            return out;
        });
        s.routes.put("GET organization/select/info/", req -> {
            JsonObject dept = dept(s, req.tail);
            if (dept == null) {
                throw new StandInServer.Refusal("404", "没有这个部门");
            }
            return members(s, dept, -1);
        });
        s.routes.put("POST organization/select/count/project", req -> {
            int projectId = HomeRoutes.projectOf(s, req, req.need("projectId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("departments")) {
                JsonObject dept = e.getAsJsonObject();
                if (dept.getAsJsonArray("projectIds").contains(new JsonPrimitive(projectId))) {
                    JsonObject item = new JsonObject();
                    item.add("webDeptId", dept.get("webDeptId"));
                    item.add("webDeptName", dept.get("webDeptName"));
                    item.addProperty("count", members(s, dept, projectId).size());
                    out.add(item);
                }
            }
            return out;
        });
        s.routes.put("POST organization/select/info", req -> {
            JsonObject body = req.body();
            if (!body.has("projectId") || !body.has("webDeptId")) {
                throw new StandInServer.Refusal("400", "缺少参数：projectId 或 webDeptId");
            }
            int projectId = HomeRoutes.projectOf(s, req, body.get("projectId").getAsString());
            JsonObject dept = dept(s, body.get("webDeptId").getAsString());
            if (dept == null) {
                throw new StandInServer.Refusal("404", "没有这个部门");
            }
            return members(s, dept, projectId);
        });

        // Account: a code for the current number, its check (11), then either a code for the new
        // number and its check (12), which moves the account to it, or the new password.
        s.routes.put("POST server/update/password/sms/code", req -> {
            String mobile = req.need("mobile");
            if (!mobile.equals(req.user.get("mobile").getAsString())) {
                throw new StandInServer.Refusal("400", "手机号与当前账号不一致");
            }
            return sms(s, mobile);
        });
        s.routes.put("POST server/change/mobile/code", req -> {
            String mobile = req.need("mobile");
            if (!checked.containsKey(req.user.get("userId").getAsString())) {
                throw new StandInServer.Refusal("403", "请先验证当前手机号");
            }
            if (s.findBy("users", "mobile", mobile) != null) {
                throw new StandInServer.Refusal("409", "该手机号已被注册");
            }
            return sms(s, mobile);
        });
        s.routes.put("POST server/sms/check/", req -> {
            String mobile = req.need("mobile");
            String userId = req.user.get("userId").getAsString();
            if (!req.need("code").equals(s.smsCodes.get(mobile))) {
                throw new StandInServer.Refusal("401", "验证码错误");
            }
            if ("11".equals(req.tail)) {
                if (!mobile.equals(req.user.get("mobile").getAsString())) {
                    throw new StandInServer.Refusal("400", "手机号与当前账号不一致");
                }
                checked.put(userId, true);
            } else if ("12".equals(req.tail)) {
                if (checked.remove(userId) == null) {
                    throw new StandInServer.Refusal("403", "请先验证当前手机号");
                }
                if (s.findBy("users", "mobile", mobile) != null) {
                    throw new StandInServer.Refusal("409", "该手机号已被注册");
                }
                req.user.addProperty("mobile", mobile);
            } else {
                throw new StandInServer.Refusal("404", "没有这个接口：" + req.path);
            }
            s.smsCodes.remove(mobile);
            return new JsonObject();
        });
        s.routes.put("POST server/change/password", req -> {
            String password = req.need("newpassword");
            if (!password.equals(req.need("comfirmpassword"))) {
                throw new StandInServer.Refusal("400", "密码输入不一致");
            }
            if (!password.matches(PASSWORD_RULE)) {
                throw new StandInServer.Refusal("400", "请输入8-16位字母数字混合密码");
            }
            if (checked.remove(req.user.get("userId").getAsString()) == null) {
                throw new StandInServer.Refusal("403", "请先验证当前手机号");
            }
            req.user.addProperty("password", password);
            return new JsonObject();
        });

        // Feedback.
        s.routes.put("GET comment/type", req -> s.table("commentTypes"));
        s.routes.put("POST comment/save", req -> {
            JsonObject body = req.body();
            String type = text(body, "commentType");
            String content = text(body, "commentContent");
            if (s.findBy("commentTypes", "commentTypeName", type) == null) {
                throw new StandInServer.Refusal("400", "请选择意见类型");
            }
            if (content.trim().isEmpty()) {
                throw new StandInServer.Refusal("400", "请简述您的意见");
            }
            List<String> images = new ArrayList<>();
            for (String name : text(body, "commentImg").split(",")) {
                if (!name.isEmpty()) {
                    if (name.contains("..") || !Files.isRegularFile(s.files.resolve(name))) {
                        throw new StandInServer.Refusal("400", "图片未上传：" + name);
                    }
                    images.add(name);
                }
            }
            if (images.size() > 3) {
                throw new StandInServer.Refusal("400", "最多上传三张图片");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", s.table("comments").size() + 1);
            comment.add("userId", req.user.get("userId"));
            comment.addProperty("commentType", type);
            comment.addProperty("commentContent", content);
            comment.addProperty("commentImg", String.join(",", images));
            comment.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            s.table("comments").add(comment);
            JsonObject out = new JsonObject();
            out.add("commentId", comment.get("commentId"));
            return out;
        });
        s.routes.put("GET comment/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("comments")) {
                if (e.getAsJsonObject().get("userId").equals(req.user.get("userId"))) {
                    out.add(e);
                }
            }
            return out;
        });

        // Versions: the check and the download are made without a session.
        StandInServer.Route check = req -> {
            int code;
            try {
                code = Integer.parseInt(req.need("code"));
            } catch (NumberFormatException e) {
                throw new StandInServer.Refusal("400", "版本号有误");
            }
            JsonObject latest = latest(s);
            boolean newer = latest.get("versionCode").getAsInt() > code;
            req.top.addProperty("flag", newer);
            JsonObject out = new JsonObject();
            if (newer) {
                out.add("versionCode", latest.get("versionCode"));
                out.add("versionName", latest.get("versionName"));
                out.add("createTime", latest.get("createTime"));
            }
            return out;
        };
        StandInServer.Route download = req -> {
            req.file = latest(s).get("file").getAsString();
            return new JsonObject();
        };
        s.routes.put("POST server/version/checkUpdate", check);
        s.routes.put("GET server/app/download", download);
        s.open.add(check);
        s.open.add(download);
    }

    private static JsonElement sms(StandInServer s, String mobile) {
        String code = s.newCode();
        s.smsCodes.put(mobile, code);
        s.log("sms code for " + mobile + ": " + code);
        return new JsonObject();
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject latest(StandInServer s) {
        JsonObject latest = null;
        for (JsonElement e : s.table("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                latest = v;
            }
        }
        return latest;
    }

    private static JsonObject employee(StandInServer s, String userId) {
        return s.findBy("employees", "userId", userId);
    }

    private static JsonObject dept(StandInServer s, String webDeptId) {
        return s.findBy("departments", "webDeptId", webDeptId);
    }

    /** The member as MyMemberInfo reads it; null for an unknown id. */
    private static JsonObject person(StandInServer s, String userId) {
        JsonObject e = employee(s, userId);
        if (e == null) {
            return null;
        }
        JsonObject user = s.findBy("users", "userId", userId);
        JsonObject source = user != null ? user : e;
        JsonObject out = new JsonObject();
        out.addProperty("userId", userId);
        out.add("name", source.get("name"));
        out.add("position", source.get("position"));
        out.add("mobile", source.get("mobile"));
        out.add("webDeptId", e.get("webDeptId"));
        out.add("webDeptName", dept(s, e.get("webDeptId").getAsString()).get("webDeptName"));
        out.add("employeeWorkNum", e.get("employeeWorkNum"));
        out.add("company", e.get("company"));
        out.add("email", e.get("email"));
        return out;
    }

    /** The department's people ({userId, name, position}); only those in the project unless it is -1. */
    private static JsonArray members(StandInServer s, JsonObject dept, int projectId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (emp.get("webDeptId").equals(dept.get("webDeptId")) && (projectId < 0 || inProject(s, emp, projectId))) {
                JsonObject p = person(s, emp.get("userId").getAsString());
                JsonObject item = new JsonObject();
                item.add("userId", p.get("userId"));
                item.add("name", p.get("name"));
                item.add("position", p.get("position"));
                out.add(item);
            }
        }
        return out;
    }

    private static boolean inProject(StandInServer s, JsonObject emp, int projectId) {
        JsonObject project = s.findBy("projects", "projectId", String.valueOf(projectId));
        return project != null && project.getAsJsonArray("userIds").contains(emp.get("userId"))
                || emp.has("projectIds") && emp.getAsJsonArray("projectIds").contains(new JsonPrimitive(projectId));
    }
}
