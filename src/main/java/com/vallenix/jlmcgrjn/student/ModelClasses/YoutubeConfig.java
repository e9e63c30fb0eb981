package com.vallenix.jlmcgrjn.student.ModelClasses;

/**
 * Returns the fixed string in the source. The value must be replaced with a real key before any
 * video can play.
 */
public class YoutubeConfig {  // for youtube play some config is needed that config file is simple get_api_key return this string

    public static String getApi_Key() {
        String Api_Key = "YOUR_YOUTUBE_API_KEY"; // this is the key to play video
        return Api_Key;
    }

}
