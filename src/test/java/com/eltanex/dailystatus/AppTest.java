package com.eltanex.dailystatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltanex.dailystatus.activity.MainActivity;
import com.eltanex.dailystatus.utility.Constants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What every test starts from: external storage mounted as on a device, at one folder for the whole
 * run (Constants.IMG_DIR and the FileProvider root are read once), with no downloads in it, and a
 * fresh copy of src/test/resources/test-database.json as the database.
 */
public abstract class AppTest {

    private static final Path EXTERNAL = new File(System.getProperty("java.io.tmpdir"), "dailystatus-external").toPath();

    @Before
    public void setUpDeviceAndDatabase() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL);
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL);
        File[] downloads = new File(Constants.IMG_DIR).listFiles();
        if (downloads != null) {
            for (File file : downloads) file.delete();
        }
        Path database = Files.createTempFile("database", ".json");
        database.toFile().deleteOnExit();
        try (InputStream in = AppTest.class.getResourceAsStream("/test-database.json")) {
            Files.copy(in, database, StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("dailystatus.database", database.toString());
    }

    protected static void grantStorage(boolean granted) {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        }
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper in 50 ms steps, for five seconds at most, until done holds; whether it did. */
    protected static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            boolean now = done.getAsBoolean();
            // idled after the check, so what another thread posted before it was done is taken too
            idle();
            if (now) return true;
            Thread.sleep(50);
        }
        return false;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The value at a path of the database that the app reads, such as "Category/Text/.../count". */
    protected static Object dbValue(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(
                new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        return value[0];
    }

    /** Row i of a list, as laid out on the screen. */
    protected static View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The texts of every row of a list, each row's texts joined by "|". */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) joined.append(joined.length() == 0 ? "" : "|").append(text);
            }
        }
        return joined.toString();
    }
}
