package app.core;

import java.util.HashMap;

/**
 * Base of the singletons: getInstance(Class) makes one instance per class on first use and
 * hands the same one back afterwards. Subclasses cast the result to their own type.
 */
public class SingletonBase {
    public static final HashMap<Class, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
