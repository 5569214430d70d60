/*
 * Plain holder whose only field is a public, mutable name.
 */
package com.fenlano.bumblebee.ring.model;

public class RingItem {

	public String name;

}
