package com.baidu.dict;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.rp.lib.http.HttpRequester;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the tests share: the stand-in server, and waiting for answers from other threads. */
public final class TestSupport {

    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app's requests at it; returns its base. */
    public static synchronized String server() {
        try {
            if (server == null) {
                server = StandInServer.start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(HttpRequester.SERVER_PROPERTY, server.baseUrl());
        return server.baseUrl();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
