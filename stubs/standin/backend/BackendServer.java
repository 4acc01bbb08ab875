// Stand-in for the app's backend server (the API that com.syroro.hxh.connections.Api posts to):
// accounts, products, purchases, balance, cards, coupons, messages and records, all in memory,
// seeded from seed.json; settle() is the daily settlement. It also serves the placeholder banner pictures
// (upload/) and release file (download/) that lie beside it.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

public class BackendServer {

    static class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object run(Request r); }

    class Request {
        JsonObject b;
        String token, cookie;
        User u() {
            User u = token == null ? null : sessions.get(token);
            if (u == null) {
                throw new Refusal(401, "请先登录");
            }
            return u;
        }
    }

    static class Bid {
        int Id, MinNumber, StepNumber, Days, DaysLimit, BidType, BidMark, TotalNumber, RemainNumber, RaiseDays;
        String Name, BidName, BidNo, BidRate, BidRateShow, BidDesc, BeginTime, EndTime, CreateTime;
    }
    static class Section { String Name; List<Bid> Bids; }
    static class Card { int Id, UserId, State; String BankName, BankCode, Card, Phone, SingleLimit, DayLimit, CreateTime; }
    static class Coupon {
        int Id, CouponId, UserId, State, Minus, CouponType, MoneyMin, Days;
        String CreateTime, CouponName, CouponDesc, BeginTime, EndTime, Logo;
    }
    static class Message { int Id, State; String Msg, CreateTime; }
    static class BalanceRecord { String CreateTime, Number, Msg; }
    static class Withdrawal { int Id, DrawNumber, State, BankcardId; String CreateTime; }
    static class CurrentRecord { String CreateTime; int Status, EarningsNumber, DrawNumber, Number; }
    static class Profit { int Number; String Date; }
    static class DemandHolding {
        int Id, UserId, Number, PayNumber, DrawNumber, EarningsNumber, Rate, YesterEarningsNumber, NextDays, Days, RemainNumber, Status;
        String CreateTime, UpdateTime, RateShow, NextRateShow;
    }
    static class TenderRecord {
        int Id, UserId, BidId, BidMark, BidType, BidRate, Number, PayNumber, DrawNumber, EarningsNumber, YesterEarningsNumber,
                ExpireEarningsNumber, RemainNumber, Days, DaysLimit, IsIncome, PurchaseRecordId, PurchaseRecordPoolId;
        String BidName, BidNo, BidRateShow, CreateTime, UpdateTime, CheckDate;
    }
    static class Release { boolean MustUpdate, Update; String Url; }
    static class Seed {
        int DemandRate, DemandMin, TopBidId;
        List<Section> Sections;
        List<Map<String, String>> Banners;
        List<Card> Banks;
        Release Release;
        List<Coupon> Coupons;
    }
    static class User {
        int id, bal, freeze, yester, dYester, dHistory, fHistory;
        String mobile, pwd, payPwd, name = "", idCard = "", inviter;
        List<Card> cards = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Message> msgs = new ArrayList<>();
        List<BalanceRecord> bals = new ArrayList<>();
        List<Withdrawal> wds = new ArrayList<>();
        List<DemandHolding> dems = new ArrayList<>();
        List<TenderRecord> recs = new ArrayList<>();
        List<CurrentRecord> dIn = new ArrayList<>(), dOut = new ArrayList<>();
        List<Profit> dProfit = new ArrayList<>(), profit = new ArrayList<>();
    }
    static class Order {
        User u; int amt, part; boolean demand, done; DemandHolding dem;
        Supplier<Map<String, Object>> tender; Map<String, Object> bought;
    }

    private static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private final Gson gson = new Gson();
    private final SecureRandom rnd = new SecureRandom();
    private final ReentrantLock lock = new ReentrantLock();
    private final String payUrl;
    private final Seed seed;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(), sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<Integer, Bid> bids = new LinkedHashMap<>();
    private int seq;
    private HttpServer server;
    private ExecutorService pool;
    private ScheduledExecutorService timer;

    public BackendServer(String payUrl) {
        this.payUrl = payUrl;
        InputStream in = BackendServer.class.getResourceAsStream("/standin/backend/seed.json");
        seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (Section s : seed.Sections) {
            for (Bid b : s.Bids) {
                b.DaysLimit = b.Days;
                b.BidRateShow = rate(Integer.parseInt(b.BidRate));
                b.BeginTime = b.CreateTime = now();
                b.EndTime = LocalDateTime.now().plusDays(b.RaiseDays).format(TF);
                bids.put(b.Id, b);
            }
        }
        for (int i = 0; i < seed.Banks.size(); i++) {
            seed.Banks.get(i).Id = i + 1;
        }
        routes();
    }

    public BackendServer start(int port) throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.createContext("/upload/", this::file);
        server.createContext("/download/", this::file);
        server.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "settle");
            t.setDaemon(true);
            return t;
        });
        long first = java.time.Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).toMillis();
        timer.scheduleAtFixedRate(this::settle, first, TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS);
        return this;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        timer.shutdownNow();
    }

    private void serve(HttpExchange ex) throws java.io.IOException {
        Request r = new Request();
        String text = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String ck = ex.getRequestHeaders().getFirst("Cookie");
        if (ck != null) {
            for (String c : ck.split(";")) {
                if (c.trim().startsWith("session=")) {
                    r.token = c.trim().substring(8);
                }
            }
        }
        Map<String, Object> env = new LinkedHashMap<>();
        String out;
        lock.lock();
        try {
            r.b = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
            Handler handler = handlers.get(ex.getRequestURI().getPath().substring(1));
            if (handler == null) {
                throw new Refusal(404, "接口不存在");
            }
            Object data = handler.run(r);
            env.put("Code", 200);
            env.put("Msg", "成功");
            env.put("Data", data);
        } catch (Refusal n) {
            env.put("Code", n.code);
            env.put("Msg", n.getMessage());
        } catch (RuntimeException e) {
            env.put("Code", 400);
            env.put("Msg", "请求参数有误");
        } finally {
            try { out = gson.toJson(env); } finally { lock.unlock(); }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (r.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", r.cookie);
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Serves the files beside this class: the banner pictures (upload/) and the release (download/), placeholders both. */
    private void file(HttpExchange ex) throws java.io.IOException {
        String p = ex.getRequestURI().getPath();
        InputStream in = BackendServer.class.getResourceAsStream("/standin/backend" + p);
        if (in == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = read(in);
        ex.getResponseHeaders().set("Content-Type", p.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static byte[] read(InputStream stream) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        return buf.toByteArray();
    }

    private void routes() {
        handlers.put("users/sendcode", r -> {
            String m = s(r.b, "Mobile");
            if (!m.matches("1\\d{10}")) {
                throw no("请输入正确的手机号");
            }
            String c = String.format("%06d", rnd.nextInt(1000000));
            codes.put(m, c);
            System.out.println("SMS " + m + " " + c);
            return null;
        });
        handlers.put("users/registe", r -> {
            String m = s(r.b, "Mobile");
            if (!s(r.b, "Code").equals(codes.get(m))) {
                throw no("验证码错误");
            }
            if (users.containsKey(m)) {
                throw no("该手机号已注册");
            }
            if (!s(r.b, "Pwd").matches(".{6,18}")) {
                throw no("密码应该在6-18位之间");
            }
            codes.remove(m);
            User u = new User();
            u.id = ++seq;
            u.mobile = m;
            u.pwd = s(r.b, "Pwd");
            u.inviter = s(r.b, "Inviter");
            users.put(m, u);
            for (Coupon t : seed.Coupons) {
                Coupon c = gson.fromJson(gson.toJson(t), Coupon.class);
                c.Id = ++seq;
                c.UserId = u.id;
                c.State = 1301;
                c.CreateTime = c.BeginTime = now();
                c.EndTime = LocalDateTime.now().plusDays(t.Days).format(TF);
                u.coupons.add(c);
            }
            msg(u, "欢迎注册，新手礼包优惠券已发放到您的账户");
            login(r, u);
            return null;
        });
        handlers.put("users/login", r -> {
            User u = users.get(s(r.b, "Account"));
            if (u == null || !u.pwd.equals(s(r.b, "Pwd"))) {
                throw no("账号或密码错误");
            }
            login(r, u);
            return null;
        });
        handlers.put("users/logout", r -> {
            if (r.token != null) {
                sessions.remove(r.token);
            }
            r.cookie = "session=; Path=/; Max-Age=0";
            return null;
        });
        handlers.put("users/getuserinfo", r -> {
            User u = r.u();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UserName", u.name);
            m.put("NickName", u.mobile);
            m.put("IdCard", u.idCard);
            return m;
        });
        handlers.put("users/verify", r -> {
            User u = r.u();
            if (!u.idCard.isEmpty()) {
                throw no("您已完成实名认证");
            }
            String n = s(r.b, "IdHolder").trim(), id = s(r.b, "IdCard").trim().toUpperCase();
            if (!n.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
                throw no("请输入正确的真实姓名");
            }
            if (!idOk(id)) {
                throw no("身份证号码有误");
            }
            u.name = n;
            u.idCard = id;
            return null;
        });
        handlers.put("users/setpaypwd", r -> {
            r.u().payPwd = payPwd(s(r.b, "Pwd"));
            return null;
        });
        handlers.put("users/setpwd", r -> {
            User u = r.token == null ? null : sessions.get(r.token);
            String c = s(r.b, "Code");
            if (u == null) {
                for (Map.Entry<String, String> e : codes.entrySet()) {
                    if (e.getValue().equals(c)) {
                        u = users.get(e.getKey());
                    }
                }
            }
            if (u == null || !c.equals(codes.get(u.mobile))) {
                throw no("验证码错误");
            }
            if (!s(r.b, "Pwd").matches(".{6,18}")) {
                throw no("密码应该在6-18位之间");
            }
            codes.remove(u.mobile);
            u.pwd = s(r.b, "Pwd");
            return null;
        });
        handlers.put("users/resetpaypwd", r -> {
            User u = r.u();
            if (!s(r.b, "Code").equals(codes.get(u.mobile))) {
                throw no("验证码错误");
            }
            u.payPwd = payPwd(s(r.b, "Pwd"));
            codes.remove(u.mobile);
            return null;
        });
        handlers.put("users/bindbankcard", r -> {
            User u = r.u();
            if (u.idCard.isEmpty()) {
                throw no("请先进行实名认证");
            }
            Card bank = null;
            for (Card b : seed.Banks) {
                if (b.BankCode.equals(s(r.b, "BankCode"))) {
                    bank = b;
                }
            }
            if (bank == null) {
                throw no("暂不支持该银行");
            }
            String num = s(r.b, "Card").replace(" ", "");
            if (!num.matches("\\d{12,19}")) {
                throw no("请输入正确的银行卡号");
            }
            for (Card c : u.cards) {
                if (c.Card.equals(num)) {
                    throw no("该银行卡已绑定");
                }
            }
            Card c = gson.fromJson(gson.toJson(bank), Card.class);
            c.Id = ++seq;
            c.UserId = u.id;
            c.State = 1;
            c.Card = num;
            c.Phone = s(r.b, "Phone");
            c.CreateTime = now();
            u.cards.add(c);
            return c;
        });
        handlers.put("users/getbankcard", r -> r.u().cards);
        handlers.put("users/getwithdrawbankcard", r -> r.u().cards);
        handlers.put("bankcard/getcardsupport", r -> seed.Banks);
        handlers.put("banner/list", r -> {
            List<Map<String, String>> l = new ArrayList<>();
            for (Map<String, String> b : seed.Banners) {
                Map<String, String> m = new LinkedHashMap<>(b);
                m.put("Pic", host() + b.get("Pic"));
                l.add(m);
            }
            return l;
        });
        handlers.put("feedback/version", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("MustUpdate", String.valueOf(seed.Release.MustUpdate));
            m.put("Update", String.valueOf(seed.Release.Update));
            m.put("Url", host() + seed.Release.Url);
            return m;
        });
        handlers.put("transaction/getbidssatisfytop", r -> bids.get(seed.TopBidId));
        handlers.put("transaction/getbidssatisfy", r -> {
            List<Object> l = new ArrayList<>();
            for (Section s : seed.Sections) {
                Map<String, Object> head = new LinkedHashMap<>();
                head.put("Id", 0);
                head.put("Name", s.Name);
                l.add(head);
                l.addAll(s.Bids);
            }
            return l;
        });
        handlers.put("transaction/getbid", r -> bid(r.b));
        handlers.put("transaction/estbuybidnormal", r -> {
            int n = i(r.b, "Number");
            checkBid(r.u(), bid(r.b), n, 0);
            return null;
        });
        handlers.put("transaction/buybidnormal2", r -> {
            User u = r.u();
            checkPay(u, r.b);
            Bid b = bid(r.b);
            int n = i(r.b, "Number"), pay = n, rate = Integer.parseInt(b.BidRate);
            Coupon c = null;
            if (i(r.b, "UserCouponId") != 0) {
                expire(u);
                for (Coupon x : u.coupons) {
                    if (x.Id == i(r.b, "UserCouponId") && x.State == 1301 && x.MoneyMin <= n) {
                        c = x;
                    }
                }
                if (c == null) {
                    throw no("该优惠券不可用");
                }
                if (c.CouponType == 501) {
                    pay = Math.max(0, n - c.Minus);
                } else {
                    rate += c.Minus;
                }
            }
            Coupon used = c;
            int paid = pay, got = rate;
            Supplier<Map<String, Object>> tender = () -> {
                if (used != null) {
                    used.State = 1302;
                }
                b.RemainNumber -= n;
                move(u, -paid, "投资" + b.BidName);
                TenderRecord t = new TenderRecord();
                t.Id = t.PurchaseRecordId = t.PurchaseRecordPoolId = ++seq;
                t.UserId = u.id;
                t.BidId = b.Id;
                t.BidName = b.BidName;
                t.BidNo = b.BidNo;
                t.BidMark = b.BidMark;
                t.BidType = b.BidType;
                t.BidRate = got;
                t.BidRateShow = rate(got);
                t.Number = t.DrawNumber = t.RemainNumber = n;
                t.PayNumber = paid;
                t.DaysLimit = b.Days;
                t.ExpireEarningsNumber = daily(n, got) * b.Days;
                t.CreateTime = t.UpdateTime = now();
                t.CheckDate = LocalDateTime.now().plusDays(b.Days).format(TF);
                u.recs.add(0, t);
                msg(u, "您已成功投资" + b.BidName + yuan(n) + "元");
                return buy(t.Id, n, t.CheckDate);
            };
            boolean fromBalance = byBalance(u, r.b, pay);
            checkBid(u, b, n, fromBalance ? pay : 0);
            if (fromBalance) {
                return tender.get();
            }
            Order o = new Order();
            o.tender = tender;
            charge(u, r.b, pay, o);
            return o.bought;
        });
        handlers.put("transaction/estbuybiddemand", r -> {
            r.u();
            checkDemand(i(r.b, "Number"));
            return null;
        });
        handlers.put("transaction/buybiddemand", r -> {
            User u = r.u();
            checkPay(u, r.b);
            int n = i(r.b, "Number");
            checkDemand(n);
            if (byBalance(u, r.b, n)) {
                if (n > u.bal) {
                    throw no("可用余额不足");
                }
                move(u, -n, "活期转入");
                DemandHolding d = demand(u, n);
                return buy(d.Id, n, LocalDate.now().plusDays(2).atStartOfDay().format(TF));
            }
            Order o = new Order();
            o.demand = true;
            charge(u, r.b, n, o);
            return buy(o.dem.Id, n, LocalDate.now().plusDays(2).atStartOfDay().format(TF));
        });
        handlers.put("transaction/redeembiddemand", r -> {
            User u = r.u();
            checkPay(u, r.b);
            DemandHolding d = null;
            for (DemandHolding x : u.dems) {
                if (x.Id == i(r.b, "PurchaseRecordPoolId")) {
                    d = x;
                }
            }
            if (d == null) {
                throw no("该笔资产不存在");
            }
            u.dems.remove(d);
            int all = d.DrawNumber + d.EarningsNumber;
            u.dHistory += d.EarningsNumber;
            move(u, all, "活期转出");
            CurrentRecord c = new CurrentRecord();
            c.CreateTime = now();
            c.EarningsNumber = d.EarningsNumber;
            c.DrawNumber = d.DrawNumber;
            c.Number = d.Number;
            u.dOut.add(0, c);
            msg(u, "活期转出" + yuan(all) + "元已到账户余额");
            return c;
        });
        handlers.put("assets/getdemand", r -> r.u().dems);
        handlers.put("assets/getdemandsum", r -> {
            User u = r.u();
            int[] dem = demandSums(u);
            return sums("EarningsNumber", dem[0], "HistoryNumber", u.dHistory, "DrawNumber", dem[1], "YesterEarningsNumber", u.dYester);
        });
        handlers.put("record/getdemandpurchase", r -> page(r.u().dIn, r.b));
        handlers.put("record/getdemandreturned", r -> page(r.u().dOut, r.b));
        handlers.put("record/getdemandhistory", r -> page(r.u().dProfit, r.b));
        handlers.put("assets/getsum", r -> {
            User u = r.u();
            int[] dem = demandSums(u);
            int e = dem[0], d = dem[1];
            for (TenderRecord x : u.recs) {
                if (x.RemainNumber > 0) {
                    e += x.EarningsNumber;
                    d += x.DrawNumber;
                }
            }
            return sums("Number", u.bal, "FreezeNumber", u.freeze, "EarningsNumber", e, "YesterEarningsNumber", u.yester,
                    "HistoryNumber", u.dHistory + u.fHistory, "DrawNumber", d, "ExperienceNumber", 0);
        });
        handlers.put("assets/getnormalsum", r -> {
            int e = 0, d = 0;
            for (TenderRecord x : r.u().recs) {
                e += x.EarningsNumber;
                if (x.RemainNumber > 0) {
                    d += x.DrawNumber;
                }
            }
            return sums("DrawNumber", d, "EarningsNumber", e);
        });
        handlers.put("assets/getnormal", r -> recs(r.u(), true, r.b));
        handlers.put("assets/getnormalrecord", r -> recs(r.u(), false, r.b));
        handlers.put("record/balance", r -> page(r.u().bals, r.b));
        handlers.put("record/withdraw", r -> page(r.u().wds, r.b));
        handlers.put("record/gethistory", r -> page(r.u().profit, r.b));
        handlers.put("withdraw/submit", r -> {
            User u = r.u();
            Card c = card(u, i(r.b, "BankcardId"));
            int n = i(r.b, "Number");
            if (n <= 0) {
                throw no("请输入提现金额");
            }
            if (n > u.bal) {
                throw no("您的余额不足");
            }
            move(u, -n, "提现");
            u.freeze += n;
            Withdrawal w = new Withdrawal();
            w.Id = ++seq;
            w.DrawNumber = n;
            w.State = 220;
            w.BankcardId = c.Id;
            w.CreateTime = now();
            u.wds.add(0, w);
            msg(u, "您的提现申请" + yuan(n) + "元已提交，处理中");
            return null;
        });
        handlers.put("coupon/getusercouponcanuse", r -> coupons(r.u(), 1301, 1301, i(r.b, "Number")));
        handlers.put("coupon/getusercouponunused", r -> coupons(r.u(), 1301, 1301, Integer.MAX_VALUE));
        handlers.put("coupon/getusercouponnotuse", r -> coupons(r.u(), 1302, 1303, Integer.MAX_VALUE));
        handlers.put("message/list", r -> page(r.u().msgs, r.b));
        handlers.put("message/read", r -> {
            for (Message m : r.u().msgs) {
                if (m.Id == i(r.b, "Id")) {
                    m.State = 1202;
                    return null;
                }
            }
            throw no("消息不存在");
        });
        handlers.put("transaction/getsdkpaydata", r -> {
            User u = r.u();
            if (u.idCard.isEmpty()) {
                throw no("请先进行实名认证");
            }
            Card c = card(u, i(r.b, "BankcardId"));
            int n = i(r.b, "Number");
            if (n <= 0) {
                throw no("请输入充值金额");
            }
            Order o = new Order();
            o.u = u;
            o.amt = n;
            String id = orderId();
            orders.put(id, o);
            Map<String, String> f = new LinkedHashMap<>();
            f.put("MCHNTCD", standin.pay.PayServer.MCHNTCD);
            f.put("AMT", String.valueOf(n));
            f.put("BACKURL", backUrl());
            f.put("BANKCARD", c.Card);
            f.put("MCHNTORDERID", id);
            f.put("IDTYPE", "0");
            f.put("USERID", "U" + u.id);
            f.put("IDNO", u.idCard);
            f.put("NAME", u.name);
            f.put("SIGNTP", "md5");
            f.put("TYPE", "02");
            f.put("VERSION", "2.0");
            f.put("SIGN", standin.pay.PayServer.sign(f));
            return f;
        });
        handlers.put("pay/notify", r -> {
            String id = s(r.b, "MCHNTORDERID"), amt = s(r.b, "AMT"), code = s(r.b, "RESPONSECODE");
            Order o = orders.get(id);
            if (o != null && "0000".equals(code) && String.valueOf(o.amt).equals(amt)
                    && standin.pay.PayServer.sign(id, amt, code).equals(s(r.b, "SIGN"))) {
                complete(o);
            }
            return null;
        });
    }

    /** Earnings and principal of the user's current-deposit holdings. */
    private static int[] demandSums(User u) {
        int[] s = new int[2];
        for (DemandHolding x : u.dems) {
            s[0] += x.EarningsNumber;
            s[1] += x.DrawNumber;
        }
        return s;
    }

    public void settle() {
        lock.lock();
        try {
            for (User u : users.values()) {
                int dy = 0, fy = 0;
                for (DemandHolding d : u.dems) {
                    int e = (int) ((d.DrawNumber + d.EarningsNumber) * (double) d.Rate / 100000 / 365);
                    d.EarningsNumber += e;
                    d.YesterEarningsNumber = e;
                    d.Days++;
                    d.NextDays = 30 - d.Days % 30;
                    d.UpdateTime = now();
                    dy += e;
                }
                for (TenderRecord t : u.recs) {
                    if (t.RemainNumber == 0) {
                        continue;
                    }
                    int e = daily(t.Number, t.BidRate);
                    t.IsIncome = 1;
                    t.EarningsNumber += e;
                    t.YesterEarningsNumber = e;
                    t.Days++;
                    t.UpdateTime = now();
                    fy += e;
                    if (t.Days >= t.DaysLimit) {
                        t.RemainNumber = 0;
                        t.ExpireEarningsNumber = t.EarningsNumber;
                        u.fHistory += t.EarningsNumber;
                        move(u, t.Number + t.EarningsNumber, t.BidName + "到期回款");
                        msg(u, "您投资的" + t.BidName + "已到期，本息" + yuan(t.Number + t.EarningsNumber) + "元已到账户余额");
                    }
                }
                u.dYester = dy;
                u.yester = dy + fy;
                if (dy > 0) {
                    u.dProfit.add(0, profit(dy));
                }
                if (dy + fy > 0) {
                    u.profit.add(0, profit(dy + fy));
                }
                for (Withdrawal w : u.wds) {
                    if (w.State == 230) {
                        continue;
                    }
                    w.State = 230;
                    u.freeze -= w.DrawNumber;
                    msg(u, "您提现的" + yuan(w.DrawNumber) + "元已到账");
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private void login(Request r, User u) {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            t.append(String.format("%02x", x));
        }
        sessions.put(t.toString(), u);
        r.cookie = "session=" + t + "; Path=/";
    }

    private void complete(Order o) {
        if (o.done) {
            return;
        }
        o.done = true;
        if (o.demand) {
            if (o.part > 0) {
                move(o.u, -o.part, "活期转入");
            }
            o.dem = demand(o.u, o.amt + o.part);
        } else if (o.tender != null) {
            move(o.u, o.amt, "银行卡支付");
            o.bought = o.tender.get();
        } else {
            move(o.u, o.amt, "充值");
            msg(o.u, "充值" + yuan(o.amt) + "元成功");
        }
    }

    /** Whether a buy of the total is paid from the balance alone: the balance is chosen and covers it, or no card is given. */
    private static boolean byBalance(User u, JsonObject b, int total) {
        return i(b, "IsBalance") == 1 && (total <= u.bal || i(b, "BankcardId") == 0);
    }

    /**
     * Charges the request's card for the total less the balance, when the balance is chosen, through the payment side;
     * refused unless the payment completes the order.
     */
    private void charge(User u, JsonObject b, int total, Order o) {
        Card c = card(u, i(b, "BankcardId"));
        o.u = u;
        o.part = i(b, "IsBalance") == 1 ? u.bal : 0;
        o.amt = total - o.part;
        String id = orderId();
        orders.put(id, o);
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("BANKCARD", c.Card);
        q.put("AMT", String.valueOf(o.amt));
        q.put("MCHNTORDERID", id);
        q.put("BACKURL", backUrl());
        JsonObject a;
        lock.unlock();
        try {
            a = post(payUrl + "charge", gson.toJson(q));
        } finally {
            lock.lock();
        }
        if (a == null) {
            throw no("支付服务连接失败");
        }
        if ("0000".equals(s(a, "RESPONSECODE"))) {
            complete(o);
        }
        if (!o.done) {
            throw no(s(a, "RESPONSEMSG").isEmpty() ? "支付失败" : s(a, "RESPONSEMSG"));
        }
    }

    private DemandHolding demand(User u, int n) {
        DemandHolding d = new DemandHolding();
        d.Id = ++seq;
        d.UserId = u.id;
        d.Number = d.PayNumber = d.DrawNumber = d.RemainNumber = n;
        d.Rate = seed.DemandRate;
        d.RateShow = d.NextRateShow = rate(d.Rate);
        d.NextDays = 30;
        d.Status = 1;
        d.CreateTime = d.UpdateTime = now();
        u.dems.add(0, d);
        CurrentRecord c = new CurrentRecord();
        c.CreateTime = now();
        c.Status = 1;
        c.Number = n;
        u.dIn.add(0, c);
        msg(u, "活期转入" + yuan(n) + "元成功");
        return d;
    }

    private void checkPay(User u, JsonObject b) {
        if (u.payPwd == null) {
            throw no("请先设置交易密码");
        }
        if (!u.payPwd.equals(s(b, "PayPwd"))) {
            throw no("交易密码错误");
        }
    }

    private void checkBid(User u, Bid b, int n, int pay) {
        if (n <= 0) {
            throw no("请输入投资金额");
        }
        if (b.RemainNumber <= 0) {
            throw no("该产品已售罄");
        }
        if (n < b.MinNumber) {
            throw no("投资金额不得低于起投金额" + yuan(b.MinNumber) + "元");
        }
        if (b.StepNumber > 0 && n % b.StepNumber != 0) {
            throw no("投资金额须为" + yuan(b.StepNumber) + "元的整数倍");
        }
        if (n > b.RemainNumber) {
            throw no("投资金额不得大于可投金额");
        }
        if (pay > u.bal) {
            throw no("可用余额不足");
        }
    }

    private void checkDemand(int n) {
        if (n <= 0) {
            throw no("请输入投资金额");
        }
        if (n < seed.DemandMin) {
            throw no("起投金额不得低于" + yuan(seed.DemandMin) + "元");
        }
    }

    private Bid bid(JsonObject b) {
        Bid x = bids.get(i(b, "BidId"));
        if (x == null) {
            throw no("产品不存在");
        }
        return x;
    }

    private Card card(User u, int id) {
        for (Card c : u.cards) {
            if (c.Id == id) {
                return c;
            }
        }
        throw no(u.cards.isEmpty() ? "请先绑定银行卡" : "请选择银行卡");
    }

    private List<TenderRecord> recs(User u, boolean holding, JsonObject b) {
        List<TenderRecord> l = new ArrayList<>();
        for (TenderRecord t : u.recs) {
            if ((t.RemainNumber > 0) == holding) {
                l.add(t);
            }
        }
        return page(l, b);
    }

    private List<Coupon> coupons(User u, int s1, int s2, int number) {
        expire(u);
        List<Coupon> l = new ArrayList<>();
        for (Coupon c : u.coupons) {
            if ((c.State == s1 || c.State == s2) && c.MoneyMin <= number) {
                l.add(c);
            }
        }
        return l;
    }

    private void expire(User u) {
        for (Coupon c : u.coupons) {
            if (c.State == 1301 && c.EndTime.compareTo(now()) < 0) {
                c.State = 1303;
            }
        }
    }

    private void move(User u, int n, String why) {
        u.bal += n;
        BalanceRecord b = new BalanceRecord();
        b.CreateTime = now();
        b.Number = (n < 0 ? "-" : "+") + yuan(Math.abs(n));
        b.Msg = why;
        u.bals.add(0, b);
    }

    private void msg(User u, String text) {
        Message m = new Message();
        m.Id = ++seq;
        m.State = 1201;
        m.Msg = text;
        m.CreateTime = now();
        u.msgs.add(0, m);
    }

    private Profit profit(int n) {
        Profit p = new Profit();
        p.Number = n;
        p.Date = now();
        return p;
    }

    private Map<String, Object> buy(int id, int n, String refresh) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("PurchasePoolId", id);
        m.put("Number", n);
        m.put("IncomeDate", LocalDate.now().plusDays(1).atStartOfDay().format(TF));
        m.put("RefreshDate", refresh);
        return m;
    }

    private static Map<String, Object> sums(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    private String orderId() {
        return String.format("R%d%03d", System.currentTimeMillis(), ++seq % 1000);
    }

    private String backUrl() {
        return host() + "/pay/notify";
    }

    private String host() {
        return "http://localhost:" + port();
    }

    private JsonObject post(String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) { os.write(body.getBytes(StandardCharsets.UTF_8)); }
            try (InputStream in = c.getInputStream()) {
                return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String payPwd(String p) {
        if (!p.matches("\\d{6}")) {
            throw no("交易密码应为6位数字");
        }
        return p;
    }

    static boolean idOk(String s) {
        if (!s.matches("[1-8]\\d{16}[\\dX]")) {
            return false;
        }
        try {
            if (LocalDate.parse(s.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE).isAfter(LocalDate.now())) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) {
            sum += (s.charAt(k) - '0') * w[k];
        }
        return "10X98765432".charAt(sum % 11) == s.charAt(17);
    }

    private static int daily(int n, int rate) {
        return (int) (n * (double) rate / 100000 / 365);
    }

    private static <T> List<T> page(List<T> l, JsonObject b) {
        int o = Math.min(Math.max(0, i(b, "Offset")), l.size());
        int lim = b.has("Limit") ? Math.max(0, i(b, "Limit")) : l.size();
        return l.subList(o, Math.min(l.size(), o + lim));
    }

    private static Refusal no(String msg) { return new Refusal(400, msg); }

    private static int i(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsInt() : 0;
    }

    private static String s(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : "";
    }

    private static String now() { return LocalDateTime.now().format(TF); }

    private static String yuan(int fen) { return String.format(Locale.ROOT, "%.2f", fen / 100.0); }

    private static String rate(int r) {
        return new DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(r / 1000.0);
    }
}
