/*
 * Shows a two-button confirmation dialog for leaving an authentication screen, with an optional
 * callback for each choice. The two shorter entry points pass null for the callbacks they omit, so
 * every path builds the dialog in showQuitDialogWithActions. The quit path runs its callback,
 * closes the dialog and finishes the activity. The stay path runs its callback and only closes the
 * dialog.
 */
package com.lanvano.credmex.authentication.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.ConfirmDialog;
import com.selberio.statistics.AutoTrackHelper;

/**
 * Quit Confirm Dialog.
 * Confirming the quit finishes the activity.
 */
public class QuitAuthHelper {

    public static void showQuitDialog(Activity activity) {
        showQuitDialogWithActions(activity, null, null);
    }

    public static void showQuitDialogWithAction(Activity activity, Runnable validAction) {
        showQuitDialogWithActions(activity, validAction, null);
    }

    /**
     * The negative button, labelled with affirm_back, is the one that quits; the positive button,
     * labelled with continue_write, keeps the user on the screen. Either action may be null.
     */
    public static void showQuitDialogWithActions(Activity activity, final Runnable validAction, Runnable cancelAction) {
        ConfirmDialog
                .create(activity)
                .setTitleText(activity.getString(R.string.live_warm_prompt))
                .setMessage(activity.getString(R.string.live_warm_tips))
                .setCancelText(R.string.affirm_back)
                .setNegativeListener((dialog, which) -> onConfirmQuit(validAction,activity,dialog,which))
                .setConfirmText(R.string.continue_write)
                .setPositiveListener((dialog, which) -> onCancelQuit(cancelAction,dialog,which))
                .setTrackName("dialog_auth_confirm_go_back")
                .show();
    }

    /**
     * validAction runs before finish(), so it still sees a live activity; the click is tracked
     * last.
     */
    private static void onConfirmQuit(Runnable validAction, Activity activity, DialogInterface dialog, int which) {
        if (validAction != null) {
            validAction.run();
        }
        dialog.dismiss();
        activity.finish();
        AutoTrackHelper.trackViewOnClick(dialog, which);
    }

    /**
     * The activity stays open; after cancelAction runs, only the dialog is closed.
     */
    private static void onCancelQuit(Runnable cancelAction, DialogInterface dialog, int which) {
        if (cancelAction != null) {
            cancelAction.run();
        }
        dialog.dismiss();

        AutoTrackHelper.trackViewOnClick(dialog, which);
    }
}
