// Part of the mall server replacement: profile (query, avatar upload, update, close account), feedback, messages.
package mall.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import static mall.server.Store.m;

public class ProfileApi {
    static void register(MallServer s) {
        s.on("user/query", req -> AccountApi.loginBean(s, req.user()));
        // Keeps the image and answers its temporary address (the app drops "/temp/" before it saves it).
        s.on("fileupload", req -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                throw new MallServer.ApiError(1, "请选择图片");
            }
            return m("filename", s.upload(file).replace("/img/", "/img/temp/"));
        });
        // Only the fields sent change; a new mobile must be valid and not another user's.
        s.on("user/update", req -> {
            Map<String, Object> u = req.user();
            String mobile = req.s("mobile").trim();
            if (!mobile.isEmpty()) {
                Map<String, Object> other = AccountApi.byName(s, mobile);
                if (!mobile.matches("1[3-9]\\d{9}")) {
                    throw new MallServer.ApiError(1, "手机号码格式不对");
                } else if (other != null && other != u) {
                    throw new MallServer.ApiError(1, "该手机号已被使用");
                }
                u.put("mobile", mobile);
            }
            String sex = req.s("sex");
            if (!sex.isEmpty() && !sex.equals("男") && !sex.equals("女")) {
                throw new MallServer.ApiError(1, "性别不正确");
            }
            for (String k : new String[]{"nickName", "sex", "userIcon"}) {
                if (!req.s(k).trim().isEmpty()) {
                    u.put(k, req.s(k).trim());
                }
            }
            return null;
        });
        // The password comes as typed; the user is removed, so its token and its log-in no longer work.
        s.on("user/closeaccount", req -> {
            Map<String, Object> u = req.user();
            if (!md5(req.s("password")).equals(u.get("password"))) {
                throw new MallServer.ApiError(1, "密码错误");
            }
            s.store.users.remove(u);
            return null;
        });
        s.on("feedback/add", req -> {
            Map<String, Object> u = req.user();
            s.store.list("feedbacks").add(m("userId", u.get("userId"), "content", req.need("content", "请输入反馈内容"), "createTime", Store.now()));
            return null;
        });
        // Newest first; the page listed is read from then on.
        s.on("message/list", req -> {
            List<Map<String, Object>> page = req.page(messages(s, req.user()));
            for (Map<String, Object> msg : page) {
                msg.put("read", true);
            }
            return m("messageList", page);
        });
        s.on("message/unread/count", req -> {
            int count = 0;
            for (Map<String, Object> msg : messages(s, req.user())) {
                count += Boolean.TRUE.equals(msg.get("read")) ? 0 : 1;
            }
            return m("count", count);
        });
    }

    /** The user's messages: the seed's messages (to every user) come after the user's own, once, unread. */
    static List<Map<String, Object>> messages(MallServer s, Map<String, Object> u) {
        List<Map<String, Object>> list = s.store.list(u, "messages");
        if (u.put("messagesSeeded", true) == null) {
            for (Map<String, Object> msg : s.store.list("messages")) {
                Map<String, Object> copy = m("read", false);
                copy.putAll(msg);
                list.add(copy);
            }
        }
        return list;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
