/*
 * Shows a confirmation dialog asking the patient whether to end a consultation, using the
 * WebSocketWrapper passed in the "wsObj" intent extra. Confirming sends status 1 to the server: on
 * success it posts a sticky event with cmd 100, closes this activity and opens the order detail
 * for the same diagnoseId. Cancelling sends status 0 and just closes. A cmd 101 event shows the
 * dialog again.
 */
package com.cyreren.ysg.user.ui;

import android.os.Bundle;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.ui.dialog.ChooseDialog;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogActivity extends BaseActivity {
    private ChooseDialog mChooseDialog;
    /**
     * Read from the intent. Both dialog buttons use its from and diagnoseId fields when tapped, so
     * it must be set before either is pressed.
     */
    WebSocketWrapper obj;


    @Override
    protected void initViews() {
        showLogoutDialog();
    }

    @Override
    protected void initData() {
        obj = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper obj) {
        // The parameter shadows the field, so the event does not replace the intent's object. A
        // re-shown dialog still reports against the original diagnoseId.
        int cmd = obj.cmd;

        if (cmd == 101) {
            showLogoutDialog();
        }
    }

    private void showLogoutDialog() {
        // A new dialog instance is created on each call and replaces the previous reference.
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(),"chatFinish");
        mChooseDialog.setText("医生已出具诊断意见，若您没有其它问题，请确认是否结束问诊","确定结束","继续咨询");
        mChooseDialog.setmListener(new ChooseDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                updateDiagnoseStatus(obj.from, obj.diagnoseId, 1);

            }

            @Override
            public void onCancel() {
                updateDiagnoseStatus(obj.from, obj.diagnoseId, 0);

            }
        });
    }

    private void updateDiagnoseStatus(final String from, final String diagnoseId, final int status) {
        // The status is sent as the string "1" or "0".
        RestProxy.getInstance().updateDiagnoseStatus(from, diagnoseId, status + "", new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                // The response body is not inspected; any onNext counts as success.
                if (status == 1) {
                    WebSocketWrapper obj = new WebSocketWrapper();
                    obj.cmd = 100;
                    // Sticky posting lets a subscriber that registers after this activity closes
                    // still receive cmd 100.
                    EventBus.getDefault().postSticky(obj);
                    mChooseDialog.dismiss();
                    // finish only schedules closing, so the detail screen below is still started
                    // with the diagnoseId.
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("diagnoseId",diagnoseId);
                    startActivity(DiagnoseOrderDetailActivity.class, bundle);
                }else if (status == 0){
                    mChooseDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog and activity stay open, so the user can tap again.
                ToastUtil.onError(DialogActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dialog;
    }
}
