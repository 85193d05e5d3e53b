/*
 * Holds the home screen state: a status, a message and a status-specific response payload. Gson
 * builds it through HomeGsonDeserializer, which picks the response subclass from status. The
 * predicates below read status so callers can branch on the state.
 */
package com.lanvano.credmex.models.response.home;

import com.google.gson.annotations.JsonAdapter;
import com.lanvano.credmex.models.HomeMessage;
import com.lanvano.credmex.models.HomeRepayTerms;
import com.lanvano.credmex.models.HomeStatus;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;

/**
 * Routes every Gson parse of this type to the custom deserializer, so the runtime class of
 * response matches status.
 */
@JsonAdapter(value = HomeGsonDeserializer.class)
public class HomeBody implements Serializable{

    public HomeMessage homeMessage;

    /**
     * Declared as the base type, but its runtime class depends on status; for example, REPAY
     * yields HomeRepayResponse.
     */
    public HomeBaseResponse response;

    public HomeStatus status;

    /**
     * 审批通过.
     * @return true or false
     */
    public boolean isLoanable() {
        return HomeStatus.ACCEPTED == status;
    }

    /**
     * 需要授信.
     * @return true or false
     */
    public boolean isNeedAuth() {
        return HomeStatus.DEFAULT_PRODUCT == status;
    }

    /**
     * 等待放款.
     * @return true or false
     */
    public boolean isWaitForPayout() {
        return HomeStatus.WAIT_FOR_PAYOUT == status;
    }

    /**
     * 等待提现.
     * @return true or false
     */
    public boolean isWaitForUserConfirm() {
        return HomeStatus.WAIT_FOR_USER_CONFIRM == status;
    }

    /**
     * 订单接受审批.
     * @return true or false
     */
    public boolean isOrderAccept() {
        // ACCEPTED is not included; only the two waiting states that follow acceptance count.
        return isWaitForPayout() || isWaitForUserConfirm();
    }

    /**
     * inreview.
     * @return true or false
     */

    public boolean isInReview() {
        return HomeStatus.IN_REVIEW == status;
    }

    /**
     * repay.
     */
    public boolean isHaveRepaymentOrder() {
        return HomeStatus.REPAY == status;
    }

    /**
     * repayment overdue.
     */
    public boolean isRepaymentOverdue() {
        // The cast assumes status is REPAY, the only case in which the deserializer builds a
        // HomeRepayResponse.
        HomeRepayResponse homeRepayResponse = ((HomeRepayResponse)response);
        // A null or empty term list means nothing is overdue.
        if (CollectionUtils.isEmpty(homeRepayResponse.repaymentInfoList)) {
            return false;
        }

        // Stops at the first overdue term, so one overdue term among many is enough to return
        // true.
        for (HomeRepayTerms term : homeRepayResponse.repaymentInfoList) {
            if (term.overdue) {
                return true;
            }
        }
        return false;
    }

    /**
     * REJECTED.
     */

    public boolean isRejected() {
        return HomeStatus.REJECTED == status;
    }

    /**
     * 授信取消.
     * @return true or false
     */
    public boolean isCanceled() {
        return HomeStatus.CANCELLED == status;
    }

    public boolean isOrderInReviewOrAccept() {
        return isInReview() || isOrderAccept();
    }

    public boolean isCreditsRejectedOrCanceled() {
        return isRejected() || isCanceled();
    }

    /**
     * 授信取消.
     * @return true or false
     */
    public boolean isCreditsCanceled() {
        // Gives the same result as isCanceled.
        return isCanceled();
    }

    /**
     * 借款失败
     *
     * @return true or false
     */
    public boolean isPayoutFail() {
        return HomeStatus.PAYOUT_FAILED == status;
    }

}
