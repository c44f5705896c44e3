/*
 * Creates instances of a given class by reflection, choosing the constructor according to whether
 * a bitmap config was supplied.
 */
package app.image;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;

public class ReflectionObjectFactory implements ObjectFactory {
    private final Class type;
    private final Bitmap.Config config;

    public ReflectionObjectFactory(Class type) {
        this(type, null);
    }

    public ReflectionObjectFactory(Class type, Bitmap.Config config) {
        this.type = type;
        this.config = config;
    }

    @Override
    public Object create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // With no config the no-argument constructor is used; otherwise the class needs a public
        // constructor taking a Bitmap.Config, or getConstructor throws NoSuchMethodException.
        if (config == null) {
            return type.newInstance();
        } else {
            return type.getConstructor(Bitmap.Config.class).newInstance(config);
        }
    }
}
