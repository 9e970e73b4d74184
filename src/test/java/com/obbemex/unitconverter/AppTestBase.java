package com.obbemex.unitconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.database.DbAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each test gets a new MyApplication and database: DbAdapter must not keep the last test's one. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * DbAdapter is a singleton, and without this the next test would reuse the last application's
     * database. The private field names dbAdapter and db must match DbAdapter, or every test fails
     * here.
     */
    @Before
    public void forgetTheLastTestsDatabase() throws Exception {
        Field singleton = DbAdapter.class.getDeclaredField("dbAdapter");
        singleton.setAccessible(true);
        Object stale = singleton.get(null);
        if (stale != null) {
            Field db = DbAdapter.class.getDeclaredField("db");
            db.setAccessible(true);
            ((SQLiteDatabase) db.get(stale)).close();
            singleton.set(null, null);
        }
    }

    /** Runs the main looper for the given time, animations and posted work included. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that comes back from another thread. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries of 10 ms, about 5 s, before failing. The sleep lets the other thread
        // work, and idle runs what it posted.
        for (int wait = 0; !condition.getAsBoolean(); wait++) {
            if (wait == 500) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // If nothing was started this is null, and the next line throws NullPointerException
        // instead of the AssertionError.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // 100 ms lets the new activity's posted work run before it is used.
        idleFor(100);
        return activity;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view whose text is the given one, under root. */
    protected static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        // With several matches, the first one in depth-first order is returned.
        return found.get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    /** The first text of each item that the list holds (bound whether or not it is on screen). */
    protected static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder for each item keeps the result independent of layout and scrolling,
            // and leaves the list's own views untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(firstText(holder.itemView));
        }
        return texts;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        // Null when the view holds no TextView at all.
        return null;
    }
}
