/*
 * Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2, not served by Maven Central):
 * a view-less fragment added to the activity so that it can ask for permissions through the
 * platform and receive the answer in onRequestPermissionsResult.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {

    /**
     * Request code of this fragment's permission requests.
     */
    static final int REQUEST_CODE = 42;

    /**
     * One pending answer per permission asked for and not yet answered.
     */
    private final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();

    /**
     * The library's fragment calls setRetainInstance(true); this one does not, so pending answers
     * are lost when the activity is recreated.
     */
    public RxPermissionsFragment() {
    }

    /**
     * Returns the pending answer for this permission, or null when it is not being asked for.
     */
    AsyncSubject<Permission> getPending(String permission) {
        return pending.get(permission);
    }

    /**
     * Registers a pending answer for each permission and asks the platform for all of them.
     */
    void request(List<String> permissions, List<AsyncSubject<Permission>> answers) {
        for (int i = 0; i < permissions.size(); i++) {
            pending.put(permissions.get(i), answers.get(i));
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Hands each answered permission its result. An empty answer (the request was interrupted)
     * counts as denied for everything still pending.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // The library only walks the returned names, so an empty answer leaves its requests
        // pending; this stub denies them all.
        if (permissions.length == 0) {
            for (String name : new ArrayList<>(pending.keySet())) {
                answer(name, false);
            }
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            answer(permissions[i], granted);
        }
    }

    private void answer(String name, boolean granted) {
        AsyncSubject<Permission> subject = pending.remove(name);
        if (subject != null) {
            subject.onNext(new Permission(name, granted));
            subject.onComplete();
        }
    }
}
