// Stands in for the payment company behind the com.talvatia.pay SDK: its order server (orderAction.pay),
// checkout page (checkout.html) with its submit, and server-to-server card charging (charge).
// It always answers unpaid; only test code makes it pay, by overriding paid().
package standin.pay;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs a localhost HTTP server on a cached thread pool, where each route hands the request body to
 * a handler as UTF-8 text and turns any RuntimeException into a JSON reply with code 1000, still
 * sent with status 200. Order requests are form-encoded and are checked in this order: merchant
 * code, MD5 signature over fixed fields plus the merchant key, amount, card number and ID number.
 * A passing order is stored under a counter seeded from the clock and answered with signed XML.
 * Checkout submits are Base64 data made of DES-encrypted JSON followed by an RSA-encrypted DES key
 * as long as the modulus in bytes, and their orderNo must match a stored order. Both submit and
 * charge go through pay, which answers 5185 while paid() is false; otherwise it drops the stored
 * order and posts a signed JSON notice to BACKURL on the pool, only logging any failure. Call
 * start before port or stop.
 */
public class PayServer {
    public static final String MCHNTCD = "0002900F0345178";
    private static final String MCHNT_KEY = "8rj2ywq5m0xkz3ha7tdl1cn6pv4sbe9g";
    // Private half of the RSA key whose public half is in com.talvatia.pay.util.EncryptUtils (PKCS#8, Base64).
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgMWElQTESFTEsQyarYyfBllRVPHJErCPUYIuYl98wgX7vj4UOKs/9YM2uSub8UHZFNV08kiIE+W2yJQ33BKu4hZU7yVGXBanpChsI0nMfNAPPDponGuBrO6DHoV1XKhWlGJ830S+NEZKIs0FyUclotQlcSq8qPLN+RTyLEqTpUOPTZtZHtVXxRJHMMEvBCpVzJlY+m0qEeJA1vOjtWOHh9XAH3N5s/GMgyG9CJeFzlgn5Xdey74dTCkf7Hd1oiMZRmERqCKeDHBBIViNqMFDY2TDBWcXByNRSzlOyuSyIJUoyyO/HDrQhLqL5jTKZV9Xx+siVgFMrK4QhxhlfQYucNfucvCN6bSxNVQVuyznGJIRBMkUarG1i/ml2zjsstj8W6l/JeWKhwhktT+qecQdFv3+srmuBMZ5BgkMlcxN4XQXJs0KhoZ2hIdXtCmi1aMP+YTHAERcAuCjBh5RlnKRrDEjyTgEplHry57azykWO3V5C2uNgMAAZpcVfpa0BjNYZypq6190gkMxH0d0iilMyhCpBkNLpLxkrMkz0/pBIvxK1UdkdocHHlQ/BNmO+8gIPV6RmQp2jHdu5vx1bolfEH5cErEJGKlK0b0eYvu8RyyJL3P5ErNHeVTfzg5PCFpn0Ks7JTAWT5zqn0OzzyukWEHiTkMLJc5tRH6/H9VmGx5Ug1MHTKlpUAKR21hB514j0JEPc/YWs+1dXMYGQlPFwdKfi+9mdRnaEFf8vjoLG/7Mqn8iCwTG0v7HnHsl0L/y8oxyRwqBR5H7aoBx6b8OjUdBYmUdF6QniMeoG==";
    private static final String[] SIGN_FIELDS = {"VERSION", "MCHNTCD", "MCHNTORDERID", "USERID", "AMT", "TYPE",
            "BANKCARD", "BACKURL", "NAME", "IDNO", "IDTYPE", "SIGNTP"};
    private static final String[] BINS = {"622202中国工商银行", "622848中国农业银行", "621700中国建设银行",
            "621661中国银行", "622588招商银行", "622262交通银行"};
    private static final Gson gson = new Gson();

    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());
    private HttpServer server;
    private ExecutorService pool;

    public PayServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        route("/orderAction.pay", "text/xml", this::order);
        route("/checkout.html", "text/html", b -> new String(read(PayServer.class.getResourceAsStream("/standin/pay/checkout.html")), StandardCharsets.UTF_8));
        route("/submit", "application/json", this::submit);
        route("/charge", "application/json", this::charge);
        server.setExecutor(pool = Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    protected boolean paid() {
        return false;
    }

    public static String sign(Map<String, String> f) {
        StringBuilder sb = new StringBuilder();
        for (String k : SIGN_FIELDS) sb.append(f.get(k) == null ? "" : f.get(k)).append('|');
        return md5(sb + MCHNT_KEY);
    }

    /** The merchant-key signature of a payment notice, which the merchant checks at its BACKURL. */
    public static String sign(String orderId, String amt, String code) {
        return md5(orderId + "|" + amt + "|" + code + "|" + MCHNT_KEY);
    }

    private String order(String body) {
        Map<String, String> f = new HashMap<>();
        try {
            for (String p : body.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) f.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String card = f.getOrDefault("BANKCARD", "");
        Map<String, String> r = new LinkedHashMap<>();
        if (!MCHNTCD.equals(f.get("MCHNTCD"))) fail(r, "1001", "商户号不存在");
        else if (!sign(f).equals(f.get("SIGN"))) fail(r, "1002", "签名验证失败");
        else if (!f.getOrDefault("AMT", "").matches("[1-9]\\d{0,9}")) fail(r, "1003", "交易金额有误");
        else if (!card.matches("\\d{12,19}")) fail(r, "1004", "银行卡号有误");
        else if (!idOk(f.getOrDefault("IDNO", ""))) fail(r, "1005", "证件号码有误");
        else {
            String id = String.valueOf(lastId.incrementAndGet());
            orders.put(id, f);
            String cnm = "银联借记卡";
            for (String b : BINS) if (card.startsWith(b.substring(0, 6))) cnm = b.substring(6);
            String[] keys = {"RESPONSECODE", "0000", "RESPONSEMSG", "成功", "VERSION", f.get("VERSION"), "MCHNTCD", MCHNTCD,
                    "MCHNTORDERID", f.get("MCHNTORDERID"), "USERID", f.get("USERID"), "ORDERID", id, "CTP", "01",
                    "TYPE", f.get("TYPE"), "CNM", cnm, "INSCD", "0" + card.substring(0, 6)};
            for (int i = 0; i < keys.length; i += 2) r.put(keys[i], keys[i + 1] == null ? "" : keys[i + 1]);
            r.put("SIGN", md5(r.get("TYPE") + "|" + r.get("VERSION") + "|0000|" + MCHNTCD + "|" + r.get("MCHNTORDERID") + "|"
                    + r.get("USERID") + "|" + id + "|01|" + cnm + "|" + r.get("INSCD") + "|" + md5(md5("02"))));
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE>");
        for (Map.Entry<String, String> e : r.entrySet())
            xml.append('<').append(e.getKey()).append('>').append(e.getValue().replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(e.getKey()).append('>');
        return xml.append("</RESPONSE>").toString();
    }

    private String submit(String body) {
        String data;
        try {
            byte[] all = Base64.getDecoder().decode(body.trim());
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            int n = (key.getModulus().bitLength() + 7) / 8;
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] desKey = rsa.doFinal(all, all.length - n, n);
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, "DES"));
            data = new String(des.doFinal(Arrays.copyOf(all, all.length - n)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return result("1006", "数据解密失败");
        }
        String no = text(gson.fromJson(data, JsonObject.class), "orderNo");
        Map<String, String> o = orders.get(no);
        if (o == null) return result("1007", "订单不存在");
        return pay(o.get("MCHNTORDERID"), o.get("AMT"), o.get("BACKURL"), no);
    }

    private String charge(String body) {
        JsonObject j = gson.fromJson(body, JsonObject.class);
        if (!text(j, "BANKCARD").matches("\\d{12,19}") || !text(j, "AMT").matches("[1-9]\\d{0,9}"))
            return result("1004", "银行卡号或金额有误");
        return pay(text(j, "MCHNTORDERID"), text(j, "AMT"), text(j, "BACKURL"), null);
    }

    private String pay(String orderId, String amt, String backUrl, String orderNo) {
        if (!paid()) return result("5185", "支付未完成，银行未扣款");
        if (orderNo != null) orders.remove(orderNo);
        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("MCHNTORDERID", orderId);
        notice.put("AMT", amt);
        notice.put("RESPONSECODE", "0000");
        notice.put("SIGN", sign(orderId, amt, "0000"));
        pool.execute(() -> notice(backUrl, notice));
        return result("0000", "支付成功");
    }

    private void notice(String backUrl, Map<String, String> notice) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backUrl).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(gson.toJson(notice).getBytes(StandardCharsets.UTF_8));
            }
            read(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream());
        } catch (Exception e) {
            System.err.println("pay notice to " + backUrl + " failed: " + e);
        }
    }

    private void route(String path, String type, Function<String, String> handler) {
        server.createContext(path, ex -> {
            byte[] out;
            try {
                out = handler.apply(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                out = result("1000", "请求有误").getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private static void fail(Map<String, String> r, String code, String msg) {
        r.put("RESPONSECODE", code);
        r.put("RESPONSEMSG", msg);
    }

    private static String result(String code, String msg) {
        Map<String, String> r = new LinkedHashMap<>();
        fail(r, code, msg);
        return gson.toJson(r);
    }

    private static String text(JsonObject j, String key) {
        JsonElement e = j == null ? null : j.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean idOk(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int s = 0;
        for (int i = 0; i < 17; i++) s += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(s % 11) == id.charAt(17);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
