/*
 * Shows a scrolling list of labelled rows, each pairing a title with a target activity class and
 * an action to run when the row is tapped. initViews fills the row list and then calls
 * initActivityList, which attaches an ActivityAdapter over that same list. Rows built with only a
 * class open it through a plain Intent in ActivityItem.launch. Rows built with a method reference
 * call that screen's own static starter instead. onActivityResult shows the SCAN_RESULT text of a
 * successful result for request codes 1007 or 1008.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.activity.AddressContactInfoActivity;
import com.lanvano.credmex.authentication.activity.BindBankCardActivity;
import com.lanvano.credmex.authentication.activity.KYCDocumentActivity;
import com.lanvano.credmex.authentication.activity.LiveCheckPreviewActivity;
import com.lanvano.credmex.authentication.activity.PersonalInformationActivity;
import com.lanvano.credmex.authentication.activity.ReUploadDocumentActivity;
import com.lanvano.credmex.authentication.activity.SupplementContactActivity;
import com.lanvano.credmex.authentication.activity.WorkInformationActivity;
import com.lanvano.credmex.authentication.extrainfo.ExtraDataActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.manager.OnlineChatManager;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.StatusBarCompat;
import com.selberio.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import zendesk.messaging.MessagingActivity;

/**
 * 支架
 */
public class ECScaffoldActivity extends CommonActivity {

    /**
     * Rows shown by the list; filled once in initViews and handed to the adapter by
     * reference.
     */
    private RecyclerView recyclerView;
    private List<ActivityItem> activityItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The view must be looked up before initActivityList runs at the end of this method,
        // because that method sets the layout manager and adapter on it.
        recyclerView = findViewById(R.id.rv_activities);
        // Rows appear in the order they are added. Rows given only a class are opened by launch;
        // rows given a method reference run it, and their class only supplies the name shown on
        // the row.
        activityItems.add(new ActivityItem("额外信息", ExtraDataActivity.class));
        activityItems.add(new ActivityItem("补充联系人信息", SupplementContactActivity.class));
        activityItems.add(new ActivityItem("银行卡列表", RepayBankCardListActivity.class));
        activityItems.add(new ActivityItem("借款确认页", LoanConfirmActivity.class));
        // Note the argument order of this constructor, (title, action, class), against (title,
        // class) used by the plain rows.
        activityItems.add(new ActivityItem("鉴权-绑卡", this::launchBindBankCard, BindBankCardActivity.class));
        activityItems.add(new ActivityItem("非鉴权绑卡", this::launchBindNewBankCard, BindNewBankcardActivity.class));

        activityItems.add(new ActivityItem("鉴权-人脸识别（活体检测）", this::launchLiveCheck, LiveCheckPreviewActivity.class));
        activityItems.add(new ActivityItem("鉴权-身份信息页面", this::launchPersonalInfo, PersonalInformationActivity.class));
        activityItems.add(new ActivityItem("鉴权-住址联系人信息", AddressContactInfoActivity.class));
        activityItems.add(new ActivityItem("鉴权-工作信息", WorkInformationActivity.class));
        activityItems.add(new ActivityItem("还款页", RepaymentActivity.class));
        activityItems.add(new ActivityItem("个人中心", PersonalCenterActivity.class));
        activityItems.add(new ActivityItem("帮助中心 web页面", this::openHelpCenter, WebViewActivity.class));
        activityItems.add(new ActivityItem("重新上传文件", ReUploadDocumentActivity.class));
        activityItems.add(new ActivityItem("优惠券", CouponActivity.class));
        activityItems.add(new ActivityItem("在线客服", this::openOnlineChat, MessagingActivity.class));

        activityItems.add(new ActivityItem("鉴权-KYC文件页", KYCDocumentActivity.class));
        activityItems.add(new ActivityItem("二维码扫描", this::openScanQrCode, ScanQrCodeActivity.class));

        // This call comes last so the adapter is created over the fully built list; a row added
        // after it would need an adapter notify call to appear.
        initActivityList();
    }

    private void launchBindBankCard() {
        BindBankCardActivity.startAddBankCardActivity(this);
    }

    private void launchBindNewBankCard() {
        BindNewBankcardActivity.startBindNewBankcardActivity(this, -1);
    }

    private void launchLiveCheck() {
        LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this, "xxxxx");
    }

    private void launchPersonalInfo() {
        PersonalInformationActivity.startPersonalInfoActivity(this);
    }

    private void openHelpCenter() {
        // Uri.Builder.path replaces the whole path of the configured H5 base rather than appending
        // to it, while its scheme, host and query are kept. A base with query a=1 therefore ends
        // as webview/profile?a=1&isAgreementTemplate=true.
        String url = Uri.parse(appGlobal.serverConfig.getH5Url().toString()).buildUpon()
                .path("webview/profile")
                .appendQueryParameter("isAgreementTemplate", String.valueOf(true)).build().toString();
        WebViewActivity.startECWebViewActivity(this, url, "goHelpCenter");
    }

    private void openOnlineChat() {
        OnlineChatManager.startOnlineChat(this);
    }

    private void openScanQrCode() {
        ScanQrCodeActivity.Companion.startScan(this);
    }

    @Override
    protected void setupStatusBar() {
        StatusBarCompat.setStatusBarMode(this, ContextCompat.getColor(this, R.color.colorPrimary), false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_common_activity_scaffold;
    }

    private void initActivityList() {
        ActivityAdapter adapter = new ActivityAdapter(this, activityItems);
        // LinearLayoutManager built from a context alone lays rows out vertically, one per line.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * One list row: the title and class shown by the adapter, plus the Runnable the adapter runs
     * on a tap.
     */
    private class ActivityItem {
        public String title;
        public Class targetClass;
        public Bundle extras;

        /**
         * Each constructor sets this field, either to the caller's starter or to launch, and
         * onItemClick runs it without a check.
         */
        private Runnable action;

        public ActivityItem(String title, Runnable action, Class targetClass) {
            this.title = title;
            this.action = action;
            this.targetClass = targetClass;
        }

        /**
         * Passing null extras means launch adds nothing to the Intent.
         */
        public ActivityItem(String title, Class targetClass) {
            this(title, targetClass, null);
        }

        public ActivityItem(String title, Class targetClass, Bundle extras) {
            this.title = title;
            this.targetClass = targetClass;
            this.extras = extras;

            // The method reference is bound to this item, so launch reads this item's targetClass
            // and extras when the row is tapped, not when it is built.
            action = this::launch;
        }

        private void launch() {
            // The outer activity is the Context because ActivityItem is an inner class; the Intent
            // names targetClass explicitly.
            Intent intent = new Intent(ECScaffoldActivity.this, targetClass);
            Bundle bundle = intent.getExtras();
            if (extras != null) {
                bundle.putAll(extras);
            }

            startActivity(intent);
        }
    }

    /**
     * The adapter is declared raw, so onBindViewHolder receives the base holder type and casts it.
     * The cast holds because createItemViewHolder only ever returns ItemViewHolder.
     */
    private class ActivityAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<ActivityItem> items;

        public ActivityAdapter(Context context, List<ActivityItem> list) {
            this.context = context;
            this.items = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.layout_scaffold_activity_list_item,
                    parent, false);
            return new ItemViewHolder(view);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            ActivityItem item = items.get(position);
            holder.titleView.setText(item.title);
            // The class name is written only when the row has a target class.
            if (item.targetClass != null) {
                holder.classView.setText(item.targetClass.getSimpleName());
            }
            // The listener is replaced on every bind and captures the item for this position, so a
            // recycled view always runs the action of the row it currently shows.
            holder.itemView.setOnClickListener(view -> onItemClick(item, view));
        }

        private void onItemClick(ActivityItem item, View view) {
            // The row's action runs first, and the click is reported to AutoTrackHelper
            // afterwards.
            item.action.run();
            AutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
            return items != null ? items.size() : 0;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView classView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_activity_title);
                classView = itemView.findViewById(R.id.tv_activity_class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; every other result code falls through and is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1007
                        || requestCode == 1008) {
                    String resultContent = data.getStringExtra("SCAN_RESULT");
                    BaseUtils.showMessage(this, resultContent);
                }
                break;
        }
    }

}
