/*
 * Stand-in for the app's backend API (the real one cannot be had here): accounts with passwords and
 * auth tokens, users and their feeds, likes, hi, favorites, blocks, reports, fans, profile views,
 * notifications, uploads, search settings, the store's products and purchase verification, all
 * in memory. Requests authenticate with the X-Auth-Token header (or an auth_token parameter).
 * Static methods give the chat server (ChatRoutes) its user lookups and tests their set-up.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AppRoutes {
    static final int HI_COST = 10;
    static final int FAVORITE_COST = 5;
    static final int MAX_HI_PER_RECEIVER = 10;
    static final int DAILY_BONUS = 5;
    static final int INVITE_BONUS = 20;
    static final int START_CREDITS = 30;
    static final int FREE_UNLOCKS = 3;
    static final int PAGE = 10;
    /** Unlock all fans: days, price in credits. */
    static final int[][] SPEND_RULES = {{1, 30}, {7, 100}, {30, 250}};
    static final List<Map<String, Object>> COUNTRIES = items("US", "United States", "CA", "Canada", "GB", "United Kingdom",
            "DE", "Germany", "FR", "France", "SE", "Sweden", "AE", "United Arab Emirates", "TR", "Turkey", "IR", "Iran");
    static final List<Map<String, Object>> LANGUAGES = items("en", "English", "fa", "Persian", "de", "German",
            "fr", "French", "tr", "Turkish");
    /** Power-account packages (amount = days). */
    static final List<Map<String, Object>> POWER_PACKAGES = Arrays.asList(
            product("pa_1_month", 30, 0, "$9.99", "1 month"), product("pa_3_months", 90, 0, "$24.99", "Save 17%"),
            product("pa_12_months", 365, 0, "$59.99", "Best value"));
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    public static final String DEMO_EMAIL = "demo@irancupid.test";
    public static final String DEMO_PASSWORD = "demo1234";
    public static final String DEMO_TOKEN = "demo-token";

    /** Server-wide settings that tests may change. */
    static final class Settings {
        int versionCode = Integer.getInteger("twine.stub.versionCode", 1);
        boolean maintenance;
        boolean bannerEnabled = true;
        boolean interstitialEnabled;
        int minAccountAgeHours;
        int promoDelayHours = 24;
        boolean rewardVideoEnabled = true;
        boolean onlineTab = true;
        List<String> loginMethods = new ArrayList<>(Arrays.asList("email", "google"));
        String ageRange = "18,99";
        int versionReads;
        Map<String, Object> campaign;
    }

    private static volatile AppRoutes current;
    private final String serverUrl;
    private final Settings settings = new Settings();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /** Google accounts the sign-in stand-in knows, by id token: account id, email, name, gender, birthday. */
    private final Map<String, String[]> google = new HashMap<>();
    private final Map<String, Integer> resetTokens = new HashMap<>();
    private final Map<String, String> lastResetToken = new HashMap<>();
    private final Map<String, StubServer.Raw> files = new HashMap<>();
    private final List<Runnable> deferred = new ArrayList<>();
    private int nextId = 1;
    private int nextMedia = 1;
    private int nextNotification = 1;

    private AppRoutes(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    static void register(StubServer server) {
        AppRoutes app = new AppRoutes(server.url());
        app.seed();
        current = app;
        app.on(server, "GET", "/users/me", app::currentUser);
        app.on(server, "POST", "/users/login", app::login);
        app.on(server, "POST", "/users/register", app::register);
        app.on(server, "POST", "/users/google_login", app::googleLogin);
        app.on(server, "GET", "/google/account", app::googleAccount);
        app.on(server, "GET", "/onboarding", app::onBoarding);
        app.on(server, "GET", "/users/validate_email", app::validateEmail);
        app.on(server, "POST", "/users/forgot_password", app::forgotPassword);
        app.on(server, "POST", "/users/reset_password", app::resetPassword);
        app.on(server, "POST", "/users/devices", r -> {
            app.me(r).deviceId = r.param("device_id");
            return ok();
        });
        app.on(server, "POST", "/users/location", r -> {
            Account me = app.me(r);
            me.latitude = number(r, "latitude");
            me.longitude = number(r, "longitude");
            return ok();
        });
        app.on(server, "GET", "/settings/action_token", r -> Account.map("enabled", true, "actions",
                Arrays.asList("like", "hi", "favorite")));
        app.on(server, "GET", "/search_settings", r -> app.me(r).searchJson());
        app.on(server, "PUT", "/search_settings", app::saveSearchSettings);
        app.on(server, "GET", "/feed", app::feed);
        app.on(server, "GET", "/users/online", app::online);
        app.on(server, "GET", "/users/(\\d+)", app::profile);
        app.on(server, "POST", "/users/(\\d+)/invite", app::invite);
        app.on(server, "POST", "/users/(\\d+)/like", r -> app.like(app.me(r), app.other(r)));
        app.on(server, "POST", "/users/(\\d+)/hi", r -> app.sayHi(app.me(r), app.other(r)));
        app.on(server, "POST", "/users/(\\d+)/favorite", app::favorite);
        app.on(server, "POST", "/users/(\\d+)/block", app::block);
        app.on(server, "POST", "/users/(\\d+)/unblock", app::unblock);
        app.on(server, "POST", "/users/(\\d+)/report", app::report);
        app.on(server, "GET", "/users/(\\d+)/fans", app::fans);
        app.on(server, "POST", "/users/(\\d+)/fans/reset_count", r -> {
            app.self(r).unreadFans = 0;
            return ok();
        });
        app.on(server, "POST", "/users/(\\d+)/fans/unlock", app::unlockFans);
        app.on(server, "POST", "/fans/(\\d+)/unlock", app::unlockFan);
        app.on(server, "GET", "/users/(\\d+)/viewed_me", app::viewedMe);
        app.on(server, "POST", "/users/(\\d+)/viewed_me/reset_count", r -> {
            app.self(r).unreadViewedMe = 0;
            return ok();
        });
        app.on(server, "POST", "/photos", r -> app.upload(r, false));
        app.on(server, "POST", "/videos", r -> app.upload(r, true));
        app.on(server, "GET", "/notifications", r -> app.me(r).notifications);
        app.on(server, "POST", "/notifications/(\\d+)/read", app::markRead);
        app.on(server, "GET", "/credit_products", app::creditProducts);
        app.on(server, "GET", "/power_account_packages", r -> POWER_PACKAGES);
        app.on(server, "POST", "/purchases/verify", app::verifyPurchase);
        app.on(server, "GET", "/files/([\\w.]+)", app::file);
        app.on(server, "GET", "/images/[\\w.-]+", r -> new StubServer.Raw("image/png", PNG));
        app.on(server, "GET", ".*/app_version\\.jsh", r -> {
            app.settings.versionReads++;
            return Account.map("versionCode", app.settings.versionCode);
        });
    }

    /** Routes a handler under this store's lock; the chat server is told of matches after it. */
    private void on(StubServer server, String method, String path, StubServer.Handler handler) {
        server.route(method, path, r -> {
            List<Runnable> after;
            Object result;
            synchronized (this) {
                try {
                    if (settings.maintenance) {
                        throw new StubServer.ApiError(503, "under_maintenance", "We are under maintenance.");
                    }
                    result = handler.handle(r);
                    // Written out here, while no other request changes the lists it holds.
                    result = result instanceof StubServer.Raw ? result : StubServer.GSON.toJsonTree(result);
                    after = new ArrayList<>(deferred);
                } finally {
                    deferred.clear();
                }
            }
            after.forEach(Runnable::run);
            return result;
        });
    }

    // ─── Seed ───────────────────────────────────────────────────────────

    private void seed() {
        Account demo = newAccount("Demo", "male", 30, "US", "United States", "Los Angeles");
        demo.email = DEMO_EMAIL;
        demo.password = DEMO_PASSWORD;
        demo.authToken = DEMO_TOKEN;
        demo.credits = 100;
        String[] names = {"Sara", "Ali", "Mina", "Reza", "Neda", "Omid", "Leila", "Kian", "Yasmin", "Arash",
                "Parisa", "Dariush", "Shirin", "Babak", "Nazanin", "Farhad", "Roya", "Kaveh", "Azadeh", "Payam",
                "Golnar", "Siavash", "Elham", "Navid"};
        String[][] places = {{"US", "United States", "New York"}, {"CA", "Canada", "Toronto"},
                {"DE", "Germany", "Berlin"}, {"GB", "United Kingdom", "London"}, {"SE", "Sweden", "Stockholm"},
                {"AE", "United Arab Emirates", "Dubai"}};
        String[] interests = {"music", "travel", "cooking", "books", "movies", "hiking"};
        for (int i = 0; i < names.length; i++) {
            String[] place = places[i % places.length];
            Account a = newAccount(names[i], i % 2 == 0 ? "female" : "male", 19 + (i * 7) % 30, place[0], place[1], place[2]);
            a.email = names[i].toLowerCase() + "@irancupid.test";
            a.password = "password";
            a.alwaysOnline = i % 3 == 0;
            a.verified = i % 4 == 0;
            a.about = "Hi, I am " + names[i] + " from " + place[2] + ".";
            a.occupation = i % 2 == 0 ? "Designer" : "Engineer";
            a.education = "University";
            a.interests = Arrays.asList(interests[i % 6], interests[(i + 2) % 6]);
        }
    }

    private Account newAccount(String name, String gender, int age, String countryCode, String country, String city) {
        Account a = new Account(nextId++);
        a.name = name;
        a.gender = gender;
        a.age = age;
        a.countryCode = countryCode;
        a.country = country;
        a.city = city;
        a.credits = START_CREDITS;
        a.freeUnlocksLeft = FREE_UNLOCKS;
        a.authToken = UUID.randomUUID().toString();
        addMedia(a, false, serverUrl + "images/photo_" + a.id + ".png");
        accounts.put(a.id, a);
        return a;
    }

    private Map<String, Object> addMedia(Account a, boolean video, String url) {
        int id = nextMedia++;
        Map<String, Object> media = Account.map("id", id, "url", url);
        if (video) {
            media.put("thumbnail_url", serverUrl + "images/thumb_" + id + ".png");
            a.videos.add(media);
            a.primaryVideoId = a.primaryVideoId == 0 ? id : a.primaryVideoId;
        } else {
            a.photos.add(media);
            a.primaryPhotoId = a.primaryPhotoId == 0 ? id : a.primaryPhotoId;
        }
        return media;
    }

    // ─── Who is asking ──────────────────────────────────────────────────

    private Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (token != null && !token.isEmpty() && token.equals(a.authToken)) {
                return a;
            }
        }
        return null;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (email != null && email.trim().equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    private Account me(StubServer.Request r) {
        String token = r.header("X-Auth-Token");
        Account me = byToken(token == null || token.isEmpty() ? r.param("auth_token") : token);
        if (me == null) {
            throw new StubServer.ApiError(401, "account_is_not_found", "Your account was not found. Please log in again.");
        }
        me.lastSeen = System.currentTimeMillis();
        String today = Account.day(me.lastSeen);
        if (!today.equals(me.freeUnlockDay)) {
            me.freeUnlockDay = today;
            me.freeUnlocksLeft = FREE_UNLOCKS;
        }
        return me;
    }

    /** The caller, who must be the user of the path. */
    private Account self(StubServer.Request r) {
        Account me = me(r);
        if (r.pathInt(1) != me.id) {
            throw new StubServer.ApiError(403, "forbidden", "You can only see your own lists.");
        }
        return me;
    }

    /** The user of the path, unless it is gone or has blocked the caller. */
    private Account other(StubServer.Request r) {
        Account me = me(r);
        Account other = accounts.get(r.pathInt(1));
        if (other == null || other.blocked.contains(me.id) || "deleted".equals(other.status)) {
            throw new StubServer.ApiError(404, "user_not_found", "This user is not available.");
        }
        return other;
    }

    private static String base(StubServer.Request r) {
        return "http://" + r.header("Host") + "/";
    }

    private static double number(StubServer.Request r, String name) {
        try {
            return Double.parseDouble(r.param(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> ok() {
        return Collections.singletonMap("status", "success");
    }

    private static StubServer.ApiError error(String code, String message) {
        return new StubServer.ApiError(422, code, message);
    }

    // ─── Account ────────────────────────────────────────────────────────

    private Object currentUser(StubServer.Request r) {
        Account me = me(r);
        String today = Account.day(System.currentTimeMillis());
        if (!today.equals(me.bonusDay)) {
            me.bonusDay = today;
            me.todayBonus = DAILY_BONUS;
            me.credits += DAILY_BONUS;
        }
        return me.userJson(settings, base(r));
    }

    private Object login(StubServer.Request r) {
        Account a = byEmail(r.param("email"));
        String password = r.param("password");
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw error("account_is_not_found", "No account matches this email and password.");
        }
        return a.userJson(settings, base(r));
    }

    private Object register(StubServer.Request r) {
        int type = r.intParam("login_type", 0);
        String email = r.param("email");
        if (type != 1 && (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            throw error("invalid_email", "Please enter a valid email.");
        }
        if (email != null && byEmail(email) != null) {
            throw error("email_has_already_been_taken", "This email has already been taken.");
        }
        String name = r.param("nickname") != null && !r.param("nickname").trim().isEmpty() ? r.param("nickname") : r.param("user_name");
        if (name == null || name.trim().length() < 3 || name.trim().length() > 40) {
            throw error("invalid_name", "The name must have 3 to 40 letters.");
        }
        int age = r.intParam("age", 0);
        if (age < 18 || age > 99) {
            throw error("invalid_age", "You must be between 18 and 99 years old.");
        }
        String[] googleAccount = null;
        if (type == 2 && (googleAccount = google.get(r.param("google_token"))) == null) {
            throw error("cannot_verify_google_account", "We could not verify your Google account.");
        }
        if (type == 1 && (r.param("phone_number") == null || r.param("phone_number").isEmpty())) {
            throw error("invalid_phone_number", "Please enter your phone number.");
        }
        String code = r.param("country_code");
        Account a = newAccount(name.trim(), "male".equalsIgnoreCase(r.param("gender")) ? "male" : "female", age,
                code != null ? code.toUpperCase() : null, r.param("country"), r.param("city"));
        a.photos.clear();
        a.primaryPhotoId = 0;
        a.email = email;
        a.state = r.param("state");
        a.deviceId = r.param("device_id");
        a.latitude = number(r, "latitude");
        a.longitude = number(r, "longitude");
        a.googleId = googleAccount != null ? googleAccount[0] : null;
        String seeking = String.valueOf(r.param("seeking")).toLowerCase();
        a.lookingFor = seeking.startsWith("m") ? "male" : seeking.startsWith("w") || seeking.startsWith("f") ? "female" : "both";
        a.segment = a.lookingFor;
        a.newAccount = true;
        a.lastSeen = System.currentTimeMillis();
        return a.userJson(settings, base(r));
    }

    private Object googleLogin(StubServer.Request r) {
        String[] g = google.get(r.param("id_token"));
        if (g == null) {
            throw error("cannot_verify_google_account", "We could not verify your Google account.");
        }
        for (Account a : accounts.values()) {
            if (g[0].equals(a.googleId)) {
                return a.userJson(settings, base(r));
            }
        }
        throw new StubServer.ApiError(404, "account_is_not_found", "No account uses this Google account yet.");
    }

    private Object googleAccount(StubServer.Request r) {
        for (String[] g : google.values()) {
            if (g[0].equals(r.param("account_id"))) {
                return Account.map("name", g[2], "gender", g[3], "birthday", g[4]);
            }
        }
        throw new StubServer.ApiError(404, "account_is_not_found", "This Google account is unknown.");
    }

    private Object onBoarding(StubServer.Request r) {
        List<String> methods = new ArrayList<>(settings.loginMethods);
        if (!"true".equals(r.param("support_login_email"))) {
            methods.remove("email");
        }
        return Account.map("login_methods", methods, "age_range", settings.ageRange,
                "genders", Arrays.asList("Male", "Female"), "seekings", Arrays.asList("Men", "Women", "Both"));
    }

    private Object validateEmail(StubServer.Request r) {
        String email = r.param("email");
        if (email != null && byEmail(email) != null) {
            throw error("email_has_already_been_taken", "This email has already been taken.");
        }
        return Account.map("is_valid", email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"));
    }

    private Object forgotPassword(StubServer.Request r) {
        Account a = byEmail(r.param("email"));
        if (a == null) {
            throw new StubServer.ApiError(404, "account_is_not_found", "No account uses this email.");
        }
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, a.id);
        lastResetToken.put(a.email.toLowerCase(), token);
        return ok();
    }

    private Object resetPassword(StubServer.Request r) {
        Integer id = resetTokens.get(r.param("token"));
        if (id == null) {
            throw error("invalid_reset_token", "This reset link is invalid or has expired.");
        }
        String password = r.param("password");
        if (password == null || password.length() < 6) {
            throw error("invalid_password", "The password must have at least 6 characters.");
        }
        accounts.get(id).password = password;
        resetTokens.remove(r.param("token"));
        return ok();
    }

    private Object invite(StubServer.Request r) {
        Account me = self(r);
        Account inviter = null;
        try {
            inviter = accounts.get(Integer.parseInt(String.valueOf(r.param("invitee_id")).trim()));
        } catch (NumberFormatException ignored) {
            // unknown below
        }
        if (inviter == null) {
            throw new StubServer.ApiError(404, "user_not_found", "The inviting user is unknown.");
        }
        if (inviter == me || inviter.invited.contains(me.id)) {
            throw error("invalid_invitee", "This invitation was already used.");
        }
        inviter.invited.add(me.id);
        inviter.credits += INVITE_BONUS;
        return ok();
    }

    private Object saveSearchSettings(StubServer.Request r) {
        Account me = me(r);
        JsonElement json = r.json();
        if (json == null || !json.isJsonObject()) {
            throw new StubServer.ApiError(400, "bad_request", "Send the settings as a JSON object.");
        }
        JsonObject o = json.getAsJsonObject();
        if (o.has("range")) {
            String[] ages = o.get("range").getAsString().split(",");
            int min;
            int max;
            try {
                min = Integer.parseInt(ages[0].trim());
                max = Integer.parseInt(ages[1].trim());
            } catch (RuntimeException e) {
                throw error("invalid_range", "The age range must be \"min,max\".");
            }
            if (min < 18 || max > 99 || min > max) {
                throw error("invalid_range", "The age range must be within 18 to 99.");
            }
            me.range = min + "," + max;
        }
        if (o.has("distance")) {
            me.distance = o.get("distance").getAsInt();
        }
        if (o.has("countries") && o.get("countries").isJsonArray()) {
            List<String> countries = new ArrayList<>();
            for (JsonElement c : (JsonArray) o.get("countries")) {
                countries.add(c.getAsString().toUpperCase());
            }
            me.countries = countries;
        }
        if (o.has("segment") && !o.get("segment").isJsonNull()) {
            me.segment = o.get("segment").getAsString();
        }
        if (o.has("segment_enabled")) {
            me.segmentEnabled = o.get("segment_enabled").getAsBoolean();
        }
        return me.searchJson();
    }

    // ─── Other users ────────────────────────────────────────────────────

    private boolean visible(Account me, Account a) {
        return a != me && "active".equals(a.status) && !me.blocked.contains(a.id) && !a.blocked.contains(me.id);
    }

    /**
     * Users of the caller's segment (gender), age range, countries and distance (km between the stored
     * locations; 9999, the whole country, has no limit), by id, without the recent ones (those the app
     * has): the first PAGE of them; the page number counts only without recent ids.
     */
    private Object feed(StubServer.Request r) {
        Account me = me(r);
        String ids = r.param("recent_ids");
        List<String> recent = Arrays.asList(String.valueOf(ids).split(","));
        String[] ages = me.range.split(",");
        int min = Integer.parseInt(ages[0].trim());
        int max = Integer.parseInt(ages[1].trim());
        List<Object> page = new ArrayList<>();
        int skip = ids == null || ids.isEmpty() ? (Math.max(1, r.intParam("page", 1)) - 1) * PAGE : 0;
        for (Account a : accounts.values()) {
            if (visible(me, a) && a.age >= min && a.age <= max && !recent.contains(String.valueOf(a.id))
                    && (!"male".equals(me.segment) && !"female".equals(me.segment) || me.segment.equals(a.gender))
                    && (me.countries.isEmpty() || me.countries.contains(a.countryCode))
                    && (me.distance >= 9999 || km(me, a) <= me.distance) && skip-- <= 0 && page.size() < PAGE) {
                page.add(a.feedJson(me, base(r), "meet"));
            }
        }
        return page;
    }

    /** The great-circle (haversine) distance between two users' stored locations, in km. */
    private static double km(Account a, Account b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private Object online(StubServer.Request r) {
        Account me = me(r);
        List<Object> page = new ArrayList<>();
        int skip = (Math.max(1, r.intParam("page", 1)) - 1) * 2 * PAGE;
        for (Account a : accounts.values()) {
            if (visible(me, a) && a.online() && skip-- <= 0 && page.size() < 2 * PAGE) {
                page.add(a.feedJson(me, base(r), "who_online"));
            }
        }
        return page;
    }

    /** A profile; a first view by someone else makes a viewed-me entry and notification. */
    private Object profile(StubServer.Request r) {
        Account me = me(r);
        Account other = other(r);
        view(me, other, base(r));
        return other.feedJson(me, base(r), "profile");
    }

    private void view(Account me, Account other, String base) {
        if (other != me && other.viewers.put(me.id, System.currentTimeMillis()) == null) {
            other.unreadViewedMe++;
            other.addNotification(nextNotification++, "who_viewed_me", me, null, me.name + " viewed your profile", me.avatarUrl(base));
        }
    }

    private void addFan(Account fan, Account to) {
        if (to.fans.remove(fan.id) == null) {
            to.unreadFans++;
        }
        to.fans.put(fan.id, System.currentTimeMillis());
    }

    /** A like (its push to the other's app); liking back someone who liked you makes a match (and opens your chat). */
    private Object like(Account me, Account other) {
        if (me.blocked.contains(other.id)) {
            throw error("user_blocked", "Unblock this user first.");
        }
        if (me.liked.add(other.id)) {
            addFan(me, other);
            other.addNotification(nextNotification++, "new_fan", me, null, me.name + " likes you", me.avatarUrl(serverUrl));
            if (other.liked.contains(me.id) && me.matches.add(other.id)) {
                other.matches.add(me.id);
                other.addNotification(nextNotification++, "match", me, other, "You and " + me.name + " are a match",
                        me.avatarUrl(serverUrl));
                me.addNotification(nextNotification++, "match", other, me, "You and " + other.name + " are a match",
                        other.avatarUrl(serverUrl));
                deferred.add(() -> ChatRoutes.matched(me.id, other.id));
            } else {
                Map<String, Object> n = new LinkedHashMap<>(other.notifications.get(0));
                deferred.add(() -> ChatRoutes.push(other.id, Account.map("type", "new_fan", "message", me.name + " likes you",
                        "notification", n)));
            }
        }
        return ok();
    }

    private Object sayHi(Account me, Account other) {
        if (me.blocked.contains(other.id)) {
            throw error("user_blocked", "Unblock this user first.");
        }
        if (me.hiCount.getOrDefault(other.id, 0) >= MAX_HI_PER_RECEIVER) {
            throw error("max_charm_per_receiver", "You have sent this user as many hi as allowed.");
        }
        if (me.credits < HI_COST) {
            throw error("not_enough_credits", "You don't have enough credits.");
        }
        me.credits -= HI_COST;
        me.hiCount.merge(other.id, 1, Integer::sum);
        me.contacted.add(other.id);
        addFan(me, other);
        other.unreadCharms++;
        other.addNotification(nextNotification++, "hi", me, null, me.name + " said hi to you", me.avatarUrl(serverUrl));
        Map<String, Object> hi = Account.map("type", "hi", "message", me.name + " said hi to you",
                "notification", new LinkedHashMap<>(other.notifications.get(0)), "unread_charms_count", other.unreadCharms);
        deferred.add(() -> ChatRoutes.push(other.id, hi));
        return ok();
    }

    private Object favorite(StubServer.Request r) {
        Account me = me(r);
        Account other = other(r);
        if (!me.favorites.contains(other.id)) {
            if (me.credits < FAVORITE_COST) {
                throw error("not_enough_credits", "You don't have enough credits.");
            }
            me.credits -= FAVORITE_COST;
            me.favorites.add(other.id);
            me.contacted.add(other.id);
        }
        return ok();
    }

    private Object block(StubServer.Request r) {
        Account me = me(r);
        if (!accounts.containsKey(r.pathInt(1)) || r.pathInt(1) == me.id) {
            throw new StubServer.ApiError(404, "user_not_found", "This user is not available.");
        }
        me.blocked.add(r.pathInt(1));
        return ok();
    }

    private Object unblock(StubServer.Request r) {
        Account me = me(r);
        if (!me.blocked.remove(r.pathInt(1))) {
            throw error("user_not_blocked", "This user is not blocked.");
        }
        return ok();
    }

    private Object report(StubServer.Request r) {
        Account me = me(r);
        Account other = other(r);
        if (!me.reported.add(other.id)) {
            throw error("already_flagged", "You have already reported this user.");
        }
        return ok();
    }

    // ─── Fans and viewers ───────────────────────────────────────────────

    /** The ids of the map's accounts that the caller may see, newest first. */
    private List<Integer> newestFirst(Account me, LinkedHashMap<Integer, Long> map) {
        List<Integer> ids = new ArrayList<>();
        for (Integer id : map.keySet()) {
            if (accounts.containsKey(id) && visible(me, accounts.get(id))) {
                ids.add(0, id);
            }
        }
        return ids;
    }

    private Object fans(StubServer.Request r) {
        Account me = self(r);
        List<Integer> ids = newestFirst(me, me.fans);
        int from = 0;
        try {
            from = r.param("cursor") == null || r.param("cursor").isEmpty() ? 0 : Integer.parseInt(r.param("cursor"));
        } catch (NumberFormatException e) {
            throw error("invalid_cursor", "The cursor is invalid.");
        }
        return page(me, ids, Math.min(from, ids.size()), "fans", r, true);
    }

    private Object viewedMe(StubServer.Request r) {
        Account me = self(r);
        List<Integer> ids = newestFirst(me, me.viewers);
        String after = r.param("starting_after");
        int from = after == null || after.isEmpty() ? 0 : ids.indexOf(Integer.valueOf(after)) + 1;
        return page(me, ids, from, "viewed_me", r, false);
    }

    /** {feed_users, paging{next_cursor, cursor{starting_after}}}; fans page by index, viewers by id. */
    private Object page(Account me, List<Integer> ids, int from, String source, StubServer.Request r, boolean byIndex) {
        List<Object> users = new ArrayList<>();
        int to = Math.min(ids.size(), from + PAGE);
        for (int i = from; i < to; i++) {
            users.add(accounts.get(ids.get(i)).feedJson(me, base(r), source));
        }
        String last = to > from ? (byIndex ? String.valueOf(to) : String.valueOf(ids.get(to - 1))) : null;
        return Account.map("feed_users", users, "paging", Account.map("next_cursor", to < ids.size() ? last : "",
                "cursor", Account.map("starting_after", last)));
    }

    private Object unlockFans(StubServer.Request r) {
        Account me = self(r);
        int days = r.intParam("days", 0);
        for (int[] rule : SPEND_RULES) {
            if (rule[0] == days) {
                if (me.credits < rule[1]) {
                    throw error("not_enough_credits", "You don't have enough credits.");
                }
                me.credits -= rule[1];
                me.unlockedFansUntil = Math.max(System.currentTimeMillis(), me.unlockedFansUntil) + days * Account.DAY;
                return Account.map("expired_at", Account.isoMillis(me.unlockedFansUntil));
            }
        }
        throw error("invalid_days", "There is no unlock for " + days + " days.");
    }

    private Object unlockFan(StubServer.Request r) {
        Account me = me(r);
        int fan = r.pathInt(1);
        if (!me.fans.containsKey(fan)) {
            throw new StubServer.ApiError(404, "fan_not_found", "This user is not your fan.");
        }
        if (me.freeUnlocksLeft <= 0) {
            throw error("no_free_unlocks_left", "You have used today's free unlocks.");
        }
        if (me.unlockedFans.add(fan)) {
            me.freeUnlocksLeft--;
        }
        return Account.map("remaining_fans_to_unlock_today", me.freeUnlocksLeft);
    }

    // ─── Media and notifications ────────────────────────────────────────

    /** Stores the multipart "file" part and adds it to the caller's photos or videos. */
    private Object upload(StubServer.Request r, boolean video) {
        Account me = me(r);
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new StubServer.ApiError(400, "no_file", "Send the file as multipart/form-data.");
        }
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher ct = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String name = fn.find() ? fn.group(1) : "file";
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^\\w.]", "") : "";
            String stored = "m" + nextMedia + ext;
            files.put(stored, new StubServer.Raw(ct.find() ? ct.group(1) : "application/octet-stream",
                    content.getBytes(StandardCharsets.ISO_8859_1)));
            addMedia(me, video, base(r) + "files/" + stored);
            return me.userJson(settings, base(r));
        }
        throw new StubServer.ApiError(400, "no_file", "No file part named \"file\".");
    }

    private Object file(StubServer.Request r) {
        StubServer.Raw raw = files.get(r.pathParam(1));
        if (raw == null) {
            throw new StubServer.ApiError(404, "not_found", "No such file.");
        }
        return raw;
    }

    private Object markRead(StubServer.Request r) {
        for (Map<String, Object> n : me(r).notifications) {
            if (((Number) n.get("id")).intValue() == r.pathInt(1)) {
                n.put("is_read", true);
                return ok();
            }
        }
        throw new StubServer.ApiError(404, "not_found", "No such notification.");
    }

    // ─── Store ──────────────────────────────────────────────────────────

    /** The coin packages, priced in the country's currency (US dollars for others). */
    private static List<Map<String, Object>> coinProducts(String country) {
        String c = country == null ? "" : country.toUpperCase();
        String[] prices = "GB".equals(c) ? new String[]{"£0.89", "£4.49", "£8.99"}
                : Arrays.asList("DE", "FR", "IT", "ES", "NL", "SE").contains(c) ? new String[]{"€0.99", "€4.99", "€9.99"}
                : "CA".equals(c) ? new String[]{"CA$1.29", "CA$6.49", "CA$12.99"} : new String[]{"$0.99", "$4.99", "$9.99"};
        return Arrays.asList(product("coins_100", 100, 10, prices[0], null),
                product("coins_550", 550, 50, prices[1], "Popular"), product("coins_1200", 1200, 200, prices[2], "Best value"));
    }

    private static Map<String, Object> product(String id, int amount, int bonus, String price, String label) {
        return Account.map("product_id", id, "secondary_product_id", null, "enabled", true, "amount", amount,
                "bonus_amount", bonus, "display_price", price, "label", label);
    }

    private Object creditProducts(StubServer.Request r) {
        me(r);
        if (r.param("type") != null && !"coin".equals(r.param("type"))) {
            throw error("invalid_type", "Unknown product type.");
        }
        return coinProducts(r.param("country_code"));
    }

    /** Credits a purchase the store recorded as paid, once: coins (+bonus with a power account) or days. */
    private Object verifyPurchase(StubServer.Request r) {
        Account me = me(r);
        String sku = r.param("product_id");
        String token = r.param("product_token");
        Map<String, Object> product = null;
        for (Map<String, Object> p : concat(coinProducts(r.param("country_code")), POWER_PACKAGES)) {
            if (p.get("product_id").equals(sku)) {
                product = p;
            }
        }
        if (product == null) {
            throw error("invalid_product", "Unknown product.");
        }
        if (!StoreLedger.consume(token, sku)) {
            throw StoreLedger.isPaid(token, sku) ? error("purchase_already_verified", "This purchase was already credited.")
                    : error("purchase_not_verified", "The store has no payment for this purchase.");
        }
        int amount = (int) product.get("amount");
        if (POWER_PACKAGES.contains(product)) {
            me.powerUntil = Math.max(System.currentTimeMillis(), me.powerUntil) + amount * Account.DAY;
        } else {
            me.credits += amount + (me.powerActive() ? (int) product.get("bonus_amount") : 0);
        }
        return me.userJson(settings, base(r));
    }

    private static List<Map<String, Object>> concat(List<Map<String, Object>> a, List<Map<String, Object>> b) {
        List<Map<String, Object>> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    private static List<Map<String, Object>> items(String... keysAndNames) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < keysAndNames.length; i += 2) {
            list.add(Account.map("key", keysAndNames[i], "name", keysAndNames[i + 1]));
        }
        return list;
    }

    // ─── For the chat server: {id, inbox_user_id, name, avatar_url} or null ──

    private static Map<String, Object> chatUser(Account a) {
        return a == null ? null : Account.map("id", a.id, "inbox_user_id", a.inboxUserId, "name", a.name,
                "avatar_url", a.avatarUrl(current.serverUrl));
    }

    public static Map<String, Object> chatUserByToken(String authToken) {
        AppRoutes app = current;
        synchronized (app) {
            return chatUser(app.byToken(authToken));
        }
    }

    public static Map<String, Object> chatUserById(int userId) {
        AppRoutes app = current;
        synchronized (app) {
            return chatUser(app.accounts.get(userId));
        }
    }

    public static Map<String, Object> chatUserByInboxId(int inboxUserId) {
        AppRoutes app = current;
        synchronized (app) {
            return chatUser(app.accounts.get(inboxUserId - 1000));
        }
    }

    // ─── For tests ──────────────────────────────────────────────────────

    /**
     * Creates an account and returns its id. Fields (all optional): email, password, name, gender,
     * age, country_code, country, city, credits, token, google_id, power_days, online, banned,
     * hidden, verified, photo (false: no photo).
     */
    public static int createAccount(Map<String, Object> fields) {
        AppRoutes app = current;
        synchronized (app) {
            Map<String, Object> f = new HashMap<>(fields);
            Account a = app.newAccount((String) f.getOrDefault("name", "User" + app.nextId), (String) f.getOrDefault("gender", "female"),
                    ((Number) f.getOrDefault("age", 25)).intValue(), (String) f.getOrDefault("country_code", "US"),
                    (String) f.getOrDefault("country", "United States"), (String) f.get("city"));
            a.email = (String) f.get("email");
            a.password = (String) f.get("password");
            a.credits = ((Number) f.getOrDefault("credits", START_CREDITS)).intValue();
            a.authToken = (String) f.getOrDefault("token", a.authToken);
            a.googleId = (String) f.get("google_id");
            a.powerUntil = f.containsKey("power_days")
                    ? System.currentTimeMillis() + ((Number) f.get("power_days")).intValue() * Account.DAY : 0;
            a.alwaysOnline = Boolean.TRUE.equals(f.get("online"));
            a.status = Boolean.TRUE.equals(f.get("banned")) ? "banned" : "active";
            a.hidden = Boolean.TRUE.equals(f.get("hidden"));
            a.verified = Boolean.TRUE.equals(f.get("verified"));
            if (Boolean.FALSE.equals(f.get("photo"))) {
                a.photos.clear();
                a.primaryPhotoId = 0;
            }
            return a.id;
        }
    }

    public static String tokenOf(int userId) {
        synchronized (current) {
            return current.accounts.get(userId).authToken;
        }
    }

    public static int credits(int userId) {
        synchronized (current) {
            return current.accounts.get(userId).credits;
        }
    }

    public static void setCredits(int userId, int credits) {
        synchronized (current) {
            current.accounts.get(userId).credits = credits;
        }
    }

    /** A power account active for days (0 or less: expired). */
    public static void setPowerAccount(int userId, int days) {
        synchronized (current) {
            current.accounts.get(userId).powerUntil = System.currentTimeMillis() + days * Account.DAY;
        }
    }

    /** The user JSON the account's owner gets. */
    public static String userJson(int userId) {
        synchronized (current) {
            return StubServer.GSON.toJson(current.accounts.get(userId).userJson(current.settings, current.serverUrl));
        }
    }

    /** Actions by one account on another, as if made through the API: "like", "hi" or "view". */
    public static void act(int fromId, String action, int toId) {
        AppRoutes app = current;
        List<Runnable> after;
        synchronized (app) {
            Account from = app.accounts.get(fromId);
            Account to = app.accounts.get(toId);
            if ("like".equals(action)) {
                app.like(from, to);
            } else if ("hi".equals(action)) {
                app.sayHi(from, to);
            } else {
                app.view(from, to, app.serverUrl);
            }
            after = new ArrayList<>(app.deferred);
            app.deferred.clear();
        }
        after.forEach(Runnable::run);
    }

    /** The server side records a system message for the user (nType: e.g. "news", "power_account"): its push. */
    public static void systemMessage(int userId, String message, String nType) {
        ChatRoutes.push(userId, Account.map("type", "system_message", "message", message, "n_type", nType));
    }

    /** The server side rejects a photo or video of the user: its push. */
    public static void rejectMedia(int userId, String message) {
        ChatRoutes.push(userId, Account.map("type", "media_rejected", "message", message));
    }

    /** The server side records the user's photo verification result, which the account takes: its push. */
    public static void verifyPhoto(int userId, boolean approved, String message) {
        synchronized (current) {
            current.accounts.get(userId).verified = approved;
        }
        ChatRoutes.push(userId, Account.map("type", "photo_verification", "message", message, "approved", approved));
    }

    /** A Google account the sign-in stand-in gives (its id token is what the app sends). */
    public static void addGoogleAccount(String accountId, String idToken, String email, String name, String gender,
                                        String birthday) {
        synchronized (current) {
            current.google.put(idToken, new String[]{accountId, email, name, gender, birthday});
        }
    }

    /** The token of the last password reset asked for that email (what the email would carry). */
    public static String resetTokenOf(String email) {
        synchronized (current) {
            return current.lastResetToken.get(email.toLowerCase());
        }
    }

    /** The versionCode the version file gives (above the app's: the app is outdated). */
    public static void setVersionCode(int versionCode) {
        synchronized (current) {
            current.settings.versionCode = versionCode;
        }
    }

    /** Every endpoint answers under_maintenance while on. */
    public static void setMaintenance(boolean on) {
        synchronized (current) {
            current.settings.maintenance = on;
        }
    }

    public static void setLoginMethods(String... methods) {
        synchronized (current) {
            current.settings.loginMethods = new ArrayList<>(Arrays.asList(methods));
        }
    }

    /** Ads pacing sent in the channel settings. */
    public static void setAds(boolean bannerEnabled, boolean interstitialEnabled, int minAccountAgeHours) {
        synchronized (current) {
            current.settings.bannerEnabled = bannerEnabled;
            current.settings.interstitialEnabled = interstitialEnabled;
            current.settings.minAccountAgeHours = minAccountAgeHours;
        }
    }

    /** A power-account sale every user gets (null: none); endTime as yyyy-MM-dd'T'HH:mm:ss+0000. */
    public static void setCampaign(String title, String message, String color, String endTime) {
        synchronized (current) {
            current.settings.campaign = title == null ? null : Account.map("active", true, "title", title,
                    "message", message, "image_url", current.serverUrl + "images/campaign.png", "end_time", endTime,
                    "color", color);
        }
    }

    /** The onboarding config's age range, "min,max". */
    public static void setAgeRange(String range) {
        synchronized (current) {
            current.settings.ageRange = range;
        }
    }

    /** How often the version file was read. */
    public static int versionReads() {
        synchronized (current) {
            return current.settings.versionReads;
        }
    }

    /** Whether users get the discover pager's third (viewed-me) tab. */
    public static void setOnlineTab(boolean on) {
        synchronized (current) {
            current.settings.onlineTab = on;
        }
    }

    /** The user's saved search age range ("min,max") and countries (codes). */
    public static void setSearch(int userId, String range, String... countries) {
        synchronized (current) {
            current.accounts.get(userId).range = range;
            current.accounts.get(userId).countries = new ArrayList<>(Arrays.asList(countries));
        }
    }

    /** Adds a photo or a video (with a thumbnail) to the user's media. */
    public static void addMedia(int userId, boolean video) {
        synchronized (current) {
            current.addMedia(current.accounts.get(userId), video, current.serverUrl + "images/media_" + current.nextMedia + ".png");
        }
    }
}
