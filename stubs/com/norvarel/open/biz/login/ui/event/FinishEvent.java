package com.norvarel.open.biz.login.ui.event;

/**
 * Stand-in for the login UI's event: close the login screens.
 */
public class FinishEvent {

}
