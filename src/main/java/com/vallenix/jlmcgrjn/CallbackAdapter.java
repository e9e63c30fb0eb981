/*
 * Callback that hands over a request code, a file name and an input stream.
 */
package com.vallenix.jlmcgrjn;

import java.io.InputStream;

public interface CallbackAdapter {

    public void onStartActivityResult(int requestCode, String fileName, InputStream inputStream);
}
