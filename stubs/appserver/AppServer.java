package appserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's server (feeds, database version and file, images), which cannot be had:
 * serves the files of a folder by host and path. The app reaches it as its HTTP and HTTPS proxy
 * (-Dhttp[s].proxyHost=127.0.0.1 -Dhttp[s].proxyPort=PORT), so http://host/a/b?q=1 reads
 * FOLDER/host/a/b and a path ending in "/" reads the file "index" in that folder. HTTPS arrives as
 * a CONNECT tunnel and is answered with the key in target/appserver.p12 (password "appserver"),
 * which the build makes and the app's runs trust.
 * Run: java -cp target/classes appserver.AppServer FOLDER PORT
 */
public class AppServer {

    private final File folder;
    private final ServerSocket socket;
    private final SSLContext tls;

    private AppServer(File folder, int port) throws Exception {
        this.folder = folder;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/appserver.p12")) {
            keys.load(in, "appserver".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "appserver".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static AppServer start(File folder, int port) throws Exception {
        final AppServer server = new AppServer(folder, port);
        Thread accept = new Thread(() -> {
            while (!server.socket.isClosed()) {
                try {
                    Socket client = server.socket.accept();
                    new Thread(() -> server.answer(client)).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            System.out.println("AppServer: " + e);
        }
    }

    private void answer(Socket client) {
        try (Socket plain = client) {
            String[] request = read(plain.getInputStream());
            if (!request[0].equals("CONNECT")) {
                serve(request[1], request[2], plain.getOutputStream());
                return;
            }
            // The client sends nothing more before this answer, so no tunnelled bytes were read.
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false)) {
                secure.setUseClientMode(false);
                request = read(secure.getInputStream());
                serve(request[1], request[2], secure.getOutputStream());
            }
        } catch (Exception e) {
            System.out.println("AppServer: " + e);
        }
    }

    /**
     * Method, target and Host header of the request head (GET requests carry no body).
     */
    private static String[] read(InputStream stream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.ISO_8859_1));
        String[] line = in.readLine().split(" ");
        String host = null;
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            if (header.toLowerCase().startsWith("host:")) {
                host = header.substring(5).trim();
            }
        }
        return new String[] {line[0], line[1], host};
    }

    private void serve(String target, String host, OutputStream out) throws IOException {
        URI uri = URI.create(target);
        if (uri.getHost() != null) {
            host = uri.getHost();
        }
        host = host.replaceFirst(":\\d+$", "");
        String path = uri.getPath();
        if (path.endsWith("/")) {
            path += "index";
        }
        File file = new File(new File(folder, host), path);
        boolean found = file.isFile();
        System.out.println("AppServer: " + (uri.getHost() == null ? "https://" + host : "") + target + " -> " + (found ? file : "404"));
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("AppServer serving " + args[0] + " on 127.0.0.1:" + args[1]);
        Thread.currentThread().join();
    }
}
