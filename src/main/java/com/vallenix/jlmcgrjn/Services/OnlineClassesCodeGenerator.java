package com.vallenix.jlmcgrjn.Services;

import android.content.Context;

import com.vallenix.jlmcgrjn.Classes.SessionManager;

/**
 * The code an online class is stored under: the teacher's id with the class, section and medium. A class held for
 * several groups at once gets one code for all of them, made unique by the time, so that ending it ends every group.
 */
public class OnlineClassesCodeGenerator {

    private final Context context;

    public OnlineClassesCodeGenerator(Context context) {
        this.context = context;
    }

    public String getTeacherCode(String className, String section, String medium, boolean isMultipleClasses) {
        String code = "T" + new SessionManager(context).getUserId() + "-" + className + section + medium;
        return isMultipleClasses ? code + "-" + System.currentTimeMillis() : code;
    }
}
