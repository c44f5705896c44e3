/*
 * Holds one fixed integer id constant, androidx_startup, and no other members.
 */
package app.startup;

public final class StartupIds {
    private StartupIds() {
    }

    public static final int androidx_startup = 2131820597;
}
