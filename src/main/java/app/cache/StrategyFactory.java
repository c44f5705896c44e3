/*
 * Contract for building a transition from a data source and an enabled flag.
 */
package app.cache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface StrategyFactory {

    Transition create(DataSource key, boolean isEnabled);
}
