package com.wellevel.shang;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Starts the backend replacement once per test JVM on the port that util.Constants reads (the
 * shang.server property surefire sets), resets its state, and waits for the app's answers.
 */
final class Backend {
    private static StubServer server;

    private Backend() {}

    /** Starts the server if needed and gives it back its seed state. */
    static synchronized void start() {
        if (server == null) {
            String url = System.getProperty("shang.server");
            if (url == null) {
                server = StubServer.start(0);
                System.setProperty("shang.server", "http://localhost:" + server.port());
            } else {
                server = StubServer.start(URI.create(url).getPort());
            }
        }
        post("/admin/reset", "");
        forgetFileProviderRoots();
    }

    /**
     * androidx's FileProvider keeps the folders it serves (worked out from the storage paths on first
     * use) in a static map for the life of the process; each test has its own folders, so it forgets them.
     */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A POST to the server, as its README's admin calls are made; returns the answer's text. */
    static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create(System.getProperty("shang.server") + path).toURL().openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers come back on OkHttp threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
