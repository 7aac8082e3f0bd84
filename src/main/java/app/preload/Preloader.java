package app.preload;

import app.PreloadBase;
import app.internal.config.ConfigHolder;

public final class Preloader extends PreloadBase {
    static {
        // Touches ConfigHolder so that it is initialized before this class.
        Object holder = ConfigHolder.INSTANCE;
        // The first read already forces ConfigHolder to initialize, so this second read adds
        // nothing.
        Object holderAgain = ConfigHolder.INSTANCE;
    }
}
