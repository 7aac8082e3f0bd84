package app.internal.config;

/** The one configuration object that the preloaders initialize first. */
public final class ConfigHolder {
    /**
     * Created eagerly when the class loads.
     */
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ConfigHolder() {
    }
}
