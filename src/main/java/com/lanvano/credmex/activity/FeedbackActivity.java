/*
 * Collects a feedback form: a type chosen by radio buttons, required question text, an optional
 * email and pictures from FeedbackUploadPicSelector. commitFeedback checks the input, shows the
 * loading dialog, and then either submits at once or uploads each picture first. Every upload
 * decrements pendingUploads in doFinally, and the call that reaches zero checks that each selected
 * path has a server id in uploadedImageIds before calling submitFeedback. A successful post shows
 * a dialog that cannot be cancelled, and its button closes the screen.
 */
package com.lanvano.credmex.activity;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.response.UploadImageResponse;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.MultipartBuild;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.widght.SingleButtonDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackActivity extends CommonActivity {

    @BindView(R.id.et_feedback_detail_question)
    EditText etDetailQuestion;
    @BindView(R.id.ed_email)
    EditText etEmail;
    @BindView(R.id.ll_feedback_pic)
    LinearLayout llFeedbackPic;

    private FeedbackUploadPicSelector picSelector;

    /**
     * This type is sent if no radio button change ever fires.
     */
    private String feedbackType = "COLLECTION";
    /**
     * Maps each local picture path to the id the server returned for it. Entries are only added
     * here, so ids from an earlier submit stay until a new upload of the same path overwrites
     * them.
     */
    private Map<String, String> uploadedImageIds = new ConcurrentHashMap<>();
    /**
     * Counts the uploads still running. It is read and written only while holding the lock on
     * FeedbackActivity.class.
     */
    private int pendingUploads = 0;
    private final int uploadLimit = 2;

    @Override
    protected void initViews() {
        super.initViews();
        picSelector = new FeedbackUploadPicSelector(llFeedbackPic, this);
        etDetailQuestion.setOnTouchListener((v, event) -> {
            // While the finger is down or moving, the parent is asked not to take the touch, so
            // the multi-line field can scroll inside it; on ACTION_UP that request is released.
            // Returning false lets the EditText handle the event as usual.
            v.getParent().requestDisallowInterceptTouchEvent(MotionEvent.ACTION_UP != event.getAction());
            return false;
        });
        hideRadioButtonIndicators();
        attachInputTracking();
    }

    private void hideRadioButtonIndicators() {
        // Below Lollipop each radio's button drawable is swapped for an empty StateListDrawable,
        // which hides the default indicator; newer versions are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ((RadioButton) findViewById(R.id.rb_collection)).setButtonDrawable(new StateListDrawable());
            ((RadioButton) findViewById(R.id.rb_repayment)).setButtonDrawable(new StateListDrawable());
            ((RadioButton) findViewById(R.id.rb_lost_phone_number)).setButtonDrawable(new StateListDrawable());
            ((RadioButton) findViewById(R.id.rb_other)).setButtonDrawable(new StateListDrawable());
        }
    }

    private void attachInputTracking() {
        ThirdPartEventUtils.attachStatisticsWatcher(etDetailQuestion);
        ThirdPartEventUtils.attachStatisticsWatcher(etEmail);
        ThirdPartEventUtils.bindFocusTracking(getApplicationContext(), etDetailQuestion, "PA_feedback_ipt_question");
        ThirdPartEventUtils.bindFocusTracking(getApplicationContext(), etEmail, "PA_feedback_ipt_mail");
    }

    @OnCheckedChanged({R.id.rb_collection, R.id.rb_repayment, R.id.rb_lost_phone_number, R.id.rb_other})
    public void onCheckFeedbackType(CompoundButton buttonView, boolean isChecked) {
        // Changing the selection also fires for the radio being unchecked; that event is ignored,
        // so only the newly checked button sets the type.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.rb_collection:
                ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_feedback_btn_collection");
                feedbackType = "COLLECTION";
                break;
            case R.id.rb_repayment:
                ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_feedback_btn_repayment");
                feedbackType = "REPAY";
                break;
            case R.id.rb_lost_phone_number:
                ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_feedback_btn_lost");
                feedbackType = "MISS_MOBILE";
                break;
            case R.id.rb_other:
                ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_feedback_btn_other");
                feedbackType = "OTHER";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picSelector.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.bt_apply)
    public void commitFeedback() {
        ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_feedback_btn_submit");
        String detailQuestion = etDetailQuestion.getText().toString().trim();
        // A question made only of whitespace is empty after trim and blocks the submit.
        if (TextUtils.isEmpty(detailQuestion)) {
            BaseUtils.showMessage(this, getString(R.string.feedback_detail_question_null_err_tip));
            return;
        }

        String email = etEmail.getText().toString().trim();
        // The email is optional: an empty field passes, and a non-empty one must match
        // Patterns.EMAIL_ADDRESS.
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            BaseUtils.showMessage(this, getString(R.string.feedback_email_format_err_tip));
            return;
        }

        // The paths shown here dismiss this dialog on an upload failure or on a successful
        // feedback post.
        showLoadingDialog();

        // getPicPaths is read again in onUploadFinished and submitFeedback, so those checks use
        // whatever is selected at that moment.
        List<String> picList = picSelector.getPicPaths();
        if (!picList.isEmpty()) {
            uploadPictures(picList);
        } else {
            submitFeedback();
        }
    }


    private void uploadPictures(List<String> pathList) {
        synchronized (FeedbackActivity.class) {
            // The counter is set before any upload begins, so each doFinally counts down from the
            // full total. With 3 paths it goes 3, 2, 1, 0, and only the third finish runs the
            // final check.
            pendingUploads = pathList.size();
        }

        // Paths are emitted on an io thread but observed on the main thread, so uploadPicture is
        // called on the main thread for each path in order. onError here covers only this emission
        // stream, not failures of the individual upload requests.
        Observable.fromIterable(pathList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        FeedbackActivity.this.dismissLoadingDialog();
                        BaseUtils.showLongMessage(FeedbackActivity.this, getString(R.string.upload_pic_err_tip));
                    }

                    @Override
                    public void onNext(String s) {
                        uploadPicture(s);
                    }
                });
    }

    private void uploadPicture(final String filePath) {
        MultipartBody.Part body = MultipartBuild.createFilePart("image", new File(filePath));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "FEEDBACK");
        // retry(2) resubscribes up to two more times, giving at most three attempts per picture.
        // doFinally runs once after the last attempt, whether it succeeded or failed, so each
        // picture decrements the counter exactly once.
        apiHelper.create().uploadImage(body, requestBody).retry(2L).doFinally(this::onUploadFinished).subscribe(new CredMexObserver<UploadImageResponse>(this) {
            @Override
            public void onSuccess(UploadImageResponse response) {
                // An empty body is not stored, so that picture later counts as a failed upload.
                if (!TextUtils.isEmpty(response.body)) {
                    uploadedImageIds.put(filePath, response.body);
                }
            }

            @Override
            protected boolean isEnabled() {
                return false;
            }

        });
    }

    private void onUploadFinished() {
        boolean allUploadFinished = false;
        synchronized (FeedbackActivity.class) {
            pendingUploads -= 1;
            if (pendingUploads == 0) {
                allUploadFinished = true;
            }
        }

        // The decision is made under the lock, but the follow-up work runs outside it, only on the
        // call that brought the counter to zero.
        if (allUploadFinished) {
            boolean hasUploadFailed = false;
            // Every selected path must have an id. With two pictures where one failed all three
            // attempts, that path has no key, so an error message is shown and nothing is
            // submitted.
            for (String pic : picSelector.getPicPaths()) {
                if (!uploadedImageIds.containsKey(pic)) {
                    hasUploadFailed = true;
                    break;
                }
            }

            if (hasUploadFailed) {
                dismissLoadingDialog();
                BaseUtils.showLongMessage(FeedbackActivity.this, getString(R.string.upload_pic_err_tip));
            } else {
                submitFeedback();
            }
        }
    }

    private void submitFeedback() {
        String detailQuestion = etDetailQuestion.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        // Ids are collected in the order of the selected pictures, and paths without an id are
        // skipped; with no pictures the list is sent empty.
        List<String> imageIds = new ArrayList<>();
        for (String pic : picSelector.getPicPaths()) {
            String id = uploadedImageIds.get(pic);
            if (!TextUtils.isEmpty(id)) {
                imageIds.add(id);
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", feedbackType);
        params.put("content", detailQuestion);
        params.put("email", email);
        params.put("uploadImageRawDataIds", imageIds);
        apiHelper.create().postFeedback(params).subscribe(new CredMexObserver<CredMexBaseResult>(this) {
            @Override
            public void onSuccess(CredMexBaseResult result) {
                FeedbackActivity.this.dismissLoadingDialog();
                SingleButtonDialog resultDialog = SingleButtonDialog.create(FeedbackActivity.this)
                        .setContentResId(R.string.feedback_success)
                        .setButtonText(R.string.confirm).setClickListener((dialog, which) -> {
                            dialog.dismiss();
                            FeedbackActivity.this.finish();
                            AutoTrackHelper.trackViewOnClick(dialog, which);
                        })
                        .setTrackName("dialog_feedback_success");
                // The dialog cannot be cancelled, so its button, which also finishes the activity,
                // is the only way out.
                resultDialog.setCancelable(false);
                resultDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The selector's temporary files are removed before the base class tears the activity
        // down.
        picSelector.clearTempFiles();
        super.onDestroy();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_feedback;
    }
}
