package app.cache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * A cache that does not cache anything.
 */
public class NoOpCache implements Transition {
    static final NoOpCache instance = new NoOpCache();

    /**
     * Reads instance only when create is called, and by then instance is already set.
     */
    private static final StrategyFactory factory = new NoOpFactory();

    public static StrategyFactory getFactory() {
        return factory;
    }

    /**
     * This class is based on flyweight pattern
     * It always returns the same instance of the result object
     */
    public static class NoOpFactory implements StrategyFactory {
        @Override
        public Transition create(DataSource key, boolean isEnabled) {
            return instance;
        }
    }

    /**
     * Nothing is ever stored, so removal always reports false and never uses the listener.
     */
    @Override
    public boolean transition(Object obj, ViewAdapter listener) {
        return false;
    }
}
