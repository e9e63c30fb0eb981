package com.vallenix.jlmcgrjn.student.ModelClasses;

/**
 * A subject tab: its index in the server's list, its name and whether it is the selected one.
 */
public class TabLecture {
    private final int id;
    private final String name;
    private final boolean selected;

    public TabLecture(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
