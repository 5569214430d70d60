/*
 * Bottom-sheet dialog that lists up to two call-capable phone accounts from TelecomManager and
 * reports the user's pick. onCreateDialog builds the BottomSheetDialog kept in a field,
 * onCreateView inflates the content once and binds it, filling label and number for the first two
 * accounts, and onStart sizes the sheet to 30% of the screen height. onClick maps the first row to
 * account 0, the second row to account 1 and the cancel text to null, and passes the result to the
 * OnAccountSelectedListener.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;
import android.support.design.widget.BottomSheetDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneAccountSelectedDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateDialog; onStart skips all sizing while it is null.
     */
    private BottomSheetDialog dialog;
    private View contentView;
    private TextView labelOneView;
    private TextView labelTwoView;
    private TextView numberOneView;
    private TextView numberTwoView;
    private TextView cancelView;
    /**
     * Filled in bindViews; its order decides which handle the first and second rows stand for, and
     * onClick indexes it directly.
     */
    private List<PhoneAccountHandle> accountHandles;
    private OnAccountSelectedListener listener;

    @Override
    public void onStart() {
        MethodBeat.i(309);
        super.onStart();

        // Each early return closes MethodBeat with the same id as the entry, so entry and exit
        // stay paired.
        if (dialog == null) {
            MethodBeat.o(309);
            return;
        }

        // Example: on a screen 2000 pixels high the sheet height becomes 600 pixels; the int cast
        // drops any fraction.
        final int dialogHeight = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.3);
        // The sheet container is looked up by the design library's id; if the dialog has no such
        // view, sizing is skipped.
        FrameLayout design_bottom_sheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (design_bottom_sheet == null) {
            MethodBeat.o(309);
            return;
        }
        
        // A transparent container leaves only the inflated content's own background visible.
        design_bottom_sheet.setBackgroundColor(Color.TRANSPARENT);
        // The cast assumes the sheet container's parent is a CoordinatorLayout, as in the design
        // library's bottom sheet.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) design_bottom_sheet.getLayoutParams();
        layoutParams.height = dialogHeight;
        MethodBeat.o(309);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MethodBeat.i(310);
        dialog = new BottomSheetDialog(getContext(), R.style.munity_ShareDialogStyle);
        BottomSheetDialog createdDialog = dialog;
        MethodBeat.o(310);
        return createdDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(311);
        // Inflates and binds only the first time; a later call reuses the cached view, detaching
        // it from its old parent first, since a view that still has a parent cannot be added to
        // another.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_phone_accout, container, false);

            bindViews();
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        View view = contentView;
        MethodBeat.o(311);
        return view;
    }

    private void bindViews() {
        MethodBeat.i(312);
        labelOneView = contentView.findViewById(R.id.tv_label_one);
        labelTwoView = contentView.findViewById(R.id.tv_label_two);
        numberOneView = contentView.findViewById(R.id.tv_num_one);
        numberTwoView = contentView.findViewById(R.id.tv_num_two);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        labelOneView.setOnClickListener(this);
        labelTwoView.setOnClickListener(this);
        numberOneView.setOnClickListener(this);
        numberTwoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        TelecomManager telecomManager = (TelecomManager) getContext().getSystemService(Context.TELECOM_SERVICE);
        accountHandles = telecomManager.getCallCapablePhoneAccounts();
        if (accountHandles != null) {
            // Only the first two accounts fill rows; further accounts are fetched but never shown,
            // and a null account leaves its row at the layout's default text.
            for (int i = 0; i < accountHandles.size(); i++) {
                final PhoneAccount phoneAccount = telecomManager.getPhoneAccount(accountHandles.get(i));
                if (phoneAccount != null) {
                    if (i == 0) {
                        labelOneView.setText(phoneAccount.getLabel());
                        if (phoneAccount.getSubscriptionAddress() != null) {
                            // Shows the scheme-specific part of the subscription address, that is
                            // the address without its scheme prefix.
                            numberOneView.setText(phoneAccount.getSubscriptionAddress().getSchemeSpecificPart());
                        }
                    } else if (i == 1) {
                        labelTwoView.setText(phoneAccount.getLabel());
                        if (phoneAccount.getSubscriptionAddress() != null) {
                            numberTwoView.setText(phoneAccount.getSubscriptionAddress().getSchemeSpecificPart());
                        }
                    }
                }
            }
        }
        MethodBeat.o(312);
    }

    @Override
    public void onDestroyView() {
        MethodBeat.i(313);
        super.onDestroyView();

        // Checking isRegistered first makes this a no-op when the dialog was never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MethodBeat.o(313);
    }

    public void setOnAccountSelectedListener(OnAccountSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(314);
        // Tapping either the label or the number of a row selects that row; the size checks keep a
        // tap on an empty row from indexing past the list, so with one account the second row does
        // nothing.
        if (v.getId() == R.id.tv_label_one || v.getId() == R.id.tv_num_one) {
            if (listener != null && accountHandles != null && accountHandles.size() > 0) {
                listener.onAccountSelected(accountHandles.get(0));
            }
        } else if (v.getId() == R.id.tv_label_two || v.getId() == R.id.tv_num_two) {
            if (listener != null && accountHandles != null && accountHandles.size() > 1) {
                listener.onAccountSelected(accountHandles.get(1));
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onAccountSelected(null);
            }
        }
        MethodBeat.o(314);
    }

    public interface OnAccountSelectedListener {
        void onAccountSelected(PhoneAccountHandle handle);
    }
}
