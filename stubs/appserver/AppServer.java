package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's server (feeds, database version and file, images), which cannot be had:
 * serves the files of a folder by host and path. The app reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so http://host/a/b?q=1 reads FOLDER/host/a/b
 * and a path ending in "/" reads the file "index" in that folder.
 * Run: java -cp target/classes appserver.AppServer FOLDER PORT
 */
public class AppServer {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(folder, exchange));
        server.start();
        return server;
    }

    private static void serve(File folder, HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
        }
        host = host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/")) {
            path += "index";
        }
        File file = new File(new File(folder, host), path);
        boolean found = file.isFile();
        System.out.println("AppServer: " + exchange.getRequestURI() + " -> " + (found ? file : "404"));
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("AppServer serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }
}
