package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.ActivityLectureDetail;
import com.vallenix.jlmcgrjn.student.Activities.ActivityLectures;
import com.vallenix.jlmcgrjn.student.Activities.ActivityStudyMaterialDetail;
import com.vallenix.jlmcgrjn.student.Activities.VideoListActivity;
import com.vallenix.jlmcgrjn.student.Activities.YoutubePlayActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityInnovationStudent;
import com.vallenix.jlmcgrjn.teacher.Activities.AdminYlistActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherYouPlayActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.Teacher_YVideo_list_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The lectures area's jobs: video lectures, study material, players, innovations, online classes. */
public class LecturesTest extends AppTestBase {
    static {
        // The screens' YouTube thumbnails (Glide) name img.youtube.com: anything not on loopback goes to a dead port.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @Test
    public void teacherAddsAPdfLectureEditsItAndDeletesAnother() throws Exception {
        signIn("9000000002", "teach123");
        Teacher_YVideo_list_Activity a = launch(Teacher_YVideo_list_Activity.class);
        pickChapter(a, "T", "Decimals");
        RecyclerView list = a.findViewById(R.id.recyclerView_VideoT);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        type(a, R.id.edtTitleT, "Rounding decimals");
        type(a, R.id.edtUrlT, "https://www.youtube.com/watch?v=round5A0001");
        a.findViewById(R.id.btnPickPdfT).performClick();
        Uri pdf = Uri.parse("content://files/rounding.pdf");
        shadowOf(a.getContentResolver()).registerInputStream(pdf, new ByteArrayInputStream("%PDF-1.4 rounding".getBytes()));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(pdf));
        TextView pdfName = a.findViewById(R.id.txtPdfT);
        idleUntil(() -> pdfName.getText().toString().endsWith(".pdf"));
        String stored = pdfName.getText().toString();
        a.findViewById(R.id.btnSaveT).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(stored, dbValue("SELECT pdf_path FROM video_lecture WHERE title = 'Rounding decimals' AND teacher_id = '2'"));
        assertEquals("%PDF-1.4 rounding", new String(new URL(server.baseUrl() + WebUtil.getPDFFile
                + "&homework=VideoLecturePDF&fileName=" + stored).openStream().readAllBytes()));

        row(list, 1).findViewById(R.id.btn_EditVideo).performClick();
        type(a, R.id.edtTitleT, "Rounding to tenths");
        a.findViewById(R.id.btnRemovePdfT).performClick();
        idleUntil(() -> pdfName.getText().toString().equals("No PDF"));
        a.findViewById(R.id.btnSaveT).performClick();
        TextView save = a.findViewById(R.id.btnSaveT);
        idleUntil(() -> save.getText().toString().equals("Add Lecture"));
        assertEquals("", dbValue("SELECT pdf_path FROM video_lecture WHERE title = 'Rounding to tenths'"));

        row(list, 0).findViewById(R.id.btn_deleteVideo).performClick();
        yes();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("0", dbValue("SELECT COUNT(*) FROM video_lecture WHERE title = 'Decimal places'"));
    }

    @Test
    public void adminFindsALectureByClassAndSubjectPlaysItAndDeletesOne() throws Exception {
        signIn("9000000001", "admin123");
        AdminYlistActivity a = launch(AdminYlistActivity.class);
        pickChapter(a, "AD", "Fractions");
        a.findViewById(R.id.ShowAD).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView_VideoAD);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).findViewById(R.id.PlayImage).performClick();
        Intent play = started(a);
        assertEquals("Fractions on a number line", play.getStringExtra("title"));
        TeacherYouPlayActivity player = launch(TeacherYouPlayActivity.class, play);
        assertPlaysAndPauses(player, R.id.YTPlayerviewT, R.id.btnPlay, R.id.play_time, "frac5A00001");

        row(list, 0).findViewById(R.id.btn_deleteVideo).performClick();
        yes();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("0", dbValue("SELECT COUNT(*) FROM video_lecture WHERE title = 'Adding fractions'"));
    }

    @Test
    public void studentBrowsesSubjectsAndChaptersAndPlaysALecture() throws Exception {
        signIn("9000000003", "stud123");
        ActivityLectures a = launch(ActivityLectures.class);
        RecyclerView chapters = a.findViewById(R.id.recyclerChapterList);
        idleUntil(() -> chapters.getAdapter().getItemCount() == 1);
        row(a.findViewById(R.id.tabRecycler), 1).performClick();
        idleUntil(() -> chapters.getAdapter().getItemCount() == 2);
        row(chapters, 0).performClick();
        ActivityLectureDetail detail = launch(ActivityLectureDetail.class, started(a));
        RecyclerView lectures = detail.findViewById(R.id.recycler_recordedLecture);
        idleUntil(() -> lectures.getAdapter().getItemCount() == 3);
        row(lectures, 1).performClick();
        Intent play = started(detail);
        assertEquals("Halves and quarters", play.getStringExtra("Descp_C"));
        assertPlaysAndPauses(launch(YoutubePlayActivity.class, play), R.id.YTPlayerviewStudent, R.id.btnPlayStudent,
                R.id.play_timeStudent, "frac5A00001");
    }

    @Test
    public void studentOpensAChaptersStudyMaterial() throws Exception {
        signIn("9000000003", "stud123");
        VideoListActivity a = launch(VideoListActivity.class);
        RecyclerView chapters = a.findViewById(R.id.recyclerChapterList);
        idleUntil(() -> chapters.getAdapter().getItemCount() == 1);
        row(a.findViewById(R.id.tabRecycler), 1).performClick();
        idleUntil(() -> chapters.getAdapter().getItemCount() == 2);
        row(chapters, 0).performClick();
        ActivityStudyMaterialDetail detail = launch(ActivityStudyMaterialDetail.class, started(a));
        RecyclerView material = detail.findViewById(R.id.recycler_studyMaterial);
        idleUntil(() -> material.getAdapter().getItemCount() == 3);
        View withPdf = row(material, 1);
        assertEquals("fractions.pdf", ((TextView) withPdf.findViewById(R.id.PDFTXT)).getText().toString());
        assertEquals(View.GONE, row(material, 0).findViewById(R.id.pdfImage).getVisibility());
        withPdf.findViewById(R.id.PlayVideoImage).performClick();
        assertEquals("https://www.youtube.com/watch?v=frac5A00001", started(detail).getStringExtra("Video_C"));
        withPdf.findViewById(R.id.pdfImage).performClick();
        Intent pdf = started(detail);
        assertTrue(new File(pdf.getStringExtra("pdfPath")).length() > 0);
    }

    @Test
    public void adminAddsEditsDeletesAnInnovation() throws Exception {
        signIn("9000000001", "admin123");
        ActivityInnovationStudent a = launch(ActivityInnovationStudent.class);
        RecyclerView list = a.findViewById(R.id.recyclerInnovation);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        type(a, R.id.edtInnovationTitle, "Wind vane");
        type(a, R.id.edtInnovationUrl, "https://youtu.be/windvane001");
        a.findViewById(R.id.btnSaveInnovation).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(homeInnovations().contains("Wind vane"));

        row(list, 0).findViewById(R.id.card_view_lecture).performClick();
        type(a, R.id.edtInnovationTitle, "Wind vane 2");
        a.findViewById(R.id.btnSaveInnovation).performClick();
        TextView save = a.findViewById(R.id.btnSaveInnovation);
        idleUntil(() -> save.getText().toString().equals("Add Innovation"));
        assertEquals("Wind vane 2", dbValue("SELECT title FROM innovation WHERE video_code LIKE '%windvane001'"));

        row(list, 0).findViewById(R.id.card_view_lecture).performClick();
        a.findViewById(R.id.btnDeleteInnovation).performClick();
        yes();
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(!homeInnovations().contains("Wind vane"));
    }

    /** The cued video shows; play runs the clock on the time label, pause stops it. */
    private static void assertPlaysAndPauses(Activity player, int view, int button, int time, String videoId) {
        TextView label = player.findViewById(time);
        idleUntil(() -> ((TextView) player.findViewById(view)).getText().toString().equals("YouTube video " + videoId));
        player.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        assertEquals("00:05", label.getText().toString());
        player.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        assertEquals("00:05", label.getText().toString());
    }

    /** Picks class 5, section A, English, Maths and the chapter on a screen whose spinner ids end in suffix. */
    private static void pickChapter(Activity a, String suffix, String chapter) {
        String[] names = {"ClassSpinner", "SectionSpinner", "MediumSpinner", "SubSpinner", "ChapterSpinner"};
        String[] values = {"5", "A", "English", "Maths", chapter};
        for (int i = 0; i < 5; i++) {
            pick(a, a.getResources().getIdentifier(names[i] + suffix, "id", a.getPackageName()), values[i]);
        }
    }

    private String homeInnovations() throws Exception {
        return new String(new URL(server.baseUrl() + WebUtil.URL_GET_INNOVATION_LIST).openStream().readAllBytes());
    }

    private String dbOrNull(String sql) {
        try {
            return dbValue(sql);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen a started (AppTestBase.nextStarted asks twice and so loses a single start). */
    private static Intent started(Activity a) {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The row at pos once the list has laid it out. */
    private static View row(RecyclerView list, int pos) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks value in the spinner once its list holds it. */
    private static void pick(Activity a, int id, String value) {
        Spinner spinner = a.findViewById(id);
        idleUntil(() -> indexOf(spinner.getAdapter(), value) >= 0);
        spinner.setSelection(indexOf(spinner.getAdapter(), value), false); // fires the listener once, as a tap does
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(Adapter adapter, String value) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) if (value.equals(adapter.getItem(i))) return i;
        return -1;
    }
}
