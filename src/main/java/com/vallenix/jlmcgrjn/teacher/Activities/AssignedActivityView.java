/*
 * Reuses the SchoolActivities screen but supplies its own endpoint and request parameters, so the
 * same list shows the activity report of one class. The class, section and medium come from
 * default preferences under the Class_* keys.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.SchoolActivities;

import java.util.HashMap;
import java.util.Map;

/** The approved activities of the class chosen on TeacherMonthlyReportActivity (prefs Class_Name, Class_Section, Class_Medium). */
public class AssignedActivityView extends SchoolActivities {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, and the title is then replaced with "Activity View".
        setTitle("Activity View");
    }

    @Override
    protected String url() {
        // Overrides the endpoint that SchoolActivities would otherwise use.
        return WebUtil.URL_GET_ACTIVITY_REPORT;
    }

    @Override
    protected Map<String, String> params() {
        // Preferences are read each time params() is called. A missing key is sent as "".
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, String> params = new HashMap<>();
        params.put("class_name", preferences.getString("Class_Name", ""));
        params.put("section", preferences.getString("Class_Section", ""));
        params.put("medium", preferences.getString("Class_Medium", ""));
        return params;
    }
}
