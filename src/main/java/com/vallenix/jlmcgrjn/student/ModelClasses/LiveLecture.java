/*
 * Immutable holder for one live lecture: the meeting id and passcode needed to join it, its title,
 * the video service that hosts it, and an end marker. All five fields are final and set once in
 * the constructor, and the getters only read them.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

import com.vallenix.jlmcgrjn.Classes.Constants.VIDEO_SERVICE_FLAG;

/** An online class as getStudentsLiveLecture/getTeacherLiveLecture list it. */
public class LiveLecture {
    private final String zoom_meeting_id, zoom_meeting_passcode, title;
    private final VIDEO_SERVICE_FLAG video_service_flag;
    private final int is_end;

    /**
     * The getters return only the meeting id, passcode, title, service flag and end value given
     * here.
     */
    public LiveLecture(String id, String teacher_id, String zoom_meeting_id, String zoom_meeting_passcode, String title,
                       String className, String section, String medium, String created_date, String end_date,
                       VIDEO_SERVICE_FLAG video_service_flag, int is_end, String code) {
        this.zoom_meeting_id = zoom_meeting_id;
        this.zoom_meeting_passcode = zoom_meeting_passcode;
        this.title = title;
        this.video_service_flag = video_service_flag;
        this.is_end = is_end;
    }

    public String getZoom_meeting_id() {
        return zoom_meeting_id;
    }

    public String getZoom_meeting_passcode() {
        return zoom_meeting_passcode;
    }

    public String getTitle() {
        return title;
    }

    public VIDEO_SERVICE_FLAG getVideo_service_flag() {
        return video_service_flag;
    }

    // 0 while the class is running
    public int getIs_end() {
        return is_end;
    }
}
