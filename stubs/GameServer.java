// Stand-in for the game server, which is not here: answers com.game.base.http.ApiService from a data file.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class GameServer {
    static final int PAGE_SIZE = 4;
    static List<String[]> games; // id|name|icon|list|kinds (banner, hot, category)

    public static void main(String[] args) throws Exception {
        games = Files.readAllLines(Path.of("stubs/games.txt")).stream().map(l -> l.split("\\|", -1)).toList();
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", exchange -> {
            var q = new HashMap<String, String>();
            for (var pair : Objects.toString(exchange.getRequestURI().getQuery(), "").split("&")) q.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
            var data = switch (exchange.getRequestURI().getPath()) {
                case "/home" -> "{\"banner\":" + json(kind("banner")) + ",\"hot\":" + json(kind("hot")) + ",\"feilei\":" + json(kind("category")) + "}";
                case "/list" -> json(games.stream().filter(g -> g[3].equals(q.get("list"))).skip((Long.parseLong(q.get("page")) - 1) * PAGE_SIZE).limit(PAGE_SIZE));
                case "/hot" -> json(kind("hot").limit(Long.parseLong(q.get("size"))));
                case "/search" -> json(games.stream().filter(g -> g[1].toLowerCase().contains(q.get("keyword").toLowerCase())).limit(Long.parseLong(q.get("size"))));
                default -> throw new IllegalArgumentException();
            };
            var body = ("{\"data\":" + data + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static Stream<String[]> kind(String kind) {
        return games.stream().filter(g -> Arrays.asList(g[4].split(",")).contains(kind));
    }

    static String json(Stream<String[]> games) {
        return games.map(g -> "{\"id\":\"%s\",\"name\":\"%s\",\"icon\":\"%s\"}".formatted((Object[]) g)).collect(Collectors.joining(",", "[", "]"));
    }
}
