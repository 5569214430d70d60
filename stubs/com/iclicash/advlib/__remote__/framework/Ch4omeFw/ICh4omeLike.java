/*
 * Stand-in for the iclicash ad SDK's browser-host type
 * (com.iclicash.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike), which the web tabs name when
 * they look up the SDK's JavaScript bridge; they pass none.
 */
package com.iclicash.advlib.__remote__.framework.Ch4omeFw;

public interface ICh4omeLike {
}
