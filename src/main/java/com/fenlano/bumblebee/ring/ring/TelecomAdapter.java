/*
 * Main-thread singleton that holds the current telecom Call and InCallService and forwards call
 * actions to them. setCall and setInCallService must come first. Until then, answer, disconnect,
 * selectPhoneAccount and registerCallback do nothing, getState returns -1 and getHandleAddress
 * returns null. setMuted and setAudioRoute log that the service is missing.
 */
package com.fenlano.bumblebee.ring.ring;

import android.os.Looper;
import android.support.annotation.MainThread;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.PhoneAccountHandle;
import android.telecom.VideoProfile;

import com.norvarel.platform.log.Log2;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public final class TelecomAdapter {

  private static TelecomAdapter instance;
  private List<Object> pendingItems;
  private Call call;
  private InCallService inCallService;

  @MainThread
  public static TelecomAdapter getInstance() {
    MethodBeat.i(182);
    // Instance creation is not synchronized, so it is confined to the main thread; a call from any
    // other thread gets an IllegalStateException.
    if (!Looper.getMainLooper().isCurrentThread()) {
      IllegalStateException e = new IllegalStateException();
      MethodBeat.o(182);
      throw e;
    }
    if (instance == null) {
      instance = new TelecomAdapter();
    }
    TelecomAdapter telecomAdapter = instance;
    MethodBeat.o(182);
    return telecomAdapter;
  }

  private TelecomAdapter() {
    MethodBeat.i(181);
    pendingItems = new ArrayList<>();
    MethodBeat.o(181);
  }

  public void setInCallService(InCallService inCallService) {
    this.inCallService = inCallService;
  }

  /**
   * Only reaches the call held at the time; a callback registered before setCall, or on a call
   * later replaced, is not moved to the new one.
   */
  public void registerCallback(Call.Callback callback) {
    MethodBeat.i(183);
    if (call != null) {
      call.registerCallback(callback);
    }
    MethodBeat.o(183);
  }

  public void setCall(Call call) {
    this.call = call;
  }

  public void setMuted(boolean value) {
    MethodBeat.i(184);
    if (inCallService != null) {
      inCallService.setMuted(value);
    } else {
      Log2.logWithTag("TelecomAdapter.mute", "mInCallService is null");
    }
    MethodBeat.o(184);
  }

  public void setAudioRoute(int route) {
    MethodBeat.i(185);
    if (inCallService != null) {
      inCallService.setAudioRoute(route);
    } else {
      Log2.logWithTag("TelecomAdapter.setAudioRoute", "mInCallService is null");
    }
    MethodBeat.o(185);
  }

  public void answer() {
    MethodBeat.i(186);
    if (call != null) {
      // Audio only, so the call is answered without video.
      call.answer(VideoProfile.STATE_AUDIO_ONLY);
    }
    MethodBeat.o(186);
  }

  public int getState() {
    MethodBeat.i(187);
    if (call != null) {
      int state = call.getState();
      MethodBeat.o(187);
      return state;
    }
    MethodBeat.o(187);
    // -1 stands for no call and lies outside the Call state constants, which are all non-negative.
    return -1;
  }

  public void disconnect() {
    MethodBeat.i(188);
    if (call != null) {
      call.disconnect();
    }
    MethodBeat.o(188);
  }

  public void release() {
  }

  public void selectPhoneAccount(PhoneAccountHandle accountHandle) {
    MethodBeat.i(189);
    if (call != null) {
      // false means the chosen account is not saved as the default for later calls.
      call.phoneAccountSelected(accountHandle, false);
    }
    MethodBeat.o(189);
  }

  public String getHandleAddress() {
    MethodBeat.i(190);
    Call.Details details;
    // Each link of the chain may be null, so the checks run in order; for a tel:5551234 handle,
    // the scheme-specific part returned is 5551234.
    if (call != null && (details = call.getDetails()) != null && details.getHandle() != null) {
      String sspString = details.getHandle().getSchemeSpecificPart();
      MethodBeat.o(190);
      return sspString;
    }
    MethodBeat.o(190);
    return null;
  }

}
