// Stands in for the car-wash company's backend (the app's rest.API): JSON over HTTP on loopback,
// working from stub-data.json and keeping what the app sends in memory. SMS and email are printed.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class StubServer {
    private static final String[] PROFILE_FIELDS = {"FirstName", "LastName", "EmailID", "Phone", "Address1", "Address2",
            "City", "State"};
    private final HttpServer http;
    private final JsonObject data;
    private final Random random = new Random();

    private StubServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /**
     * Starts a server with fresh data on the loopback address; port 0 picks a free port.
     */
    public static StubServer start(int port) {
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("/stub-data.json"),
                StandardCharsets.UTF_8)) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http, JsonParser.parseReader(reader).getAsJsonObject());
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Replaces one part of the data, such as "Washbooks", as a change made on the company's side.
     */
    public synchronized void setData(String name, JsonElement value) {
        data.add(name, value);
    }

    public synchronized String lastSmsCode(String phone) {
        JsonObject customer = find(customers(), "Phone", phone);
        return customer == null ? null : str(customer, "SmsCode");
    }

    public synchronized String lastTempPassword(String email) {
        JsonObject customer = find(customers(), "EmailID", email);
        return customer == null ? null : str(customer, "Password");
    }

    /**
     * A copy of the customer's record as the server keeps it (device, feedback, ...), null when unknown.
     */
    public synchronized JsonObject customer(String customerId) {
        JsonObject customer = find(customers(), "CustomerID", customerId);
        return customer == null ? null : customer.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        int code = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            synchronized (this) {
                answer = path.startsWith("/api/") ? answer(path.substring(5), request) : null;
            }
            if (answer == null) {
                answer = failure("Unknown call " + path);
                code = 404;
            }
        } catch (RuntimeException e) {
            answer = failure("Bad request: " + e.getMessage());
            code = 400;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String call, JsonObject req) {
        String companyId = str(req, "CompanyID");
        if (companyId != null && !companyId.isEmpty() && !companyId.equals(str(data, "CompanyID"))) {
            return failure("Unknown company " + companyId);
        }
        switch (call) {
            case "ValidateNumberWhiteLabel": {
                JsonObject c = find(customers(), "Phone", str(req, "PhoneNumber"));
                if (c == null) {
                    return failure("There is no account for this number");
                }
                boolean verified = "1".equals(str(c, "IsVerifiedCusotmer"));
                if (!verified) {
                    sendCode(c);
                }
                return ids(c, verified ? "Welcome back" : "We sent you a code by SMS");
            }
            case "SignUp":
                return signUp(req);
            case "ResetPassword": {
                JsonObject c = find(customers(), "EmailID", str(req, "Email"));
                if (c == null) {
                    return failure("There is no account for this email");
                }
                String password = String.format("wash%06d", random.nextInt(1000000));
                c.addProperty("Password", password);
                System.out.println("[email to " + str(c, "EmailID") + "] Your temporary password: " + password);
                return success("We sent a temporary password to your email");
            }
            case "LoginWithEmail": {
                JsonObject c = find(customers(), "EmailID", str(req, "Email"));
                if (c == null || str(c, "Password") == null || !str(c, "Password").equals(str(req, "Password"))) {
                    return failure("Wrong email or password");
                }
                return ids(c, "Welcome back");
            }
            case "GetMobileAppSettings":
                return withData(list(data.get("MobileAppSettings")));
            case "GetStates": {
                JsonArray states = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("States")) {
                    String id = str(e.getAsJsonObject(), "StateID");
                    if (find(data.getAsJsonArray("Locations"), "StateName", id) != null) {
                        JsonObject state = new JsonObject();
                        state.addProperty("StateID", id);
                        state.addProperty("StateName", str(e.getAsJsonObject(), "StateName"));
                        states.add(state);
                    }
                }
                return withData(states);
            }
            case "GetCities": {
                JsonObject state = find(data.getAsJsonArray("States"), "StateID", str(req, "StateID"));
                return state == null ? failure("Unknown state") : withData(state.get("Cities"));
            }
            case "GetLocations": {
                String stateId = str(req, "StateID");
                if (stateId == null || stateId.isEmpty()) {
                    return withData(data.get("Locations"));
                }
                if (find(data.getAsJsonArray("States"), "StateID", stateId) == null) {
                    return failure("Unknown state");
                }
                return withData(filter(data.getAsJsonArray("Locations"), "StateName", stateId));
            }
            case "GetWashbooks":
                return withData(data.get("Washbooks"));
            default:
                return customerCall(call, req);
        }
    }

    private JsonObject customerCall(String call, JsonObject req) {
        JsonObject c = find(customers(), "CustomerID", str(req, "CustomerID"));
        if (c == null) {
            return failure("There is no customer " + str(req, "CustomerID"));
        }
        switch (call) {
            case "ValidateCode":
                if (str(c, "SmsCode") == null || !str(c, "SmsCode").equals(str(req, "Passcode"))) {
                    return failure("The code is not right");
                }
                c.addProperty("IsVerifiedCusotmer", "1");
                return ids(c, "Your number is verified");
            case "SaveMobileDeviceID":
                for (String key : new String[]{"MobileDeviceID", "MobileUDID", "DeviceType"}) {
                    c.addProperty(key, str(req, key));
                }
                return success("Device saved");
            case "GetProfile": {
                JsonObject profile = new JsonObject();
                for (String key : new String[]{"CustomerID", "FirstName", "LastName", "EmailID", "Phone", "Address1",
                        "Address2", "City", "State", "CustomerTotalPoints"}) {
                    profile.addProperty(key, str(c, key));
                }
                for (String key : new String[]{"CompanyID", "ServerID", "AppMaxPointsToRedeemFreeWash"}) {
                    profile.addProperty(key, str(data, key));
                }
                return withData(profile);
            }
            case "UpdateProfile": {
                String taken = taken(c, "Phone", str(req, "Phone")) ? "phone number"
                        : taken(c, "EmailID", str(req, "EmailID")) ? "email" : null;
                if (taken != null) {
                    return failure("Another account has this " + taken);
                }
                if (str(req, "Phone") != null && !digits(str(req, "Phone")).equals(digits(str(c, "Phone")))) {
                    c.addProperty("IsVerifiedCusotmer", "0");
                }
                for (String key : PROFILE_FIELDS) {
                    if (str(req, key) != null) {
                        c.addProperty(key, str(req, key));
                    }
                }
                return success("Profile updated");
            }
            case "CheckShowCustomerLocation":
                return withData(new JsonPrimitive(!c.has("HomeLocationID")));
            case "SetCustomerLocation": {
                JsonObject location = find(data.getAsJsonArray("Locations"), "LocationId", str(req, "LocationID"));
                if (location == null) {
                    return failure("Unknown location " + str(req, "LocationID"));
                }
                c.addProperty("HomeLocationID", str(location, "LocationId"));
                return success("Location saved");
            }
            case "GetOffers": {
                if (!c.has("SeenOffers")) {
                    c.add("SeenOffers", new JsonArray());
                }
                JsonArray seen = c.getAsJsonArray("SeenOffers");
                JsonArray offers = data.getAsJsonArray("Offers").deepCopy();
                int notSeen = 0;
                for (JsonElement offer : offers) {
                    JsonElement id = offer.getAsJsonObject().get("OfferID");
                    if (!seen.contains(id)) {
                        seen.add(id);
                        notSeen++;
                    }
                }
                for (JsonElement offer : offers) {
                    offer.getAsJsonObject().addProperty("CountNotSeen", String.valueOf(notSeen));
                }
                return withData(offers);
            }
            case "GetVehicles":
                return withData(c.get("Vehicles"));
            case "GetUnlimitedPlans": {
                JsonArray plans = new JsonArray();
                for (JsonElement vehicle : c.getAsJsonArray("Vehicles")) {
                    if (str(vehicle.getAsJsonObject(), "UnlimitedPlanName") != null) {
                        plans.add(vehicle);
                    }
                }
                return withData(plans);
            }
            case "CancelUnlimitedPlan": {
                JsonObject vehicle = find(c.getAsJsonArray("Vehicles"), "VehicleID", str(req, "VehicleID"));
                if (vehicle == null || vehicle.remove("UnlimitedPlanName") == null) {
                    return failure("This vehicle has no unlimited plan");
                }
                return success("Your unlimited plan was canceled");
            }
            case "SendFeedback": {
                String feedback = str(req, "Feedback");
                if (feedback == null || feedback.isBlank()) {
                    return failure("Please write your feedback");
                }
                if (!c.has("Feedback")) {
                    c.add("Feedback", new JsonArray());
                }
                c.getAsJsonArray("Feedback").add(feedback);
                return success("Thank you for your feedback");
            }
            default:
                return null;
        }
    }

    private JsonObject signUp(JsonObject req) {
        String phone = str(req, "Phone");
        String email = str(req, "Email");
        if (digits(phone).isEmpty()) {
            return failure("Please enter a phone number");
        }
        if (taken(null, "Phone", phone) || taken(null, "EmailID", email)) {
            return failure("An account with this phone number or email already exists");
        }
        int id = 0;
        for (JsonElement e : customers()) {
            id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "CustomerID")));
        }
        JsonObject c = new JsonObject();
        c.addProperty("CustomerID", String.valueOf(id + 1));
        for (String key : new String[]{"FirstName", "LastName", "Phone", "Zip", "State", "City"}) {
            c.addProperty(key, str(req, key));
        }
        c.addProperty("EmailID", email == null || email.isBlank() ? null : email);
        c.addProperty("Address1", str(req, "Address"));
        c.addProperty("CustomerTotalPoints", "0");
        c.addProperty("IsVerifiedCusotmer", "0");
        c.add("Vehicles", new JsonArray());
        customers().add(c);
        sendCode(c);
        return ids(c, "Your account is created, we sent you a code by SMS");
    }

    private void sendCode(JsonObject customer) {
        String code = String.format("%04d", random.nextInt(10000));
        customer.addProperty("SmsCode", code);
        System.out.println("[SMS to " + str(customer, "Phone") + "] Your code: " + code);
    }

    private JsonObject ids(JsonObject customer, String message) {
        JsonObject answer = success(message);
        answer.addProperty("CompanyID", str(data, "CompanyID"));
        answer.addProperty("CustomerID", str(customer, "CustomerID"));
        answer.addProperty("ServerID", str(data, "ServerID"));
        answer.addProperty("IsVerifiedCusotmer", str(customer, "IsVerifiedCusotmer"));
        answer.addProperty("AskEmailAddress", str(customer, "EmailID") == null ? "1" : "0");
        return answer;
    }

    /**
     * True when a customer other than self has this non-blank phone or email.
     */
    private boolean taken(JsonObject self, String key, String value) {
        JsonObject other = value == null || value.isBlank() ? null : find(customers(), key, value);
        return other != null && other != self;
    }

    private JsonArray customers() {
        return data.getAsJsonArray("Customers");
    }

    /**
     * The first object whose key matches value: phones by digits, emails ignoring case.
     */
    private static JsonObject find(JsonArray items, String key, String value) {
        JsonArray found = filter(items, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            String v = str(e.getAsJsonObject(), key);
            boolean match = value != null && v != null && (key.equals("Phone")
                    ? !digits(v).isEmpty() && digits(v).equals(digits(value)) : v.equalsIgnoreCase(value));
            if (match) {
                found.add(e);
            }
        }
        return found;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray list(JsonElement e) {
        JsonArray array = new JsonArray();
        array.add(e);
        return array;
    }

    private static JsonObject success(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 1);
        answer.addProperty("Message", message);
        return answer;
    }

    private static JsonObject withData(JsonElement data) {
        JsonObject answer = success("OK");
        answer.add("Data", data);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 0);
        answer.addProperty("Message", message);
        return answer;
    }
}
