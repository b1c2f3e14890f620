package app.events.locator;

import android.util.SparseArray;

import com.dalbenix.ServiceRegistry;
import com.evvalin.ComponentRegistry;

// Hands out the service implementations that the module registries list.
public final class ServiceFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    private final ComponentStore[] stores = {new ServiceRegistry(), new ComponentRegistry(), new app.stats.lifecycle.StatsServiceRegistry()};

    private ServiceFactory() {
    }

    /**
     * @return the implementation registered for the service type, or null when none is
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        for (ComponentStore store : stores) {
            SparseArray<Object> implementations = store.getComponentMap().get(service);
            if (implementations != null && implementations.get(0) != null) {
                return (T) implementations.get(0);
            }
        }
        return null;
    }
}
