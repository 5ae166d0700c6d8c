package fileserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the host that serves the faces' preview images and face files (the raw list data
 * points at http://localhost:PORT/previews/ID.png and /faces/ID.bin). Serves the files of a folder
 * on this machine. Settings (system properties): fileserver.port (default 8765, the port the raw
 * data names), fileserver.dir (default stubs/fileserver/files).
 */
public final class FileServer {

    private FileServer() {
    }

    public static int port() {
        return Integer.getInteger("fileserver.port", 8765);
    }

    /** Starts the server once per process; a later call finds the port taken and leaves it be. */
    public static void start() throws IOException {
        final File root = new File(System.getProperty("fileserver.dir", "stubs/fileserver/files"));
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port()), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".png") ? "image/png" : "application/octet-stream");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
