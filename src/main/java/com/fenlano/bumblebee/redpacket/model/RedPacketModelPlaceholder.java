/*
 * Declares an empty class with no fields or methods.
 */
package com.fenlano.bumblebee.redpacket.model;

public class RedPacketModelPlaceholder {
}
