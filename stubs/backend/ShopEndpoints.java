// Replaces the endpoints of the shop's backend and the carrier gateway of the one-key
// sign-in SDK; every answer is computed from ShopBackend's state.
package backend;

import static backend.ShopBackend.number;
import static backend.ShopBackend.obj;
import static backend.ShopBackend.text;

import backend.ShopBackend.Call;
import backend.ShopBackend.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

/**
 * Registers handlers with ShopBackend through install, the only place an instance is built; each
 * handler reads a Call's parameters with need or param and either returns a value for the reply or
 * throws Fail with a message. Most handlers call c.account() first. gatewayToken and sendCode
 * store a timed grant, and oneKeyLogin, codeLogin or forgetPassword remove it on the first
 * successful check. Orders go from status 2 or 4 to 5 by stockPrepared, then to 7 by pickup or to
 * 6 by ship; audit moves a prescription below status 2 to 2 or 3.
 */
final class ShopEndpoints {
    private final ShopBackend b;

    private ShopEndpoints(ShopBackend b) {
        this.b = b;
    }

    static void install(ShopBackend b) {
        ShopEndpoints e = new ShopEndpoints(b);
        String a = "/admin";
        b.api("/secverify/token", e::gatewayToken);
        b.plain("/share/*", e::sharePage);
        // account
        b.api(a + "/admin/shopLogin", e::passwordLogin);
        b.api(a + "/admin/regAndLogin", e::oneKeyLogin);
        b.api(a + "/shop/user/sendCode", e::sendCode);
        b.api(a + "/admin/loginByCode", e::codeLogin);
        b.api(a + "/admin/forgetPassword", e::forgetPassword);
        b.api(a + "/admin/push/setJPushId", e::setJPushId);
        b.api(a + "/admin/getMyCardInfo", e::card);
        b.api(a + "/admin/getMyMainByShopId", e::home);
        b.api(a + "/admin/shopHelper", c -> e.shareUrl(c.account()));
        b.api(a + "/admin/version/checkShop", e::checkVersion);
        b.api(a + "/admin/loginout", e::logout);
        b.api(a + "/admin/editPassword", e::editPassword);
        // posters
        b.api(a + "/shop/basePoster/queryPoserShare", e::posters);
        b.api(a + "/shop/hb/createPosterUrl", e::posterUrl);
        // orders
        b.api(a + "/shop/order/page", e::orderPage);
        b.api(a + "/shop/order/info/*", e::orderInfo);
        b.api(a + "/finance/order/status", e::stockPrepared);
        b.api(a + "/admin/order/status", e::pickedUp);
        b.api(a + "/shop/order/checkCode", e::checkPickupCode);
        b.api(a + "/finance/expressno/save", e::ship);
        b.api(a + "/express/kuaidi/getKuaiDiNiaoMessage", e::logistics);
        b.api(a + "/express/kuaidi/queryDeliveryMessage", c -> {
            c.account();
            return b.state().getAsJsonArray("logistics");
        });
        // prescriptions
        b.api(a + "/admin/pharmacist/checkHasCA", e::checkHasCa);
        b.api(a + "/shop/userPrescription/list", e::prescriptionPage);
        b.api(a + "/admin/pharmacist/getShopPharmacistInfo", c -> e.certInfo(e.certOf(c.account())));
        b.api(a + "/shop/userPrescription/getDetail", e::prescriptionDetail);
        b.api(a + "/shop/userPrescription/check", e::audit);
        b.api(a + "/shop/userPrescription/recordList", e::auditLog);
        // certification
        b.api(a + "/admin/dict/listByType", e::dictionary);
        b.api(a + "/admin/rotationChart/updateImageToken", c -> {
            c.account();
            return b.uploadToken();
        });
        b.api(a + "/admin/ocr/auth", e::ocr);
        b.api(a + "/admin/face/getToken", e::faceToken);
        b.api(a + "/admin/pharmacist/addShopPharmacistCert", e::submitCert);
        b.api(a + "/admin/pharmacist/reUpLoadCertification", e::resubmitCert);
    }

    // ---- account ----

    /** The carrier gateway: issues a one-key token for a phone number, kept a few minutes for the one-key login. */
    private Object gatewayToken(Call c) throws Fail {
        String phone = phone(c.need("phone"));
        String token = ShopBackend.randomToken(), opToken = ShopBackend.randomToken(), operator = operator(phone);
        b.section("gatewayTokens").add(token, obj("phone", phone, "opToken", opToken, "operator", operator,
                "expireTime", ShopBackend.later(setting("gatewayTtlMinutes"))));
        ShopBackend.log("运营商网关: " + phone + " 取号 token " + token);
        return obj("token", token, "opToken", opToken, "operator", operator);
    }

    private static String operator(String phone) {
        String prefix = phone.substring(0, 3);
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(prefix)) {
            return "CUCC";
        }
        return "133 149 153 173 177 180 181 189 199".contains(prefix) ? "CTCC" : "CMCC";
    }

    private Object passwordLogin(Call c) throws Fail {
        String user = c.need("username"), password = c.need("password");
        JsonObject account = b.find("accounts", "username", user);
        account = account != null ? account : b.find("accounts", "adminPhone", user);
        if (account == null || !text(account, "password").equalsIgnoreCase(password)) {
            throw new Fail("账号或密码错误");
        }
        return signIn(account);
    }

    private Object oneKeyLogin(Call c) throws Fail {
        String token = c.need("mbToken");
        JsonObject grant = b.section("gatewayTokens").getAsJsonObject(token);
        String operator = c.param("operator");
        if (grant == null || !text(grant, "opToken").equals(c.param("opToken")) || text(grant, "expireTime").compareTo(ShopBackend.now()) < 0
                || (operator != null && !operator.isEmpty() && !operator.equals(text(grant, "operator")))) {
            throw new Fail("一键登录校验失败,请使用其他方式登录");
        }
        b.section("gatewayTokens").remove(token);
        JsonObject account = b.find("accounts", "adminPhone", text(grant, "phone"));
        if (account == null) {
            throw new Fail("该手机号未开通店铺账号");
        }
        return signIn(account);
    }

    /** Issues an SMS code for a registered phone; the log line stands in for the text message. */
    private Object sendCode(Call c) throws Fail {
        String phone = phone(c.need("userPhone"));
        if (b.find("accounts", "adminPhone", phone) == null) {
            throw new Fail("该手机号未注册");
        }
        // the setting shop.backend.smsCode fixes the code the texts carry (the start can't read them)
        String code = System.getProperty("shop.backend.smsCode", String.format("%06d", ShopBackend.randomInt(1000000)));
        b.section("smsCodes").add(phone, obj("code", code, "expireTime", ShopBackend.later(setting("smsTtlMinutes"))));
        ShopBackend.log("短信验证码 " + phone + ": " + code);
        return true;
    }

    private void checkSmsCode(String phone, String code) throws Fail {
        JsonObject sms = b.section("smsCodes").getAsJsonObject(phone);
        if (sms == null || !text(sms, "code").equals(code) || text(sms, "expireTime").compareTo(ShopBackend.now()) < 0) {
            throw new Fail("验证码错误或已过期");
        }
        b.section("smsCodes").remove(phone);
    }

    private Object codeLogin(Call c) throws Fail {
        String phone = c.need("userPhone");
        checkSmsCode(phone, c.need("code"));
        return signIn(b.find("accounts", "adminPhone", phone));
    }

    private Object forgetPassword(Call c) throws Fail {
        String phone = c.need("phone"), password = c.need("newPassword");
        checkSmsCode(phone, c.need("checkCode"));
        b.find("accounts", "adminPhone", phone).addProperty("password", password.toLowerCase());
        return null;
    }

    /** Starts a session: LocalUserInfo {token, userInfo}. */
    private JsonObject signIn(JsonObject account) throws Fail {
        if (!"0".equals(text(account, "status"))) {
            throw new Fail("账号已停用");
        }
        String token = ShopBackend.randomToken();
        b.section("sessions").add(token, obj("adminId", number(account, "adminId"), "expireTime", ShopBackend.later(60L * setting("tokenTtlHours"))));
        account.addProperty("loginTime", ShopBackend.now());
        JsonObject info = new JsonObject();
        for (String key : new String[]{"adminId", "adminName", "adminPhone", "adminType", "shopId", "sellerId", "shopUserType",
                "nickName", "status", "createTime", "loginTime", "deleted", "note"}) {
            info.add(key, account.get(key));
        }
        return obj("token", token, "userInfo", info);
    }

    /** Binds the push id to the account and its phone; a userPhone other than the account's becomes its phone. */
    private Object setJPushId(Call c) throws Fail {
        JsonObject account = c.account();
        String jpushId = c.need("jpushId"), phone = c.param("userPhone");
        if (phone != null && !phone.isEmpty() && !phone.equals(text(account, "adminPhone"))) {
            if (b.find("accounts", "adminPhone", phone(phone)) != null) {
                throw new Fail("该手机号已被使用");
            }
            account.addProperty("adminPhone", phone);
        }
        account.addProperty("jpushId", jpushId);
        return jpushId;
    }

    private Object card(Call c) throws Fail {
        JsonObject account = c.account(), shop = b.state().getAsJsonObject("shop"), cert = certOf(account);
        return obj("adminId", number(account, "adminId"), "adminName", text(account, "adminName"), "adminPhone", text(account, "adminPhone"),
                "adminType", text(account, "adminType"), "headUrl", b.fileUrl(text(account, "head")), "shareCode", text(account, "shareCode"),
                "shopName", text(shop, "shopName"), "hasCa", cert != null && number(cert, "certStatus") == 1, "sellerId", text(shop, "sellerId"),
                "shareUrl", shareUrl(account), "shopId", text(shop, "shopId"));
    }

    /** Today's numbers and the pending counters, counted from the orders, prescriptions and invited members. */
    private Object home(Call c) throws Fail {
        JsonObject account = c.account();
        String today = LocalDate.now().toString();
        int orderNum = 0, invited = 0;
        BigDecimal earnings = BigDecimal.ZERO;
        for (JsonObject o : orders(account, "")) {
            orderNum += text(o, "createTime").startsWith(today) ? 1 : 0;
            earnings = text(o, "payTime").startsWith(today) ? earnings.add(payAmount(o)) : earnings;
        }
        for (JsonElement m : b.state().getAsJsonArray("members")) {
            invited += text(m.getAsJsonObject(), "adminId").equals(text(account, "adminId"))
                    && text(m.getAsJsonObject(), "createTime").startsWith(today) ? 1 : 0;
        }
        return obj("orderNum", orderNum, "todayEarnings", earnings, "inviteMember", invited,
                "status1", orders(account, "1").size(), "status2", orders(account, "3").size(), "status3", orders(account, "2").size(),
                "status4", orders(account, "4").size(), "status5", prescriptions(account, "0").size());
    }

    private String shareUrl(JsonObject account) {
        return b.url("/share/" + text(account, "shareCode"));
    }

    /** The invitation page the share link opens. */
    private Object sharePage(Call c) throws Fail {
        JsonObject account = b.find("accounts", "shareCode", c.path.substring("/share/".length()));
        if (account == null) {
            throw new Fail(404, "not found");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body><h3>" + text(b.state().getAsJsonObject("shop"), "shopName")
                + "</h3><p>" + text(account, "adminName") + "邀请您注册,邀请码 " + text(account, "shareCode") + "</p></body></html>";
        return new ShopBackend.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** UpdateBean when the seeded version of the channel is newer than the one the app sends, else null. */
    private Object checkVersion(Call c) throws Fail {
        c.account();
        JsonObject current = b.state().getAsJsonObject("appVersion");
        if (!text(current, "channel").equals(c.need("channel")) || compareVersions(text(current, "version"), c.need("version")) <= 0) {
            return null;
        }
        boolean force = current.get("forceUpdate").getAsBoolean();
        return obj("newVersion", text(current, "version"), "updateLog", text(current, "updateLog"),
                "downloadUrl", b.url("/files/" + text(current, "apk")), "forceUpdate", force, "isForceUpdate", force);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceFirst("^[vV]", "").split("\\."), y = b.replaceFirst("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private Object logout(Call c) throws Fail {
        c.account();
        b.section("sessions").remove(c.token());
        return null;
    }

    private Object editPassword(Call c) throws Fail {
        JsonObject account = c.account();
        String old = c.need("oldPassword"), password = c.need("newPassword");
        if (!text(account, "password").equalsIgnoreCase(old)) {
            throw new Fail("原密码错误");
        }
        account.addProperty("password", password.toLowerCase());
        return "密码修改成功";
    }

    // ---- posters ----

    private Object posters(Call c) throws Fail {
        c.account();
        JsonArray all = new JsonArray();
        for (JsonElement e : b.state().getAsJsonArray("posters")) {
            JsonObject p = e.getAsJsonObject();
            if (number(p, "status") == 1) {
                all.add(obj("id", number(p, "id"), "posterUrl", b.fileUrl(text(p, "poster")), "posterType", number(p, "posterType"),
                        "status", 1, "createTime", text(p, "createTime"), "posterTheme", text(p, "posterTheme")));
            }
        }
        return obj("allList", all);
    }

    /** The tapped poster with a code block drawn from the account's share link in its corner, stored as a new image. */
    private Object posterUrl(Call c) throws Fail {
        JsonObject account = c.account(), poster = null;
        String url = c.need("url");
        for (JsonElement e : b.state().getAsJsonArray("posters")) {
            poster = b.fileUrl(text(e.getAsJsonObject(), "poster")).equals(url) && number(e.getAsJsonObject(), "status") == 1 ? e.getAsJsonObject() : poster;
        }
        if (poster == null) {
            throw new Fail("海报不存在");
        }
        try {
            BufferedImage source = ImageIO.read(new ByteArrayInputStream(b.file(text(poster, "poster"))));
            BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.drawImage(source, 0, 0, null);
            int cell = Math.max(1, Math.min(image.getWidth(), image.getHeight()) / 20), x0 = image.getWidth() - cell * 9, y0 = image.getHeight() - cell * 9;
            g.setColor(Color.WHITE);
            g.fillRect(x0 - cell, y0 - cell, cell * 10, cell * 10);
            g.setColor(Color.BLACK);
            byte[] bits = ShopBackend.digest("SHA-1", shareUrl(account).getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 64; i++) {
                if ((bits[i / 8] >> (i % 8) & 1) == 1) {
                    g.fillRect(x0 + i % 8 * cell, y0 + i / 8 * cell, cell, cell);
                }
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            String key = "share_poster_" + number(poster, "id") + "_" + text(account, "shareCode") + ".png";
            b.store(key, out.toByteArray());
            return obj("url", b.fileUrl(key));
        } catch (IOException e) {
            throw new Fail("海报生成失败");
        }
    }

    // ---- orders ----

    /** The shop's orders on a tab, newest first: 1 待备货, 2 待自提, 3 待配送, 4 待发货, 5 已完成 (shipped too). */
    private List<JsonObject> orders(JsonObject account, String tab) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = number(o, "status"), freight = number(o, "freightType");
            boolean onTab = tab.isEmpty() || tab.equals("1") && (status == 2 || status == 4) || tab.equals("2") && freight == 2 && status == 5
                    || tab.equals("3") && freight == 1 && status == 5 || tab.equals("4") && freight == 3 && status == 5 || tab.equals("5") && status >= 6;
            if (onTab && text(o, "shopId").equals(text(account, "shopId"))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> text(o, "createTime")).reversed());
        return list;
    }

    private Object orderPage(Call c) throws Fail {
        JsonObject account = c.account();
        String tab = c.param("status") == null ? "" : c.param("status").trim();
        if (!tab.matches("[1-5]?")) {
            throw new Fail("订单状态参数错误");
        }
        List<JsonObject> hits = new ArrayList<>(orders(account, tab));
        hits.removeIf(o -> !matches(c, "key", v -> text(o, "orderNo").contains(v)) || !matches(c, "deliveryCode", v -> text(o, "deliveryCode").equals(v))
                || !matches(c, "freightType", v -> text(o, "freightType").equals(v))
                || !matches(c, "createTimeStart", v -> text(o, "createTime").compareTo(v) >= 0)
                || !matches(c, "createTimeEnd", v -> text(o, "createTime").compareTo(v) <= 0));
        return page(c, hits, o -> obj("orderNo", text(o, "orderNo"), "status", number(o, "status"), "freightType", number(o, "freightType"),
                "totalAmount", totalAmount(o), "userPhone", text(o, "userPhone"), "createTime", text(o, "createTime"), "orderItems", items(o)));
    }

    private static boolean matches(Call c, String param, Predicate<String> test) {
        String value = c.param(param);
        return value == null || value.trim().isEmpty() || test.test(value.trim());
    }

    private static JsonObject page(Call c, List<JsonObject> all, Function<JsonObject, JsonObject> card) {
        int size = Math.max(1, c.intParam("pageSize", 10)), from = (Math.max(1, c.intParam("pageNum", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(card.apply(all.get(i)));
        }
        return obj("total", all.size(), "list", list);
    }

    private JsonArray items(JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderItems")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("pic", b.fileUrl(text(item, "pic")));
            items.add(item);
        }
        return items;
    }

    private static BigDecimal totalAmount(JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("orderItems")) {
            total = total.add(amount(e.getAsJsonObject(), "skuPrice").multiply(BigDecimal.valueOf(number(e.getAsJsonObject(), "number"))));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal payAmount(JsonObject o) {
        return totalAmount(o).subtract(amount(o, "couponAmount")).subtract(amount(o, "actAmount")).add(amount(o, "pkgAmount")).add(amount(o, "freightAmount"));
    }

    private static BigDecimal amount(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsBigDecimal().setScale(2, RoundingMode.HALF_UP) : new BigDecimal("0.00");
    }

    private JsonObject order(JsonObject account, String field, String value) throws Fail {
        JsonObject order = b.find("orders", field, value);
        if (order == null || !text(order, "shopId").equals(text(account, "shopId"))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    private Object orderInfo(Call c) throws Fail {
        JsonObject o = order(c.account(), "orderNo", c.path.substring(c.path.lastIndexOf('/') + 1));
        JsonObject info = obj("orderId", text(o, "orderId"), "orderNo", text(o, "orderNo"), "status", number(o, "status"), "freightType", number(o, "freightType"));
        for (String key : new String[]{"receiverName", "receiverPhone", "receiverProvince", "receiverCity", "receiverDistrict", "receiverAddress",
                "deliveryCode", "payTime", "receiveTime", "expressName", "transporterName", "transporterPhone", "riderName", "riderPhone"}) {
            info.addProperty(key, text(o, key));
        }
        for (String key : new String[]{"couponAmount", "actAmount", "pkgAmount", "freightAmount"}) {
            info.addProperty(key, amount(o, key));
        }
        info.addProperty("totalAmount", totalAmount(o));
        info.addProperty("payAmount", payAmount(o));
        info.add("orderItems", items(o));
        return info;
    }

    /** 完成备货: an order to be stocked (2 or 4) becomes 5. */
    private Object stockPrepared(Call c) throws Fail {
        JsonObject o = order(c.account(), "orderNo", c.need("orderNo"));
        if (!"5".equals(c.need("status"))) {
            throw new Fail("订单状态参数错误");
        }
        if (number(o, "status") != 2 && number(o, "status") != 4) {
            throw new Fail("订单当前状态不能完成备货");
        }
        o.addProperty("status", 5);
        return "备货完成";
    }

    /** 点击提货: a self-pickup order awaiting pickup becomes 7. */
    private Object pickedUp(Call c) throws Fail {
        JsonObject o = order(c.account(), "orderNo", c.need("orderNo"));
        if (!"7".equals(c.need("status"))) {
            throw new Fail("订单状态参数错误");
        }
        requirePickup(o);
        return pickUp(o);
    }

    private static void requirePickup(JsonObject o) throws Fail {
        if (number(o, "freightType") != 2 || number(o, "status") != 5) {
            throw new Fail("该订单不是待自提订单");
        }
    }

    private static Object pickUp(JsonObject o) {
        o.addProperty("status", 7);
        o.addProperty("receiveTime", ShopBackend.now());
        return null;
    }

    /** 核销: the pickup code must be the order's. */
    private Object checkPickupCode(Call c) throws Fail {
        JsonObject o = order(c.account(), "orderId", c.need("orderId"));
        requirePickup(o);
        if (!text(o, "deliveryCode").equals(c.need("deliveryCode"))) {
            throw new Fail("提货码错误");
        }
        pickUp(o);
        return "核销成功";
    }

    /** 发货: an express order that is stocked becomes 6 with the company, number and a first trace. */
    private Object ship(Call c) throws Fail {
        JsonObject o = order(c.account(), "orderNo", c.need("orderNo")), company = null;
        String expressNo = c.need("expressNo"), id = c.param("expressId"), name = c.param("expressName") == null ? "" : c.param("expressName");
        for (JsonElement e : b.state().getAsJsonArray("logistics")) {
            JsonObject l = e.getAsJsonObject();
            company = company == null && (text(l, "expressId").equals(id) || !name.isEmpty() && text(l, "expressName").startsWith(name)) ? l : company;
        }
        if (company == null) {
            throw new Fail("物流公司不存在");
        }
        if (number(o, "freightType") != 3 || number(o, "status") != 5) {
            throw new Fail("订单当前状态不能发货");
        }
        o.addProperty("status", 6);
        o.addProperty("expressId", text(company, "expressId"));
        o.addProperty("expressName", text(company, "expressName"));
        o.addProperty("expressNo", expressNo);
        o.addProperty("expressState", "2");
        JsonArray traces = new JsonArray();
        traces.add(obj("acceptTime", ShopBackend.now(), "acceptStation", text(company, "expressName") + " 已揽收,运单号 " + expressNo));
        o.add("traces", traces);
        return "发货成功";
    }

    private Object logistics(Call c) throws Fail {
        JsonObject o = order(c.account(), "orderNo", c.need("orderNo"));
        if (text(o, "expressNo").isEmpty()) {
            throw new Fail("该订单暂无物流信息");
        }
        return obj("state", number(o, "status") >= 7 ? "3" : text(o, "expressState"), "shipperCode", text(o, "expressId"),
                "logisticCode", text(o, "expressNo"), "traces", o.getAsJsonArray("traces"));
    }

    // ---- prescriptions ----

    /** CaPassBean: exist = a certification was submitted, audit = it was reviewed (passed or failed: the audit tab then goes by certStatus). */
    private Object checkHasCa(Call c) throws Fail {
        JsonObject cert = certOf(c.account());
        return obj("audit", cert != null && number(cert, "certStatus") != 0, "exist", cert != null);
    }

    /** The shop's prescriptions, newest first: "0" pending (status 0/1), "1" audited (status 2 and above). */
    private List<JsonObject> prescriptions(JsonObject account, String tab) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.state().getAsJsonArray("prescriptions")) {
            JsonObject p = e.getAsJsonObject();
            if (text(p, "shopId").equals(text(account, "shopId")) && (number(p, "status") >= 2) == tab.equals("1")) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((JsonObject p) -> text(p, "createTime")).reversed());
        return list;
    }

    private Object prescriptionPage(Call c) throws Fail {
        JsonObject account = c.account();
        String tab = c.need("status");
        if (!tab.equals("0") && !tab.equals("1")) {
            throw new Fail("处方状态参数错误");
        }
        return page(c, prescriptions(account, tab), p -> obj("prescId", text(p, "prescId"), "type", number(p, "type"),
                "prescNo", text(p, "prescNo"), "consulerName", text(p, "consulerName"), "consulerSex", text(p, "consulerSex"),
                "consulerAge", text(p, "consulerAge"), "createTime", text(p, "createTime"), "status", number(p, "status"), "doctorName", text(p, "doctorName")));
    }

    private JsonObject prescription(JsonObject account, String id) throws Fail {
        JsonObject p = b.find("prescriptions", "prescId", id);
        if (p == null || !text(p, "shopId").equals(text(account, "shopId"))) {
            throw new Fail("处方不存在");
        }
        return p;
    }

    private Object prescriptionDetail(Call c) throws Fail {
        JsonObject p = prescription(c.account(), c.need("id")), last = lastLog(p);
        JsonObject detail = p.deepCopy();
        detail.remove("logs");
        detail.remove("file");
        detail.addProperty("prescFileUrl", b.fileUrl(text(p, "file")));
        detail.add("pharnacistName", last == null ? null : last.get("pharnacistName"));
        detail.add("pharnacistDate", last == null ? null : last.get("pharnacistDate"));
        return detail;
    }

    private static JsonObject lastLog(JsonObject p) {
        JsonArray logs = p.getAsJsonArray("logs");
        return logs.size() == 0 ? null : logs.get(logs.size() - 1).getAsJsonObject();
    }

    /** Pass (status "1" -> 2) or reject with a reason (status "2" -> 3); each decision appends to the audit log. */
    private Object audit(Call c) throws Fail {
        JsonObject account = c.account(), cert = certOf(account), p = prescription(account, c.need("prescriptionId"));
        String decision = c.need("status"), reason = c.param("checkMsg") == null ? "" : c.param("checkMsg").trim();
        if (cert == null || number(cert, "certStatus") != 1) {
            throw new Fail("药师认证未通过,不能审方");
        }
        if (number(p, "status") >= 2) {
            throw new Fail("该处方已审核");
        }
        if (!decision.equals("1") && !decision.equals("2")) {
            throw new Fail("审核状态参数错误");
        }
        if (decision.equals("2") && reason.isEmpty()) {
            throw new Fail("请填写驳回原因");
        }
        p.addProperty("status", decision.equals("1") ? 2 : 3);
        p.addProperty("checkMsg", reason);
        p.getAsJsonArray("logs").add(obj("adminId", number(account, "adminId"), "pharnacistName", text(cert, "userName"),
                "pharnacistDate", ShopBackend.now(), "status", decision.equals("1") ? "3" : "4", "checkMsg", reason));
        return null;
    }

    /** AuditLogsBean: the doctor's step and the latest pharmacist decision ("3" passed, "4" rejected). */
    private Object auditLog(Call c) throws Fail {
        JsonObject p = prescription(c.account(), c.need("id")), last = lastLog(p);
        return obj("doctorName", text(p, "doctorName"), "doctorDate", text(p, "doctorDate"), "prescStatus", text(p, "prescStatus"),
                "pharnacistName", last == null ? null : text(last, "pharnacistName"), "pharnacistDate", last == null ? null : text(last, "pharnacistDate"),
                "status", last == null ? null : text(last, "status"));
    }

    // ---- certification ----

    private JsonObject certOf(JsonObject account) {
        return b.find("certs", "adminId", text(account, "adminId"));
    }

    /** ShopPharmacistInfo, or null when the account never applied. */
    private Object certInfo(JsonObject cert) {
        if (cert == null) {
            return null;
        }
        JsonObject shop = b.state().getAsJsonObject("shop"), pics = new JsonObject();
        for (String key : cert.getAsJsonObject("pics").keySet()) {
            pics.addProperty(key, b.fileUrl(text(cert.getAsJsonObject("pics"), key)));
        }
        pics.addProperty("certId", number(cert, "certId"));
        return obj("adminId", number(cert, "adminId"), "caUrl", b.fileUrl(text(cert, "caFile")), "certId", number(cert, "certId"),
                "certStatus", number(cert, "certStatus"), "createTime", text(cert, "createTime"), "failMessage", text(cert, "failMessage"),
                "shopId", number(shop, "shopId"), "shopName", text(shop, "shopName"), "updateBy", text(cert, "updateBy"),
                "userName", text(cert, "userName"), "userTitle", text(cert, "userTitle"), "cardNo", text(cert, "cardNo"), "picList", pics);
    }

    private Object dictionary(Call c) throws Fail {
        c.account();
        String key = c.need("key");
        JsonArray values = b.state().getAsJsonObject("dict").getAsJsonArray(key), list = new JsonArray();
        for (int i = 0; values != null && i < values.size(); i++) {
            list.add(obj("id", i + 1, "dictType", key, "dictLabel", values.get(i).getAsString(), "dictValue", values.get(i).getAsString()));
        }
        return list;
    }

    /** Reads the identity off an ID image this server stores: the seed ties each identity to the image's mean colour. */
    private Object ocr(Call c) throws Fail {
        c.account();
        String key = b.keyOf(c.need("frontUrl"));
        byte[] image = key == null ? null : b.file(key);
        if (image == null) {
            throw new Fail("身份证图片不存在");
        }
        JsonObject id = ShopBackend.byMeanColour(image, b.state().getAsJsonArray("idCards"));
        if (id == null) {
            throw new Fail("未识别到身份证信息,请重新拍摄");
        }
        String no = text(id, "id_no");
        LocalDate birth = LocalDate.parse(no.substring(6, 10) + "-" + no.substring(10, 12) + "-" + no.substring(12, 14));
        return obj("name", text(id, "name"), "id_no", no, "gender", (no.charAt(16) - '0') % 2 == 1 ? "男" : "女",
                "age", String.valueOf(Period.between(birth, LocalDate.now()).getYears()), "birth", birth.toString(),
                "address", text(id, "address"), "race", text(id, "race"));
    }

    /** A token for the face-check SDK; remembered in state "faceTokens" for the library's backend. */
    private Object faceToken(Call c) throws Fail {
        JsonObject account = c.account();
        String token = ShopBackend.randomToken();
        b.section("faceTokens").add(token, obj("adminId", number(account, "adminId"), "createTime", ShopBackend.now()));
        return obj("token", token);
    }

    private Object submitCert(Call c) throws Fail {
        JsonObject account = c.account();
        if (certOf(account) != null) {
            throw new Fail("已提交过认证,请勿重复提交");
        }
        int certId = 1;
        for (JsonElement e : b.state().getAsJsonArray("certs")) {
            certId = Math.max(certId, number(e.getAsJsonObject(), "certId") + 1);
        }
        JsonObject cert = obj("certId", certId, "adminId", number(account, "adminId"), "caFile", "", "pics", new JsonObject());
        fillCert(cert, c);
        b.state().getAsJsonArray("certs").add(cert);
        return "提交成功,请等待审核";
    }

    /** Re-submission after a failed review: the same record, back under review. */
    private Object resubmitCert(Call c) throws Fail {
        JsonObject cert = certOf(c.account());
        if (cert == null || !text(cert, "certId").equals(c.need("certId"))) {
            throw new Fail("认证记录不存在");
        }
        if (number(cert, "certStatus") != 2) {
            throw new Fail("当前认证状态不能重新提交");
        }
        fillCert(cert, c);
        return "提交成功,请等待审核";
    }

    private static void fillCert(JsonObject cert, Call c) throws Fail {
        for (String key : new String[]{"userName", "cardNo", "userTitle"}) {
            cert.addProperty(key, c.need(key));
        }
        for (String key : new String[]{"sex", "age", "adminPhone", "userIntroduce"}) {
            cert.addProperty(key, c.param(key) == null ? "" : c.param(key));
        }
        JsonObject pics = cert.getAsJsonObject("pics");
        for (String key : new String[]{"cardPositiveUrl", "cardReverseUrl", "faceUrl", "signatureFigureUrl"}) {
            pics.addProperty(key, c.need(key));
        }
        for (String key : new String[]{"appointmentUrl", "certificateUrl", "professionalUrl"}) {
            pics.addProperty(key, c.param(key) == null ? "" : c.param(key));
        }
        cert.addProperty("certStatus", 0);
        cert.addProperty("failMessage", "");
        cert.addProperty("updateBy", "");
        cert.addProperty("createTime", ShopBackend.now());
    }

    private static String phone(String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    private long setting(String name) {
        return b.state().getAsJsonObject("settings").get(name).getAsLong();
    }
}
