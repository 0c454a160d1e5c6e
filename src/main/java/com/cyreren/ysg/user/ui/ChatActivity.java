/*
 * Runs a patient's consultation chat with one doctor. It loads the consultation record, pages
 * through the chat history, and sends text, voice and image messages as sticky EventBus events.
 * Incoming messages and server commands arrive as EventBus events and are applied to messageList.
 * messageList holds the newest message at index 0 and is drawn by a reverse-layout list. When the
 * screen is opened with a meeting wrapper, it asks the user to take a call, then starts the
 * meeting SDK, logs in by token, joins the meeting and opens the meeting screen. Image sending
 * goes through permissions, then the picker, then a presigned upload, then registering the file,
 * and only then posting the message.
 */
package com.cyreren.ysg.user.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinamobile.ysx.YSXJoinMeetingOptions;
import com.chinamobile.ysx.YSXJoinMeetingParams;
import com.chinamobile.ysx.YSXMeetingService;
import com.chinamobile.ysx.YSXMeetingServiceListener;
import com.chinamobile.ysx.YSXMeetingSettingsHelper;
import com.chinamobile.ysx.YSXMeetingStatus;
import com.chinamobile.ysx.YSXMessageListener;
import com.chinamobile.ysx.YSXSdk;
import com.chinamobile.ysx.YSXSdkAuthenticationListener;
import com.chinamobile.ysx.YSXSdkInitializeListener;
import com.chinamobile.ysx.auther.LoginResult;
import com.chinamobile.ysx.auther.YSXLoginResultListener;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.MedicineChatAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.WebSocket;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.fw_permission.FloatWinPermissionCompat;
import com.cyreren.ysg.user.service.FloatingService;
import com.cyreren.ysg.user.ui.activity.prescription.MedicineDetailActivity;
import com.cyreren.ysg.user.ui.customizedmeetingui.MyMeetingActivity;
import com.cyreren.ysg.user.ui.customizedmeetingui.view.MeetingWindowHelper;
import com.cyreren.ysg.user.ui.dialog.ChooseDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.cyreren.ysg.user.ui.widget.AudioRecorderButton;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.constant.JDConstant;
import com.rest.response.BaseResponse;
import com.rest.response.BaseStringResponse;
import com.rest.response.ChatResponse;
import com.rest.response.CloudResponse;
import com.rest.response.IMListResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.RegistrationDetailResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jz.joyoung.robot.util.LogUtil;
import jz.joyoung.robot.util.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import util.DpUtil;
import util.TimeUtil;
import util.UriUtils;
import util.UtilString;

/**
 * Passes itself as the listener for SDK initialisation, meeting status and authentication, and as
 * the EasyPermissions callback. The screen's own methods react to each of these callbacks.
 */
public class ChatActivity extends BaseActivity implements YSXSdkInitializeListener, YSXMeetingServiceListener, YSXSdkAuthenticationListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_allergy)
    TextView tv_allergy;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.tv_remain_time)
    TextView tv_remain_time;
    /**
     * Holds at most one countdown. Each consultation reload cancels and replaces it, and onDestroy
     * cancels it.
     */
    private CountDownTimer timer;
    PhotoAdapter adapter;
    @BindView(R.id.photo_recyclerView)
    RecyclerView photo_recyclerView;
    /**
     * Holds the photos attached to the consultation, read directly by PhotoAdapter. Each detail
     * response that carries a non-null list replaces its contents.
     */
    List<Photo> photoList = new ArrayList<>();
    /**
     * Ordered newest first. Local sends and pushed messages are inserted at index 0, and history
     * pages are appended at the end as older rows. ChatAdapter reads this list directly, so every
     * change needs a matching notify call.
     */
    List<ChatResponse.Message> messageList = new ArrayList<>();
    ChatAdapter chatAdapter;
    @BindView(R.id.chat_recyclerView)
    RecyclerView chat_recyclerView;
    @BindView(R.id.bottom)
    ConstraintLayout bottom;
    /**
     * When the value is 1, the remaining-time panel is shown and the begin and end marker rows are
     * added.
     */
    int diagType;
    /**
     * Copy of the detail flag. The code's own note gives 0 as not started, 1 as in progress and 2
     * as ended. getMessageList uses it to decide which marker rows to add.
     */
    int chatFlag;
    @BindView(R.id.remain_time_container)
    ConstraintLayout remain_time_container;
    @BindView(R.id.btn_show)
    CheckBox btn_show;
    @BindView(R.id.allergy_container)
    LinearLayout allergy_container;
    @BindView(R.id.pass_container)
    LinearLayout pass_container;
    /**
     * These are three alternative launch payloads. initData gives ws priority, and a non-null ws
     * also marks this screen as opened for a meeting.
     */
    IMListResponse.IMItem imItem;
    CloudResponse.Cloud cloud;
    WebSocketWrapper ws;
    @BindView(2131298895)
    TextView tv_time;
    @BindView(R.id.edt_context)
    EditText edt_context;
    @BindView(R.id.btn_context)
    TextView btn_context;
    @BindView(R.id.tv_oneselfState)
    TextView tv_oneselfState;
    @BindView(R.id.tv_patient_detail)
    TextView tv_patient_detail;
    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.tv_wait)
    LinearLayout tv_wait;
    String diagnoseId;
    String patientAvatar;
    String doctorPicture;
    /**
     * Shared by the meeting setup and the image upload. Each flow replaces it with a new dialog
     * and dismisses it on success or failure.
     */
    public ProgressDialog dialog;
    public Uri imgUriOri;
    /**
     * Static so that the camera file path survives until onActivityResult with request 17 reads it
     * back.
     */
    public static String imgPathOri;
    /**
     * Taken from the last path segment of the presigned URL, then passed to uploadFileTb.
     */
    String resourceId;
    String createTime;
    /**
     * doctorUserId becomes the "to" of outgoing events and doctorId becomes their docId. Both come
     * from the detail response.
     */
    String doctorUserId;
    String doctorId;
    @BindView(R.id.btn_yuyin)
    AudioRecorderButton btn_yuyin;
    String acceptTime;
    @BindView(2131298361)
    RefreshLayout refreshLayout;
    private ChooseDialog mChooseDialog;
    /**
     * At most one player exists at a time. Starting a new clip releases the old one, and onDestroy
     * releases the last.
     */
    MediaPlayer mediaPlayer;
    /**
     * The detail request can run several times (initData, then command 108). This flag keeps
     * PhoneActivity from opening more than once per screen instance.
     */
    private boolean phoneShown = false;
    MyBroadCastReceiver myBroadCastReceiver;
    public static final int REQUEST_MEDICINE = 68;
    /**
     * The camera and album pickers use the literal request codes 17 and 34 rather than constants
     * like these.
     */
    public static final int REQUEST_RECIVE_CALL = 51;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chat;
    }

    /**
     * Number of the last page requested. getMessageList increments it before each request, so
     * resetting it to 0 makes the next request fetch page 1.
     */
    int current = 0;

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PhotoAdapter();
        photo_recyclerView.setAdapter(adapter);
        photo_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a one-pixel gap below each photo thumbnail.
                outRect.bottom = 1;
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Reverse layout draws index 0 at the bottom. The newest message therefore sits at the
        // bottom, and scrollToPosition(0) jumps to it.
        linearLayoutManager2.setReverseLayout(true);
        chatAdapter = new ChatAdapter();
        chat_recyclerView.setAdapter(chatAdapter);
        chat_recyclerView.setHasFixedSize(true);
        linearLayoutManager2.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        chat_recyclerView.setLayoutManager(linearLayoutManager2);
        // A checked box means collapsed. The history and allergy panels are hidden and the label
        // changes to offer expanding again.
        btn_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    btn_show.setText("展开");
                    pass_container.setVisibility(View.GONE);
                    allergy_container.setVisibility(View.GONE);
                } else {
                    btn_show.setText("收起");
                    pass_container.setVisibility(View.VISIBLE);
                    allergy_container.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        // The refresh header is the only paging trigger, because load-more is disabled. Each pull
        // fetches the next older page into the end of messageList.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            getMessageList(diagnoseId);
        });
        //语音发送
        btn_yuyin.setAudioFinishRecorderListener((seconds, filePath) -> {
            uploadVideo(filePath, (int) seconds);
        });
        // Listens for the "returnmeeting" action so that another component can bring the meeting
        // screen back. onDestroy unregisters the receiver.
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("returnmeeting");    //只有持有相同的action的接受者才能接收此广播
        registerReceiver(myBroadCastReceiver, intentFilter);
    }

    @OnClick(R.id.btn_context)
    void btn_context() {
        // The check runs on trimmed text, but the text sent is the untrimmed input, so leading and
        // trailing spaces are kept.
        if (TextUtils.isEmpty(edt_context.getText().toString().trim())) {
            Toast.makeText(this, "不能发送空白消息", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String clientId = TimeUtil.getClientId();
        // The row is shown at once with flag 1, which draws the sending spinner. Its messageId is
        // the clientId. The same clientId goes into the event, so an acknowledgement with code
        // 10000 or 10001 in onMessageEvent2 can find this row and set flag to 0.
        ChatResponse.Message message = new ChatResponse().new Message();
        message.fromType = 0;
        message.content = edt_context.getText().toString();
        message.sendTime = format.format(new Date());
        message.messageId = clientId;
        message.flag = 1;
        messageList.add(0, message);
        chatAdapter.notifyItemInserted(0);
        chat_recyclerView.scrollToPosition(0);
        WebSocket webSocket = new WebSocket.Builder()
                .content(edt_context.getText().toString())
                .docId(doctorId)
                .diagnoseId(diagnoseId)
                .from(BaseApplication.currentUserId)
                .to(doctorUserId)
                .msgType(0)
                .eventFlag(1)
                .clientId(clientId)
                .build();
        // A sticky post stays held by EventBus after delivery, so a subscriber that registers
        // later still receives the latest WebSocket event.
        EventBus.getDefault().postSticky(webSocket);
        // The field is cleared only after its text has been read for both the row and the event.
        edt_context.setText("");
    }

    @Override
    protected void initData() {
        imItem = (IMListResponse.IMItem) getIntent().getSerializableExtra("obj");
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        cloud = (CloudResponse.Cloud) getIntent().getSerializableExtra("cobj");
        ws = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
        // Priority order is the meeting wrapper, then the IM item, then the cloud item, then the
        // plain diagnoseId extra. If none is present, no detail request is made and the screen
        // stays empty.
        if (ws != null) {
            diagnoseId = ws.diagnoseId;
            // For meetingType 0 the conference number is the meeting id. For any other type,
            // conferenceID is used. joinMeeting applies the same split to the join parameters.
            if (ws.meetingType == 0) {
                conferenceID = ws.conferenceNum;
            } else {
                conferenceID = ws.conferenceID;
            }
            getRegistrationDetail(ws.diagnoseId);
        } else {
            if (imItem != null) {
                diagnoseId = imItem.diagnoseId;
                getRegistrationDetail(imItem.diagnoseId);
            } else if (cloud != null) {
                diagnoseId = cloud.diagnoseId;
                getRegistrationDetail(cloud.diagnoseId);
            } else if (!UtilString.isEmpty(diagnoseId)) {
                getRegistrationDetail(diagnoseId);
            }
        }
        // Registration happens after the first request is started. Its replies arrive
        // asynchronously, and onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.btn_add_photo)
    void btn_add_photo() {
        getPermission();
    }

    @OnClick(R.id.yuyin)
    void yuyin() {
        // The keyboard is hidden only when switching to voice input. Switching back to text does
        // not open it.
        if (btn_yuyin.getVisibility() == View.GONE) {
            //切换到语音输入
            btn_yuyin.setVisibility(View.VISIBLE);
            edt_context.setVisibility(View.GONE);
            hideShowKeyboard();
        } else {
            //切换到文字输入
            btn_yuyin.setVisibility(View.GONE);
            edt_context.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 收起软键盘
     */
    public void hideShowKeyboard() {
        // 拿到InputMethodManager
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
            im.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void getRegistrationDetail(String diagId) {
        // Fills the header, countdown, photos and patient summary from the consultation record. It
        // then resets paging and reloads history from page 1, so every reload, including command
        // 108, replaces the message list instead of adding to it.
        RestProxy.getInstance().getRegistrationDetail(BaseApplication.currentUserId, diagId, new Observer<RegistrationDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegistrationDetailResponse res) {
                createTime = res.data.createTime;
                acceptTime = res.data.acceptTime;
                diagType = res.data.diagType;
                chatFlag = res.data.flag;
                patientSex = res.data.patientSex;
                tv_time.setText(createTime);
                // Passes the remaining time string to startCountDownTimer, which ignores empty or
                // non-numeric values.
                startCountDownTimer(res.data.remainingTime);
                tv_title.setText(res.data.doctorName);
                doctorUserId = res.data.doctorUserId;
                doctorId = res.data.doctorId;
                // A null list leaves the previous photos in place. An empty list hides the photo
                // strip before clearing it.
                if (res.data.resultList != null) {
                    if (res.data.resultList.size() == 0) {
                        photo_recyclerView.setVisibility(View.GONE);
                    }
                    photoList.clear();
                    photoList.addAll(res.data.resultList);
                    adapter.notifyDataSetChanged();
                }
                // An empty cardType adds no card label. "1" adds the self-paid card label, and any
                // other value adds the social insurance label.
                if (UtilString.isEmpty(res.data.cardType)) {
                    tv_patient_detail.setText(res.data.patientName + "  " + res.data.patientSex + "  " + res.data.patientAge);

                } else {
                    if ("1".equals(res.data.cardType)) {
                        tv_patient_detail.setText(res.data.patientName + "  " + res.data.patientSex + "  " + res.data.patientAge + "  自费卡");
                    } else {
                        tv_patient_detail.setText(res.data.patientName + "  " + res.data.patientSex + "  " + res.data.patientAge + "  社保卡");
                    }
                }
                patientAvatar = res.data.patientAvatar;
                doctorPicture = res.data.doctorPicture;
                tv_oneselfState.setText(res.data.oneselfState);
                if (TextUtils.isEmpty(res.data.pastHistory)) {
                    tv_pass.setText("无");
                } else {
                    tv_pass.setText(res.data.pastHistory);
                }
                if (TextUtils.isEmpty(res.data.allergyHistory)) {
                    tv_allergy.setText("无");
                } else {
                    tv_allergy.setText(res.data.allergyHistory);
                }
//                问诊状态 0-未开始,1-进行中,2-已结束
                if (res.data.flag == 2) {
                    tv_close.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.INVISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    remain_time_container.setVisibility(View.GONE);
                } else if (res.data.flag == 0) {
                    bottom.setVisibility(View.INVISIBLE);
                    if (diagType == 1) {
                        tv_wait.setVisibility(View.VISIBLE);
                    } else {
                        tv_wait.setVisibility(View.GONE);
                    }
                    remain_time_container.setVisibility(View.GONE);
                } else if (res.data.flag == 1) {
                    bottom.setVisibility(View.VISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    if (diagType == 1) {
                        remain_time_container.setVisibility(View.VISIBLE);
                    } else {
                        remain_time_container.setVisibility(View.GONE);
                    }
                }
                // This runs after the state branches and decides remain_time_container alone. For
                // example, flag 2 with diagType 1 ends with the panel visible.
                if (diagType == 1) {
                    remain_time_container.setVisibility(View.VISIBLE);
                } else {
                    remain_time_container.setVisibility(View.GONE);
                }
//                开启了会议服务
                if (ws != null && !phoneShown) {
                    phoneShown = true;
                    PreferencesHelper.getInstance().set(ChatActivity.this, "isShowPhone", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("doctor", res.data.doctorName + "  " + res.data.jobTitle);
                    bundle.putString("doctorPicture", res.data.doctorPicture);
                    startActivityForResult(PhoneActivity.class, bundle, REQUEST_RECIVE_CALL);
                }
                // Paging is reset before clearing, so the following getMessageList call requests
                // page 1.
                current = 0;
                messageList.clear();
                chatAdapter.notifyDataSetChanged();
                getMessageList(diagnoseId);
            }

            @Override
            public void onError(Throwable e) {

                ToastUtil.onError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getMessageList(String diagnoseId) {
        // Pre-increment means the first call after a reset requests page "1". The page number is
        // sent as a string.
        current++;
        RestProxy.getInstance().getChatList(diagnoseId, current + "", new Observer<ChatResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChatResponse response) {
                if (response.data.records != null) {
                    // Each page holds older messages, so it is appended after the rows already
                    // present to keep the list newest first.
                    messageList.addAll(response.data.records);
//                    10问诊开始 11问诊结束
                    if (diagType == 1 && chatFlag != 0) {
                        if (response.data.current == response.data.pages || response.data.pages == 0) {
                            if (messageList.size() > 0) {
                                // If the oldest row is already a begin marker, no second one is
                                // added.
                                if (messageList.get(messageList.size() - 1).messageType == 10) {
                                    return;
                                }
                            }
                            ChatResponse.Message message = new ChatResponse().new Message();
                            message.messageType = 10;
                            messageList.add(message);
                        }
                    }
                    // When the consultation has ended, an end marker (type 11) goes at index 0,
                    // the newest position. If index 0 is already type 11, the list is just
                    // redrawn.
                    if (diagType == 1 && chatFlag == 2) {
                        if (messageList.size() > 0) {
                            if (messageList.get(0).messageType == 11) {
                                chatAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        ChatResponse.Message message1 = new ChatResponse().new Message();
                        message1.messageType = 11;
                        messageList.add(0, message1);
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chat_recyclerView.scrollToPosition(0);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.onError(ChatActivity.this, e);
                refreshLayout.finishRefresh(false);
                // Brings the top panel above the list in z-order after a refresh finishes or
                // fails.
                top.bringToFront();
            }

            @Override
            public void onComplete() {
                top.bringToFront();
                refreshLayout.finishRefresh(true);
            }
        });
    }

    private void updateDiagnoseStatus(String diagnoseId, String diagnoseStatus, int flag) {
        // Sends a status change. On success, flag 1 closes the screen, and every success dismisses
        // mChooseDialog, which must therefore be assigned before this call.
        RestProxy.getInstance().updateDiagnoseStatus(diagnoseId, diagnoseStatus, flag + "", new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                if (flag == 1) {
                    ChatActivity.this.finish();
                }
                mChooseDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.onError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 结束会诊
     */
    private void finishMeeting() {
        // Reports the end of the meeting. It reads ws.meetingType, so it belongs to the meeting
        // path where ws is set. Its callbacks ignore the result.
        RestProxy.getInstance().finishMeeting(BaseApplication.currentUserId, diagnoseId, doctorUserId, conferenceID, ws.meetingType + "", new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera saved its image to the file created in createOriImageFile, so the
                // stored path is uploaded. The returned Intent is not used.
                case 17:
                    getPresignedUrl(imgPathOri);
                    break;
                case 34:
                    // The album returns a content Uri, which UriUtils turns into a file path
                    // before uploading.
                    if (null != data) {
                        String path = UriUtils.formatUri(this, data.getData());
                        getPresignedUrl(path);
                    }
                    break;
                // Returning from the medicine detail screen reloads history from page 1, so
                // changed prescription cards are fetched again.
                case REQUEST_MEDICINE:
                    messageList.clear();
                    chatAdapter.notifyDataSetChanged();
                    current = 0;
                    getMessageList(diagnoseId);
                    break;
                // Accepting the call marks the meeting as active, which changes back navigation,
                // and starts the SDK setup chain.
                case REQUEST_RECIVE_CALL:
                    isMeeting = true;
                    initYSX();
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Declining or backing out of the call prompt reports the meeting as finished.
            if (requestCode == REQUEST_RECIVE_CALL) {
//                结束会议
                finishMeeting();
            }
        }
    }

    private void uploadVideo(String path, int time) {
        // Uploads the voice clip, then inserts a type 2 row and sends the event tagged "wav". The
        // shared URL is used as both content and src. The duration in seconds goes into the row
        // and the event.
        RestProxy.getInstance().uploadVideo(new File(path), new Observer<PicUploadResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PicUploadResponse response) {
                ChatResponse.Message message = new ChatResponse().new Message();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                message.messageType = 2;
                message.fromType = 0;
                message.content = response.data.shareUrl;
                message.src = response.data.shareUrl;
                message.sendTime = format.format(new Date());
                message.time = time;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                chat_recyclerView.scrollToPosition(0);
                WebSocket webSocket = new WebSocket.Builder()
                        .content(response.data.shareUrl)
                        .docId(doctorId)
                        .diagnoseId(diagnoseId)
                        .from(BaseApplication.currentUserId)
                        .to(doctorUserId)
                        .picType("wav")
                        .msgType(2)
                        .eventFlag(1)
                        .clientId(TimeUtil.getClientId())
                        .time(time)
                        .build();
                EventBus.getDefault().postSticky(webSocket);

            }

            @Override
            public void onError(Throwable e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.onError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the preference set when the call prompt was shown. It then removes the EventBus,
        // receiver, timer and player resources acquired elsewhere in this screen.
        PreferencesHelper.getInstance().set(ChatActivity.this, "isShowPhone", false);
        EventBus.getDefault().unregister(this);
        //广播注销BraodcastReceiver
        if (myBroadCastReceiver != null) {
            unregisterReceiver(myBroadCastReceiver);
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket message) {
        // Only events with eventFlag 0 for the current consultation are handled here. Others are
        // ignored without an acknowledgement.
        if (message.eventFlag == 0) {
            if (message.diagnoseId.equals(diagnoseId)) {
                // Type 6 events carry only a prescription id. getPrescription fetches the
                // prescription and inserts the card, so no row is added here.
                if (message.msgType == 6) {
                    if (!UtilString.isEmpty(message.preId)) {
                        getPrescription(message.preId);
                    }
                } else {
                    ChatResponse.Message item = new ChatResponse().new Message();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    item.messageType = message.msgType;
                    item.content = message.content;
                    item.src = message.src;
                    item.sendTime = message.createTime;
                    item.time = message.time;
                    // fromType 1 makes ChatAdapter use the left-side layout with the doctor's
                    // avatar.
                    item.fromType = 1;
                    messageList.add(0, item);
                    chatAdapter.notifyItemInserted(0);
                    chat_recyclerView.scrollToPosition(0);
                }
                // Every handled event, including prescriptions, is acknowledged with cmd 24,
                // eventFlag 4 and the incoming message id, sent back to the event's "to" value.
                WebSocket socket = new WebSocket();
                socket.cmd = 24;
                socket.diagnoseId = message.diagnoseId;
                socket.to = message.to;
                socket.msgId = message.id;
                socket.eventFlag = 4;
                EventBus.getDefault().postSticky(socket);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper ws2) {
        // Commands are checked before codes, so an event carrying cmd 100, 108 or 110 never
        // reaches the acknowledgement branch. 108 reloads the whole record and its messages, while
        // 110 reloads messages only.
        if (ws2.cmd == 100) {
            finish();
        } else if (ws2.cmd == 108) {
            getRegistrationDetail(diagnoseId);
        } else if (ws2.cmd == 110) {
            current = 0;
            messageList.clear();
            chatAdapter.notifyDataSetChanged();
            getMessageList(diagnoseId);
        } else if (ws2.code == 10000 || ws2.code == 10001) {
            // Scans from the newest message and skips entries with no messageId. Every entry whose
            // messageId equals the clientId is marked as sent and redrawn.
            for (int i = 0; i < messageList.size(); i++) {
                if (TextUtils.isEmpty(messageList.get(i).messageId)) {
                    continue;
                }
                if (messageList.get(i).messageId.equals(ws2.clientId)) {
                    messageList.get(i).flag = 0;
                    chatAdapter.notifyItemChanged(i);
                    chat_recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshUI shows the floating meeting window only while this flag is true, that is,
        // between onResume and onPause.
        isResumed = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("onnewintent", "onnewintent");
        // 悬浮球将 账号传递过来
        long userid = intent.getLongExtra("userid", 0);
        if (userid != 0) {
            checkPermissionAndShow(userid);
        } else {
            stopService(new Intent(this, FloatingService.class));
        }
        super.onNewIntent(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_photo2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The click handler keeps the position from bind time to choose the full-size URL.
            // Type 1 tells BigImageActivity how to show it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", photoList.get(position).url);
                    bundle.putInt("type", 1);
                    startActivity(BigImageActivity.class, bundle);
                }
            });
            ImageLoaderHelper.getInstance().GlideImageLoader(ChatActivity.this, photoList.get(position).thumbnailUrl, holder.img);
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView img;

            public Holder(@NonNull View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.image);
            }
        }
    }

    class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {

        @Override
        public int getItemViewType(int position) {
            //0本机消息 1是对方信息
            return messageList.get(position).fromType;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new Holder(getLayoutInflater().inflate(R.layout.item_chat_left, parent, false));
            } else {
                return new Holder(getLayoutInflater().inflate(R.layout.item_chat_right, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // This listener reads the position at click time. It opens the full image only for
            // type 1 messages.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    if (messageList.get(pos).messageType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", messageList.get(pos).src);
                        bundle.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle);
                    }
                }
            });
            // The doctor's picture falls back to the default image. The patient uses the avatar
            // when present, otherwise the girl icon for "女" and the boy icon for anything else.
            if (getItemViewType(position) == 1) {
                ImageLoaderHelper.getInstance().GlideImageLoader(ChatActivity.this, doctorPicture, holder.img_head, R.mipmap.img_default);
            } else {
                if (!UtilString.isEmpty(patientAvatar)) {
                    ImageLoaderHelper.getInstance().setCirclePicture(ChatActivity.this, holder.img_head, patientAvatar);
                } else {
                    if ("女".equals(patientSex)) {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(ChatActivity.this, R.mipmap.icon_girl));
                    } else {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(ChatActivity.this, R.mipmap.icon_boy));
                    }
                }
            }
            //0发送成功 1正在发送
            if (messageList.get(position).flag == 0) {
                stopLoading(holder.img_loading);
                holder.img_loading.setVisibility(View.GONE);
            } else if (messageList.get(position).flag == 1) {
                holder.img_loading.setVisibility(View.VISIBLE);
                startLoading(holder.img_loading);
            }
            // Holders are reused across message types, so each branch sets the visibility of every
            // part it relies on.
            if (messageList.get(position).messageType == 0) {
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_context.setText(messageList.get(position).content);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
            } else if (messageList.get(position).messageType == 1) {
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().GlideImageLoader(ChatActivity.this, messageList.get(position).content, holder.img);
            } else if (messageList.get(position).messageType == 2) {
                holder.tv_context.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
                holder.yuyin.setVisibility(View.VISIBLE);
                // Shows the duration followed by two apostrophes, for example "12''" for 12
                // seconds.
                holder.yuyin.setText(messageList.get(position).time + "''");
                // The playing clip is drawn in the highlight colour. Otherwise the colour depends
                // on the bubble side.
                if (messageList.get(position).isSpeaking) {
                    holder.yuyin.setTextColor(getResources().getColor(R.color.fff54c4c));
                } else {
                    if (getItemViewType(position) == 0) {
                        holder.yuyin.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        holder.yuyin.setTextColor(getResources().getColor(R.color.mainGreen));
                    }
                }
                holder.yuyin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap while playing pauses and clears every highlight. Otherwise it
                        // releases the old player and streams this row's URL into a new player.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            resetSpeakingPosition();
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(messageList.get(holder.getAdapterPosition()).content);
                                // Preparation runs asynchronously. Playback starts and the row is
                                // marked as speaking only in onPrepared, and completion clears the
                                // highlight again.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.start();
                                        messageList.get(holder.getAdapterPosition()).isSpeaking = true;
                                        notifyItemChanged(holder.getAdapterPosition());
                                    }
                                });
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        resetSpeakingPosition();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else if (messageList.get(position).messageType == 6) {
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.VISIBLE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                if (messageList.get(position).prescription != null) {
                    // The confirm button appears only when orderStatus is 401.
                    if (messageList.get(position).prescription.orderStatus != 401) {
                        holder.btn_confirm.setVisibility(View.GONE);
                    } else {
                        holder.btn_confirm.setVisibility(View.VISIBLE);
                    }
                    if (messageList.get(position).prescription.diagnoseResult != null) {
                        holder.tv_diagnose.setText("医生意见：" + messageList.get(position).prescription.diagnoseResult);
                    } else {
                        holder.tv_diagnose.setText("医生意见：无");
                    }
                    if (messageList.get(position).prescription.passTime != null) {
                        holder.tv_diagnose_time.setVisibility(View.VISIBLE);
                        holder.tv_diagnose_time.setText(messageList.get(position).prescription.passTime);
                    } else {
                        holder.tv_diagnose_time.setVisibility(View.GONE);
                    }
                    // Builds a new medicine adapter on each bind. The item decoration is added
                    // only when none exists, because holders are rebound many times.
                    if (messageList.get(position).prescription.westernList != null && messageList.get(position).prescription.westernList.size() > 0) {
                        MedicineChatAdapter medicineAdapter = new MedicineChatAdapter(ChatActivity.this, messageList.get(position).prescription.westernList);
                        holder.recyclerView.setAdapter(medicineAdapter);
                        holder.recyclerView.setLayoutManager(new LinearLayoutManager(ChatActivity.this));
                        if (holder.recyclerView.getItemDecorationCount() == 0) {
                            holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                                    super.onDraw(c, parent, state);
                                }

                                @Override
                                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                    super.getItemOffsets(outRect, view, parent, state);
                                    outRect.bottom = DpUtil.dip2px(ChatActivity.this, 1.0F);
                                }
                            });
                        }
                        medicineAdapter.notifyDataSetChanged();
                    }
                    // The "none" text appears only for a non-null, empty medicine list.
                    if (messageList.get(position).prescription.westernList != null) {
                        if (messageList.get(position).prescription.westernList.size() == 0) {
                            holder.tv_null.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_null.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_null.setVisibility(View.GONE);
                    }
                    // Opens the order's detail screen. Its OK result comes back as
                    // REQUEST_MEDICINE and reloads the chat.
                    holder.btn_confirm.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", messageList.get(holder.getAdapterPosition()).prescription.orderId);
                        startActivityForResult(MedicineDetailActivity.class, bundle, REQUEST_MEDICINE);
                    });
                }
            } else if (messageList.get(position).messageType == -1) {
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setText("");
            } else if (messageList.get(position).messageType == 10) {
                holder.yuyin.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.VISIBLE);
                holder.tv_time.setText(acceptTime);
                holder.textView3.setText("问诊开始");
                holder.info1.setText("1、问诊期间，您与医生对话不限次数");
                holder.info2.setText("2、问诊最长24小时，到期将自动结束");
            } else if (messageList.get(position).messageType == 11) {
                holder.yuyin.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.VISIBLE);
                holder.tv_time.setText(acceptTime);
                holder.textView3.setText("问诊结束");
                holder.info1.setText("1、问诊结论已发出，本次问诊结束");
                holder.info2.setText("2、服务评价、意见反馈请点击表扬与投诉");
            }
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        /**
         * One holder class serves both bubble layouts. Every id looked up here must exist in each
         * layout the rows use.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_time, tv_context, btn_confirm, tv_diagnose;
            RecyclerView recyclerView;
            LinearLayout diagnose_container;
            ImageView img;
            ImageView img_loading;
            TextView tv_null;
            TextView tv_diagnose_time;
            ImageView img_head;
            LinearLayout begin_container;
            TextView textView3, info1, info2;
            TextView yuyin;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_context = itemView.findViewById(R.id.tv_context);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                tv_diagnose = itemView.findViewById(R.id.tv_diagnose);
                diagnose_container = itemView.findViewById(R.id.diagnose_container);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                img = itemView.findViewById(R.id.img);
                img_loading = itemView.findViewById(R.id.img_loading);
                tv_null = itemView.findViewById(R.id.tv_null);
                tv_diagnose_time = itemView.findViewById(R.id.tv_diagnose_time);
                img_head = itemView.findViewById(R.id.img_head);
                begin_container = itemView.findViewById(R.id.begin_container);
                textView3 = itemView.findViewById(R.id.textView3);
                info1 = itemView.findViewById(R.id.info1);
                info2 = itemView.findViewById(R.id.info2);
                yuyin = itemView.findViewById(R.id.yuyin);
            }
        }
    }

    /**
     * Stops the floating ball, hides the small meeting window and brings the meeting screen to the
     * front. REORDER_TO_FRONT reuses an existing instance in the task instead of creating a new
     * one.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopService(new Intent(ChatActivity.this, FloatingService.class));
            MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
            Intent intentMain = new Intent(ChatActivity.this, MyMeetingActivity.class);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intentMain);
        }
    }

    @Override
    public void initBack() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        if (btn_back == null) {
            return;
        }
        // During a meeting, back returns to the meeting screen instead of closing the chat.
        // onKeyUp applies the same rule to the hardware key.
        btn_back.setOnClickListener(v -> {
            if (isMeeting) {
                Log.e("aaaaaaaaaaa", isMeeting + "");
                //悬浮球服务的先停止
                stopService(new Intent(ChatActivity.this, FloatingService.class));
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
                Intent intentMain = new Intent(ChatActivity.this, MyMeetingActivity.class);
                intentMain.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intentMain);
            } else {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles only the key-up of the back key and consumes it. Every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (isMeeting) {
                stopService(new Intent(ChatActivity.this, FloatingService.class));
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
                Intent intentMain = new Intent(ChatActivity.this, MyMeetingActivity.class);
                intentMain.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intentMain);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);//其他按钮返回super.
    }

    /**
     * 开启悬浮球
     */
    protected void checkPermissionAndShow(long userid) {
        // 已有悬浮窗权限则启动或停止悬浮球服务
        if (FloatWinPermissionCompat.getInstance().check(this)) {
            // With overlay permission, userid 0 stops the ball service and any other value starts
            // it with that userid. Without permission, a dialog offers to open the permission
            // screen.
            Intent intent = new Intent(this, FloatingService.class);
            intent.putExtra("userid", userid);
            if (userid == 0) {
                stopService(intent);
            } else {
                startService(intent);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                FloatWinPermissionCompat.getInstance().apply(ChatActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void onYSXSdkInitializeResult(int errorCode, int internalErrorCode) {
        Log.i("", "onYSXSdkInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // A nonzero error closes the loading dialog opened by initYSX. Success continues to the
        // listener registration and the token login.
        if (errorCode != 0) {
            Toast.makeText(this, "Failed to initialize ysxSDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            registerMeetingServiceListener();
            loginSdkByToken();
        }
    }

    /**
     * 移动会议 SDK 配置
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * Filled in initData from the meeting wrapper and passed to both the join and the finish
     * request.
     */
    String conferenceID;
    private String token;
    private String patientSex;
    /**
     * True from accepting the call until the meeting reports disconnecting or the meeting screen's
     * finish callback runs. It controls what back navigation does.
     */
    private boolean isMeeting = false;

    private void initYSX() {
//        初始化移动会议sdk
        dialog = ProgressDialog.show(ChatActivity.this, "提示", "正在加载中…", true, false, null);
        YSXSdk ysxSdk = YSXSdk.getInstance();
        // Both branches end in registerMeetingServiceListener and loginSdkByToken. The first
        // branch only gets there through onYSXSdkInitializeResult.
        if (!ysxSdk.isInitialized()) {
            ysxSdk.initSDK(getApplication(),
                    this,
                    APP_KEY,
                    APP_SECRET,
                    true,
                    1,
                    this);
        } else {
            registerMeetingServiceListener();
            loginSdkByToken();
        }
        ysxSdk.addYsxAuthenticationListener(this);
    }

    private void registerMeetingServiceListener() {
        YSXSdk ysxSdk = YSXSdk.getInstance();
        YSXMeetingService meetingService = ysxSdk.getMeetingService();
        meetingService.addListener(this);
    }

    private void loginSdkByToken() {
        // Requires ws to be set. An empty token ends the setup with a toast.
        if (!TextUtils.isEmpty(ws.token)) {
            YSXSdk.getInstance().loginByToken(ws.token, APP_KEY, APP_SECRET, new YSXLoginResultListener() {
                @Override
                public void onLoginResult(LoginResult loginResult) {
                    Log.e("loginresult---", loginResult.getMessage());
                    token = loginResult.getSdktoken();
                    if (token != null) {
                        // The join starts one second after a successful login, through mHandler. A
                        // null SDK token ends the setup instead.
                        mHandler.postDelayed(runnable, 1000);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

        } else {
            dialog.dismiss();
            Toast.makeText(this, "token is empty", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Created with the activity on the main thread, so the delayed join runs on the main thread.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            joinMeeting();
        }
    };

    private void joinMeeting() {
        YSXSdk ysxSdk = YSXSdk.getInstance();
        if (!ysxSdk.isInitialized()) {
            Toast.makeText(this, "ysxSDK has not been initialized successfully",
                    Toast.LENGTH_LONG).show();
            return;
        }
        YSXMeetingService meetingService = ysxSdk.getMeetingService();
        YSXJoinMeetingOptions options = new YSXJoinMeetingOptions();

        YSXJoinMeetingParams params = new YSXJoinMeetingParams();
        // meetingType 0 joins by conference number with an empty password. Other types pass an
        // empty number and the participant password. In both cases conferenceID is also passed to
        // the join call.
        if (ws.meetingType == 0) {
            params.meetingNo = ws.conferenceNum;
        } else {
            params.meetingNo = "";
        }
        //Set the nickname
        params.displayName = "YSX";
        //Set the password
        if (ws.meetingType == 0) {
            params.password = "";
        } else {
            params.password = ws.passwdParticipant;
        }
        YSXMeetingSettingsHelper settingsHelper = ysxSdk.getMeetingSettingsHelper();
        // With the customised UI enabled, showMeetingUi opens this app's meeting screen when the
        // status becomes connecting.
        settingsHelper.setCustomizedMeetingUIEnabled(true);
        // 进入会议时不关闭麦克风
        settingsHelper.setMuteMyMicrophoneWhenJoinMeeting(false);
        // 进入会议时不关闭摄像头
        settingsHelper.setTurnOffMyVideoWhenJoinMeeting(false);
        // CAMERA and RECORD_AUDIO must both already be granted. Otherwise the join is skipped, the
        // loading dialog is closed and a toast is shown.
        if (ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            Log.e("移动会议参数-----", conferenceID + "---" + ws.meetingType + "---" + params.password);
            meetingService.joinMeetingWithParams(this, conferenceID, ws.meetingType, params, options, new YSXMessageListener() {
                @Override
                public void onCallBack(int cmd, String message) {
                    Log.e("移动会议加入结果----", cmd + "---" + message);
                }
            });
        } else {
            dialog.dismiss();
            Toast.makeText(this, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onYsxSDKLoginResult(long errorCode) {

    }

    @Override
    public void onYsxSDKLogoutResult(long errorCode) {

    }

    @Override
    public void onYsxIdentityExpired() {

    }

    @Override
    public void onMeetingStatusChanged(YSXMeetingStatus YSXMeetingStatus, int errorCode, int internalErrorCode) {
        Log.e("移动会议状态---", "onMeetingEvent, meetingEvent=" + YSXMeetingStatus + ", " + "errorCode=" + errorCode + ", " + "internalErrorCode=" + internalErrorCode);
        if (YSXMeetingStatus == YSXMeetingStatus.MEETING_STATUS_TRIAL_END) {
            Toast.makeText(this, "今日试用时长已经结束", Toast.LENGTH_LONG).show();
        }
        if (YSXMeetingStatus == YSXMeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            Toast.makeText(this, "Version of ysxSDK is too low!", Toast.LENGTH_LONG).show();
        }
        // The connecting status ends the setup by closing the loading dialog and opening the
        // meeting screen.
        if (YSXMeetingStatus == YSXMeetingStatus.MEETING_STATUS_CONNECTING) {
            dialog.dismiss();
            showMeetingUi();
        }
        // The floating window state is refreshed on every status change before the disconnect
        // check.
        refreshUI();
        // 会议断开时，标记为不在会议中
        if (YSXMeetingStatus == YSXMeetingStatus.MEETING_STATUS_DISCONNECTING) {
            isMeeting = false;
        }
    }

    private void showMeetingUi() {
        YSXSdk ysxSdk = YSXSdk.getInstance();
        YSXMeetingSettingsHelper settingsHelper = ysxSdk.getMeetingSettingsHelper();
        if (settingsHelper.isCustomizedMeetingUIEnabled()) {
            // 开启一个页面
            Log.e("即将加入会议---", "MyMeetingActivity" + "  " + isMeeting);
            Intent intent = new Intent(ChatActivity.this, MyMeetingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // The listener is static on the meeting screen, and each call replaces it. When the
            // meeting finishes, it clears isMeeting and reports the end.
            MyMeetingActivity.listener = () -> {
                isMeeting = false;
                Log.e("aaaaaaaaaaaaaaaaaa", "OnMeetingFinish" + "  " + isMeeting);
                finishMeeting();
            };
        }
    }

    private boolean isResumed = false;

    private void refreshUI() {
        if (!YSXSdk.getInstance().isLoggedIn()) {
            return;
        }
        YSXMeetingService meetingService = YSXSdk.getInstance().getMeetingService();
        YSXMeetingStatus status = meetingService.getMeetingStatus();
        YSXMeetingStatus mMeetingStatus = YSXMeetingStatus.MEETING_STATUS_INMEETING;
        YSXSdk ysxSdk = YSXSdk.getInstance();
        if (ysxSdk.getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
            // The floating meeting window shows only while in a meeting and while this screen is
            // resumed. In every other case it is hidden.
            if (status == YSXMeetingStatus.MEETING_STATUS_INMEETING && isResumed) {
                MeetingWindowHelper.getInstance().showMeetingWindow(this);
            } else {
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Grants from the request made in getPermission open the picture source dialog.
        showSelectHeadPicDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    private void stopLoading(View view) {
        // The running animator is stored as a view tag keyed by R.id.img_loading. A recycled
        // spinner can therefore cancel the animator left from its previous binding.
        Object running = view.getTag(R.id.img_loading);
        if (running instanceof ObjectAnimator) {
            ((ObjectAnimator) running).cancel();
        }
    }

    /**
     * Cancels any earlier animator first, then spins the view one full turn per 1000 ms with no
     * end.
     */
    private void startLoading(View view) {
        stopLoading(view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setDuration(1000);
        //设置重复次数
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatorValue = (float) valueAnimator.getAnimatedValue();
            }
        });
        animator.start();
        view.setTag(R.id.img_loading, animator);
    }

    private void startCountDownTimer(String intervalMillis) {
        if (TextUtils.isEmpty(intervalMillis)) {
            return;
        }
        Log.e("倒计时===", intervalMillis);
        int time = 0;
        try {
            // The value is milliseconds in an int. Strings above 2147483647 (about 24.8 days) fail
            // to parse and leave the old timer running.
            time = Integer.parseInt(intervalMillis);
        } catch (Exception e) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, 1000) {

            @Override
            //countDownInterval为间隔时间，参数为毫秒
            public void onTick(long l) {
                // Turns milliseconds into hours, minutes and seconds. For example, 5,025,000 ms
                // gives 83 whole minutes, so 1 hour, 23 minutes and 5025 % 60 = 45 seconds, shown
                // as "1时23分45秒".
                tv_remain_time.setText((l / 60000 / 60) + "时" + (l / 60000 % 60) + "分" + (l / 1000 % 60) + "秒");
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    private void resetSpeakingPosition() {
        for (int i = 0; i < messageList.size(); i++) {
            messageList.get(i).isSpeaking = false;
        }
        // Clears every highlight and rebinds all rows, because the speaking row's position is not
        // tracked.
        chatAdapter.notifyItemRangeChanged(0, messageList.size());
    }

    private void getPrescription(String preId) {
        LogUtil.e("处方id----", preId + "");
        RestProxy.getInstance().getPrescription(preId, new Observer<Prescription2Response>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Prescription2Response response) {
                // The fetched prescription becomes a doctor-side card of type 6 at the newest
                // position.
                ChatResponse.Message message = new ChatResponse().new Message();
                message.messageType = 6;
                message.fromType = 1;
                message.prescription = response.data;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                chat_recyclerView.scrollToPosition(0);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(ChatActivity.this, "网络异常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getPresignedUrl(String imgPathSel) {
        dialog = ProgressDialog.show(ChatActivity.this, "提示", "正在上传中…", true, false, null);
        RestProxy.getInstance().getPresignedUrl("9", new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringResponse response) {
                try {
                    String presignedUrl = response.data;
                    // The resource id is the last path segment before the query string. For
                    // example, "a/b/c?x" gives "c". A URL without "?" stops the upload and closes
                    // the dialog.
                    if (presignedUrl.contains("?")) {
                        String temp = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                        resourceId = temp.substring(temp.lastIndexOf("/") + 1);
                        Log.e("presignedUrl -----", resourceId);
                        // The URL is kept in a shared constant, which uploadFileMinio reads as its
                        // PUT target.
                        JDConstant.SUBMIT_MINIO = response.data;
                        uploadFileMinio(imgPathSel);
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtil.onError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void uploadFileMinio(String imgPath) {
        // The file work runs on a new thread so it stays off the main thread. The request is
        // queued, so its callbacks run on an OkHttp thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("TAG-路径-----", imgPath);
                    File file = new File(imgPath);
                    FileInputStream inputStreamObj = new FileInputStream(file);
                    // For a local file, available() gives the bytes not yet read, which right
                    // after opening is the file size. That size is sent to uploadFileTb as a
                    // string.
                    int lenObj = inputStreamObj.available();
                    inputStreamObj.close();
                    Log.e("字节数---", lenObj + "");
                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                    Request request = new Request
                            .Builder()
                            .url(JDConstant.SUBMIT_MINIO)
                            .put(body)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("TAG-失败：", e.toString() + "");
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (!response.isSuccessful()) {
                                response.close();
                                dialog.dismiss();
                                return;
                            }
                            Log.e("minio成功---", response.body().toString() + "");
                            response.close();
                            // The file is registered only after the PUT succeeds. A failed
                            // response closes the dialog and stops.
                            uploadFileTb(imgPath, lenObj + "");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void uploadFileTb(String path, String fileSize) {
        RestProxy.getInstance().uploadFileTb("9", "92", resourceId, BaseApplication.currentUserId, fileSize, "1",

                new Observer<PicUploadResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PicUploadResponse response) {
                        try {
                            // The work is posted to the main thread because this chain can start
                            // from an OkHttp callback thread, while the dialog, list and adapter
                            // must be touched on the main thread.
                            ChatActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    ChatResponse.Message message = new ChatResponse().new Message();
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    message.messageType = 1;
                                    message.fromType = 0;
                                    // Uses ShareThumbnailUrl when present and otherwise
                                    // shareThumbnailUrl. The full shareUrl goes into src so a
                                    // click can open it.
                                    message.content = response.data.ShareThumbnailUrl != null ? response.data.ShareThumbnailUrl : response.data.shareThumbnailUrl;
                                    message.src = response.data.shareUrl;
                                    message.sendTime = format.format(new Date());
                                    messageList.add(0, message);
                                    chatAdapter.notifyItemInserted(0);
                                    chat_recyclerView.scrollToPosition(0);
                                    WebSocket webSocket = new WebSocket.Builder()
                                            .content(response.data.ShareThumbnailUrl != null ? response.data.ShareThumbnailUrl : response.data.shareThumbnailUrl)
                                            .docId(doctorId)
                                            .diagnoseId(diagnoseId)
                                            .from(BaseApplication.currentUserId)
                                            .to(doctorUserId)
                                            .picType("jpeg")
                                            .src(response.data.shareUrl)
                                            .msgType(1)
                                            .eventFlag(1)
                                            .clientId(TimeUtil.getClientId())
                                            .build();
                                    EventBus.getDefault().postSticky(webSocket);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtil.onError(ChatActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private SelectPicModeDialog mSelectPicModeDialog = null;

    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            showSelectHeadPicDialog();
        } else {
            // Asks for both permissions with request code 1. onRequestPermissionsResult forwards
            // the answer so EasyPermissions can call the granted or denied callback.
            EasyPermissions.requestPermissions(this, "需要获取您的相册、拍照使用权限", 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showSelectHeadPicDialog() {
        // The dialog and its listener are created once and reused on later taps.
        if (null == mSelectPicModeDialog) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {

                @Override
                public void takePhotoClick() {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    File file = null;
                    try {
                        // The target file is created first. If that fails, the camera is not
                        // opened.
                        file = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // From API 24 a file Uri given to another app raises an exception, so a
                    // FileProvider content Uri is used there. The grant flags let the camera app
                    // write to it.
                    if (Build.VERSION.SDK_INT < 24) {
                        //适配安卓7.0
                        imgUriOri = Uri.fromFile(file);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(ChatActivity.this, "com.ysg.provider", file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 17);
                }

                @Override
                public void pickFromAlbumClick() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 34);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    protected File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // Uses an app-specific folder under the pictures directory, creating it when missing.
        String storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture";
        File path = new File(storageDir);
        if (!path.exists()) {
            path.mkdirs();
        }
        // createTempFile adds random characters to the name, so two photos taken in the same
        // second still get different files. The path goes into imgPathOri for request 17.
        File image = File.createTempFile(imageFileName, ".jpg", path);
        imgPathOri = image.getAbsolutePath();
        return image;
    }
}
