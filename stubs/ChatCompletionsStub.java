// Stand-in for the chat-completions service that ChatGPTClient calls: it is no language model.
// It answers POST /v1/chat/completions with one choice whose content is built from the last
// message's prompt, so a run shows that the prompt arrived and the reply came back.
// Start: java stubs/ChatCompletionsStub.java 8080
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatCompletionsStub {
    // The prompt stays JSON-escaped from the request into the reply, so it needs no decoding.
    private static final Pattern CONTENT = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/v1/chat/completions", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String prompt = "";
            for (Matcher m = CONTENT.matcher(request); m.find(); ) prompt = m.group(1);
            byte[] body = ("{\"choices\":[{\"index\":0,\"message\":{\"role\":\"assistant\",\"content\":\""
                    + "! stand-in reply to: " + prompt + "\"}}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("chat-completions stand-in on http://127.0.0.1:" + args[0] + "/v1/chat/completions");
    }
}
