package com.melvidor.gps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvidor.gps.util.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared test helpers: the server stand-in, and waiting for replies that arrive on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in once and points the app at it through the server.host setting. */
    public static int startServer() {
        int port;
        try {
            port = StubServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("server.host", "127.0.0.1:" + port);
        Config.SERVER_URL = Config.server(Config.SERVER_URL);
        return port;
    }

    /** Runs the main looper between short sleeps until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
