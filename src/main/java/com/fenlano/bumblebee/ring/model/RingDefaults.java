/*
 * Empty class with no fields or methods.
 */
package com.fenlano.bumblebee.ring.model;

public class RingDefaults {
}
