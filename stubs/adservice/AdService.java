// Stand-in for the app's ad and config web service on 127.0.0.1:80 (stubs/hosts points its host
// names here): get_acc.php, getalladsnew.php and updatedownloadcount.php answer from the data it is
// given, {"PACKAGE": {"accounts": [...], "ads": [...]}}, and /icons/ serves stubs/icons.
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public class AdService {
    public final HashMap<String, Integer> installs = new HashMap<>();
    public volatile int requests;
    private final JSONObject data;
    private final HttpServer server;

    public AdService(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/icons/")) {
            body = Files.readAllBytes(Paths.get("stubs", path));
        } else {
            String form = "&" + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes()), "UTF-8") + "&";
            int start = form.indexOf("&packagename=") + 13;
            String packageName = start < 13 ? "" : form.substring(start, form.indexOf('&', start));
            body = answer(path.substring(path.lastIndexOf('/') + 1), packageName).getBytes();
            requests++;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(String page, String packageName) {
        JSONObject app = data.optJSONObject(packageName);
        JSONArray list = null;
        if (page.equals("updatedownloadcount.php")) {
            installs.merge(packageName, 1, Integer::sum);
            return "{\"success\":1}";
        } else if (app != null) {
            list = app.optJSONArray(page.equals("get_acc.php") ? "accounts" : page.equals("getalladsnew.php") ? "ads" : "");
        }
        return list == null || list.length() == 0 ? "{\"success\":0}" : "{\"success\":1,\"data\":" + list + "}";
    }
}
