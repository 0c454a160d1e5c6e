/*
 * A single text field reused for two modes chosen by the "editType" extra: "name" edits the user's
 * name and "addFeedback" sends feedback. initData sets the title, hint and prefilled text from the
 * extras. Submit trims the input, rejects empty text with a toast, and calls the ApiClient method
 * for the mode. A saved name updates BaseApplication.name and returns the new value under
 * "editData" with RESULT_OK; feedback shows a toast and closes. Any other or missing type leaves
 * the title unset and makes submit do nothing.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;

import lib.core.util.common.StringUtils;

public class UserInfoEditActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.edt_userinfo)
    public EditText edtUserinfo;
    private String editType;
    private int editTypeInt = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        editType = getIntent().getStringExtra("editType");
        String editData = getIntent().getStringExtra("editData");
        Log.e("编辑类型----",editType);
        // Pre-fills the field only when the caller sent non-empty text.
        if (!StringUtils.isEmpty(editData)){
            edtUserinfo.setText(editData);
        }
        if (!StringUtils.isEmpty(editType)){
            if ("name".equals(editType)){
                tvTitle.setText("姓名");
                // The name hint is set only when there is no current name, because prefilled text
                // would hide it anyway.
                if (StringUtils.isEmpty(editData)){
                    edtUserinfo.setHint("请输入姓名");
                }
            }else if ("addFeedback".equals(editType)){
                tvTitle.setText("意见反馈");
                edtUserinfo.setHint("如果您有好的意见或使用建议，请告诉我们\n我们将认真评估");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        //提交
        if (StringUtils.isEmpty(edtUserinfo.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "请输入相关内容");
        } else {
            // A missing type makes submit return without any message.
            if (StringUtils.isEmpty(editType)){
                return;
            }
            if ("name".equals(editType)){
                //修改姓名
                ApiClient.getInstance().updateNickName( edtUserinfo.getText().toString().trim(), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            Intent intent = new Intent();
                            // The field is read again when the response arrives, so the stored
                            // name and the returned extra use whatever text is in the field at
                            // that moment.
                            BaseApplication.name = edtUserinfo.getText().toString().trim();
                            intent.putExtra("editData",edtUserinfo.getText().toString().trim());
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with the text kept, so the user can
                        // retry.
                        ToastUtils.handleError(UserInfoEditActivity.this,e);
                    }
                });
            }else if ("addFeedback".equals(editType)){
                //意见反馈
                ApiClient.getInstance().submitFeedback( edtUserinfo.getText().toString().trim(), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // No result is set here, so the caller receives the default
                            // RESULT_CANCELED.
                            ToastUtils.showToast(mContext, "提交成功,感谢您的宝贵意见");
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.handleError(UserInfoEditActivity.this,e);
                    }
                });
            }
        }
    }

}
