package com.norvarel.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.support.v4.app.Fragment;

import com.norvarel.framework.annotation.Route;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the framework's router. {@link #initialize} reads the class table of each module:
 * a class-path file named after the module, one class name a line. A route opens the class of
 * that table whose {@link Route} value equals it; the service locator and the HTTP client read
 * the same table.
 */
public final class Router {

    private static List<Class<?>> classes = Collections.emptyList();

    private Router() {
    }

    /**
     * Loads the class tables of the configured modules.
     */
    public static synchronized void initialize(Configuration configuration) {
        List<Class<?>> loaded = new ArrayList<>();
        for (String module : configuration.modules) {
            InputStream in = Router.class.getClassLoader().getResourceAsStream(module);
            if (in == null) {
                throw new IllegalStateException("no class table for module " + module);
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        loaded.add(Class.forName(line));
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("bad class table for module " + module, e);
            }
        }
        classes = Collections.unmodifiableList(loaded);
    }

    /**
     * The classes of every registered module.
     */
    public static synchronized List<Class<?>> moduleClasses() {
        return classes;
    }

    /**
     * A request for the route.
     */
    public static IRouter build(String route) {
        return new Request(route);
    }

    /**
     * The class that carries the route, or null.
     */
    static Class<?> find(String route) {
        for (Class<?> cls : moduleClasses()) {
            Route annotation = cls.getAnnotation(Route.class);
            if (annotation != null && annotation.value().equals(route)) {
                return cls;
            }
        }
        return null;
    }

    private static final class Request implements IRouter {

        private final String route;
        private final Bundle extras = new Bundle();
        private int flags;

        Request(String route) {
            this.route = route;
        }

        @Override
        public IRouter with(Bundle bundle) {
            if (bundle != null) {
                extras.putAll(bundle);
            }
            return this;
        }

        @Override
        public IRouter with(String key, Object value) {
            if (value == null || value instanceof String) {
                extras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("can't pass " + value.getClass() + " as " + key);
            }
            return this;
        }

        @Override
        public IRouter addFlags(int flags) {
            this.flags |= flags;
            return this;
        }

        @Override
        public void go(Context context) {
            Class<?> target = find(route);
            if (target == null || !Activity.class.isAssignableFrom(target)) {
                Log.w("Router", "no activity for route " + route);
                return;
            }
            Intent intent = new Intent(context, target).putExtras(extras).addFlags(flags);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void go(Fragment fragment) {
            go(fragment.getActivity());
        }

        @Override
        public Object getFragment(Context context) {
            Class<?> target = find(route);
            if (target == null || !Fragment.class.isAssignableFrom(target)) {
                return null;
            }
            try {
                Fragment fragment = (Fragment) target.getDeclaredConstructor().newInstance();
                fragment.setArguments(extras);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create " + target.getName(), e);
            }
        }
    }
}
