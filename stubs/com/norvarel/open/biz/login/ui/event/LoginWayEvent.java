package com.norvarel.open.biz.login.ui.event;

/**
 * Stand-in for the login UI's event: a switch to another login way (1 = password, 2 = WeChat).
 */
public class LoginWayEvent {
    public int loginWay;
}
