// Replaces max_library's backend (the hosts in com.garvorix.max_library.net.Api): model versions and downloads, ID-card
// OCR, face-alive, charging, real-name, vehicle papers and the H5 page's parameters; answers come from the seed's
// "garvorix" section and its idCards.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.tensorflow.Graph;
import org.tensorflow.Operand;
import org.tensorflow.ndarray.Shape;
import org.tensorflow.op.Ops;
import org.tensorflow.op.core.Placeholder;
import org.tensorflow.op.core.Stack;
import org.tensorflow.types.TBool;
import org.tensorflow.types.TFloat32;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.ShopBackend.Call;
import backend.ShopBackend.Fail;
import backend.ShopBackend.Reply;

import static backend.ShopBackend.obj;
import static backend.ShopBackend.text;

/**
 * The library's endpoints, all under /garvorix/ (settings() points the three hosts there). Tokens are the seed's
 * garvorix.tokens and those that the shop's /admin/face/getToken issued (state faceTokens). ID cards are read from the
 * mean colour of the picture (ShopBackend.byMeanColour): the front against idCards, the back against
 * garvorix.idCardBacks; a face is a picture whose mean colour is one of garvorix.faces, and its eye-open score is the
 * share of dark pixels in the band of the eyes. The models are TensorFlow graphs made here (graph()).
 */
public class GarvorixEndpoints {
    static final String ROOT = "/garvorix/";
    private final ShopBackend b;
    private final Map<String, byte[]> graphs = new HashMap<>();

    private GarvorixEndpoints(ShopBackend b) {
        this.b = b;
    }

    public static void install(ShopBackend b) {
        GarvorixEndpoints e = new GarvorixEndpoints(b);
        b.plain(ROOT + "gauss/sdk/getModelVersion.json", e::modelVersion);
        b.plain(ROOT + "gauss/sdk/getModel.json", e::model);
        b.plain(ROOT + "models/*", e::modelFile);
        b.plain(ROOT + "gauss/api/idcard_ocr_sdk.json", e::idCardOcr);
        b.plain(ROOT + "sdk_face_alive", e::faceAlive);
        b.plain(ROOT + "charging", e::charging);
        b.plain(ROOT + "gauss/api/real_auth_sdk.json", e::realAuth);
        b.plain(ROOT + "gauss/api/vehicle_ocr.json", e::vehicleOcr);
        b.plain(ROOT + "gauss/api/vrc_ocr_sdk.json", e::vrcOcrNo);
        b.plain(ROOT + "gauss/vrc_ocr/finalResult.json", e::vrcResult);
        b.plain(ROOT + "gauss/h5/getParamUrl.json", e::paramUrl);
        b.plain(ROOT + "h5/idverify.html", e::h5Page);
    }

    /** Points the library's hosts (settings garvorix.api.url, .url2, .temp and .h5) at this server. */
    public static void settings(ShopBackend b) {
        for (String key : new String[]{"garvorix.api.url", "garvorix.api.url2", "garvorix.api.temp", "garvorix.api.h5"}) {
            System.setProperty(key, b.url(ROOT));
        }
    }

    private JsonObject section() {
        return b.section("garvorix");
    }

    private boolean tokenValid(Call c) {
        String token = c.token();
        if (token == null || token.isEmpty()) {
            return false;
        }
        for (JsonElement t : section().getAsJsonArray("tokens")) {
            if (t.getAsString().equals(token)) {
                return true;
            }
        }
        return b.section("faceTokens").has(token);
    }

    private List<JsonObject> models(String productCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement m : section().getAsJsonArray("models")) {
            JsonObject model = m.getAsJsonObject();
            if (productCode == null || productCode.equals(text(model, "productCode"))) {
                list.add(obj("modelCode", text(model, "modelCode"), "version", text(model, "version"),
                        "url", b.url(ROOT + "models/" + text(model, "modelCode") + ".pb")));
            }
        }
        return list;
    }

    /** Every model's code, version and download URL. */
    private Object modelVersion(Call c) {
        return tokenValid(c) ? obj("success", true, "data", models(null), "message", "成功")
                : obj("success", false, "data", null, "message", "无效的token");
    }

    /** The models of one product (productCode). */
    private Object model(Call c) {
        if (!tokenValid(c)) {
            return obj("success", false, "data", null, "message", "无效的token");
        }
        List<JsonObject> list = models(c.param("productCode") == null ? "" : c.param("productCode"));
        return list.isEmpty() ? obj("success", false, "data", null, "message", "未找到模型")
                : obj("success", true, "data", list, "message", "成功");
    }

    /** The model file: the graph of the seed's model entry, made once for its version. */
    private Object modelFile(Call c) throws Fail {
        String code = c.path.substring(c.path.lastIndexOf('/') + 1).replace(".pb", "");
        for (JsonElement m : section().getAsJsonArray("models")) {
            JsonObject model = m.getAsJsonObject();
            if (code.equals(text(model, "modelCode"))) {
                byte[] bytes = graphs.computeIfAbsent(code + "@" + text(model, "version"), k -> graph(model));
                return new Reply(200, "application/octet-stream", bytes);
            }
        }
        throw new Fail(404, "not found");
    }

    /**
     * A graph with TfUtlis' nodes: define_input/input_data [1,size,size,3] (B,G,R values 0-255),
     * define_input/training, and MobileNet/Softmax over the classes. Class 0 is "none"; class k (k >= 1) is the
     * entry classes[k] ("#RRGGBB"): its logit is tolerance minus the largest channel difference between the picture's
     * mean colour and that colour, so the nearest class within the tolerance wins, else class 0.
     */
    static byte[] graph(JsonObject model) {
        int size = model.get("size").getAsInt();
        float tolerance = model.get("tolerance").getAsFloat();
        try (Graph g = new Graph()) {
            Ops tf = Ops.create(g);
            Ops input = tf.withSubScope("define_input");
            Placeholder<TFloat32> image = input.withName("input_data").placeholder(TFloat32.class, Placeholder.shape(Shape.of(1, size, size, 3)));
            input.withName("training").placeholder(TBool.class);
            Operand<TFloat32> mean = tf.math.mean(image, tf.constant(new int[]{1, 2}));
            List<Operand<TFloat32>> logits = new ArrayList<>();
            logits.add(tf.constant(new float[]{0f}));
            JsonArray classes = model.getAsJsonArray("classes");
            for (int k = 1; k < classes.size(); k++) {
                int rgb = Integer.parseInt(classes.get(k).getAsString().substring(1), 16);
                float[][] bgr = {{rgb & 255, rgb >> 8 & 255, rgb >> 16 & 255}};
                Operand<TFloat32> distance = tf.max(tf.math.abs(tf.math.sub(mean, tf.constant(bgr))), tf.constant(1));
                logits.add(tf.math.sub(tf.constant(new float[]{tolerance}), distance));
            }
            tf.withSubScope("MobileNet").withName("Softmax").nn.softmax(tf.stack(logits, Stack.axis(1L)));
            return g.toGraphDef().toByteArray();
        }
    }

    private static byte[] image(String base64) {
        try {
            return base64 == null ? null : Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The fields of the ID card side (type "0" front, "1" back) in the picture of reqData. */
    private Object idCardOcr(Call c) {
        JsonObject req = JsonParser.parseString(c.param("reqData") == null ? "{}" : c.param("reqData")).getAsJsonObject();
        String outsideNo = text(req, "outside_no");
        if (!tokenValid(c)) {
            return ocrFail(outsideNo, "无效的token");
        }
        if (!section().getAsJsonArray("platforms").contains(new JsonPrimitive(String.valueOf(c.param("platformNo"))))) {
            return ocrFail(outsideNo, "商户号无效");
        }
        boolean front = !"1".equals(c.param("type"));
        JsonObject card = ShopBackend.byMeanColour(image(text(req, "image")), front ? b.state().getAsJsonArray("idCards") : section().getAsJsonArray("idCardBacks"));
        if (card == null) {
            return ocrFail(outsideNo, "未识别到身份证" + (front ? "人像面" : "国徽面") + ",请重新拍摄");
        }
        JsonObject data;
        if (front) {
            String no = text(card, "id_no");
            data = obj("id_no", no, "name", text(card, "name"), "gender", (no.charAt(16) - '0') % 2 == 1 ? "男" : "女",
                    "birth", no.substring(6, 10) + "年" + Integer.parseInt(no.substring(10, 12)) + "月" + Integer.parseInt(no.substring(12, 14)) + "日",
                    "race", text(card, "race"), "address", text(card, "address"));
        } else {
            data = obj("issued_by", text(card, "issued_by"), "valid_date", text(card, "valid_date"));
        }
        return obj("success", true, "data", data, "outside_no", outsideNo, "msg", "识别成功", "message", "识别成功");
    }

    private static JsonObject ocrFail(String outsideNo, String message) {
        return obj("success", false, "data", obj(), "outside_no", outsideNo, "msg", message, "message", message);
    }

    private static JsonObject aiResult(int code, String msg, String data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    /** Whether the picture shows a face, and how open its eyes are (data, 0-1). */
    private Object faceAlive(Call c) throws Fail {
        if (!tokenValid(c)) {
            return aiResult(1001, "无效的token", "");
        }
        if (section().get("balance").getAsInt() <= 0) {
            return aiResult(1003, "余额不足,扣费失败", "");
        }
        byte[] bytes = image(c.param("image_file"));
        if (ShopBackend.byMeanColour(bytes, section().getAsJsonArray("faces")) == null) {
            return aiResult(1002, "未找到人脸", "");
        }
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            throw new Fail(400, "bad image");
        }
        long dark = 0, all = 0;
        for (int y = img.getHeight() * 3 / 10; y < img.getHeight() / 2; y++) {
            for (int x = img.getWidth() * 15 / 100; x < img.getWidth() * 85 / 100; x++, all++) {
                int p = img.getRGB(x, y);
                dark += (p >> 16 & 255) * 299 + (p >> 8 & 255) * 587 + (p & 255) * 114 < 90_000 ? 1 : 0;
            }
        }
        return aiResult(0, "成功", String.format(Locale.ROOT, "%.2f", Math.min(1.0, 2.0 * dark / Math.max(1, all))));
    }

    /** Charges one check to the balance; the answer is DeductionResData. */
    private Object charging(Call c) {
        JsonObject data;
        if (!tokenValid(c)) {
            data = obj("code", "1001", "msg", "无效的token");
        } else if (section().get("balance").getAsInt() <= 0) {
            data = obj("code", "1003", "msg", "余额不足,扣费失败");
        } else {
            section().addProperty("balance", section().get("balance").getAsInt() - 1);
            data = obj("code", "0", "msg", "扣费成功");
        }
        return obj("success", "0".equals(text(data, "code")), "data", data, "outside_no", c.param("order_num"));
    }

    /** The name and ID number of reqData against the seeded identities (idCards). */
    private Object realAuth(Call c) {
        JsonObject req = JsonParser.parseString(c.param("reqData") == null ? "{}" : c.param("reqData")).getAsJsonObject();
        String outsideNo = text(req, "outside_no");
        if (!tokenValid(c)) {
            return obj("success", false, "data", null, "outside_no", outsideNo, "msg", "无效的token", "message", "无效的token", "error_code", "1001");
        }
        if (text(req, "image").isEmpty()) {
            return obj("success", false, "data", null, "outside_no", outsideNo, "msg", "缺少人脸图片", "message", "缺少人脸图片", "error_code", "1004");
        }
        JsonObject person = b.find("idCards", "id_no", text(req, "idCard"));
        JsonObject data = person == null ? obj("code", "201", "msg", "身份证号不存在")
                : !text(person, "name").equals(text(req, "name")) ? obj("code", "202", "msg", "姓名与身份证号不一致")
                : obj("code", "200", "msg", "认证通过");
        return obj("success", true, "data", data, "outside_no", outsideNo, "msg", "成功", "message", "成功", "error_code", "");
    }

    private boolean platformValid(Call c) {
        return section().getAsJsonArray("platforms").contains(new JsonPrimitive(String.valueOf(c.param("platformNo"))));
    }

    private static JsonObject reqData(Call c) {
        return JsonParser.parseString(c.param("reqData") == null ? "{}" : c.param("reqData")).getAsJsonObject();
    }

    /** The fields of a seeded vehicle's papers: all but its colour. */
    private static JsonObject papers(JsonElement vehicle) {
        JsonObject fields = vehicle.getAsJsonObject().deepCopy();
        fields.remove("color");
        return fields;
    }

    /** The middle of a picture (half its width and height): the certificate's body, inside its corner marks. */
    private static byte[] middle(byte[] picture) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(picture));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img.getSubimage(img.getWidth() / 4, img.getHeight() / 4, img.getWidth() / 2, img.getHeight() / 2), "png", out);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The driving licence's fields, read from the licence cut out of the picture (reqData image). */
    private Object vehicleOcr(Call c) {
        String outsideNo = text(reqData(c), "outside_no");
        JsonObject vehicle = ShopBackend.byMeanColour(image(text(reqData(c), "image")), section().getAsJsonArray("vehicles"));
        String[] refusal = !tokenValid(c) ? new String[]{"1001", "无效的token"} : !platformValid(c) ? new String[]{"1005", "商户号无效"}
                : vehicle == null ? new String[]{"1006", "未识别到行驶证,请重新拍摄"} : null;
        return refusal != null ? obj("success", false, "data", null, "outside_no", outsideNo, "message", refusal[1], "error_code", refusal[0])
                : obj("success", true, "data", papers(vehicle), "outside_no", outsideNo, "message", "识别成功", "error_code", "");
    }

    /** Takes the certificate picture (file image) to be read and answers the number to ask for its result by. */
    private Object vrcOcrNo(Call c) {
        String outsideNo = text(reqData(c), "outside_no");
        ShopBackend.Part image = c.files.get("image");
        String[] refusal = !tokenValid(c) ? new String[]{"1001", "无效的token"} : !platformValid(c) ? new String[]{"1005", "商户号无效"}
                : image == null ? new String[]{"1004", "缺少行驶证图片"} : null;
        if (refusal != null) {
            return obj("data", null, "outside_no", outsideNo, "success", false, "message", refusal[1], "error_code", refusal[0]);
        }
        String no = "vrc" + ShopBackend.randomToken().substring(0, 16);
        b.section("vrcQueries").add(no, obj("vehicle", ShopBackend.byMeanColour(middle(image.bytes), section().getAsJsonArray("vehicles")), "polls", 0));
        return obj("data", no, "outside_no", outsideNo, "success", true, "message", "已受理", "error_code", "");
    }

    /**
     * The result for a number: code 1 (pending, no res) for the first vrcPending asks, then the certificate's
     * fields (code 0), or code 2 for a picture that shows no known certificate. Each ask is counted (polls).
     */
    private Object vrcResult(Call c) {
        JsonObject query = b.section("vrcQueries").getAsJsonObject(String.valueOf(c.param("no")));
        if (!tokenValid(c) || query == null) {
            return obj("res", null, "code", query == null ? "3" : "1001", "msg", query == null ? "查询编号不存在" : "无效的token");
        }
        query.addProperty("polls", ShopBackend.number(query, "polls") + 1);
        if (ShopBackend.number(query, "polls") <= ShopBackend.number(section(), "vrcPending")) {
            return obj("res", null, "code", "1", "msg", "识别中");
        }
        return query.get("vehicle").isJsonNull() ? obj("res", null, "code", "2", "msg", "未识别到行驶证,请重新拍摄")
                : obj("res", papers(query.get("vehicle")), "code", "0", "msg", "识别成功");
    }

    /** An 18-digit ID number whose last character is its check digit (GB 11643). */
    private static boolean idNoValid(String no) {
        if (no == null || !no.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    /**
     * The URL of the H5 identity page for name and idCard (JSON body), with backUrl, global and action passed
     * on; refused for a sign other than md5(name + idCard + time + h5Key) or an ID number that is not one.
     */
    private Object paramUrl(Call c) {
        String name = String.valueOf(c.param("name")), idCard = String.valueOf(c.param("idCard"));
        if (!ShopBackend.md5(name + idCard + c.param("time") + text(section(), "h5Key")).equalsIgnoreCase(String.valueOf(c.param("sign")))) {
            return obj("data", null, "success", false, "msg", "签名错误", "code", 1007);
        }
        if (!idNoValid(idCard)) {
            return obj("data", null, "success", false, "msg", "身份证号错误", "code", 1008);
        }
        StringBuilder url = new StringBuilder(b.url(ROOT + "h5/idverify.html"));
        for (String key : new String[]{"name", "idCard", "backUrl", "global", "action"}) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=')
                    .append(URLEncoder.encode(c.param(key) == null ? "" : c.param(key), StandardCharsets.UTF_8));
        }
        return obj("data", url.toString(), "success", true, "msg", "成功", "code", 0);
    }

    /** The H5 identity page (its check in the browser is not rebuilt): who is to be checked, and the way back. */
    private Object h5Page(Call c) {
        String html = "<html><head><meta charset=\"utf-8\"><title>实名认证</title></head><body><p>姓名: " + escape(c.param("name"))
                + "</p><p>身份证号: " + escape(c.param("idCard")) + "</p><a href=\"" + escape(c.param("backUrl")) + "\">返回</a></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
