/*
 * Keeps one instance per subclass in a static map, creating it on first request through the
 * no-argument constructor.
 */
package app.util.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {

    /**
     * Synchronized on the class, so two first calls through here cannot both construct. If
     * construction fails, the error is printed, null is returned and nothing is cached, so the
     * next call tries again.
     */
    public static synchronized <E extends Singleton> E getInstance(Class<E> instanceClass) {
        if (InstanceRegistry.getInstances().containsKey(instanceClass)) {
            return (E) InstanceRegistry.getInstances().get(instanceClass);
        }
        E instance = null;
        try {
            instance = instanceClass.newInstance();
            InstanceRegistry.getInstances().put(instanceClass, instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static final class InstanceRegistry {
        public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }

}
