/*
 * Stand-in for the cable operator's ASMX web service (ApiClient.BASE_URL, /service.asmx/<Method>,
 * form-encoded POSTs answering JSON) and for the SMS gateway (ApiClient.BASE_URL_SMS,
 * GET /smsstatuswithid.aspx). Only the methods the app calls (ApiInterface) are served. Data starts
 * from a JSON file (stubs/server/webservice-data.json) and is changed in memory by later calls.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebServiceStandIn {

    private static final String[] LISTS = {"lstBasePkgInfo", "lstAddOnPkgInfo", "lstAlaCartePkgInfo", "lstBillInfo", "lstBillReceiptInfo"};
    private static final String[] CUSTOMER_ROW = {"CustomerId", "Name", "Address", "Area", "Phone", "Email", "AccountNo",
            "contractorName", "TotalOutStandingAmount", "billId", "AccountStatus"};
    private static final String[] COMPLAIN_ROW = {"ComplainId", "Subject", "Message", "ComplainStatus", "assignedUser", "AccountNo"};

    private final HttpServer server;
    private final JsonArray customers;
    private final JsonArray complains;
    private final List<Map<String, String>> outbox = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private WebServiceStandIn(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            customers = data.getAsJsonArray("customers");
            complains = data.getAsJsonArray("complains");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service.asmx/", ex -> {
            String method = ex.getRequestURI().getPath().substring("/service.asmx/".length());
            JsonObject answer = call(method, parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            reply(ex, answer == null ? 404 : 200, answer == null ? "Unknown web method " + method : answer.toString());
        });
        server.createContext("/smsstatuswithid.aspx", ex -> reply(ex, 200, sms(parse(ex.getRequestURI().getRawQuery())).toString()));
        server.start();
    }

    public static WebServiceStandIn start(int port, Path dataFile) throws IOException {
        return new WebServiceStandIn(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/webservice-data.json");
        WebServiceStandIn s = start(Integer.parseInt(args[0]), data);
        System.out.println("Web service stand-in on http://127.0.0.1:" + s.port() + "/service.asmx/ (SMS: http://127.0.0.1:" + s.port() + "/)");
    }

    private synchronized JsonObject call(String method, Map<String, String> f) {
        switch (method) {
            case "FilterCustomerForCustomerAppWithContractor": {
                JsonArray rows = new JsonArray();
                for (JsonObject c : objects(customers)) {
                    if (is(c, "ContractorId", f.get("contractorId"))
                            && (is(c, "AccountNo", f.get("filterCustomer")) || is(c, "Phone", f.get("filterCustomer")))) {
                        rows.add(pick(c, CUSTOMER_ROW));
                    }
                }
                JsonObject a = answer(rows.size() > 0, rows.size() > 0 ? rows.size() + " customer(s) found" : "No customer found");
                a.add("CustomerInfoList", rows);
                return a;
            }
            case "UpdateCustomerPhone":
            case "UpdateCustomerEmail": {
                String key = method.equals("UpdateCustomerPhone") ? "phone" : "email";
                JsonObject c = find(customers, "CustomerId", f.get("customerid"));
                if (c == null) return answer(false, "Customer not found");
                c.addProperty(key.equals("phone") ? "Phone" : "Email", f.get(key));
                return answer(true, (key.equals("phone") ? "Phone" : "Email") + " updated successfully");
            }
            case "GetCustomerAllDetails": {
                JsonObject c = find(customers, "AccountNo", f.get("accountNo"));
                boolean found = c != null && is(c, "ContractorId", f.get("contractorId"));
                JsonObject a = found ? c.deepCopy() : new JsonObject();
                for (String list : LISTS) if (!a.has(list)) a.add(list, new JsonArray());
                a.addProperty("status", found);
                a.addProperty("message", found ? "Customer details found" : "No customer found");
                return a;
            }
            case "GetAllComplainsByAccountNoForCustomerApp": {
                JsonArray rows = new JsonArray();
                for (JsonObject c : objects(complains)) {
                    if (is(c, "AccountNo", f.get("accountNo")) && is(c, "ContractorId", f.get("contractorId"))) rows.add(complainRow(c));
                }
                JsonObject a = answer(true, rows.size() + " complaint(s) found");
                a.add("ComplainInfoList", rows);
                return a;
            }
            case "SaveComplainForNewCustomerApp": {
                int id = 500;
                for (JsonObject c : objects(complains)) id = Math.max(id, c.get("ComplainId").getAsInt());
                JsonObject c = new JsonObject();
                c.addProperty("ComplainId", String.valueOf(id + 1));
                c.addProperty("AccountNo", f.get("accountNo"));
                c.addProperty("ContractorId", f.get("contractorid"));
                c.addProperty("Name", f.get("name"));
                c.addProperty("Email", f.get("email"));
                c.addProperty("Phone", f.get("phone"));
                c.addProperty("Subject", f.get("subject"));
                c.addProperty("Message", f.get("message"));
                c.addProperty("image", f.get("image"));
                c.addProperty("ComplainStatus", "Open");
                c.addProperty("assignedUser", "Not Assigned");
                c.add("comments", new JsonArray());
                complains.add(c);
                JsonObject a = answer(true, "Complaint " + (id + 1) + " registered");
                a.addProperty("ComplainId", String.valueOf(id + 1));
                return a;
            }
            case "GetComplainDetails": {
                JsonObject c = find(complains, "ComplainId", f.get("ComplainId"));
                if (c == null || !is(c, "AccountNo", f.get("userId"))) return answer(false, "Complaint not found");
                JsonObject a = complainRow(c);
                a.addProperty("status", true);
                a.addProperty("message", "Complaint details found");
                return a;
            }
            case "AddComplainCommentForCustomerApp": {
                JsonObject c = find(complains, "ComplainId", f.get("complainId"));
                if (c == null) return answer(false, "Complaint not found");
                JsonObject comment = new JsonObject();
                comment.addProperty("customerId", f.get("customerId"));
                comment.addProperty("comment", f.get("comment"));
                c.getAsJsonArray("comments").add(comment);
                return answer(true, "Comment added");
            }
            case "GenerateBillReceipt": {
                JsonObject c = find(customers, "AccountNo", f.get("accountno"));
                if (c == null || !is(c, "billId", f.get("billid"))) return answer(false, "Bill not found");
                BigDecimal paid;
                try {
                    paid = new BigDecimal(f.get("paidamount")).setScale(2, RoundingMode.HALF_UP);
                } catch (RuntimeException e) {
                    return answer(false, "Invalid amount");
                }
                int no = 1000;
                for (JsonObject each : objects(customers)) {
                    if (each.has("lstBillReceiptInfo")) {
                        for (JsonObject r : objects(each.getAsJsonArray("lstBillReceiptInfo"))) no = Math.max(no, r.get("ReceiptNo").getAsInt());
                    }
                }
                if (!c.has("lstBillReceiptInfo")) c.add("lstBillReceiptInfo", new JsonArray());
                JsonObject r = new JsonObject();
                r.addProperty("ReceiptNo", String.valueOf(no + 1));
                r.addProperty("ReceiptDate", f.get("receiptdate"));
                r.addProperty("PaidAmount", paid.toPlainString());
                String mode = f.get("paymentmode");
                r.addProperty("PayMode", "1".equals(mode) ? "Cash" : "2".equals(mode) ? "Cheque" : "3".equals(mode) ? "Online" : mode);
                c.getAsJsonArray("lstBillReceiptInfo").add(r);
                BigDecimal left = new BigDecimal(c.get("TotalOutStandingAmount").getAsString()).subtract(paid);
                c.addProperty("TotalOutStandingAmount", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
                JsonObject a = answer(true, "Receipt " + (no + 1) + " generated");
                a.addProperty("ReceiptNo", String.valueOf(no + 1));
                return a;
            }
            default:
                return null;
        }
    }

    private JsonObject sms(Map<String, String> q) {
        String to = q.get("to");
        if (to == null || to.isEmpty()) return answer(false, "No recipient");
        outbox.add(q);
        System.out.println("SMS to " + to + " from " + q.get("senderid") + ": " + q.get("msg"));
        return answer(true, "Message sent to " + to);
    }

    private static JsonObject complainRow(JsonObject c) {
        JsonObject row = pick(c, COMPLAIN_ROW);
        row.addProperty("CustCommentCount", String.valueOf(c.getAsJsonArray("comments").size()));
        return row;
    }

    private static JsonObject answer(boolean status, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("status", status);
        a.addProperty("message", message);
        return a;
    }

    private static JsonObject pick(JsonObject from, String[] keys) {
        JsonObject row = new JsonObject();
        for (String k : keys) if (from.has(k)) row.add(k, from.get(k));
        return row;
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value);
    }

    private static JsonObject find(JsonArray in, String key, String value) {
        for (JsonObject o : objects(in)) if (is(o, key, value)) return o;
        return null;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
