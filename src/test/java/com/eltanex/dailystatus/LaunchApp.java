package com.eltanex.dailystatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltanex.dailystatus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric on the database that the system property "dailystatus.database"
 * names (stubs/database.json when run as the README says), and prints what its first screen shows.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Daily Status, tab Text");
        print("Subcategories:", main.findViewById(R.id.rvTextSubCate), R.id.tvVidSubCateName);
        print("Texts:", main.findViewById(R.id.rvTexts), R.id.tvText);
    }

    private static void print(String heading, RecyclerView list, int textId) {
        System.out.println(heading);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            System.out.println("  " + text.getText());
        }
    }
}
