/*
 * Lists the user's saved payment cards and lets them add or delete cards. The list loads when
 * initListeners runs, and again after a successful add (the result of the add-card screen, request
 * code 1000) or a successful delete. Tapping a card opens a reused confirmation dialog and deletes
 * the card held in selectedCredential. Deletion is refused while only one card is listed. The add
 * action appears in the menu only once the user's isAuthFinished flag is set.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.BankCardListAdapter;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.models.response.ListBankCardResponse;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.widght.ConfirmDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款中的银行卡列表界面
 */
public class RepayBankCardListActivity extends CommonActivity {

    @BindView(R.id.rv_repay_bank_list)
    RecyclerView rvRepayBankList;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;

    private BankCardListAdapter adapter;
    /**
     * The same list instance is handed to the adapter and refilled in place, so the adapter always
     * reads the current cards.
     */
    private List<Credential> credentials = new ArrayList<>();

    private ConfirmDialog confirmDialog;
    /**
     * The card chosen by the last tap, read later when the delete is confirmed.
     */
    private Credential selectedCredential;

    public static void startBankCardListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RepayBankCardListActivity.class));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The first load of the card list happens here.
        loadBankCards();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown, which hides the add action for users
        // whose isAuthFinished is false.
        if (userSession.getUser().isAuthFinished) {
            getMenuInflater().inflate(R.menu.yqd_menu_icon, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.it_icon) {
            ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_bank_btn_add");
            startAddBankCard();
        }
        AutoTrackHelper.trackViewOnClick(this, item);
        // Returns true for every item, including other ids, after recording the click for
        // tracking.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 must match the request code passed in startAddBankCard.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            BaseUtils.showMessage(this, getString(R.string.add_success));
            loadBankCards();
        }
    }

    private void loadBankCards() {
        showLoadingDialog();

        apiHelper.create().listBankCards().subscribe(new CredMexObserver<ListBankCardResponse>(this) {
            @Override
            public void onSuccess(ListBankCardResponse result) {
                RepayBankCardListActivity.this.showBankCards(result);
            }

            @Override
            public void onComplete() {
                RepayBankCardListActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void showBankCards(ListBankCardResponse response) {
        // When the response has no cards, only the empty notice is shown; credentials and the
        // adapter are left unchanged.
        if (CollectionUtils.isEmpty(response.body.paymentCredentials)) {
            tvNoMore.setVisibility(View.VISIBLE);
        } else {
            tvNoMore.setVisibility(View.GONE);
            credentials.clear();
            credentials.addAll(response.body.paymentCredentials);

            // The adapter is built on the first non-empty response and only notified afterwards,
            // since it holds the same credentials list.
            if (adapter == null) {
                initAdapter();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapter() {
        adapter = new BankCardListAdapter(this, credentials);
        adapter.setOnItemClickListener((view, position, card) -> onCardClicked(view, position, card));
        rvRepayBankList.setLayoutManager(new LinearLayoutManager(this));
        rvRepayBankList.setHasFixedSize(true);
        rvRepayBankList.setAdapter(adapter);
        rvRepayBankList.setItemAnimator(new DefaultItemAnimator());
    }

    private void onCardClicked(View view, int position, Credential card) {
        // With one card or fewer listed, the user gets a message instead of the delete dialog.
        if (credentials.size() > 1) {
            selectedCredential = card;
            showDeleteDialog();
        } else {
            BaseUtils.showLongMessage(this, getString(R.string.bankcard_can_not_delete_last_one));
        }
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, card);
    }

    protected void startAddBankCard() {
        BindNewBankcardActivity.startBindNewBankcardActivity(this, 1000);
    }

    private void showDeleteDialog() {
        // The dialog is built once and reused. Its listener reads selectedCredential at confirm
        // time, so a reused dialog still deletes the most recently tapped card.
        if (confirmDialog == null) {
            createDeleteDialog();
        }
        confirmDialog.show();
    }

    private void createDeleteDialog() {
        confirmDialog = ConfirmDialog.create(this)
                .setMessage(R.string.delete_bank_account_tip)
                .setCancelText(R.string.no)
                .setConfirmText(R.string.yes)
                .setPositiveListener((dialog, which) -> onDeleteConfirmed(dialog, which))
                .setTrackName("dialog_remove_bank_card");
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteSelectedCard();
        dialog.dismiss();
        AutoTrackHelper.trackViewOnClick(dialog, which);
    }

    private void deleteSelectedCard() {
        // The delete request identifies the card by its paymentMethod and credentialId.
        apiHelper.create().deletePaymentCredential(selectedCredential.paymentMethod, selectedCredential.credentialId).subscribe(new CredMexObserver<CredMexBaseResult>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Unlike loadBankCards, the loading dialog is shown when the subscription starts,
                // after the base observer's onSubscribe.
                RepayBankCardListActivity.this.showLoadingDialog();
            }

            @Override
            public void onSuccess(CredMexBaseResult result) {
                RepayBankCardListActivity.this.onDeleteSuccess();
            }

            @Override
            public void onComplete() {
                RepayBankCardListActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void onDeleteSuccess() {
        BaseUtils.showMessage(this, getString(R.string.delete_success));
        // Reloads the list from the server instead of removing the row locally, so the list
        // reflects the server's state.
        loadBankCards();
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_repay_bank_card_list;
    }

}
