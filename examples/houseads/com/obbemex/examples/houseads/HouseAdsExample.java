package com.obbemex.examples.houseads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the house-ads example in Robolectric: `mvn -q test -Dtest=HouseAdsExample`. Prints the listed
 * apps, opens the first one's dialog and taps its Download.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsExample {

    @Test
    public void run() throws Exception {
        HouseAdsExampleActivity activity = Robolectric.buildActivity(HouseAdsExampleActivity.class).setup().get();
        ListView list = findList(activity);
        for (int wait = 0; list.getAdapter() == null && wait < 500; wait++) {
            Thread.sleep(10); // the apps load on an io thread, then come to the main thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(com.obbemex.houseads2.R.id.appName);
            TextView desc = list.getChildAt(i).findViewById(com.obbemex.houseads2.R.id.appDesc);
            System.out.println("app: " + name.getText() + " - " + desc.getText());
        }

        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("app");
        TextView title = dialog.getDialog().findViewById(com.obbemex.houseads2.R.id.title);
        System.out.println("dialog: " + title.getText());
        ((Button) dialog.getDialog().findViewById(com.obbemex.houseads2.R.id.download)).performClick();
        System.out.println("download opens: " + shadowOf(activity).getNextStartedActivity().getData());
    }

    /** The list that the HandyAdsView (the activity's content) holds. */
    public static ListView findList(HouseAdsExampleActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
