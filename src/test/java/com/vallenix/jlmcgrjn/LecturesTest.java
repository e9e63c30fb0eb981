package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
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
import com.vallenix.jlmcgrjn.teacher.Activities.OnlineClassesActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherYouPlayActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.Teacher_YVideo_list_Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;






import java.net.URL;
import java.time.Duration;



/** The lectures area's jobs: video lectures, study material, players, innovations, online classes. */
public class LecturesTest extends AppTestBase {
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
        AdminYlistActivity a = adminShows("Fractions", 3);
        RecyclerView list = a.findViewById(R.id.recyclerView_VideoAD);
        row(list, 1).findViewById(R.id.PlayImage).performClick();
        Intent play = nextStarted(a);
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
        ActivityLectureDetail detail = launch(ActivityLectureDetail.class, nextStarted(a));
        RecyclerView lectures = detail.findViewById(R.id.recycler_recordedLecture);
        idleUntil(() -> lectures.getAdapter().getItemCount() == 3);
        row(lectures, 1).performClick();
        Intent play = nextStarted(detail);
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
        ActivityStudyMaterialDetail detail = launch(ActivityStudyMaterialDetail.class, nextStarted(a));
        RecyclerView material = detail.findViewById(R.id.recycler_studyMaterial);
        idleUntil(() -> material.getAdapter().getItemCount() == 3);
        View withPdf = row(material, 1);
        assertEquals("fractions.pdf", ((TextView) withPdf.findViewById(R.id.PDFTXT)).getText().toString());
        assertEquals(View.GONE, row(material, 0).findViewById(R.id.pdfImage).getVisibility());
        withPdf.findViewById(R.id.PlayVideoImage).performClick();
        assertEquals("https://www.youtube.com/watch?v=frac5A00001", nextStarted(detail).getStringExtra("Video_C"));
        withPdf.findViewById(R.id.pdfImage).performClick();
        Intent pdf = nextStarted(detail);
        assertEquals(DisplayPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(new File(pdf.getStringExtra("pdfPath")).length() > 0);
    }

    @Test
    public void teacherStartsAnOnlineClassForTwoGroupsAndEndsIt() throws Exception {
        signIn("9000000002", "teach123");
        OnlineClassesActivity a = launch(OnlineClassesActivity.class);
        addGroup(a, "A");
        addGroup(a, "B");
        type(a, R.id.edtTitle, "Revision hour");
        Intent zoom = new Intent(Intent.ACTION_VIEW, Uri.parse("zoomus://zoom.us/join?confno=8123456789&pwd=pass1"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "us.zoom.videomeetings";
        app.activityInfo.name = "Join";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(zoom, app);
        a.findViewById(R.id.btn_join_zoom).performClick();
        assertEquals(zoom.getData(), nextStarted(a).getData());
        Button button = a.findViewById(R.id.btn_join_zoom);
        assertEquals("End Zoom Class", button.getText().toString());
        idleUntil(() -> "2".equals(dbOrNull("SELECT COUNT(DISTINCT section) FROM online_class WHERE title = 'Revision hour'"
                + " AND is_end = '0' AND zoom_meeting_id = '8123456789'")));
        JSONObject live = new JSONObject(get(WebUtil.URL_GET_TEACHER_LIVE_LECTURE)).getJSONArray("getOnlineClasses").getJSONObject(0);
        assertEquals("Revision hour", live.getString("title"));
        assertEquals("0", live.getString("is_end"));

        button.performClick();
        idleUntil(() -> button.getText().toString().equals("Create Zoom Class"));
        assertEquals("0", dbValue("SELECT COUNT(*) FROM online_class WHERE is_end = '0'"));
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
        assertTrue(get(WebUtil.URL_GET_INNOVATION_LIST).contains("Wind vane"));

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
        assertTrue(!get(WebUtil.URL_GET_INNOVATION_LIST).contains("Wind vane"));
    }

    @Test
    public void aLectureNeedsAYouTubeLinkAndOnlyItsTeacherMayEditIt() throws Exception {
        signIn("9000000002", "teach123");
        Teacher_YVideo_list_Activity a = launch(Teacher_YVideo_list_Activity.class);
        pickChapter(a, "T", "Decimals");
        type(a, R.id.edtTitleT, "Rounding");
        type(a, R.id.edtUrlT, "vidA9");
        a.findViewById(R.id.btnSaveT).performClick();
        assertEquals("Please enter the title and a YouTube link", ShadowToast.getTextOfLatestToast());
        assertEquals("0", dbValue("SELECT COUNT(*) FROM video_lecture WHERE title = 'Rounding'"));
        assertEquals("{\"success\":\"0\"}", get(WebUtil.postVideoLactures + "&id=4&teacher_id=1&title=Mine"));
        assertEquals("Fractions on a number line", dbValue("SELECT title FROM video_lecture WHERE id = 4"));
    }

    @Test
    public void aTeacherBrowsesOnlyOwnLecturesAndAnEmptyChapterSaysSo() throws Exception {
        signIn("9000000002", "teach123");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), ActivityLectures.class).putExtra("teacher_id", "2");
        ActivityLectures a = launch(ActivityLectures.class, mine);
        RecyclerView tabs = a.findViewById(R.id.tabRecycler);
        idleUntil(() -> tabs.getAdapter().getItemCount() == 1);
        row(a.findViewById(R.id.recyclerChapterList), 0).performClick();
        ActivityLectureDetail detail = launch(ActivityLectureDetail.class, nextStarted(a));
        RecyclerView lectures = detail.findViewById(R.id.recycler_recordedLecture);
        idleUntil(() -> lectures.getAdapter().getItemCount() == 3);
        Intent grammar = new Intent(RuntimeEnvironment.getApplication(), ActivityLectureDetail.class)
                .putExtra("subjectName", "English").putExtra("chapterName", "Grammar");
        TextView empty = launch(ActivityLectureDetail.class, grammar).findViewById(R.id.txtStatusLabel);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLectureAlreadyGoneIsNotDeletedTwice() throws Exception {
        AdminYlistActivity a = adminShows("Decimals", 1);
        RecyclerView list = a.findViewById(R.id.recyclerView_VideoAD);
        server.db.createStatement().execute("DELETE FROM video_lecture WHERE title = 'Decimal places'");
        row(list, 0).findViewById(R.id.btn_deleteVideo).performClick();
        yes();
        idleUntil(() -> "Record not deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAZoomRoomTheClassIsStoredButZoomDoesNotOpen() throws Exception {
        signIn("9000000001", "admin123");
        OnlineClassesActivity a = launch(OnlineClassesActivity.class);
        addGroup(a, "A");
        type(a, R.id.edtTitle, "Assembly");
        a.findViewById(R.id.btn_join_zoom).performClick();
        idleUntil(() -> "Meeting Id and Passcode is mandatory, please update the profile".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", dbValue("SELECT COUNT(*) FROM online_class WHERE title = 'Assembly' AND teacher_id = '1' AND section = 'A'"));
        assertEquals("Create Zoom Class", ((Button) a.findViewById(R.id.btn_join_zoom)).getText().toString());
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

    private String get(String script) throws Exception {
        return new String(new URL(server.baseUrl() + script).openStream().readAllBytes());
    }

    /** The admin's list of a Maths chapter of 5 A English, once it shows rows lectures. */
    private AdminYlistActivity adminShows(String chapter, int rows) throws Exception {
        signIn("9000000001", "admin123");
        AdminYlistActivity a = launch(AdminYlistActivity.class);
        pickChapter(a, "AD", chapter);
        a.findViewById(R.id.ShowAD).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView_VideoAD);
        idleUntil(() -> list.getAdapter().getItemCount() == rows);
        return a;
    }

    /** Queues class 5, the section, English on the online-class screen. */
    private static void addGroup(Activity a, String section) {
        pick(a, R.id.spinner_className, "5");
        pick(a, R.id.spinner_sectionName, section);
        pick(a, R.id.spinner_mediumName, "English");
        a.findViewById(R.id.btnAddClass).performClick();
    }

    private String dbOrNull(String sql) {
        try {
            return dbValue(sql);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row at pos once the list has laid it out. */
    private static View row(RecyclerView list, int pos) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

}
