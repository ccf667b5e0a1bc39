/*
 * Stand-in for the ad SDK's report server: prints each event that ProgressReport posts to it.
 * Start: java stubs/ReportServer.java [port], the port being the one in the manifest's
 * sns_report_url (18790).
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ReportServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18790;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder event = new StringBuilder("event:");
            for (String pair : body.split("&")) {
                event.append(' ').append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
            }
            System.out.println(event);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.out.println("report server on http://localhost:" + port + "/");
    }
}
