// Part of the API server stand-in: the media storage. A multipart POST to /media/<path> stores the
// part named "file" under <path> (in memory) and answers with the stored media's URL; a GET on that
// URL serves the bytes back, or the file at <path> in the stand-in's media folder (stubs/media: the
// documents that the data file names).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaHandler implements HttpHandler {
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final Path files;

    public MediaHandler(Path files) {
        this.files = files.toAbsolutePath().normalize();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        switch (exchange.getRequestMethod()) {
            case "POST": {
                byte[] file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                if (file == null) {
                    send(exchange, 400, "no file part".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                media.put(path, file);
                String host = exchange.getRequestHeaders().getFirst("Host");
                send(exchange, 200, ("http://" + host + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "GET": {
                byte[] stored = media.get(path);
                Path file = files.resolve(path.substring("/media/".length())).normalize();
                if (stored == null && file.startsWith(files) && Files.isRegularFile(file)) stored = Files.readAllBytes(file);
                if (stored == null) {
                    send(exchange, 404, new byte[0]);
                } else {
                    send(exchange, 200, stored);
                }
                return;
            }
            default:
                send(exchange, 405, new byte[0]);
        }
    }

    /** The content of the multipart part named "file", or null. */
    static byte[] filePart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersAt = start + delimiter.length;
            int contentAt = indexOf(body, headerEnd, headersAt);
            int next = indexOf(body, delimiter, headersAt);
            if (contentAt < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersAt, contentAt - headersAt, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"file\"")) {
                // The content ends with the CRLF before the next delimiter.
                return Arrays.copyOfRange(body, contentAt + headerEnd.length, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
