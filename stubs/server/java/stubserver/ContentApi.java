/*
 * Replacement server, content API ("Synebex2" CMS) under /synebex/: news, videos, galleries, live streams,
 * comments, menu, TV schedule, red line, FAQ and the client-credentials token. Data from data/content;
 * publication times are minutes before now, comments are kept in memory. Also serves data/content/media
 * under /media/. Answers use the BaseResponse wrapper {items, meta}; /auth answers bare JSON.
 */
package stubserver;

import stubserver.StubServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.FootballApi.obj;

final class ContentApi {
    /** Items per page of news, videos and galleries; the news feed reads page 1 from index 15 on. */
    static final int PAGE_SIZE = 20;
    static final int COMMENTS_PAGE_SIZE = 10;
    static final long TOKEN_SECONDS = 3600;
    private static final String ZONE = "Europe/Sofia";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
    private static final Set<String> TYPES = Set.of("news", "video", "gallery");

    private final String base;
    private final Path media;
    private final List<JsonObject> news, videos, galleries;
    private final JsonObject menu, tvSchedule, redline, faq;
    private final Map<String, String> categoryTitle = new HashMap<>(), categoryParent = new HashMap<>();
    private final Map<String, Map<Long, String[]>> football = new HashMap<>();  // type -> id -> {name, image}
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private int lastCommentId;

    static final class Comment { int id, parent; String key, user, text; Instant created; }

    static void mount(StubServer stub) throws IOException {
        ContentApi api = new ContentApi(stub);
        stub.http().createContext("/synebex/", api::handle);
        stub.http().createContext("/media/", api::media);
    }

    private ContentApi(StubServer stub) throws IOException {
        base = stub.url();
        media = stub.data().resolve("content").resolve("media");
        news = list(read(stub, "content", "news.json"));
        videos = list(read(stub, "content", "videos.json"));
        galleries = list(read(stub, "content", "galleries.json"));
        menu = read(stub, "content", "menu.json").getAsJsonObject();
        tvSchedule = read(stub, "content", "tv-schedule.json").getAsJsonObject();
        redline = read(stub, "content", "redline.json").getAsJsonObject();
        faq = read(stub, "content", "faq.json").getAsJsonObject();
        for (String key : List.of("main", "additional")) {
            if (menu.has(key)) categories(menu.getAsJsonArray(key), null);
        }
        Instant loaded = Instant.now();
        for (JsonElement e : read(stub, "content", "comments.json").getAsJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            Comment c = new Comment();
            c.id = a.get(0).getAsInt();
            c.key = a.get(1).getAsString();
            c.parent = a.get(2).getAsInt();
            c.user = a.get(3).getAsString();
            c.text = a.get(4).getAsString();
            c.created = loaded.minus(a.get(5).getAsLong(), ChronoUnit.MINUTES);
            comments.add(c);
            lastCommentId = Math.max(lastCommentId, c.id);
        }
        // names of the football entities that articles are tagged with (same ids as the football API)
        Map<Long, String[]> teams = new HashMap<>(), players = new HashMap<>(), tournaments = new HashMap<>(), matches = new HashMap<>();
        for (JsonElement e : read(stub, "football", "teams.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            teams.put(o.get("id").getAsLong(), new String[]{o.get("name").getAsString(), o.get("url_logo").getAsString()});
        }
        for (JsonElement e : read(stub, "football", "players.json").getAsJsonArray()) {
            long id = e.getAsJsonArray().get(0).getAsLong();
            players.put(id, new String[]{e.getAsJsonArray().get(2).getAsString(), FootballApi.playerImage(base, id)});
        }
        for (JsonElement e : read(stub, "football", "tournaments.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            tournaments.put(o.get("id").getAsLong(), new String[]{o.get("name").getAsString(), o.get("url_logo").getAsString()});
        }
        for (JsonElement e : read(stub, "football", "events.json").getAsJsonObject().getAsJsonArray("events")) {
            JsonArray a = e.getAsJsonArray();
            matches.put(a.get(0).getAsLong(), new String[]{teams.get(a.get(3).getAsLong())[0] + " – " + teams.get(a.get(4).getAsLong())[0], null});
        }
        football.put("team", teams);
        football.put("player", players);
        football.put("tournament", tournaments);
        football.put("match", matches);
        // resolve every item once, so a reference to a missing item, tag or channel fails at start
        Instant now = Instant.now();
        news.forEach(x -> full(x, "news", now));
        videos.forEach(x -> full(x, "video", now));
        galleries.forEach(x -> full(x, "gallery", now));
        tvSchedule();
    }

    private static JsonElement read(StubServer stub, String dir, String name) throws IOException {
        return stub.loadData(dir + "/" + name);
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        array.getAsJsonArray().forEach(e -> out.add(e.getAsJsonObject()));
        out.sort(Comparator.comparingLong(o -> o.get("ago").getAsLong()));  // newest first
        return out;
    }

    private void categories(JsonArray items, String parent) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String id = item.has("params") ? item.getAsJsonObject("params").get("id").getAsString() : null;
            boolean category = id != null && "category".equals(item.getAsJsonObject("params").get("type").getAsString());
            if (category) {  // team, country and tournament items link to their screens
                categoryTitle.put(id, item.get("title").getAsString());
                if (parent != null) categoryParent.put(id, parent);
            }
            if (item.has("children")) categories(item.getAsJsonArray("children"), id);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/synebex/".length());
            String[] p = path.isEmpty() ? new String[]{""} : path.split("/");
            if (p.length == 1 && p[0].equals("auth")) {
                if (!"POST".equals(ex.getRequestMethod())) throw new Fail(405, "method not allowed");
                StubServer.json(ex, 200, auth(StubServer.body(ex)));
                return;
            }
            Long expires = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            if (expires == null || expires < System.currentTimeMillis()) throw new Fail(401, "unauthorized");
            boolean post = "POST".equals(ex.getRequestMethod());
            if (p.length == 1 && p[0].equals("comments") && post) {
                StubServer.json(ex, 200, wrap(postComment(StubServer.body(ex)), null));
                return;
            }
            if (!"GET".equals(ex.getRequestMethod())) throw new Fail(405, "method not allowed");
            StubServer.json(ex, 200, route(p, StubServer.query(ex), Instant.now()));
        } catch (Fail f) {
            StubServer.json(ex, f.code, meta(f.code, f.getMessage(), JsonNull.INSTANCE, null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            StubServer.json(ex, 500, meta(500, String.valueOf(e), JsonNull.INSTANCE, null));
        }
    }

    private JsonObject route(String[] p, Map<String, String> q, Instant now) {
        String s1 = p.length > 1 ? p[1] : null;
        switch (p[0]) {
            case "news":
                if (p.length == 1) return page(news, x -> true, "news", q, now);
                if (p.length == 2 && s1.equals("search")) return search(news, "news", q, now);
                if (p.length == 2 && s1.equals("interests")) return page(news, interests(q), "news", q, now);
                if (p.length == 2) return wrap(full(find(news, s1), "news", now), null);
                break;
            case "videos":
                if (p.length == 1) return page(videos, x -> !x.has("stream"), "video", q, now);
                break;
            case "video":
                if (p.length == 2 && s1.equals("search")) return search(videos, "video", q, now);
                if (p.length == 2) return wrap(full(find(videos, s1), "video", now), null);
                break;
            case "galleries":
                if (p.length == 1) return page(galleries, x -> true, "gallery", q, now);
                if (p.length == 2 && s1.equals("search")) return search(galleries, "gallery", q, now);
                break;
            case "gallery":
                if (p.length == 2) return wrap(full(find(galleries, s1), "gallery", now), null);
                break;
            case "livestream":
                if (p.length == 1) {
                    return wrap(array(videos.stream().filter(x -> x.has("stream")).map(x -> partial(x, "video", now))), null);
                }
                break;
            case "category":
                if (p.length == 3) {
                    Predicate<JsonObject> inCategory = x -> inCategory(x.get("cat").getAsString(), s1);
                    if (p[2].equals("news")) return page(news, inCategory, "news", q, now);
                    if (p[2].equals("videos")) return page(videos, inCategory.and(x -> !x.has("stream")), "video", q, now);
                    if (p[2].equals("galleries")) return page(galleries, inCategory, "gallery", q, now);
                }
                break;
            case "football":
                if (p.length == 4 && football.containsKey(s1)) {
                    long id = number(p[2]);
                    Predicate<JsonObject> tagged = x -> tags(x, s1).contains(id);
                    if (p[3].equals("news")) return page(news, tagged, "news", q, now);
                    if (p[3].equals("videos")) return page(videos, tagged.and(x -> !x.has("stream")), "video", q, now);
                }
                break;
            case "comments":
                if (p.length == 3) return comments(p[1], p[2], q);
                break;
            case "wiki":
                if (p.length == 2 && s1.equals("game-center-faq")) return wrap(faq, null);
                break;
            case "redline":
                if (p.length == 1) return wrap(redline, null);
                break;
            case "menu":
                if (p.length == 2 && s1.equals("main-menu")) return wrap(menu, null);
                break;
            case "tv-schedule":
                if (p.length == 1) return wrap(tvSchedule(), null);
                break;
            default:
        }
        throw new Fail(404, "not found");
    }

    private void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        Path file = media.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(media) || !Files.isRegularFile(file)) {
            StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", Files.readAllBytes(file));
    }

    /** A token for the client credentials of the settings synebex.auth.client_id / client_secret (README). */
    private JsonObject auth(String body) {
        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
        if (!"client_credentials".equals(field(b, "grant_type", "grant_type"))
                || !System.getProperty("synebex.auth.client_id", "synebex-local-client").equals(field(b, "client_id", "client_id"))
                || !System.getProperty("synebex.auth.client_secret", "synebex-local-secret").equals(field(b, "client_secret", "client_secret"))) {
            throw new Fail(401, "invalid client");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        return obj("token_type", "Bearer", "access_token", token, "expires_in", String.valueOf(TOKEN_SECONDS));
    }

    // ---- lists ----

    private JsonObject page(List<JsonObject> items, Predicate<JsonObject> which, String type, Map<String, String> q, Instant now) {
        int page = 1;
        if (q.containsKey("page")) {
            try {
                page = Integer.parseInt(q.get("page"));
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad page");
            }
            if (page < 1) throw new Fail(400, "bad page");
        }
        List<JsonObject> all = items.stream().filter(which).collect(Collectors.toList());
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        JsonArray out = array(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)).stream().map(x -> partial(x, type, now)));
        return wrap(out, obj("currentPage", page, "maxPages", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE), "itemPerPage", PAGE_SIZE));
    }

    private JsonObject search(List<JsonObject> items, String type, Map<String, String> q, Instant now) {
        String query = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        return wrap(array(items.stream()
                .filter(x -> !query.isEmpty() && !x.has("stream") && x.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query))
                .map(x -> partial(x, type, now))), null);
    }

    /** News tagged with any of the given competitions, teams or players (ids joined by ", "). */
    private Predicate<JsonObject> interests(Map<String, String> q) {
        Map<String, Set<Long>> wanted = new LinkedHashMap<>();
        wanted.put("tournament", ids(q.get("competition")));
        wanted.put("team", ids(q.get("team")));
        wanted.put("player", ids(q.get("player")));
        return x -> wanted.entrySet().stream().anyMatch(w -> tags(x, w.getKey()).stream().anyMatch(w.getValue()::contains));
    }

    private boolean inCategory(String category, String wanted) {
        for (String c = category; c != null; c = categoryParent.get(c)) {
            if (c.equals(wanted)) return true;
        }
        return false;
    }

    private static Set<Long> tags(JsonObject item, String type) {
        Set<Long> out = new LinkedHashSet<>();
        if (type.equals("match")) {
            if (item.has("match")) out.add(item.get("match").getAsLong());
        } else if (item.has("rel") && item.getAsJsonObject("rel").has(type)) {
            item.getAsJsonObject("rel").getAsJsonArray(type).forEach(e -> out.add(e.getAsLong()));
        }
        return out;
    }

    private JsonObject find(List<JsonObject> items, String id) {
        return items.stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "unknown item " + id));
    }

    // ---- article documents ----

    private JsonObject article(JsonObject d, String type, Instant now) {
        String id = d.get("id").getAsString();
        String image = d.get("img").getAsString();
        String cat = d.get("cat").getAsString();
        JsonObject o = obj("id", id, "title", d.get("title").getAsString(),
                "mainImage", obj("big", obj("img", image), "main", obj("img", image), "thumbnail", obj("img", image)),
                "mainCategory", obj("id", cat, "title", categoryTitle.get(cat)),
                "publishedAt", dateTime(now.minus(d.get("ago").getAsLong(), ChronoUnit.MINUTES)),
                "commentsCount", commentCount(type + "/" + id), "allowComments", true, "onlyForWeb", false,
                "viewCounter", d.has("views") ? d.get("views").getAsInt() : 0,
                "websiteUrl", base + "/web/" + type + "/" + id,
                "important", d.has("important") && d.get("important").getAsBoolean());
        JsonObject related = new JsonObject();
        for (String kind : List.of("match", "team", "player", "tournament")) {
            JsonArray list = new JsonArray();
            for (long ref : tags(d, kind)) {
                String[] known = football.get(kind).get(ref);
                if (known == null) throw new IllegalStateException(type + " " + id + ": unknown " + kind + " " + ref);
                list.add(obj("name", known[0], "provider_id", String.valueOf(ref), "provider", "football-api",
                        "url_image", known[1], "type", kind));
            }
            if (list.size() > 0) related.add(kind, list);
        }
        o.add("relatedMaterials", related);
        return o;
    }

    private JsonObject partial(JsonObject d, String type, Instant now) {
        JsonObject o = article(d, type, now);
        JsonArray authors = new JsonArray();
        if (d.has("author")) authors.add(obj("name", d.get("author").getAsString()));
        if (type.equals("news")) {
            o.add("subtitle", d.get("subtitle"));
            o.addProperty("adultContent", false);
            o.addProperty("live", d.has("live") && d.get("live").getAsBoolean());
            o.addProperty("status", true);
            if (d.has("match")) o.add("relatedMatch", obj("providerId", d.get("match").getAsString(), "provider", "football-api"));
            o.add("authors", authors);
        } else if (type.equals("video")) {
            String file = d.get("file").getAsString();
            JsonArray sources = new JsonArray();
            sources.add(obj("label", "576HD", "file", file));
            o.add("sources", obj("file", file, "sources", sources));
            o.add("authors", authors);
        } else {
            JsonArray images = new JsonArray();
            d.getAsJsonArray("images").forEach(i -> images.add(obj("src", obj("main", obj("png", i.getAsString())))));
            o.addProperty("totalImages", images.size());
            o.add("imagesList", images);
        }
        return o;
    }

    /** The whole item: news and videos get their body, with references to other items resolved. */
    private JsonObject full(JsonObject d, String type, Instant now) {
        JsonObject o = partial(d, type, now);
        if (type.equals("gallery")) return o;
        JsonArray body = new JsonArray();
        if (d.has("body")) {
            for (JsonElement e : d.getAsJsonArray("body")) {
                JsonObject block = e.getAsJsonObject();
                if (!block.has("ref")) {
                    body.add(block);
                    continue;
                }
                String kind = block.get("type").getAsString(), ref = block.get("ref").getAsString();
                if (kind.equals("article")) body.add(obj("type", kind, "data", partial(find(news, ref), "news", now)));
                if (kind.equals("video")) body.add(obj("type", kind, "data", partial(find(videos, ref), "video", now)));
                if (kind.equals("gallery")) {
                    JsonObject g = find(galleries, ref);
                    body.add(obj("type", kind, "data", obj("content", obj("image", obj("main", obj("img", g.get("img").getAsString())),
                            "imagesNumber", String.valueOf(g.getAsJsonArray("images").size()), "websiteUrl", base + "/web/gallery/" + ref))));
                }
            }
        }
        o.add("body", body);
        return o;
    }

    private JsonArray tvSchedule() {
        Set<Integer> channels = new HashSet<>();
        tvSchedule.getAsJsonArray("channels").forEach(c -> channels.add(c.getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonElement e : tvSchedule.getAsJsonArray("items")) {
            long match = e.getAsJsonArray().get(0).getAsLong();
            int channel = e.getAsJsonArray().get(1).getAsInt();
            if (!channels.contains(channel) || !football.get("match").containsKey(match)) {
                throw new IllegalStateException("tv-schedule: unknown match " + match + " or channel " + channel);
            }
            out.add(obj("sportData", obj("match_id", match, "sport", "football"),
                    "tvChannel", obj("id", channel, "logo_url", base + "/img/ch" + channel + ".png")));
        }
        return out;
    }

    // ---- comments ----

    private int commentCount(String key) {
        synchronized (comments) {
            return (int) comments.stream().filter(c -> c.key.equals(key)).count();
        }
    }

    private void checkItem(String type, String id) {
        if (!TYPES.contains(type)) throw new Fail(404, "unknown type " + type);
        find(type.equals("news") ? news : type.equals("video") ? videos : galleries, id);
    }

    /** Top-level comments of the item, a page at a time, each with all its replies (at any depth) in subComments. */
    private JsonObject comments(String type, String id, Map<String, String> q) {
        checkItem(type, id);
        String sort = q.getOrDefault("sort", "NEWEST").toUpperCase(Locale.ROOT);
        if (!Set.of("NEWEST", "OLDEST", "LIKED", "UNLIKED").contains(sort)) throw new Fail(400, "bad sort " + sort);
        // no likes are recorded, so LIKED and UNLIKED fall back to newest first
        Comparator<Comment> order = Comparator.comparing((Comment c) -> c.created).thenComparingInt(c -> c.id);
        if (!sort.equals("OLDEST")) order = order.reversed();
        int page;
        try {
            page = Integer.parseInt(q.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad page");
        }
        if (page < 1) throw new Fail(400, "bad page");
        String key = type + "/" + id;
        List<Comment> mine;
        synchronized (comments) {
            mine = comments.stream().filter(c -> c.key.equals(key)).collect(Collectors.toList());
        }
        Map<Integer, Comment> byId = mine.stream().collect(Collectors.toMap(c -> c.id, c -> c));
        List<Comment> top = mine.stream().filter(c -> c.parent == 0).sorted(order).collect(Collectors.toList());
        int from = Math.min(top.size(), (page - 1) * COMMENTS_PAGE_SIZE);
        JsonArray out = new JsonArray();
        for (Comment c : top.subList(from, Math.min(top.size(), from + COMMENTS_PAGE_SIZE))) {
            JsonObject o = comment(c);
            JsonArray replies = new JsonArray();
            mine.stream().filter(r -> r.parent != 0 && root(r, byId) == c).sorted(order).forEach(r -> replies.add(comment(r)));
            o.add("subComments", replies);
            out.add(o);
        }
        return wrap(out, obj("currentPage", page, "maxPages", Math.max(1, (top.size() + COMMENTS_PAGE_SIZE - 1) / COMMENTS_PAGE_SIZE),
                "itemPerPage", COMMENTS_PAGE_SIZE));
    }

    private static Comment root(Comment c, Map<Integer, Comment> byId) {
        while (c.parent != 0 && byId.containsKey(c.parent)) c = byId.get(c.parent);
        return c;
    }

    /** Stores a comment; the body may use either the model's or the screen's field names. */
    private JsonObject postComment(String body) {
        JsonObject b;
        try {
            b = JsonParser.parseString(body).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new Fail(400, "body is not a JSON object");
        }
        String text = field(b, "commentContent", "text");
        String id = field(b, "itemId", "searchString");
        String type = field(b, "itemType", "type");
        String parentText = field(b, "commentParentId", "replyParentId");
        if (text == null || text.isBlank()) throw new Fail(400, "empty comment");
        if (id == null || type == null) throw new Fail(400, "missing item");
        checkItem(type, id);
        Comment c = new Comment();
        c.key = type + "/" + id;
        c.user = field(b, "author", "author");
        c.text = text.trim();
        c.created = Instant.now();
        try {
            c.parent = parentText == null ? 0 : Integer.parseInt(parentText);
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad parent id");
        }
        synchronized (comments) {
            if (c.parent > 0 && comments.stream().noneMatch(x -> x.id == c.parent && x.key.equals(c.key))) {
                throw new Fail(404, "unknown parent comment " + c.parent);
            }
            if (c.parent < 0) c.parent = 0;
            c.id = ++lastCommentId;
            comments.add(c);
        }
        JsonObject o = comment(c);
        if (c.parent == 0) o.add("subComments", new JsonArray());
        return o;
    }

    private static String field(JsonObject b, String name, String other) {
        JsonElement e = b.has(name) ? b.get(name) : b.get(other);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject comment(Comment c) {
        return obj("id", c.id, "parentId", c.parent, "userName", c.user, "content", c.text, "createdAt", dateTime(c.created));
    }

    // ---- helpers ----

    private static JsonObject dateTime(Instant i) {
        return obj("date", ISO.format(i.truncatedTo(ChronoUnit.SECONDS).atZone(ZoneId.of(ZONE)).toOffsetDateTime()), "timezone", ZONE);
    }

    private static JsonObject wrap(JsonElement items, JsonObject pagination) {
        return meta(200, "", items, pagination);
    }

    private static JsonObject meta(int code, String message, JsonElement items, JsonObject pagination) {
        return obj("items", items, "meta", obj("error", code != 200, "message", message, "code", code, "pagination", pagination));
    }

    private static Set<Long> ids(String list) {
        Set<Long> out = new HashSet<>();
        if (list == null) return out;
        for (String part : list.split(",")) {
            if (part.isBlank()) continue;
            out.add(number(part.trim()));
        }
        return out;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad id " + s);
        }
    }

    private static JsonArray array(java.util.stream.Stream<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}
