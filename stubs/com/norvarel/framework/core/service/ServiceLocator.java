package com.norvarel.framework.core.service;

import com.norvarel.framework.router.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the framework's service locator. The implementations are the classes of the
 * registered modules (see Router) that carry {@link QkServiceDeclare}; a singleton one is made
 * once, any other on every lookup.
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> SINGLETONS = new HashMap<>();

    private ServiceLocator() {
    }

    /**
     * The implementation of the api.
     *
     * @throws IllegalStateException when no module declares one, or it can't be made
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> api) {
        for (Class<?> cls : Router.moduleClasses()) {
            QkServiceDeclare declare = cls.getAnnotation(QkServiceDeclare.class);
            if (declare == null || !api.isAssignableFrom(cls) || !declare.api().isAssignableFrom(api)) {
                continue;
            }
            if (declare.singleton() && SINGLETONS.containsKey(api)) {
                return (T) SINGLETONS.get(api);
            }
            try {
                T service = (T) cls.getDeclaredConstructor().newInstance();
                if (declare.singleton()) {
                    SINGLETONS.put(api, service);
                }
                return service;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create " + cls.getName(), e);
            }
        }
        throw new IllegalStateException("no service declared for " + api.getName());
    }

    /**
     * The same as {@link #getService(Class)}.
     */
    public static <T> T get(Class<T> api) {
        return getService(api);
    }
}
