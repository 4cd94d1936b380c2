// The stand-in server for the app's web API, for tests and local runs. It serves every endpoint that
// RequestParamBuilder builds, as a form POST on 127.0.0.1: leagues, teams and fixtures come from /seed.json
// on the class path; users, favourites and ratings live in memory; tables, form, positions,
// statistics and fan ratings are computed from the results on every request.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class StubServer {
    // ---- data, as read from seed.json (teams' squads give the line-ups: the first 11 start) ----
    static final class League { String id, name, image; }
    static final class Team { String id, league, name, image, ground, loc; List<String> squad = List.of(); }
    static final class Event { String min, type, team, player, text; }
    static final class Fix {
        String id, league, home, away, kickoff, score = ""; List<String> odds = List.of("", "", "");
        boolean lineups; List<Event> commentary = List.of();
        transient LocalDateTime at; transient int hs = -1, as = -1;
        boolean played() { return hs >= 0; }
        boolean has(String team) { return home.equals(team) || away.equals(team); }
        int gf(String team) { return home.equals(team) ? hs : as; }
        int ga(String team) { return home.equals(team) ? as : hs; }
    }
    static final class Seed { List<League> leagues; List<Team> teams; List<Fix> fixtures; }
    static final class User {
        String id, email, password, first = "", sur = "", twitter = "", team = "", age = "";
        boolean reset; final Set<String> favs = new LinkedHashSet<>();
    }
    record Rating(String team, String home, String away, String comment, String date) {}
    static final class Row {
        final Team t; int p, w, d, l, gf, ga;
        Row(Team t) { this.t = t; }
        int pts() { return 3 * w + d; }
        void add(int f, int a) { p++; gf += f; ga += a; if (f > a) w++; else if (f == a) d++; else l++; }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter KICKOFF = DateTimeFormatter.ofPattern("d MMMM yyyy HH:mm", Locale.UK);
    private static final Set<String> SCORING = Set.of("GOAL", "PENALTY", "OWN_GOAL");

    private final Map<String, League> leagues = new LinkedHashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final List<Fix> fixtures = new ArrayList<>();           // in kick-off order
    private final Map<String, User> users = new LinkedHashMap<>();  // by id
    private final Map<String, Map<String, Rating>> ratings = new HashMap<>(); // fixture -> user -> rating
    private final Map<String, String> mailbox = new HashMap<>();    // email -> temporary password
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;
    private String refusal;

    private StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            Seed seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            seed.leagues.forEach(l -> leagues.put(l.id, l));
            seed.teams.forEach(t -> teams.put(t.id, t));
            for (Fix f : seed.fixtures) {
                f.at = parseDate(f.kickoff);
                if (!f.score.isBlank()) {
                    String[] s = f.score.split("-");
                    f.hs = Integer.parseInt(s[0].trim());
                    f.as = Integer.parseInt(s[1].trim());
                }
                fixtures.add(f);
            }
            fixtures.sort(Comparator.comparing((Fix f) -> f.at).thenComparing(f -> f.id));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        User demo = addUser("demo@example.com", "demo123");
        demo.first = "Demo";
        demo.sur = "User";
        demo.team = "11";
    }

    // ---- public API ----

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /** The handshake URL the app starts from, e.g. http://127.0.0.1:PORT/mainURL.php. */
    public String mainUrl() { return baseUrl() + "/mainURL.php"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The temporary password ForgotPwd last "mailed" to this address, or null. */
    public synchronized String lastTemporaryPassword(String email) { return mailbox.get(norm(email)); }

    /** The id of the user registered with this email, or null. */
    public synchronized String userId(String email) {
        User u = byEmail(email);
        return u == null ? null : u.id;
    }

    /** Makes the handshake answer success false with this message; null makes it accept again. */
    public synchronized void refuseHandshake(String message) { refusal = message; }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.mainUrl());
    }

    // ---- transport ----

    private String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> p = form((query == null ? "" : query) + "&" + body);
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.php$", "");
            Object reply;
            synchronized (this) {
                try {
                    reply = route(name, p);
                } catch (RuntimeException e) {
                    reply = fail("Server error: " + e);
                }
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> p = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private Object route(String name, Map<String, String> p) {
        return switch (name) {
            case "LoginUser" -> login(p);
            case "RegisterUserBasic" -> register(p);
            case "ForgotPwd" -> forgotPassword(p);
            case "SetNewPwd" -> setPassword(p);
            case "GetUserDetails" -> userDetails(p);
            case "SaveUserDetails" -> saveUserDetails(p);
            case "GetUserSettings" -> userSettings(p);
            case "SaveUserSettings" -> saveUserSettings(p);
            case "LeagueList" -> ok("", m("Leagues", leagues.values().stream()
                    .map(l -> m("LeagueId", l.id, "Name", l.name, "ImageUrl", l.image)).toList()));
            case "Team" -> teamList(p);
            case "Fixture" -> fixtureList(p);
            case "UpcomingFixture" -> upcoming(p);
            case "TeamDetail" -> teamDetail(p);
            case "FixtureLineUp" -> lineUp(p);
            case "FixtureCommentary" -> commentary(p);
            case "FixtureRating" -> rating(p);
            case "FixtureScores" -> scores(p);
            case "LeagueTables" -> leagueTables(p);
            case "TeamStats" -> teamStats(p);
            case "Favourite" -> favourite(p);
            default -> refusal != null ? fail(refusal) : ok("", m("URL", baseUrl(), "extension", "php",
                    "deviceType", arg(p, "deviceType"), "deviceId", arg(p, "deviceId"), "AppCheckDateTime", stamp()));
        };
    }

    // ---- users ----

    private Object login(Map<String, String> p) {
        User u = byEmail(arg(p, "email"));
        if (u == null || !u.password.equals(arg(p, "password"))) return fail("Invalid email or password.");
        return ok("Login successful.", m("userId", u.id, "email", u.email, "deviceType", arg(p, "deviceType"),
                "deviceId", arg(p, "deviceId"), "PwdReset", u.reset ? "T" : "F", "LoginDateTime", stamp()));
    }

    private Object register(Map<String, String> p) {
        String email = norm(arg(p, "email")), pwd = arg(p, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email address.");
        if (pwd.isEmpty()) return fail("Please enter a password.");
        User u = byEmail(email);
        if (u != null && !u.password.equals(pwd)) return fail("An account with this email already exists.");
        if (u == null) addUser(email, pwd); // the same registration arriving twice is accepted twice
        return ok("Registration successful. Please log in.", m());
    }

    private Object forgotPassword(Map<String, String> p) {
        User u = byEmail(arg(p, "email"));
        if (u == null) return fail("No account found for this email.");
        String abc = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder tmp = new StringBuilder();
        for (int i = 0; i < 8; i++) tmp.append(abc.charAt(random.nextInt(abc.length())));
        u.password = tmp.toString();
        u.reset = true;
        mailbox.put(u.email, u.password);
        return ok("A temporary password has been sent to " + u.email + ".", m());
    }

    private Object setPassword(Map<String, String> p) {
        User u = user(p);
        if (u == null) u = byEmail(arg(p, "email"));
        if (u == null) return fail("Please log in again.");
        String cur = arg(p, "CurrentPassword"), next = arg(p, "NewPassword");
        if (next.isEmpty()) return fail("Please enter a new password.");
        if (!u.password.equals(cur) && !u.password.equals(next)) return fail("Your current password is incorrect.");
        u.password = next;
        u.reset = false;
        return ok("Your password has been changed.", m());
    }

    private Object userDetails(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Account details not found.");
        return ok("", m("userId", u.id, "email", u.email, "Firstname", u.first, "Surname", u.sur, "twitter", u.twitter,
                "Phone", "", "BillingAddress", "", "DeliveryAddress", ""));
    }

    private Object saveUserDetails(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Please log in again.");
        if (!u.password.equals(arg(p, "CurrentPassword"))) return fail("Your password is incorrect.");
        u.first = arg(p, "firstname").trim();
        u.sur = arg(p, "surname").trim();
        u.twitter = arg(p, "twitter").trim();
        return ok("Your details have been saved.", m());
    }

    private Object userSettings(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Please log in again.");
        Team t = teams.get(u.team);
        return ok("", m("teamID", u.team, "team_name", t == null ? "" : t.name, "team_image", t == null ? "" : t.image,
                "leagueID", t == null ? "" : t.league, "ageRange", u.age));
    }

    private Object saveUserSettings(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Please log in again.");
        Team t = teams.get(arg(p, "teamId"));
        if (t == null) return fail("Please choose a team.");
        u.team = t.id;
        if (!arg(p, "ageRange").isEmpty()) u.age = arg(p, "ageRange");
        return ok(t.name + " is now your team.", m());
    }

    private Object favourite(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail("Please log in again.");
        Fix f = fixture(arg(p, "fixtureId"));
        if (f == null) return fail("Fixture not found.");
        if ("T".equals(arg(p, "enable"))) {
            u.favs.add(f.id);
            return ok("Added to your favourites.", m());
        }
        u.favs.remove(f.id);
        return ok("Removed from your favourites.", m());
    }

    // ---- leagues, teams, fixtures ----

    private Object teamList(Map<String, String> p) {
        String l = arg(p, "leagueId");
        if (!l.isEmpty() && !leagues.containsKey(l)) return fail("League not found.");
        return ok("", m("Teams", teams.values().stream().filter(t -> l.isEmpty() || t.league.equals(l))
                .map(t -> m("TeamId", t.id, "Title", t.name, "ImageUrl", t.image)).toList()));
    }

    /** leagueId: that league; else teamId: that team; neither: this user's favourites. */
    private Object fixtureList(Map<String, String> p) {
        User u = user(p);
        String l = arg(p, "leagueId"), t = arg(p, "teamId");
        Predicate<Fix> which;
        if (!l.isEmpty()) {
            if (!leagues.containsKey(l)) return fail("League not found.");
            which = f -> f.league.equals(l);
        } else if (!t.isEmpty()) {
            if (!teams.containsKey(t)) return fail("Team not found.");
            which = f -> f.has(t);
        } else which = f -> u != null && u.favs.contains(f.id);
        List<Object> out = new ArrayList<>();
        for (League lg : leagues.values()) {
            Map<LocalDate, List<Object>> days = new LinkedHashMap<>();
            for (Fix f : select(which.and(f -> f.league.equals(lg.id))))
                days.computeIfAbsent(f.at.toLocalDate(), d -> new ArrayList<>()).add(fx(f, u));
            if (days.isEmpty()) continue;
            List<Object> dates = days.entrySet().stream().map(e -> m("FixtureDate", dayTitle(e.getKey()),
                    "league_name", lg.name, "legue_image", lg.image, "Array", e.getValue())).collect(Collectors.toList());
            out.add(m("Detail", m("LeagueName", lg.name, "League_Image", lg.image, "Dates", dates)));
        }
        return ok("", m("Leagues", out));
    }

    /** Fixtures not yet played of the team (or league, or the user's team), by date, then league. */
    private Object upcoming(Map<String, String> p) {
        User u = user(p);
        String t = arg(p, "teamId"), l = arg(p, "leagueId");
        if (t.isEmpty() && l.isEmpty() && u != null) t = u.team;
        String team = t;
        List<Fix> fs = select(f -> !f.played() && (team.isEmpty() ? l.isEmpty() || f.league.equals(l) : f.has(team)));
        Map<LocalDate, List<Fix>> days = new LinkedHashMap<>();
        fs.forEach(f -> days.computeIfAbsent(f.at.toLocalDate(), d -> new ArrayList<>()).add(f));
        List<Object> out = new ArrayList<>();
        days.forEach((day, list) -> {
            List<Object> byLeague = new ArrayList<>();
            for (League lg : leagues.values()) {
                List<Object> arr = list.stream().filter(f -> f.league.equals(lg.id)).map(f -> (Object) fx(f, u)).toList();
                if (!arr.isEmpty()) byLeague.add(m("LeagueName", lg.name, "League_Image", lg.image,
                        "league_date", dayTitle(day), "Array", arr));
            }
            out.add(m("Detail", m("FixtureDate", dayTitle(day), "Leagues", byLeague)));
        });
        return ok(out.isEmpty() ? "No upcoming fixtures." : "", m("FixtureDates", out));
    }

    private Object teamDetail(Map<String, String> p) {
        User u = user(p);
        String t = arg(p, "teamId"), l = arg(p, "leagueId");
        if (!t.isEmpty() && !teams.containsKey(t)) return fail("Team not found.");
        if (t.isEmpty() && !leagues.containsKey(l)) return fail("Please choose your team first.");
        return ok("", m("TeamDeails", select(f -> t.isEmpty() ? f.league.equals(l) : f.has(t)).stream()
                .map(f -> fx(f, u)).toList()));
    }

    private Object lineUp(Map<String, String> p) {
        Fix f = fixture(arg(p, "FixtureId"));
        if (f == null) return fail("Fixture not found.", m(), "LineUps", List.of());
        List<Object> players = new ArrayList<>();
        if (f.lineups) for (String id : List.of(f.home, f.away)) {
            List<String> squad = teams.get(id).squad;
            for (int i = 0; i < squad.size(); i++)
                players.add(m("playerId", id + "-" + (i + 1), "teamId", id, "playerName", squad.get(i),
                        "playerNumber", String.valueOf(i + 1), "playerImage", "", "startingLineup", String.valueOf(i < 11)));
        }
        return ok(players.isEmpty() ? "Line-ups have not been announced yet." : "", fx(f, user(p)), "LineUps", players);
    }

    private Object commentary(Map<String, String> p) {
        Fix f = fixture(arg(p, "FixtureId"));
        if (f == null) return fail("Fixture not found.", m(), "Commentary", List.of());
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < f.commentary.size(); i++) {
            Event e = f.commentary.get(i);
            list.add(m("CommId", f.id + "-" + (i + 1), "Type", e.type, "Type_Logo", "", "Min", e.min, "Display", e.text));
        }
        return ok(list.isEmpty() ? "No commentary for this match." : "", fx(f, user(p)), "Commentary", list);
    }

    private Object rating(Map<String, String> p) {
        User u = user(p);
        Fix f = fixture(arg(p, "FixtureId"));
        if (f == null) return fail("Fixture not found.", m(), "FixtureRating", List.of());
        String msg = "";
        if ("S".equals(arg(p, "mode"))) {
            if (u == null) return fail("Please log in again.", m(), "FixtureRating", List.of());
            double h, a;
            try {
                h = Double.parseDouble(arg(p, "homeRating"));
                a = Double.parseDouble(arg(p, "awayRating"));
            } catch (NumberFormatException e) {
                return fail("Please rate both teams.", m(), "FixtureRating", List.of());
            }
            ratings.computeIfAbsent(f.id, k -> new LinkedHashMap<>()).remove(u.id); // newest last
            ratings.get(f.id).put(u.id, new Rating(u.team, one(clamp(h)), one(clamp(a)), arg(p, "comments").trim(),
                    appDate(LocalDateTime.now())));
            msg = "Rating saved.";
        }
        List<Rating> rs = new ArrayList<>(ratings.getOrDefault(f.id, Map.of()).values());
        Collections.reverse(rs);
        return ok(msg, fx(f, u), "FixtureRating", rs.stream().map(r -> m("home_rating", r.home(), "away_rating", r.away(),
                "comment", r.comment(), "my_team_id", r.team(), "submitted_date", r.date())).toList());
    }

    private Object scores(Map<String, String> p) {
        User u = user(p);
        Team t = teams.get(arg(p, "TeamId"));
        if (t == null) return fail("Please choose your team first.", m("FixtureScores", List.of()));
        List<Fix> fs = select(f -> f.played() && f.has(t.id));
        Collections.reverse(fs);
        return ok("", m("FixtureScores", fs.stream().map(f -> fx(f, u)).toList()));
    }

    private Object leagueTables(Map<String, String> p) {
        String mode = Set.of("H", "A").contains(arg(p, "mode")) ? arg(p, "mode") : "L";
        String headers = "Pos;Team;P;W;D;L;GF;GD;Pts";
        Team team = teams.get(arg(p, "TeamId"));
        if (team == null) return fail("Please choose your team first.", m("LeagueTable", List.of(), "headers", headers, "mode", mode));
        List<Row> rows = table(team.league, mode, 0);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Row r = rows.get(i);
            out.add(m("Position", String.valueOf(i + 1), "ImageUrl", r.t.image, "Array", String.join(";", r.t.id, r.t.name,
                    "" + r.p, "" + r.w, "" + r.d, "" + r.l, "" + r.gf, "" + (r.gf - r.ga), "" + r.pts())));
        }
        return ok("", m("LeagueTable", out, "headers", headers, "mode", mode));
    }

    private Object teamStats(Map<String, String> p) {
        Team t = teams.get(arg(p, "teamId"));
        if (t == null) return fail("Please choose your team first.");
        int[][] c = new int[6][2]; // played, wins, draws, losses, goals for, goals against; [home, away]
        List<Map<String, Integer>> top = List.of(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        List<Map<String, Integer>> first = List.of(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        for (Fix f : select(f -> f.played() && f.has(t.id))) {
            int side = f.home.equals(t.id) ? 0 : 1, gf = f.gf(t.id), ga = f.ga(t.id);
            c[0][side]++;
            c[gf > ga ? 1 : gf == ga ? 2 : 3][side]++;
            c[4][side] += gf;
            c[5][side] += ga;
            boolean firstGoal = true;
            for (Event e : f.commentary) {
                if (!SCORING.contains(e.type) || !t.id.equals(e.team) || e.player == null) continue;
                boolean own = "OWN_GOAL".equals(e.type); // credited to the team, not to a scorer of its own
                for (int k : new int[]{side, 2}) {
                    if (!own) top.get(k).merge(e.player, 1, Integer::sum);
                    if (firstGoal && !own) first.get(k).merge(e.player, 1, Integer::sum);
                }
                firstGoal = false;
            }
        }
        return ok("", m("teamId", Integer.parseInt(t.id), "stats", m(
                "matchs", m("matchsPlayed", hat(c[0]), "wins", hat(c[1]), "draws", hat(c[2]), "loses", hat(c[3])),
                "goals", m("goalsFor", hat(c[4]), "goalsAgainst", hat(c[5])),
                "goalsAvg", m("goalsFor", avg(c[4], c[0]), "goalsAgainst", avg(c[5], c[0])),
                "players", m("topScorer", m("home", best(top.get(0)), "away", best(top.get(1)), "most", best(top.get(2))),
                        "frstScorer", m("home", best(first.get(0)), "away", best(first.get(1)), "most", best(first.get(2)))))));
    }

    // ---- computed values ----

    /** One fixture as the app's models read it; positions and form are today's, recent results are those before kick-off. */
    private Map<String, Object> fx(Fix f, User u) {
        Team h = teams.get(f.home), a = teams.get(f.away);
        return m("FixtureId", f.id, "HomeTeamId", h.id, "AwayTeamId", a.id, "HomeTeam", h.name, "AwayTeam", a.name,
                "HomeImageUrl", h.image, "AwayImageUrl", a.image,
                "HomeWinOdds", f.odds.get(0), "DrawOdds", f.odds.get(1), "AwayWinOdds", f.odds.get(2),
                "FixtureDate", f.kickoff, "Venue", h.ground, "Venue_Loc", h.loc,
                "Home_Score", f.played() ? "" + f.hs : "", "Away_Score", f.played() ? "" + f.as : "",
                "Home_FanRating", fan(f, true), "Away_FanRating", fan(f, false),
                "Home_LeaguePos", pos(f.league, "L", 0, h.id), "Away_LeaguePos", pos(f.league, "L", 0, a.id),
                "Home_FormPos", pos(f.league, "L", 6, h.id), "Away_FormPos", pos(f.league, "L", 6, a.id),
                "Home_HomeAwayPos", pos(f.league, "H", 0, h.id), "Away_HomeAwayPos", pos(f.league, "A", 0, a.id),
                "Home_RecentResults", recent(h.id, f.at), "Away_RecentResults", recent(a.id, f.at),
                "FixtureStatus", f.played() ? "FT" : "NS", "Favourite", u != null && u.favs.contains(f.id) ? "T" : "F");
    }

    /** A league table from played fixtures: mode L all games, H home games, A away games; last > 0 keeps each team's last games only. */
    private List<Row> table(String league, String mode, int last) {
        List<Row> rows = new ArrayList<>();
        for (Team t : teams.values()) {
            if (!t.league.equals(league)) continue;
            Row r = new Row(t);
            List<Fix> games = select(f -> f.played() && f.league.equals(league) && ("H".equals(mode) ? f.home.equals(t.id)
                    : "A".equals(mode) ? f.away.equals(t.id) : f.has(t.id)));
            Collections.reverse(games);
            games.stream().limit(last > 0 ? last : Long.MAX_VALUE).forEach(f -> r.add(f.gf(t.id), f.ga(t.id)));
            rows.add(r);
        }
        rows.sort(Comparator.comparingInt((Row r) -> -r.pts()).thenComparingInt(r -> -(r.gf - r.ga))
                .thenComparingInt(r -> -r.gf).thenComparing(r -> r.t.name));
        return rows;
    }

    private String pos(String league, String mode, int last, String team) {
        List<Row> rows = table(league, mode, last);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).t.id.equals(team)) return String.valueOf(i + 1);
        return "";
    }

    /** Up to six codes, newest first: H or A (where the team played), then W, D or L for the team. */
    private String recent(String team, LocalDateTime before) {
        List<Fix> fs = select(f -> f.played() && f.has(team) && f.at.isBefore(before));
        Collections.reverse(fs);
        return fs.stream().limit(6).map(f -> (f.home.equals(team) ? "H" : "A")
                + (f.gf(team) > f.ga(team) ? "W" : f.gf(team) == f.ga(team) ? "D" : "L")).collect(Collectors.joining(";"));
    }

    private String fan(Fix f, boolean home) {
        Collection<Rating> rs = ratings.getOrDefault(f.id, Map.of()).values();
        return rs.isEmpty() ? "" : one(rs.stream().mapToDouble(r -> Double.parseDouble(home ? r.home() : r.away())).average().orElse(0));
    }

    private static Map<String, Object> hat(int[] v) { return m("home", v[0], "away", v[1], "total", v[0] + v[1]); }

    private static Map<String, Object> avg(int[] goals, int[] games) {
        return m("home", ratio(goals[0], games[0]), "away", ratio(goals[1], games[1]), "total", ratio(goals[0] + goals[1], games[0] + games[1]));
    }

    private static String ratio(int a, int b) { return String.format(Locale.UK, "%.2f", b == 0 ? 0.0 : (double) a / b); }

    private static String best(Map<String, Integer> counts) {
        return counts.entrySet().stream().max(Comparator.comparingInt(Map.Entry::getValue))
                .map(e -> e.getKey() + " (" + e.getValue() + ")").orElse("");
    }

    // ---- helpers ----

    private List<Fix> select(Predicate<Fix> p) { return fixtures.stream().filter(p).collect(Collectors.toList()); }

    private Fix fixture(String id) { return fixtures.stream().filter(f -> f.id.equals(id)).findFirst().orElse(null); }

    private User user(Map<String, String> p) { return users.get(arg(p, "userId")); }

    private User byEmail(String email) {
        String e = norm(email);
        return users.values().stream().filter(u -> u.email.equals(e)).findFirst().orElse(null);
    }

    private User addUser(String email, String password) {
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.email = norm(email);
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    private static String arg(Map<String, String> p, String key) { return p.getOrDefault(key, ""); }

    private static String norm(String email) { return email == null ? "" : email.trim().toLowerCase(Locale.ROOT); }

    private static double clamp(double v) { return Math.max(0, Math.min(15, v)); }

    private static String one(double v) { return String.format(Locale.UK, "%.1f", v); }

    private static LocalDateTime parseDate(String s) {
        return LocalDateTime.parse(s.trim().replaceFirst("^(\\d+)(st|nd|rd|th)", "$1"), KICKOFF);
    }

    private static String ordinal(int d) {
        return d + (d % 100 >= 11 && d % 100 <= 13 ? "th" : switch (d % 10) { case 1 -> "st"; case 2 -> "nd"; case 3 -> "rd"; default -> "th"; });
    }

    /** The app's date format, e.g. "12th March 2021 15:00". */
    private static String appDate(LocalDateTime t) {
        return ordinal(t.getDayOfMonth()) + " " + t.format(DateTimeFormatter.ofPattern("MMMM yyyy HH:mm", Locale.UK));
    }

    /** A section header, e.g. "Saturday 5th September 2026". */
    private static String dayTitle(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("EEEE ", Locale.UK)) + ordinal(d.getDayOfMonth()) + " "
                + d.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.UK));
    }

    private static String stamp() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** {success: true, message, details, and any sibling keys}. */
    private static Map<String, Object> ok(String message, Object details, Object... siblings) {
        Map<String, Object> r = m("success", true, "message", message, "details", details);
        r.putAll(m(siblings));
        return r;
    }

    /** {success: false, message, details (empty unless given), and any sibling keys}. */
    private static Map<String, Object> fail(String message, Object... detailsAndSiblings) {
        Map<String, Object> r = m("success", false, "message", message, "details", detailsAndSiblings.length > 0 ? detailsAndSiblings[0] : m());
        if (detailsAndSiblings.length > 1) r.putAll(m(Arrays.copyOfRange(detailsAndSiblings, 1, detailsAndSiblings.length)));
        return r;
    }
}
