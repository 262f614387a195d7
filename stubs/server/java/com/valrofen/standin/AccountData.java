// Stand-in for the app's backend (for running and testing here): data of the personal tab and account settings.
package com.valrofen.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Identities, provinces and cities (seed/AccountData.json); web sign-in QR codes and uploaded avatars. */
public class AccountData {
    public static class Identity { public int ID; public String Name; }
    public static class Province { public int ProvinceID; public String ProvinceName; }
    public static class City { public int CityID, ProvinceID; public String CityName; }
    /** A sign-in the web site asked for by showing a QR code: State 0 waiting, 1 confirmed, 2 cancelled. */
    public static class QrLogin { public int State, UserID; public String Code, CreateTime, MobileVersion, AnswerTime; }

    public List<Identity> identities = new ArrayList<>();
    public List<Province> provinces = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<QrLogin> qrLogins = new ArrayList<>();
    public Map<Integer, byte[]> photos = new HashMap<>();

    /** The web site's sign-in page asks for a new QR code; returns the text the QR image holds. */
    public synchronized String newQrLogin(String base) {
        QrLogin q = new QrLogin();
        q.Code = UUID.randomUUID().toString().replace("-", "");
        q.CreateTime = Store.now();
        qrLogins.add(q);
        return base + "ms/loginqrcodedown.html?code=" + q.Code;
    }

    public synchronized QrLogin qrLogin(String code) {
        for (QrLogin q : qrLogins) if (q.Code.equals(code)) return q;
        return null;
    }
}
