package com.belsalin.akcbrc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.WebServiceStandIn;

/** Starts the web-service stand-in once and points the app and the Firebase stand-in at their data. */
public final class TestSupport {

    public static WebServiceStandIn server;

    private TestSupport() {
    }

    public static synchronized void init() throws IOException {
        // Only the first call starts the server and sets the properties; every later call, such as
        // each test's setUp, returns here.
        if (server != null) {
            return;
        }
        // Port 0 lets the system pick a free port, so the URLs below are built from the port
        // actually bound.
        server = WebServiceStandIn.start(0, Paths.get("stubs/server/webservice-data.json"));
        System.setProperty("cable.api.url", "http://127.0.0.1:" + server.port() + "/service.asmx/");
        System.setProperty("cable.sms.url", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("firebase.database.json", "stubs/firebase-data.json");
    }

    /** Runs the main looper until the condition holds: replies from OkHttp's thread are posted to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
