/*
 * Android service that registers a CallStateListener with the TelephonyManager for call-state
 * changes each time it is started. It returns START_STICKY so the system recreates it after
 * killing it, and onBind returns null so it can only be started, not bound.
 */
package com.fenlano.bumblebee.ring.ring;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norvarel.platform.log.Log2;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class CallListenerService extends Service {
  private String logTag = "CallListenerService";
  private CallStateListener listener;
  private TelephonyManager telephonyManager;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    MethodBeat.i(141);
    Log2.log("CallListenerService onStartCommand");
    startListening();
    int startMode = START_STICKY;
    MethodBeat.o(141);
    return startMode;
  }

  private void startListening() {
    MethodBeat.i(142);
    // Both fields are created once and reused, so repeated starts register the same listener
    // object again rather than adding new ones.
    if (listener == null) {
      listener = new CallStateListener(this);
    }
    if (telephonyManager == null) {
      telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }
    telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    MethodBeat.o(142);
  }
}
