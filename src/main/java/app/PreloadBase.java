package app;

/** Base of the preloaders: classes whose loading warms up what the app reads first. */
public abstract class PreloadBase {
}
