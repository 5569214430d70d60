/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by Maven Central): asks for
 * Android runtime permissions through the activity's own permission request and reports each
 * result as an Rx event.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * On subscription, asks for the permissions not yet granted (in one platform request) and
     * emits one Permission per name, in the order given, then completes. Already granted ones are
     * emitted at once; the others when the user (or the test's shadow) answers.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return requestNow(permissions);
            }
        });
    }

    private Observable<Permission> requestNow(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>(permissions.length);
        List<String> toAsk = new ArrayList<>();
        List<AsyncSubject<Permission>> answers = new ArrayList<>();
        RxPermissionsFragment fragment = null;
        for (String permission : permissions) {
            // The library also reports a permission revoked by policy as denied without asking;
            // this stub has no such check.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            if (fragment == null) {
                fragment = findOrAddFragment();
            }
            // A permission already being asked for shares the answer of that request.
            AsyncSubject<Permission> answer = fragment.getPending(permission);
            if (answer == null) {
                answer = AsyncSubject.create();
                toAsk.add(permission);
                answers.add(answer);
            }
            results.add(answer);
        }
        if (!toAsk.isEmpty()) {
            fragment.request(toAsk, answers);
        }
        return Observable.concat(results);
    }

    /**
     * Returns this activity's permission fragment, adding it first if needed.
     */
    private RxPermissionsFragment findOrAddFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) found;
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return fragment;
    }
}
