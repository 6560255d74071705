package app.module.shared.core;

/**
 * Values the app hands to its modules.
 */
public class AppConstants {

    /**
     * The extra line the settings view shows under the keep-alive text.
     */
    public static final String SETTINGS_EXTRA = "附加信息";
}
