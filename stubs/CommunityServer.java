/*
 * Stand-in for the community server, which is not part of this product: a small program run with
 *   java stubs/CommunityServer.java PORT stubs/community.txt
 * It listens on 127.0.0.1:PORT, holds its data in memory, seeded from the text file, and answers
 * every request unnamed.Loader makes: GET /ACTION?user=ID&..., replied in UTF-8 text, a header
 * line (the code, "0" when done, then the page count and the page, or a message and data) and a
 * line per record, fields separated by tabs. Writes change what later reads return.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommunityServer {
    /** id -> {id, nickname, phone, signature}. */
    static final Map<String, String[]> users = new LinkedHashMap<>();
    /** Each row a record of the seed file's kind: friend a b, request from to, feed user text, ... */
    static final List<String[]> friends = new ArrayList<>(), requests = new ArrayList<>(),
            feeds = new ArrayList<>(), owns = new ArrayList<>(), scores = new ArrayList<>(),
            messages = new ArrayList<>();
    /** id -> {id, name, description, icon file}; id -> {id, name, state (open, busy or closed), data}. */
    static final Map<String, String[]> games = new LinkedHashMap<>(), levels = new LinkedHashMap<>();
    static Path folder;

    public static void main(String[] args) throws IOException {
        Path seed = Path.of(args[1]);
        folder = seed.toAbsolutePath().getParent();
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            String[] row = java.util.Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "user": users.put(row[0], row); break;
                case "game": games.put(row[0], row); break;
                case "level": levels.put(row[0], row); break;
                case "friend": friends.add(row); break;
                case "request": requests.add(row); break;
                case "feed": feeds.add(row); break;
                case "owns": owns.add(row); break;
                case "score": scores.add(row); break;
                default: throw new IllegalArgumentException(line);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", CommunityServer::handle);
        server.start();
        System.out.println("community server on 127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int i = pair.indexOf('=');
            q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        String action = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "text/plain; charset=utf-8";
        synchronized (CommunityServer.class) {
            if (action.equals("icon")) {
                body = Files.readAllBytes(folder.resolve(games.get(q.get("id"))[3]));
                type = "image/png";
            } else {
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                body = answer(action, q, base).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String answer(String action, Map<String, String> q, String base) {
        String me = q.get("user");
        String id = q.get("id");
        List<String> rows = new ArrayList<>();
        switch (action) {
            case "ranking": {
                Map<String, Integer> best = new LinkedHashMap<>();
                for (String[] s : scores) {
                    if (s[0].equals(q.get("category"))) {
                        best.merge(s[1], Integer.parseInt(s[2]), Math::max);
                    }
                }
                best.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                        .forEach(e -> rows.add(user(e.getKey(), rows.size() + 1)));
                return page(rows, q);
            }
            case "friends":
                for (String[] f : friends) {
                    if (f[0].equals(me) || f[1].equals(me)) {
                        rows.add(user(f[0].equals(me) ? f[1] : f[0], 0));
                    }
                }
                return page(rows, q);
            case "requests":
                for (String[] r : requests) {
                    if (r[1].equals(me)) {
                        rows.add(user(r[0], 0));
                    }
                }
                return page(rows, q);
            case "search":
                for (String[] u : users.values()) {
                    if (u[2].equals(q.get("phone")) || (!q.get("nickname").isEmpty() && u[1].contains(q.get("nickname")))) {
                        rows.add(user(u[0], 0));
                    }
                }
                return page(rows, q);
            case "feeds":
                for (String[] f : feeds) {
                    if (f[0].equals(q.get("of"))) {
                        rows.add(f[1]);
                    }
                }
                return page(rows, q);
            case "games":
                for (String[] o : owns) {
                    if (o[0].equals(q.get("of"))) {
                        String[] g = games.get(o[1]);
                        rows.add(g[0] + "\t" + g[1] + "\t" + g[2] + "\t" + base + "icon?id=" + g[0]);
                    }
                }
                return page(rows, q);
            case "levels":
                for (String[] l : levels.values()) {
                    rows.add(l[0] + "\t" + l[1]);
                }
                return page(rows, q);
            case "accept":
                if (!requests.removeIf(r -> r[0].equals(id) && r[1].equals(me))) {
                    return "1\t没有这个好友请求";
                }
                friends.add(new String[] {me, id});
                return "0\t已成为好友";
            case "ignore":
                return requests.removeIf(r -> r[0].equals(id) && r[1].equals(me)) ? "0\t已忽略" : "1\t没有这个好友请求";
            case "delete":
                return friends.removeIf(f -> (f[0].equals(me) && f[1].equals(id)) || (f[1].equals(me) && f[0].equals(id)))
                        ? "0\t已删除" : "1\t不是好友";
            case "add":
                if (!users.containsKey(id)) {
                    return "1\t没有这个用户";
                }
                requests.add(new String[] {me, id});
                return "0\t已发送好友请求";
            case "message":
                messages.add(new String[] {me, q.get("to"), q.get("text")});
                return "0\t已发送";
            case "removegame":
                return owns.removeIf(o -> o[0].equals(me) && o[1].equals(id)) ? "0\t已删除" : "1\t没有这个游戏";
            case "profile": {
                String[] u = users.get(me);
                u[1] = q.get("nickname");
                u[3] = q.get("signature");
                return "0\t已保存";
            }
            case "login":
                return users.containsKey(me) ? "0\t" + users.get(me)[1] : "1\t没有这个用户";
            case "score":
                scores.add(new String[] {q.get("category"), me, q.get("score")});
                return "0\t已提交";
            case "level": {
                String[] l = levels.get(q.get("level"));
                if (l == null) {
                    return "2\t没有这个擂台";
                }
                if (l[2].equals("closed")) {
                    return "1\t擂台已关闭";
                }
                return l[2].equals("busy") ? "3001\t擂台正在挑战中，请稍后再来" : "0\t\t" + l[3];
            }
            default:
                return "1\t未知的请求";
        }
    }

    /** A player's row: id, nickname, signature, rank, best score and that score as the detail. */
    static String user(String id, int rank) {
        String[] u = users.get(id);
        int best = 0;
        for (String[] s : scores) {
            if (s[1].equals(id)) {
                best = Math.max(best, Integer.parseInt(s[2]));
            }
        }
        return u[0] + "\t" + u[1] + "\t" + u[3] + "\t" + rank + "\t" + best + "\t" + best + "\t分";
    }

    /** The asked page of rows, a page past either end snapping to the nearest. */
    static String page(List<String> rows, Map<String, String> q) {
        int size = Integer.parseInt(q.get("size"));
        int count = Math.max(1, (rows.size() + size - 1) / size);
        int page = Math.max(1, Math.min(count, Integer.parseInt(q.get("page"))));
        StringBuilder sb = new StringBuilder("0\t" + count + "\t" + page);
        for (String row : rows.subList((page - 1) * size, Math.min(rows.size(), page * size))) {
            sb.append('\n').append(row);
        }
        return sb.toString();
    }
}
