/*
 * Shows six app permissions, each with an icon, title, explanation and supplement, plus a sentence
 * with tappable links to the terms and privacy documents, and returns the user's answer to the
 * caller. initViews builds the list from four parallel resource arrays and then sets up the link
 * text. Each link opens a page under the server's H5 base URL. Pressing agree and pressing back
 * both end the screen through finishWithResult, which sets result code 2001 with a boolean extra:
 * true for agree, false for back.
 */
package com.lanvano.credmex.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.PermissionsIntroAdapter;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.widght.span.LinkTouchMovementMethod;
import com.lanvano.credmex.widght.span.TouchableSpan;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PermissionsIntroActivity extends CommonActivity {

    @BindView(R.id.rv_permissions_intro)
    RecyclerView rvPermissionsIntro;
    @BindView(R.id.tv_protocol)
    AppCompatTextView tvProtocol;

    private PermissionsIntroAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();

        // With the toolbar's navigation icon removed, there is no up arrow, and back presses go
        // through onBackPressed, which reports a refusal.
        hideNavigationIcon();

        initPermissionList();

        // 设置权限隐私协议文案
        setupProtocolText();
    }

    private void hideNavigationIcon() {
        toolbar.setNavigationIcon(null);
    }

    private void initPermissionList() {
        // The four arrays are parallel: entry i of each describes the same permission, so they
        // must keep the same order and length.
        List<PermissionsIntroAdapter.PermissionIntro> permissions = new ArrayList<>();

        int[] icons = getPermissionIcons();
        int[] titles = getPermissionTitles();
        int[] intros = getPermissionIntros();
        int[] supplements = getPermissionSupplements();

        // The loop is bounded by icons.length, so a shorter titles, intros or supplements array
        // would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < icons.length; i++) {
            permissions.add(new PermissionsIntroAdapter.PermissionIntro(icons[i], titles[i], intros[i], supplements[i]));
        }

        adapter = new PermissionsIntroAdapter(this, permissions);
        rvPermissionsIntro.setAdapter(adapter);
        rvPermissionsIntro.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The order here sets the display order (SMS, location, contacts, phone, camera, storage), and
     * the three string arrays below follow the same order.
     */
    private int[] getPermissionIcons() {
        return new int[]{
                R.drawable.ic_permission_sms,
                R.drawable.ic_permission_location,
                R.drawable.ic_permission_contacts,
                R.drawable.ic_permission_phone,
                R.drawable.ic_permission_camera,
                R.drawable.ic_permission_storage
        };
    }

    private int[] getPermissionTitles() {
        return new int[]{
                R.string.financial_sms,
                R.string.location,
                R.string.contacts,
                R.string.phone,
                R.string.camera,
                R.string.storage
        };
    }

    private int[] getPermissionIntros() {
        return new int[]{
                R.string.intro_of_sms_permission,
                R.string.intro_of_location_permission,
                R.string.intro_of_contacts_permission,
                R.string.intro_of_phone_permission,
                R.string.intro_of_camera_permission,
                R.string.intro_of_storage_permission
        };
    }

    private int[] getPermissionSupplements() {
        return new int[]{
                R.string.supplement_of_sms_permission,
                R.string.supplement_of_location_permission,
                R.string.supplement_of_contacts_permission,
                R.string.supplement_of_phone_permission,
                R.string.supplement_of_camera_permission,
                R.string.supplement_of_storage_permission
        };
    }

    private void setupProtocolText() {
        // The movement method delivers touches to the TouchableSpan objects set below; without it,
        // tapping the link text would not reach openTermsAndConditions or openPrivacyPolicy.
        tvProtocol.setMovementMethod(LinkTouchMovementMethod.Companion.getInstanceLazy());

        String termsAndConditionsStr = getString(R.string.terms_and_conditions);
        String privacyPolicyStr = getString(R.string.privacy_policy);
        String stringFormat = getString(R.string.read_privacy_policy_terms_and_conditions);
        // MessageFormat puts the terms label in {0} and the privacy label in {1}, and the template
        // decides where each one lands in the sentence.
        String readPrivacyPolicyAndTermsAndConditions = MessageFormat.format(stringFormat, termsAndConditionsStr,
                privacyPolicyStr);
        // Span bounds come from finding each inserted label in the formatted sentence. For
        // example, if the result is "Read A and B" and the terms label is "A", the start is 5 and
        // the end is 1 + 5 = 6. indexOf takes the first match, so the labels should not also
        // appear earlier in the template text.
        int termAndConditionStart = readPrivacyPolicyAndTermsAndConditions.indexOf(termsAndConditionsStr);
        int termAndConditionEnd = termsAndConditionsStr.length() + termAndConditionStart;
        int privacyPolicyStart = readPrivacyPolicyAndTermsAndConditions.indexOf(privacyPolicyStr);
        int privacyPolicyEnd = privacyPolicyStr.length() + privacyPolicyStart;

        SpannableString protocolSpannableString = new SpannableString(readPrivacyPolicyAndTermsAndConditions);
        protocolSpannableString.setSpan(new TouchableSpan(this::openTermsAndConditions),
                termAndConditionStart,
                termAndConditionEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        protocolSpannableString.setSpan(new TouchableSpan(this::openPrivacyPolicy),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvProtocol.setText(protocolSpannableString);
        // A transparent highlight keeps the TextView from painting a colored background over a
        // link while it is tapped.
        tvProtocol.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    private void openTermsAndConditions() {
        openProtocol("webview/static-agreement/CREDMEX_TERMS_AND_CONDITIONS");
    }

    private void openPrivacyPolicy() {
        openProtocol("webview/static-agreement/CREDMEX_PRIVACY_POLICY");
    }

    /**
     * path() replaces the whole path of the H5 base URL with type, keeping its scheme and host,
     * and isAgreementTemplate=true is appended as a query parameter. Any path already on the base
     * URL is therefore dropped, not prefixed.
     */
    public void openProtocol(String type) {
        String url = Uri.parse(appGlobal.serverConfig.getH5Url().toString())
                .buildUpon()
                .path(type)
                .appendQueryParameter("isAgreementTemplate", String.valueOf(true))
                .build()
                .toString();
        jumpToWebPage(url);
    }

    @OnClick(R.id.btn_agree)
    public void agree() {
        finishWithResult(true);
    }

    @Override
    public void onBackPressed() {
        // This replaces the default back handling instead of calling super, so leaving by back
        // delivers result 2001 with false rather than a canceled result with no data.
        finishWithResult(false);
    }

    /**
     * Both exits use this, so the caller gets result code 2001 either way and must read the
     * boolean extra to learn the choice. setResult runs before finish so the result is in place
     * when the activity closes.
     */
    private void finishWithResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra("result_of_agree_permission", result);
        setResult(2001, intent);
        finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_permissions_intro;
    }
}
