/*
 * Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not served by Maven
 * Central): the outcome of asking for one runtime permission.
 */
package com.tbruyelle.rxpermissions2;

/**
 * The library's Permission also carries shouldShowRequestPermissionRationale.
 */
public class Permission {

    /**
     * The permission asked for, e.g. android.Manifest.permission.CALL_PHONE.
     */
    public final String name;

    /**
     * Whether the permission is granted.
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + '}';
    }
}
