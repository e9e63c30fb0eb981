package com.vallenix.jlmcgrjn.WebUrl;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The server every request goes to: the default-preferences key "base_url" (ending in "/"),
 * or WebUtil.BASE_URL when it is not set.
 */
public class GlobalVariableConfig {

    public static String getBaseUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("base_url", WebUtil.BASE_URL);
    }
}
