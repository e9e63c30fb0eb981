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

import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddChapter;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddClass;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddSubject;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityMaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The admin's masters, opened as the Master drawer item opens them. */
public class MastersTest extends AppTestBase {

    /** Robolectric's own spinner calls onItemSelected at once on every setSelection, even an unchanged one or
     *  on an empty list (a device does so on the next layout, and only for a change); the chapter screen's
     *  update path then fails where a device does not. The real spinner is used instead. */
    @Before
    public void signInAsAdmin() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        signIn("9000000001", "admin123");
    }

    @After
    public void defaultSpinner() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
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

    /** Runs the main looper with the clock moved on by ms (layout passes, delayed posts). */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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
        idle(50);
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
                idle(50);
                return;
            }
        }
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    private ActivityMaster master() {
        return launch(ActivityMaster.class);
    }

    /** Adds class 7 C Hindi through the class screen. */
    private ActivityAddClass addClass(ActivityMaster master) throws Exception {
        ActivityAddClass screen = open(master, R.id.btnMasterClass, ActivityAddClass.class);
        idleUntil(() -> rows(screen, R.id.classListView, R.id.txtClassName, "") == 3);
        type(screen, R.id.className, "7");
        type(screen, R.id.sectionName, "C");
        type(screen, R.id.mediumName, "Hindi");
        screen.findViewById(R.id.btnAddClass).performClick();
        idleUntil(() -> rows(screen, R.id.classListView, R.id.txtClassName, "7") == 1);
        assertEquals("Hindi", dbValue("SELECT Medium FROM class_master WHERE CLName = '7' AND section = 'C'"));
        return screen;
    }

    @Test
    public void addsEditsAndDeletesAClass() throws Exception {
        ActivityAddClass screen = addClass(master());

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

    @Test
    public void addsEditsAndDeletesASubjectOfAClassAddedHere() throws Exception {
        ActivityMaster master = master();
        addClass(master);
        ActivityAddSubject screen = open(master, R.id.btnMasterSubject, ActivityAddSubject.class);
        pick(screen, R.id.spinner_className, "7");
        pick(screen, R.id.spinner_mediumName, "Hindi");
        type(screen, R.id.txtSubjectName, "Art");
        screen.findViewById(R.id.btnAddSubject).performClick();
        idleUntil(() -> rows(screen, R.id.subjectListView, R.id.txtSubjectName, "Art") == 1);
        assertEquals("Hindi", dbValue("SELECT Medium FROM subject WHERE Subject_Name = 'Art' AND ClassName = '7'"));

        click(screen, R.id.subjectListView, R.id.txtSubjectName, "Art", R.id.btnEdit);
        Spinner medium = screen.findViewById(R.id.spinner_mediumName);
        idleUntil(() -> medium.getAdapter().getCount() == 2);
        idle(1000);
        type(screen, R.id.txtSubjectName, "Drawing");
        screen.findViewById(R.id.btnAddSubject).performClick();
        idleUntil(() -> rows(screen, R.id.subjectListView, R.id.txtSubjectName, "Drawing") == 1);
        assertEquals("7 Hindi", dbValue("SELECT CONCAT(ClassName, ' ', Medium) FROM subject WHERE Subject_Name = 'Drawing'"));
        assertNull(dbValue("SELECT Subject_Id FROM subject WHERE Subject_Name = 'Art'"));

        click(screen, R.id.subjectListView, R.id.txtSubjectName, "Drawing", R.id.btnDelete);
        confirm();
        idleUntil(() -> rows(screen, R.id.subjectListView, R.id.txtSubjectName, "") == 4);
        assertNull(dbValue("SELECT Subject_Id FROM subject WHERE Subject_Name = 'Drawing'"));
    }

    @Test
    public void addsEditsAndDeletesAChapter() throws Exception {
        ActivityAddChapter screen = open(master(), R.id.btnMasterChapter, ActivityAddChapter.class);
        pick(screen, R.id.spinner_className, "5");
        pick(screen, R.id.spinner_mediumName, "English");
        pick(screen, R.id.spinner_subjectName, "Science");
        type(screen, R.id.txtChapterName, "Magnets");
        screen.findViewById(R.id.btnAddChapter).performClick();
        idleUntil(() -> rows(screen, R.id.chapterListView, R.id.txtSubjectName, "Magnets") == 1);
        assertEquals("2", dbValue("SELECT subject_id FROM chapter WHERE chapter_name = 'Magnets'"));

        click(screen, R.id.chapterListView, R.id.txtSubjectName, "Magnets", R.id.btnEdit);
        type(screen, R.id.txtChapterName, "Light");
        screen.findViewById(R.id.btnAddChapter).performClick();
        idleUntil(() -> rows(screen, R.id.chapterListView, R.id.txtSubjectName, "Light") == 1);
        assertEquals("2", dbValue("SELECT subject_id FROM chapter WHERE chapter_name = 'Light'"));

        click(screen, R.id.chapterListView, R.id.txtSubjectName, "Light", R.id.btnDelete);
        idleUntil(() -> rows(screen, R.id.chapterListView, R.id.txtSubjectName, "") == 4);
        assertNull(dbValue("SELECT chapter_id FROM chapter WHERE chapter_name LIKE 'Light%' OR chapter_name = 'Magnets'"));
    }
}
