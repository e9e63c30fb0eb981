package com.vallenix.jlmcgrjn.Menus;

import com.vallenix.jlmcgrjn.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The student home's tiles, in order: name (as student CoursesAdapter routes and badges it) to icon.
 */
public class StudentSideMenus {

    public static Map<String, Integer> getFragmentMenus() {
        Map<String, Integer> menus = new LinkedHashMap<>();
        menus.put("Notification", R.drawable.icon_notification);
        menus.put("Homework", R.drawable.newhomework);
        menus.put("Attendance", R.drawable.newattendance);
        menus.put("Activity", R.drawable.newactivity);
        menus.put("Result", R.drawable.newexam);
        menus.put("Test", R.drawable.exam_48px);
        menus.put("Calendar", R.drawable.newyearlyplanner);
        menus.put("My Kit", R.drawable.newstudymaterial);
        return menus;
    }
}
