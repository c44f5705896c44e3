package app.cache;

public interface StrategyFactory {

    /**
     * Implementations may ignore both arguments, as NoOpFactory does.
     */
    Cache create(com.bumptech.glide.load.a_2 key, boolean isEnabled);
}
