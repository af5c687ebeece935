/*
 * Shared helpers for the Robolectric tests. server() starts one StandInServer for the whole run
 * and publishes its base URL through HttpRequester.SERVER_PROPERTY. waitFor polls a condition
 * while draining the main looper. settle builds on waitFor and waits until HttpRequester's pool,
 * AsyncTask's pool and the main looper are all quiet. Tests call server() in setup and settle() in
 * teardown, because the static server and the main looper outlive each test.
 */
package com.baidu.dict;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.baidu.rp.lib.http.HttpRequester;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** What the tests share: the stand-in server, and waiting for answers from other threads. */
public final class TestSupport {

    /**
     * Created on the first server() call and never stopped, so every test class reuses the same
     * instance.
     */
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
        // The property is set on every call, not only when the server is first started.
        System.setProperty(HttpRequester.SERVER_PROPERTY, server.baseUrl());
        return server.baseUrl();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs whatever other threads have posted, so the condition sees its
            // effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // fail throws an AssertionError, which ends the loop. The deadline is checked after
            // the condition, so a condition that holds right at the deadline still passes.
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

    /**
     * Waits until no request or AsyncTask is still running and the main looper has handled what
     * they posted, so that no late answer reaches the next test: Robolectric keeps one main
     * looper for the whole run. Quiet twice in a row, 20 ms apart, counts as settled.
     */
    public static void settle() {
        ThreadPoolExecutor http = ReflectionHelpers.getStaticField(HttpRequester.class, "EXECUTOR");
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // A one-element array is used because the lambda cannot assign a local. Any busy poll
        // resets the count to 0.
        int[] quiet = {0};
        waitFor(() -> {
            boolean idle = http.getActiveCount() == 0 && tasks.getActiveCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 2;
        });
    }
}
