/*
 * Builds a custom-styled AlertDialog. Callers set the builder's public fields, and then
 * constructing a DialogController creates and shows the dialog, inflates the material dialog
 * layout into its window and copies each set field into the matching view. The static accessors
 * read builder fields for the inner class, and dpToPx scales the button margins by screen density.
 * Once the dialog is built, only the title and message text can change, through the controller's
 * setters.
 */
package material.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialogBuilder {
    public AlertDialog dialog;
    public View customView;
    public View messageContentView;
    public DialogController controller;
    public Context context;
    public int titleResId;
    public CharSequence titleText;
    public int messageResId;
    public CharSequence messageText;
    public Button firstButton;
    public Button secondButton;
    public LinearLayout.LayoutParams buttonLayoutParams;
    public int backgroundResId;
    public Drawable backgroundDrawable;
    public boolean dismissed = false;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Passed to the dialog as given; it is false when never set, so touches outside then do not
     * cancel the dialog.
     */
    public boolean canceledOnTouchOutside;

    public MaterialDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Every field must be set before this constructor runs, because it reads them only once; later
     * field changes do not reach the shown dialog.
     */
    public class DialogController {

        public Window window;
        public TextView titleView;
        public TextView messageView;
        public LinearLayout buttonLayout;

        public DialogController() {
            dialog = new AlertDialog.Builder(getContext(MaterialDialogBuilder.this)).create();
            // show() comes before setContentView so the AlertDialog has already built its own
            // layout, which the inflated view then replaces.
            dialog.show();
            // Clearing these flags lets views in the custom layout take focus and receive the soft
            // keyboard, which SOFT_INPUT_STATE_VISIBLE then shows.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager
                    .LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            window = dialog.getWindow();
            View dialogView = LayoutInflater.from(getContext(MaterialDialogBuilder.this))
                    .inflate(LayoutIds.layout_materialdialog, null);
            dialogView.setFocusable(true);
            dialogView.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(DrawableIds.material_dialog_window);
            window.setContentView(dialogView);

            titleView = window.findViewById(ViewIds.title);
            messageView = window.findViewById(ViewIds.message);
            buttonLayout = window.findViewById(ViewIds.buttonLayout);

            // A custom view replaces every child that contentView has in the layout.
            if (getCustomView(MaterialDialogBuilder.this) != null) {
                LinearLayout contentView = window.findViewById(ViewIds.contentView);
                contentView.removeAllViews();
                contentView.addView(getCustomView(MaterialDialogBuilder.this));
            }

            // A resource title is set first and a text title overrides it; with neither, the title
            // view is hidden.
            if (titleResId != 0) {
                titleView.setText(titleResId);
            }
            if (titleText != null) {
                setTitle(titleText);
            }
            if (titleText == null && titleResId == 0) {
                titleView.setVisibility(View.GONE);
            }

            // The message follows the same resource-then-text order as the title, but the message
            // view stays visible when neither is set.
            if (getMessageResId(MaterialDialogBuilder.this) != 0) {
                messageView.setText(getMessageResId(MaterialDialogBuilder.this));
            }

            if (getMessageText(MaterialDialogBuilder.this) != null) {
                setMessage(getMessageText(MaterialDialogBuilder.this));
            }

            // The first button is added with its own layout params and no added margins.
            if (getFirstButton(MaterialDialogBuilder.this) != null) {
                buttonLayout.addView(getFirstButton(MaterialDialogBuilder.this));
            }

            // The second button is added only when layout params are also given. After a first
            // button, it gets a 12 dp left and 9 dp bottom margin (written into the shared params
            // object) and goes at index 1, right of the first; on its own, it is appended with the
            // params unchanged.
            if (buttonLayoutParams != null && secondButton != null) {
                if (buttonLayout.getChildCount() > 0) {
                    buttonLayoutParams.setMargins(dpToPx(12), 0, 0, dpToPx(9));
                    secondButton.setLayoutParams(buttonLayoutParams);
                    buttonLayout.addView(secondButton, 1);
                } else {
                    secondButton.setLayoutParams(buttonLayoutParams);
                    buttonLayout.addView(secondButton);
                }
            }


            // The resource background is applied first, and a drawable, if set, replaces it.
            if (getBackgroundResId(MaterialDialogBuilder.this) != 0) {
                window.findViewById(ViewIds.material_background)
                        .setBackgroundResource(getBackgroundResId(MaterialDialogBuilder.this));
            }

            if (getBackgroundDrawable(MaterialDialogBuilder.this) != null) {
                window.findViewById(ViewIds.material_background)
                        .setBackground(getBackgroundDrawable(MaterialDialogBuilder.this));
            }

            if (getMessageContentView(MaterialDialogBuilder.this) != null) {
                View childView = getMessageContentView(MaterialDialogBuilder.this);
                // The child is forced to full width and its own height before it replaces the
                // contents of message_content_view.
                childView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

                LinearLayout parentView = window.findViewById(ViewIds.message_content_view);
                if (parentView != null) {
                    parentView.removeAllViews();
                    parentView.addView(childView);
                }
                // Only direct children are checked, which here is the child view itself; an
                // AutoCompleteTextView nested deeper gets no focus request.
                for (int i = 0; i < parentView.getChildCount(); i++) {
                    if (parentView.getChildAt(i) instanceof AutoCompleteTextView) {
                        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) parentView.getChildAt(i);
                        autoCompleteTextView.setFocusable(true);
                        autoCompleteTextView.requestFocus();
                        autoCompleteTextView.setFocusableInTouchMode(true);
                    }
                }
            }

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            if (getDismissListener(MaterialDialogBuilder.this) != null) {
                dialog.setOnDismissListener(getDismissListener(MaterialDialogBuilder.this));
            }
        }

        public void setMessage(CharSequence message) {
            messageView.setText(message);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 9 dp at density 1.5 gives 13.5
     * + 0.5 = 14, and 12 dp at density 2.75 gives 33.5, truncated to 33.
     */
    public final int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * These static accessors return builder fields unchanged, and DialogController reads through
     * them with MaterialDialogBuilder.this.
     */
    public static int convertDpToPx(MaterialDialogBuilder builder, float dp) {
        return builder.dpToPx(dp);
    }

    public static Drawable getBackgroundDrawable(MaterialDialogBuilder builder) {
        return builder.backgroundDrawable;
    }

    public static View getMessageContentView(MaterialDialogBuilder builder) {
        return builder.messageContentView;
    }

    public static DialogInterface.OnDismissListener getDismissListener(MaterialDialogBuilder builder) {
        return builder.dismissListener;
    }

    public static Context getContext(MaterialDialogBuilder builder) {
        return builder.context;
    }

    public static View getCustomView(MaterialDialogBuilder builder) {
        return builder.customView;
    }

    public static int getMessageResId(MaterialDialogBuilder builder) {
        return builder.messageResId;
    }

    public static CharSequence getMessageText(MaterialDialogBuilder builder) {
        return builder.messageText;
    }

    public static Button getFirstButton(MaterialDialogBuilder builder) {
        return builder.firstButton;
    }

    public static int getBackgroundResId(MaterialDialogBuilder builder) {
        return builder.backgroundResId;
    }

}
