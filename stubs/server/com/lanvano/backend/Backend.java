package com.lanvano.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 with all state in memory.
 * Every answer is HTTP 200 with the envelope {status:{code,detail,displayType,serverResponseTime}, body};
 * routes marked S need the userToken cookie (set by login, register and resetPassword), else code 4001.
 * Parameters may come as query, url-encoded form, multipart or a JSON body; "data" fields hold JSON text.
 *
 * App routes (see com.lanvano.credmex.net.IApiRoutes), all under api/:
 *   user/  generateCaptcha, userGenerateCaptcha, getCaptchaImage/{token} (PNG), sendVerificationCode,
 *          mobileSendVerificationCode, sendMobileVerification, register, login, resetPassword, getUserInfo S, saveFirebaseToken
 *   home/  getHomeInfo, getCashAppAuthSwitchConfig, getGoogleMapSwitch, getGeneralConfig?keys=
 *   auth/  (all S) getAuthOrderSteps, submitCreditsApplication, ocrIdCard, submitKyc, uploadPersonalInformation,
 *          uploadEmploymentInfo, getEmergencyContacts, supplementEmergencyContacts, fetchExtraInfo, updateSpiderInfo,
 *          finishSpiderInfo, getReUploadDocumentTypes, reUploadDocuments, getSalaryCertificateInfo,
 *          submitSalaryCertificate, updateUserIntentAmount, uploadContactInfo, uploadLivingInfo
 *          (submitCreditsApplication answers 50014 while the user lacks the extra emergency contacts)
 *   file/  uploadImage (multipart part "image", optional text part "type")
 *   dict/  getLabels, getLabelsByType, getEducationOptions, getMaritalStatusOptions, getJobTypes, getIndustries,
 *          getMonthlyIncomeRanges, getRelationShip, fetchAreaData, getAreaByPostcode
 *   bank/  getBankCodes, getSupportedBanks, addBankAccount S, uploadBindCardInfo S, listBankCards S, deletePaymentCredential S
 *   repay/ (all S) getCouponList, getRepaymentCoupons, confirmRepayment, getRepayVirtualAccounts
 *   order/ (all S) listOrders, listRepayments
 *   feedback/postFeedback
 * Statistics SDK: sample/v2 and uploadEvents/v2 (also matched at the end of a longer path).
 * Web pages (HTML, the setting's web server): webview/profile (with the help centre), static-agreement/{name},
 *   static-text/{name}, agreement/CREDMEX_LOAN, credit-risk-score, repay/{channel}?amount=, spider/{channel}, message, home.
 *
 * Back office (no session; the user is picked by mobileNumber):
 *   backoffice/captchaCode[?token=]          the code shown on a captcha picture (default: the last picture served)
 *   backoffice/smsCode?mobileNumber=[&purpose=]  the last SMS code sent (no SMS is really sent)
 *   backoffice/smsText?mobileNumber=[&purpose=]  that SMS's text (with the app's SMS token when the request gave one)
 *   backoffice/autoReadSms?on=               app_config.auto_read_sms_verification_code: the app sends its SMS token
 *   backoffice/approve?mobileNumber=[&amount=][&order=]  accept the application in review (or the approved credit again):
 *                                            order created, waiting for payout; order=confirm: first waiting for the user's
 *                                            confirmation (WAIT_FOR_USER_CONFIRM)
 *   backoffice/reject?mobileNumber=          reject the application in review
 *   backoffice/cancel?mobileNumber=          cancel the application in review (CANCELLED)
 *   backoffice/payout?mobileNumber=          pay the accepted order out: instalments start, home shows REPAY
 *   backoffice/payoutFail?mobileNumber=      the payout of the accepted order fails: PAYOUT_FAILED for a day, then ACCEPTED
 *   backoffice/pay?mobileNumber=[&amount=][&channel=]  a payment arrives (default: the amount confirmed in the app,
 *                                            with its coupon, else the current instalment); the last one completes the order
 *   backoffice/addCoupon?mobileNumber=[&value=50][&days=30][&minAmount=0][&startInDays=0][&name=]
 *   backoffice/requestReupload?mobileNumber= ask the user to upload the ID again
 *   backoffice/livenessStep?on=              the auth steps begin with the liveness check (step 2) until the user sends one
 *   backoffice/faceCheck?on=                 getGoogleMapSwitch.openFaceCheck: the ID front scan waits for the face SDK
 *   backoffice/clock?days=                   move the server clock forward (due dates, overdue, expiry)
 *   backoffice/guestHomePage?on=             guests' home is a web page (guestHomeUrl)
 *   backoffice/orderPageAfterAuth?on=        app_config.display_order_page_after_auth: confirm the loan before applying
 *   backoffice/sampling?rate=                statistics sampling rate in percent (a new sampleId)
 *   backoffice/user?mobileNumber=            the user's stored state
 *   backoffice/events                        statistics events received (in order), counted by type
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long DAY = 86_400_000L, MINUTE = 60_000L;
    static final ZoneId MX = ZoneId.of("America/Mexico_City");
    static final BigDecimal MIN_AMOUNT = new BigDecimal(1000), MAX_AMOUNT = new BigDecimal(8000), STEP = new BigDecimal(1000);
    static final BigDecimal FEE_RATE = new BigDecimal("0.10"), DAILY_RATE = new BigDecimal("0.001"), PENALTY_RATE = new BigDecimal("0.01");
    static final int TERMS = 2, TERM_DAYS = 15, OTHER_CONTACTS = 1;
    static final long STEP_PERSONAL = 1, STEP_LIVING = 2, STEP_CONTACT = 16, STEP_WORK = 512, STEP_CARD = 8192, STEP_SUBMIT = 8388608, STEP_KYC = 134217728, STEP_EXTRA = 1073741824;
    static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    interface Handler { Object handle(Req r) throws Exception; }

    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String detail) { super(detail); this.code = code; }
    }

    static class Route {
        final boolean session; final Handler h;
        Route(boolean session, Handler h) { this.session = session; this.h = h; }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, Object> top = new LinkedHashMap<>();
        JsonElement json;
        User user;
        String base, detail, setToken;

        String p(String k) { String v = p.get(k); return v == null || v.trim().isEmpty() ? null : v.trim(); }

        String need(String k) { String v = p(k); if (v == null) throw err("Falta el dato: " + k); return v; }

        int num(String k, int def) { String v = p(k); return v == null ? def : Integer.parseInt(v); }

        JsonObject obj() {
            JsonElement e = p.containsKey("data") ? JsonParser.parseString(p.get("data")) : json;
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            if (e == null || !e.isJsonObject()) throw err("Datos inválidos");
            return e.getAsJsonObject();
        }
    }

    static class User {
        int id; String mobile, name; long created;
        transient String salt, passwordHash;
        Map<String, String> device = new HashMap<>();
        String deviceId, fcmToken;
        JsonObject kyc, personal, employment, contacts, salary, living;
        String email;
        Map<String, String> extraFilled = new LinkedHashMap<>();
        boolean extraDone, cardStepDone, needReupload;
        List<String> intentAmounts = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
        Application app;
        List<Order> orders = new ArrayList<>();
        List<Repayment> repayments = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        Pending pending;
        List<Map<String, Object>> feedback = new ArrayList<>();
    }

    static class Card { String id, bankCode, bankName, number, type, status = "AVAILABLE"; long created; }
    static class Application { String status; BigDecimal amount; long submittedAt, decidedAt; }
    static class Order { int id; BigDecimal principal; String status, cardId; long createdAt, payoutAt, completedAt; List<Inst> insts = new ArrayList<>(); }
    static class Inst { int no; long due, paidAt; BigDecimal principal, interest, paid = BigDecimal.ZERO; }
    static class Repayment { int id, orderId; BigDecimal amount, deduction; String channel; long at; }
    static class Coupon { long id, configId, created, validFrom, expires, usedAt; String name, description; BigDecimal value, minAmount; }
    static class Pending { BigDecimal amount; String couponId; long at; }
    static class Captcha { String code; long expires; }
    static class Sms { String code, purpose, text; long sentAt; boolean used; }
    static class Image { User owner; byte[] bytes; String type; long at; }

    final HttpServer server;
    final ExecutorService pool = Executors.newCachedThreadPool();
    final Map<String, Route> routes = new HashMap<>();
    final Random rnd = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Sms> lastSms = new HashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final List<String> guestFcmTokens = new ArrayList<>();
    final List<JsonElement> events = new ArrayList<>();
    final Map<String, Integer> eventCounts = new LinkedHashMap<>();
    Captcha lastShownCaptcha;
    int seq, sampleRate = 100, sampleVersion = 1;
    boolean orderPageAfterAuth, guestHomePage, autoReadSms, livenessStep, faceCheck;
    long clockOffset;

    // ---------------------------------------------------------------- start / stop

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.url());
    }

    public static Backend start() throws IOException { return start(0); }

    public static Backend start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        routes();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    long now() { return System.currentTimeMillis() + clockOffset; }

    // ---------------------------------------------------------------- dispatch table

    void on(String path, boolean session, Handler h) { routes.put(path, new Route(session, h)); }

    void routes() {
        on("api/user/generateCaptcha", false, this::newCaptcha);
        on("api/user/userGenerateCaptcha", false, this::newCaptcha);
        on("api/user/sendVerificationCode", false, this::sendSms);
        on("api/user/mobileSendVerificationCode", false, this::sendSms);
        on("api/user/sendMobileVerification", false, this::sendSms);
        on("api/user/register", false, this::register);
        on("api/user/login", false, this::login);
        on("api/user/resetPassword", false, this::resetPassword);
        on("api/user/getUserInfo", true, r -> userInfo(r.user));
        on("api/user/saveFirebaseToken", false, this::saveFirebaseToken);
        on("api/home/getHomeInfo", false, this::home);
        on("api/home/getCashAppAuthSwitchConfig", false, r -> m("otherAppAuth", false, "contactWithoutAuth", false, "emergencyContactWarningTip", true));
        on("api/home/getGoogleMapSwitch", false, r -> m("googleMap", false, "openFaceCheck", faceCheck));
        on("api/home/getGeneralConfig", false, this::generalConfig);
        on("api/auth/getAuthOrderSteps", true, r -> m("stepHexes", pendingSteps(r.user), "total", 7));
        on("api/auth/submitCreditsApplication", true, this::submitApplication);
        on("api/auth/ocrIdCard", true, this::ocr);
        on("api/auth/submitKyc", true, this::submitKyc);
        on("api/auth/uploadPersonalInformation", true, this::personal);
        on("api/auth/uploadEmploymentInfo", true, this::employment);
        on("api/auth/uploadContactInfo", true, this::uploadContactInfo);
        on("api/auth/uploadLivingInfo", true, this::uploadLivingInfo);
        on("api/auth/getEmergencyContacts", true, this::contacts);
        on("api/auth/supplementEmergencyContacts", true, this::supplementContacts);
        on("api/auth/fetchExtraInfo", true, this::extraInfo);
        on("api/auth/updateSpiderInfo", true, this::updateSpider);
        on("api/auth/finishSpiderInfo", true, this::finishSpider);
        on("api/auth/getReUploadDocumentTypes", true, this::reUploadTypes);
        on("api/auth/reUploadDocuments", true, this::reUpload);
        on("api/auth/getSalaryCertificateInfo", true, this::salaryInfo);
        on("api/auth/submitSalaryCertificate", true, this::submitSalary);
        on("api/auth/updateUserIntentAmount", true, this::intentAmount);
        on("api/file/uploadImage", false, this::uploadImage);
        on("api/dict/getLabels", false, r -> dict(r.need("type")));
        on("api/dict/getLabelsByType", false, r -> dict(r.need("type")));
        on("api/dict/getEducationOptions", false, r -> dict("EDUCATION"));
        on("api/dict/getMaritalStatusOptions", false, r -> dict("MARITAL_STATUS"));
        on("api/dict/getJobTypes", false, r -> dict("JOB_TYPE"));
        on("api/dict/getIndustries", false, r -> dict("INDUSTRY"));
        on("api/dict/getMonthlyIncomeRanges", false, r -> dict("MONTHLY_INCOME_RANGE"));
        on("api/dict/getRelationShip", false, r -> m("first", dict("RELATION_FIRST"), "second", dict("RELATION_SECOND")));
        on("api/dict/fetchAreaData", false, this::areaData);
        on("api/dict/getAreaByPostcode", false, this::postcode);
        on("api/bank/getBankCodes", false, this::bankCodes);
        on("api/bank/getSupportedBanks", false, this::supportedBanks);
        on("api/bank/addBankAccount", true, this::addBankAccount);
        on("api/bank/uploadBindCardInfo", true, this::uploadBindCardInfo);
        on("api/bank/listBankCards", true, r -> m("paymentCredentials", map(r.user.cards, this::credential)));
        on("api/bank/deletePaymentCredential", true, this::deleteCard);
        on("api/repay/getCouponList", true, this::couponList);
        on("api/repay/getRepaymentCoupons", true, this::repaymentCoupons);
        on("api/repay/confirmRepayment", true, this::confirmRepayment);
        on("api/repay/getRepayVirtualAccounts", true, this::virtualAccounts);
        on("api/order/listOrders", true, this::listOrders);
        on("api/order/listRepayments", true, this::listRepayments);
        on("api/feedback/postFeedback", false, this::feedback);
        on("sample/v2", false, this::sample);
        on("uploadEvents/v2", false, this::uploadEvents);
        on("backoffice/captchaCode", false, r -> { Captcha c = r.p("token") == null ? lastShownCaptcha : captchas.get(r.p("token")); if (c == null) throw err("Captcha desconocido"); return c.code; });
        on("backoffice/smsCode", false, r -> sentSms(r).code);
        on("backoffice/smsText", false, r -> sentSms(r).text);
        on("backoffice/autoReadSms", false, r -> autoReadSms = Boolean.parseBoolean(r.need("on")));
        on("backoffice/approve", false, this::approve);
        on("backoffice/reject", false, this::reject);
        on("backoffice/cancel", false, this::cancel);
        on("backoffice/payoutFail", false, this::payoutFail);
        on("backoffice/guestHomePage", false, r -> guestHomePage = Boolean.parseBoolean(r.need("on")));
        on("backoffice/payout", false, this::payout);
        on("backoffice/pay", false, this::pay);
        on("backoffice/addCoupon", false, this::addCoupon);
        on("backoffice/requestReupload", false, this::requestReupload);
        on("backoffice/livenessStep", false, r -> livenessStep = Boolean.parseBoolean(r.need("on")));
        on("backoffice/faceCheck", false, r -> faceCheck = Boolean.parseBoolean(r.need("on")));
        on("backoffice/clock", false, r -> { clockOffset += r.num("days", 1) * DAY; return now(); });
        on("backoffice/orderPageAfterAuth", false, r -> orderPageAfterAuth = Boolean.parseBoolean(r.need("on")));
        on("backoffice/sampling", false, r -> { sampleRate = r.num("rate", 100); sampleVersion++; return m("sampleId", sampleId(), "rate", sampleRate); });
        on("backoffice/user", false, r -> byMobile(r));
        on("backoffice/events", false, r -> m("total", events.size(), "byType", eventCounts, "events", events));
    }

    // ---------------------------------------------------------------- HTTP

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        if (path.startsWith("api/user/getCaptchaImage/")) {
            captchaImage(ex, path.substring("api/user/getCaptchaImage/".length()));
            return;
        }
        if (path.startsWith("webview/")) {
            webPage(ex, path.split("/"));
            return;
        }
        Route rt = routes.get(path);
        for (String k : new String[]{"sample/v2", "uploadEvents/v2"}) if (rt == null && path.endsWith("/" + k)) rt = routes.get(k);
        if (rt == null) {
            send(ex, 404, "application/json; charset=utf-8", GSON.toJson(env(404, "Ruta desconocida: /" + path, null)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req r = new Req();
        Map<String, Object> out;
        try {
            parse(ex, r);
            synchronized (this) {
                String token = cookie(ex, "userToken");
                r.user = token == null ? null : sessions.get(token);
                if (rt.session && r.user == null) throw new ApiError(4001, "Tu sesión expiró, inicia sesión de nuevo");
                Object body = rt.h.handle(r);
                out = env(0, r.detail, body);
                out.putAll(r.top);
            }
        } catch (ApiError e) {
            out = env(e.code, e.getMessage(), null);
        } catch (JsonParseException | NumberFormatException | IllegalStateException | ArithmeticException e) {
            out = env(1001, "Datos inválidos: " + e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = env(500, "Error interno: " + e, null);
        }
        if (r.setToken != null) ex.getResponseHeaders().add("Set-Cookie", "userToken=" + r.setToken + "; Path=/; Max-Age=2592000");
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    Map<String, Object> env(int code, String detail, Object body) {
        return m("status", m("code", code, "detail", detail, "displayType", "TOAST", "serverResponseTime", now()), "body", body);
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(data); }
    }

    void parse(HttpExchange ex, Req r) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] b = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String lct = ct == null ? "" : ct.toLowerCase();
        if (lct.startsWith("multipart/")) multipart(b, ct, r);
        else if (lct.contains("x-www-form-urlencoded")) form(new String(b, StandardCharsets.UTF_8), r.p);
        else if (b.length > 0) {
            r.json = JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
            if (r.json.isJsonObject())
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet())
                    if (!e.getValue().isJsonNull()) r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        for (String h : new String[]{"country", "sampleId"}) if (r.p(h) == null && ex.getRequestHeaders().getFirst(h) != null) r.p.put(h, ex.getRequestHeaders().getFirst(h));
    }

    static void form(String s, Map<String, String> p) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void multipart(byte[] body, String ct, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) throw err("Multipart sin boundary");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + bm.group(1)))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i), data = part.substring(i + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            String lh = head.toLowerCase();
            if (lh.contains("filename=") || lh.contains("content-type: image/") || lh.contains("octet-stream") || n.group(1).equals("image")) r.files.put(n.group(1), bytes);
            else r.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static String cookie(HttpExchange ex, String name) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        return null;
    }

    // ---------------------------------------------------------------- small helpers

    static ApiError err(String detail) { return new ApiError(1001, detail); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<Object> map(List<T> list, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    static String js(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        return s.isEmpty() ? null : s;
    }

    static String needJs(JsonObject o, String k, String what) {
        String v = js(o, k);
        if (v == null) throw err("Falta " + what);
        return v;
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String money(BigDecimal v) { return String.format(java.util.Locale.US, "$%,.2f", v); }

    static String date(long t) { return DateTimeFormatter.ofPattern("dd/MM/yyyy").format(Instant.ofEpochMilli(t).atZone(MX)); }

    static LocalDate day(long t) { return Instant.ofEpochMilli(t).atZone(MX).toLocalDate(); }

    static BigDecimal r2(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP); }

    static Map<String, Object> line(String title, String content) { return m("title", title, "content", content, "type", "NORMAL"); }

    static String mobile(String s) {
        String d = s.replaceAll("\\D", "");
        if (d.length() == 12 && d.startsWith("52")) d = d.substring(2);
        if (!d.matches("\\d{10}")) throw err("Número de celular inválido");
        return d;
    }

    static String mask(String s) { return "****" + s.substring(Math.max(0, s.length() - 4)); }

    static String sha(String algo, byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algo).digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    String token() { byte[] b = new byte[16]; rnd.nextBytes(b); return sha("SHA-1", b); }

    User byMobile(Req r) {
        User u = users.get(mobile(r.need("mobileNumber")));
        if (u == null) throw err("Usuario desconocido");
        return u;
    }

    String name(User u) {
        if (u.kyc == null) return null;
        StringBuilder sb = new StringBuilder(js(u.kyc, "givenName"));
        for (String k : new String[]{"fatherLastName", "motherLastName"}) if (js(u.kyc, k) != null) sb.append(' ').append(js(u.kyc, k));
        return sb.toString();
    }

    // ---------------------------------------------------------------- option lists, areas, banks

    static final Map<String, List<Map<String, Object>>> DICT = new LinkedHashMap<>();
    static final Map<String, List<Map<String, Object>>> AREA_CHILDREN = new HashMap<>();
    static final Map<String, String[]> POSTCODES = new LinkedHashMap<>();
    static final Map<String, BigDecimal> INCOME_LIMIT = new HashMap<>();
    static final String[][] BANKS = {{"002", "Banamex"}, {"012", "BBVA México"}, {"014", "Santander"}, {"021", "HSBC"},
            {"030", "BanBajío"}, {"036", "Inbursa"}, {"044", "Scotiabank"}, {"072", "Banorte"}, {"127", "Banco Azteca"},
            {"137", "BanCoppel"}, {"646", "STP"}};
    static final String[] PLAZAS = {"010", "180", "320", "580", "650"};
    static final String[][] CHANNELS = {{"IMSS", "Historial laboral del IMSS", "false"}};
    static final String[][] AREAS = {
            {"Ciudad de México", "Benito Juárez", "03100", "Del Valle Centro", "Del Valle Norte"},
            {"Ciudad de México", "Coyoacán", "04000", "Villa Coyoacán", "Del Carmen", "Santa Catarina"},
            {"Ciudad de México", "Cuauhtémoc", "06700", "Roma Norte"},
            {"Ciudad de México", "Cuauhtémoc", "06760", "Roma Sur"},
            {"Jalisco", "Guadalajara", "44100", "Centro", "Americana"},
            {"Jalisco", "Zapopan", "45010", "Ciudad Granja", "Jardines Universidad"},
            {"Nuevo León", "Monterrey", "64000", "Centro", "Obispado"},
            {"Estado de México", "Toluca", "50000", "Centro", "La Merced"},
            {"Puebla", "Puebla", "72000", "Centro", "El Carmen"},
            {"Yucatán", "Mérida", "97000", "Centro", "Santiago"}};

    static List<Map<String, Object>> labels(String... pairs) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String p : pairs) l.add(m("label", p.substring(p.indexOf('=') + 1), "value", p.substring(0, p.indexOf('='))));
        return l;
    }

    static {
        DICT.put("EDUCATION", labels("PRIMARY=Primaria", "SECONDARY=Secundaria", "HIGH_SCHOOL=Preparatoria", "BACHELOR=Licenciatura", "POSTGRADUATE=Posgrado"));
        DICT.put("MARITAL_STATUS", labels("SINGLE=Soltero(a)", "MARRIED=Casado(a)", "FREE_UNION=Unión libre", "DIVORCED=Divorciado(a)", "WIDOWED=Viudo(a)"));
        DICT.put("NUMBER_OF_CHILDREN", labels("0=Ninguno", "1=1", "2=2", "3=3", "4=4 o más"));
        DICT.put("INCOME_SOURCE", labels("SALARY=Salario", "BUSINESS=Negocio propio", "FAMILY=Apoyo familiar", "PENSION=Pensión", "OTHER=Otro"));
        DICT.put("EMPLOYMENT_LENGTH", labels("LESS_THAN_6_MONTHS=Menos de 6 meses", "6_TO_12_MONTHS=De 6 a 12 meses", "1_TO_3_YEARS=De 1 a 3 años", "MORE_THAN_3_YEARS=Más de 3 años"));
        DICT.put("SALARY_PAYMENT_METHOD", labels("ONCE_A_WEEK=Semanal", "ONCE_EVERY_TWO_WEEKS=Catorcenal", "ONCE_EVERY_HALF_MONTH=Quincenal", "ONCE_A_MONTH=Mensual"));
        DICT.put("BANK_ACCOUNT_TYPE", labels("CLABE=CLABE", "DEBIT_CARD=Tarjeta de débito"));
        DICT.put("JOB_TYPE", labels("EMPLOYED_FULL_TIME=Empleado(a) de tiempo completo", "EMPLOYED_PART_TIME=Empleado(a) de medio tiempo", "SELF_EMPLOYED=Trabajador(a) independiente", "STUDENT=Estudiante", "UNEMPLOYED=Sin empleo"));
        DICT.put("MONTHLY_INCOME_RANGE", labels("BELOW_5000=Menos de $5,000", "5000_10000=De $5,000 a $10,000", "10000_20000=De $10,000 a $20,000", "ABOVE_20000=Más de $20,000"));
        DICT.put("RELATION_FIRST", labels("PARENTS=Padre o madre", "SPOUSE=Cónyuge", "SIBLING=Hermano(a)", "CHILD=Hijo(a)"));
        DICT.put("RELATION_SECOND", labels("FRIEND=Amigo(a)", "COLLEAGUE=Compañero(a) de trabajo", "RELATIVE=Familiar", "SIBLING=Hermano(a)"));
        List<Map<String, Object>> ind = labels("COMMERCE=Comercio", "SERVICES=Servicios", "MANUFACTURING=Industria", "EDUCATION_HEALTH=Educación y salud", "GOVERNMENT=Gobierno");
        String[][] sons = {{"SALES=Ventas", "CASHIER=Cajero(a)", "MANAGER=Gerente"}, {"DRIVER=Chofer", "COOK=Cocinero(a)", "CLEANING=Limpieza"},
                {"OPERATOR=Operador(a)", "TECHNICIAN=Técnico(a)"}, {"TEACHER=Maestro(a)", "NURSE=Enfermero(a)"}, {"OFFICIAL=Funcionario(a)", "OFFICE=Administrativo(a)"}};
        for (int i = 0; i < ind.size(); i++) ind.get(i).put("sonList", labels(sons[i]));
        DICT.put("INDUSTRY", ind);
        String[] limits = {"1000", "4000", "6000", "8000"};
        for (int i = 0; i < 4; i++) INCOME_LIMIT.put((String) DICT.get("MONTHLY_INCOME_RANGE").get(i).get("value"), new BigDecimal(limits[i]));
        Map<String, String> ids = new HashMap<>();
        for (String[] row : AREAS) {
            String sid = areaId(ids, "", row[0], "E"), did = areaId(ids, sid, row[1], sid + "M");
            for (int i = 3; i < row.length; i++) areaId(ids, did, row[i], did + "C");
            POSTCODES.put(row[2], row);
        }
    }

    static String areaId(Map<String, String> ids, String pid, String label, String prefix) {
        return ids.computeIfAbsent(pid + "|" + label, k -> {
            List<Map<String, Object>> kids = AREA_CHILDREN.computeIfAbsent(pid, x -> new ArrayList<>());
            String id = prefix + String.format("%02d", kids.size() + 1);
            kids.add(m("label", label, "value", id));
            return id;
        });
    }

    static List<Map<String, Object>> dict(String type) {
        List<Map<String, Object>> l = DICT.get(type);
        if (l == null) throw err("Tipo de catálogo desconocido: " + type);
        return l;
    }

    static Map<String, Object> inDict(String type, String value, String what) {
        if (value != null) for (Map<String, Object> e : dict(type)) if (value.equals(e.get("value"))) return e;
        throw err("Valor inválido para " + what);
    }

    static Map<String, Object> childLabel(String pid, String label) {
        for (Map<String, Object> e : AREA_CHILDREN.getOrDefault(pid, Collections.emptyList())) if (e.get("label").equals(label)) return e;
        return null;
    }

    Object areaData(Req r) {
        String pid = r.p("areaPid") == null ? "" : r.p("areaPid");
        List<Map<String, Object>> kids = AREA_CHILDREN.get(pid);
        if (kids == null) throw err("Zona desconocida");
        return kids;
    }

    Object postcode(Req r) {
        String[] row = POSTCODES.get(r.need("postcode"));
        if (row == null) throw err("Código postal no válido");
        List<String> streets = new ArrayList<>();
        for (String[] other : AREAS) if (other[0].equals(row[0]) && other[1].equals(row[1])) for (int i = 3; i < other.length; i++) streets.add(other[i]);
        return m("state", row[0], "city", row[1], "district", row[1], "streets", streets);
    }

    static String[] bank(String code) {
        for (String[] b : BANKS) if (b[0].equals(code)) return b;
        throw err("Banco no válido");
    }

    static Map<String, Object> bankBean(String[] b) { return m("label", b[1], "value", b[0], "logoUrl", ""); }

    Object bankCodes(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] b : BANKS) for (String plaza : PLAZAS) out.put(b[0] + plaza, bankBean(b));
        return out;
    }

    Object supportedBanks(Req r) {
        Map<String, Integer> bound = new HashMap<>();
        for (User u : users.values()) for (Card c : u.cards) bound.merge(c.bankCode, 1, Integer::sum);
        List<String[]> common = new ArrayList<>(List.of(BANKS));
        common.sort((a, b) -> bound.getOrDefault(b[0], 0) - bound.getOrDefault(a[0], 0));
        return m("banks", map(List.of(BANKS), Backend::bankBean), "commonBanks", map(common.subList(0, 4), Backend::bankBean));
    }

    // ---------------------------------------------------------------- account, captcha, SMS

    Object newCaptcha(Req r) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CAPTCHA_CHARS.charAt(rnd.nextInt(CAPTCHA_CHARS.length())));
        Captcha c = new Captcha();
        c.code = code.toString();
        c.expires = now() + 5 * MINUTE;
        String token = token();
        captchas.put(token, c);
        return token;
    }

    static final Map<String, String> PAGE_TITLES = Map.of("CREDMEX_TERMS_AND_CONDITIONS", "Términos y condiciones", "CREDMEX_PRIVACY_POLICY", "Aviso de privacidad",
            "CREDMEX_COUPON_INTRODUCTION", "Cómo usar tus cupones", "CREDMEX_LOAN", "Contrato de préstamo", "credit-risk-score", "Autorización de consulta de historial crediticio",
            "profile", "Mi perfil", "repay", "Pagar", "spider", "Autorizar fuente de datos", "message", "Mensajes", "home", "Préstamos en minutos");

    /** The app's web pages (webview/...): a title and a body computed from the path, query and the userToken cookie's user. */
    void webPage(HttpExchange ex, String[] seg) throws IOException {
        String kind = seg.length > 1 ? seg[1] : "", name = seg.length > 2 ? seg[2] : "", title = PAGE_TITLES.get(kind.contains("agreement") || kind.equals("static-text") ? name : kind);
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), q);
        String body;
        synchronized (this) {
            String t = cookie(ex, "userToken");
            User u = t == null ? null : sessions.get(t);
            if (title == null) body = null;
            else if (kind.equals("profile")) body = (u == null ? "<p>Inicia sesión para ver tu perfil.</p>" : "<p>" + (name(u) == null ? "" : name(u) + "<br>") + u.mobile + "</p>")
                    + "<h2 id='ayuda'>Centro de ayuda</h2><p><a href='tel:8001234567'>Llámanos: 800 123 4567</a><br><a href='mailto:ayuda@prestamos.example'>ayuda@prestamos.example</a></p>"
                    + "<script>document.addEventListener('WebViewJavascriptBridgeReady',function(){WebViewJavascriptBridge.registerHandler('goHelpCenter',function(){location.hash='ayuda';});});</script>";
            else if (kind.equals("repay")) body = "<p>Paga " + money(new BigDecimal(q.getOrDefault("amount", "0"))) + " por " + name + " con la referencia que ves en la app.</p>";
            else if (kind.equals("spider")) body = u == null ? "<p>Inicia sesión.</p>" : "<p>" + name + "</p><button onclick=\"WebViewJavascriptBridge.callHandler('spiderWebSuccess','"
                    + name + "-" + u.id + "-" + Long.toString(now(), 36) + "')\">Autorizar</button>";
            else if (kind.equals("message")) body = u == null ? "<p>Inicia sesión.</p>" : "<p>No tienes mensajes nuevos.</p>";
            else if (kind.equals("home")) body = "<p>Solicita hasta " + money(MAX_AMOUNT) + ". Regístrate en minutos.</p>";
            else body = "<p>" + title + (q.containsKey("orderId") ? " (préstamo #" + q.get("orderId") + ")" : "") + ".</p>";
        }
        String html = body == null ? "<html><head><title>Página no encontrada</title></head><body>Página no encontrada</body></html>"
                : "<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        send(ex, body == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    void captchaImage(HttpExchange ex, String token) throws IOException {
        Captcha c;
        synchronized (this) { c = captchas.get(token); if (c != null) lastShownCaptcha = c; }
        if (c == null || c.expires < now()) {
            send(ex, 404, "text/plain", "captcha desconocido".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Random rd = new Random(token.hashCode());
        g.setColor(new Color(0xEEF2F6));
        g.fillRect(0, 0, 120, 48);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + rd.nextInt(90), 150 + rd.nextInt(90), 150 + rd.nextInt(90)));
            g.drawLine(rd.nextInt(120), rd.nextInt(48), rd.nextInt(120), rd.nextInt(48));
        }
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(20 + rd.nextInt(80), 20 + rd.nextInt(80), 80 + rd.nextInt(100)));
            g.drawString(String.valueOf(c.code.charAt(i)), 10 + i * 27, 34 + rd.nextInt(7) - 3);
        }
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        send(ex, 200, "image/png", bo.toByteArray());
    }

    Object sendSms(Req r) {
        String mobile = mobile(r.need("mobileNumber")), purpose = r.need("purpose"), token = r.p("captchaToken"), code = r.p("captcha");
        if (token == null || code == null) throw new ApiError(30017, "Ingresa el código de la imagen");
        Captcha c = captchas.get(token);
        if (c == null || c.expires < now() || !c.code.equalsIgnoreCase(code)) {
            captchas.remove(token);
            throw new ApiError(3009, "El código de la imagen es incorrecto");
        }
        User u = users.get(mobile);
        switch (purpose) {
            case "REGISTER": if (u != null) throw new ApiError(2003, "Este número ya está registrado"); break;
            case "FORGET_PASSWORD": if (u == null) throw new ApiError(2004, "Este número no está registrado"); break;
            case "BANK":
                if (r.user == null) throw new ApiError(4001, "Tu sesión expiró, inicia sesión de nuevo");
                if (!r.user.mobile.equals(mobile)) throw err("El número no coincide con tu cuenta");
                break;
            default: throw err("Motivo de verificación no válido");
        }
        Sms last = sms.get(mobile + ":" + purpose);
        if (last != null && now() - last.sentAt < MINUTE) throw new ApiError(9028, "Espera un minuto antes de pedir otro código");
        captchas.remove(token);
        Sms s = new Sms();
        s.code = String.format("%06d", rnd.nextInt(1_000_000));
        s.purpose = purpose;
        s.text = "Tu código de verificación es: " + s.code + (r.p("smsToken") == null ? "" : " " + r.p("smsToken"));
        s.sentAt = now();
        sms.put(mobile + ":" + purpose, s);
        lastSms.put(mobile, s);
        System.out.println("[backend] SMS " + purpose + " " + mobile + ": " + s.text);
        r.top.put("mobileNumber", mask(mobile));
        return null;
    }

    void checkSms(String mobile, String purpose, String code) {
        Sms s = sms.get(mobile + ":" + purpose);
        if (s == null || s.used || now() - s.sentAt > 10 * MINUTE || !s.code.equals(code)) throw new ApiError(2010, "El código de verificación es incorrecto o expiró");
        s.used = true;
    }

    Sms sentSms(Req r) {
        String mobile = mobile(r.need("mobileNumber"));
        Sms s = r.p("purpose") == null ? lastSms.get(mobile) : sms.get(mobile + ":" + r.p("purpose"));
        if (s == null) throw err("No se ha enviado ningún código a este número");
        return s;
    }

    static String password(Req r) {
        String pw = r.need("password");
        if (pw.length() < 6 || pw.length() > 32) throw err("La contraseña debe tener de 6 a 32 caracteres");
        return pw;
    }

    static String hash(String salt, String pw) { return sha("SHA-256", (salt + pw).getBytes(StandardCharsets.UTF_8)); }

    void setPassword(User u, String pw) { u.salt = token(); u.passwordHash = hash(u.salt, pw); }

    Object startSession(Req r, User u) {
        r.setToken = token();
        sessions.put(r.setToken, u);
        return userInfo(u);
    }

    Object userInfo(User u) { return m("mobileNumber", u.mobile, "name", name(u)); }

    Object register(Req r) {
        String mobile = mobile(r.need("mobileNumber")), pw = password(r);
        if (users.containsKey(mobile)) throw new ApiError(2003, "Este número ya está registrado");
        checkSms(mobile, "REGISTER", r.need("verificationCode"));
        User u = new User();
        u.id = ++seq;
        u.mobile = mobile;
        u.created = now();
        setPassword(u, pw);
        for (String k : new String[]{"deviceToken", "currentBuild", "channelName", "appsflyerId", "appsFlyerInfo", "appInstanceId"}) if (r.p(k) != null) u.device.put(k, r.p(k));
        users.put(mobile, u);
        return startSession(r, u);
    }

    Object login(Req r) {
        User u = users.get(mobile(r.need("mobileNumber")));
        if (u == null || !hash(u.salt, r.need("password")).equals(u.passwordHash)) throw new ApiError(2005, "Número o contraseña incorrectos");
        u.deviceId = r.p("deviceId");
        return startSession(r, u);
    }

    Object resetPassword(Req r) {
        String mobile = mobile(r.need("mobileNumber")), pw = password(r);
        User u = users.get(mobile);
        if (u == null) throw new ApiError(2004, "Este número no está registrado");
        checkSms(mobile, "FORGET_PASSWORD", r.need("verificationCode"));
        setPassword(u, pw);
        sessions.values().removeIf(x -> x == u);
        u.deviceId = r.p("deviceId");
        return startSession(r, u);
    }

    Object saveFirebaseToken(Req r) {
        String t = r.need("token");
        if (r.user != null) r.user.fcmToken = t;
        else if (!guestFcmTokens.contains(t)) guestFcmTokens.add(t);
        return null;
    }

    // ---------------------------------------------------------------- auth steps and application

    List<Long> pendingSteps(User u) {
        List<Long> l = new ArrayList<>();
        if (u.app != null) return l;
        if (livenessStep && u.living == null) l.add(STEP_LIVING);
        if (u.kyc == null) l.add(STEP_KYC);
        if (u.personal == null) l.add(STEP_PERSONAL);
        if (u.contacts == null || !u.contacts.has("immediateContact")) l.add(STEP_CONTACT);
        if (u.employment == null) l.add(STEP_WORK);
        if (!u.extraDone) l.add(STEP_EXTRA);
        if (!u.cardStepDone || firstCard(u) == null) l.add(STEP_CARD);
        l.add(STEP_SUBMIT);
        return l;
    }

    /** The asked app_config.* keys; product segment = the amounts the user may ask for (all when logged out). */
    Object generalConfig(Req r) {
        List<Object> segment = new ArrayList<>();
        BigDecimal limit = r.user == null ? MAX_AMOUNT : creditLimit(r.user);
        for (BigDecimal v = MIN_AMOUNT; v.compareTo(limit) <= 0; v = v.add(STEP)) segment.add(v);
        List<String> employed = List.of("lengthOfEmployment", "industry", "profession", "companyName", "salaryPaymentMethod", "payDay");
        Map<String, Object> all = m("app_config.open_native", true, "app_config.nss_show_switch", true,
                "app_config.display_app_store", false, "app_config.reloan_app_list_switch", false, "app_config.reloan_sms_switch", false,
                "app_config.mexico_refresh_data_switch_map", m("refresh_sms", false, "refresh_app_list", false),
                "app_config.id_card_ocr_switch", true, "app_config.auto_read_sms_verification_code", autoReadSms,
                "app_config.show_permission_toast_version_gt", 10500, "app_config.auth_other_immediate_count", OTHER_CONTACTS,
                "app_config.display_order_page_after_auth", orderPageAfterAuth, "app_config.mexico_product_segment", segment,
                "app_config.job_type_related_item", List.of(m("jobType", "EMPLOYED_FULL_TIME", "jobRelatedItem", employed),
                        m("jobType", "EMPLOYED_PART_TIME", "jobRelatedItem", employed)));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : r.need("keys").split(",")) if (all.containsKey(k.trim())) out.put(k.trim(), all.get(k.trim()));
        return out;
    }

    BigDecimal creditLimit(User u) {
        BigDecimal base = u.employment == null ? MAX_AMOUNT : INCOME_LIMIT.getOrDefault(js(u.employment, "monthlyIncomeRange"), MIN_AMOUNT);
        long repaid = u.orders.stream().filter(o -> "COMPLETE".equals(o.status)).count();
        return base.add(STEP.multiply(BigDecimal.valueOf(repaid))).min(MAX_AMOUNT);
    }

    Object submitApplication(Req r) {
        User u = r.user;
        if (u.app != null) throw err("Ya tienes una solicitud en curso");
        if (pendingSteps(u).size() > 1) throw err("Completa tu información antes de solicitar");
        if (((JsonObject) contacts(r)).get("requiredNum").getAsInt() > 0) throw new ApiError(50014, "Agrega más contactos de emergencia");
        BigDecimal limit = creditLimit(u), amount = limit;
        for (String a : u.intentAmounts) if (new BigDecimal(a).compareTo(limit) <= 0) amount = new BigDecimal(a);
        u.app = new Application();
        u.app.status = "IN_REVIEW";
        u.app.amount = amount;
        u.app.submittedAt = now();
        return true;
    }

    Image ownImage(Req r, String key) {
        Image im = key == null ? null : images.get(key);
        if (im == null || im.owner != r.user) throw err("Imagen no encontrada, vuelve a tomar la foto");
        return im;
    }

    Object uploadImage(Req r) {
        byte[] b = r.files.get("image");
        if (b == null || b.length == 0) throw err("Falta la imagen");
        if (b.length > 10 << 20) throw err("La imagen es demasiado grande");
        boolean jpeg = b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8, png = b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        if (!jpeg && !png) throw err("Formato de imagen no soportado");
        Image im = new Image();
        im.owner = r.user;
        im.bytes = b;
        im.type = r.p("type");
        im.at = now();
        String key = "img_" + sha("SHA-1", b).substring(0, 16) + "_" + (++seq);
        images.put(key, im);
        return key;
    }

    Object ocr(Req r) {
        String key = r.need("imageKey");
        ownImage(r, key);
        JsonObject k = r.user.kyc;
        if (k == null) return m("success", false);
        return m("success", true, "data", m("givenName", js(k, "givenName"), "fatherLastName", js(k, "fatherLastName"), "motherLastName", js(k, "motherLastName"),
                "sex", "男".equals(js(k, "sex")) ? 0 : 1, "birthday", js(k, "birthday"), "idNo", js(k, "idNo")));
    }

    static LocalDate parseDate(String s) {
        if (s.matches("\\d{11,}")) return day(Long.parseLong(s));
        for (String f : new String[]{"dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"}) {
            try { return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s, DateTimeFormatter.ofPattern(f)); } catch (Exception ignored) { }
        }
        return null;
    }

    Object submitKyc(Req r) {
        JsonObject o = r.obj();
        ownImage(r, js(o, "idFrontImage"));
        ownImage(r, js(o, "idBackImage"));
        JsonElement live = o.get("livingImageList");
        if (live == null || !live.isJsonArray() || live.getAsJsonArray().size() == 0) throw err("Falta la prueba de vida");
        needJs(o, "givenName", "el nombre");
        needJs(o, "fatherLastName", "el apellido paterno");
        String sex = needJs(o, "sex", "el sexo"), curp = needJs(o, "idNo", "la CURP").toUpperCase(), birthday = needJs(o, "birthday", "la fecha de nacimiento");
        if (!sex.equals("男") && !sex.equals("女")) throw err("Sexo inválido");
        if (!curp.matches("[A-Z]{4}\\d{6}[HM][A-Z]{5}[A-Z0-9]\\d")) throw err("CURP inválida");
        if (curp.charAt(10) != (sex.equals("男") ? 'H' : 'M')) throw err("La CURP no coincide con el sexo");
        LocalDate bd = parseDate(birthday);
        if (bd != null && !curp.substring(4, 10).equals(bd.format(DateTimeFormatter.ofPattern("yyMMdd")))) throw err("La CURP no coincide con la fecha de nacimiento");
        o.addProperty("idNo", curp);
        r.user.kyc = o;
        return true;
    }

    Object personal(Req r) {
        JsonObject o = r.obj();
        inDict("MARITAL_STATUS", js(o, "marryStatus"), "estado civil");
        inDict("EDUCATION", js(o, "education"), "escolaridad");
        inDict("NUMBER_OF_CHILDREN", js(o, "numberOfChildren"), "número de hijos");
        String pc = needJs(o, "postCode", "el código postal");
        if (!pc.matches("\\d{5}")) throw err("Código postal no válido");
        Map<String, Object> state = childLabel("", needJs(o, "state", "el estado"));
        if (state == null) throw err("Estado no válido");
        if (childLabel((String) state.get("value"), needJs(o, "district", "el municipio")) == null) throw err("Municipio no válido para el estado");
        if (POSTCODES.containsKey(pc) && !POSTCODES.get(pc)[0].equals(js(o, "state"))) throw err("El código postal no corresponde al estado");
        needJs(o, "street", "la colonia");
        if (needJs(o, "detailAddress", "la dirección").length() < 5) throw err("La dirección es demasiado corta");
        r.user.personal = o;
        return true;
    }

    Object employment(Req r) {
        JsonObject o = r.obj();
        inDict("JOB_TYPE", js(o, "jobType"), "tipo de empleo");
        inDict("MONTHLY_INCOME_RANGE", js(o, "monthlyIncomeRange"), "ingreso mensual");
        inDict("INCOME_SOURCE", js(o, "loanInfoIncomeSource"), "fuente de ingresos");
        if (js(o, "lengthOfEmployment") != null) inDict("EMPLOYMENT_LENGTH", js(o, "lengthOfEmployment"), "antigüedad");
        if (js(o, "industry") != null) {
            Map<String, Object> ind = inDict("INDUSTRY", js(o, "industry"), "industria");
            boolean ok = false;
            for (Object p : (List<?>) ind.get("sonList")) ok |= ((Map<?, ?>) p).get("value").equals(js(o, "profession"));
            if (!ok) throw err("Valor inválido para profesión");
        }
        String method = js(o, "salaryPaymentMethod");
        if (method != null) {
            inDict("SALARY_PAYMENT_METHOD", method, "forma de pago");
            int max = method.equals("ONCE_A_WEEK") || method.equals("ONCE_EVERY_TWO_WEEKS") ? 7 : 31;
            int pay = Integer.parseInt(needJs(o, "payDay", "el día de pago"));
            if (pay < 1 || pay > max) throw err("Día de pago inválido");
            if (method.equals("ONCE_EVERY_HALF_MONTH")) {
                int second = Integer.parseInt(needJs(o, "secondPayDay", "el segundo día de pago"));
                if (second < 1 || second > 31 || second == pay) throw err("Segundo día de pago inválido");
            }
        }
        r.user.employment = o;
        return true;
    }

    /** Step 16: the two main contacts (relations from RELATION_FIRST / RELATION_SECOND) and an optional e-mail. */
    Object uploadContactInfo(Req r) {
        JsonObject o = r.obj(), c = r.user.contacts == null ? new JsonObject() : r.user.contacts.deepCopy();
        String[][] firsts = {{"immediateContact", "RELATION_FIRST"}, {"secondImmediateContact", "RELATION_SECOND"}};
        List<String> phones = new ArrayList<>();
        for (String[] f : firsts) {
            if (!o.has(f[0]) || !o.get(f[0]).isJsonObject()) throw err("Faltan tus contactos de emergencia");
            JsonObject x = o.getAsJsonObject(f[0]);
            inDict(f[1], js(x, "relationship"), "parentesco");
            phones.add(contactPhone(r, x));
            c.add(f[0], x);
        }
        if (phones.get(0).equals(phones.get(1))) throw err("Los contactos no pueden repetirse");
        String email = js(o, "email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err("Correo electrónico inválido");
        r.user.contacts = c;
        r.user.email = email;
        return true;
    }

    /** Step 2: the liveness images (uploaded first through file/uploadImage) and the SDK's delta. */
    Object uploadLivingInfo(Req r) {
        JsonObject o = r.obj();
        JsonElement live = o.get("livingImageList");
        if (live == null || !live.isJsonArray() || live.getAsJsonArray().size() == 0) throw err("Falta la prueba de vida");
        for (JsonElement e : live.getAsJsonArray()) ownImage(r, e.getAsString());
        r.user.living = o;
        return true;
    }

    Object contacts(Req r) {
        JsonObject c = r.user.contacts == null ? new JsonObject() : r.user.contacts.deepCopy();
        int others = c.has("otherImmediateContacts") ? c.getAsJsonArray("otherImmediateContacts").size() : 0;
        c.addProperty("requiredNum", Math.max(0, OTHER_CONTACTS - others));
        return c;
    }

    Object supplementContacts(Req r) {
        JsonObject o = r.obj(), c = r.user.contacts == null ? new JsonObject() : r.user.contacts.deepCopy();
        String[][] firsts = {{"immediateContact", "RELATION_FIRST"}, {"secondImmediateContact", "RELATION_SECOND"}};
        List<String> phones = new ArrayList<>();
        for (String[] f : firsts) {
            if (o.has(f[0]) && o.get(f[0]).isJsonObject()) c.add(f[0], o.getAsJsonObject(f[0]));
            if (!c.has(f[0])) throw err("Faltan tus contactos de emergencia");
            JsonObject x = c.getAsJsonObject(f[0]);
            inDict(f[1], js(x, "relationship"), "parentesco");
            phones.add(contactPhone(r, x));
        }
        JsonArray others = o.has("otherImmediateContacts") ? o.getAsJsonArray("otherImmediateContacts") : new JsonArray();
        if (others.size() < OTHER_CONTACTS) throw err("Agrega al menos " + OTHER_CONTACTS + " contacto(s) más");
        for (JsonElement e : others) phones.add(contactPhone(r, e.getAsJsonObject()));
        if (phones.stream().distinct().count() < phones.size()) throw err("Los contactos no pueden repetirse");
        c.add("otherImmediateContacts", others);
        r.user.contacts = c;
        r.detail = "Contactos guardados";
        return null;
    }

    static String contactPhone(Req r, JsonObject x) {
        needJs(x, "name", "el nombre del contacto");
        String phone = mobile(needJs(x, "mobilePhoneNo", "el teléfono del contacto"));
        if (phone.equals(r.user.mobile)) throw err("No puedes agregar tu propio número");
        return phone;
    }

    Object extraInfo(Req r) {
        List<Object> l = new ArrayList<>();
        for (String[] ch : CHANNELS)
            l.add(m("channelInfo", m("channel", ch[0], "channelDesc", ch[1], "logoUrl", "", "isFilled", r.user.extraFilled.containsKey(ch[0]), "isRequired", Boolean.parseBoolean(ch[2])),
                    "spiderWebParam", m("webUrl", r.base + "webview/spider/" + ch[0])));
        return m("channelInfoVOs", l);
    }

    Object updateSpider(Req r) {
        String taskId = r.need("taskId"), channel = r.need("channel");
        boolean known = false;
        for (String[] ch : CHANNELS) known |= ch[0].equals(channel);
        if (!known) throw err("Canal desconocido");
        r.user.extraFilled.put(channel, taskId);
        return true;
    }

    Object finishSpider(Req r) {
        for (String[] ch : CHANNELS) if (Boolean.parseBoolean(ch[2]) && !r.user.extraFilled.containsKey(ch[0])) throw err("Completa la información obligatoria");
        r.user.extraDone = true;
        return true;
    }

    Object reUploadTypes(Req r) {
        if (!r.user.needReupload) throw err("No hay documentos por volver a subir");
        return labels("ID=INE (credencial para votar)");
    }

    Object reUpload(Req r) {
        User u = r.user;
        if (!u.needReupload || u.kyc == null) throw err("No hay documentos por volver a subir");
        JsonArray docs = r.obj().getAsJsonArray("documents");
        JsonObject id = null;
        for (JsonElement d : docs == null ? new JsonArray() : docs) if ("ID".equals(js(d.getAsJsonObject(), "name"))) id = d.getAsJsonObject().getAsJsonObject("data");
        if (id == null) throw err("Falta tu identificación");
        ownImage(r, js(id, "frontImage"));
        ownImage(r, js(id, "backImage"));
        u.kyc.addProperty("idFrontImage", js(id, "frontImage"));
        u.kyc.addProperty("idBackImage", js(id, "backImage"));
        u.needReupload = false;
        return true;
    }

    Object salaryInfo(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"folioFiscal", "rfcReceptor", "rfcEmisor", "originalScanInfo"}) out.put(k, js(r.user.salary, k) == null ? "" : js(r.user.salary, k));
        return out;
    }

    Object submitSalary(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("originalScanInfo", r.p("originalScanInfo") == null ? "" : r.p("originalScanInfo"));
        o.addProperty("folioFiscal", r.need("folioFiscal").toUpperCase());
        if (!js(o, "folioFiscal").matches("[A-Z0-9]{32}")) throw err("Folio fiscal inválido");
        for (String k : new String[]{"rfcEmisor", "rfcReceptor"}) {
            o.addProperty(k, r.need(k).toUpperCase());
            if (!js(o, k).matches("[A-Z0-9]{12,13}")) throw err("RFC inválido");
        }
        r.user.salary = o;
        return true;
    }

    Object intentAmount(Req r) {
        JsonArray a = r.obj().getAsJsonArray("amounts");
        if (a == null || a.size() == 0) throw err("Elige al menos un monto");
        List<String> list = new ArrayList<>();
        BigDecimal limit = creditLimit(r.user);
        for (JsonElement e : a) {
            BigDecimal v = new BigDecimal(e.getAsString());
            if (v.compareTo(MIN_AMOUNT) < 0 || v.compareTo(limit) > 0 || v.remainder(STEP).signum() != 0) throw err("Monto no disponible: " + v);
            list.add(v.toPlainString());
        }
        list.sort((x, y) -> new BigDecimal(x).compareTo(new BigDecimal(y)));
        r.user.intentAmounts = list;
        return true;
    }

    // ---------------------------------------------------------------- bank cards

    static Card firstCard(User u) {
        for (Card c : u.cards) if ("AVAILABLE".equals(c.status)) return c;
        return null;
    }

    Map<String, Object> credential(Card c) {
        return c == null ? null : m("bankCode", c.bankCode, "bankName", c.bankName, "accountNumber", mask(c.number), "credentialId", c.id, "bankLogoUrl", "", "paymentMethod", c.type);
    }

    static boolean clabeOk(String n) {
        int[] w = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (n.charAt(i) - '0') * w[i % 3] % 10;
        return (10 - sum % 10) % 10 == n.charAt(17) - '0';
    }

    static String clabeDigit(String n17) {
        int[] w = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (n17.charAt(i) - '0') * w[i % 3] % 10;
        return n17 + (10 - sum % 10) % 10;
    }

    static int luhnSum(String n, boolean withCheck) {
        int sum = 0;
        for (int i = n.length() - 1, k = withCheck ? 0 : 1; i >= 0; i--, k++) {
            int d = n.charAt(i) - '0';
            if (k % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum;
    }

    Object addBankAccount(Req r) {
        User u = r.user;
        String type = r.need("bankAccountType"), number = r.need("cardNumber").replaceAll("\\s", "");
        String[] bank = bank(r.need("bankCode"));
        if (type.equals("CLABE")) {
            if (!number.matches("\\d{18}") || !clabeOk(number)) throw err("CLABE inválida");
            if (!number.startsWith(bank[0])) throw err("La CLABE no corresponde al banco elegido");
        } else if (type.equals("DEBIT_CARD")) {
            if (!number.matches("\\d{16}") || luhnSum(number, true) % 10 != 0) throw err("Número de tarjeta inválido");
        } else throw err("Tipo de cuenta inválido");
        for (Card c : u.cards) if (c.number.equals(number)) throw err("Esta cuenta ya está registrada");
        if (r.p("verifyCode") != null) {
            if (u.kyc == null || !r.need("identityNumber").equalsIgnoreCase(js(u.kyc, "idNo"))) throw new ApiError(85013, "La CURP no coincide con tu identificación");
            checkSms(u.mobile, "BANK", r.p("verifyCode"));
        }
        Card c = new Card();
        c.id = "C" + (++seq);
        c.bankCode = bank[0];
        c.bankName = bank[1];
        c.number = number;
        c.type = type;
        c.created = now();
        u.cards.add(c);
        return m("name", name(u), "bankCode", c.bankCode, "bankName", c.bankName, "accountNumber", mask(number), "credentialId", c.id, "status", c.status, "paymentMethod", c.type);
    }

    Object uploadBindCardInfo(Req r) {
        boolean has = firstCard(r.user) != null;
        if (has) r.user.cardStepDone = true;
        return has;
    }

    Object deleteCard(Req r) {
        User u = r.user;
        String id = r.need("credentialId"), method = r.p("paymentMethod");
        Card card = null;
        for (Card c : u.cards) if (c.id.equals(id) && (method == null || method.equals(c.type))) card = c;
        if (card == null) throw err("Cuenta no encontrada");
        if (u.cards.size() <= 1) throw err("No puedes eliminar tu única cuenta");
        Order o = activeOrder(u);
        if (o != null && id.equals(o.cardId)) throw err("Esta cuenta está ligada a un préstamo activo");
        u.cards.remove(card);
        r.detail = "Cuenta eliminada";
        return null;
    }

    // ---------------------------------------------------------------- orders, instalments, home

    static Order activeOrder(User u) {
        for (Order o : u.orders) if (o.status.equals("ACCEPT") || o.status.equals("CONFIRM") || o.status.equals("PAY_OUT")) return o;
        return null;
    }

    static List<Inst> plan(BigDecimal principal, long start) {
        List<Inst> l = new ArrayList<>();
        BigDecimal part = r2(principal.divide(BigDecimal.valueOf(TERMS), 2, RoundingMode.DOWN)), left = principal;
        for (int k = 1; k <= TERMS; k++) {
            Inst i = new Inst();
            i.no = k;
            i.due = start + (long) k * TERM_DAYS * DAY;
            i.principal = k == TERMS ? left : part;
            i.interest = r2(left.multiply(DAILY_RATE).multiply(BigDecimal.valueOf(TERM_DAYS)));
            left = left.subtract(i.principal);
            l.add(i);
        }
        return l;
    }

    static BigDecimal fee(BigDecimal principal) { return r2(principal.multiply(FEE_RATE)); }

    static BigDecimal total(List<Inst> plan) {
        BigDecimal t = BigDecimal.ZERO;
        for (Inst i : plan) t = t.add(i.principal).add(i.interest);
        return t;
    }

    static long overdueDays(Inst i, long t) { return Math.max(0, ChronoUnit.DAYS.between(day(i.due), day(i.paidAt > 0 ? i.paidAt : t))); }

    static BigDecimal penalty(Inst i, long t) { return r2(i.principal.multiply(PENALTY_RATE).multiply(BigDecimal.valueOf(overdueDays(i, t)))); }

    static BigDecimal due(Inst i, long t) { return i.principal.add(i.interest).add(penalty(i, t)).subtract(i.paid).max(BigDecimal.ZERO); }

    static Inst currentInst(Order o) {
        for (Inst i : o.insts) if (i.paidAt == 0) return i;
        return null;
    }

    BigDecimal currentDue(User u) {
        Order o = activeOrder(u);
        if (o == null || !o.status.equals("PAY_OUT")) throw err("No tienes pagos pendientes");
        return due(currentInst(o), now());
    }

    static List<Object> feeLines(BigDecimal principal) {
        List<Inst> p = plan(principal, 0);
        return List.of(line("Monto del préstamo", money(principal)), line("Comisión por apertura", money(fee(principal))),
                line("Monto a recibir", money(principal.subtract(fee(principal)))), line("Intereses", money(total(p).subtract(principal))),
                line("Total a pagar", money(total(p))));
    }

    Map<String, Object> feeInfo(User u, long t) {
        BigDecimal limit = creditLimit(u);
        List<Object> products = new ArrayList<>();
        for (BigDecimal a = MIN_AMOUNT; a.compareTo(limit) <= 0; a = a.add(STEP)) {
            List<Inst> p = plan(a, t);
            Map<String, Object> inst = m("tenure", TERMS * TERM_DAYS, "feeList", feeLines(a), "feeDetailList", feeLines(a), "repaymentAmount", total(p),
                    "instalmentPlanList", map(p, i -> m("termIdx", i.no, "billingDate", i.due, "repaymentAmount", i.principal.add(i.interest))));
            products.add(m("amount", a, "feeInfoList", List.of(inst)));
        }
        return m("upperLimit", limit, "lowerLimit", MIN_AMOUNT, "stepAmount", STEP, "tempCredit", BigDecimal.ZERO, "tempCreditRemainTime", 0,
                "credential", credential(firstCard(u)), "feeInfoByAmount", products);
    }

    static String reminder(Inst i, long t) {
        long d = ChronoUnit.DAYS.between(day(t), day(i.due));
        return d > 1 ? "Faltan " + d + " días" : d == 1 ? "Falta 1 día" : d == 0 ? "Vence hoy" : "Vencido hace " + (-d) + (d == -1 ? " día" : " días");
    }

    Map<String, Object> repayInfo(Order o, long t) {
        List<Object> terms = new ArrayList<>();
        BigDecimal remaining = BigDecimal.ZERO;
        for (Inst i : o.insts) {
            if (i.paidAt > 0) continue;
            BigDecimal d = due(i, t), pen = penalty(i, t);
            remaining = remaining.add(d);
            List<Object> info = new ArrayList<>(List.of(line("Pago", i.no + " de " + o.insts.size()), line("Capital", money(i.principal)), line("Intereses", money(i.interest))));
            if (pen.signum() > 0) info.add(line("Cargo por atraso", money(pen)));
            if (i.paid.signum() > 0) info.add(line("Pagado", "-" + money(i.paid)));
            terms.add(m("repaymentAmount", d, "repaymentDate", date(i.due), "reminder", reminder(i, t), "overdue", overdueDays(i, t) > 0, "additionalInfo", info));
        }
        Inst cur = currentInst(o);
        return text(m("lastBillingDate", date(o.insts.get(o.insts.size() - 1).due), "remainingRepaymentAmount", remaining, "repaymentInfoList", terms, "terms", o.insts.size()),
                "Tu pago " + cur.no + " de " + o.insts.size() + " vence el " + date(cur.due), "Saldo total pendiente: " + money(remaining));
    }

    static Map<String, Object> text(Map<String, Object> resp, String announcement, String notification) {
        resp.put("textContent", m("announcement", announcement, "notification", notification));
        return resp;
    }

    Object home(Req r) {
        User u = r.user;
        long t = now();
        if (u == null)
            return m("status", "DEFAULT", "response", text(m("guestHomeUrl", guestHomePage ? r.base + "webview/home" : "", "creditLimit", MAX_AMOUNT, "userStatus", m("authFinished", false)),
                    "Solicita hasta " + money(MAX_AMOUNT), "Regístrate en minutos"));
        Order o = activeOrder(u);
        Card card = o != null ? card(u, o.cardId) : firstCard(u);
        String status;
        Map<String, Object> resp;
        if (o != null && o.status.equals("PAY_OUT")) {
            status = "REPAY";
            resp = repayInfo(o, t);
        } else if (o != null && o.status.equals("CONFIRM")) {
            status = "WAIT_FOR_USER_CONFIRM";
            resp = text(m("orderInfo", m("orderId", String.valueOf(o.id)), "repaymentAmount", total(plan(o.principal, t)), "credential", credential(card), "additionalInfo", feeLines(o.principal)),
                    "Confirma tu préstamo", "Recibirás " + money(o.principal.subtract(fee(o.principal))) + " en tu cuenta " + (card == null ? "" : mask(card.number)));
        } else if (o != null) {
            status = "WAIT_FOR_PAYOUT";
            resp = text(m("repaymentAmount", total(plan(o.principal, t)), "receivedAmount", o.principal.subtract(fee(o.principal)), "credential", credential(card), "additionalInfo", feeLines(o.principal)),
                    "¡Tu préstamo fue aprobado!", "Depositaremos " + money(o.principal.subtract(fee(o.principal))) + " en tu cuenta " + (card == null ? "" : mask(card.number)));
        } else if (u.app != null && u.app.status.equals("IN_REVIEW")) {
            status = "IN_REVIEW";
            resp = text(m("receivedAmount", u.app.amount.subtract(fee(u.app.amount)), "credential", credential(card)),
                    "Tu solicitud está en revisión", "Enviada el " + date(u.app.submittedAt) + " por " + money(u.app.amount));
        } else if (u.app != null && u.app.status.equals("ACCEPTED")) {
            Order last = u.orders.isEmpty() ? null : u.orders.get(u.orders.size() - 1);
            Map<String, Object> accepted = text(m("feeInfo", feeInfo(u, t), "credential", credential(card)), "¡Tu crédito fue aprobado!", "Tienes hasta " + money(u.app.amount) + " disponibles");
            boolean failed = last != null && last.status.equals("PAYOUT_FAILED") && t - last.payoutAt < DAY;
            status = failed ? "PAYOUT_FAILED" : "ACCEPTED";
            resp = !failed ? accepted : text(m("orderInfo", m("orderId", String.valueOf(last.id)), "redirectInfo", accepted),
                    "No pudimos depositar tu préstamo", "Revisa tu cuenta " + (card == null ? "" : mask(card.number)) + " y vuelve a solicitar");
        } else if (u.app != null && u.app.status.equals("CANCELLED")) {
            status = "CANCELLED";
            resp = text(m(), "Tu solicitud fue cancelada", "Cancelada el " + date(u.app.decidedAt));
        } else if (u.app != null) {
            status = "REJECTED";
            resp = text(m("credential", credential(card)), "Tu solicitud no fue aprobada", "Revisada el " + date(u.app.decidedAt));
        } else {
            status = "DEFAULT_PRODUCT";
            int left = pendingSteps(u).size();
            resp = text(m("creditLimit", creditLimit(u), "feeInfo", feeInfo(u, t)), "Solicita hasta " + money(creditLimit(u)),
                    left > 1 ? "Te faltan " + (left - 1) + " pasos para solicitar" : "Tu información está completa");
        }
        boolean reloan = u.orders.stream().anyMatch(x -> x.status.equals("COMPLETE"));
        resp.put("userStatus", m("authFinished", u.app != null || o != null || pendingSteps(u).size() <= 1, "isReloan", reloan, "needReupload", u.needReupload));
        return m("status", status, "response", resp);
    }

    static Card card(User u, String id) {
        for (Card c : u.cards) if (c.id.equals(id)) return c;
        return null;
    }

    // ---------------------------------------------------------------- coupons and repayment

    String couponStatus(Coupon c) {
        long t = now();
        return c.usedAt > 0 ? "USED" : t > c.expires ? "EXPIRED" : t < c.validFrom ? "PENDING" : "VALID";
    }

    Map<String, Object> coupon(Coupon c, BigDecimal amount) {
        return m("id", c.id, "couponConfigId", c.configId, "couponConfigName", c.name, "description", c.description, "timeExpired", c.expires,
                "status", couponStatus(c), "timeUsed", c.usedAt, "timeCreated", c.created, "timeUpdated", Math.max(c.created, c.usedAt),
                "affectedMoney", c.value.toPlainString(), "displayContent", money(c.value), "expectDeductAmount", amount == null ? null : c.value.min(amount));
    }

    Object couponList(Req r) {
        List<Object> l = new ArrayList<>();
        for (int i = r.user.coupons.size() - 1; i >= 0; i--) l.add(coupon(r.user.coupons.get(i), null));
        return m("coupons", l);
    }

    boolean usable(Coupon c, BigDecimal amount) { return couponStatus(c).equals("VALID") && amount.compareTo(c.minAmount) >= 0; }

    BigDecimal checkDue(Req r) {
        BigDecimal amount = new BigDecimal(r.need("amount")), due = currentDue(r.user);
        if (amount.compareTo(due) != 0) throw err("El monto no coincide con tu pago actual de " + money(due));
        return due;
    }

    Object repaymentCoupons(Req r) {
        BigDecimal due = checkDue(r);
        List<Object> on = new ArrayList<>(), off = new ArrayList<>();
        for (Coupon c : r.user.coupons) (usable(c, due) ? on : off).add(coupon(c, due));
        return m("enabledCoupons", on, "disabledCoupons", off);
    }

    Object confirmRepayment(Req r) {
        BigDecimal due = checkDue(r);
        String cid = r.p("couponId");
        if (cid != null) {
            Coupon c = findCoupon(r.user, cid);
            if (c == null || !usable(c, due)) throw err("El cupón no se puede usar en este pago");
        }
        Pending p = new Pending();
        p.amount = due;
        p.couponId = cid;
        p.at = now();
        r.user.pending = p;
        return true;
    }

    static Coupon findCoupon(User u, String id) {
        for (Coupon c : u.coupons) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }

    Object virtualAccounts(Req r) {
        Order o = activeOrder(r.user);
        if (o == null || !o.status.equals("PAY_OUT")) throw err("No tienes pagos pendientes");
        String ref = "9300" + String.format("%010d", o.id);
        ref += (10 - luhnSum(ref, false) % 10) % 10;
        return List.of(
                m("channelType", "SPEI", "channelName", "Transferencia SPEI", "channelDesc", "Transfiere a esta CLABE desde tu banca en línea", "logoUrl", "",
                        "accountNumber", clabeDigit("646180" + String.format("%011d", r.user.id))),
                m("channelType", "OXXO", "channelName", "Pago en OXXO", "channelDesc", "Paga en efectivo en cualquier tienda OXXO con esta referencia", "logoUrl", "",
                        "accountNumber", ref));
    }

    static final Map<String, String> ORDER_TEXT = Map.of("ACCEPT", "Aprobado, en espera de depósito", "CONFIRM", "Por confirmar", "PAYOUT_FAILED", "Depósito fallido", "PAY_OUT", "Depositado, por pagar", "COMPLETE", "Liquidado");

    Object listOrders(Req r) {
        List<Object> l = new ArrayList<>();
        for (int i = r.user.orders.size() - 1; i >= 0; i--) {
            Order o = r.user.orders.get(i);
            l.add(m("details", "Préstamo #" + o.id + " | " + money(o.principal) + " | " + date(o.createdAt) + " | " + ORDER_TEXT.get(o.status),
                    "agreementUrl", r.base + "webview/agreement/CREDMEX_LOAN?orderId=" + o.id));
        }
        return m("orders", page(l, r));
    }

    Object listRepayments(Req r) {
        List<Object> l = new ArrayList<>();
        for (int i = r.user.repayments.size() - 1; i >= 0; i--) {
            Repayment p = r.user.repayments.get(i);
            l.add(m("details", "Pago de " + money(p.amount) + (p.deduction.signum() > 0 ? " (cupón -" + money(p.deduction) + ")" : "") + " | " + date(p.at) + " | " + p.channel + " | Préstamo #" + p.orderId));
        }
        return m("repayments", page(l, r));
    }

    static List<Object> page(List<Object> l, Req r) {
        int from = Math.min(l.size(), Math.max(0, r.num("offset", 0)));
        return l.subList(from, Math.min(l.size(), from + Math.max(0, r.num("limit", 10))));
    }

    // ---------------------------------------------------------------- feedback and statistics

    Object feedback(Req r) {
        String type = r.need("type"), content = r.need("content"), email = r.p("email");
        if (!List.of("COLLECTION", "REPAY", "MISS_MOBILE", "OTHER").contains(type)) throw err("Tipo de comentario inválido");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err("Correo electrónico inválido");
        JsonElement ids = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("uploadImageRawDataIds") : null;
        List<String> keys = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) keys.add(e.getAsString());
        else if (r.p("uploadImageRawDataIds") != null) for (String k : r.p("uploadImageRawDataIds").replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!k.isEmpty()) keys.add(k);
        for (String k : keys) if (!images.containsKey(k)) throw err("Imagen no encontrada");
        Map<String, Object> f = m("type", type, "content", content, "email", email, "images", keys, "at", now());
        if (r.user != null) r.user.feedback.add(f);
        r.detail = "¡Gracias por tus comentarios!";
        return null;
    }

    String sampleId() { return "cfg" + sampleVersion; }

    Object sample(Req r) {
        String who = r.p("sampleId") != null ? r.p("sampleId") : String.valueOf(r.p("country"));
        boolean sampled = sampleRate >= 100 || Math.floorMod(who.hashCode(), 100) < sampleRate;
        return m("sampleId", sampleId(), "sampled", sampled, "intervalSeconds", 30, "threshold", 50, "sampleIntervalSeconds", 90);
    }

    Object uploadEvents(Req r) {
        JsonElement ev = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("events") : null;
        if (ev == null || !ev.isJsonArray()) throw err("events debe ser una lista");
        for (JsonElement e : ev.getAsJsonArray()) {
            String type = "UNKNOWN";
            if (e.isJsonObject()) for (String k : new String[]{"eventType", "type", "event", "eventName"}) if (js(e.getAsJsonObject(), k) != null) { type = js(e.getAsJsonObject(), k); break; }
            events.add(e);
            eventCounts.merge(type, 1, Integer::sum);
        }
        return m("received", ev.getAsJsonArray().size());
    }

    // ---------------------------------------------------------------- back office

    Object approve(Req r) {
        User u = byMobile(r);
        if (u.app == null || !(u.app.status.equals("IN_REVIEW") || u.app.status.equals("ACCEPTED") && activeOrder(u) == null)) throw err("No hay una solicitud en revisión");
        Card c = firstCard(u);
        if (c == null) throw err("El usuario no tiene una cuenta para el depósito");
        BigDecimal amount = r.p("amount") == null ? u.app.amount : new BigDecimal(r.p("amount"));
        if (amount.compareTo(MIN_AMOUNT) < 0 || amount.compareTo(u.app.amount) > 0) throw err("Monto fuera del límite solicitado");
        u.app.status = "ACCEPTED";
        u.app.decidedAt = now();
        Order o = new Order();
        o.id = ++seq;
        o.principal = amount;
        o.status = "confirm".equals(r.p("order")) ? "CONFIRM" : "ACCEPT";
        o.cardId = c.id;
        o.createdAt = now();
        u.orders.add(o);
        return m("orderId", o.id, "amount", amount, "receivedAmount", amount.subtract(fee(amount)));
    }

    Object reject(Req r) {
        User u = byMobile(r);
        if (u.app == null || !u.app.status.equals("IN_REVIEW")) throw err("No hay una solicitud en revisión");
        u.app.status = "REJECTED";
        u.app.decidedAt = now();
        return true;
    }

    Object cancel(Req r) {
        User u = byMobile(r);
        if (u.app == null || !u.app.status.equals("IN_REVIEW")) throw err("No hay una solicitud en revisión");
        u.app.status = "CANCELLED";
        u.app.decidedAt = now();
        return true;
    }

    Object payoutFail(Req r) {
        Order o = activeOrder(byMobile(r));
        if (o == null || o.status.equals("PAY_OUT")) throw err("No hay un préstamo aprobado por depositar");
        o.status = "PAYOUT_FAILED";
        o.payoutAt = now();
        return m("orderId", o.id);
    }

    Object payout(Req r) {
        User u = byMobile(r);
        Order o = activeOrder(u);
        if (o == null || o.status.equals("PAY_OUT")) throw err("No hay un préstamo aprobado por depositar");
        o.status = "PAY_OUT";
        o.payoutAt = now();
        o.insts = plan(o.principal, o.payoutAt);
        return m("orderId", o.id, "instalments", map(o.insts, i -> m("no", i.no, "dueDate", date(i.due), "amount", i.principal.add(i.interest))));
    }

    Object pay(Req r) {
        User u = byMobile(r);
        BigDecimal due = currentDue(u);
        Order o = activeOrder(u);
        long t = now();
        Pending p = u.pending;
        Coupon c = p == null || p.couponId == null ? null : findCoupon(u, p.couponId);
        if (c != null && !usable(c, p.amount)) c = null;
        BigDecimal deduction = c == null ? BigDecimal.ZERO : c.value.min(p.amount);
        BigDecimal amount = r.p("amount") != null ? new BigDecimal(r.p("amount")) : p != null ? p.amount.subtract(deduction) : due;
        if (amount.signum() < 0 || amount.add(deduction).signum() <= 0) throw err("Monto inválido");
        BigDecimal left = amount.add(deduction);
        for (Inst i : o.insts) {
            if (i.paidAt > 0 || left.signum() <= 0) continue;
            BigDecimal d = due(i, t), take = left.min(d);
            i.paid = i.paid.add(take);
            left = left.subtract(take);
            if (take.compareTo(d) == 0) i.paidAt = t;
        }
        if (c != null) c.usedAt = t;
        Repayment rp = new Repayment();
        rp.id = ++seq;
        rp.orderId = o.id;
        rp.amount = amount;
        rp.deduction = deduction;
        rp.channel = r.p("channel") == null ? "SPEI" : r.p("channel");
        rp.at = t;
        u.repayments.add(rp);
        u.pending = null;
        if (currentInst(o) == null) {
            o.status = "COMPLETE";
            o.completedAt = t;
            u.app = null;
        }
        return m("repaymentId", rp.id, "orderStatus", o.status, "deduction", deduction, "unapplied", left);
    }

    Object addCoupon(Req r) {
        User u = byMobile(r);
        Coupon c = new Coupon();
        c.id = ++seq;
        c.value = new BigDecimal(r.p("value") == null ? "50" : r.p("value"));
        c.minAmount = new BigDecimal(r.p("minAmount") == null ? "0" : r.p("minAmount"));
        if (c.value.signum() <= 0) throw err("Valor inválido");
        c.configId = c.value.intValue();
        c.created = now();
        c.validFrom = c.created + r.num("startInDays", 0) * DAY;
        c.expires = c.validFrom + r.num("days", 30) * DAY;
        c.name = r.p("name") == null ? "Cupón de " + money(c.value) : r.p("name");
        c.description = "**" + c.name + "**\n\nDescuento de " + money(c.value) + " en tu pago" + (c.minAmount.signum() > 0 ? " a partir de " + money(c.minAmount) : "")
                + ".\n\nVálido del " + date(c.validFrom) + " al " + date(c.expires) + ".\n\n[Condiciones de uso](" + r.base + "webview/static-text/CREDMEX_COUPON_INTRODUCTION?isAgreementTemplate=true)";
        u.coupons.add(c);
        return coupon(c, null);
    }

    Object requestReupload(Req r) {
        User u = byMobile(r);
        if (u.kyc == null) throw err("El usuario no ha enviado su identificación");
        u.needReupload = true;
        return true;
    }
}
