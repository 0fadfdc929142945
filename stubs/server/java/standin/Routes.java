/*
 * Part of the stand-in backend (see StandInServer): the login and file endpoints, and the other
 * areas' routes. Each route is keyed by method and the path from http/CustomHttpUrl; a path ending
 * in "/" takes the value after it (req.tail).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

final class Routes {
    private Routes() {
    }

    static void register(StandInServer s) {
        HomeRoutes.register(s);
        SceneRoutes.register(s);
        RankRoutes.register(s);
        SafeRoutes.register(s);
        NewsRoutes.register(s);
        MyRoutes.register(s);
        s.routes.put("POST file/upload", req -> {
            byte[] bytes = req.files.get("file");
            if (bytes == null || bytes.length == 0) {
                throw new StandInServer.Refusal("400", "没有收到文件");
            }
            String name = s.newToken().substring(0, 12) + "-" + Paths.get(req.fileNames.get("file")).getFileName();
            try {
                Files.write(s.files.resolve(name), bytes);
            } catch (IOException e) {
                throw new StandInServer.Refusal("500", "文件保存失败");
            }
            return new JsonPrimitive(name);
        });
        s.routes.put("POST user/login", req -> {
            JsonObject user = s.findBy("users", "mobile", req.need("mobile"));
            if (user == null || !user.get("password").getAsString().equals(req.need("password"))) {
                throw new StandInServer.Refusal("401", "账号或密码错误");
            }
            return session(s, user);
        });
        s.routes.put("POST user/sms/code", req -> {
            String mobile = req.need("mobile");
            if (s.findBy("users", "mobile", mobile) == null) {
                throw new StandInServer.Refusal("404", "该手机号未注册");
            }
            String code = s.newCode();
            s.smsCodes.put(mobile, code);
            s.log("sms code for " + mobile + ": " + code);
            return new JsonObject();
        });
        s.routes.put("POST user/login/mobile", req -> {
            String mobile = req.need("mobile");
            JsonObject user = s.findBy("users", "mobile", mobile);
            if (user == null || !req.need("code").equals(s.smsCodes.get(mobile))) {
                throw new StandInServer.Refusal("401", "验证码错误");
            }
            s.smsCodes.remove(mobile);
            return session(s, user);
        });
    }

    /** A fresh token for the user, and the fields that the login screens read. */
    private static JsonElement session(StandInServer s, JsonObject user) {
        String token = s.newToken();
        s.sessions.put(token, user);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("phone", user.get("mobile").getAsString());
        out.addProperty("position", user.get("position").getAsString());
        out.addProperty("name", user.get("name").getAsString());
        return out;
    }
}
