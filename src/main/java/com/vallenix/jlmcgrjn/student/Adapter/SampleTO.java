package com.vallenix.jlmcgrjn.student.Adapter;

/** A drawer group: its title and icon. */
public class SampleTO {
    private final String title;
    final int icon;

    public SampleTO(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }
}
