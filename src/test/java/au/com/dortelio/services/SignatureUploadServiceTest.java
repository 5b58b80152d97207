/*
 * Sends a signature through SignatureUploadService to a local ApiServer and checks the round trip.
 * The server is started before each test, and its base URL is stored in PrefsHolder so the service
 * talks to it. It is stopped afterwards. The test hands the service a byte array and a result
 * receiver, runs the intent directly, and pumps the main looper until the receiver records a
 * Bundle. The returned URL must point under media/image/signature_. Fetching that URL must give
 * back the exact bytes, and the success flag must be true.
 */
package au.com.dortelio.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.upload.UploadResultReceiver;
import app.util.PrefsHolder;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import au.com.dortelio.StandIn;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignatureUploadServiceTest {
    private ApiServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        // Started with port 0. The port actually bound is read back through port() to build the
        // base URL.
        server = new ApiServer(Paths.get("stubs/data.json")).start(0);
        baseUrl = "http://127.0.0.1:" + server.port() + "/";
        // Written before the service is created, so the upload goes to this server.
        PrefsHolder.INSTANCE.putString("pref_api_base_url", baseUrl);
    }

    @After
    public void stopServer() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void signatureReachesServerAndUrlComesBack() throws Exception {
        // Each byte is i cast to byte, so values wrap every 256; for example, i = 200 gives -56.
        // This mixes every byte value into the payload, so any altered or dropped byte fails the
        // array comparison.
        byte[] signature = new byte[20000];
        for (int i = 0; i < signature.length; i++) {
            signature[i] = (byte) i;
        }
        // A one-element array lets the listener lambda store the Bundle, because a captured local
        // must be effectively final.
        Bundle[] result = new Bundle[1];
        // As SignatureUploadClickListener starts it.
        FileUploadService.isCancelled = false;
        // The Handler is bound to the test thread's looper, Robolectric's main looper. The result
        // is therefore delivered only when that looper is idled below.
        UploadResultReceiver receiver = new UploadResultReceiver(new Handler());
        receiver.listener = (code, data) -> result[0] = data;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureUploadService.class);
        intent.putExtra("intent_upload_service_sign", signature);
        intent.putExtra("intent_upload_service_media_url", (String) null);
        intent.putExtra("intent_upload_service_receiver", receiver);

        SignatureUploadService service = Robolectric.buildService(SignatureUploadService.class, intent).create().get();
        // Called directly on the test thread, so the upload runs synchronously here and not on a
        // service worker thread.
        service.onHandleIntent(intent);
        // Gives up after 500 rounds of 10 ms, about 5 seconds. If no result arrives, result[0]
        // stays null and the next line throws.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String url = result[0].getString("intent_upload_service_media_url");
        // The URL is the failure message, so a wrong prefix shows what came back.
        assertTrue(url, url.startsWith(baseUrl + "media/image/signature_"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(signature, in.readAllBytes());
        }
        assertEquals(true, result[0].getBoolean("intent_upload_service_success"));
    }
}
