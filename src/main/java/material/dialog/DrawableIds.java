/*
 * Fixed drawable resource ids; DialogController sets material_dialog_window as the dialog window's
 * background.
 */
package material.dialog;

public final class DrawableIds {

    public static final int button = 0x7f07006a;

    public static final int material_card = 0x7f07007e;

    public static final int material_card_nos = 0x7f07007f;

    public static final int material_card_nos_pressed = 0x7f070080;

    public static final int material_dialog_window = 0x7f070081;
}
