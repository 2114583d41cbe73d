/*
 * Shows a full-window, non-cancelable loading dialog in a transparent style and dismisses it on
 * request. show has to run before hide, since hide dismisses the dialog that show created.
 */
package app.hider.prefs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.app.apphider.R;

public class LoadingDialog {
    public Dialog dialog;
    public Context context;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void hide() {
        dialog.dismiss();
    }

    public void show() {
        // Each show builds a new Dialog and replaces the field, so hide can dismiss only the most
        // recent one.
        dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_loading);
        dialog.setCancelable(false);
        dialog.show();
    }
}
