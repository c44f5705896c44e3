/*
 * Contract for creating an object, whose checked exceptions allow reflective construction.
 */
package app.image;

import java.lang.reflect.InvocationTargetException;

public interface ObjectFactory {
    Object create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
