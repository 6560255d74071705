/*
 * Loads bfy_config.properties once, as UTF-8; when it is missing or unreadable, every key returns
 * its default.
 */
package com.raldator.zh.bafenyilib.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the maker's remote configuration (no server here): the "other params" are read
 * from bfy_config.properties, shipped with the app.
 */
public class BFYConfig {

    private static Properties otherParams;

    public static synchronized String getOtherParamsForKey(String key, String defaultValue) {
        if (otherParams == null) {
            otherParams = new Properties();
            try (InputStream in = BFYConfig.class.getResourceAsStream("/bfy_config.properties")) {
                if (in != null) {
                    otherParams.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException ignored) {
                // No configuration: every key answers its default.
            }
        }
        return otherParams.getProperty(key, defaultValue);
    }
}
