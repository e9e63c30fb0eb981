package com.vallenix.jlmcgrjn.teacher.ModelClasses;

/** A home-screen tile: its icon (a drawable id) and its name. */
public class Courses {
    private final int image_id;
    private final String name;

    public Courses(int image_id, String name) {
        this.image_id = image_id;
        this.name = name;
    }

    public int getImage_id() {
        return image_id;
    }

    public String getName() {
        return name;
    }
}
