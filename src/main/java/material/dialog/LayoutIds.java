/*
 * Layout resource id that DialogController inflates as the dialog window's content.
 */
package material.dialog;

public final class LayoutIds {

    public static final int layout_materialdialog = 0x7f0b003f;
}
