/*
 * Hosts the home screen: it loads the home payload from the API, picks one child screen from the
 * payload's status flags, and swaps that child into a single slot framed by a pull-to-refresh
 * layout and an error panel. reloadHome runs on resume, on a pull, on the retry button and on a
 * child's refresh request; it may refresh the user's name and mobile, then calls fetchHomeData. A
 * successful response flows through handleHomeResponse into updateHomeState, saveHomeStatus and a
 * notification dialog. The latest HomeBody is kept here and pushed into the shown child, and
 * isRequesting keeps at most one home request in flight.
 */
package com.lanvano.credmex.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.commom.BaseFragment;
import com.lanvano.credmex.models.HomeMessage;
import com.lanvano.credmex.models.HomeStatus;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.models.event.ShowRateUsEvent;
import com.lanvano.credmex.models.response.UserResponse;
import com.lanvano.credmex.models.response.home.HomeBaseResponse;
import com.lanvano.credmex.models.response.home.HomeBody;
import com.lanvano.credmex.models.response.home.HomeNeedAuthResponse;
import com.lanvano.credmex.models.response.home.HomeNonLoanableResponse;
import com.lanvano.credmex.models.response.home.HomePayoutFailResponse;
import com.lanvano.credmex.models.response.home.HomeResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.StorageUtil;
import com.lanvano.credmex.widght.dialogmanager.DialogManager;
import com.lanvano.credmex.widght.dialogmanager.DialogTask;
import com.lanvano.credmex.widght.notificationDialog.NotificationDialog;
import com.lanvano.credmex.widght.notificationDialog.NotificationImageDialog;
import com.lanvano.credmex.widght.notificationDialog.NotificationTextDialog;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.customtools.MD5Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    /**
     * Child last installed by switchFragment, compared by identity to skip re-adding; it is
     * cleared in onDestroyView so a recreated view gets its child added again.
     */
    private BaseFragment currentFragment;
    /**
     * Each child screen is created lazily once and reused for the life of this fragment; only its
     * body is refreshed afterwards.
     */
    private HomeNormalFragment normalFragment;
    private HomeWebviewFragment webviewFragment;
    private HomeRepaymentFragment repaymentFragment;
    private HomeReviewFragment reviewFragment;
    private HomeIncompleteReviewFragment incompleteReviewFragment;
    private HomeFakeNeedToAuthFragment fakeNeedToAuthFragment;
    // 在HomeFragment中统一更新HomeBody，再传递给子Fragment进行展示、刷新
    private HomeBody homeBody;
    /**
     * Status from the last response, possibly overridden to ACCEPTED by the payout-failure branch;
     * it is read from the arguments and written to saved state under "homeStatus".
     */
    private HomeStatus homeStatus = HomeStatus.DEFAULT;
    /**
     * Set in onResume and cleared in onPause; showLoading checks it so the loading indicator
     * appears only while this fragment is resumed.
     */
    private boolean isResumed;

    /**
     * Last notification dialog created; it is reused while a dialog of the same type is still
     * showing, and dismissed when the next message needs the other type.
     */
    private NotificationDialog notificationDialog;
    /**
     * True from fetchHomeData until onComplete or handleError; calls made in between return at
     * once and leave the running request to stop the spinner.
     */
    private boolean isRequesting = false;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_home_default;
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();
        initRefreshLayout();
    }

    @Override
    protected void onReadArguments(Bundle args) {
        super.onReadArguments(args);
        homeStatus = (HomeStatus) args.getSerializable("homeStatus");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putSerializable("homeStatus", homeStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        // Every return to the foreground refetches the home data, so status changes made elsewhere
        // appear without a manual pull.
        reloadHome();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the child and forgetting currentFragment makes switchFragment add the cached
        // child into the new view instead of assuming it is still attached.
        removeChildFragment();
        currentFragment = null;
    }

    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        srlRefresh.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh() {
        reloadHome();
    }

    public void showChildFragment(BaseFragment fragment) {
        // All children share the tag "fragmentTag", so root_container holds at most one child and
        // this lookup finds whichever one is shown.
        Fragment mFragment = getChildFragmentManager().findFragmentByTag("fragmentTag");
        if (fragment == mFragment) {
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mFragment == null) {
            ft.add(R.id.root_container, fragment, "fragmentTag");
        } else {
            ft.replace(R.id.root_container, fragment, "fragmentTag");
        }
        // commitAllowingStateLoss lets this run from network callbacks that can arrive after the
        // host saved its state, where a plain commit would throw IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    private void removeChildFragment() {
        Fragment mFragment = getChildFragmentManager().findFragmentByTag("fragmentTag");
        if (mFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(mFragment);
            ft.commitAllowingStateLoss();
        }
    }

    public void reloadHome() {
        // Without a view the bound widgets such as srlRefresh cannot be used, so a reload before
        // view creation or after destruction does nothing.
        if (getView() == null) {
            return;
        }
        // The spinner starts here and is stopped only by the home request's onComplete or
        // handleError.
        srlRefresh.setRefreshing(true);
        if (isUserLoggedIn()) {
            // The profile fetch runs alongside fetchHomeData, and nothing here waits for it.
            if (TextUtils.isEmpty(userSession.getUser().mobileNumber)) {
                // 场景：登录注册之后需要更新用户信息
                fetchUserInfo();
            }
        }
        if (isUserLoggedIn()) {
            // Only a MainActivity host gets its config refresh; any other host skips it.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).fetchRefreshDataSwitchMapConfig();
            }
        }
        fetchHomeData();
    }

    private void fetchUserInfo() {
        apiHelper.create()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse userResponse) {
                        saveUserInfo(userResponse);
                    }
                });
    }

    private void saveUserInfo(UserResponse userResponse) {
        // A response without a body leaves the stored user untouched.
        if (userResponse.body != null) {
            UserGlobal userGlobal = userSession.getUser();
            userGlobal.userName = userResponse.body.name;
            userGlobal.mobileNumber = userResponse.body.mobileNumber;
        }
    }

    public void fetchHomeData() {
        // A second call while a request is running returns before setChildLoading, so the children
        // are not told to load twice.
        if (isRequesting) {
            return;
        }
        setChildLoading(true);
        isRequesting = true;
        apiHelper.create()
                .getHomeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<HomeResponse>(this) {
                    @Override
                    public void onSuccess(HomeResponse homeResponse) {
                        handleHomeResponse(homeResponse);
                    }

                    @Override
                    protected void handleError(Throwable e, HomeResponse homeResponse) {
                        // The spinner and child loading stop; showErrorView(true) shows the panel
                        // only when no child exists, so a screen already shown stays visible after
                        // a failed refresh.
                        srlRefresh.setRefreshing(false);
                        setChildLoading(false);
                        showErrorView(true);
                        super.handleError(e, homeResponse);
                        // The guard is reset only after super.handleError, so it stays set while
                        // the base handler runs.
                        isRequesting = false;
                    }

                    @Override
                    public void onComplete() {
                        srlRefresh.setRefreshing(false);
                        setChildLoading(false);
                        isRequesting = false;
                    }

                    @Override
                    protected boolean isEnabled() {
                        return isErrorViewHidden();
                    }
                });

    }

    private void handleHomeResponse(HomeResponse response) {
        homeBody = response.body;
        // 接口调用成功后，隐藏错误页
        hideErrorView();
        // updateHomeState may override homeStatus in the payout-failure case before saveHomeStatus
        // copies it to the user, so the saved status matches the screen shown.
        updateHomeState();
        saveHomeStatus();
        showMessageDialog(homeBody.homeMessage);
        // A user who has repaid a loan is asked to rate the app.
        if (homeBody.response.isReLoan()) {
            EventBus.getDefault().post(new ShowRateUsEvent());
        }
    }

    /**
     * The checks run top to bottom and the first matching flag picks the child. Cancelled credits
     * or an order in review or accepted go to review; rejected goes to normal. Loanable goes to
     * normal for re-loans or when isReviewPassedShown holds, else to review. A repayment order
     * goes to repayment. Needing auth goes to fake-auth when feeInfo exists, else to incomplete
     * review. If no flag matches, the current child stays, although refresh is still enabled.
     */
    private void updateHomeState() {
        homeStatus = homeBody.status;
        if (userSession.isLoggedIn()) {
            srlRefresh.setEnabled(true);
            if (homeBody.isCreditsCanceled() || homeBody.isOrderInReviewOrAccept()) {
                switchFragment(getReviewFragment());
            } else if (homeBody.isRejected()) {
                switchFragment(getNormalFragment());
            } else if (homeBody.isPayoutFail()) {
                // Example: a null orderInfo forces ACCEPTED and the normal screen. Otherwise the
                // order id is checked through isFailOrderShown against key "home_fail_order_id";
                // when that holds the same ACCEPTED path runs, and when it doesn't the review
                // screen is used.
                if (((HomePayoutFailResponse) homeBody.response).orderInfo == null || isFailOrderShown(((HomePayoutFailResponse) homeBody.response).orderInfo.orderId)) {
                    homeStatus = HomeStatus.ACCEPTED;
                    switchFragment(getNormalFragment());
                } else {
                    switchFragment(getReviewFragment());
                }
            } else if (homeBody.isLoanable()) {
                if (isReviewPassedShown() || homeBody.response.isReLoan()) {
                    switchFragment(getNormalFragment());
                } else {
                    switchFragment(getReviewFragment());
                }
            } else if (homeBody.isHaveRepaymentOrder()) {
                switchFragment(getRepaymentFragment());
            } else if (homeBody.isNeedAuth()) {
                if (((HomeNeedAuthResponse) homeBody.response).feeInfo != null) {
                    // feeInfo is stored on the session user before the fake-auth screen is shown.
                    userSession.getUser().feeInfo = ((HomeNeedAuthResponse) homeBody.response).feeInfo;
                    switchFragment(getFakeAuthFragment());
                } else {
                    switchFragment(getIncompleteReviewFragment());
                }
            }
        } else {
            // For guests, any response type other than non-loanable shows the error panel with
            // isErrorResponse false, so it appears even over a child; the child and refresh state
            // stay as they were.
            if (!(homeBody.response instanceof HomeNonLoanableResponse)) {
                showErrorView(false);
                return;
            }

            // An empty guestHomeUrl gives the native incomplete-review screen with
            // pull-to-refresh; otherwise the web page is shown with pull-to-refresh turned off.
            if (TextUtils.isEmpty(((HomeNonLoanableResponse) homeBody.response).guestHomeUrl)) {
                srlRefresh.setEnabled(true);
                switchFragment(getIncompleteReviewFragment());
            } else {
                srlRefresh.setEnabled(false);
                switchFragment(getWebviewFragment());
            }
        }
    }

    private void switchFragment(BaseFragment targetFragment) {
        hideErrorView();
        // The body is pushed even when the child is unchanged, so a refresh that lands on the same
        // screen still updates its content.
        if (currentFragment != targetFragment) {
            showChildFragment(targetFragment);
            currentFragment = targetFragment;
        }
        if (targetFragment instanceof HomeBaseFragment) {
            ((HomeBaseFragment) targetFragment).updateBody(homeBody);
        }
    }

    private boolean isFailOrderShown(String orderId) {
        // The result is whatever StorageUtil.addIfAbsent returns for this order id under
        // "home_fail_order_id".
        return StorageUtil.addIfAbsent(activity, "home_fail_order_id", orderId);
    }

    private boolean isReviewPassedShown() {
        // Keyed by the user's mobile number under "show_review_passed", so the check is per phone
        // number.
        return StorageUtil.addIfAbsent(activity, "show_review_passed", userSession.getUser().mobileNumber);
    }

    private void saveHomeStatus() {
        UserGlobal userGlobal = userSession.getUser();
        userGlobal.homeStatus = homeStatus;
        userGlobal.isAuthFinished = homeBody.response.isAuthFinished();
    }

    private void showMessageDialog(final HomeMessage homeMessage) {
        if (homeMessage == null) {
            return;
        }

        // The message's info string is hashed with MD5, and the dialog proceeds only when
        // addIfAbsent returns false for that hash under "home_message_info_md5_list". This check
        // runs before the type and field checks.
        if (!shouldShowMessage(homeMessage)) {
            return;
        }

        // Types other than IMAGE and TEXT fall to the default branch and are only logged.
        HomeMessage.MessageType messageType = HomeMessage.MessageType.fromName(homeMessage.type);
        switch (messageType) {
            case IMAGE: {
                if (TextUtils.isEmpty(homeMessage.imageUrl)) {
                    return;
                }
                NotificationImageDialog dialog = null;
                // A same-type dialog that is still showing is reused and refilled; a showing
                // dialog of the other type is dismissed first, so the two notifications do not
                // stack.
                if (notificationDialog != null && notificationDialog.isShowing()) {
                    if (notificationDialog instanceof NotificationImageDialog) {
                        dialog = (NotificationImageDialog) notificationDialog;
                    } else {
                        notificationDialog.dismiss();
                    }
                }

                if (dialog == null) {
                    dialog = new NotificationImageDialog(activity);
                }

                // Tapping the image calls openRedirectUrl, which does nothing when redirectUrl is
                // empty.
                dialog.setImage(homeMessage.imageUrl, () -> openRedirectUrl(homeMessage));

                DialogManager dialogManager = activity.getDialogManager();
                // With a dialog manager, the dialog is queued as a task that is removed when the
                // dialog is dismissed; without one, it is shown immediately.
                if (dialogManager != null) {
                    DialogTask task = new DialogTask("notification_image_dialog");
                    dialog.setOnDismissListener(dismissedDialog -> onImageDialogDismiss(dialogManager, task, dismissedDialog));
                    dialogManager.addDialog(task, dialog);
                } else {
                    dialog.show();
                }

                notificationDialog = dialog;
                break;
            }
            case TEXT: {
                // A text message needs both a title and content; if either is empty the message is
                // dropped.
                if (TextUtils.isEmpty(homeMessage.title) || TextUtils.isEmpty(homeMessage.content)) {
                    return;
                }
                NotificationTextDialog dialog = null;
                if (notificationDialog != null && notificationDialog.isShowing()) {
                    if (notificationDialog instanceof NotificationTextDialog) {
                        dialog = (NotificationTextDialog) notificationDialog;
                    } else {
                        notificationDialog.dismiss();
                    }
                }

                if (dialog == null) {
                    dialog = new NotificationTextDialog(activity);
                }

                dialog.setContent(homeMessage.title, homeMessage.content);

                DialogManager dialogManager = activity.getDialogManager();
                if (dialogManager != null) {
                    DialogTask task = new DialogTask("notification_text_dialog");
                    dialog.setOnDismissListener(dismissedDialog -> onTextDialogDismiss(dialogManager, task, dismissedDialog));
                    dialogManager.addDialog(task, dialog);
                } else {
                    dialog.show();
                }

                notificationDialog = dialog;
                break;
            }
            default: {
                Logger.getInstance().log("not support message method " + homeMessage.type);
                break;
            }
        }
    }

    private void openRedirectUrl(HomeMessage homeMessage) {
        if (!TextUtils.isEmpty(homeMessage.redirectUrl)) {
            activity.jumpToWebPage(homeMessage.redirectUrl);
        }
    }

    /**
     * Each dismiss listener only removes its own queued task from the manager.
     */
    private static void onImageDialogDismiss(DialogManager dialogManager, DialogTask task, DialogInterface dialog) {
        dialogManager.removeTask(task);
    }

    private static void onTextDialogDismiss(DialogManager dialogManager, DialogTask task, DialogInterface dialog) {
        dialogManager.removeTask(task);
    }

    private boolean shouldShowMessage(final HomeMessage homeMessage) {
        return !StorageUtil.addIfAbsent(activity, "home_message_info_md5_list", MD5Util.md5(homeMessage.getMessageInfo()));
    }

    /**
     * 显示错误页
     *
     * @param isErrorResponse 为true时，仅在没有子Fragment时显示错误页
     */
    public void showErrorView(boolean isErrorResponse) {
        // With false the panel is shown whether or not a child exists; nothing here removes or
        // hides the child.
        Fragment childFragment = getChildFragmentManager().findFragmentByTag("fragmentTag");
        if (!isErrorResponse || childFragment == null) {
            llErrorContent.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView() {
        llErrorContent.setVisibility(View.GONE);
    }

    public boolean isErrorViewHidden() {
        return llErrorContent.getVisibility() == View.GONE;
    }

    public void setChildLoading(boolean loading) {
        // Only HomeBaseFragment children take a loading state; other children are left alone.
        if (currentFragment != null && currentFragment instanceof HomeBaseFragment) {
            ((HomeBaseFragment) currentFragment).setLoading(loading);
        }
    }

    private HomeBaseFragment getNormalFragment() {
        if (normalFragment == null) {
            // Built with the body current at first use; later bodies arrive through updateBody in
            // switchFragment.
            normalFragment = HomeNormalFragment.newInstance(homeBody);
            // The delegate lets the normal screen ask for a full reload, which goes through
            // reloadHome and the in-flight guard.
            normalFragment.setDelegate(new HomeNormalFragment.HomeNormalFragmentDelegate() {
                @Override
                public void requestRefresh() {
                    reloadHome();
                }
            });
        }
        return normalFragment;
    }

    private HomeBaseFragment getFakeAuthFragment() {
        if (fakeNeedToAuthFragment == null) {
            fakeNeedToAuthFragment = HomeFakeNeedToAuthFragment.newInstance(homeBody);
        }

        return fakeNeedToAuthFragment;
    }

    private HomeWebviewFragment getWebviewFragment() {
        if (webviewFragment == null) {
            // The guest URL is read once at creation, and the cached child keeps that URL.
            webviewFragment = HomeWebviewFragment.newInstance(((HomeNonLoanableResponse) homeBody.response).guestHomeUrl);
        }
        return webviewFragment;
    }

    private HomeBaseFragment getReviewFragment() {
        if (reviewFragment == null) {
            reviewFragment = HomeReviewFragment.newInstance(homeBody);
        }
        return reviewFragment;
    }

    private HomeBaseFragment getRepaymentFragment() {
        if (repaymentFragment == null) {
            repaymentFragment = HomeRepaymentFragment.newInstance(homeBody);
        }
        return repaymentFragment;
    }

    private HomeIncompleteReviewFragment getIncompleteReviewFragment() {
        if (incompleteReviewFragment == null) {
            incompleteReviewFragment = HomeIncompleteReviewFragment.newInstance(homeBody);
        }
        return incompleteReviewFragment;
    }

    public HomeStatus getHomeStatus() {
        return homeStatus;
    }

    @OnClick(R.id.btn_retry)
    public void retry(View view) {
        reloadHome();
    }

    public HomeBaseResponse getHomeResponse() {
        // Valid only after a successful load, since homeBody is null until then.
        return homeBody.response;
    }

    @Override
    protected void showLoading() {
        // The base loading indicator is skipped while this fragment is paused.
        if (isResumed) {
            super.showLoading();
        }
    }
}
