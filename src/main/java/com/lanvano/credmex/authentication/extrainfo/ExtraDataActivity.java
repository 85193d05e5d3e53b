/*
 * Shows the extra-account channels that the server returns, split into required and optional
 * lists, and opens a channel's web page when the user taps it. After loading, an empty result goes
 * straight to the finish request; otherwise the items are split, and when no optional items exist
 * the first item's page opens at once. A success event with a task id reports the last opened
 * channel to the server and marks it filled, which can enable the commit button. Commit or skip
 * sends the finish request and then starts the next auth flow step.
 */
package com.lanvano.credmex.authentication.extrainfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.OnItemClickListener;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.event.SpiderWebSuccessEvent;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.widght.ConfirmDialog;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBarConfig;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtraDataActivity extends CommonActivity {

    @BindView(R.id.rv_extra_data_optional)
    RecyclerView rvExtraDataOptional;
    @BindView(R.id.rv_extra_data_must_supply)
    RecyclerView rvExtraDataMustSupply;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * These lists are created once in initViews and shared by reference with the adapters, so they
     * are only added to, never replaced.
     */
    public List<ChannelInfoVOBean> optionalExtraItemList;
    public List<ChannelInfoVOBean> mustSupplyExtraItemList;
    /**
     * Copy of all items in server order; the required checks and the first-item jump read from it.
     */
    public List<ChannelInfoVOBean> originExtraItemList;

    @BindView(R.id.tv_no_extra_account_skip_step)
    TextView tvNoExtraAccountSkipStep;
    @BindView(R.id.ll_must_supply)
    LinearLayout llMustSupply;
    @BindView(R.id.ll_optional_supply)
    LinearLayout llOptionalSupply;
    @BindView(R.id.custom_seek_bar)
    public CustomSeekBar customSeekBar;

    public ExtraDataAdapter extraDataMustSupplyAdapter;
    public ExtraDataAdapter extraDataOptionalAdapter;
    /**
     * Set after the split; true turns on the automatic jump to the first item.
     */
    private boolean optionalItemsEmpty = false;

    /**
     * Set just before a web page opens and read when the success event arrives, so the returned
     * task is credited to the last opened channel.
     */
    private ChannelInfoBean selectedChannelInfo;

    @Override
    public int getLayoutID() {
        return R.layout.extra_data_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        new CustomSeekBarConfig().applyConfig(authUtil, customSeekBar);
        rvExtraDataOptional.setLayoutManager(new LinearLayoutManager(this));
        rvExtraDataMustSupply.setLayoutManager(new LinearLayoutManager(this));
        // The lists must exist before the adapters are built, because each adapter keeps the list
        // reference it is given.
        optionalExtraItemList = new ArrayList<>();
        mustSupplyExtraItemList = new ArrayList<>();
        extraDataOptionalAdapter = new ExtraDataAdapter(optionalExtraItemList);
        rvExtraDataOptional.setAdapter(extraDataOptionalAdapter);
        // The cast gives the method reference a typed target, since setOnItemClickListener takes a
        // raw listener type.
        extraDataOptionalAdapter.setOnItemClickListener((OnItemClickListener<ChannelInfoVOBean>) this::onOptionalItemClick);

        extraDataMustSupplyAdapter = new ExtraDataAdapter(mustSupplyExtraItemList);
        rvExtraDataMustSupply.setAdapter(extraDataMustSupplyAdapter);
        extraDataMustSupplyAdapter.setOnItemClickListener((OnItemClickListener<ChannelInfoVOBean>) this::onMustSupplyItemClick);


    }

    private void onOptionalItemClick(View view, int position, ChannelInfoVOBean item) {
        openSpiderWebPage(item);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, item);
    }

    private void onMustSupplyItemClick(View view, int position, ChannelInfoVOBean item) {
        openSpiderWebPage(item);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, item);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The loading dialog stays up through loadChannels and is dismissed in its success path
        // or, for an empty result, in the finish request.
        showLoadingDialog();
        loadChannels();
    }

    private void loadChannels() {
        apiHelper.create().fetchExtraInfo().subscribe(new CredMexObserver<ExtraInfoResponse>(this) {
            @Override
            public void onSuccess(ExtraInfoResponse response) {
                // An empty channel list skips the screen: the finish request runs, and the loading
                // dialog is not dismissed here.
                if (CollectionUtils.isEmpty(response.body.channelInfoVOs)) {
                    // 如果数据为空，直接请求完成，并跳转下一个页面
                    sendFinishSpiderInfoRequest();
                } else {
                    dismissLoadingDialog();
                    // Copied, so later splitting works on this activity's own list and not on the
                    // response object's list.
                    originExtraItemList = new ArrayList<>(response.body.channelInfoVOs);
                    // The split must come before refreshView, which reads both lists for
                    // visibility and button state.
                    prepareItemLists();
                    refreshView();
                }
            }
        });
    }


    /**
     * Reports the finished web task for one channel. Only on success is the channel marked filled
     * and the rows and commit button refreshed; on error the flag is set back to false and nothing
     * is redrawn.
     */
    public void sendUpdateSpiderInfoRequest(String taskId, ChannelInfoBean channelInfo) {
        showLoadingDialog();
        apiHelper.create()
                .updateSpiderInfo(taskId, channelInfo.channel)
                .subscribe(new CredMexObserver<CashBooleanResponse>(this) {
                    @Override
                    public void onSuccess(CashBooleanResponse response) {
                        // Changing the shared bean is enough, because the VO wrapper in the
                        // adapter list reads through to this same object.
                        channelInfo.isFilled = true;
                        notifyAdaptersChanged();
                        updateCommitButton();
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void handleError(Throwable t, CashBooleanResponse response) {
                        super.handleError(t, response);
                        channelInfo.isFilled = false;
                    }
                });
    }

    /**
     * Recomputes section visibility, row contents, skip text and commit button from the current
     * lists.
     */
    public void refreshView() {
        updateMustSupplyVisibility();
        updateOptionalSupplyVisibility();
        notifyAdaptersChanged();
        updateSkipStepVisibility();
        updateCommitButton();
    }

    private void openSpiderWebPage(final ChannelInfoVOBean channelInfoVOBean) {
        // A rapid second tap returns here and leaves the selected channel unchanged.
        if (BaseUtils.isFastClick()) {
            return;
        }
        // Remembered so that onSpiderWebSuccessEvent knows which channel the returned task belongs
        // to.
        this.selectedChannelInfo = channelInfoVOBean.channelInfo;
        jumpToWebPage(channelInfoVOBean.spiderWebParam.webUrl);
    }

    /**
     * Enabled only when every required item is filled; with no required items it is enabled at
     * once.
     */
    protected void updateCommitButton() {
        if (isMustSupplyAllFilled()) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
    }

    private void updateMustSupplyVisibility() {
        if (CollectionUtils.isEmpty(mustSupplyExtraItemList)) {
            llMustSupply.setVisibility(View.GONE);
        } else {
            llMustSupply.setVisibility(View.VISIBLE);
        }
    }

    private void updateOptionalSupplyVisibility() {
        if (CollectionUtils.isEmpty(optionalExtraItemList)) {
            llOptionalSupply.setVisibility(View.GONE);
        } else {
            llOptionalSupply.setVisibility(View.VISIBLE);
        }
    }

    private void prepareItemLists() {
        // The empty flag and the jump both depend on the split, so the split runs first.
        classifyOriginItems();
        // 是否没有选填渠道
        optionalItemsEmpty = CollectionUtils.isEmpty(optionalExtraItemList);
        //在进入页面时打开必填渠道，其他选填渠道点击时打开
        autoJumpFirstItem();
    }

    /**
     * Appends without clearing first, so it relies on running once per load.
     */
    private void classifyOriginItems() {
        if (CollectionUtils.isEmpty(originExtraItemList)) {
            return;
        }
        for (ChannelInfoVOBean channelInfoVOBean : originExtraItemList) {
            if (channelInfoVOBean.isRequired()) {
                mustSupplyExtraItemList.add(channelInfoVOBean);
            } else {
                optionalExtraItemList.add(channelInfoVOBean);
            }

        }
    }

    /**
     * Runs only when no optional items exist, so every item is required. Index 0 exists because
     * loadChannels reaches this path only with a non-empty list. Example: with [A filled, B
     * unfilled] nothing opens, since only the first item is checked.
     */
    private void autoJumpFirstItem() {
        if (optionalItemsEmpty) {
            ChannelInfoVOBean firstData = originExtraItemList.get(0);
            // Set even when no page opens, so a later success event is credited to this item
            // unless a tap changes the selection.
            this.selectedChannelInfo = firstData.channelInfo;
            String webUrl = firstData.spiderWebParam.webUrl;
            if (!firstData.isFilled() && !TextUtils.isEmpty(webUrl)) {
                jumpToWebPage(webUrl);
            }
        }
    }

    /**
     * The skip text shows only when there are no required items; otherwise the commit button is
     * the way forward.
     */
    private void updateSkipStepVisibility() {
        if (!CollectionUtils.isEmpty(mustSupplyExtraItemList)) {
            tvNoExtraAccountSkipStep.setVisibility(View.GONE);
        } else {
            tvNoExtraAccountSkipStep.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes at once when every optional item is filled or there are none; otherwise the confirm
     * dialog offers to skip. Required items are not checked here, so this relies on
     * updateCommitButton having disabled the button.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        // Returns when nothing is loaded yet or the server sent no items.
        if (CollectionUtils.isEmpty(originExtraItemList)) {
            return;
        }
        if (isOptionalAllFilled()) {
            sendFinishSpiderInfoRequest();
        } else {
            showSkipConfirmDialog();
        }

    }


    private boolean isOptionalAllFilled() {
        if (CollectionUtils.isEmpty(optionalExtraItemList)) {
            return true;
        } else {
            for (ChannelInfoVOBean item : optionalExtraItemList) {
                if (!item.isFilled()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same rule as isOptionalAllFilled, applied to the required list: an empty list counts as all
     * filled.
     */
    private boolean isMustSupplyAllFilled() {
        if (CollectionUtils.isEmpty(mustSupplyExtraItemList)) {
            return true;
        } else {
            for (ChannelInfoVOBean item : mustSupplyExtraItemList) {
                if (!item.isFilled()) {
                    return false;
                }
            }
        }
        return true;
    }

    @OnClick(R.id.tv_no_extra_account_skip_step)
    public void skipSupplyData() {
        // Uses the activity's own isFastClick here, not the BaseUtils version used elsewhere.
        if (isFastClick()) {
            return;
        }
        // Skipping is refused without notice while any required item is unfilled, and also before
        // items are loaded.
        if (!checkAllMustSupplyItemDone(originExtraItemList)) {
            return;
        }
        showSkipConfirmDialog();
    }


    /**
     * Unlike isMustSupplyAllFilled, an empty list returns false, so nothing can finish before
     * items load. Example: [required filled, optional unfilled] gives true; [required unfilled]
     * gives false.
     */
    public boolean checkAllMustSupplyItemDone(List<ChannelInfoVOBean> allItems) {
        if (CollectionUtils.isEmpty(allItems)) {
            return false;
        }
        for (ChannelInfoVOBean channelInfoVOBean : allItems) {
            if (channelInfoVOBean.isRequired() && !channelInfoVOBean.isFilled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * On success, the next auth flow step starts from this activity through authUtil; this
     * activity is not finished here.
     */
    public void sendFinishSpiderInfoRequest() {
        showLoadingDialog();
        apiHelper.create().finishSpiderInfo()
                .subscribe(new CredMexObserver<CashBooleanResponse>(this) {
                    @Override
                    public void onSuccess(CashBooleanResponse response) {
                        dismissLoadingDialog();
                        authUtil.startAuthFlow(ExtraDataActivity.this, new AuthUtils.DefaultAuthCallBack(ExtraDataActivity.this));
                    }
                });
    }


    /**
     * Only the negative (skip) button gets a listener, and it leads to the finish request; the
     * confirm button has no listener set here.
     */
    private void showSkipConfirmDialog() {
        ConfirmDialog.create(this)
                .setMessage(R.string.tong_dun_retain_tip)
                .setCancelText(R.string.skip)
                .setConfirmText(R.string.continue_write)
                .setNegativeListener(this::onSkipDialogClick)
                .setTrackName("dialog_optional_item_not_finish")
                .show();
    }

    private void onSkipDialogClick(DialogInterface dialog, int which) {
        // Required items are checked again at click time; if any is unfilled, the tap is only
        // tracked.
        if (!checkAllMustSupplyItemDone(originExtraItemList)) {
            AutoTrackHelper.trackViewOnClick(dialog, which);
            return;
        }
        sendFinishSpiderInfoRequest();
        AutoTrackHelper.trackViewOnClick(dialog,which);
    }

    /**
     * Both adapters are refreshed because a changed filled flag may belong to either list.
     */
    private void notifyAdaptersChanged() {
        extraDataOptionalAdapter.notifyDataSetChanged();
        extraDataMustSupplyAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpiderWebSuccessEvent(SpiderWebSuccessEvent event) {
        // Events without a task id are ignored, so the channel stays unfilled.
        if (TextUtils.isEmpty(event.taskId)) {
            return;
        }
        sendUpdateSpiderInfoRequest(event.taskId, selectedChannelInfo);
    }

    @Override
    public void onBackPressed() {
        // Back always shows the quit dialog in place of closing the screen.
        QuitAuthHelper.showQuitDialog(this);
    }

    /**
     * Starts the screen with no extras; all of its data comes from the fetch in initListeners.
     */
    public static void startFillExtraInfoActivity(Activity activity){
        Intent intent = new Intent(activity, ExtraDataActivity.class);
        activity.startActivity(intent);
    }


}
