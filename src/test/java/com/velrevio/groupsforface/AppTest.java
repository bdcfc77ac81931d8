package com.velrevio.groupsforface;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.parse.ParseReset;
import com.velrevio.groupsforface.notifications.MyDatabase;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests. Robolectric keeps static state between tests, while MyApplication starts
 * Parse and the app opens its database once per process: both are reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetProcessState() {
        ParseReset.reset();
        if (MyDatabase.instance != null) {
            MyDatabase.instance.close();
            MyDatabase.instance = null;
        }
        MyApplication.showAds = true;
    }

    /** Runs the main looper until the condition holds; Parse and LiveData deliver there. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first value of the LiveData that matches. */
    public static <T> T await(LiveData<T> live, Predicate<T> until) {
        AtomicReference<T> last = new AtomicReference<>();
        Observer<T> observer = last::set;
        live.observeForever(observer);
        try {
            await(() -> last.get() != null && until.test(last.get()));
            return last.get();
        } finally {
            live.removeObserver(observer);
        }
    }
}
