package com.pelbelia.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelbelia.backend.Backend;
import com.pelbelia.common.CommonAppConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in in-process once, seeds it afresh before each test and logs in as
 * user 1001.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        backend.reset();
        CommonAppConfig.HOST = backend.url();
        CommonAppConfig.getInstance().setLoginInfo("1001", "token1001", true);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
