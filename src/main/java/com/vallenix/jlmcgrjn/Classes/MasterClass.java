package com.vallenix.jlmcgrjn.Classes;

/**
 * One row of the class master: a class with its section and medium, CLID being the server's id.
 */
public class MasterClass {
    private final String CLID, CLName, section, medium;

    public MasterClass(String CLID, String CLName, String section, String medium) {
        this.CLID = CLID;
        this.CLName = CLName;
        this.section = section;
        this.medium = medium;
    }

    public String getCLID() { return CLID; }

    public String getCLName() { return CLName; }

    public String getSection() { return section; }

    public String getMedium() { return medium; }

    @Override
    public String toString() { return CLName + " " + section + " " + medium; }
}
