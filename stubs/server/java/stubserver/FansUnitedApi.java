/*
 * Stand-in for the Fans United API that the embedded SDK calls: the football, profile, prediction, loyalty,
 * client and id-mapping services under /fu/<service>/v1/, and the sign-in stand-in POST /fu/auth/token, which
 * issues the bearer tokens. Data from data/fansunited/*.json; profiles, follows and predictions live in memory.
 * Settings (system properties): stubserver.fu.key (api key, default local-fans-united-key) and
 * stubserver.fu.client (client id, default YOUR_FANS_UNITED_CLIENT_ID).
 */
package stubserver;

import stubserver.StubServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class FansUnitedApi {
    private static final String[] SERVICES = {"football", "profile", "prediction", "loyalty", "client", "id-mapping"};
    private static final String MARKETS = "FT_1X2|HT_1X2|HT_FT|CORRECT_SCORE(_HT|_ADVANCED)?|BOTH_TEAMS_SCORE|DOUBLE_CHANCE"
            + "|OVER_GOALS_[0-6]_5|OVER_CORNERS_([6-9]|1[0-3])_5|PENALTY_MATCH|RED_CARD_MATCH|CORNERS_MATCH"
            + "|PLAYER_(YELLOW_CARD|RED_CARD|SCORE|SCORE_FIRST_GOAL|SCORE_TWICE|SCORE_HATTRICK)";
    private static final int DEFAULT_LIMIT = 50;

    private final StubServer stub;
    private final String key = System.getProperty("stubserver.fu.key", "local-fans-united-key");
    private final String client = System.getProperty("stubserver.fu.client", "YOUR_FANS_UNITED_CLIENT_ID");
    private final Map<String, JsonObject> countries = new LinkedHashMap<>(), competitions = new LinkedHashMap<>(),
            teams = new LinkedHashMap<>(), players = new LinkedHashMap<>(), matches = new LinkedHashMap<>(),
            games = new LinkedHashMap<>(), templates = new LinkedHashMap<>(), profiles = new LinkedHashMap<>();
    private final Map<String, Set<String>> following = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> predictions = new ArrayList<>();
    private final JsonObject top, features;

    /** One request: method, path segments after /v1/, query, and the values the last matching pattern caught. */
    private static final class Req {
        final HttpExchange ex;
        final Map<String, String> q;
        final String[] path;
        final List<String> args = new ArrayList<>();

        Req(HttpExchange ex, Map<String, String> q, String rest) {
            this.ex = ex;
            this.q = q;
            this.path = rest.isEmpty() ? new String[0] : rest.split("/");
        }

        boolean is(String method, String pattern) {
            String[] p = pattern.split("/");
            if (!ex.getRequestMethod().equals(method) || p.length != path.length) return false;
            args.clear();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) args.add(path[i]);
                else if (!p[i].equals(path[i])) return false;
            }
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        int integer(String name, int fallback) {
            String v = q.get(name);
            try {
                int n = v == null ? fallback : Integer.parseInt(v);
                if (n < 1) throw new NumberFormatException();
                return n;
            } catch (NumberFormatException e) {
                throw new Fail(400, "Invalid " + name + ": " + v);
            }
        }

        /** A list parameter as the SDK joins it ("a, b"): null when absent. */
        List<String> list(String name) {
            String v = q.get(name);
            if (v == null) return null;
            return Arrays.stream(v.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        }

        JsonObject body() throws IOException {
            try {
                return JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "Body is not a JSON object");
            }
        }
    }

    private FansUnitedApi(StubServer stub) throws IOException {
        this.stub = stub;
        JsonObject football = stub.loadData("fansunited/football.json").getAsJsonObject();
        index(football.getAsJsonArray("countries"), countries);
        index(football.getAsJsonArray("competitions"), competitions);
        index(football.getAsJsonArray("teams"), teams);
        for (JsonElement e : football.getAsJsonArray("players")) {
            JsonArray a = e.getAsJsonArray();
            String name = a.get(2).getAsString();
            JsonObject p = new JsonObject();
            p.add("id", a.get(0));
            p.add("team", a.get(1));
            p.addProperty("name", name);
            p.addProperty("first_name", name.substring(0, name.indexOf(' ')));
            p.addProperty("last_name", name.substring(name.indexOf(' ') + 1));
            p.add("position", a.get(3));
            p.add("birth_date", a.get(4));
            p.addProperty("country", str(teams.get(a.get(1).getAsString()), "country"));
            players.put(a.get(0).getAsString(), p);
        }
        index(football.getAsJsonArray("matches"), matches);
        matches.values().forEach(this::play);
        top = football.getAsJsonObject("top");
        index(stub.loadData("fansunited/profiles.json").getAsJsonArray(), profiles);
        for (JsonObject p : profiles.values()) {
            following.put(str(p, "id"), new LinkedHashSet<>(strings(p, "following")));
            p.remove("following");
        }
        JsonObject predictor = stub.loadData("fansunited/predictor.json").getAsJsonObject();
        index(predictor.getAsJsonArray("games"), games);
        index(stub.loadData("fansunited/loyalty.json").getAsJsonObject().getAsJsonArray("templates"), templates);
        features = stub.loadData("fansunited/client.json").getAsJsonObject();
        for (JsonElement e : predictor.getAsJsonArray("predictions")) {
            JsonObject p = e.getAsJsonObject();
            store(str(p, "id"), str(p, "user_id"), p, str(p, "created_at"), false);
        }
    }

    static void mount(StubServer stub) throws IOException {
        FansUnitedApi api = new FansUnitedApi(stub);
        for (String service : SERVICES) {
            stub.http().createContext("/fu/" + service + "/v1/", ex -> api.serve(ex, service));
        }
        stub.http().createContext("/fu/auth/token", api::token);
    }

    private synchronized void serve(HttpExchange ex, String service) throws IOException {
        try {
            Map<String, String> q = StubServer.query(ex);
            if (!key.equals(q.get("key"))) throw new Fail(403, "Invalid or missing api key");
            if (!client.equals(q.get("client_id"))) throw new Fail(403, "Invalid or missing client_id");
            Req r = new Req(ex, q, ex.getRequestURI().getPath().substring(("/fu/" + service + "/v1/").length()));
            JsonElement out;
            switch (service) {
                case "football": out = football(r); break;
                case "profile": out = profile(r); break;
                case "prediction": out = prediction(r); break;
                case "loyalty": out = loyalty(r); break;
                case "client": out = client(r); break;
                default: out = idMapping(r);
            }
            if (out == null) throw new Fail(404, "Not found");
            StubServer.json(ex, 200, out);
        } catch (Fail f) {
            StubServer.error(ex, f.code, f.getMessage());
        } catch (RuntimeException e) {
            StubServer.error(ex, 500, e.toString());
        }
    }

    /**
     * Sign-in stand-in: POST {"name": …} (optional) → {"token", "profile_id", "avatar"}: a new bearer token for
     * the profile of that name, created when there is none.
     */
    private synchronized void token(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestMethod().equals("POST")) throw new Fail(405, "Method not allowed");
            String text = StubServer.body(ex), name = "Потребител";
            if (!text.isBlank()) {
                JsonObject body;
                try {
                    body = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "Body is not a JSON object");
                }
                if (str(body, "name") != null) name = str(body, "name");
            }
            String wanted = name;
            JsonObject profile = profiles.values().stream().filter(p -> wanted.equals(str(p, "name"))).findFirst()
                    .orElseGet(() -> createProfile(wanted));
            String token = "fu-" + UUID.randomUUID();
            tokens.put(token, str(profile, "id"));
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            out.addProperty("profile_id", str(profile, "id"));
            out.add("avatar", profile.get("avatar"));
            StubServer.json(ex, 200, out);
        } catch (Fail f) {
            StubServer.error(ex, f.code, f.getMessage());
        }
    }

    private JsonObject createProfile(String name) {
        String id = freeId("fu-user-", profiles.size() + 1, profiles::containsKey);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("created_at", now());
        p.add("interests", new JsonArray());
        profiles.put(id, p);
        following.put(id, new LinkedHashSet<>());
        return p;
    }

    /** The profile id of the request's bearer token; 401 when the token is missing, "null" or unknown. */
    private String user(Req r) {
        String h = r.ex.getRequestHeaders().getFirst("Authorization");
        String id = h != null && h.startsWith("Bearer ") ? tokens.get(h.substring(7).trim()) : null;
        if (id == null) throw new Fail(401, "Missing or invalid bearer token");
        return id;
    }

    // ---- football ----

    private JsonElement football(Req r) {
        if (r.is("GET", "competitions/top")) return data(map(strings(top, "competitions"), id -> competition(find(competitions, id), false)));
        if (r.is("GET", "competitions/*")) return data(competition(find(competitions, r.arg(0)), true));
        if (r.is("GET", "competitions")) {
            List<String> ids = r.list("competition_ids");
            String country = r.q.get("country_id"), name = r.q.get("name"), gender = r.q.get("gender"), type = r.q.get("type");
            List<JsonObject> found = sorted(r, competitions.values().stream()
                    .filter(c -> ids == null || ids.contains(str(c, "id")))
                    .filter(c -> country == null || country.equals(str(c, "country")))
                    .filter(c -> name == null || contains(str(c, "name"), name))
                    .filter(c -> gender == null || gender.equalsIgnoreCase("male"))
                    .filter(c -> type == null || type.equalsIgnoreCase(str(c, "type")))
                    .collect(Collectors.toList()));
            return data(map(found, c -> competition(c, false)));
        }
        if (r.is("GET", "countries")) return data(map(countries.values(), JsonObject::deepCopy));
        if (r.is("GET", "matches/*")) return data(match(find(matches, r.arg(0))));
        if (r.is("GET", "matches")) return matches(r);
        for (String kind : new String[]{"players", "teams"}) {
            if (r.is("GET", kind + "/top")) return data(map(strings(top, kind), id -> kind.equals("teams")
                    ? team(find(teams, id), false) : player(find(players, id))));
            if (r.is("GET", kind + "/*/next-match") || r.is("GET", kind + "/*/previous-match")) {
                String team = kind.equals("teams") ? str(find(teams, r.arg(0)), "id") : str(find(players, r.arg(0)), "team");
                boolean next = r.path[2].equals("next-match");
                return data(match(matches.values().stream()
                        .filter(m -> team.equals(str(m, "home")) || team.equals(str(m, "away")))
                        .filter(m -> next ? "not_started".equals(str(m, "status")) : "finished".equals(str(m, "status")))
                        .min(Comparator.comparing((JsonObject m) -> kickoff(m), next ? Comparator.naturalOrder() : Comparator.reverseOrder()))
                        .orElseThrow(() -> new Fail(404, "No such match"))));
            }
        }
        if (r.is("GET", "players/*")) return data(player(find(players, r.arg(0))));
        if (r.is("GET", "teams/*")) return data(team(find(teams, r.arg(0)), true));
        if (r.is("GET", "players")) {
            List<String> ids = r.list("player_ids"), scope = r.list("scope");
            String name = r.q.get("name"), country = r.q.get("country_id");
            return page(r, sorted(r, players.values().stream()
                    .filter(p -> ids == null || ids.contains(str(p, "id")))
                    .filter(p -> scope == null || strings(teams.get(str(p, "team")), "competitions").stream().anyMatch(scope::contains))
                    .filter(p -> name == null || contains(str(p, "name"), name))
                    .filter(p -> country == null || country.equals(str(p, "country")))
                    .collect(Collectors.toList())), this::player);
        }
        if (r.is("GET", "teams")) {
            List<String> ids = r.list("team_ids"), scope = r.list("scope");
            String name = r.q.get("name"), country = r.q.get("country_id"), gender = r.q.get("gender"), national = r.q.get("national");
            return page(r, sorted(r, teams.values().stream()
                    .filter(t -> ids == null || ids.contains(str(t, "id")))
                    .filter(t -> scope == null || strings(t, "competitions").stream().anyMatch(scope::contains))
                    .filter(t -> name == null || contains(str(t, "name"), name))
                    .filter(t -> country == null || country.equals(str(t, "country")))
                    .filter(t -> gender == null || gender.equalsIgnoreCase("male"))
                    .filter(t -> national == null || national.equals("false"))
                    .collect(Collectors.toList())), t -> team(t, false));
        }
        if (r.is("GET", "search")) return search(r);
        return null;
    }

    private JsonObject matches(Req r) {
        List<String> ids = r.list("matches"), comps = r.list("competitions"), teamIds = r.list("teams"), countryIds = r.list("countries");
        String status = r.q.get("status");
        if (status != null && !status.matches("(?i)LIVE|UPCOMING|FINISHED")) throw new Fail(400, "Invalid status: " + status);
        Instant from = time(r.q.get("from_date")), to = time(r.q.get("to_date"));
        List<JsonObject> found = matches.values().stream()
                .filter(m -> ids == null || ids.contains(str(m, "id")))
                .filter(m -> comps == null || comps.contains(str(m, "competition")))
                .filter(m -> teamIds == null || teamIds.contains(str(m, "home")) || teamIds.contains(str(m, "away")))
                .filter(m -> countryIds == null || countryIds.contains(str(competitions.get(str(m, "competition")), "country")))
                .filter(m -> status == null || status.equalsIgnoreCase(phase(m)))
                .filter(m -> from == null || !kickoff(m).isBefore(from))
                .filter(m -> to == null || !kickoff(m).isAfter(to))
                .sorted(Comparator.comparing(FansUnitedApi::kickoff))
                .collect(Collectors.toList());
        if ("DESC".equalsIgnoreCase(r.q.get("sort_order"))) java.util.Collections.reverse(found);
        return page(r, found, this::match);
    }

    private JsonObject search(Req r) {
        String q = r.q.get("q");
        if (q == null || q.isBlank()) throw new Fail(400, "Missing q");
        List<String> entities = r.list("entities"), scope = r.list("scope");
        JsonObject out = new JsonObject();
        if (entities == null || entities.contains("COMPETITIONS")) out.add("competitions", map(competitions.values().stream()
                .filter(c -> contains(str(c, "name"), q) && (scope == null || scope.contains(str(c, "id"))))
                .collect(Collectors.toList()), c -> competition(c, false)));
        if (entities == null || entities.contains("TEAMS")) out.add("teams", map(teams.values().stream()
                .filter(t -> contains(str(t, "name"), q)
                        && (scope == null || strings(t, "competitions").stream().anyMatch(scope::contains)))
                .collect(Collectors.toList()), t -> team(t, false)));
        if (entities == null || entities.contains("PLAYERS")) out.add("players", map(players.values().stream()
                .filter(p -> contains(str(p, "name"), q)
                        && (scope == null || strings(teams.get(str(p, "team")), "competitions").stream().anyMatch(scope::contains)))
                .collect(Collectors.toList()), this::player));
        return data(out);
    }

    private JsonObject competition(JsonObject c, boolean participants) {
        JsonObject o = c.deepCopy();
        o.add("country", countries.get(str(c, "country")).deepCopy());
        // Every competition is returned with gender "male" here, and the gender filters on
        // competitions and teams match only when the gender asked is male. The real service
        // returns each competition's gender from its own data, including women's competitions.
        o.addProperty("gender", "male");
        o.add("assets", obj("logo", image("competitions", str(c, "id"))));
        if (participants) {
            o.add("participants", map(teams.values().stream().filter(t -> strings(t, "competitions").contains(str(c, "id")))
                    .collect(Collectors.toList()), t -> team(t, false)));
        }
        return o;
    }

    private JsonObject team(JsonObject t, boolean squad) {
        JsonObject o = new JsonObject();
        // The team code and abbreviation here are the first three letters of the name with spaces
        // removed, upper-cased. name, full_name and short_name all repeat the one stored name,
        // gender is always "male" and national is always false. The real service returns each of
        // these fields from its own team data.
        String code = str(t, "name").replace(" ", "").substring(0, 3).toUpperCase();
        o.add("id", t.get("id"));
        for (String k : new String[]{"name", "full_name", "short_name"}) o.add(k, t.get("name"));
        o.addProperty("code", code);
        o.addProperty("abbreviation", code);
        o.addProperty("gender", "male");
        o.addProperty("national", false);
        o.add("assets", obj("logo", image("teams", str(t, "id"))));
        o.add("country", countries.get(str(t, "country")).deepCopy());
        o.add("competitions", map(strings(t, "competitions"), id -> competition(competitions.get(id), false)));
        if (squad) {
            o.add("squad", map(players.values().stream().filter(p -> str(t, "id").equals(str(p, "team")))
                    .collect(Collectors.toList()), this::player));
        }
        return o;
    }

    private JsonObject player(JsonObject p) {
        JsonObject o = p.deepCopy(), team = teams.get(str(p, "team"));
        o.remove("team");
        o.add("country", countries.get(str(p, "country")).deepCopy());
        o.add("assets", obj("headshot", image("players", str(p, "id"))));
        JsonArray list = new JsonArray();
        list.add(team(team, false));
        o.add("teams", list);
        o.add("competitions", map(strings(team, "competitions"), id -> competition(competitions.get(id), false)));
        return o;
    }

    private JsonObject match(JsonObject m) {
        String status = str(m, "status");
        Instant kickoff = kickoff(m);
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.addProperty("kickoff_at", kickoff.toString());
        if (!status.equals("not_started")) o.addProperty("started_at", kickoff.toString());
        if (status.equals("finished")) o.addProperty("finished_at", finishedAt(m));
        o.addProperty("updated_at", status.equals("finished") ? finishedAt(m) : kickoff.toString());
        o.add("home_team", team(teams.get(str(m, "home")), false));
        o.add("away_team", team(teams.get(str(m, "away")), false));
        if (m.has("minute")) o.add("minute", m.get("minute"));
        JsonObject st = obj("type", new JsonPrimitive(status));
        st.addProperty("sub_type", status.equals("not_started") || status.equals("finished") ? status : "live");
        o.add("status", st);
        o.add("context", obj("competition", competition(competitions.get(str(m, "competition")), false)));
        o.addProperty("lineups_confirmed", !status.equals("not_started"));
        o.add("available_markets", features.getAsJsonObject("predictor").getAsJsonObject("markets").get("all").deepCopy());
        if (m.has("ft")) {
            JsonObject scores = obj("ft_score", score(m.getAsJsonArray("ft")));
            if (m.has("ht")) scores.add("ht_score", score(m.getAsJsonArray("ht")));
            o.add("scores", scores);
        }
        return o;
    }

    /**
     * Sets a match's status, minute, goals so far and scores from its kickoff and the time the server started:
     * 45 minutes a half, 15 of half time, finished 110 minutes after kickoff.
     */
    private void play(JsonObject m) {
        long played = ChronoUnit.MINUTES.between(kickoff(m), Instant.now());
        String status = played < 0 ? "not_started" : played <= 45 ? "1st_half" : played < 60 ? "halftime" : played < 110 ? "2nd_half" : "finished";
        long minute = played < 0 ? -1 : played <= 45 ? played : played < 60 ? 45 : played < 110 ? played - 15 : 90;
        m.addProperty("status", status);
        if (played >= 0 && played < 110) m.addProperty("minute", minute);
        JsonArray goals = new JsonArray();
        int[] ft = new int[2], ht = new int[2];
        for (JsonElement e : m.has("goals") ? m.getAsJsonArray("goals") : new JsonArray()) {
            JsonArray g = e.getAsJsonArray();
            if (g.get(1).getAsInt() > minute) continue;
            goals.add(g);
            boolean home = str(m, "home").equals(str(players.get(g.get(0).getAsString()), "team"))
                    != (g.size() > 2 && g.get(2).getAsString().equals("own_goal"));
            ft[home ? 0 : 1]++;
            if (g.get(1).getAsInt() <= 45) ht[home ? 0 : 1]++;
            if (g.size() > 2 && g.get(2).getAsString().equals("penalty_goal")) m.addProperty("penalty", true);
        }
        m.add("goals", goals);
        if (played >= 0) m.add("ft", pair(ft));
        if (played > 45) m.add("ht", pair(ht));
    }

    private static JsonArray pair(int[] score) {
        JsonArray a = new JsonArray();
        a.add(score[0]);
        a.add(score[1]);
        return a;
    }

    private static JsonObject score(JsonArray goals) {
        JsonObject o = obj("home_goals", goals.get(0));
        o.add("away_goals", goals.get(1));
        return o;
    }

    private static String phase(JsonObject m) {
        String s = str(m, "status");
        return s.equals("not_started") ? "UPCOMING" : s.equals("finished") ? "FINISHED" : "LIVE";
    }

    private static Instant kickoff(JsonObject m) {
        return Instant.parse(str(m, "kickoff"));
    }

    private static String finishedAt(JsonObject m) {
        return kickoff(m).plus(115, ChronoUnit.MINUTES).toString();
    }

    /** Applies sort_field (name or id) and sort_order to a list in data order. */
    private static List<JsonObject> sorted(Req r, List<JsonObject> list) {
        String field = r.q.get("sort_field");
        if ("name".equals(field)) list.sort(Comparator.comparing((JsonObject o) -> str(o, "name")));
        if ("id".equals(field)) list.sort(Comparator.comparing((JsonObject o) -> number(str(o, "id"))));
        if ("DESC".equalsIgnoreCase(r.q.get("sort_order"))) java.util.Collections.reverse(list);
        return list;
    }

    private JsonPrimitive image(String kind, String id) {
        // Asset URLs here point at this server's own /img/<kind>/<n>.png path, built from the part
        // of the id after the last colon. The real service returns links to its own hosted images.
        return new JsonPrimitive(stub.url() + "/img/" + kind + "/" + id.substring(id.lastIndexOf(':') + 1) + ".png");
    }

    // ---- profile ----

    private JsonElement profile(Req r) throws IOException {
        if (r.is("GET", "profile")) return data(profileJson(user(r)));
        if (r.is("PATCH", "profile")) return data(update(user(r), r.body()));
        if (r.is("GET", "profiles")) {
            List<String> ids = r.list("profile_ids");
            if (ids == null) throw new Fail(400, "Missing profile_ids");
            return data(map(ids.stream().filter(profiles::containsKey).collect(Collectors.toList()), this::profileJson));
        }
        if (r.is("GET", "profiles/*")) return data(profileJson(str(find(profiles, r.arg(0)), "id")));
        if (r.is("GET", "profile/followers")) return follows(r, user(r), true);
        if (r.is("GET", "profile/following")) return follows(r, user(r), false);
        if (r.is("GET", "profile/*/followers")) return follows(r, str(find(profiles, r.arg(0)), "id"), true);
        if (r.is("GET", "profile/*/following")) return follows(r, str(find(profiles, r.arg(0)), "id"), false);
        if (r.is("GET", "profile/followers/check-follow-status")) {
            String me = user(r);
            List<String> ids = r.list("profile_ids");
            if (ids == null) throw new Fail(400, "Missing profile_ids");
            JsonObject out = new JsonObject();
            out.add("follows_me", strings(ids.stream().filter(id -> following.getOrDefault(id, Set.of()).contains(me))));
            out.add("i_follow", strings(ids.stream().filter(following.get(me)::contains)));
            out.add("follow_me_back", strings(ids.stream()
                    .filter(id -> following.get(me).contains(id) && following.getOrDefault(id, Set.of()).contains(me))));
            return data(out);
        }
        if (r.is("POST", "profile/follow") || r.is("DELETE", "profile/follow")) {
            String me = user(r);
            List<String> ids = strings(r.body(), "profile_ids");
            if (ids.isEmpty()) throw new Fail(400, "Missing profile_ids");
            for (String id : ids) {
                find(profiles, id);
                if (id.equals(me)) throw new Fail(400, "A profile cannot follow itself");
            }
            if (r.ex.getRequestMethod().equals("DELETE")) {
                following.get(me).removeAll(ids);
                return data(JsonNull.INSTANCE);
            }
            following.get(me).addAll(ids);
            return map(ids, id -> edge(me, id, id));
        }
        if (r.is("GET", "profile/badges")) return data(strings(earnedBadges(user(r)).values().stream().flatMap(List::stream)));
        if (r.is("GET", "profile/*/badges")) {
            return data(strings(earnedBadges(str(find(profiles, r.arg(0)), "id")).values().stream().flatMap(List::stream)));
        }
        if (r.is("GET", "countries")) {
            return data(map(countries.values(), c -> {
                JsonObject o = c.deepCopy();
                o.remove("alias");
                return o;
            }));
        }
        return null;
    }

    private JsonObject profileJson(String id) {
        JsonObject p = profiles.get(id), o = p.deepCopy();
        o.remove("country_id");
        if (p.has("country_id")) o.add("country", countries.get(str(p, "country_id")).deepCopy());
        o.addProperty("following_count", following.get(id).size());
        o.addProperty("followers_count", following.values().stream().filter(s -> s.contains(id)).count());
        return o;
    }

    private JsonObject update(String id, JsonObject body) {
        JsonObject p = profiles.get(id);
        for (String k : new String[]{"name", "nickname"}) {
            if (str(body, k) != null) p.addProperty(k, str(body, k));
        }
        String gender = str(body, "gender"), birth = str(body, "birth_date"), country = str(body, "country_id");
        if (gender != null) {
            if (!gender.matches("male|female|unspecified")) throw new Fail(400, "Invalid gender: " + gender);
            p.addProperty("gender", gender);
        }
        if (birth != null) p.addProperty("birth_date", time(birth).toString());
        if (country != null) p.addProperty("country_id", str(find(countries, country), "id"));
        if (body.has("interests") && body.get("interests").isJsonArray()) {
            JsonArray interests = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("interests")) {
                JsonObject i = e.getAsJsonObject();
                String type = str(i, "type");
                if (str(i, "id") == null || type == null || !type.matches("competition|player|team")) {
                    throw new Fail(400, "Invalid interest: " + i);
                }
                JsonObject stored = obj("id", i.get("id"));
                stored.addProperty("type", type);
                stored.addProperty("source", str(i, "source") == null ? "football" : str(i, "source"));
                stored.addProperty("favourite", i.has("favourite") && i.get("favourite").getAsBoolean());
                interests.add(stored);
            }
            p.add("interests", interests);
        }
        return profileJson(id);
    }

    /** Followers (or followings) of a profile as PartialProfile items, paged with limit/start_after. */
    private JsonObject follows(Req r, String id, boolean followers) {
        List<JsonObject> items = followers
                ? profiles.keySet().stream().filter(f -> following.get(f).contains(id)).map(f -> edge(f, id, f)).collect(Collectors.toList())
                : following.get(id).stream().map(f -> edge(id, f, f)).collect(Collectors.toList());
        return cursor(r, items, followers ? "profile_id" : "following_id");
    }

    /** One follow relation: who follows whom, with the name and avatar of the profile shown. */
    private JsonObject edge(String follower, String followed, String shown) {
        JsonObject o = new JsonObject(), p = profiles.get(shown);
        o.add("name", p.get("name"));
        o.add("avatar", p.get("avatar"));
        o.addProperty("following_id", followed);
        o.addProperty("profile_id", follower);
        return o;
    }

    // ---- predictions ----

    private JsonElement prediction(Req r) throws IOException {
        if (r.is("GET", "games")) {
            List<String> ids = r.list("game_ids");
            String status = r.q.get("status"), type = r.q.get("type");
            List<JsonObject> found = games.values().stream()
                    .filter(g -> ids == null || ids.contains(str(g, "id")))
                    .filter(g -> status == null || status.equals(str(g, "status")))
                    .filter(g -> type == null || type.equals(str(g, "type")))
                    .sorted(Comparator.comparing((JsonObject g) -> Instant.parse(str(g, "predictions_cutoff"))))
                    .map(this::game).collect(Collectors.toList());
            if ("DESC".equalsIgnoreCase(r.q.get("sort_order"))) java.util.Collections.reverse(found);
            return cursor(r, found, "id");
        }
        if (r.is("GET", "games/*")) return game(find(games, r.arg(0)));
        if (r.is("GET", "games/*/results")) {
            String game = str(find(games, r.arg(0)), "id");
            List<JsonObject> results = predictions.stream().filter(p -> game.equals(str(p, "game_instance_id"))).map(p -> {
                JsonObject full = prediction(p), o = obj("user_id", p.get("user_id"));
                o.add("points", full.get("points"));
                if (p.has("tiebreaker")) o.add("tiebreaker", p.get("tiebreaker"));
                o.add("results", map(list(full.getAsJsonArray("fixtures")), f -> {
                    JsonObject res = obj("match_id", f.get("match_id"));
                    res.add("outcome", f.getAsJsonObject("result").get("outcome"));
                    return res;
                }));
                return o;
            }).sorted(Comparator.comparing((JsonObject o) -> -o.get("points").getAsInt()).thenComparing(o -> str(o, "user_id")))
                    .collect(Collectors.toList());
            return cursor(r, results, "user_id");
        }
        if (r.is("GET", "games/*/predictions")) {
            String game = str(find(games, r.arg(0)), "id");
            return cursor(r, newestFirst(p -> game.equals(str(p, "game_instance_id"))), "id");
        }
        if (r.is("GET", "games/*/correct-results")) return data(correctResults(find(games, r.arg(0))));
        if (r.is("GET", "predictions")) return predictions(r, user(r));
        if (r.is("GET", "predictions/users/*")) return predictions(r, str(find(profiles, r.arg(0)), "id"));
        if (r.is("POST", "predictions")) {
            String me = user(r);
            return store(null, me, r.body(), now(), true);
        }
        if (r.is("DELETE", "predictions/*")) {
            String me = user(r);
            JsonObject p = predictions.stream().filter(x -> r.arg(0).equals(str(x, "id"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "Prediction not found"));
            if (!me.equals(str(p, "user_id"))) throw new Fail(403, "The prediction belongs to another profile");
            predictions.remove(p);
            JsonObject out = prediction(p);
            out.addProperty("status", "CANCELED");
            return out;
        }
        if (r.is("GET", "predictions/summary/*")) return summary(str(find(matches, r.arg(0)), "id"));
        return null;
    }

    private JsonObject game(JsonObject g) {
        JsonObject o = g.deepCopy();
        if (!o.has("images")) {
            JsonPrimitive img = image("games", str(g, "id"));
            JsonObject images = obj("main", img);
            images.add("cover", img);
            images.add("mobile", img);
            o.add("images", images);
        }
        return o;
    }

    private JsonObject predictions(Req r, String user) {
        List<String> matchIds = r.list("match_ids"), types = r.list("game_types"), statuses = r.list("status");
        List<JsonObject> found = newestFirst(p -> user.equals(str(p, "user_id"))).stream()
                .filter(p -> matchIds == null || list(p.getAsJsonArray("fixtures")).stream().anyMatch(f -> matchIds.contains(str(f, "match_id"))))
                .filter(p -> types == null || types.contains(str(p, "game_type")))
                .filter(p -> statuses == null || statuses.contains(str(p, "status")))
                .collect(Collectors.toList());
        return cursor(r, found, "id");
    }

    private List<JsonObject> newestFirst(Predicate<JsonObject> which) {
        List<JsonObject> out = predictions.stream().filter(which).map(this::prediction).collect(Collectors.toList());
        java.util.Collections.reverse(out);
        return out;
    }

    /**
     * Stores a prediction (CreatePredictionRequest shape). For a new one (live) the game must be open and the
     * matches not started; a later prediction of the same profile for the same game (or, without a game, the
     * same match and market) replaces the earlier one.
     */
    private JsonObject store(String id, String user, JsonObject body, String createdAt, boolean live) {
        String gameId = str(body, "game_instance_id");
        JsonObject game = gameId == null ? null : find(games, gameId);
        if (live && game != null && !"OPEN".equals(str(game, "status"))) throw new Fail(400, "The game is not open for predictions");
        JsonArray given = body.has("fixtures") && body.get("fixtures").isJsonArray() ? body.getAsJsonArray("fixtures") : new JsonArray();
        if (given.size() == 0) throw new Fail(400, "Missing fixtures");
        JsonArray fixtures = new JsonArray();
        for (JsonElement e : given) {
            JsonObject f = e.getAsJsonObject(), m = find(matches, str(f, "match_id"));
            String market = str(f, "market");
            if (market == null || !market.matches(MARKETS)) throw new Fail(400, "Invalid market: " + market);
            if (game != null && list(game.getAsJsonArray("fixtures")).stream()
                    .noneMatch(g -> str(m, "id").equals(str(g, "match_id")) && market.equals(str(g, "market")))) {
                throw new Fail(400, "The game has no fixture " + str(m, "id") + " " + market);
            }
            if (live && game == null && !"not_started".equals(str(m, "status"))) throw new Fail(400, "The match has started");
            boolean score = market.startsWith("CORRECT_SCORE");
            if (score ? !f.has("goals_home") || !f.has("goals_away") : !f.has("prediction")
                    || market.startsWith("PLAYER_") && str(f, "player_id") == null) {
                throw new Fail(400, "Incomplete fixture for " + market);
            }
            JsonObject stored = obj("match_id", m.get("id"));
            stored.addProperty("match_type", "FOOTBALL");
            stored.addProperty("market", market);
            for (String k : score ? new String[]{"goals_home", "goals_away"} : new String[]{"prediction", "player_id"}) {
                if (f.has(k) && !f.get(k).isJsonNull()) stored.add(k, f.get(k));
            }
            fixtures.add(stored);
        }
        JsonObject earlier = !live ? null : predictions.stream().filter(p -> user.equals(str(p, "user_id")))
                .filter(p -> gameId != null ? gameId.equals(str(p, "game_instance_id")) : str(p, "game_instance_id") == null
                        && sameFixture(p.getAsJsonArray("fixtures"), fixtures))
                .findFirst().orElse(null);
        JsonObject p = new JsonObject();
        p.addProperty("id", earlier != null ? str(earlier, "id") : id != null ? id
                : freeId("p-", predictions.size() + 1, x -> predictions.stream().anyMatch(q -> x.equals(str(q, "id")))));
        p.addProperty("user_id", user);
        if (gameId != null) p.addProperty("game_instance_id", gameId);
        p.addProperty("game_type", game == null ? "SINGLE" : str(game, "type"));
        if (body.has("tiebreaker") && !body.get("tiebreaker").isJsonNull()) p.add("tiebreaker", body.get("tiebreaker"));
        // The wager is always stored as 0, whatever the request body holds.
        p.addProperty("wager", 0);
        p.addProperty("created_at", earlier != null ? str(earlier, "created_at") : createdAt);
        p.addProperty("updated_at", createdAt);
        p.add("fixtures", fixtures);
        if (earlier != null) predictions.set(predictions.indexOf(earlier), p);
        else predictions.add(p);
        return prediction(p);
    }

    private static boolean sameFixture(JsonArray a, JsonArray b) {
        return a.size() == 1 && b.size() == 1 && str(a.get(0).getAsJsonObject(), "match_id").equals(str(b.get(0).getAsJsonObject(), "match_id"))
                && str(a.get(0).getAsJsonObject(), "market").equals(str(b.get(0).getAsJsonObject(), "market"));
    }

    /** A stored prediction with each fixture settled against its match, and the totals. */
    private JsonObject prediction(JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonArray fixtures = new JsonArray();
        int settled = 0, points = 0, correct = 0;
        for (JsonObject f : list(p.getAsJsonArray("fixtures"))) {
            JsonObject s = settle(str(p, "game_type"), f), result = s.getAsJsonObject("result");
            if (!"NOT_VERIFIED".equals(str(result, "outcome"))) settled++;
            if ("CORRECT".equals(str(result, "outcome"))) correct++;
            points += result.get("points").getAsInt();
            fixtures.add(s);
        }
        o.add("fixtures", fixtures);
        o.addProperty("total_fixtures", fixtures.size());
        o.addProperty("settled_fixtures", settled);
        o.addProperty("points", points);
        o.addProperty("status", settled < fixtures.size() ? "ACTIVE" : correct == fixtures.size() ? "WON"
                : points == 0 ? "LOST" : "PARTIALLY_WON");
        return o;
    }

    private JsonObject settle(String gameType, JsonObject f) {
        JsonObject o = f.deepCopy(), m = matches.get(str(f, "match_id")), result = new JsonObject();
        String market = str(f, "market");
        List<String> answers = answers(m, market);
        result.add("settled_at", answers == null ? JsonNull.INSTANCE : new JsonPrimitive(finishedAt(m)));
        result.add("resettled_at", JsonNull.INSTANCE);
        if (answers == null) {
            o.addProperty("status", "ACTIVE");
            result.addProperty("status", "NOT_SETTLED");
            result.addProperty("outcome", "NOT_VERIFIED");
            result.addProperty("points", 0);
            o.add("result", result);
            return o;
        }
        JsonObject rule = rule(gameType, market);
        boolean right = market.startsWith("PLAYER_")
                ? answers.contains(str(f, "player_id")) == f.get("prediction").getAsBoolean()
                : answers.contains(picked(f));
        int points = right && rule != null ? rule.get("points").getAsInt() * rule.get("multiplier").getAsInt() : 0;
        String outcome = right ? "CORRECT" : "INCORRECT";
        if (!right && market.startsWith("CORRECT_SCORE") && rule != null && rule.has("alternative")) {
            JsonObject alt = rule.getAsJsonObject("alternative");
            int[] actual = goals(m, market.equals("CORRECT_SCORE_HT") ? "ht" : "ft");
            int ph = f.get("goals_home").getAsInt(), pa = f.get("goals_away").getAsInt();
            String reason = ph - pa == actual[0] - actual[1] ? "correct_goal_difference"
                    : Integer.signum(ph - pa) == Integer.signum(actual[0] - actual[1]) ? "correct_outcome1_x2"
                    : ph == actual[0] ? "correct_home_goals" : pa == actual[1] ? "correct_away_goals" : null;
            points = reason == null ? 0 : alt.get(reason).getAsInt();
            if (points > 0) outcome = "PARTIALLY_CORRECT";
        }
        o.addProperty("status", points > 0 || right ? "WON" : "LOST");
        result.addProperty("status", "SETTLED");
        result.addProperty("outcome", outcome);
        result.addProperty("points", points);
        o.add("result", result);
        return o;
    }

    /** The points rule of a market for a game type (its own list first, then the predictor list). */
    private JsonObject rule(String gameType, String market) {
        JsonObject points = features.getAsJsonObject("loyalty").getAsJsonObject("rewards").getAsJsonObject("points");
        String own = "TOP_X".equals(gameType) ? "top_x" : "MATCH_QUIZ".equals(gameType) ? "match_quiz" : "predictor";
        for (String list : new String[]{own, "predictor"}) {
            for (JsonObject r : list(points.getAsJsonArray(list))) {
                if (market.equals(str(r, "id"))) return r;
            }
        }
        return null;
    }

    private static String picked(JsonObject f) {
        if (f.has("goals_home")) return f.get("goals_home").getAsInt() + ":" + f.get("goals_away").getAsInt();
        return f.get("prediction").getAsString();
    }

    /** The correct answers of a market for a finished match (as the correct-results endpoint gives them); null before. */
    private static List<String> answers(JsonObject m, String market) {
        if (!"finished".equals(str(m, "status"))) return null;
        int[] ft = goals(m, "ft"), ht = goals(m, "ht");
        int corners = m.has("corners") ? m.get("corners").getAsInt() : 0;
        List<String> scorers = new ArrayList<>();
        for (JsonElement g : m.getAsJsonArray("goals")) {
            if (g.getAsJsonArray().size() < 3 || !g.getAsJsonArray().get(2).getAsString().equals("own_goal")) {
                scorers.add(g.getAsJsonArray().get(0).getAsString());
            }
        }
        switch (market) {
            case "FT_1X2": return List.of(x12(ft));
            case "HT_1X2": return List.of(x12(ht));
            case "HT_FT": return List.of(x12(ht) + "/" + x12(ft));
            case "DOUBLE_CHANCE": return x12(ft).equals("1") ? List.of("1x", "12") : x12(ft).equals("x") ? List.of("1x", "x2") : List.of("x2", "12");
            case "BOTH_TEAMS_SCORE": return List.of(String.valueOf(ft[0] > 0 && ft[1] > 0));
            case "CORRECT_SCORE": case "CORRECT_SCORE_ADVANCED": return List.of(ft[0] + ":" + ft[1]);
            case "CORRECT_SCORE_HT": return List.of(ht[0] + ":" + ht[1]);
            case "CORNERS_MATCH": return List.of(String.valueOf(corners));
            case "PENALTY_MATCH": return List.of(String.valueOf(m.has("penalty") && m.get("penalty").getAsBoolean()));
            case "RED_CARD_MATCH": return List.of(String.valueOf(m.has("red_cards") && m.get("red_cards").getAsInt() > 0));
            case "PLAYER_SCORE_FIRST_GOAL": return scorers.isEmpty() ? List.of() : List.of(scorers.get(0));
            case "PLAYER_SCORE": case "PLAYER_SCORE_TWICE": case "PLAYER_SCORE_HATTRICK":
                int least = market.endsWith("TWICE") ? 2 : market.endsWith("HATTRICK") ? 3 : 1;
                return scorers.stream().distinct().filter(p -> scorers.stream().filter(p::equals).count() >= least).collect(Collectors.toList());
            // Both card markets settle against an empty answer list here. A "true" pick on them is
            // therefore always INCORRECT and a "false" pick always CORRECT. The real service
            // settles them against the cards actually shown in the match.
            case "PLAYER_YELLOW_CARD": case "PLAYER_RED_CARD": return List.of();
            default:
                double line = Double.parseDouble(market.replaceAll("\\D+_(\\d+)_(\\d)", "$1.$2"));
                return List.of(String.valueOf((market.startsWith("OVER_GOALS") ? ft[0] + ft[1] : corners) > line));
        }
    }

    private static String x12(int[] score) {
        return score[0] > score[1] ? "1" : score[0] == score[1] ? "x" : "2";
    }

    private static int[] goals(JsonObject m, String key) {
        JsonArray a = m.has(key) ? m.getAsJsonArray(key) : null;
        return a == null ? new int[]{0, 0} : new int[]{a.get(0).getAsInt(), a.get(1).getAsInt()};
    }

    private JsonObject correctResults(JsonObject game) {
        JsonObject o = obj("game_id", game.get("id"));
        JsonArray results = new JsonArray(), golden = new JsonArray();
        for (JsonObject f : list(game.getAsJsonArray("fixtures"))) {
            JsonObject m = matches.get(str(f, "match_id")), res = obj("match_id", f.get("match_id"));
            res.add("market", f.get("market"));
            JsonObject status = obj("type", m.get("status"));
            status.addProperty("sub_type", phase(m).toLowerCase());
            res.add("match_status", status);
            List<String> answers = answers(m, str(f, "market"));
            if (answers != null) res.add("result", strings(answers.stream()));
            results.add(res);
        }
        o.add("results", results);
        if ("TOP_X".equals(str(game, "type"))) {
            list(game.getAsJsonArray("fixtures")).stream().map(f -> matches.get(str(f, "match_id"))).distinct()
                    .filter(m -> "finished".equals(str(m, "status")) && m.has("goals") && m.getAsJsonArray("goals").size() > 0)
                    .map(m -> {
                        JsonArray first = m.getAsJsonArray("goals").get(0).getAsJsonArray();
                        JsonObject g = obj("match_id", m.get("id"));
                        g.add("player_id", first.get(0));
                        g.add("minute", first.get(1));
                        g.addProperty("goal_type", first.size() > 2 ? first.get(2).getAsString() : "goal");
                        return g;
                    }).sorted(Comparator.comparing((JsonObject g) -> g.get("minute").getAsInt())).forEach(golden::add);
            if (golden.size() > 0) o.add("tie_breakers", obj("golden_goals", golden));
        }
        return o;
    }

    /** How the stored predictions of a match split over the answers of each market. */
    private JsonObject summary(String matchId) {
        JsonObject all = new JsonObject();
        for (String k : new String[]{"FT_1X2", "HT_1X2"}) all.add(k, counts("1", "x", "2"));
        all.add("DOUBLE_CHANCE", counts("1x", "x2", "12"));
        all.add("HT_FT", counts("1/1", "1/x", "1/2", "x/1", "x/x", "x/2", "2/1", "2/x", "2/2"));
        for (String k : new String[]{"BOTH_TEAMS_SCORE", "RED_CARD_MATCH", "PENALTY_MATCH"}) all.add(k, counts("yes", "no"));
        JsonObject overGoals = new JsonObject(), overCorners = new JsonObject();
        for (int i = 0; i <= 6; i++) overGoals.add("over:" + i + ".5", counts("yes", "no"));
        for (int i = 6; i <= 13; i++) overCorners.add("over:" + i + ".5", counts("yes", "no"));
        all.add("OVER_GOALS", overGoals);
        all.add("OVER_CORNERS", overCorners);
        for (String k : new String[]{"CORNERS_MATCH", "CORRECT_SCORE", "PLAYER_SCORE", "PLAYER_RED_CARD", "PLAYER_YELLOW_CARD",
                "PLAYER_SCORE_FIRST_GOAL", "PLAYER_SCORE_HATTRICK", "PLAYER_SCORE_TWICE"}) all.add(k, new JsonObject());
        for (JsonObject p : predictions) {
            for (JsonObject f : list(p.getAsJsonArray("fixtures"))) {
                if (!matchId.equals(str(f, "match_id"))) continue;
                String market = str(f, "market"), value = picked(f), yesNo = "true".equals(value) ? "yes" : "no";
                if (market.startsWith("OVER_")) {
                    JsonObject group = all.getAsJsonObject(market.startsWith("OVER_GOALS") ? "OVER_GOALS" : "OVER_CORNERS");
                    increment(group.getAsJsonObject(market.replaceAll("\\D+_(\\d+)_(\\d)", "over:$1.$2")), yesNo);
                } else if (market.startsWith("PLAYER_")) {
                    JsonObject byPlayer = all.getAsJsonObject(market);
                    if (!byPlayer.has(str(f, "player_id"))) byPlayer.add(str(f, "player_id"), counts("yes", "no"));
                    increment(byPlayer.getAsJsonObject(str(f, "player_id")), yesNo);
                } else if (market.startsWith("CORRECT_SCORE")) {
                    if (market.equals("CORRECT_SCORE")) increment(all.getAsJsonObject(market), value);
                } else {
                    increment(all.getAsJsonObject(market), all.getAsJsonObject(market).has("yes") ? yesNo : value);
                }
            }
        }
        JsonObject o = obj("match_id", new JsonPrimitive(matchId));
        o.addProperty("match_type", "FOOTBALL");
        o.add("predictions", all);
        return o;
    }

    private static JsonObject counts(String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, 0);
        return o;
    }

    private static void increment(JsonObject o, String key) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + 1);
    }

    // ---- loyalty ----

    private JsonElement loyalty(Req r) {
        if (r.is("GET", "leaderboard/templates")) return data(map(templates.values(), this::template));
        if (r.is("GET", "leaderboard/games/*")) {
            String game = str(find(games, r.arg(0)), "id");
            return page(r, standings(p -> game.equals(str(p, "game_instance_id")), f -> true), o -> o);
        }
        if (r.is("GET", "leaderboard/users/*/rankings")) {
            String user = str(find(profiles, r.arg(0)), "id"), type = r.q.get("rank_type");
            List<String> ids = r.list("type_ids");
            if (type != null && !type.matches("GAME|TEMPLATE")) throw new Fail(400, "Invalid rank_type: " + type);
            List<JsonObject> ranks = new ArrayList<>();
            if (!"GAME".equals(type)) {
                for (JsonObject t : templates.values()) {
                    if (ids == null || ids.contains(str(t, "id"))) rank(ranks, user, "TEMPLATE", t, standingsOf(t));
                }
            }
            if (!"TEMPLATE".equals(type)) {
                for (JsonObject g : games.values()) {
                    if (ids == null || ids.contains(str(g, "id"))) {
                        rank(ranks, user, "GAME", g, standings(p -> str(g, "id").equals(str(p, "game_instance_id")), f -> true));
                    }
                }
            }
            return page(r, ranks, o -> o);
        }
        if (r.is("GET", "leaderboard/*")) return page(r, standingsOf(find(templates, r.arg(0))), o -> o);
        if (r.is("GET", "statistics")) return data(stats(user(r)));
        if (r.is("GET", "users/*/statistics")) return data(stats(str(find(profiles, r.arg(0)), "id")));
        if (r.is("GET", "badges/*")) {
            Map<String, List<String>> earned = earnedBadges(str(find(profiles, r.arg(0)), "id"));
            JsonObject out = obj("general", new JsonArray());
            earned.forEach((k, v) -> out.add(k, strings(v.stream())));
            return data(out);
        }
        return null;
    }

    private JsonObject template(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonPrimitive img = image("templates", str(t, "id"));
        JsonObject images = obj("main", img);
        images.add("cover", img);
        images.add("mobile", img);
        o.add("images", images);
        return o;
    }

    private void rank(List<JsonObject> ranks, String user, String type, JsonObject of, List<JsonObject> standings) {
        standings.stream().filter(s -> user.equals(str(s, "profile_id"))).findFirst().ifPresent(s -> {
            JsonObject o = obj("id", of.get("id"));
            o.addProperty("rank_type", type);
            o.add("position", s.get("position"));
            o.add("points", s.get("points"));
            if (type.equals("GAME")) o.add("game_type", of.get("type"));
            ranks.add(o);
        });
    }

    /** A template's standings: the points of the fixtures that fall under its games, types, matches, markets, teams and dates. */
    private List<JsonObject> standingsOf(JsonObject t) {
        List<String> gameIds = strings(t, "game_ids"), types = strings(t, "game_types"), matchIds = strings(t, "match_ids"),
                markets = strings(t, "markets"), comps = strings(t, "competition_ids"), teamIds = strings(t, "team_ids");
        Instant from = time(str(t, "from_date")), to = time(str(t, "to_date"));
        return standings(p -> (gameIds.isEmpty() || gameIds.contains(str(p, "game_instance_id")))
                && (types.isEmpty() || types.contains(str(p, "game_type"))), f -> {
            JsonObject m = matches.get(str(f, "match_id"));
            return (matchIds.isEmpty() || matchIds.contains(str(m, "id"))) && (markets.isEmpty() || markets.contains(str(f, "market")))
                    && (comps.isEmpty() || comps.contains(str(m, "competition")))
                    && (teamIds.isEmpty() || teamIds.contains(str(m, "home")) || teamIds.contains(str(m, "away")))
                    && !kickoff(m).isBefore(from) && !kickoff(m).isAfter(to);
        });
    }

    /** Leaderboard entries (position, profile_id, points, predictions_made) over the chosen predictions and fixtures. */
    private List<JsonObject> standings(Predicate<JsonObject> which, Predicate<JsonObject> counted) {
        Map<String, int[]> totals = new LinkedHashMap<>();
        for (JsonObject p : predictions) {
            if (!which.test(p)) continue;
            List<JsonObject> fixtures = list(prediction(p).getAsJsonArray("fixtures")).stream().filter(counted).collect(Collectors.toList());
            if (fixtures.isEmpty()) continue;
            int[] t = totals.computeIfAbsent(str(p, "user_id"), k -> new int[2]);
            t[0] += fixtures.stream().mapToInt(f -> f.getAsJsonObject("result").get("points").getAsInt()).sum();
            t[1]++;
        }
        List<Map.Entry<String, int[]>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort(Comparator.comparing((Map.Entry<String, int[]> e) -> -e.getValue()[0])
                .thenComparing(e -> -e.getValue()[1]).thenComparing(Map.Entry::getKey));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("position", out.size() + 1);
            o.addProperty("profile_id", e.getKey());
            o.addProperty("points", e.getValue()[0]);
            o.addProperty("predictions_made", e.getValue()[1]);
            out.add(o);
        }
        return out;
    }

    /** ProfileStats from the settled fixtures of a profile's predictions. */
    private JsonObject stats(String user) {
        int points = 0;
        Map<String, int[]> overall = new LinkedHashMap<>(), byMarket = new LinkedHashMap<>(), byComp = new LinkedHashMap<>(), byTeam = new LinkedHashMap<>();
        for (JsonObject p : predictions) {
            if (!user.equals(str(p, "user_id"))) continue;
            for (JsonObject f : list(prediction(p).getAsJsonArray("fixtures"))) {
                JsonObject result = f.getAsJsonObject("result"), m = matches.get(str(f, "match_id"));
                if ("NOT_VERIFIED".equals(str(result, "outcome"))) continue;
                points += result.get("points").getAsInt();
                int hit = "CORRECT".equals(str(result, "outcome")) ? 1 : 0;
                for (int[] t : new int[][]{overall.computeIfAbsent("all", k -> new int[2]), byMarket.computeIfAbsent(str(f, "market"), k -> new int[2]),
                        byComp.computeIfAbsent(str(m, "competition"), k -> new int[2]), byTeam.computeIfAbsent(str(m, "home"), k -> new int[2]),
                        byTeam.computeIfAbsent(str(m, "away"), k -> new int[2])}) {
                    t[0] += hit;
                    t[1]++;
                }
            }
        }
        int total = points;
        JsonObject rates = new JsonObject();
        int[] all = overall.getOrDefault("all", new int[2]);
        rates.addProperty("overall_percent", all[1] == 0 ? 0 : all[0] * 100 / all[1]);
        rates.add("by_competition", percents(byComp));
        rates.add("by_team", percents(byTeam));
        rates.add("by_market", percents(byMarket));
        JsonObject o = new JsonObject();
        o.addProperty("profile_id", user);
        o.addProperty("tier", list(features.getAsJsonObject("loyalty").getAsJsonObject("rewards").getAsJsonArray("tiers")).stream()
                .filter(t -> t.get("enabled").getAsBoolean() && t.get("points").getAsInt() <= total)
                .max(Comparator.comparing((JsonObject t) -> t.get("points").getAsInt())).map(t -> str(t, "id")).orElse(null));
        o.addProperty("points", total);
        o.add("success_rates", rates);
        return o;
    }

    private static JsonObject percents(Map<String, int[]> counts) {
        JsonObject o = new JsonObject();
        counts.forEach((k, t) -> o.add(k, obj("success_rate_percent", new JsonPrimitive(t[0] * 100 / t[1]))));
        return o;
    }

    /** The badges a profile has earned, by category (predictor, top_x, match_quiz), from the loyalty badge requirements. */
    private Map<String, List<String>> earnedBadges(String user) {
        List<JsonObject> own = predictions.stream().filter(p -> user.equals(str(p, "user_id"))).map(this::prediction).collect(Collectors.toList());
        JsonObject config = features.getAsJsonObject("loyalty").getAsJsonObject("rewards").getAsJsonObject("badges");
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String category : new String[]{"predictor", "top_x", "match_quiz"}) {
            List<JsonObject> mine = own.stream().filter(p -> category.equals("predictor") || category.equalsIgnoreCase(str(p, "game_type")))
                    .collect(Collectors.toList());
            long correct = mine.stream().flatMap(p -> list(p.getAsJsonArray("fixtures")).stream())
                    .filter(f -> "CORRECT".equals(str(f.getAsJsonObject("result"), "outcome"))).count();
            long games = mine.stream().map(p -> str(p, "game_instance_id")).filter(g -> g != null).distinct().count();
            int points = mine.stream().mapToInt(p -> p.get("points").getAsInt()).sum();
            List<String> earned = new ArrayList<>();
            for (JsonObject b : config.has(category) ? list(config.getAsJsonArray(category)) : List.<JsonObject>of()) {
                JsonObject need = b.has("requirements") ? b.getAsJsonObject("requirements") : new JsonObject();
                if (b.get("enabled").getAsBoolean() && correct >= need(need, "correct_predictions") && games >= need(need, "game_participation_count")
                        && mine.size() >= need(need, "predictions_made") && points >= need(need, "points")) {
                    earned.add(str(b, "id"));
                }
            }
            out.put(category, earned);
        }
        return out;
    }

    private static int need(JsonObject requirements, String key) {
        return requirements.has(key) && !requirements.get(key).isJsonNull() ? requirements.get(key).getAsInt() : 0;
    }

    // ---- client features ----

    private JsonElement client(Req r) {
        if (r.is("GET", "clients/*/features") || r.is("GET", "clients/*/features/loyalty")) {
            if (!client.equals(r.arg(0))) throw new Fail(404, "Client not found");
            return data(r.path.length == 3 ? features.deepCopy() : features.get("loyalty").deepCopy());
        }
        return null;
    }

    // ---- id mapping ----

    /**
     * Maps every id asked: native ids (fb:<kind>:<n>) to their football-API id n (synebex365_id), and
     * synebex365 ids back to native ones.
     */
    private JsonElement idMapping(Req r) {
        if (!r.is("GET", "football")) return null;
        String provider = r.q.getOrDefault("input_provider", "native");
        if (!provider.matches("native|synebex365")) throw new Fail(400, "Unsupported input_provider: " + provider);
        JsonArray out = new JsonArray();
        String[][] kinds = {{"competitions", "competition", "c"}, {"countries", "country", "cnt"}, {"matches", "match", "m"},
                {"players", "player", "p"}, {"teams", "team", "t"}};
        for (String[] kind : kinds) {
            List<String> ids = r.list(kind[0]);
            if (ids == null) continue;
            for (String id : ids) {
                String tail = id.substring(id.lastIndexOf(':') + 1);
                JsonObject o = new JsonObject();
                o.addProperty("id", provider.equals("native") ? id : "fb:" + kind[2] + ":" + id);
                // The sportradar, enetpulse and api_football ids are always null in this stub. For
                // native input, synebex365_id is just the numeric tail of the id asked, and for
                // synebex365 input the native id is "fb:<letter>:" plus the id asked; no mapping
                // table is consulted, so unknown ids are mapped too. The real service looks each
                // id up in its own mapping data.
                o.add("sportradar_id", JsonNull.INSTANCE);
                o.add("synebex365_id", provider.equals("synebex365") ? new JsonPrimitive(id)
                        : tail.matches("\\d+") ? new JsonPrimitive(tail) : JsonNull.INSTANCE);
                o.add("enetpulse_id", JsonNull.INSTANCE);
                o.add("api_football_id", JsonNull.INSTANCE);
                o.addProperty("resource", kind[1]);
                out.add(o);
            }
        }
        return data(out);
    }

    // ---- helpers ----

    private static JsonObject data(JsonElement payload) {
        return obj("data", payload);
    }

    /** common.Response list page: page (1-based) and limit, with meta.pagination; f builds the items of the page. */
    private static <T> JsonObject page(Req r, List<T> items, Function<T, JsonObject> f) {
        int limit = r.integer("limit", DEFAULT_LIMIT), page = r.integer("page", 1);
        int from = Math.min((page - 1) * limit, items.size());
        JsonObject out = data(map(items.subList(from, Math.min(from + limit, items.size())), f));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("items_per_page", limit);
        pagination.addProperty("total_items", items.size());
        pagination.addProperty("number_of_pages", (items.size() + limit - 1) / limit);
        out.add("meta", obj("pagination", pagination));
        return out;
    }

    /** PredictorResponse list page: limit and the start_after cursor (the id of the last item seen). */
    private static JsonObject cursor(Req r, List<JsonObject> items, String idKey) {
        int limit = r.integer("limit", DEFAULT_LIMIT), from = 0;
        String after = r.q.get("start_after");
        if (after != null) {
            while (from < items.size() && !after.equals(str(items.get(from), idKey))) from++;
            if (from == items.size()) throw new Fail(400, "Unknown start_after: " + after);
            from++;
        }
        List<JsonObject> slice = items.subList(from, Math.min(from + limit, items.size()));
        JsonObject out = data(map(slice, o -> o)), pagination = new JsonObject();
        pagination.addProperty("items_per_page", limit);
        pagination.add("next_page_starts_after", from + limit < items.size()
                ? slice.get(slice.size() - 1).get(idKey) : JsonNull.INSTANCE);
        out.add("meta", obj("pagination", pagination));
        return out;
    }

    private static JsonObject find(Map<String, JsonObject> items, String id) {
        JsonObject o = items.get(id);
        if (o == null) throw new Fail(404, "Not found: " + id);
        return o;
    }

    private static void index(JsonArray items, Map<String, JsonObject> into) {
        for (JsonElement e : items) into.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    private static String freeId(String prefix, int from, Predicate<String> taken) {
        int n = from;
        while (taken.test(prefix + n)) n++;
        return prefix + n;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }

    private static JsonArray strings(java.util.stream.Stream<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static <T> JsonArray map(Collection<T> items, Function<T, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (T item : items) a.add(f.apply(item));
        return a;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }

    private static int number(String id) {
        return Integer.parseInt(id.substring(id.lastIndexOf(':') + 1));
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** A date parameter: 2024-05-01T18:00:00Z, 2024-05-01T18:00:00+0300 or 2024-05-01; null stays null. */
    private static Instant time(String s) {
        if (s == null) return null;
        try {
            return Instant.parse(s);
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant();
            } catch (DateTimeParseException e2) {
                try {
                    return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant();
                } catch (DateTimeParseException e3) {
                    throw new Fail(400, "Invalid date: " + s);
                }
            }
        }
    }
}
