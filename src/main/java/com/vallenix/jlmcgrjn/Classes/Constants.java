package com.vallenix.jlmcgrjn.Classes;

public class Constants {

    // Sent to the server as its ordinal: ZOOM_SERVICE is "0"
    public enum VIDEO_SERVICE_FLAG {
        ZOOM_SERVICE
    }
}
