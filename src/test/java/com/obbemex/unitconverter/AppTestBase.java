package com.obbemex.unitconverter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obbemex.unitconverter.database.DbAdapter;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test gets a new MyApplication and database: DbAdapter must not keep the last test's one. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void forgetTheLastTestsDatabase() throws Exception {
        Field singleton = DbAdapter.class.getDeclaredField("dbAdapter");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper for the given time, animations and posted work included. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
