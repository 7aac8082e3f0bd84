package app.preload;

import app.PreloadBase;
import app.internal.config.ConfigHolder;

public final class SingletonPreloader extends PreloadBase {
    public static final SingletonPreloader INSTANCE;

    static {
        // Touches ConfigHolder so that it is initialized before the instance is created.
        Object holder = ConfigHolder.INSTANCE;
        // ConfigHolder is read first so that it is fully initialized before the constructor runs.
        INSTANCE = new SingletonPreloader();
    }
}
