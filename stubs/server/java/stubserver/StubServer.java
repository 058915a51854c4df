/*
 * Stand-in for the app's backend server, which is not part of the project: a small replacement
 * written from the app's own calls (the spec is SERVER.md). Its state lives in memory, seeded at
 * start from stubs/server/seed.json (read relative to the working directory, the project root);
 * every answer is computed from that state and from earlier requests. Park images, the .xls and
 * the APK are served from stubs/server/files/; uploaded images are kept in memory.
 * Beyond the app's endpoints: POST /admin/approve/{parkNumber} approves the park's pending review
 * records (and pays its pending withdrawals), POST /admin/parameter {key, value} sets a parameter,
 * POST /admin/cancel/{orderid} cancels an order in any state, POST /admin/reset gives back the seed state.
 * Run: java -cp <fastjson-1.2.83.jar> stubs/server/java/stubserver/StubServer.java [port]
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {
    static final String DIR = "stubs/server";
    // OrderListActivity asks for page after page until one comes back empty.
    static final int PAGE_SIZE = 10;
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    static final String SECONDS = "yyyy-MM-dd HH:mm:ss", MINUTES = "yyyy-MM-dd HH:mm", DATE = "yyyy-MM-dd";
    static final String[] CAR_MESSAGES = {"未进场", "已进场", "待付尾款", "已完成", "已取消"};
    static final String[] PRICE_STATE_MESSAGES = {"", "待结算", "可提现", "已提现"};
    static final Map<String, String> PAGED = Map.of(
            "getNotEnteredOrderByParkNumberAndPage", "0", "getEnteredOrderByParkNumberAndPage", "1",
            "getWaitPayedOrderByParkNumberAndPage", "2", "getFinishedOrderByParkNumberAndPage", "3",
            "getWeiYueCancelledOrderByParkNumberAndPage", "4");
    static final Map<String, String> TODAY = Map.of(
            "getPreInCarOrderByToday", "preIn", "getPreOutCarOrderByToday", "preOut",
            "getNewPayedOrderByToday", "newPayed", "getCancelledOrderByToday", "cancelled");
    // Settings under review: write path, read path, kind, "formKey:recordKey:parkKey ...".
    static final String[][] SETTINGS = {
            {"addHolidayDate", "getSJDSHHolidayDateRecord", "holiday",
                    "dshStartDate:startDate:startDate dshEndDate:endDate:endDate dshIncreasePrice:increase_price:increase_price"},
            {"addParkTel", "getSJDSHParkTelRecord", "tel", "parktel:parkTel:parkTel parktel2:parkTel2:parkTel2"},
            {"addFreeTime", "getSJDSHFreetimeRecord", "freeTime", "freeTime:dshFreeChaoshiTime:freeTime"},
            {"addStopAccept", "getSJDSHStopAcceptRecord", "stopAccept",
                    "dshStartDate:stopAcceptStartDate:stopAcceptStartDate dshEndDate:acceptStartDate:acceptStartDate"},
            {"addParkSpaceCount", "getSJDSHParkSpaceSettingRecord", "spaceCount", "parkSpaceCount:parkSpaceCount:parkSpaceCount"},
            {"addDSHParkWenxinHint", "getSJDSHWenxinHintRecord", "wenxinHint", "wenxinHint:parkWenxinHint:notice"},
            {"addParkSpace", "getSJDSHParkSpaceRecord", "space", "insideSwitch:insideSwitch:insideSwitch outsideSwitch:outsideSwitch:outsideSwitch"},
    };
    static final String[] DISCOUNTS = {"overPrice1", "overPrice2", "overPrice3", "discountPrice1", "discountPrice2",
            "discountPrice3", "outsideOverPrice1", "outsideOverPrice2", "outsideOverPrice3",
            "outsideDiscountPrice1", "outsideDiscountPrice2", "outsideDiscountPrice3"};
    static final String[] ORDER_DEFAULTS = {"payMode", "0", "isChargedFull", "0", "couponUniqueid", "0",
            "couponPrice", "0", "isDaibo", "0", "peopleNum", "1", "isBottom", "0", "remark", "", "merchant_remark", "",
            "increasePrice", "0", "orderState", "1", "orderMessage", "已支付", "paytype", "微信支付", "source", "小程序",
            "isCommented", "0", "price_state", "", "TX_time", "", "tail_wx_price", "0",
            "carImage", "", "carImageTime", "", "chaoting_shichang", "", "offline_chaoting_shichang", "",
            "realParkTime", "", "realParkTimeStamp", "", "realTakeTime", "", "weiyueCancelledTime", "",
            "tail_price_payedTime", "0"};  // "0": the tail (overstay) payment not received yet

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer http;
    private JSONObject parameter;
    private List<JSONObject> users, parks, orders, comments, withdrawals;
    private final List<JSONObject> applications = new ArrayList<>();
    private final Map<String, JSONObject> records = new LinkedHashMap<>();       // "parkNumber|kind" -> latest record
    private final Map<String, JSONObject> orderPrices = new HashMap<>();         // orderid -> park prices when booked
    private final Map<String, byte[]> uploads = new HashMap<>();                 // served path -> uploaded bytes
    private final Map<String, String> registrationIds = new HashMap<>();         // useruniqueid -> push id
    private final Map<String, List<String[]>> imageSubmissions = new HashMap<>(); // "parkNumber|createTime" -> {name, path}
    private int nextId = 1000;

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] a) {
        StubServer server = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Stub server running on http://localhost:" + server.port());
    }

    private StubServer(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** (Re)reads the seed: the state at start, and again on POST /admin/reset. */
    private void load() throws IOException {
        applications.clear();
        records.clear();
        orderPrices.clear();
        uploads.clear();
        registrationIds.clear();
        imageSubmissions.clear();
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DIR, "seed.json")),
                StandardCharsets.UTF_8), Feature.OrderedField);
        parameter = seed.getJSONObject("parameter");
        users = list(seed, "users");
        for (JSONObject u : users) {
            for (int i = 1; i <= 6; i++) u.putIfAbsent(slot(i), "0");
        }
        parks = list(seed, "parks");
        for (JSONObject p : parks) {
            // "@+20" stands for the date 20 days from today.
            for (Map.Entry<String, Object> e : p.entrySet()) {
                if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("@")) {
                    e.setValue(fmt(DATE, now() + Integer.parseInt(((String) e.getValue()).substring(1).replace("+", "")) * DAY));
                }
            }
        }
        orders = list(seed, "orders");
        orders.forEach(this::loadOrder);
        comments = list(seed, "comments");
        for (JSONObject c : comments) {
            c.put("date", fmt(SECONDS, Math.min(now(), at(now() + pop(c, "dateDay", 0) * DAY, 14, 20))));
            c.putIfAbsent("answer", "");
            c.putIfAbsent("answerState", c.getString("answer").isEmpty() ? "" : "1");
        }
        withdrawals = list(seed, "withdrawals");
        withdrawals.forEach(this::loadWithdrawal);
        for (JSONObject r : list(seed, "records")) loadRecord(r);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "text/plain;charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                Object o = route(r);
                if (o == null) {
                    code = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                } else if (o instanceof Blob) {
                    type = ((Blob) o).type;
                    out = ((Blob) o).data;
                } else if (o instanceof JSON) {
                    type = "application/json;charset=utf-8";
                    out = JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = o.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** One request: decoded path segments (empty ones, i.e. "//", dropped) and the form fields. */
    static class Req {
        final String[] seg;
        final String host;
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            // The target as sent: URI would read the "images" of "//images/1/a.png" as a host name.
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int q = target.indexOf('?');
            List<String> s = new ArrayList<>();
            for (String part : (q < 0 ? target : target.substring(0, q)).split("/+")) {
                if (!part.isEmpty()) s.add(URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            seg = s.toArray(new String[0]);
            host = ex.getRequestHeaders().getFirst("Host");
            parseUrlEncoded(q < 0 ? null : target.substring(q + 1));
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }

        String seg(int i) {
            return i < seg.length ? seg[i] : "";
        }

        String p(String key) {
            return form.getOrDefault(key, "");
        }

        private void parseUrlEncoded(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2;
                int next = indexOf(body, delimiter, start);
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headerEnd < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = from; i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** A file to send as it is. */
    static class Blob {
        final byte[] data;
        final String type;

        Blob(byte[] data, String path) {
            this.data = data;
            String p = path.toLowerCase();
            this.type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                    : p.endsWith(".xls") ? "application/vnd.ms-excel"
                    : p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        }
    }

    private Object route(Req r) throws IOException {
        String name = r.seg(0);
        JSONObject o;
        switch (name) {
            // A. server choice and parameters
            case "checkSSKState":
                return "success";
            case "getParameter": {
                JSONObject p = new JSONObject(new LinkedHashMap<>(parameter));
                String url = p.getString("updateMerchantApp_high_url");
                if (url != null && url.startsWith("/")) p.put("updateMerchantApp_high_url", "http://" + r.host + url);
                return obj("parameter", p);
            }
            case "excel":
                return file("excel/" + r.seg(1) + ".xls");
            case "admin":
                if ("approve".equals(r.seg(1))) return "approved " + approve(r.seg(2));
                if ("reset".equals(r.seg(1))) {
                    load();
                    return "success";
                }
                if ("parameter".equals(r.seg(1))) {
                    parameter.put(r.p("key"), r.p("value"));
                    return "success";
                }
                if ("cancel".equals(r.seg(1))) {  // the customer cancels, whatever the order's state
                    if ((o = order(r.seg(2))) == null) return "fail";
                    o.put("weiyueCancelledTime", fmt(SECONDS, now()));
                    setCarState(o, "4");
                    return "success";
                }
                return null;
            // B. users
            case "user":
                return user(r);
            case "updateMerchantRid":
                registrationIds.put(r.seg(1), r.seg(2));
                return "success";
            // C. parks and new-park applications
            case "getAllMerchantPark":
                return obj("parks", userParks(userById(r.seg(1))));
            case "getMerchantParkByParkNumber": {
                JSONArray a = new JSONArray();
                if (park(r.seg(1)) != null) a.add(park(r.seg(1)));
                return obj("parks", a);
            }
            case "addDSHParkRecordFirst": {
                JSONObject a = new JSONObject(true);
                a.putAll(r.form);
                a.put("dshuniqueid", String.valueOf(nextId++));
                a.put("useruniqueid", r.p("uniqueid"));
                a.put("createTime", fmt(SECONDS, now()));
                a.put("state", "0");
                applications.add(0, a);
                return a.getString("dshuniqueid");
            }
            case "getDshNewPark": {
                List<JSONObject> mine = select(applications, a -> r.seg(1).equals(a.getString("useruniqueid")));
                return mine.isEmpty() ? new JSONObject() : obj("records", mine);
            }
            // D. settings under review
            case "aduitPriceTableNew":
                return submitPriceTable(r);
            case "checkAuditPriceTable":
                return recordReply(r.p("parkNumber"), "price");
            case "addParkDiscount":
                if ((o = park(r.p("parkNumber"))) == null) return "fail";
                for (int i = 0; i < 6; i++) o.put(DISCOUNTS[i], r.p(DISCOUNTS[i]));
                // the settings screen reads the discounts from the price record whenever there is one
                JSONObject priceRecord = records.get(r.p("parkNumber") + "|price");
                for (int i = 0; priceRecord != null && i < 6; i++) priceRecord.put(DISCOUNTS[i], r.p(DISCOUNTS[i]));
                return "success";
            case "doUploadImage":
                return uploadParkImage(r);
            case "checkAuditParkImage":
                return recordReply(r.p("parkNumber"), "image");
            case "checkAuditParkVideo":
                return recordReply(r.p("parkNumber"), "video");
            // E. orders
            case "searchOrderByStrNew": {
                String text = r.seg(1).toLowerCase();
                List<JSONObject> found = select(parkOrders(r.seg(2)), x -> (x.getString("carNumber") + "|"
                        + x.getString("userTel") + "|" + x.getString("orderid")).toLowerCase().contains(text));
                return orderList(found, found.size());
            }
            case "carInWithRealParkTime": {
                if ((o = order(r.p("orderid"))) == null || !is(o, "0")) return "fail";
                long t = Long.parseLong(r.p("realParkTimeStamp"));
                o.put("realParkTimeStamp", String.valueOf(t));
                o.put("realParkTime", fmt(MINUTES, t));
                setCarState(o, "1");
                return "success";
            }
            case "weiYueDeleteOrderNew":
                if ((o = order(r.p("orderid"))) == null || !is(o, "0")) return "fail";
                o.put("weiyueCancelledTime", fmt(SECONDS, now()));
                setCarState(o, "4");
                return "success";
            case "setOrderBottom":
                if ((o = order(r.p("orderid"))) == null) return "fail";
                o.put("isBottom", "1");
                return "success";
            case "doCarOut":
                if ((o = order(r.seg(2))) == null || !is(o, "1")) return "fail";
                return carOut(o);
            case "doCarOutNew":
                if ((o = order(r.seg(2))) == null || !is(o, "1") || !o.getString("parkNumber").equals(r.seg(3))) return "fail";
                return carOut(o);
            case "updateRealParkTimeReturnOneDay": {
                if ((o = order(r.p("orderid"))) == null) return "fail";
                String in = o.getString("realParkTimeStamp");
                long t = Long.parseLong(in.isEmpty() ? o.getString("ParkTimeStamp") : in) - DAY;
                o.put("realParkTimeStamp", String.valueOf(t));
                o.put("realParkTime", fmt(MINUTES, t));
                return "success";
            }
            case "setOrderCarStateFinished":
                if ((o = order(r.seg(1))) == null || !is(o, "2")) return "fail";
                o.put("realTotalDay", r.seg(2));
                o.put("realTotalPrice", r.seg(3));
                o.put("tail_price_payedTime", fmt(SECONDS, now()));
                if (o.getString("price_state").isEmpty()) setPriceState(o, "1");
                setCarState(o, "3");
                shares(o);
                return "success";
            case "editOrderMerchantRemark":
                if ((o = order(r.p("orderid"))) == null) return "fail";
                o.put("merchant_remark", r.p("remark"));
                return "success";
            case "getParkOrderPrice":
                return obj("parkOrderPrice", orderPrices.get(r.seg(1)));
            case "getParkManageByToday":
                return manageByToday(r.seg(1));
            case "searchParkSpaceCount":
                return stock(r.p("parkNumber"));
            case "uploadCarImage": {
                byte[] image = r.files.get("image");
                if ((o = order(r.p("orderid"))) == null || image == null || image.length == 0) return "fail";
                String path = "carImages/" + o.getString("orderid") + ".jpg";
                uploads.put(path, image);
                o.put("carImage", path);
                o.put("carImageTime", fmt(SECONDS, now()));
                return "success";
            }
            case "getCarImage": {
                o = order(r.seg(1));
                JSONObject j = new JSONObject(true);
                j.put("carImage", o == null ? "" : o.getString("carImage"));
                j.put("carImageTime", o == null ? "" : o.getString("carImageTime"));
                return j;
            }
            // F. comments
            case "getCommentByParkId": {
                List<JSONObject> list = select(comments, c -> r.seg(1).equals(c.getString("parkNumber")));
                list.sort(Comparator.comparing((JSONObject c) -> c.getString("date")).reversed());
                return obj("comments", list);
            }
            case "editCommentMerchantRemark":
                for (JSONObject c : comments) {
                    if (c.getString("commentId").equals(r.p("commentId"))) {
                        c.put("answer", r.p("answer"));
                        c.put("answerState", "0");
                        return "success";
                    }
                }
                return "fail";
            // G. money
            case "getAuditTiXianDetail": {
                List<JSONObject> list = select(withdrawals, w -> r.seg(1).equals(w.getString("useruniqueid")));
                list.sort(Comparator.comparing((JSONObject w) -> w.getString("createTime")).reversed());
                return obj("data", list);
            }
            default:
                for (String[] kind : SETTINGS) {
                    if (name.equals(kind[0])) return submitSetting(r, kind);
                    if (name.equals(kind[1])) return recordReply(r.seg(1), kind[2]);
                }
                if (PAGED.containsKey(name)) return page(r.seg(1), PAGED.get(name), Integer.parseInt(r.seg(2)));
                if (TODAY.containsKey(name)) {
                    List<JSONObject> list = today(r.seg(1), TODAY.get(name));
                    return orderList(list, list.size());
                }
                return file(String.join("/", r.seg));
        }
    }

    private Object file(String path) {
        if (uploads.containsKey(path)) return new Blob(uploads.get(path), path);
        if (path.isEmpty() || Arrays.asList(path.split("/")).contains("..")) return null;
        Path f = Paths.get(DIR, "files", path);
        try {
            return Files.isRegularFile(f) ? new Blob(Files.readAllBytes(f), path) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- B. users and money under /user

    private Object user(Req r) {
        JSONObject u;
        switch (r.seg(1)) {
            case "merchantLogin":
                u = userByName(r.seg(2));
                return login(u != null && u.getString("password").equals(r.seg(3)) ? u : null);
            case "loginByCode":
                return login(userByName(r.seg(2)));
            case "info":
                if ((u = userById(r.p("useruniqueid"))) != null) {
                    u.put("address", r.p("locationStr"));
                    u.put("mobile_imei", r.p("mobile_imei"));
                    u.put("unittype", r.p("unittype"));
                }
                return "success";
            case "checktel":
                if ((u = userByName(r.seg(2))) == null) return "first";
                return "locked".equals(u.getString("state")) ? "lock" : "cancelled".equals(u.getString("state")) ? "logout" : "exist";
            case "update":
                if ((u = userByName(r.seg(3))) == null) return "fail";
                u.put("password", r.seg(4));
                return "success";
            case "wallet":
                return wallet(r);
            case "orderDetail":   // /user/orderDetail/{uid}/{yyyy}/{MM}/{day_first|day_end}/{pn}/{price_state}
                return obj("parkOrders", periodOrders(r.seg(6), r.seg(3), r.seg(4), r.seg(5), r.seg(7)));
            case "one":           // /user/one/orderDetail/{uid}/{yyyy}/{MM}/{dd}/{pn}/{price_state}
                return obj("parkOrders", periodOrders(r.seg(7), r.seg(4), r.seg(5), r.seg(6), r.seg(8)));
            case "ApplyTransfer":
                return applyTransfer(r);
            default:
                return null;
        }
    }

    private JSONObject login(JSONObject u) {
        JSONObject j = new JSONObject(true);
        if (u == null) {
            j.put("state", "fail");
        } else if ("cancelled".equals(u.getString("state"))) {
            j.put("state", "此用户已注销");
        } else if ("locked".equals(u.getString("state"))) {
            j.put("state", "您已被锁定");
        } else {
            u.put("lastLoginDate", fmt(SECONDS, now()));
            u.put("loginNum", String.valueOf(u.getIntValue("loginNum") + 1));
            j.put("state", "success");
            j.put("user", u);
        }
        return j;
    }

    private Object wallet(Req r) {
        if (r.seg.length == 2) {  // QianBaoActivity: all the user's parks
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject p : userParks(userById(r.p("useruniqueid")))) mine.addAll(parkOrders(p.getString("parkNumber")));
            List<JSONObject> djs = select(mine, x -> "1".equals(x.getString("price_state")));
            List<JSONObject> ktx = select(mine, x -> "2".equals(x.getString("price_state")));
            JSONObject j = new JSONObject(true);
            j.put("price_state_1", money(sum(djs)));
            j.put("price_state_2", money(sum(ktx)));
            j.put("parkOrdersDJS", djs);
            j.put("parkOrdersKTX", ktx);
            return j;
        }
        boolean daily = "one".equals(r.seg(2));
        int uid = daily ? 3 : 2;
        if (r.seg.length - uid == 2) {  // the current period, named in the answer
            Calendar c = Calendar.getInstance();
            String y = String.valueOf(c.get(Calendar.YEAR)), m = String.format("%02d", c.get(Calendar.MONTH) + 1);
            String d = daily ? String.format("%02d", c.get(Calendar.DAY_OF_MONTH))
                    : c.get(Calendar.DAY_OF_MONTH) < 15 ? "day_first" : "day_end";
            JSONObject j = figures(r.seg(uid + 1), y, m, d, "Count");
            j.put("year", y);
            j.put("month", m);
            j.put("day", d);
            return j;
        }
        return figures(r.seg(uid + 4), r.seg(uid + 1), r.seg(uid + 2), r.seg(uid + 3), "");
    }

    private JSONObject figures(String pn, String y, String m, String d, String suffix) {
        JSONObject j = new JSONObject(true);
        String[] names = {"DJS", "KTX", "YTX"};
        for (int i = 1; i <= 3; i++) {
            List<JSONObject> list = periodOrders(pn, y, m, d, String.valueOf(i));
            j.put("parkOrders" + names[i - 1] + suffix, String.valueOf(list.size()));
            j.put("price_state_" + i, money(sum(list)));
        }
        return j;
    }

    /** A park's orders in one fund state whose settling day falls in the period (half month or day). */
    private List<JSONObject> periodOrders(String pn, String y, String m, String d, String priceState) {
        return select(parkOrders(pn), o -> priceState.equals(o.getString("price_state")) && inPeriod(settleDate(o), y, m, d));
    }

    static boolean inPeriod(String date, String y, String m, String d) {
        if (date.length() < 10) return false;
        int day = Integer.parseInt(date.substring(8, 10));
        return Integer.parseInt(date.substring(0, 4)) == Integer.parseInt(y)
                && Integer.parseInt(date.substring(5, 7)) == Integer.parseInt(m)
                && ("day_first".equals(d) ? day < 15 : "day_end".equals(d) ? day >= 15 : day == Integer.parseInt(d));
    }

    private Object applyTransfer(Req r) {
        for (JSONObject w : withdrawals) {
            if (w.getString("parkNumber").equals(r.p("parkNumber")) && w.getString("startDate").equals(r.p("startDate"))
                    && w.getString("endDate").equals(r.p("endDate")) && !"2".equals(w.getString("state"))) {
                return "fail";
            }
        }
        JSONObject w = new JSONObject(true);
        w.put("id", nextId++);
        for (String k : new String[]{"useruniqueid", "parkNumber", "totalPrice", "startDate", "endDate", "realname", "alipay_account"}) {
            w.put(k, r.p(k));
        }
        w.put("createTime", fmt(SECONDS, now()));
        w.put("state", "0");
        w.put("processTime", "");
        w.put("state_message", "");
        withdrawals.add(w);
        return "success";
    }

    // ---------------------------------------------------------------- D. settings under review

    private Object submitSetting(Req r, String[] kind) {
        JSONObject park = park(r.p("parkNumber"));
        if (park == null) return "fail";
        JSONObject rec = newRecord(r.p("useruniqueid"), park, kind[2]);
        for (String f : kind[3].split(" ")) {
            String[] m = f.split(":");
            rec.put(m[1], r.p(m[0]));
        }
        records.put(park.getString("parkNumber") + "|" + kind[2], rec);
        return "success";
    }

    /** One price table at a time; a pending one of the other kind is kept: "inside|outside". */
    private Object submitPriceTable(Req r) {
        JSONObject park = park(r.p("parkNumber"));
        if (park == null) return "fail";
        String key = park.getString("parkNumber") + "|price", type = r.p("priceTableType");
        JSONObject old = records.get(key);
        boolean merge = old != null && "0".equals(old.getString("state"));
        JSONObject rec = newRecord(r.p("useruniqueid"), park, "price");
        rec.putAll(merge ? pricesOf(old, "dsh") : pricesOf(park, ""));
        String p = "inside".equals(type) ? "in" : "out";
        for (int i = 1; i <= 8; i++) rec.put("dsh" + p + i, r.p(p + i));
        for (String k : DISCOUNTS) {
            if (r.form.containsKey(k)) rec.put(k, r.p(k));
        }
        String oldType = merge ? old.getString("priceTableType") : type;
        rec.put("priceTableType", oldType.equals(type) || oldType.contains("|") ? oldType : "inside|outside");
        records.put(key, rec);
        return "success";
    }

    /** A park's (prefix "") or a record's (prefix "dsh") prices as record fields. */
    static JSONObject pricesOf(JSONObject from, String prefix) {
        JSONObject j = new JSONObject(true);
        for (int i = 1; i <= 8; i++) {
            j.put("dshin" + i, from.getString(prefix + "in" + i));
            j.put("dshout" + i, from.getString(prefix + "out" + i));
        }
        for (String k : DISCOUNTS) j.put(k, from.getString(k));
        return j;
    }

    /** One request per local image of a submission (same createTime), kept server images on the first. */
    private Object uploadParkImage(Req r) {
        JSONObject park = park(r.p("parkNumber"));
        if (park == null) return "fail";
        String pn = park.getString("parkNumber"), time = r.p("createTime");
        List<String[]> items = imageSubmissions.computeIfAbsent(pn + "|" + time, k -> new ArrayList<>());
        for (String url : r.p("internetImgsUrl").split("\\|")) {
            int i = url.indexOf("auditImages/");
            if (i < 0) i = url.indexOf("images/");
            if (i >= 0) items.add(new String[]{url.substring(url.lastIndexOf('/') + 1), "/" + url.substring(i)});
        }
        byte[] image = r.files.get("image");
        if (image != null && image.length > 0) {
            String fileName = r.fileNames.get("image");
            int dot = fileName.lastIndexOf('.');
            String path = "auditImages/" + park.getIntValue("id") + "/" + time + "_" + items.size()
                    + (dot < 0 ? ".jpg" : fileName.substring(dot));
            uploads.put(path, image);
            items.add(new String[]{fileName, "/" + path});
        }
        List<String> paths = new ArrayList<>();
        for (String[] item : items) {
            if (item[0].equals(r.p("firstImageName"))) paths.add(0, item[1]);
            else paths.add(item[1]);
        }
        JSONObject rec = newRecord(r.p("useruniqueid"), park, "image");
        rec.put("dshImgPath", String.join("|", paths));
        records.put(pn + "|image", rec);
        return "success";
    }

    private JSONObject newRecord(String useruniqueid, JSONObject park, String kind) {
        JSONObject rec = new JSONObject(true);
        int id = nextId++;
        rec.put("id", id);
        rec.put("dshuniqueid", "DSH" + id);
        rec.put("useruniqueid", useruniqueid);
        rec.put("parkId", park.getIntValue("id"));
        rec.put("parkNumber", park.getString("parkNumber"));
        rec.put("parkName", park.getString("parkName"));
        rec.put("dshType", kind);
        rec.put("state", "0");
        rec.put("createTime", fmt(SECONDS, now()));
        rec.put("shTime", "");
        return rec;
    }

    private JSONObject recordReply(String pn, String kind) {
        JSONObject rec = records.get(pn + "|" + kind);
        JSONObject j = new JSONObject(true);
        j.put("count", rec == null ? "0" : "1");
        if (rec != null) j.put("data", rec);
        return j;
    }

    /** The admin call: a park's pending records land in the Park, its replies and withdrawals pass. */
    private int approve(String pn) {
        JSONObject park = park(pn);
        if (park == null) return 0;
        int n = 0;
        for (JSONObject rec : records.values()) {
            if (!pn.equals(rec.getString("parkNumber")) || !"0".equals(rec.getString("state"))) continue;
            String kind = rec.getString("dshType");
            for (String[] k : SETTINGS) {
                if (!k[2].equals(kind)) continue;
                for (String f : k[3].split(" ")) {
                    String[] m = f.split(":");
                    park.put(m[2], rec.getString(m[1]));
                }
            }
            if ("image".equals(kind)) park.put("image", rec.getString("dshImgPath"));
            if ("price".equals(kind)) {
                String type = rec.getString("priceTableType");
                for (int i = 1; i <= 8; i++) {
                    if (type.contains("inside")) park.put("in" + i, rec.getString("dshin" + i));
                    if (type.contains("outside")) park.put("out" + i, rec.getString("dshout" + i));
                }
                for (String k : DISCOUNTS) park.put(k, rec.getString(k));
            }
            rec.put("state", "1");
            rec.put("shTime", fmt(SECONDS, now()));
            n++;
        }
        for (JSONObject c : comments) {
            if (pn.equals(c.getString("parkNumber")) && "0".equals(c.getString("answerState"))) {
                c.put("answerState", "1");
                n++;
            }
        }
        for (JSONObject w : withdrawals) {
            if (!pn.equals(w.getString("parkNumber")) || !"0".equals(w.getString("state"))) continue;
            w.put("state", "1");
            w.put("processTime", fmt(SECONDS, now()));
            String from = isoDate(w.getString("startDate")), to = isoDate(w.getString("endDate"));
            for (JSONObject o : parkOrders(pn)) {
                String d = settleDate(o);
                if ("2".equals(o.getString("price_state")) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                    setPriceState(o, "3");
                    o.put("TX_time", fmt(SECONDS, now()));
                }
            }
            n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- E. orders

    private JSONObject page(String pn, String carState, int page) {
        List<JSONObject> all = select(parkOrders(pn), o -> is(o, carState));
        Comparator<JSONObject> order = "0".equals(carState)
                ? Comparator.comparing((JSONObject o) -> o.getString("isBottom")).thenComparing(o -> o.getLong("ParkTimeStamp"))
                : "1".equals(carState) ? Comparator.comparing(o -> o.getLong("TakeTimeStamp"))
                : Comparator.comparing((JSONObject o) -> o.getString("4".equals(carState) ? "weiyueCancelledTime" : "realTakeTime")).reversed();
        all.sort(order);
        int from = Math.min(all.size(), page * PAGE_SIZE);
        return orderList(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)), all.size());
    }

    private List<JSONObject> today(String pn, String kind) {
        String t = fmt(DATE, now());
        return select(parkOrders(pn), o -> {
            switch (kind) {
                case "preIn":
                    return is(o, "0") && date(o.getString("preParkTime")).equals(t);
                case "preOut":
                    return is(o, "1") && date(o.getString("preTakeTime")).equals(t);
                case "newPayed":
                    return date(o.getString("payedTime")).equals(t);
                default:
                    return is(o, "4") && date(o.getString("weiyueCancelledTime")).equals(t);
            }
        });
    }

    private JSONObject manageByToday(String pn) {
        List<JSONObject> all = parkOrders(pn);
        JSONArray plates = new JSONArray();
        for (JSONObject o : today(pn, "preIn")) plates.add(o.getString("carNumber"));
        int cancelled = select(all, o -> is(o, "4")).size();
        JSONObject j = new JSONObject(true);
        j.put("newPayedCount", String.valueOf(today(pn, "newPayed").size()));
        j.put("preInCarCount", String.valueOf(today(pn, "preIn").size()));
        j.put("preOutCarCount", String.valueOf(today(pn, "preOut").size()));
        j.put("InCarCount", String.valueOf(select(all, o -> is(o, "1")).size()));
        j.put("cancelledOrderCount", String.valueOf(today(pn, "cancelled").size()));
        j.put("ratio", all.isEmpty() ? "0" : new BigDecimal(100.0 * cancelled / all.size()).setScale(1, RoundingMode.HALF_UP).toPlainString());
        j.put("swiperCarNumber", plates);
        return j;
    }

    /** Seven days from today: cars in the park that day, due in, due out ("ss"-joined objects). */
    private JSONObject stock(String pn) {
        List<JSONObject> all = parkOrders(pn);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String d = fmt(DATE, now() + i * DAY);
            boolean first = i == 0;
            JSONObject j = new JSONObject(true);
            j.put("date", d);
            j.put("IncarCount", String.valueOf(select(all, o -> is(o, "1") && (first || date(o.getString("preTakeTime")).compareTo(d) >= 0)
                    || !first && is(o, "0") && date(o.getString("preParkTime")).compareTo(d) <= 0
                    && date(o.getString("preTakeTime")).compareTo(d) >= 0).size()));
            j.put("preInCarCount", String.valueOf(select(all, o -> is(o, "0") && date(o.getString("preParkTime")).equals(d)).size()));
            j.put("preOutCarCount", String.valueOf(select(all, o -> (is(o, "0") || is(o, "1"))
                    && date(o.getString("preTakeTime")).equals(d)).size()));
            days.add(j.toJSONString());
        }
        return obj("result", String.join("ss", days));
    }

    /**
     * Car out: the order waits for its tail payment. Against the booked days: a day or more early is
     * "TiQianLiChang"; an overstay counts whole days, and 12 hours or more of a started day as a day;
     * offLinePay "0" extra days only, "1" only hours under 12 (paid on site), "2" both.
     */
    private JSONObject carOut(JSONObject o) {
        JSONObject prices = orderPrices.getOrDefault(o.getString("orderid"), park(o.getString("parkNumber")));
        boolean inside = o.getString("area").contains("内");
        long in = Long.parseLong(o.getString("realParkTimeStamp").isEmpty() ? o.getString("ParkTimeStamp") : o.getString("realParkTimeStamp"));
        int days = o.getIntValue("totalDay"), realDays = days;
        long stay = now() - in, over = Math.max(0, stay - days * DAY);
        long fullDays = over / DAY, hours = over % DAY / HOUR;
        String offLinePay = "0", early = stay < days * DAY - DAY ? "1" : "0";
        if (over > 0) {
            realDays += (int) fullDays + (hours >= 12 ? 1 : 0);
            offLinePay = realDays == days ? (hours > 0 ? "1" : "0") : hours >= 12 || hours == 0 ? "0" : "2";
        }
        o.put("realTotalDay", String.valueOf(realDays));
        o.put("realTotalPrice", String.valueOf(o.getIntValue("totalPrice") + price(prices, inside, realDays) - price(prices, inside, days)));
        o.put("chaoting_shichang", (fullDays > 0 ? fullDays + "天" : "") + hours + "小时");
        o.put("offline_chaoting_shichang", (hours >= 12 ? 0 : hours) + "小时");
        o.put("realTakeTime", fmt(MINUTES, now()));
        o.put("realTakeTimeFull", fmt(SECONDS, now()));
        setCarState(o, "2");
        shares(o);
        JSONObject j = new JSONObject(true);
        j.put("offLinePay", offLinePay);
        j.put("TiQianLiChang", early);
        j.put("newOrder", o);
        return j;
    }

    private JSONObject orderList(List<JSONObject> list, int count) {
        JSONObject j = new JSONObject(true);
        j.put("parkOrders", list);
        j.put("count", String.valueOf(count));
        return j;
    }

    // ---------------------------------------------------------------- seed

    private void loadOrder(JSONObject o) {
        JSONObject park = park(o.getString("parkNumber"));
        long now = now();
        o.putIfAbsent("area", "室外");
        boolean inside = o.getString("area").contains("内");
        int days = o.getIntValue("totalDay");
        int realDays = o.containsKey("realTotalDay") ? o.getIntValue("realTotalDay") : days;
        Integer takeDay = pop(o, "realTakeDay", null), periodDay = pop(o, "realTakePeriodDay", null);
        Integer hoursAgo = pop(o, "realParkHoursAgo", null), payedDay = pop(o, "payedDay", null);
        Integer cancelDay = pop(o, "cancelDay", null);
        long prePark, realPark = -1, take = -1;
        if (takeDay != null || periodDay != null) {  // left already: counted back from the day it left
            take = Math.min(now, takeDay != null ? at(now + takeDay * DAY, 17, 0) : periodStart() + periodDay * DAY + 17 * HOUR);
            realPark = at(take - realDays * DAY, 9, 0);
            prePark = realPark;
        } else {
            prePark = at(now + pop(o, "preParkDay", 0) * DAY, pop(o, "preParkHour", 9), 0);
            if (hoursAgo != null) realPark = now - hoursAgo * HOUR;
        }
        long payed = Math.min(now, payedDay != null ? at(now + payedDay * DAY, 8, 35) : prePark - 2 * DAY);
        for (int i = 0; i < ORDER_DEFAULTS.length; i += 2) o.putIfAbsent(ORDER_DEFAULTS[i], ORDER_DEFAULTS[i + 1]);
        o.put("parkName", park.getString("parkName"));
        o.put("tixian_switch", park.getString("merchant_tixian_switch"));
        o.put("parkTel", park.getString("parkTel"));
        o.put("airportLocation", park.getString("destinationName"));
        o.put("serveTel", parameter.getString("serveTel"));
        o.put("createTime", fmt(SECONDS, payed - 5 * MINUTE));
        o.put("payedTime", fmt(SECONDS, payed));
        o.put("preParkTime", fmt(MINUTES, prePark));
        o.put("preTakeTime", fmt(MINUTES, prePark + days * DAY));
        o.put("ParkTimeStamp", String.valueOf(prePark));
        o.put("TakeTimeStamp", String.valueOf(prePark + days * DAY));
        if (realPark >= 0) {
            o.put("realParkTime", fmt(MINUTES, realPark));
            o.put("realParkTimeStamp", String.valueOf(realPark));
        }
        if (take >= 0) {
            o.put("realTakeTime", fmt(MINUTES, take));
            o.put("realTakeTimeFull", fmt(SECONDS, take));
        }
        if (cancelDay != null) o.put("weiyueCancelledTime", fmt(SECONDS, Math.min(now, at(now + cancelDay * DAY, 12, 0))));
        int total = o.containsKey("totalPrice") ? o.getIntValue("totalPrice") : price(park, inside, days);
        o.put("totalPrice", String.valueOf(total));
        o.putIfAbsent("price", "20");
        o.put("first_price", o.getString("price"));
        o.put("banlancePrice", String.valueOf(total - o.getIntValue("price")));
        o.put("realTotalDay", String.valueOf(realDays));
        o.put("realTotalPrice", String.valueOf(total + price(park, inside, realDays) - price(park, inside, days)));
        setCarState(o, o.getString("carState"));
        setPriceState(o, o.getString("price_state"));
        if ("3".equals(o.getString("price_state"))) o.put("TX_time", o.getString("realTakeTimeFull"));
        shares(o);
        JSONObject prices = new JSONObject(true);
        for (int i = 1; i <= 8; i++) {
            prices.put("in" + i, park.getString("in" + i));
            prices.put("out" + i, park.getString("out" + i));
        }
        orderPrices.put(o.getString("orderid"), prices);
    }

    /** "period": "half" steps back periodOffset half months; "day" takes dayOffset days. */
    private void loadWithdrawal(JSONObject w) {
        Calendar start = Calendar.getInstance(), end;
        if ("day".equals(w.getString("period"))) {
            start.add(Calendar.DAY_OF_MONTH, pop(w, "dayOffset", 0));
            end = (Calendar) start.clone();
        } else {
            start.setTimeInMillis(periodStart());
            for (int i = pop(w, "periodOffset", 0); i < 0; i++) {
                if (start.get(Calendar.DAY_OF_MONTH) == 15) {
                    start.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    start.add(Calendar.MONTH, -1);
                    start.set(Calendar.DAY_OF_MONTH, 15);
                }
            }
            end = (Calendar) start.clone();
            end.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH) == 1 ? 14 : start.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        w.remove("period");
        w.put("startDate", fmt("yyyy年MM月dd日", start.getTimeInMillis()));
        w.put("endDate", fmt("yyyy年MM月dd日", end.getTimeInMillis()));
        long created = Math.min(now(), at(end.getTimeInMillis(), 10, 0) + DAY);
        w.put("createTime", fmt(SECONDS, created));
        w.put("processTime", "0".equals(w.getString("state")) ? "" : fmt(SECONDS, Math.min(now(), created + DAY)));
        w.putIfAbsent("state_message", "");
    }

    private void loadRecord(JSONObject seed) {
        JSONObject park = park(seed.getString("parkNumber"));
        String kind = seed.getString("kind");
        JSONObject rec = newRecord(seed.getString("useruniqueid"), park, kind);
        if ("price".equals(kind)) {
            rec.putAll(pricesOf(park, ""));
            rec.put("priceTableType", "inside|outside");
        }
        for (String[] k : SETTINGS) {  // fields left out read as the park's values
            if (!k[2].equals(kind)) continue;
            for (String f : k[3].split(" ")) rec.put(f.split(":")[1], park.getString(f.split(":")[2]));
        }
        rec.put("createTime", fmt(SECONDS, now() + pop(seed, "createDay", 0) * DAY));
        seed.remove("kind");
        rec.putAll(seed);
        records.put(park.getString("parkNumber") + "|" + kind, rec);
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject park(String pn) {
        for (JSONObject p : parks) {
            if (p.getString("parkNumber").equals(pn)) return p;
        }
        return null;
    }

    private JSONObject order(String orderid) {
        for (JSONObject o : orders) {
            if (o.getString("orderid").equals(orderid)) return o;
        }
        return null;
    }

    private List<JSONObject> parkOrders(String pn) {
        return select(orders, o -> o.getString("parkNumber").equals(pn));
    }

    private JSONObject userById(String useruniqueid) {
        for (JSONObject u : users) {
            if (u.getString("useruniqueid").equals(useruniqueid)) return u;
        }
        return null;
    }

    /** Login names: the username (any case) or the phone number. */
    private JSONObject userByName(String name) {
        for (JSONObject u : users) {
            if (u.getString("username").equalsIgnoreCase(name) || u.getString("tel").equals(name)) return u;
        }
        return null;
    }

    private List<JSONObject> userParks(JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 1; u != null && i <= 6; i++) {
            JSONObject p = park(u.getString(slot(i)));
            if (p != null) list.add(p);
        }
        return list;
    }

    static String slot(int i) {
        return i == 1 ? "merchantParkNumber" : "merchantParkNumber" + i;
    }

    static boolean is(JSONObject o, String carState) {
        return carState.equals(o.getString("carState"));
    }

    static void setCarState(JSONObject o, String carState) {
        o.put("carState", carState);
        o.put("carMessage", CAR_MESSAGES[Integer.parseInt(carState)]);
    }

    static void setPriceState(JSONObject o, String priceState) {
        o.put("price_state", priceState);
        o.put("price_state_message", priceState.isEmpty() ? "" : PRICE_STATE_MESSAGES[Integer.parseInt(priceState)]);
    }

    /** The merchant's part (1 - the park's full_ratio, blank counting as 0) of the booked price and of the tail payment. */
    private void shares(JSONObject o) {
        String r = park(o.getString("parkNumber")).getString("full_ratio");
        double ratio = r == null || r.isEmpty() ? 1 : 1 - Double.parseDouble(r);
        double total = o.getDoubleValue("totalPrice"), tail = Math.max(0, o.getDoubleValue("realTotalPrice") - total);
        o.put("tail_price", money(tail));
        o.put("tail_price_to_merchant", money(tail * ratio));
        o.put("price_to_merchant", money(total * ratio));
        o.put("price_to_server", money(total - total * ratio));
    }

    static double sum(List<JSONObject> list) {
        double s = 0;
        for (JSONObject o : list) s += o.getDoubleValue("price_to_merchant") + o.getDoubleValue("tail_price_to_merchant");
        return s;
    }

    /** Price of a stay from a park's prices: in1..in7 are totals for 1..7 days, in8 the daily price from day 8. */
    static int price(JSONObject prices, boolean inside, int days) {
        String p = inside ? "in" : "out";
        if (days <= 0) return 0;
        if (days <= 7) return prices.getIntValue(p + days);
        return prices.getIntValue(p + 7) + (days - 7) * prices.getIntValue(p + 8);
    }

    static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The day an order settles (left the park, else booked): what the money periods go by. */
    static String settleDate(JSONObject o) {
        String t = o.getString("realTakeTime");
        return date(t == null || t.isEmpty() ? o.getString("createTime") : t);
    }

    static String date(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(0, 10);
    }

    /** "2025年3月1日" -> "2025-03-01". */
    static String isoDate(String text) {
        String[] n = text.split("\\D+");
        return String.format("%04d-%02d-%02d", Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(String pattern, long ms) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** The given moment's day at hour:minute. */
    static long at(long ms, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Midnight of the first day (1st or 15th) of the current half month. */
    static long periodStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at(now(), 0, 0));
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) < 15 ? 1 : 15);
        return c.getTimeInMillis();
    }

    static Integer pop(JSONObject o, String key, Integer fallback) {
        Object v = o.remove(key);
        return v == null ? fallback : Integer.valueOf(v.toString());
    }

    static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    static List<JSONObject> select(List<JSONObject> list, Predicate<JSONObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    static JSONObject obj(String key, Object value) {
        JSONObject j = new JSONObject(true);
        j.put(key, value);
        return j;
    }
}
