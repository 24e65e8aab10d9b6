// Stand-in for the app's config server, which can't be had: it listens on this machine and answers
// the app's "config" request with the JSON that its operator keeps in a file (config.json beside
// this one), read again for each request.
// Run: java stubs/server/ConfigServer.java [port] [file]   (defaults: 8765, stubs/server/config.json)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ConfigServer {

    public static HttpServer start(int port, final File config) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                byte[] body = Files.readAllBytes(config.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File config = new File(args.length > 1 ? args[1] : "stubs/server/config.json");
        start(port, config);
        System.out.println("Config server on http://localhost:" + port + "/config serving " + config);
    }
}
