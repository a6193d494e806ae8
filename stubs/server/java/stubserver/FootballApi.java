/*
 * Replacement server, football data API under /football/: events, live score, odds, lineups, team stats,
 * tournaments, seasons, stages, standings, top scorers, teams and players. Data from data/football. Event
 * times are day offsets (or minutes from now) resolved at serve time, days and times of day in the zone the server
 * runs in; status, score, standings and statistics are computed from the stored incidents. Bodies are bare JSON
 * with snake_case keys.
 */
package stubserver;

import stubserver.StubServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class FootballApi {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Pattern WHEN = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})(?:T(\\d{2}:\\d{2}(?::\\d{2})?))?(Z|[+-]\\d{2}:?\\d{2})?");
    private static final Map<String, String> POSITIONS = Map.of(
            "k", "keeper", "d", "defender", "m", "midfielder", "f", "forward");
    private static final Map<String, String> POSITION_NAMES = Map.of(
            "k", "Вратар", "d", "Защитник", "m", "Полузащитник", "f", "Нападател");
    private static final Set<String> SCORED = Set.of("goal", "penalty_goal");

    private final String base;
    private final Map<Long, JsonObject> countries = new HashMap<>();
    private final Map<Long, Tournament> tournaments = new LinkedHashMap<>();
    private final Map<Long, Stage> stages = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new HashMap<>();
    private final Map<Long, Team> teams = new LinkedHashMap<>();
    private final Map<Long, Player> players = new LinkedHashMap<>();
    private final Map<Long, Ev> events = new LinkedHashMap<>();
    private final List<JsonObject> providers = new ArrayList<>();

    static final class Tournament { long id, country, seasonId; String name, slug, logo, seasonName; int popular; List<Stage> stages = new ArrayList<>(); }
    static final class Stage { long id; String name; boolean cup; Tournament t; int start, end; List<Team> teams = new ArrayList<>(); List<Group> groups = new ArrayList<>(); List<Ev> events = new ArrayList<>(); }
    static final class Group { long id; String name; Stage stage; List<Team> teams = new ArrayList<>(); }
    static final class Team { long id; String name, logo; int str; JsonObject raw; List<Player> squad = new ArrayList<>(); List<Ev> events = new ArrayList<>(); }
    static final class Player { long id, country; Team team; String name, pos, born, joined; int shirt, height, weight; JsonObject social; }
    static final class Ev { long id; Stage stage; Group group; String round, time; Team home, away; int day; Integer rel; List<Inc> inc = new ArrayList<>(); int[][] stats; }
    static final class Inc { int minute; String type; Player player, rel; }

    /** State of an event at one moment. */
    static final class St {
        Instant start; String type, code, name; Integer minute; boolean started, finished;
        List<Inc> inc = new ArrayList<>(); int gh, ga, hh, ha;
    }

    static void mount(StubServer stub) throws IOException {
        FootballApi api = new FootballApi(stub);
        stub.http().createContext("/football/", api::handle);
    }

    private FootballApi(StubServer stub) throws IOException {
        base = stub.url();
        for (JsonElement c : read(stub, "countries.json").getAsJsonArray()) {
            countries.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject());
        }
        for (JsonElement e : read(stub, "teams.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Team t = new Team();
            t.id = o.get("id").getAsLong();
            t.name = o.get("name").getAsString();
            t.logo = o.get("url_logo").getAsString();
            t.str = o.get("str").getAsInt();
            t.raw = o;
            teams.put(t.id, t);
        }
        for (JsonElement e : read(stub, "players.json").getAsJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            Player p = new Player();
            p.id = a.get(0).getAsLong();
            p.team = need(teams, a.get(1).getAsLong(), "team");
            p.name = a.get(2).getAsString();
            p.pos = a.get(3).getAsString();
            p.shirt = a.get(4).getAsInt();
            p.country = a.get(5).getAsLong();
            p.born = a.get(6).getAsString();
            p.height = a.get(7).getAsInt();
            p.weight = a.get(8).getAsInt();
            p.joined = a.get(9).getAsString();
            if (a.size() > 10) p.social = a.get(10).getAsJsonObject();
            p.team.squad.add(p);
            players.put(p.id, p);
        }
        for (JsonElement e : read(stub, "tournaments.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Tournament t = new Tournament();
            t.id = o.get("id").getAsLong();
            t.name = o.get("name").getAsString();
            t.slug = o.get("slug").getAsString();
            t.logo = o.get("url_logo").getAsString();
            t.country = o.get("country").getAsLong();
            t.popular = o.has("popular") ? o.get("popular").getAsInt() : 0;
            tournaments.put(t.id, t);
            if (!o.has("season")) continue;
            JsonObject season = o.getAsJsonObject("season");
            t.seasonId = season.get("id").getAsLong();
            t.seasonName = season.get("name").getAsString();
            for (JsonElement se : season.getAsJsonArray("stages")) {
                JsonObject so = se.getAsJsonObject();
                Stage s = new Stage();
                s.id = so.get("id").getAsLong();
                s.name = so.get("name").getAsString();
                s.cup = so.get("cup").getAsBoolean();
                s.t = t;
                s.start = so.get("start").getAsInt();
                s.end = so.get("end").getAsInt();
                if (so.has("teams")) {
                    for (JsonElement id : so.getAsJsonArray("teams")) s.teams.add(need(teams, id.getAsLong(), "team"));
                }
                if (so.has("groups")) {
                    for (JsonElement ge : so.getAsJsonArray("groups")) {
                        Group g = new Group();
                        g.id = ge.getAsJsonObject().get("id").getAsLong();
                        g.name = ge.getAsJsonObject().get("name").getAsString();
                        g.stage = s;
                        for (JsonElement id : ge.getAsJsonObject().getAsJsonArray("teams")) {
                            Team team = need(teams, id.getAsLong(), "team");
                            g.teams.add(team);
                            s.teams.add(team);
                        }
                        s.groups.add(g);
                        groups.put(g.id, g);
                    }
                }
                t.stages.add(s);
                stages.put(s.id, s);
            }
        }
        JsonObject ev = read(stub, "events.json").getAsJsonObject();
        for (JsonElement e : ev.getAsJsonArray("events")) {
            JsonArray a = e.getAsJsonArray();
            Ev x = new Ev();
            x.id = a.get(0).getAsLong();
            x.stage = need(stages, a.get(1).getAsLong(), "stage");
            x.round = a.get(2).getAsString();
            x.home = need(teams, a.get(3).getAsLong(), "team");
            x.away = need(teams, a.get(4).getAsLong(), "team");
            x.day = a.get(5).getAsInt();
            JsonPrimitive when = a.get(6).getAsJsonPrimitive();
            if (when.isNumber()) x.rel = when.getAsInt(); else x.time = when.getAsString();
            if (a.size() > 7) x.group = need(groups, a.get(7).getAsLong(), "group");
            x.stage.events.add(x);
            x.home.events.add(x);
            x.away.events.add(x);
            events.put(x.id, x);
        }
        for (Map.Entry<String, JsonElement> entry : ev.getAsJsonObject("incidents").entrySet()) {
            Ev x = need(events, Long.parseLong(entry.getKey()), "event");
            for (JsonElement ie : entry.getValue().getAsJsonArray()) {
                JsonArray a = ie.getAsJsonArray();
                Inc inc = new Inc();
                inc.minute = a.get(0).getAsInt();
                inc.type = a.get(1).getAsString();
                inc.player = need(players, a.get(2).getAsLong(), "player");
                if (a.size() > 3) inc.rel = need(players, a.get(3).getAsLong(), "player");
                if (inc.player.team != x.home && inc.player.team != x.away) {
                    throw new IllegalStateException("incident of event " + x.id + ": player " + inc.player.id + " is not in the match");
                }
                x.inc.add(inc);
            }
            x.inc.sort(Comparator.comparingInt(i -> i.minute));
        }
        for (Map.Entry<String, JsonElement> entry : ev.getAsJsonObject("teamstats").entrySet()) {
            Ev x = need(events, Long.parseLong(entry.getKey()), "event");
            JsonArray a = entry.getValue().getAsJsonArray();
            x.stats = new int[2][];
            for (int side = 0; side < 2; side++) {
                JsonArray values = a.get(side).getAsJsonArray();
                x.stats[side] = new int[values.size()];
                for (int i = 0; i < values.size(); i++) x.stats[side][i] = values.get(i).getAsInt();
            }
        }
        for (JsonElement e : read(stub, "odds.json").getAsJsonArray()) providers.add(e.getAsJsonObject());
    }

    private static JsonElement read(StubServer stub, String name) throws IOException {
        return stub.loadData("football/" + name);
    }

    private static <T> T need(Map<Long, T> map, long id, String what) {
        T value = map.get(id);
        if (value == null) throw new IllegalStateException("unknown " + what + " " + id);
        return value;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) throw new Fail(405, "method not allowed");
            String path = ex.getRequestURI().getPath().substring("/football/".length());
            String[] p = path.isEmpty() ? new String[0] : path.split("/");
            Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
            StubServer.json(ex, 200, route(p, StubServer.query(ex), now));
        } catch (Fail f) {
            JsonObject error = new JsonObject();
            error.addProperty("error", f.getMessage());
            StubServer.json(ex, f.code, error);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            StubServer.json(ex, 500, error);
        }
    }

    private JsonElement route(String[] p, Map<String, String> q, Instant now) {
        if (p.length == 0) throw new Fail(404, "not found");
        String s1 = p.length > 1 ? p[1] : null;
        switch (p[0]) {
            case "events":
                if (p.length == 1) return events(window(q, "from", "to", true, now), x -> true, now);
                if (p.length == 2 && s1.equals("popular")) return events(window(q, "from", "to", true, now), x -> x.stage.t.popular > 0, now);
                if (p.length == 2 && s1.equals("live")) return events(x -> true, x -> st(x, now).started && !st(x, now).finished, now);
                if (p.length == 3 && s1.equals("live") && p[2].equals("odds")) {
                    return odds(window(q, "from", "to", false, now).and(x -> st(x, now).started && !st(x, now).finished), null, now);
                }
                if (p.length == 2 && s1.equals("odds")) {
                    Predicate<Ev> which = q.containsKey("event_ids") ? in(ids(q.get("event_ids")), x -> x.id) : window(q, "from", "to", true, now);
                    return odds(which, q.get("odd_client"), now);
                }
                if (p.length == 2 && s1.equals("details")) return details(q, now);
                return event(event(s1), p, q, now);
            case "tournaments":
                return tournaments(p, q, now);
            case "teams":
                if (p.length == 2 && s1.equals("search")) {
                    return array(teams.values().stream().filter(t -> matches(t.name, q.get("query"))).map(this::team));
                }
                return team(team(s1), p, q, now);
            case "players":
                if (p.length == 2 && s1.equals("search")) {
                    return array(players.values().stream().filter(x -> matches(x.name, q.get("query"))).map(this::player));
                }
                return player(player(s1), p, q, now);
            default:
                throw new Fail(404, "not found");
        }
    }

    // ---- events ----

    /** The live score's lists: each stage's events together (stages in the order of their first event), as its one header per stage expects. */
    private JsonArray events(Predicate<Ev> window, Predicate<Ev> which, Instant now) {
        Map<Stage, List<Ev>> byStage = sorted(events.values().stream().filter(window.and(which)).collect(Collectors.toList()), now)
                .stream().collect(Collectors.groupingBy(x -> x.stage, LinkedHashMap::new, Collectors.toList()));
        return array(byStage.values().stream().flatMap(List::stream).map(x -> event(x, now)));
    }

    private JsonArray details(Map<String, String> q, Instant now) {
        Predicate<Ev> which = window(q, "start_scheduled_at", "end_scheduled_at", false, now);
        if (q.containsKey("event_ids")) which = which.and(in(ids(q.get("event_ids")), x -> x.id));
        if (q.containsKey("tournament_ids")) which = which.and(in(ids(q.get("tournament_ids")), x -> x.stage.t.id));
        String slug = q.get("tournament_slug");
        if (slug != null && !slug.isEmpty()) which = which.and(x -> x.stage.t.slug.equals(slug));
        return array(sorted(events.values().stream().filter(which).collect(Collectors.toList()), now).stream().map(x -> event(x, now)));
    }

    private JsonElement event(Ev x, String[] p, Map<String, String> q, Instant now) {
        if (p.length == 2) {
            JsonObject doc = event(x, now);
            if (expands(q, "form")) {
                Instant start = st(x, now).start;
                doc.getAsJsonObject("home_team").add("form", form(x.home, start, now));
                doc.getAsJsonObject("away_team").add("form", form(x.away, start, now));
            }
            return doc;
        }
        if (p.length != 3) throw new Fail(404, "not found");
        St st = st(x, now);
        switch (p[2]) {
            case "odds":
                return pregameOdds(x, null);
            case "incidents":
                return incidents(x, st, "asc".equalsIgnoreCase(q.get("sort")));
            case "lineups":
                if (!lineupAvailable(x, st, now)) throw new Fail(404, "no lineups for event " + x.id);
                return obj("event_id", x.id, "home_team", lineup(x.home), "away_team", lineup(x.away));
            case "teamstats":
                JsonArray out = new JsonArray();
                if (x.stats != null && st.started) {
                    out.add(teamStats(x, st, true));
                    out.add(teamStats(x, st, false));
                }
                return out;
            default:
                throw new Fail(404, "not found");
        }
    }

    private Ev event(String id) {
        Ev x = events.get(number(id));
        if (x == null) throw new Fail(404, "unknown event " + id);
        return x;
    }

    private St st(Ev x, Instant now) {
        St st = new St();
        st.start = x.rel != null ? now.plus(x.rel, ChronoUnit.MINUTES)
                : LocalDate.ofInstant(now, ZoneId.systemDefault()).plusDays(x.day).atTime(LocalTime.parse(x.time))
                        .atZone(ZoneId.systemDefault()).toInstant();
        long elapsed = Math.floorDiv(Duration.between(st.start, now).getSeconds(), 60);
        int upTo;
        if (elapsed < 0) {
            st.type = "notstarted"; st.code = "not_started"; st.name = "Предстои"; upTo = -1;
        } else if (elapsed < 47) {
            st.type = "inprogress"; st.code = "1st_half"; st.name = "1-во полувреме"; upTo = (int) Math.min(elapsed + 1, 45);
        } else if (elapsed < 62) {
            st.type = "inprogress"; st.code = "halftime"; st.name = "Почивка"; upTo = 45;
        } else if (elapsed < 110) {
            st.type = "inprogress"; st.code = "2nd_half"; st.name = "2-ро полувреме"; upTo = (int) Math.min(elapsed - 16, 90);
        } else {
            st.type = "finished"; st.code = "finished"; st.name = "Край"; upTo = Integer.MAX_VALUE;
        }
        st.started = elapsed >= 0;
        st.finished = elapsed >= 110;
        if (st.started && !st.finished) st.minute = upTo;
        for (Inc inc : x.inc) {
            if (inc.minute > upTo) break;
            st.inc.add(inc);
            if (!inc.type.equals("own_goal") && !SCORED.contains(inc.type)) continue;
            boolean home = (inc.player.team == x.home) != inc.type.equals("own_goal");
            if (home) st.gh++; else st.ga++;
            if (inc.minute <= 45 && elapsed >= 47) { if (home) st.hh++; else st.ha++; }
        }
        return st;
    }

    private JsonObject event(Ev x, Instant now) {
        St st = st(x, now);
        JsonObject o = obj("id", x.id,
                "event_status", obj("name", st.name, "type", st.type, "code", st.code),
                "start_time", date(st.start),
                "home_team", team(x.home), "away_team", team(x.away), "round", x.round,
                "minute", st.minute,
                "goal_home", st.started ? st.gh : null, "goal_away", st.started ? st.ga : null,
                "lineup_available", lineupAvailable(x, st, now),
                "teamstats_available", x.stats != null && st.started,
                "tournament_season_stage", stage(x.stage, now),
                "live_updates", st.started && !st.finished,
                "incidents", st.inc.size(),
                "home_score", score(st, st.hh, st.gh), "away_score", score(st, st.ha, st.ga),
                "updated_at", date(now), "started_at", date(st.start),
                "finished_at", date(st.start.plus(110, ChronoUnit.MINUTES)));
        if (x.group != null) o.add("stage_group", obj("id", x.group.id, "name", x.group.name));
        return o;
    }

    private static JsonObject score(St st, int half, int full) {
        boolean pastHalf = st.finished || (st.started && !"1st_half".equals(st.code));
        return obj("half_time", pastHalf ? half : null, "ordinary_time", st.started ? full : null);
    }

    private boolean lineupAvailable(Ev x, St st, Instant now) {
        return x.home.squad.size() >= 11 && x.away.squad.size() >= 11 && !now.isBefore(st.start.minus(60, ChronoUnit.MINUTES));
    }

    private JsonArray incidents(Ev x, St st, boolean ascending) {
        JsonArray out = new JsonArray();
        int gh = 0, ga = 0;
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < st.inc.size(); i++) {
            Inc inc = st.inc.get(i);
            boolean home = inc.player.team == x.home;
            JsonObject o = obj("id", x.id * 100 + i, "event_id", x.id, "type", inc.type, "home_team", home,
                    "minute", inc.minute, "team_id", inc.player.team.id, "player", playerView(inc.player),
                    "rel_player", inc.rel == null ? null : playerView(inc.rel), "deleted", false, "sortorder", i);
            if (SCORED.contains(inc.type) || inc.type.equals("own_goal")) {
                if (home != inc.type.equals("own_goal")) gh++; else ga++;
                o.addProperty("goal_home", gh);
                o.addProperty("goal_away", ga);
            }
            list.add(o);
        }
        for (int i = 0; i < list.size(); i++) out.add(list.get(ascending ? i : list.size() - 1 - i));
        return out;
    }

    private JsonObject lineup(Team t) {
        JsonArray players = new JsonArray();
        for (int i = 0; i < t.squad.size(); i++) {
            Player p = t.squad.get(i);
            boolean start = i < 11;
            players.add(obj("id", p.id, "player", playerView(p),
                    "event_player_type", obj("category", start ? "start" : "sub", "name", start ? "Титуляр" : "Резерва", "code", start ? "start" : "sub"),
                    "shirt_number", p.shirt, "position_number", start ? i + 1 : 0, "position_x", 0));
        }
        return obj("team_id", t.id, "formation", t.raw.has("formation") ? t.raw.get("formation").getAsString() : null, "players", players);
    }

    private static final String[] STAT_KEYS = {"pass", "possession", "corners", "crosses", "offside", "shots_on", "shots_blocked",
            "shots_off", "throw_in", "goal_kicks", "treatments", "counter_attacks", "fouls_committed"};

    private JsonObject teamStats(Ev x, St st, boolean home) {
        Team team = home ? x.home : x.away;
        int[] stored = x.stats[home ? 0 : 1];
        double share = st.finished ? 1 : st.minute / 90.0;
        JsonObject s = new JsonObject();
        for (int i = 0; i < STAT_KEYS.length; i++) {
            s.addProperty(STAT_KEYS[i], STAT_KEYS[i].equals("possession") ? stored[i] : (int) Math.round(stored[i] * share));
        }
        int yellow = 0, red = 0, subs = 0;
        for (Inc inc : st.inc) {
            if (inc.player.team != team) continue;
            if (inc.type.equals("yellow_card")) yellow++;
            if (inc.type.equals("red_card") || inc.type.equals("yellow_card_red")) red++;
            if (inc.type.equals("substitution")) subs++;
        }
        s.addProperty("goals", home ? st.gh : st.ga);
        s.addProperty("yellow_cards", yellow);
        s.addProperty("red_cards", red);
        s.addProperty("substitutions", subs);
        return obj("team", team(team), "home_team", home, "event_id", x.id, "statistics", s);
    }

    private JsonArray odds(Predicate<Ev> which, String client, Instant now) {
        return array(sorted(events.values().stream().filter(which).collect(Collectors.toList()), now).stream()
                .map(x -> obj("event_id", String.valueOf(x.id), "odds", pregameOdds(x, client))));
    }

    /** 1x2 odds of each provider, priced from the teams' strengths and the provider's margin, with the provider's bet links. */
    private JsonArray pregameOdds(Ev x, String client) {
        double d = x.home.str - x.away.str + 0.5;
        double draw = Math.max(0.12, 0.28 - 0.03 * Math.abs(d));
        double home = (1 - draw) / (1 + Math.exp(-0.5 * d));
        double away = 1 - draw - home;
        JsonArray out = new JsonArray();
        for (JsonObject provider : providers) {
            if (client != null && !client.isEmpty() && !provider.getAsJsonArray("clients").contains(new JsonPrimitive(client))) continue;
            double margin = 1 + provider.get("margin").getAsDouble();
            String link = provider.get("link").getAsString() + "?event=" + x.id;
            JsonArray links = new JsonArray();
            links.add(obj("application_id", "mobile", "betslip_link", link, "fallback_link", provider.get("link").getAsString()));
            out.add(obj("odd_provider", obj("id", provider.get("id").getAsInt(), "name", provider.get("name").getAsString(),
                            "url_logo", provider.get("url_logo").getAsString(), "links", links),
                    "1x2", obj("1", odd(price(home, margin), link + "&pick=1"), "x", odd(price(draw, margin), link + "&pick=x"),
                            "2", odd(price(away, margin), link + "&pick=2"))));
        }
        return out;
    }

    private static JsonObject odd(double price, String link) {
        JsonArray links = new JsonArray();
        links.add(obj("application", "mobile", "link", link));
        return obj("odds", price, "links", links);
    }

    private static double price(double p, double margin) {
        return Math.max(1.01, Math.round(100 / (p * margin)) / 100.0);
    }

    /** Up to the last five finished events of the team that started before the given moment, oldest first. */
    private JsonArray form(Team t, Instant before, Instant now) {
        List<Ev> done = sorted(t.events, now).stream()
                .filter(x -> st(x, now).finished && st(x, now).start.isBefore(before)).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (Ev x : done.subList(Math.max(0, done.size() - 5), done.size())) {
            St st = st(x, now);
            int own = x.home == t ? st.gh : st.ga, other = x.home == t ? st.ga : st.gh;
            out.add(obj("outcome", own > other ? "W" : own < other ? "L" : "D", "event", event(x, now)));
        }
        return out;
    }

    private List<Ev> sorted(List<Ev> list, Instant now) {
        List<Ev> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((Ev x) -> st(x, now).start).thenComparingLong(x -> x.id));
        return out;
    }

    // ---- tournaments, seasons, stages ----

    private JsonElement tournaments(String[] p, Map<String, String> q, Instant now) {
        if (p.length == 1) {
            Long country = q.containsKey("country_id") ? number(q.get("country_id")) : null;
            return array(tournaments.values().stream().filter(t -> country == null || t.country == country)
                    .sorted(Comparator.comparingLong(t -> t.country)).map(this::tournament));  // grouped by country
        }
        String s1 = p[1];
        if (p.length == 2 && s1.equals("popular")) {
            return array(tournaments.values().stream().filter(t -> t.popular > 0)
                    .sorted(Comparator.comparingInt(t -> t.popular)).map(this::tournament));
        }
        if (s1.equals("seasons") && p.length >= 3 && p[2].equals("stages")) {
            Stage s = p.length > 3 ? stages.get(number(p[3])) : null;
            if (s == null) throw new Fail(404, "unknown stage");
            if (p.length == 4) {
                String fields = q.get("fields");
                return stageFull(s, now, fields == null ? null : Set.of(fields.split(",")));
            }
            if (p.length != 5) throw new Fail(404, "not found");
            switch (p[4]) {
                case "standings":
                    return s.cup || !s.groups.isEmpty() ? new JsonArray() : standing(s.teams, s.events, now, null);
                case "rounds":
                    return rounds(s, now);
                case "events":
                    return stageEvents(s, q.get("round"), now);
                default:
                    throw new Fail(404, "not found");
            }
        }
        if (s1.equals("seasons") && p.length == 4 && p[3].equals("topscorer")) {
            long id = number(p[2]);
            Tournament t = tournaments.values().stream().filter(x -> x.seasonId == id && id != 0).findFirst()
                    .orElseThrow(() -> new Fail(404, "unknown season " + id));
            return topScorers(t, now);
        }
        if (s1.equals("groups") && p.length == 4 && p[3].equals("standings")) {
            Group g = groups.get(number(p[2]));
            if (g == null) throw new Fail(404, "unknown group");
            return standing(g.teams, g.stage.events, now, null);
        }
        Tournament t = tournaments.get(number(s1));
        if (t == null) throw new Fail(404, "unknown tournament " + s1);
        if (p.length == 2) return tournament(t);
        if (p.length == 4 && p[2].equals("seasons") && p[3].equals("latest")) {
            if (t.seasonId == 0) throw new Fail(404, "tournament " + t.id + " has no season");
            JsonArray list = new JsonArray();
            for (Stage s : t.stages) list.add(stageFull(s, now, null));
            return obj("id", t.seasonId, "name", t.seasonName, "is_active", true, "tournament", tournament(t), "stages", list);
        }
        throw new Fail(404, "not found");
    }

    private JsonObject tournament(Tournament t) {
        return obj("id", t.id, "name", t.name, "country", countries.get(t.country), "url_logo", t.logo);
    }

    private JsonObject stage(Stage s, Instant now) {
        LocalDate today = LocalDate.ofInstant(now, ZoneId.systemDefault());
        return obj("id", s.id, "name", s.name, "cup", s.cup, "tournament_season_id", s.t.seasonId, "tournament_id", s.t.id,
                "country", countries.get(s.t.country),
                "start_date", date(today.plusDays(s.start).atStartOfDay(ZoneId.systemDefault()).toInstant()),
                "end_date", date(today.plusDays(s.end).atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toInstant()),
                "live", s.events.stream().anyMatch(x -> st(x, now).started && !st(x, now).finished),
                "stage_groups", s.groups.isEmpty() ? null : s.groups.size());
    }

    /** The stage with its groups, standing and rounds; fields (if given) limits these to the named ones. */
    private JsonObject stageFull(Stage s, Instant now, Set<String> fields) {
        JsonObject o = stage(s, now);
        if (fields == null || fields.contains("standing") || fields.contains("groups")) {
            if (!s.groups.isEmpty()) {
                JsonArray list = new JsonArray();
                for (Group g : s.groups) list.add(obj("id", g.id, "name", g.name, "standing", standing(g.teams, s.events, now, null)));
                o.add("groups", list);
            } else if (!s.cup) {
                o.add("standing", standing(s.teams, s.events, now, null));
            }
        }
        if (fields == null || fields.contains("rounds")) o.add("rounds", rounds(s, now));
        return o;
    }

    /** Table of the given teams from their finished events among the given ones; only the team's row if one is given. */
    private JsonArray standing(List<Team> members, List<Ev> pool, Instant now, Team only) {
        Map<Team, int[]> rows = new LinkedHashMap<>();
        for (Team t : members) rows.put(t, new int[6]);  // played, wins, draws, losses, for, against
        for (Ev x : pool) {
            St st = st(x, now);
            if (!st.finished || !rows.containsKey(x.home) || !rows.containsKey(x.away)) continue;
            add(rows.get(x.home), st.gh, st.ga);
            add(rows.get(x.away), st.ga, st.gh);
        }
        List<Map.Entry<Team, int[]>> order = new ArrayList<>(rows.entrySet());
        order.sort(Comparator.comparingInt((Map.Entry<Team, int[]> e) -> -points(e.getValue()))
                .thenComparingInt(e -> e.getValue()[5] - e.getValue()[4])
                .thenComparingInt(e -> -e.getValue()[4])
                .thenComparing(e -> e.getKey().name));
        JsonArray out = new JsonArray();
        for (int i = 0; i < order.size(); i++) {
            Team t = order.get(i).getKey();
            int[] r = order.get(i).getValue();
            if (only != null && t != only) continue;
            out.add(obj("rank", i + 1, "team", team(t), "played", r[0], "wins", r[1], "draws", r[2], "defeits", r[3],
                    "goals_for", r[4], "goals_against", r[5], "points", points(r)));
        }
        return out;
    }

    private static void add(int[] row, int scored, int conceded) {
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
    }

    private static int points(int[] row) {
        return row[1] * 3 + row[2];
    }

    private JsonArray rounds(Stage s, Instant now) {
        Map<String, Instant[]> span = new LinkedHashMap<>();
        for (Ev x : sorted(s.events, now)) {
            Instant start = st(x, now).start;
            Instant[] r = span.computeIfAbsent(x.round, k -> new Instant[]{start, start});
            r[1] = start;
        }
        JsonArray out = new JsonArray();
        span.forEach((round, r) -> out.add(obj("round", round, "start_time", date(r[0]),
                "end_time", date(r[1].plus(110, ChronoUnit.MINUTES)))));
        return out;
    }

    private JsonArray stageEvents(Stage s, String round, Instant now) {
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (Ev x : sorted(s.events, now)) {
            if (round != null && !round.isEmpty() && !round.equals(x.round)) continue;
            String day = LocalDate.ofInstant(st(x, now).start, ZoneId.systemDefault()).toString();
            byDate.computeIfAbsent(day, k -> new JsonArray()).add(event(x, now));
        }
        JsonArray out = new JsonArray();
        byDate.forEach((day, items) -> out.add(obj("date", day, "items", items)));
        return out;
    }

    private JsonArray topScorers(Tournament t, Instant now) {
        List<Ev> pool = t.stages.stream().flatMap(s -> s.events.stream()).collect(Collectors.toList());
        Set<Team> inSeason = new HashSet<>();
        pool.forEach(x -> { inSeason.add(x.home); inSeason.add(x.away); });
        List<Object[]> rows = new ArrayList<>();
        for (Player p : players.values()) {
            if (!inSeason.contains(p.team)) continue;
            int[] line = line(p, pool, now);
            if (line[2] > 0) rows.add(new Object[]{p, line});
        }
        rows.sort(Comparator.comparingInt((Object[] r) -> -((int[]) r[1])[2])
                .thenComparingInt(r -> -((int[]) r[1])[3]).thenComparingInt(r -> ((int[]) r[1])[1]));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            Player p = (Player) rows.get(i)[0];
            int[] l = (int[]) rows.get(i)[1];
            out.add(obj("rank", i + 1, "team", team(p.team), "player", playerView(p), "goals", l[2], "played", l[0],
                    "assists", l[3], "minutes", l[1], "penalties", l[6], "red_cards", l[5], "scored_first", l[7], "yellow_cards", l[4]));
        }
        return out;
    }

    /**
     * The player's figures over the finished events of the pool that his team played: played, minutes, goals,
     * assists, yellow, red, penalties, scored first, conceded, clean sheets, substitute in, substitute out,
     * minutes as substitute. Teams with fewer than eleven players field all of them.
     */
    private int[] line(Player p, List<Ev> pool, Instant now) {
        int[] l = new int[13];
        int index = p.team.squad.indexOf(p);
        for (Ev x : pool) {
            if (x.home != p.team && x.away != p.team) continue;
            St st = st(x, now);
            if (!st.finished) continue;
            Integer off = null, on = null;
            boolean first = true;
            for (Inc inc : st.inc) {
                if (inc.type.equals("substitution")) {
                    if (inc.player == p) off = inc.minute;
                    if (inc.rel == p) on = inc.minute;
                }
            }
            boolean starter = p.team.squad.size() < 11 || index < 11;
            if (!starter && on == null) continue;
            l[0]++;
            int from = starter ? 0 : on, to = off != null ? off : 90;
            l[1] += to - from;
            if (!starter) { l[10]++; l[12] += to - from; }
            if (off != null) l[11]++;
            for (Inc inc : st.inc) {
                boolean goal = SCORED.contains(inc.type) || inc.type.equals("own_goal");
                if (SCORED.contains(inc.type) && inc.player == p) {
                    l[2]++;
                    if (inc.type.equals("penalty_goal")) l[6]++;
                    if (first) l[7]++;
                }
                if (SCORED.contains(inc.type) && inc.rel == p) l[3]++;
                if (inc.player == p && inc.type.equals("yellow_card")) l[4]++;
                if (inc.player == p && (inc.type.equals("red_card") || inc.type.equals("yellow_card_red"))) l[5]++;
                if (goal) first = false;
            }
            if (p.pos.equals("k")) {
                int against = x.home == p.team ? st.ga : st.gh;
                l[8] += against;
                if (against == 0) l[9]++;
            }
        }
        return l;
    }

    // ---- teams ----

    private Team team(String id) {
        Team t = teams.get(number(id));
        if (t == null) throw new Fail(404, "unknown team " + id);
        return t;
    }

    private JsonObject team(Team t) {
        return obj("id", t.id, "name", t.name, "url_logo", t.logo);
    }

    private Stage league(Team t) {
        return stages.values().stream().filter(s -> !s.cup && s.groups.isEmpty() && s.teams.contains(t)).findFirst().orElse(null);
    }

    private JsonElement team(Team t, String[] p, Map<String, String> q, Instant now) {
        if (p.length == 2) return teamDetails(t, q, now);
        if (p.length == 3 && p[2].equals("events")) return array(sorted(t.events, now).stream().map(x -> event(x, now)));
        if (p.length == 3 && p[2].equals("players")) {
            if (!"position".equals(q.get("group_by"))) return array(t.squad.stream().map(this::teamPlayer));
            JsonObject out = new JsonObject();
            for (String key : List.of("k", "d", "m", "f")) {
                out.add(POSITIONS.get(key), array(t.squad.stream().filter(x -> x.pos.equals(key)).map(this::teamPlayer)));
            }
            return out;
        }
        if (p.length == 4 && p[2].equals("statistics") && p[3].equals("league")) {
            Stage s = league(t);
            JsonArray players = new JsonArray();
            JsonObject o = obj("team_id", t.id, "player_statistics", players);
            if (expands(q, "team")) o.add("team", team(t));
            if (s == null) return o;
            LocalDate today = LocalDate.ofInstant(now, ZoneId.systemDefault());
            JsonObject stage = obj("start_date", today.plusDays(s.start).toString(), "end_date", today.plusDays(s.end).toString(),
                    "qualification", false, "live", s.events.stream().anyMatch(x -> st(x, now).started && !st(x, now).finished),
                    "stage_groups", 0, "standing", standing(s.teams, s.events, now, t), "id", s.id, "name", s.name,
                    "cup", false, "tournament_season_id", s.t.seasonId, "tournament_id", s.t.id, "country", countries.get(s.t.country));
            o.add("latest_league_stage", stage);
            for (Player x : t.squad) {
                int[] l = line(x, s.events, now);
                if (l[0] == 0) continue;
                players.add(obj("player", playerView(x), "shirt_number", x.shirt, "goals", l[2], "played", l[0], "minutes", l[1],
                        "red_cards", l[5], "yellow_cards", l[4], "assists", l[3], "conceded", l[8], "substitute", l[10],
                        "cleansheets", l[9], "substitute_in", l[10], "substitute_out", l[11], "minutes_substitute", l[12]));
            }
            return o;
        }
        throw new Fail(404, "not found");
    }

    private JsonObject teamDetails(Team t, Map<String, String> q, Instant now) {
        JsonObject raw = t.raw;
        JsonArray venue = raw.getAsJsonArray("venue");
        Stage league = league(t);
        JsonObject o = obj("id", t.id, "name", t.name, "founded", raw.get("founded").getAsInt(),
                "country", countries.get(raw.get("country").getAsLong()), "url_logo", t.logo,
                "president", raw.has("president") ? raw.get("president").getAsString() : null,
                "venue", obj("name", venue.get(0).getAsString(), "city", venue.get(1).getAsString(),
                        "country", countries.get(raw.get("country").getAsLong()), "capacity", venue.get(2).getAsInt()),
                "coach", obj("name", raw.get("coach").getAsString()),
                "social", raw.has("web") ? obj("web", raw.get("web").getAsString()) : null,
                "current_league", league == null ? null : obj("name", league.t.seasonName, "tournament", tournament(league.t)),
                "tournament_season_stage", league == null ? null : stage(league, now));
        if (expands(q, "form")) o.add("form", form(t, now, now));
        if (expands(q, "next_event")) {
            sorted(t.events, now).stream().filter(x -> !st(x, now).started).findFirst()
                    .ifPresent(x -> o.add("next_event", event(x, now)));
        }
        return o;
    }

    private JsonObject teamPlayer(Player p) {
        return obj("player", player(p), "active", true, "start_date", date(LocalDate.parse(p.joined).atStartOfDay().toInstant(ZoneOffset.UTC)),
                "loan", false, "shirt_number", p.shirt);
    }

    // ---- players ----

    private Player player(String id) {
        Player p = players.get(number(id));
        if (p == null) throw new Fail(404, "unknown player " + id);
        return p;
    }

    /** Each player's own image path, so that the placeholder's colour tells players apart (ContentApi's tags use it too). */
    static String playerImage(String base, long id) {
        return base + "/img/player" + id + ".png";
    }

    private JsonObject playerView(Player p) {
        return obj("id", p.id, "name", p.name, "url_thumb", playerImage(base, p.id), "url_image", playerImage(base, p.id));
    }

    private JsonObject player(Player p) {
        int space = p.name.indexOf(' ');
        Stage league = league(p.team);
        return obj("id", p.id, "country", countries.get(p.country),
                "birthdate", date(LocalDate.parse(p.born).atStartOfDay().toInstant(ZoneOffset.UTC)), "active", true,
                "weight", p.weight, "height", p.height, "url_image", playerImage(base, p.id), "url_thumb", playerImage(base, p.id),
                "position", POSITIONS.get(p.pos), "position_display", POSITION_NAMES.get(p.pos), "name", p.name,
                "first_name", space < 0 ? null : p.name.substring(0, space), "last_name", p.name.substring(space + 1),
                "club", obj("team", team(p.team), "shirt_number", p.shirt), "social", p.social,
                "current_league", league == null ? null : obj("id", league.t.seasonId, "name", league.t.seasonName, "tournament", tournament(league.t)));
    }

    private JsonElement player(Player p, String[] x, Map<String, String> q, Instant now) {
        if (x.length == 2) return player(p);
        if (x.length == 3 && x[2].equals("teams")) {
            JsonArray out = new JsonArray();
            out.add(obj("team", team(p.team), "shirt_number", p.shirt));
            return out;
        }
        if (x.length == 3 && x[2].equals("statistics")) {
            JsonArray out = new JsonArray();
            if ("national".equals(q.get("team_type"))) return out;  // no national teams in the data
            for (Tournament t : tournaments.values()) {
                List<Ev> pool = t.stages.stream().flatMap(s -> s.events.stream()).collect(Collectors.toList());
                int[] l = line(p, pool, now);
                if (l[0] == 0) continue;
                JsonArray items = new JsonArray();
                items.add(obj("team", team(p.team), "played", l[0], "minutes", l[1], "goals", l[2], "assists", l[3],
                        "yellow_cards", l[4], "red_cards", l[5], "tournament_season", obj("id", t.seasonId, "name", t.seasonName,
                                "is_active", true, "tournament", tournament(t), "stages", new JsonArray())));
                out.add(obj("tournament", tournament(t), "items", items));
            }
            return out;
        }
        throw new Fail(404, "not found");
    }

    // ---- helpers ----

    private static boolean matches(String name, String query) {
        if (query == null || query.isBlank()) return false;
        return name.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    private static boolean expands(Map<String, String> q, String what) {
        String expand = q.get("expand");
        if (expand == null) return false;
        for (String part : expand.split(",")) if (part.trim().equals(what) || part.trim().startsWith(what + ".")) return true;
        return false;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(404, "not found: " + s);
        }
    }

    private static Set<Long> ids(String list) {
        Set<Long> out = new HashSet<>();
        for (String part : list.split(",")) {
            if (part.isBlank()) continue;
            try {
                out.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad id " + part);
            }
        }
        return out;
    }

    private static <T> Predicate<T> in(Set<Long> ids, java.util.function.ToLongFunction<T> key) {
        return x -> ids.contains(key.applyAsLong(x));
    }

    /** Events starting within [from, to]; a missing bound is open unless required. */
    private Predicate<Ev> window(Map<String, String> q, String fromKey, String toKey, boolean required, Instant now) {
        Instant from = when(q.get(fromKey), fromKey, required), to = when(q.get(toKey), toKey, required);
        return x -> {
            Instant start = st(x, now).start;
            return (from == null || !start.isBefore(from)) && (to == null || !start.isAfter(to));
        };
    }

    /** Accepts 2024-05-01T00:00:00+0300, …+03:00, …Z, a '+' decoded to a space, no zone (UTC) or a bare date. */
    private static Instant when(String value, String name, boolean required) {
        if (value == null || value.isEmpty()) {
            if (required) throw new Fail(400, "missing " + name);
            return null;
        }
        Matcher m = WHEN.matcher(value.trim().replace(' ', '+'));
        if (!m.matches()) throw new Fail(400, "bad date " + name + "=" + value);
        String time = m.group(2) == null ? "00:00:00" : m.group(2).length() == 5 ? m.group(2) + ":00" : m.group(2);
        String zone = m.group(3) == null || m.group(3).equals("Z") ? "+00:00"
                : m.group(3).contains(":") ? m.group(3) : m.group(3).substring(0, 3) + ":" + m.group(3).substring(3);
        return OffsetDateTime.parse(m.group(1) + "T" + time + zone).toInstant();
    }

    private static String date(Instant i) {
        return ISO.format(i.atOffset(ZoneOffset.UTC));
    }

    private static JsonArray array(java.util.stream.Stream<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** JSON object from key/value pairs; null values are written as null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }
}
