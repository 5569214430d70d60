package com.fenlano.bumblebee.ring.phone;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener the user enables so the app may read the active media sessions and
 * send the answer key to the telecom session (see MediaSessionAnswerer). It does no work itself.
 */
public class Above21NotifyMonitorService extends NotificationListenerService {
}
