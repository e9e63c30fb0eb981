/*
 * Drives the real app screen by screen, tracking the running activities in a stack of Robolectric
 * controllers whose top is the visible screen. After each step, settle() advances the main looper
 * and follows activities started or finished, pushing and popping controllers to match. Lookups go
 * through root(), which prefers a showing dialog over the activity window; a click target is
 * resolved by view id, then by shown text in scrolled lists, then by toolbar menu title. show()
 * prints the texts of both the screen and any dialog, plus new toasts and menu titles, and draws
 * them into a numbered PNG.
 */
package com.vallenix.jlmcgrjn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import server.StandInServer;

/**
 * The app's start (README): starts the stand-in backend, launches the app's launcher screen under Robolectric,
 * performs the steps of -Dsteps (separated by ";"): "type <id> <text>", "click <id, text or description>",
 * "pick <spinner id> <item>", "back"; after each step prints the screen's visible texts and writes a PNG of
 * it into target/screens/. Its name keeps it out of surefire's test pattern: it runs only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppStart {
    /**
     * Empty means every activity has finished; the step loop then skips all remaining steps, and
     * show() reports that the app has closed.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Remembers the toast already printed, so the same latest toast is not reported again after
     * later steps.
     */
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        // spinners report a selection as a device's do (posted, only when it changes)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Integer.getInteger reads the "port" system property, falling back to 0 when it is unset
        // or not a number.
        StandInServer server = StandInServer.start(Integer.getInteger("port", 0));
        Application app = RuntimeEnvironment.getApplication();
        // Written with commit(), which stores the value synchronously before the launcher activity
        // is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.baseUrl()).commit();
        System.out.println("stand-in backend: " + server.baseUrl());
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        show(0, "start");
        int n = 0;
        // For example, "type et_user abc;click Login" gives two steps; an unset property yields
        // one empty step, which is skipped, and n counts only the steps actually performed, so PNG
        // numbers follow them.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty() || screens.isEmpty()) continue;
            perform(step.trim());
            settle();
            show(++n, step.trim());
        }
        server.stop();
    }

    private Activity current() {
        return screens.peek().get();
    }

    private void open(Intent intent) throws Exception {
        // The intent must name an explicit component, because the class is loaded by name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The previous screen is paused and stopped but not destroyed, so finishing the new one
        // can resume it.
        if (!screens.isEmpty()) screens.peek().pause().stop();
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void perform(String step) {
        // Splitting into at most three words keeps spaces in the last one, so "type et_note two
        // words" types "two words".
        String[] w = step.split("\\s+", 3);
        View root = root();
        View view = w.length > 1 ? byId(root, w[1]) : null;
        if (view == null && (w[0].equals("type") || w[0].equals("pick"))) {
            System.out.println("no view " + (w.length > 1 ? w[1] : "") + " here");
            return;
        }
        switch (w[0]) {
            case "type":
                ((EditText) view).setText(w.length > 2 ? w[2] : "");
                break;
            case "pick":
                Spinner spinner = (Spinner) view;
                // Searches from the last item backwards, comparing each item's String.valueOf, so
                // the last item that matches is the one selected.
                int item = spinner.getCount() - 1;
                while (item >= 0 && !String.valueOf(spinner.getItemAtPosition(item)).equals(w.length > 2 ? w[2] : "")) item--;
                if (item < 0) System.out.println("no item " + (w.length > 2 ? w[2] : "") + " in " + w[1]);
                else spinner.setSelection(item);
                break;
            case "click":
                // Everything after "click" is the target, so multi-word texts such as "Open menu"
                // work once the id lookup on the second word has failed.
                String target = step.substring(5).trim();
                if (view == null) view = byText(root, target);
                if (view != null) click(view);
                else if (!clickMenuItem(target)) System.out.println("nothing to click: " + target);
                break;
            case "back":
                // The activity then finishes or pops its own state; settle() notices finishing and
                // restores the screen underneath.
                current().onBackPressed();
                break;
            default:
                System.out.println("unknown step: " + step);
        }
    }

    /** The showing dialog's window, else the screen's. */
    private View root() {
        // The dialog shown most recently that still shows wins, so a dialog opened from another
        // dialog is searched first.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing()) return dialogs.get(i).getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    private View byId(View root, String name) {
        // getIdentifier returns 0 for an unknown name, so a plain word such as "Save" yields null
        // rather than a view.
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /** A shown view with that text (or that description, e.g. the drawer's "Open menu" button). */
    private View byText(View v, String text) {
        View found = byTextShown(v, text);
        // Rows off screen are not yet bound, so each shown list is scrolled one position at a
        // time, idling the looper so adapters bind the rows, until the text turns up.
        for (AbsListView list : lists(v, new ArrayList<>()))
            for (int p = 0; found == null && p < list.getCount(); p++) {
                list.setSelection(p);
                shadowOf(Looper.getMainLooper()).idle();
                found = byTextShown(list, text);
            }
        return found;
    }

    private List<AbsListView> lists(View v, List<AbsListView> found) {
        // Only shown lists are collected, and nested lists inside them are found too.
        if (v instanceof AbsListView && v.isShown()) found.add((AbsListView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** The topmost match: later children are drawn over earlier ones (an open drawer over the screen). */
    private View byTextShown(View v, String text) {
        // Text is trimmed before comparing; the content description is compared as given, which
        // lets icon-only buttons be clicked by their description.
        if (v.isShown() && (text.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text))) return v;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = byTextShown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A view with its own click handler is clicked; a list row through its list; else the nearest clickable view. */
    private void click(View v) {
        // Walks up from the view, checking each ancestor in order for its own click listener, then
        // for being a row of an AdapterView, then for being clickable; a label inside a ListView
        // row therefore triggers the list's item click with that row's position.
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.hasOnClickListeners()) {
                child.performClick();
                return;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (child.isClickable()) {
                child.performClick();
                return;
            }
        }
        // If no ancestor qualifies before the top of the hierarchy, the view itself gets the
        // click.
        v.performClick();
    }

    private boolean clickMenuItem(String title) {
        Menu menu = toolbarMenu(current().getWindow().getDecorView());
        for (int i = 0; menu != null && i < menu.size(); i++)
            if (String.valueOf(menu.getItem(i).getTitle()).equals(title)) return current().onOptionsItemSelected(menu.getItem(i)) || true;
        return false;
    }

    private Menu toolbarMenu(View v) {
        if (v instanceof Toolbar) return ((Toolbar) v).getMenu();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Menu menu = toolbarMenu(((ViewGroup) v).getChildAt(i));
            if (menu != null) return menu;
        }
        return null;
    }

    /** Lets the answers arrive and animations end (2 s, drawing frames as a device does) and follows the
     *  screens started or finished. */
    private void settle() throws Exception {
        // Forty rounds, each advancing the looper clock 50 ms and also sleeping 50 ms of real
        // time, so background network threads can deliver their answers; every round also draws a
        // frame, and at most one started activity is followed per round.
        for (int i = 0; i < 40 && !screens.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View decor = current().getWindow().getDecorView();
            if (decor.getWidth() > 0) decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
            // getNextStartedActivity removes the intent it returns, so each start is handled only
            // once.
            Intent next = shadowOf(current()).getNextStartedActivity();
            boolean finishing = current().isFinishing();
            // An intent without a component, such as one for a browser, is printed and not
            // followed.
            if (next != null && next.getComponent() == null) System.out.println("(opens outside the app: " + next + ")");
            else if (next != null) {
                // A screen that finishes as it starts another is destroyed first, so open() does
                // not pause an activity that is already finishing.
                if (finishing) screens.pop().pause().stop().destroy();
                open(next);
            } else if (finishing) {
                screens.pop().pause().stop().destroy();
                // The screen beneath is brought back through restart, start and resume, as after
                // returning from another activity.
                if (!screens.isEmpty()) screens.peek().restart().start().resume();
            }
        }
    }

    private void show(int n, String step) throws Exception {
        if (screens.isEmpty()) {
            System.out.println("== " + step + ": the app has closed ==");
            return;
        }
        Activity activity = current();
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName() + " ==");
        List<String> texts = new ArrayList<>();
        // When a dialog shows, its texts are listed after the screen's texts.
        View decor = activity.getWindow().getDecorView(), root = root();
        texts(decor, texts);
        if (root != decor) texts(root, texts);
        System.out.println("  " + String.join(" | ", texts));
        Menu menu = toolbarMenu(decor);
        List<String> items = new ArrayList<>();
        for (int i = 0; menu != null && i < menu.size(); i++) items.add(String.valueOf(menu.getItem(i).getTitle()));
        if (!items.isEmpty()) System.out.println("  menu: " + String.join(" | ", items));
        // ShadowToast only keeps the latest toast, so a toast is printed only when it differs from
        // the one printed last.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (root != decor) {
            // With a dialog, the screen is dimmed by translucent black and the dialog window is
            // centred over it: a decor 360 px wide and a dialog 300 px wide give an x offset of
            // 30.
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
        }
        // The file name comes from the step count: the start screen gives 00.png and the third
        // step gives 03.png, overwriting any earlier run's files.
        File png = new File("target/screens", String.format("%02d.png", n));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + png.getPath());
    }

    private void texts(View v, List<String> texts) {
        // Hidden views and their whole subtrees are skipped, and password fields print as "***"
        // instead of their text.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
            texts.add(((TextView) v).getTransformationMethod() instanceof PasswordTransformationMethod ? "***"
                    : ((TextView) v).getText().toString().trim());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            texts(((ViewGroup) v).getChildAt(i), texts);
    }
}
