/*
 * Replacement for the app's backend server: user / account routes (login, SMS codes, register,
 * profile, head image, passwords, phone binding, ID card, pay passwords via the RSA "user" field,
 * user region). Table "users" (UserModel keys; "_pay_password" holds the pay password).
 * SMS codes are not sent: every code is SMS_CODE.
 */
package stub.server;

import java.util.Map;

import static stub.server.StubServer.ok;

public class UserRoutes implements Area {

    /** The check code every "SMS" carries. */
    public static final String SMS_CODE = "123456";

    static final String[] USER_KEYS = {"agent", "area", "birthday", "card", "city", "district", "headimage", "headimg",
            "mobile_phone", "password", "pay_points", "province", "rank_name", "real_name", "record_bonus_count",
            "record_count_collection", "record_count_order", "record_my_comment", "session_id", "sex", "supplier_id",
            "supplier_user_name", "supplier_user_password", "surplus_password", "user_id", "user_money", "user_name", "v_points"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;

        s.route("ec", "api/userLogin.php", r -> {
            Map<String, Object> u = db.find("users", "user_name", r.s("username"), "password", r.s("password"));
            if (u == null) u = db.find("users", "mobile_phone", r.s("username"), "password", r.s("password"));
            if (u == null) throw new Fail(0, "用户名或密码错误");
            return ok(java.util.Collections.singletonList(userView(s, u)));
        });
        Handler sms = r -> {
            if (!r.s("mobile_phone").matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号码");
            return ok("", "验证码已发送");
        };
        s.route("ec", "api/userRegister.php", sms);
        s.route("ec", "api/userSMS.php", sms);
        s.route("ec", "api/userMemberRegistration.php", r -> {
            String phone = r.s("mobile_phone");
            if (!SMS_CODE.equals(r.s("mobile_code"))) throw new Fail(0, "验证码错误");
            if (r.s("password").length() == 0) throw new Fail(0, "请输入密码");
            if (db.find("users", "user_name", phone) != null || db.find("users", "mobile_phone", phone) != null)
                throw new Fail(2, "该手机号已注册");
            Map<String, Object> u = Db.row();
            for (String k : USER_KEYS) u.put(k, "");
            u.put("user_name", phone);
            u.put("mobile_phone", phone);
            u.put("password", r.s("password"));
            u.put("_pay_password", "");
            // the referrer may be typed as a phone number: kept as that user's id
            Map<String, Object> parent = db.find("users", "mobile_phone", r.s("parent_id"));
            u.put("_parent_id", parent != null ? parent.get("user_id") : r.s("parent_id", "0"));
            u.put("rank_name", "普通会员");
            u.put("user_money", "0.00");
            u.put("pay_points", "0");
            u.put("v_points", "0.00");
            u.put("agent", null);
            db.insert("users", "user_id", u);
            u.put("session_id", "sess-" + u.get("user_id"));
            return ok("", "注册成功");
        });
        s.route("ec", "api/userProfile.php", r -> {
            Map<String, Object> u = s.userU(r);
            // the app shows user_name as the nickname and logs in again under the new name
            if (r.has("user_name") && !r.s("user_name").equals(u.get("user_name"))) {
                if (db.find("users", "user_name", r.s("user_name")) != null) throw new Fail(0, "该昵称已被使用");
                u.put("user_name", r.s("user_name"));
            }
            if (r.has("sex")) u.put("sex", r.s("sex"));
            if (r.has("birthdayYear"))
                u.put("birthday", r.s("birthdayYear") + "-" + pad(r.s("birthdayMonth")) + "-" + pad(r.s("birthdayDay")));
            return ok("", "修改成功");
        });
        s.route("ec", "api/userValidate.php", r -> {
            if (!SMS_CODE.equals(r.s("mobile_code"))) throw new Fail(0, "验证码错误");
            Map<String, Object> u = db.find("users", "mobile_phone", r.s("username"));
            if (u == null) throw new Fail(0, "该手机号未注册");
            return ok(Db.row("idCard", Db.str(u.get("card")).length() > 0 ? "1" : "0", "phone", u.get("mobile_phone"), "user_id", u.get("user_id")));
        });
        s.route("ec", "api/userResetPassword.php", r -> {
            Map<String, Object> u = db.get("users", "该手机号未注册", "mobile_phone", r.s("u_name"));
            if (r.s("password").length() == 0) throw new Fail(0, "请输入密码");
            u.put("password", r.s("password"));
            return ok("", "密码已重置");
        });
        s.route("ec", "api/userModifyPassword.php", r -> {
            Map<String, Object> u = db.find("users", "user_name", r.s("u_name"));
            if (u == null) u = db.get("users", "用户不存在", "mobile_phone", r.s("u_name"));
            if (!Db.str(u.get("password")).equals(r.s("p_word"))) throw new Fail(0, "原密码错误");
            if (r.s("password").length() == 0) throw new Fail(0, "请输入新密码");
            u.put("password", r.s("password"));
            return ok("", "修改成功");
        });
        s.route("ec", "api/userEditImage.php", r -> {
            Map<String, Object> u = s.userU(r);
            String f = r.file("headimg");
            if (f == null) throw new Fail(0, "请选择头像");
            u.put("headimg", f);
            u.put("headimage", f);
            return ok(f, "上传成功");
        });
        s.route("tp", "interface/user/is_phone", r -> {
            s.userU(r);
            if (!SMS_CODE.equals(r.s("mobile_code"))) throw new Fail(0, "验证码错误");
            Map<String, Object> other = db.find("users", "mobile_phone", r.s("mobile_phone"));
            return ok(other != null ? "1" : "0");
        });
        s.route("tp", "interface/user/update_phone", r -> {
            Map<String, Object> u = s.userU(r);
            if (!Db.str(u.get("password")).equals(r.s("pass_word"))) throw new Fail(0, "密码错误");
            u.put("mobile_phone", r.s("mobile_phone"));
            return ok("", "绑定成功");
        });
        s.route("ec", "api/user/user_verify.php", r -> {
            Map<String, Object> j = s.decodeUser(r);
            Map<String, Object> u = db.get("users", "用户不存在", "user_id", j.get("userId"));
            if (Db.str(u.get("card")).length() == 0 || !Db.str(u.get("card")).equalsIgnoreCase(Db.str(j.get("idCard"))))
                throw new Fail(0, "身份证号码不正确");
            return ok("", "验证成功");
        });
        s.route("ec", "api/user/user_add_card.php", r -> {
            Map<String, Object> j = s.decodeUser(r);
            Map<String, Object> u = s.user(Db.str(j.get("username")), Db.str(j.get("password")));
            String card = Db.str(j.get("idCard"));
            if (!card.matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail(0, "身份证号码格式不正确");
            u.put("card", card);
            u.put("real_name", Db.str(j.get("real_name")));
            return ok("", "认证成功");
        });
        // pay password: "old" carries the pay password to set / to check
        s.route("ec", "api/userSurplusPassword.php", r -> {
            Map<String, Object> j = s.decodeUser(r);
            Map<String, Object> u = s.user(Db.str(j.get("username")), Db.str(j.get("password")));
            String pay = Db.str(j.get("old"));
            if (!pay.matches("\\d{6}")) throw new Fail(0, "支付密码须为6位数字");
            u.put("_pay_password", pay);
            u.put("surplus_password", "1");
            return ok("", "支付密码设置成功");
        });
        s.route("ec", "api/userNewSurplusPassword.php", r -> {
            Map<String, Object> j = s.decodeUser(r);
            Map<String, Object> u = s.user(Db.str(j.get("username")), Db.str(j.get("password")));
            checkPayPassword(u, Db.str(j.get("old")));
            return ok("", "验证成功");
        });
        // AddressInteracter.setUserRegion
        s.route("ec", "api/userSetArea.php", r -> {
            Map<String, Object> u = s.userU(r);
            String p = r.s("province_id", r.s("province")), c = r.s("city_id", r.s("city")), d = r.s("district_id", r.s("district"));
            u.put("province", p);
            u.put("city", c);
            u.put("district", d);
            u.put("area", (AddressRoutes.regionName(db, p) + " " + AddressRoutes.regionName(db, c) + " "
                    + AddressRoutes.regionName(db, d)).trim());
            return ok("", "设置成功");
        });
    }

    /** Fail unless the user has a pay password and it equals given. */
    public static void checkPayPassword(Map<String, Object> u, String given) {
        String pay = Db.str(u.get("_pay_password"));
        if (pay.length() == 0) throw new Fail(2, "请先设置支付密码");
        if (!pay.equals(given)) throw new Fail(0, "支付密码错误");
    }

    /** The user row as UserModel, with the record counters computed from the tables. */
    public static Map<String, Object> userView(StubServer s, Map<String, Object> u) {
        Map<String, Object> v = Db.pick(u, USER_KEYS);
        String id = Db.str(u.get("user_id"));
        v.put("agent", AgentRoutes.agentView(s.db, u.get("user_id")));
        v.put("record_count_order", String.valueOf(s.db.where("orders", "_user_id", id).size()));
        v.put("record_count_collection", String.valueOf(s.db.where("collect_goods", "_user_id", id).size()));
        v.put("record_my_comment", String.valueOf(s.db.where("comments", "_user_id", id).size()));
        return v;
    }

    private static String pad(String n) {
        return n.length() == 1 ? "0" + n : n;
    }
}
