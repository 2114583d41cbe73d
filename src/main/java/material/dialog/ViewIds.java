/*
 * Fixed view ids that DialogController looks up in the inflated dialog layout for the title,
 * message, buttons, background and custom content.
 */
package material.dialog;

public final class ViewIds {

    public static final int buttonLayout = 0x7f080061;

    public static final int contentView = 0x7f08007a;

    public static final int empty_view = 0x7f08009d;

    public static final int material_background = 0x7f0800e0;

    public static final int message = 0x7f0800e1;

    public static final int message_content_view = 0x7f0800e2;

    public static final int title = 0x7f08018a;
}
