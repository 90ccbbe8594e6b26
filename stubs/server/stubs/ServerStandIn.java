package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's REST server, which can't be had here. It listens on port 80 of this
 * machine under /yyldyz/public/ (a hosts setting points server.example here), takes the app's
 * form-encoded POSTs and answers JSON. Its state is kept in memory, seeded from data.json beside
 * this folder; every answer is worked out from that state and the request. Code 1 means done, 0
 * refused (usercheck: 1 known phone and name, 0 new phone, 2 phone of another name). image/PATH
 * answers image.png for any path.
 */
public class ServerStandIn {
    private static final String ROOT = "/yyldyz/public/";
    private static final Path DIR = Path.of("stubs", "server");
    private static HttpServer server;
    /** The state: the data file's lists, as the calls have changed them. */
    public static JsonObject data;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        reset();
        server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext(ROOT, ServerStandIn::handle);
        server.start();
    }

    /** Back to the data file's state. */
    public static synchronized void reset() throws IOException {
        data = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(ROOT.length());
        String type = "application/json";
        int status = 200;
        byte[] body;
        try {
            if (call.startsWith("image/")) {
                type = "image/png";
                body = Files.readAllBytes(DIR.resolve("image.png"));
            } else {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject answer;
                synchronized (ServerStandIn.class) {
                    answer = answer(call, form);
                }
                if (answer == null) status = 404;
                body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    private static JsonObject answer(String call, Map<String, String> form) {
        JsonObject answer = new JsonObject();
        JsonObject user = find("users", "phone", form.get("phone"));
        switch (call) {
            case "usercheck":
                return code(answer, user == null ? 0 : user.get("name").getAsString().equals(form.get("name")) ? 1 : 2);
            case "login":
                if (user == null || !user.get("name").getAsString().equals(form.get("name"))) return code(answer, 0);
                answer.add("user", user);
                return code(answer, 1);
            case "registration":
                if (user != null) return code(answer, 0);
                user = add("users", newId("users"));
                user.addProperty("name", form.get("name"));
                user.addProperty("phone", form.get("phone"));
                answer.add("user", user);
                return code(answer, 1);
            case "main":
                return main(answer, number(form, "offset"), number(form, "size"));
            case "post":
                if (find("posts", "id", number(form, "postid")) == null) return code(answer, 0);
                answer.add("comments", comments(1, number(form, "postid")));
                return code(answer, 1);
            case "addcomment":
                return addComment(answer, form);
            case "quiz":
                return quiz(answer, number(form, "quizid"));
            case "vote":
                return vote(answer, number(form, "userid"), number(form, "optionid"), number(form, "quizid"));
            case "shop":
                JsonObject shop = find("shops", "id", number(form, "shopid"));
                if (shop == null) return code(answer, 0);
                answer.add("shop", shop);
                return code(answer, 1);
            case "shop/products":
                if (find("shops", "id", number(form, "shopid")) == null) return code(answer, 0);
                answer.add("products", all("products", "shopid", number(form, "shopid")));
                return code(answer, 1);
            case "product":
                JsonObject product = find("products", "id", number(form, "productid"));
                if (product == null) return code(answer, 0);
                product.addProperty("view", product.get("view").getAsInt() + 1);
                answer.add("product", product);
                return code(answer, 1);
            case "chat":
                return chat(answer, number(form, "userid"));
            case "messageadd":
                if (find("chats", "id", number(form, "chatid")) == null) return code(answer, 0);
                JsonObject message = add("messages", 0);
                message.addProperty("chatid", number(form, "chatid"));
                message.addProperty("text", form.get("text"));
                message.addProperty("admin", number(form, "role"));
                return code(answer, 1);
            default:
                return null;
        }
    }

    /** Posts and quizzes together, newest first; the slice asked for goes out split again. */
    private static JsonObject main(JsonObject answer, int offset, int size) {
        List<JsonObject> feed = new ArrayList<>();
        for (String list : new String[]{"posts", "quizzes"})
            for (JsonElement e : data.getAsJsonArray(list)) feed.add(e.getAsJsonObject());
        feed.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        JsonArray posts = new JsonArray();
        JsonArray quizzes = new JsonArray();
        for (JsonObject row : feed.subList(Math.min(offset, feed.size()), Math.min(offset + size, feed.size())))
            (row.has("title") ? quizzes : posts).add(row);
        answer.add("banners", data.get("banners"));
        answer.add("shops", data.get("shops"));
        answer.add("posts", posts);
        answer.add("quizzes", quizzes);
        return code(answer, 1);
    }

    /** Comments of type 1 (on a post) or 2 (on a quiz), each with its user or shop. */
    private static JsonArray comments(int type, int target) {
        JsonArray comments = new JsonArray();
        for (JsonElement e : all("comments", "target", target)) {
            JsonObject stored = e.getAsJsonObject();
            if (stored.get("type").getAsInt() != type) continue;
            JsonObject comment = new JsonObject();
            comment.add("text", stored.get("text"));
            comment.add("admin", stored.get("admin"));
            if (stored.has("userid")) comment.add("user", find("users", "id", stored.get("userid").getAsInt()));
            if (stored.has("shopid")) comment.add("shop", find("shops", "id", stored.get("shopid").getAsInt()));
            comments.add(comment);
        }
        return comments;
    }

    private static JsonObject addComment(JsonObject answer, Map<String, String> form) {
        int type = number(form, "type");
        int target = number(form, type == 2 ? "quizid" : "postid");
        if (find("users", "id", number(form, "userid")) == null
                || find(type == 2 ? "quizzes" : "posts", "id", target) == null) return code(answer, 0);
        JsonObject comment = add("comments", 0);
        comment.addProperty("type", type);
        comment.addProperty("target", target);
        comment.addProperty("text", form.get("text"));
        comment.addProperty("admin", number(form, "role"));
        comment.addProperty("userid", number(form, "userid"));
        return code(answer, 1);
    }

    /** The quiz's options with the votes each has, and its comments. */
    private static JsonObject quiz(JsonObject answer, int quizId) {
        JsonObject quiz = find("quizzes", "id", quizId);
        if (quiz == null) return code(answer, 0);
        JsonArray options = new JsonArray();
        for (JsonElement e : quiz.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject().deepCopy();
            option.addProperty("votes", all("votes", "optionid", option.get("id").getAsInt()).size());
            options.add(option);
        }
        answer.add("options", options);
        answer.add("comments", comments(2, quizId));
        return code(answer, 1);
    }

    /** One vote per user and quiz, for an option of that quiz. */
    private static JsonObject vote(JsonObject answer, int userId, int optionId, int quizId) {
        JsonObject quiz = find("quizzes", "id", quizId);
        if (find("users", "id", userId) == null || quiz == null
                || find(quiz.getAsJsonArray("options"), "id", optionId) == null) return code(answer, 0);
        for (JsonElement e : all("votes", "userid", userId))
            if (e.getAsJsonObject().get("quizid").getAsInt() == quizId) return code(answer, 0);
        JsonObject vote = add("votes", 0);
        vote.addProperty("userid", userId);
        vote.addProperty("quizid", quizId);
        vote.addProperty("optionid", optionId);
        return quiz(answer, quizId);
    }

    /** The user's chat, made on its first use, and its messages. */
    private static JsonObject chat(JsonObject answer, int userId) {
        if (find("users", "id", userId) == null) return code(answer, 0);
        JsonObject chat = find("chats", "userid", userId);
        if (chat == null) {
            chat = add("chats", newId("chats"));
            chat.addProperty("userid", userId);
        }
        int chatId = chat.get("id").getAsInt();
        answer.addProperty("chatid", chatId);
        answer.add("messages", all("messages", "chatid", chatId));
        return code(answer, 1);
    }

    private static JsonObject code(JsonObject answer, int code) {
        answer.addProperty("code", code);
        return answer;
    }

    private static int number(Map<String, String> form, String name) {
        return Integer.parseInt(form.get(name));
    }

    private static JsonObject find(String list, String key, Object value) {
        return find(data.getAsJsonArray(list), key, value);
    }

    private static JsonObject find(JsonArray array, String key, Object value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    private static JsonArray all(String list, String key, int value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsInt() == value) found.add(o);
        }
        return found;
    }

    private static int newId(String list) {
        int id = 0;
        for (JsonElement e : data.getAsJsonArray(list)) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        return id + 1;
    }

    /** A new row in the list, with the id given unless it is 0. */
    private static JsonObject add(String list, int id) {
        JsonObject row = new JsonObject();
        if (id != 0) row.addProperty("id", id);
        data.getAsJsonArray(list).add(row);
        return row;
    }
}
