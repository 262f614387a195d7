// Stand-in for the app's backend (for running and testing here): VIN look-up and vehicle documents.
package com.valrofen.standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.Store.Book;
import com.valrofen.standin.Store.Group;
import com.valrofen.standin.Store.User;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.valrofen.standin.Handlers.*;

/**
 * VIN look-up (wenku/ = Global.api_WnKuApi_url): vehicles found by a VIN's maker and model part (positions 1-8)
 * and model-year code (position 10) after its check digit (position 9) is checked; their specifications and
 * maintenance parts; each user's query history; and the recognition service, here a plain stand-in that reads
 * a VIN barcode (Code 39/128, Data Matrix, QR) in the photo with zxing. Also the groups for a vehicle model
 * (api/APIGROPUVMLIST.ashx), which only the vehicle page asks for.
 */
final class VinHandlers {
    private VinHandlers() { }

    /** One vehicle model (LevelID) with the VIN part that names it, its specifications and maintenance parts. */
    static class Vehicle {
        String LevelID, Vds, YearCode, Brand, Manufacturers, Series, Models, Year, SalesName, ChassisCode, ProducedYear,
                EngineModel, EngineDescription, EmissionStandard, TransmissionDescription, GearNumber, GuidingPrice,
                FrontTyre, RearTyre, FrontRim, RearRim;
        List<Map<String, String>> batterys = new ArrayList<>(), sparkPlugs = new ArrayList<>(), wipers = new ArrayList<>(), fluids = new ArrayList<>();
    }
    static class History { String Vin, VinVehicleModelName; }

    /** The VIN area's data, seeded from seed/VinData.json. */
    static class VinData {
        List<Vehicle> vehicles = new ArrayList<>();
        Map<Integer, List<History>> history = new HashMap<>();
        /** Photo recognitions a user has left (FreeCount); users not listed start with freeRecognitions. */
        Map<Integer, Integer> freeLeft = new HashMap<>();
        int freeRecognitions = 20;

        Vehicle vehicle(String levelId) { for (Vehicle v : vehicles) if (v.LevelID.equals(levelId)) return v; return null; }
    }

    private static final String VIN_CHARS = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ";
    private static final String VIN_VALUES = "0123456789" + "12345678" + "12345" + "7" + "9" + "23456789";
    private static final int[] WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    /** ISO 3779 check digit (position 9); 'X' for 10. Null when the text is not 17 VIN characters. */
    static Character checkDigit(String vin) {
        if (vin.length() != 17) return null;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int at = VIN_CHARS.indexOf(vin.charAt(i));
            if (at < 0) return null;
            sum += (VIN_VALUES.charAt(at) - '0') * WEIGHTS[i];
        }
        return sum % 11 == 10 ? 'X' : (char) ('0' + sum % 11);
    }

    static boolean validVin(String vin) {
        Character c = checkDigit(vin);
        return c != null && c == vin.charAt(8);
    }

    static void register(Map<String, Endpoint> routes, Store s) {
        // ---- V2 look a VIN up: an array always; a refusal is one item with its MessageCode ----
        routes.put("wenku/api/vin/apivinget.ashx", r -> {
            VinData d = s.area(VinData.class);
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return List.of(obj("MessageCode", -4, "Message", "登录已失效，请重新登录"));
            String vin = r.str("vin").trim().toUpperCase();
            if (checkDigit(vin) == null) return List.of(obj("MessageCode", -1, "Message", "车架号应为17位字母或数字（不含I、O、Q）"));
            if (!validVin(vin)) return List.of(obj("MessageCode", -2, "Message", "车架号校验位不符，请核对后重新输入"));
            List<Object> out = new ArrayList<>();
            Vehicle first = null;
            for (Vehicle v : d.vehicles)
                if (vin.startsWith(v.Vds) && vin.substring(9, 10).equals(v.YearCode)) {
                    if (first == null) first = v;
                    out.add(vehicle(v));
                }
            if (first != null) {
                List<History> h = d.history.computeIfAbsent(u.ID, k -> new ArrayList<>());
                h.removeIf(x -> x.Vin.equals(vin));
                History item = new History();
                item.Vin = vin;
                item.VinVehicleModelName = first.Brand + first.Series + " " + first.Year + "款" + (out.size() > 1 ? "" : " " + first.SalesName);
                h.add(0, item);
                if (h.size() > 10) h.remove(10);
            }
            return out;
        });
        // ---- V3 the caller's query history, newest first ----
        routes.put("wenku/api/vin/apivinlevelidvehicleuserget.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            List<Object> out = new ArrayList<>();
            if (u != null) for (History h : s.area(VinData.class).history.getOrDefault(u.ID, List.of()))
                out.add(obj("Vin", h.Vin, "VinVehicleModelName", h.VinVehicleModelName));
            return out;
        });
        // ---- V4 one vehicle model ----
        routes.put("wenku/api/vin/apivinlevelidvehicleget.ashx", r -> {
            Vehicle v = s.area(VinData.class).vehicle(r.str("level_id").trim());
            User u = viewer(s, r, "uid", "pwd");
            return u == null || v == null ? List.of() : List.of(vehicle(v));
        });
        // ---- V5 maintenance parts of a vehicle model: type 1 batteries, 2 fluids, 3 spark plugs, 4 wipers ----
        routes.put("wenku/api/vin/apivinlevelidvehiclemessageget.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            Vehicle v = s.area(VinData.class).vehicle(r.str("level_id").trim());
            if (u == null) return obj("MessageCode", -4, "Message", "登录已失效，请重新登录");
            if (v == null) return obj("MessageCode", -1, "Message", "车型不存在");
            int type = r.num("type", 0);
            if (type < 1 || type > 4) return obj("MessageCode", -2, "Message", "参数错误");
            return obj("MessageCode", 0, "Message", "", "batterys", type == 1 ? parts(v.batterys, v) : List.of(),
                    "fluids", type == 2 ? parts(v.fluids, v) : List.of(), "sparkPlugs", type == 3 ? parts(v.sparkPlugs, v) : List.of(),
                    "wipers", type == 4 ? parts(v.wipers, v) : List.of());
        });
        // ---- V1 recognition: the VIN in a barcode of the photo (base64 JPEG, sent raw) ----
        routes.put("wenku/api/vin/apivinimgget.ashx", r -> {
            VinData d = s.area(VinData.class);
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return obj("Result", "", "FreeCount", 0, "MessageCode", -4, "Message", "登录已失效，请重新登录");
            int left = d.freeLeft.getOrDefault(u.ID, d.freeRecognitions);
            if (left <= 0) return obj("Result", "", "FreeCount", 0, "MessageCode", -3, "Message", "免费识别次数已用完");
            String vin = readVin(r.str("imgbase64"));
            if (vin == null) return obj("Result", "", "FreeCount", left, "MessageCode", -1, "Message", "未能识别出车架号，请拍摄清晰的车架号条码");
            d.freeLeft.put(u.ID, left - 1);
            return obj("Result", vin, "FreeCount", left - 1, "MessageCode", 0, "Message", "识别成功");
        });
        // ---- B12 groups for a vehicle model: groups holding a book of that series whose title, keywords or
        //      group name name the kind (电路图, 维修手册, ...); the year must fall in a "（2017-2020款）" range
        //      when the book's title gives one ----
        routes.put("api/apigropuvmlist.ashx", r -> {
            String kind = r.str("name").trim(), series = r.str("vehiclemodel").trim(), year = r.str("year").trim();
            int top = r.num("top", 6);
            List<Object> out = new ArrayList<>();
            if (series.isEmpty()) return out;
            for (Group g : s.groups) {
                if (g.Status != 1 || (top > 0 && out.size() >= top)) continue;
                boolean match = false;
                for (int id : g.Books) {
                    Book b = s.book(id);
                    if (b == null || b.Status != 1 || b.OpenType == 1) continue;
                    String text = str(b.Title) + "," + str(b.KeyWords);
                    if (text.contains(series) && (text.contains(kind) || g.Name.contains(kind)) && inYears(b.Title, year)) match = true;
                }
                if (!match) continue;
                int count = 0;
                for (int id : g.Books) { Book b = s.book(id); if (b != null && b.Status == 1) count++; }
                out.add(obj("ID", g.ID, "Name", g.Name, "UserID", g.UserID, "UserName", s.userName(g.UserID), "CreateTime", g.CreateTime,
                        "Pic", r.abs(g.Pic), "Description", g.Description, "NodeCode", g.NodeCode, "ReadCount", g.ReadCount,
                        "MuLuSeqType", g.MuLuSeqType, "BookCount", count, "Cost", g.Cost, "isCollect", false));
            }
            return out;
        });
    }

    static boolean inYears(String title, String year) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})-(\\d{4})款").matcher(str(title));
        if (!m.find() || !year.matches("\\d{4}")) return true;
        int y = Integer.parseInt(year);
        return y >= Integer.parseInt(m.group(1)) && y <= Integer.parseInt(m.group(2));
    }

    static List<Object> parts(List<Map<String, String>> l, Vehicle v) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> p : l) {
            Map<String, Object> m = obj("LevelID", v.LevelID, "CreateDate", "2026-06-01 00:00:00");
            m.putAll(p);
            out.add(m);
        }
        return out;
    }

    /** VinLyVehicleModel.VinLyVehicleInfo; every String is sent (the screens compare them with ""). */
    static Map<String, Object> vehicle(Vehicle v) {
        return obj("MessageCode", 0, "Message", "", "LevelID", v.LevelID, "Brand", v.Brand, "Year", v.Year, "Series", v.Series,
                "SalesName", v.SalesName, "Manufacturers", v.Manufacturers, "Models", v.Models, "ChassisCode", v.ChassisCode,
                "ProducedYear", v.ProducedYear, "EngineModel", v.EngineModel, "EngineDescription", v.EngineDescription,
                "EmissionStandard", v.EmissionStandard, "TransmissionDescription", v.TransmissionDescription, "GearNumber", v.GearNumber,
                "GuidingPrice", v.GuidingPrice, "FrontTyre", v.FrontTyre, "RearTyre", v.RearTyre, "FrontRim", v.FrontRim, "RearRim", v.RearRim);
    }

    /** The first valid VIN in a barcode of the photo ("image/jpeg;base64,..." as sent), or null. */
    static String readVin(String sent) {
        try {
            String b64 = sent.substring(sent.indexOf(',') + 1).replace(' ', '+');
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(b64)));
            if (img == null) return null;
            int w = img.getWidth(), h = img.getHeight();
            int[] px = img.getRGB(0, 0, w, h, null, 0, w);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))), hints).getText();
            String vin = text.trim().toUpperCase().replaceFirst("^I", "");   // Code 39 VIN labels may lead with an import mark
            return validVin(vin) ? vin : null;
        } catch (Exception e) {
            return null;
        }
    }
}
