/*
 * Runs the authentication step flow: it fetches the pending step list from the server, keeps only
 * supported single-bit step values, records step counts and opens the screen for the first
 * remaining step. startAuthFlow drives it, calling IAuthCallBack.onStepStart before the request
 * and onStepEnd once a screen is opened, the list is empty or a request fails. navigateToStep maps
 * each step value to a screen. The 8388608 step may first need fetchProductSegmentInfo to fill
 * product data, and may end by submitting the credit application. totalStepCount and
 * remainingStepCount are instance state written on the success path and read through getters, and
 * getInstance keeps one shared instance.
 */
package com.lanvano.credmex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.bananalibrary.net.ICallBack;
import com.lanvano.bananalibrary.net.NullCallBack;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.WebViewActivity;
import com.lanvano.credmex.appconfig.GeneralConfigManager;
import com.lanvano.credmex.authentication.activity.AddressContactInfoActivity;
import com.lanvano.credmex.authentication.activity.BindBankCardActivity;
import com.lanvano.credmex.authentication.activity.FakeLoanConfirmActivity;
import com.lanvano.credmex.authentication.activity.KYCDocumentActivity;
import com.lanvano.credmex.authentication.activity.LiveCheckPreviewActivity;
import com.lanvano.credmex.authentication.activity.PersonalInformationActivity;
import com.lanvano.credmex.authentication.activity.UpdateUserIntentAmountActivity;
import com.lanvano.credmex.authentication.activity.WorkInformationActivity;
import com.lanvano.credmex.authentication.extrainfo.ExtraDataActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.LoanConfirmIntentData;
import com.lanvano.credmex.models.OptionalProductData;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.models.response.AuthOrderStepsResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.net.IApiRoutes;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AuthUtils {

    /**
     * Brackets one flow run: onStepStart fires once before the step request, and onStepEnd fires
     * after a screen is launched, when no step is left, or on a request error.
     */
    public interface IAuthCallBack{
        void onStepStart();
        void onStepEnd();
    }

    /**
     * Shows the activity's loading dialog at start; at the end it dismisses the dialog and
     * finishes the activity, so the calling screen closes after the next step's screen has been
     * launched.
     */
    public static class DefaultAuthCallBack implements IAuthCallBack {
        
        CommonActivity activity;
        public DefaultAuthCallBack(CommonActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStepStart() {
            activity.showLoadingDialog();
        }

        @Override
        public void onStepEnd() {
            activity.dismissLoadingDialog();
            activity.finish();
        }
    }

    public static class AuthSteps{

    }

    /**
     * Written only by startAuthFlow's success path and stays 0 until a non-empty step response
     * arrives.
     */
    private int totalStepCount;
    /**
     * Set to -1 when no supported step remains, otherwise to the server total minus the number of
     * pending steps.
     */
    private int remainingStepCount;

    private final Context appContext;
    private final IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    private final IUserSession<UserGlobal> userSession;

    private static AuthUtils instance;

    public AuthUtils(Context context, IBananaRetrofitApiHelper<IApiRoutes> apiHelper, IUserSession<UserGlobal> userSession) {
        // Keeps the application context so the long-lived shared instance does not hold on to an
        // activity.
        this.appContext = context.getApplicationContext();
        this.apiHelper = apiHelper;
        this.userSession = userSession;
    }

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls create only one.
     * Arguments passed on later calls are ignored and the first instance is returned.
     */
    public static synchronized AuthUtils getInstance(Context context, IBananaRetrofitApiHelper<IApiRoutes> apiHelper, IUserSession<UserGlobal> userSession){
        if (instance==null){
            instance = new AuthUtils(context,apiHelper,userSession);
        }
        return instance;
    }

    public int getRemainingStepCount() {
        return remainingStepCount;
    }

    public int getTotalStepCount() {
        return totalStepCount;
    }

    /**
     * Bitmask of step values this client can route; filterAvailableSteps keeps a step only when
     * all of its bits are set here.
     */
    public long getSupportedStepMask(){
        return 1283465747L;
    }

    public void startAuthFlow(CommonActivity activity,IAuthCallBack authCallBack){
        // Uses the activity itself as the network callback when it implements ICallBack, otherwise
        // a no-op callback.
        ICallBack iCallBack = activity instanceof ICallBack?(ICallBack)activity:new NullCallBack<Object>();

        // Called before the request so the loading state covers the network call.
        authCallBack.onStepStart();
        // Results are delivered on the main thread because both handlers show messages and start
        // activities.
        apiHelper.create().getAuthOrderSteps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<AuthOrderStepsResponse>(iCallBack) {
                    @Override
                    protected void handleError(Throwable e, AuthOrderStepsResponse response) {
                        super.handleError(e, response);
                        // Shows the server's status detail to the user before the flow is closed.
                        BaseUtils.showLongMessage(activity,response.status.detail);
                        authCallBack.onStepEnd();
                    }

                    @Override
                    protected boolean isEnabled() {
                        return false;
                    }

                    @Override
                    public void onSuccess(AuthOrderStepsResponse response) {
                        // Filters response.body.stepHexes in place, so steps and the response's
                        // list are the same list object.
                        List<Long> steps = filterAvailableSteps(response.body.stepHexes);
                        if (steps.isEmpty()) {
                            ThirdPartEventUtils.logEventToAll(activity.getApplicationContext(), "tutorial_complete");
                            authCallBack.onStepEnd();
                            remainingStepCount = -1;
                            return;
                        }
                        totalStepCount = response.body.total;
                        // Computed before the decrements below, so it uses the server total. For
                        // example, a total of 8 with 3 pending steps, one of them 1L << 23, gives
                        // remaining 5 and total 7.
                        remainingStepCount = totalStepCount-steps.size();
                        // These steps are not counted in the total.
                        if (steps.contains(1L << 26)){
                            totalStepCount--;
                        }
                        if (steps.contains(1L << 23)){
                            totalStepCount--;
                        }
                        // 8388608 equals 1L << 23. When it is the first pending step, product
                        // segment data is refreshed before navigating, and navigation happens
                        // whether or not that fetch succeeds.
                        if (8388608L == steps.get(0)) {
                            fetchProductSegmentInfo(activity, new fetchProductSegmentInfoDelegate() {
                                @Override
                                public void onComplete() {
                                    navigateToStep(activity,authCallBack,steps.get(0));
                                }
                            });
                        } else {
                            navigateToStep(activity,authCallBack,steps.get(0));
                        }
                    }
                });
    }

    /**
     * Removes null entries, values with more than one bit set and values not covered by the mask,
     * in place through the iterator, then returns the same list; a null or empty input yields a
     * new empty list. Example: 12 & 11 = 8, so 12 is dropped, while 8 & 7 = 0, so 8 goes on to the
     * mask check.
     */
    private List<Long> filterAvailableSteps(List<Long> stepHexes) {
        if (isNullOrEmpty(stepHexes)) return new ArrayList<>();
        Iterator<Long> iterator = stepHexes.iterator();
        while (iterator.hasNext()) {
            Long stepHex = iterator.next();
            if (stepHex == null) {
                iterator.remove();
                continue;
            }
            // Remove all non-2^n values
            if ((stepHex & (stepHex - 1)) != 0) {
                iterator.remove();
                continue;
            }
            // Keeps the step only when every one of its bits is also set in the mask.
            if ((getSupportedStepMask() & stepHex) != stepHex) {
                iterator.remove();
            }
        }
        return stepHexes;
    }

    /**
     * Opens the screen for one step value. Most branches call onStepEnd right after starting the
     * screen, while the 8388608 submission path waits for the network result before calling it.
     */
    private void navigateToStep(Activity activity, IAuthCallBack authCallBack,long stepHex) {
        if (1L == stepHex) {
            PersonalInformationActivity.startPersonalInfoActivity(activity);
            authCallBack.onStepEnd();
        } else if (2L == stepHex) {
            // Passes the session user's mobile number, or an empty string when no user is stored.
            LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(activity, userSession.getUser() == null ? "" : userSession.getUser().mobileNumber);
            authCallBack.onStepEnd();
        } else if (134217728L ==  stepHex) {
            KYCDocumentActivity.startKYCDocumentActivity(activity);
            authCallBack.onStepEnd();
        } else if (16L == stepHex) {
            AddressContactInfoActivity.startNoPermissionAddressLocationActivity(activity);
            authCallBack.onStepEnd();
        }  else if (512L == stepHex) {
            WorkInformationActivity.startWorkInfoActivity(activity);
            authCallBack.onStepEnd();
        } else if (8192L == stepHex) {
            BindBankCardActivity.startAddBankCardActivity(activity);
            authCallBack.onStepEnd();
        } else if (8388608L == stepHex) {
            // When the config asks for the order page after authentication, the user may be sent
            // to a confirm or a product selection screen instead of submitting; each of those
            // branches returns early.
            if (userSession.getConfig().isDisplayOrderPageAfterAuth) {
                OptionalProductData optionalProductData = userSession.getUser().optionalProductData;
                // With zero or one product option, the loan confirm screen is shown unless an
                // order was already finished after auth; in that case control falls through to
                // submission.
                if (optionalProductData.isOptionalProductDataEmptyOrOnlyOneItem()) {
                    LoanConfirmIntentData loanConfirmIntentData = userSession.getUser().loanConfirmIntentData;
                    if (!loanConfirmIntentData.hasFinishOrderAfterAuth) {
                        // Set on the object held by the session user before that object is passed
                        // to the confirm screen.
                        loanConfirmIntentData.displayOrderInfoAfterAuth = true;
                        FakeLoanConfirmActivity.startFakeLoanConfirmActivity(activity, loanConfirmIntentData);
                        authCallBack.onStepEnd();
                        return;
                    }
                } else if (!(optionalProductData.isHaveFinishSelectProduct())) {
                    UpdateUserIntentAmountActivity.startUpdateUserIntentionAmountActivity(activity, optionalProductData);
                    authCallBack.onStepEnd();
                    return;
                }
            }

            // Only a CommonActivity gets a loading dialog and serves as the request callback;
            // other activities get a no-op callback.
            ICallBack iCallBack;
            if (activity instanceof CommonActivity) {
                CommonActivity commonActivity = (CommonActivity) activity;
                iCallBack = commonActivity;
                commonActivity.showLoadingDialog();
            } else {
                iCallBack = new NullCallBack<Object>();
            }

            // Logged before the submission request is sent, so it is recorded whatever the
            // request's outcome.
            ThirdPartEventUtils.logEventToAll(activity.getApplicationContext(), "tutorial_complete");
            apiHelper.create().submitCreditsApplication()
                    .subscribe(new CredMexObserver<CashBooleanResponse>(iCallBack) {

                        @Override
                        public void onSuccess(CashBooleanResponse cashBooleanResponse) {
                            if (activity instanceof CommonActivity) {
                                CommonActivity commonActivity = (CommonActivity) activity;
                                commonActivity.dismissLoadingDialog();
                            }
                            // After a successful submission the main screen is opened as a new
                            // task.
                            Intent intent = MainActivity.IntentBuilder.create(activity).buildAsNewTask();
                            activity.startActivity(intent);
                            authCallBack.onStepEnd();
                        }

                        @Override
                        protected void handleError(Throwable e, CashBooleanResponse response) {
                            // Error handling is left to the base observer, then the flow is
                            // closed.
                            super.handleError(e, response);
                            authCallBack.onStepEnd();
                        }
                    });
        } else if (67108864L == stepHex) {
            // Casts the activity to BaseActivity to read the configured H5 base URL. path()
            // replaces that URL's path with the credit risk score page, and
            // isAgreementTemplate=true is added as a query parameter.
            Uri uri = Uri.parse(((BaseActivity) activity).appGlobal.serverConfig.getH5Url().toString());
            uri = uri.buildUpon().path("webview/credit-risk-score")
                    .appendQueryParameter("isAgreementTemplate", String.valueOf(true))
                    .build();
            WebViewActivity.startECWebViewActivity(activity, uri.toString(), true);
            authCallBack.onStepEnd();
        } else if (1073741824L == stepHex) {
            ExtraDataActivity.startFillExtraInfoActivity(activity);
            authCallBack.onStepEnd();
        }
    }

    private <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }


    /**
     * Runs once the product segment fetch finishes, on both success and failure.
     */
    public interface fetchProductSegmentInfoDelegate{
        void onComplete();
    }
    /**
     * Fetches the product segment config. When the session config then holds a non-empty segment
     * list, the user's optional product data is rebuilt from fee info and that list.
     * completeDelegate may be null; when set, it is called on both success and failure, so callers
     * continue either way.
     */
    public static void fetchProductSegmentInfo(final CommonActivity activity, final fetchProductSegmentInfoDelegate completeDelegate){
        new GeneralConfigManager(activity).fetchMexicoProductSegment(new GeneralConfigManager.FetchGeneralConfigListener() {
            @Override
            public void onSuccess() {
                IUserSession<UserGlobal> userSession = activity.userSession;
                if (!CollectionUtils.isEmpty(userSession.getConfig().productSegment)) {
                    userSession.getUser().optionalProductData.setData(userSession.getUser().feeInfo, userSession.getConfig().productSegment);
                }
                if(completeDelegate != null){
                    completeDelegate.onComplete();
                }
            }

            @Override
            public void onFailure() {
                if(completeDelegate != null){
                    completeDelegate.onComplete();
                }
            }
        });
    }
}
