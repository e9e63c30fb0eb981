package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddClass;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityMaster;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The admin's masters, opened as the Master drawer item opens them. */
public class MastersTest extends AppTestBase {

    @Before
    public void signInAsAdmin() throws Exception {
        signIn("9000000001", "admin123");
    }

    /** Clicks a button of from and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        Intent next = started(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /** The screen from started (AppTestBase.nextStarted loses it: its condition runs once more after it held). */
    private static Intent started(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Waits for item in the spinner and picks it (the screen's onItemSelected runs). */
    private static void pick(Activity a, int spinner, String item) {
        Spinner s = a.findViewById(spinner);
        int[] at = {-1};
        idleUntil(() -> {
            for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
                if (s.getAdapter().getItem(i).toString().equals(item)) at[0] = i;
            return at[0] >= 0;
        });
        s.setSelection(at[0]);
        idle();
    }

    /** Number of list rows whose text starts with text. */
    private static int rows(Activity a, int list, int textId, String text) {
        ListView lv = a.findViewById(list);
        int n = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText().toString().startsWith(text)) n++;
        return n;
    }

    /** Clicks button in the first list row whose text starts with text. */
    private static void click(Activity a, int list, int textId, String text, int button) {
        ListView lv = a.findViewById(list);
        idleUntil(() -> rows(a, list, textId, text) > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(textId)).getText().toString().startsWith(text)) {
                row.findViewById(button).performClick();
                idle();
                return;
            }
        }
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private ActivityMaster master() {
        return launch(ActivityMaster.class);
    }

    @Test
    public void addsEditsAndDeletesAClass() throws Exception {
        ActivityAddClass screen = open(master(), R.id.btnMasterClass, ActivityAddClass.class);
        idleUntil(() -> rows(screen, R.id.classListView, R.id.txtClassName, "") == 3);
        type(screen, R.id.className, "7");
        type(screen, R.id.sectionName, "C");
        type(screen, R.id.mediumName, "Hindi");
        screen.findViewById(R.id.btnAddClass).performClick();
        idleUntil(() -> rows(screen, R.id.classListView, R.id.txtClassName, "7") == 1);
        assertEquals("Hindi", dbValue("SELECT Medium FROM class_master WHERE CLName = '7' AND section = 'C'"));

        click(screen, R.id.classListView, R.id.txtClassName, "7", R.id.btnEdit);
        type(screen, R.id.sectionName, "D");
        screen.findViewById(R.id.btnAddClass).performClick();
        idleUntil(() -> "Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("D", dbValue("SELECT section FROM class_master WHERE CLName = '7'"));

        click(screen, R.id.classListView, R.id.txtClassName, "7", R.id.btnDelete);
        confirm();
        idleUntil(() -> rows(screen, R.id.classListView, R.id.txtClassName, "") == 3);
        assertNull(dbValue("SELECT CLID FROM class_master WHERE CLName = '7'"));
    }
}
