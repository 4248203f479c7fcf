/*
 * Holds integer layout resource identifiers. Two are assigned inline and four in the static
 * initializer, and all are fixed once the class initializes.
 */
package unnamed;

public abstract class CastLayoutResources {
    public static final int cast_expanded_controller_activity;
    public static final int cast_help_text = 2131558455;
    public static final int cast_intro_overlay = 2131558456;
    public static final int cast_mini_controller;
    public static final int cast_tracks_chooser_dialog_layout;
    public static final int cast_tracks_chooser_dialog_row_layout;

    static {
        // Together with the inline values, the identifiers run consecutively from 2131558454 to
        // 2131558459.
        cast_expanded_controller_activity = 2131558454;
        cast_mini_controller = 2131558457;
        cast_tracks_chooser_dialog_layout = 2131558458;
        cast_tracks_chooser_dialog_row_layout = 2131558459;
    }
}
