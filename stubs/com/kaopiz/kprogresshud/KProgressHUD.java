// Stand-in for KProgressHUD (com.kaopiz.kprogresshud, not served by any registry here), written from the app's calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a spinning progress bar, the label and the details label. */
public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog dialog;
    private final TextView label, details;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        details = new TextView(context);
        box.addView(label);
        box.addView(details);
        dialog.setContentView(box);
    }

    public static KProgressHUD create(Context context) { return new KProgressHUD(context); }

    public KProgressHUD setStyle(Style style) { return this; }
    public KProgressHUD setLabel(String text) { label.setText(text); return this; }
    public KProgressHUD setDetailsLabel(String text) { details.setText(text); return this; }
    public KProgressHUD setCancellable(boolean cancellable) { dialog.setCancelable(cancellable); return this; }
    /**
     * Speed is ignored here; KProgressHUD uses it to change how fast its spinner turns.
     */
    public KProgressHUD setAnimationSpeed(int speed) { return this; }
    public KProgressHUD setDimAmount(float amount) {
        if (dialog.getWindow() != null) dialog.getWindow().setDimAmount(amount);
        return this;
    }

    public KProgressHUD show() { dialog.show(); return this; }
    public boolean isShowing() { return dialog.isShowing(); }
    public void dismiss() { dialog.dismiss(); }
}
