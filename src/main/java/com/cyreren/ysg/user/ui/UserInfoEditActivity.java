/*
 * Edits one line of text whose meaning comes from the "editType" extra: "name" renames the user
 * and "addFeedback" sends feedback. initData sets the title, hint and starting text from the
 * intent, and the save button checks the trimmed text before sending it through RestProxy. A name
 * change updates BaseApplication.name and returns the text under "editData" with RESULT_OK for
 * UserInfoActivity to show, while feedback shows a toast and closes. Any other type does nothing
 * on save beyond the empty check.
 */
package com.cyreren.ysg.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import util.UtilString;

/*
 * 编辑个人信息
 *
 */
public class UserInfoEditActivity extends BaseActivity {

    /**
     * Chosen by the caller through the "editType" extra; it decides both the screen set-up and
     * what save submits.
     */
    private String editType;
    private int editTypeInt = 0;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.edt_userinfo)
    EditText edtUserinfo;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        editType = getIntent().getStringExtra("editType");
        String editData = getIntent().getStringExtra("editData");
        Log.e("编辑类型----", editType);
        if (!UtilString.isEmpty(editData)) {
            // Existing text from the "editData" extra is placed in the field for editing.
            edtUserinfo.setText(editData);
        }

        if (!UtilString.isEmpty(editType)) {
            if ("name".equals(editType)) {
                tvTitle.setText("姓名");
                // The name hint is set only when no current name was passed in.
                if (UtilString.isEmpty(editData)) {
                    edtUserinfo.setHint("请输入姓名");
                }
            } else if ("addFeedback".equals(editType)) {
                tvTitle.setText("意见反馈");
                // The feedback hint is always set, but it appears only while the field is empty.
                edtUserinfo.setHint("如果您有好的意见或使用建议，请告诉我们\n我们将认真评估");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_userinfo;
    }

    @OnClick({R.id.tv_save})
    public void onViewClicked() {
        //判断输入文本是否符合要求
        if (UtilString.isEmpty(edtUserinfo.getText().toString().trim())) {
            // Text that is empty after trimming, such as only spaces, is refused before any
            // request is made.
            Toast.makeText(this, "请输入相关内容", Toast.LENGTH_LONG).show();
            return;
        }
        //其余个人信息，请求接口提交
        if (!UtilString.isEmpty(editType)) {
            if ("name".equals(editType)) {
                // The trimmed text is what is sent, and the same text is saved locally and
                // returned.
                RestProxy.getInstance().changeNickName(edtUserinfo.getText().toString().trim(), new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Intent intent = new Intent();
                            // The cached name changes only after the server has accepted the new
                            // one.
                            BaseApplication.name = edtUserinfo.getText().toString().trim();
                            intent.putExtra("editData", edtUserinfo.getText().toString().trim());
                            // UserInfoActivity receives this result under REQUEST_EDIT_NAME and
                            // reads the "editData" extra.
                            setResult(Activity.RESULT_OK, intent);
                            UserInfoEditActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with the text still in place, so the
                        // user can try again.
                        ToastUtil.onError(UserInfoEditActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else if ("addFeedback".equals(editType)) {
                //意见反馈
                RestProxy.getInstance().addFeedback(edtUserinfo.getText().toString().trim(), new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Toast.makeText(UserInfoEditActivity.this, "提交成功,感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
                            // Feedback closes the screen without setting a result for the caller.
                            UserInfoEditActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(UserInfoEditActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
