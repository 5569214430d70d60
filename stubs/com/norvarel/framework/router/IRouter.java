package com.norvarel.framework.router;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the router's request: a route with the extras and flags to open it with.
 */
public interface IRouter {

    IRouter with(Bundle extras);

    IRouter with(String key, Object value);

    IRouter addFlags(int flags);

    /**
     * Starts the activity that carries the route.
     */
    void go(Context context);

    /**
     * Starts the activity that carries the route from a fragment.
     */
    void go(Fragment fragment);

    /**
     * Makes the fragment that carries the route, with the extras as its arguments.
     */
    Object getFragment(Context context);
}
