// Stand-in for the Eagle mix SDK's settings: the SDK is not to be had here. It reads the app's plain
// settings file, eagle.properties; an absent key gives "".
package com.mix.app;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Config extends Properties {
    private static Config config;

    public static Config getConfig() {
        if (config == null) {
            config = new Config();
            try (InputStream in = Config.class.getResourceAsStream("/eagle.properties")) {
                config.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public String getString(String key) {
        return getProperty(key, "");
    }
}
