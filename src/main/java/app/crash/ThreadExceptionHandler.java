/*
 * Coroutine exception handler that acts only on API levels O up to but not including P, passing an
 * uncaught coroutine exception to the thread's pre-handler obtained by reflection through
 * Thread.getUncaughtExceptionPreHandler. The reflective lookup runs once, and its result (the
 * Method or null) is cached in a volatile field so later calls skip reflection. On other API
 * levels, or when no handler is found, the method returns without doing anything.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ThreadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ThreadExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * Looks up Thread.getUncaughtExceptionPreHandler once and caches it if it is public and static.
     *
     * @return The UncaughtExceptionPreHandler getter
     */
    private Method getUncaughtPreHandler() {
        Object preHandler = _preHandler;
        // The field starts out holding this object, which means the lookup has not run yet; any
        // other value, including null, is a cached result.
        if (preHandler != this) {
            return (Method) preHandler;
        }

        Method method;
        try {
            Method m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, because it is invoked below with a null
            // receiver.
            method = Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers()) ?
                    m : null;
        } catch (Throwable e) {
            method = null;
        }
        _preHandler = method;

        return method;
    }

    private volatile Object _preHandler = this;

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Object ph = getUncaughtPreHandler();
            Object handler = null;
            if (ph != null) {
                try {
                    handler = ((Method) ph).invoke(null);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    handler = null;
                }
            }
            // A handler of any other type, or a failed invoke, leaves eh null, so the exception is
            // not forwarded.
            Thread.UncaughtExceptionHandler eh = handler instanceof Thread.UncaughtExceptionHandler
                    ? (Thread.UncaughtExceptionHandler) handler : null;
            if (eh != null) {
                eh.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
