// Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary, not served by any registry here), written from the app's calls.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** A plain Spinner; the title becomes its prompt. */
public class SearchableSpinner extends Spinner {
    public SearchableSpinner(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setTitle(String title) { setPrompt(title); }
}
