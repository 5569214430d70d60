package com.norvarel.open.qbase.qapp;

/**
 * Stand-in for the platform's callbacks into the mini-app runtime; the runtime calls none here.
 */
public class QAppCallbacks {
}
