/*
 * Shows a full-screen rate-us prompt on MainActivity until a stored flag records that the in-app
 * review flow has finished. showRateUsIfNeeded checks the activity type and the flag, builds the
 * dialog once, then either queues it with the activity's DialogManager or shows it directly. Close
 * and dislike only dismiss the dialog. Like dismisses it, shows a loading dialog and asks the Play
 * review API for a ReviewInfo, then launches the review flow, and the flow's completion writes the
 * flag so the prompt stops appearing.
 */
package com.lanvano.credmex.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.lanvano.credmex.CredMexApplication;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.widght.FullScreenDialog;
import com.lanvano.credmex.widght.dialogmanager.DialogManager;
import com.lanvano.credmex.widght.dialogmanager.DialogTask;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.selberio.statistics.AutoTrackHelper;

public class RateUsHelper {

    /**
     * Also serves as the Context for ReviewManager and as the host of the loading dialog.
     */
    private CommonActivity activity;
    /**
     * Built lazily on first need and then reused, so repeated calls don't create new dialogs.
     */
    private FullScreenDialog dialog;

    public RateUsHelper(CommonActivity activity) {
        this.activity = activity;
    }

    public void showRateUsIfNeeded() {
        if (shouldShowRateUs()) {
            createDialog();
            showDialog();
        }
    }

    private void createDialog() {
        // Defensive only: shouldShowRateUs has already returned false for a null activity, because
        // instanceof is false on null, so the dialog is non-null whenever showDialog runs.
        if (activity == null) {
            return;
        }
        if (dialog == null) {
            dialog = new FullScreenDialog.Builder<>(activity)
                    .setLayoutId(R.layout.layout_dialog_rate_us)
                    .setInitCallback(this::bindDialogViews)
                    .build();
        }
    }

    private void bindDialogViews(Activity activity, FullScreenDialog dialog, View view, Object extra) {
        // Runs when the dialog initialises its layout; every button dismisses first, then records
        // the click for tracking.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> closeDialog(dialog, v));
        view.findViewById(R.id.fl_dislike).setOnClickListener(v -> dismissDialog(dialog, v));
        view.findViewById(R.id.fl_like).setOnClickListener(v -> onLikeClicked(dialog, v));
    }

    private static void closeDialog(FullScreenDialog dialog, View v) {
        dialog.dismiss();
        AutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same effect as closeDialog; neither one writes the flag, so the prompt appears again on the
     * next showRateUsIfNeeded call.
     */
    private static void dismissDialog(FullScreenDialog dialog, View v) {
        dialog.dismiss();
        AutoTrackHelper.trackViewOnClick(v);
    }

    private void onLikeClicked(FullScreenDialog dialog, View v) {
        dialog.dismiss();
        requestReview();
        AutoTrackHelper.trackViewOnClick(v);
    }

    private boolean shouldShowRateUs() {
        if (!(activity instanceof MainActivity)) {
            return false;
        }
        // A missing preference reads as false, so a fresh install shows the prompt.
        return !hasRated();
    }

    private void showDialog() {
        // If the dialog is already visible, a second call neither re-queues it nor shows it again.
        if (dialog.isShowing()) {
            return;
        }
        DialogManager dialogManager = activity.getDialogManager();
        if (dialogManager != null) {
            DialogTask dialogTask = new DialogTask("rate_us_dialog");
            dialogManager.addDialog(dialogTask, dialog);
            // Removing the task on dismiss keeps the manager from holding a finished dialog; each
            // queued show makes a new task and replaces the listener.
            dialog.setOnDismissListener(di -> onDialogDismissed(dialogManager, dialogTask, di));
        } else {
            dialog.show();
        }
    }

    private static void onDialogDismissed(DialogManager dialogManager, DialogTask dialogTask, DialogInterface di) {
        dialogManager.removeTask(dialogTask);
    }

    private void requestReview() {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        activity.showLoadingDialog();
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> onReviewInfoReady(manager, task1));
    }

    private void onReviewInfoReady(ReviewManager manager, Task<ReviewInfo> task1) {
        // The loading dialog is dismissed on both outcomes; on failure nothing else happens and
        // the flag stays unset, so the prompt can return.
        activity.dismissLoadingDialog();
        if (task1.isSuccessful()) {
            ReviewInfo reviewInfo = task1.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(this::onReviewFinished);
        }
    }

    private void onReviewFinished(Task<Void> task2) {
        // Runs whether or not the flow task succeeded, so any completed launch stops future
        // prompts.
        markRated();
    }

    private static boolean hasRated() {
        return SharedPreferenceUtils.getBoolean(CredMexApplication.getContext(), "have_rate_us", false);
    }

    private static void markRated() {
        SharedPreferenceUtils.putBoolean(CredMexApplication.getContext(), "have_rate_us", true);
    }
}
