/*
 * A public static field, so any code may change it; it starts as "1".
 */
package com.norvarel.open.biz.login.ui.helper;

/**
 * The login pages' style: "1" = first set of texts and icons, "2" = other login ways hidden,
 * anything else = second set.
 */
public class LoginStyle {

    public static String type = "1";
}
