// Stand-in for the app's backend (for running and testing here): the personal tab and account settings.
package com.valrofen.standin;

import com.valrofen.standin.AccountData.City;
import com.valrofen.standin.AccountData.Identity;
import com.valrofen.standin.AccountData.Province;
import com.valrofen.standin.AccountData.QrLogin;
import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.StandIn.Req;
import com.valrofen.standin.Store.User;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.valrofen.standin.Handlers.*;

final class AccountHandlers {
    private AccountHandlers() { }

    private static final String MOBILE = "^1[3-9]\\d{9}$", EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
    private static final Random RANDOM = new Random();

    static void register(Map<String, Endpoint> routes, Store s) {
        // ---- identities, provinces and cities of the profile form (UserAPI.getIdentity, ProvinceCityAPI): 0 = all ----
        routes.put("api/user/apiidentitys.ashx", r -> {
            int id = r.num("identityid", 0);
            List<Object> out = new ArrayList<>();
            for (Identity i : s.area(AccountData.class).identities) if (id <= 0 || i.ID == id) out.add(obj("ID", i.ID, "Name", i.Name));
            return out;
        });
        routes.put("api/apiprovince.ashx", r -> {
            int id = r.num("provinceid", 0);
            List<Object> out = new ArrayList<>();
            for (Province p : s.area(AccountData.class).provinces)
                if (id <= 0 || p.ProvinceID == id) out.add(obj("ProvinceID", p.ProvinceID, "ProvinceName", p.ProvinceName));
            return out;
        });
        routes.put("api/apicity.ashx", r -> {
            int pid = r.num("provinceid", 0), id = r.num("cityid", 0);
            List<Object> out = new ArrayList<>();
            for (City c : s.area(AccountData.class).cities)
                if (c.ProvinceID == pid && (id <= 0 || c.CityID == id))
                    out.add(obj("CityID", c.CityID, "ProvinceID", c.ProvinceID, "CityName", c.CityName));
            return out;
        });

        // ---- edit the profile (UserAPI.UserUpdateMessage, POST) ----
        routes.put("api/user/apiuserupdatemessage.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null || u.Locked) return msg(0, "请重新登录");
            AccountData a = s.area(AccountData.class);
            String name = r.str("username").trim(), sex = r.str("sex").trim();
            int identity = r.num("identityid", 0), province = r.num("provinceid", 0), city = r.num("cityid", 0);
            if (name.isEmpty()) return msg(2, "请输入昵称");
            for (User o : s.users) if (o != u && name.equalsIgnoreCase(o.UserName)) return msg(2, "昵称已被使用");
            if (!sex.equals("男") && !sex.equals("女")) return msg(2, "请选择性别");
            boolean known = false;
            for (Identity i : a.identities) known |= i.ID == identity;
            if (!known) return msg(2, "请选择职业身份");
            known = false;
            for (City c : a.cities) known |= c.CityID == city && c.ProvinceID == province;
            if (!known) return msg(2, "请选择所在地区");
            if (r.str("address").trim().isEmpty()) return msg(2, "请输入详细地址");
            u.UserName = name; u.Gender = sex; u.UserIdentityID = identity; u.Province = province; u.City = city;
            u.Mark = r.str("mark").trim(); u.Address = r.str("address").trim(); u.Phone = r.str("phone").trim();
            return msg(1, "保存成功");
        });

        // ---- the avatar (UserPhotoActivity: multipart field "file"); the stored picture is served back ----
        routes.put("api/user/apiuserphotoupdate.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null || u.Locked) return msg(0, "请重新登录");
            byte[] f = r.file("file");
            if (f == null || f.length < 4 || !isImage(f)) return msg(2, "请上传jpg或png图片");
            AccountData a = s.area(AccountData.class);
            a.photos.put(u.ID, f);
            u.PicUrl = "api/user/apiuserphoto.ashx?uid=" + u.ID + "&v=" + System.currentTimeMillis();
            return msg(1, "头像已更新");
        });
        routes.put("api/user/apiuserphoto.ashx", r -> {
            byte[] f = s.area(AccountData.class).photos.get(r.num("uid", 0));
            return f == null ? new byte[0] : f;
        });

        // ---- bind a phone or mail box (UserBindingMobileEmailActivity): login password typed, code checked ----
        routes.put("api/user/apibindingmobileemail.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null) return msg(0, "登录密码错误");
            String type = r.str("type").trim(), account = r.str("account").trim();
            boolean mobile = type.equals("mobile") || type.equals("1");
            if (!mobile && !type.equals("email") && !type.equals("2")) return msg(2, "参数错误");
            if (!account.matches(mobile ? MOBILE : EMAIL)) return msg(2, mobile ? "手机号格式错误" : "邮箱格式错误");
            if (!codeValid(routes, account, r.str("code").trim())) return msg(2, "验证码错误或已过期");
            for (User o : s.users)
                if (o != u && (mobile ? account.equals(o.Mobile) : account.equalsIgnoreCase(o.Email)))
                    return msg(2, (mobile ? "该手机号" : "该邮箱") + "已绑定其他账号");
            if (mobile) u.Mobile = account; else u.Email = account;
            return msg(1, "绑定成功");
        });

        // ---- change the password (UserPwdActivity): 0 not logged in, 1 ok, 3 wrong old password ----
        routes.put("api/user/apiuserupdatepassword.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null || u.Locked) return msg(0, "请重新登录");
            if (!r.str("oldpassword").equals(u.Password)) return msg(3, "原密码错误");
            String pwd = r.str("newpassword");
            if (pwd.length() < 6) return msg(2, "新密码不少于6位");
            u.Password = pwd;
            return msg(1, "密码已修改，请重新登录");
        });

        // ---- delete the account (UserCancelTwoActivity): the account's own phone or mail and its code ----
        routes.put("api/user/apiusercancelaccount.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null) return msg(0, "请重新登录");
            String account = r.str("account").trim();
            if (!account.equals(u.Mobile) && !account.equalsIgnoreCase(u.Email)) return msg(2, "手机号或邮箱不是本账号绑定的");
            if (!codeValid(routes, account, r.str("code").trim())) return msg(2, "验证码错误或已过期");
            s.users.remove(u);
            return msg(1, "账号已注销");
        });

        // ---- confirm or refuse a web sign-in by QR code: 1 ok, 0 fail, -5 expired, -4 invalid ----
        routes.put("api/user/apiappwabqrcodelogin.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null || u.Locked) return msg(0, "请重新登录");
            QrLogin q = s.area(AccountData.class).qrLogin(r.str("qr_code").trim());
            if (q == null || q.State != 0) return msg(-4, "二维码无效");
            if (Store.time(q.CreateTime).isBefore(LocalDateTime.now().minusMinutes(5))) return msg(-5, "二维码已过期");
            boolean yes = "true".equalsIgnoreCase(r.str("type").trim());
            q.State = yes ? 1 : 2; q.UserID = u.ID; q.MobileVersion = r.str("mobile_version"); q.AnswerTime = Store.now();
            return msg(1, yes ? "登录成功" : "已取消登录");
        });
    }

    /** A code is good when the code check that the app itself calls accepts it for that account. */
    private static boolean codeValid(Map<String, Endpoint> routes, String account, String code) {
        Req q = new Req();
        q.params.put("accounts", account);
        q.params.put("code", code);
        Object a = routes.get("api/code/apicodeget.ashx").handle(q);
        return code.length() > 0 && a instanceof Map && Integer.valueOf(1).equals(((Map<?, ?>) a).get("MessageCode"));
    }

    private static boolean isImage(byte[] f) {
        return (f[0] & 0xff) == 0xFF && (f[1] & 0xff) == 0xD8 || (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G';
    }
}
