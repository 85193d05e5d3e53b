/*
 * A centred dialog listing Credential items as bank cards. Tapping a card hands it to the
 * registered OnBankcardSelectedListener and closes the dialog, while the OK button only dismisses
 * it. The constructor just stores the context and list; onCreate sets the layout, binds the views,
 * fills the list and then configures the window. The listener is read at tap time, so it only
 * needs to be registered before a card is tapped.
 */
package com.lanvano.credmex.widght;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.LoanConfirmBankcardAdapter;
import com.lanvano.credmex.models.Credential;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.autotrack.TrackDataApi;

import java.util.List;

public class LoanConfirmSelectBankcardDialog extends AlertDialog {

    @BindView(R.id.rv_bankcard_list)
    RecyclerView rvBankcardList;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private List<Credential> credentials;
    /**
     * Track name attached to the OK button in setupList.
     */
    private String trackId = "dialog_select_bank_card";
    private Context context;
    LoanConfirmBankcardAdapter adapter;

    public static class Builder {

    }

    private OnBankcardSelectedListener listener = null;

    public interface OnBankcardSelectedListener {
        void onItemClick(Credential credential);
    }

    public void setOnBankcardSelectedListener(OnBankcardSelectedListener listener) {
        this.listener = listener;
    }

    public LoanConfirmSelectBankcardDialog(Context context, List<Credential> credentials) {
        super(context, R.style.easycash_alert_dialog);
        this.context = context;
        this.credentials = credentials;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_bankcard_dialog);
        ButterKnife.bind(this);
        setupList();
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        // Clears the same two focus flags as InterestRateDialog, makes the window background
        // transparent and centres the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
    }

    private void setupList() {
        // An empty list hides the RecyclerView and creates no adapter, which leaves adapter null.
        if (CollectionUtils.isEmpty(credentials)) {
            rvBankcardList.setVisibility(View.GONE);
        } else {
            rvBankcardList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvBankcardList.setLayoutManager(layoutManager);
            adapter = new LoanConfirmBankcardAdapter(context, credentials);
            rvBankcardList.setAdapter(adapter);
            // The adapter's callback arguments are forwarded unchanged to onBankcardClicked.
            adapter.setOnItemClickListener((v, pos, d) -> {
                onBankcardClicked(v, pos, d);
            });
        }
        TrackDataApi.getInstance().setViewTrackName(tvOk, trackId);
    }

    private void onBankcardClicked(View v, int pos, Credential credential) {
        // Without a listener the tap selects nothing and the dialog stays open. The click is
        // tracked in both cases.
        if (listener != null) {
            listener.onItemClick(credential);
            this.dismiss();
        }
        AutoTrackHelper.trackRecyclerViewItemOnClick(v, pos, credential);
    }

    @OnClick(R.id.tv_ok)
    public void dismissDialog(View view) {
        // This fast-click guard runs in addition to the binding's debouncing listener.
        if (BaseUtils.isFastClick())
            return;
        this.dismiss();
    }
}
