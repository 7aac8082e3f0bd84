package app.preload;

import app.PreloadBase;
import app.internal.config.ConfigHolder;

public final class Preloader extends PreloadBase {
    static {
        // Touches ConfigHolder so that it is initialized before this class.
        Object holder = ConfigHolder.INSTANCE;
    }
}
