// Part of the mall server replacement: SMS codes, register, log in, auto log-in, log out, login passwords.
// Passwords are kept as the app sends them (its screens send the md5 of what the user typed).
package mall.server;

import java.util.Map;

import static mall.server.Store.m;

public class AccountApi {
    static void register(MallServer s) {
        // type register: the number must be free; findpassword: it must be registered; others (the pay-password
        // types, which send the userId, the user's mobile; bindcard, none) any number.
        s.on("auth/getsmscode", req -> {
            String mobile = req.need("mobile", "请输入手机号码");
            String type = req.p.containsKey("type") ? req.s("type") : req.s("smstype");
            if (!mobile.matches("1\\d{10}")) {
                throw new MallServer.ApiError(1, "手机号码格式不对");
            } else if ("register".equals(type) && byName(s, mobile) != null) {
                throw new MallServer.ApiError(1, "该手机号已注册");
            } else if ("findpassword".equals(type) && byName(s, mobile) == null) {
                throw new MallServer.ApiError(1, "该手机号未注册");
            }
            s.store.sendSms(mobile);
            return null;
        });
        // A new user whose userId is the mobile; recommontId, when sent, names the referrer by mobile.
        s.on("auth/register", req -> {
            String mobile = req.need("loginName", "请输入手机号码");
            String password = req.need("password", "请输入密码");
            if (byName(s, mobile) != null) {
                throw new MallServer.ApiError(1, "该手机号已注册");
            }
            Map<String, Object> referrer = null;
            if (!req.s("recommontId").isEmpty() && (referrer = byName(s, req.s("recommontId"))) == null) {
                throw new MallServer.ApiError(1, "推荐人不存在");
            }
            s.store.checkSms(mobile, req.s("code"));
            Map<String, Object> u = m("userId", mobile, "loginName", mobile, "mobile", mobile,
                    "password", password, "nickName", null, "sex", null, "createTime", Store.now(),
                    "recommontId", referrer == null ? null : referrer.get("userId"));
            s.store.users.add(u);
            s.store.newToken(u);
            return loginBean(s, u);
        });
        s.on("auth/user/login", req -> {
            Map<String, Object> u = byName(s, req.s("loginName"));
            if (u == null || !req.s("password").equals(u.get("password"))) {
                throw new MallServer.ApiError(1, "账号或密码错误");
            }
            s.store.newToken(u);
            return loginBean(s, u);
        });
        // The stored token logs in again; a userId, when sent, must be the token's user.
        s.on("auth/autologin", req -> {
            Map<String, Object> u = req.user();
            if (!req.s("userId").isEmpty() && !req.s("userId").equals(u.get("userId"))) {
                throw new MallServer.ApiError(Store.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return loginBean(s, u);
        });
        s.on("auth/logout", req -> {
            req.user().remove("token");
            return null;
        });
        s.on("user/password/find", req -> {
            String mobile = req.need("mobile", "请输入手机号码");
            Map<String, Object> u = byName(s, mobile);
            if (u == null) {
                throw new MallServer.ApiError(1, "该手机号未注册");
            }
            String password = req.need("password", "请输入密码");
            s.store.checkSms(mobile, req.s("smsCode"));
            u.put("password", password);
            return null;
        });
        s.on("user/password/update", req -> {
            Map<String, Object> u = req.user();
            if (!req.s("oldPassword").equals(u.get("password"))) {
                throw new MallServer.ApiError(1, "原密码错误");
            }
            u.put("password", req.need("newPassword", "请输入新密码"));
            return null;
        });
    }

    /** The user a log-in name names: its loginName or mobile. */
    static Map<String, Object> byName(MallServer s, String name) {
        for (Map<String, Object> u : s.store.users) {
            if (name.equals(u.get("loginName")) || name.equals(u.get("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** The user as LoginBean reads it. */
    static Map<String, Object> loginBean(MallServer s, Map<String, Object> u) {
        return m("userId", u.get("userId"), "token", u.get("token"), "loginName", u.get("loginName"), "nickName", u.get("nickName"),
                "userIcon", u.get("userIcon"), "mobile", u.get("mobile"), "sex", u.get("sex"),
                "qrCode", s.img("qrcode-" + u.get("userId")), "payPasswordStatus", u.get("payPassword") != null);
    }
}
