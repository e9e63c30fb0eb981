package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs each test against a fresh stand-in backend on 127.0.0.1, with the app's base URL pointed at it.
 * Helpers drive the screens as a user would and wait for Volley's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("base_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive on it), failing after 30 s. */
    protected static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Selects the item once its list has arrived, until the choice holds (a late answer may refill the list). */
    protected static void pick(Activity a, int id, String item) {
        Spinner s = a.findViewById(id);
        int[] held = {0};
        idleUntil(() -> {
            int i = index(s.getAdapter(), item);
            if (i >= 0 && s.getSelectedItemPosition() != i) s.setSelection(i);
            held[0] = item.equals(s.getSelectedItem()) ? held[0] + 1 : 0;
            return held[0] > 10;
        });
    }

    protected static int index(Adapter adapter, String item) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) if (item.equals(adapter.getItem(i))) return i;
        return -1;
    }

    /** The seconds an exam clock's "mm:ss" text shows. */
    protected static long seconds(String clock) {
        String[] shown = clock.split(":");
        return Long.parseLong(shown[0]) * 60 + Long.parseLong(shown[1]);
    }

    /** Waits for the activity to start another screen and returns that screen's intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in through the login screen (which stores the session) for tests that then open a screen directly. */
    protected static Intent signIn(String userId, String password) {
        Activity login = launch(com.vallenix.jlmcgrjn.student.Activities.LoginActivity.class);
        type(login, R.id.et_user_id, userId);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    /** The first column of the first row of a query on the stand-in's database, or null. */
    protected String dbValue(String sql) throws Exception {
        try (Statement st = server.db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** The gallery the photo picker lists (register with Robolectric.setupContentProvider(Gallery.class, "media")): one picture, the seed leaf. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_display_name"});
            c.addRow(new Object[] {1L, "leaf.png"});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File("stubs/server/files/HomeworkImages/hw2_leaf.png"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** What the student home's attendance pie was filled with (null until its answer came). */
    protected static PieData pie(Activity home) {
        try {
            Field data = PieChart.class.getDeclaredField("data");
            data.setAccessible(true);
            return (PieData) data.get(home.findViewById(R.id.piechart_attendance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen and returns the home screen it opens, launched. */
    protected static Activity login(String userId, String password) {
        Intent home = signIn(userId, password);
        return Robolectric.buildActivity(activityClass(home), home).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
