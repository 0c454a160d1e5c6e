/*
 * Shows a dialog asking whether to end a consultation, based on the WebSocketWrapper passed in the
 * "wsObj" extra. initData must set obj before initViews shows the dialog, because the text and
 * both buttons read obj.cmd. For cmd 101 the choice goes to updateDiagnoseStatus, and confirming
 * also posts a sticky cmd 100 event and opens DiagnoseOrderDetailActivity. For cmd 209 the choice
 * goes to updatePatientDiagnoseStatus, which also finishes the nurse chat screen. Both paths
 * dismiss the dialog and finish this activity only after the server call succeeds.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.os.Bundle;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.ui.activity.nursing.NurseConsultChatActivity;
import com.cyreren.ysg.user.ui.dialog.ChooseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DialogActivity extends BaseActivity {

    public WebSocketWrapper obj;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_dialog;
    }

    @Override
    public void initData() {
        obj = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
    }

    @Override
    public void initViews() {
        showLogoutDialog();
    }

    private ChooseDialog mChooseDialog;

    private void showLogoutDialog() {
        // The prefix depends on cmd: 101 uses the doctor string, 209 the nurse string, and any
        // other command adds none. For any other command both buttons also do nothing.
        StringBuilder builder = new StringBuilder();
        if(obj.cmd == 101){
            builder.append(getString(R.string.string_doctor));
        }else if(obj.cmd == 209){
            builder.append(getString(R.string.string_nurse));
        }
        builder.append(getString(R.string.end_consult_content));
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "chatFinish");
        mChooseDialog.setText(builder.toString(), getString(R.string.string_confirm_end), getString(R.string.string_continue_consult));
        mChooseDialog.setmListener(new ChooseDialog.OnChooseListener() {

            @Override
            public void onConfirm() {
                if (obj.cmd == 101) {
                    // Confirm sends status 1 and cancel sends 0. The status travels as a string,
                    // so 1 becomes "1".
                    updateDiagnoseStatus(obj.from, obj.diagnoseId, 1);
                } else if (obj.cmd == 209) {
                    updatePatientDiagnoseStatus(obj.diagnoseId, 1);
                }
            }

            @Override
            public void onCancel() {
                if (obj.cmd == 101) {
                    updateDiagnoseStatus(obj.from, obj.diagnoseId, 0);
                } else if (obj.cmd == 209) {
                    updatePatientDiagnoseStatus(obj.diagnoseId, 0);
                }
            }
        });
    }

    /**
     * Only cmd 101 events replace obj and show a fresh dialog; events with other commands are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper msg) {
        if (msg.cmd == 101) {
            obj = msg;
            showLogoutDialog();
        }
    }

    private void updateDiagnoseStatus(String from, final String diagnoseId, final int status) {
        ApiClient.getInstance().updateDiagnoseStatus(from, diagnoseId, "" + status, new HttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Status 1 posts a sticky event with cmd 100, which a subscriber that registers
                // later still receives. It then closes this screen and opens the order detail for
                // the same diagnoseId.
                if (status == 1) {
                    WebSocketWrapper webSocketWrapper = new WebSocketWrapper();
                    webSocketWrapper.cmd = 100;
                    EventBus.getDefault().postSticky(webSocketWrapper);
                    mChooseDialog.dismiss();
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("diagnoseId", diagnoseId);
                    startActivity(DiagnoseOrderDetailActivity.class, bundle);
                } else if (status == 0) {
                    mChooseDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(DialogActivity.this, e);
            }
        });
    }

    private void updatePatientDiagnoseStatus(String diagnoseId, int status) {
        // This path calls refuseDiagnose with the same "0" or "1" status string. On success it
        // also closes NurseConsultChatActivity through its static callback when one is set.
        ApiClient.getInstance().refuseDiagnose(diagnoseId, "" + status, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                mChooseDialog.dismiss();
                finish();
                if(NurseConsultChatActivity.finishActivityInterface != null){
                    NurseConsultChatActivity.finishActivityInterface.finishNurseConsultChatActivity();
                }
            }

            @Override
            public void onError(final Throwable e) {
                // Here the error toast is posted to the UI thread, while updateDiagnoseStatus
                // shows it directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.handleError(DialogActivity.this, e);
                    }
                });
            }
        });
    }
}
