/*
 * Supplies fixed service implementations for the coroutine library without a ServiceLoader lookup.
 * Each method returns an iterator over a one-element list holding a newly built Android
 * implementation, and rethrows any failure as ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Provides the service implementations directly instead of looking them up through ServiceLoader.
 */
public final class ServiceLoaders {

    /**
     * Each call constructs a new AndroidExceptionPreHandler, so separate calls never share an
     * instance.
     */
    public static Iterator coroutineExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // Keeps the original throwable as the cause, so a constructor failure stays visible to
            // the caller.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator mainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
