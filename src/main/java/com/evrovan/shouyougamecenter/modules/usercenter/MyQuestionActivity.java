/*
 * Feedback form where the user enters contact details, a description and a captcha answer,
 * optionally attaches a screenshot, and submits everything to the feedback endpoint. onCreate
 * binds views, sets up the action bar, shows the 0/200 counter, which also fetches the first
 * captcha, and attaches a text watcher to the description. Tapping the image view opens the
 * gallery with request code 0. onActivityResult decodes the chosen image to screen size and keeps
 * it both as a bitmap and as a Base64 string for the upload. Removing the image goes through a
 * confirmation dialog that receives this activity, and confirming clears both forms of the image.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.dialog.ConfirmationCallback;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.BitmapUtils;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.ScreenUtils;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.evrovan.shouyougamecenter.utils.DateUtils;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

import java.io.FileNotFoundException;

import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.SubscriptionActivity;

/**
 * The activity itself is passed to DialogHelper.showCommonDialog, and onConfirm does the actual
 * removal of the screenshot.
 */
public class MyQuestionActivity extends SubscriptionActivity implements ConfirmationCallback {
    @BindView(R.id.my_question_actionBar)
    CustomActionBar mActionBar;
    @BindView(R.id.edit_del)
    EditText mDelEdit;
    @BindView(R.id.et_details)
    EditText mQuestEdit;
    @BindView(R.id.tv_max_num)
    TextView mMaxNum;
    @BindView(R.id.edit_captcha_content)
    EditText editContent;
    @BindView(R.id.refresh_imageView)
    ImageView mRefreshImageView;
    @BindView(R.id.refresh_button)
    TextView mRefreshButton;
    @BindView(R.id.commit_content_confirm)
    TextView mCommit;
    @BindView(R.id.delete_text_view)
    TextView mDeletePic;
    @BindView(R.id.commit_image_view)
    ImageView mCommitImageView;
    @BindView(R.id.captcha_linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.load_more_loading_view)
    RelativeLayout mCommitLoading;

    /**
     * Used for the counter text, which starts as "0/200".
     */
    int maxLength = 200;
    private Bitmap selectedBitmap;
    boolean imageSelected;
    /**
     * Stays null until an image is decoded, becomes "" after onConfirm, and is sent unchanged in
     * submitQuestion.
     */
    private String imageBase64;
    /**
     * The watcher is built in the field initializer with this activity and is attached to the
     * description field in bindTextWatcher.
     */
    private TextWatcher textWatcher = new QuestionTextWatcher(this);
    /**
     * Sent as the captcha ticket in submitQuestion; loadCaptcha's success consumer is built with
     * this activity.
     */
    String captchaTicket;
    String captchaSession;
    String captchaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        ButterKnife.bind(this);
        initActionBar();
        initMaxNumText();
        bindTextWatcher();
    }

    private void initActionBar() {
        mActionBar.setTitle(R.string.my_issue);
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
    }

    private void initMaxNumText() {
        mMaxNum.setText("0"+"/"+maxLength);
        // Besides setting the counter, this sends the first captcha request, so the captcha loads
        // during onCreate.
        loadCaptcha();
    }

    private void bindTextWatcher() {
        mQuestEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result, such as the user backing out of the picker,
        // returns before data is read.
        if(resultCode != -1) {
            return;
        }
        Log.d("MainActivity", "0");
        switch(requestCode) {
            case 0:
                // Request code 0 matches the gallery intent started for the image view in onClick.
                loadPickedImage(data.getData());
                break;
        }
    }
    private void loadPickedImage(Uri imageUri) {
        // The screen height and width are passed as the bounds for decodeStream.
        int picHeight = ScreenUtils.getScreenHeight();
        int picWidth = ScreenUtils.getScreenWidth();
        try {
            selectedBitmap = BitmapUtils.decodeStream(getContentResolver().openInputStream(imageUri), picWidth, picHeight);
            // A null decode leaves the preview, the delete button and the previous Base64 value
            // unchanged.
            if (selectedBitmap != null) {
                mCommitImageView.setImageBitmap(selectedBitmap);
                mDeletePic.setVisibility(View.VISIBLE);
                // The Base64 string is produced from the decoded bitmap with 300,000 as the size
                // argument.
                imageBase64 = BitmapUtils.compressToBase64(selectedBitmap, 300*1000L);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadCaptcha(){
        CaptchaResultConsumer successCallback = new CaptchaResultConsumer(this);
        QuestionErrorConsumer errorCallback = new QuestionErrorConsumer(this);
        addSubscription(ApiClient.getService().getCaptcha().compose(ThreadTransformers.createTransformer())
                .subscribe(successCallback, errorCallback));
    }

    /**
     * The loading overlay is shown before the request. Arguments are the version code, captcha
     * answer, captcha ticket, description, image Base64 and contact, with every text field
     * trimmed.
     */
    private void submitQuestion(){
        mCommitLoading.setVisibility(View.VISIBLE);
        QuestionCommitConsumer successCallback = new QuestionCommitConsumer(this);
        QuestionCommitErrorConsumer errorCallback = new QuestionCommitErrorConsumer(this);
        addSubscription(ApiClient.getService().addFeedback(DeviceInfo.getInstance().getVersionCode(), getTrimmedText(editContent),
                captchaTicket, getTrimmedText(mQuestEdit), imageBase64, getTrimmedText(mDelEdit))
                .compose(ThreadTransformers.createTransformer()).subscribe(successCallback, errorCallback));
    }

    private String getTrimmedText(EditText editText){
        // Trims surrounding whitespace, so "  abc " becomes "abc".
        return editText.getText().toString().trim();
    }

    @Override
    public void onConfirm() {
        selectedBitmap = null;
        imageBase64 ="";
        mCommitImageView.setImageBitmap(selectedBitmap);
        mDeletePic.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
    }

    @OnClick({R.id.commit_content_confirm, R.id.commit_image_view, R.id.delete_text_view, R.id.refresh_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_content_confirm:
                // Checks run in order: contact, description, captcha answer, then phone format,
                // and the first failure shows its toast. Contact is checked by raw length, the
                // other two after trimming.
                if (mDelEdit.length() <= 0) {
                    ToastUtils.show("请填写您的联系方式");
                    return;
                }
                if (mQuestEdit.getText().toString().trim().length() <= 0) {
                    ToastUtils.show("请填写您的反馈内容");
                    return;
                }
                if (editContent.getText().toString().trim().length() <= 0) {
                    ToastUtils.show("验证码不能为空");
                    return;
                }
                // Only a contact accepted by DateUtils.isPhoneNumber leads to submission and
                // analytics event 3221.
                if (DateUtils.isPhoneNumber(String.valueOf(mDelEdit.getText()))) {
                    submitQuestion();
                    Analytics.logEventCode(3221);
                } else {
                    ToastUtils.show("号码错误");
                }
                break;
            case R.id.commit_image_view:
                // Opens the gallery picker; the result comes back to onActivityResult with request
                // code 0.
                startActivityForResult(new Intent(
                                "android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        0);
                break;
            case R.id.delete_text_view:
                // Returns early when isRepeatClick(500) reports a repeat, and offers the delete
                // dialog only when an image has been decoded.
                if(GameUtils.isRepeatClick(500)) return;
                if (selectedBitmap != null) {
                    DialogHelper.showCommonDialog(this, "删除已上传截图");
                }
                break;
            case R.id.refresh_button:
                // Requests a new captcha from the same endpoint used at startup.
                loadCaptcha();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedBitmap != null) {
            selectedBitmap = null;
        }
    }

}
