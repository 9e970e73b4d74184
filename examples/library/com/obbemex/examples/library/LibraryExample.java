/*
 * Builds LibraryExampleActivity through its full lifecycle and prints the text of each TextView
 * under its content view, depth first, in child order.
 */
package com.obbemex.examples.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the com.obbemex.library example in Robolectric: `mvn -q test -Dtest=LibraryExample`. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() {
        LibraryExampleActivity activity = Robolectric.buildActivity(LibraryExampleActivity.class).setup().get();
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Recurses into view groups in child order. A TextView, including a subclass such as a Button,
     * is printed and not descended into, and any other leaf view is skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
