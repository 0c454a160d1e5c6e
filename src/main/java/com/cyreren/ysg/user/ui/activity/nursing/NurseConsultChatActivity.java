/*
 * Runs a patient's text, image and voice chat with a nurse or doctor for one consultation,
 * identified by diagnoseId, and shows the patient's case summary above the chat. Startup resolves
 * diagnoseId from the launch extras, then getNurseConsultDetail fills the header, sets the input
 * state and countdown, and starts getMessageList. Outgoing messages are inserted at index 0 of
 * messageList and posted as sticky WebSocket events with eventFlag 1. Incoming events come back
 * through the two EventBus subscribers, which add rows, clear send spinners or reload the data.
 * messageList is shared by both adapters' click handlers and by every loader, and index 0 always
 * holds the newest row.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.module.core.ui.activity.nursing.listener.FinishActivityListener;
import app.utils.FileUploader;
import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.MedicineChatAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.WebSocket;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.ui.activity.consult.PhoneActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.BigImageActivity;
import com.cyreren.ysg.user.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.cyreren.ysg.user.ui.activity.prescription.MedicineDetailActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.ChooseDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.cyreren.ysg.user.ui.widget.AudioRecorderButton;
import com.rest.response.ChatResponse;
import com.rest.response.CloudResponse;
import com.rest.response.IMListResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.RegistrationDetailResponse;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import com.cyreren.ysg.user.wxapi.Constants;
import tools.android.common.util.DensityUtil;
import ext.app.common.utils.IdUtils;
import com.cyreren.ysg.user.util.CustomViewExtKt;
import lib.core.util.common.LogUtils;
import tools.app.core.utils.SpUtils;
import lib.core.util.common.StringUtils;
import tools.app.core.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FinishActivityListener so that code holding the static finishActivityInterface
 * reference can close this screen through finishNurseConsultChatActivity.
 */
public class NurseConsultChatActivity extends BaseActivity implements FinishActivityListener {

    /**
     * Request code for MedicineDetailActivity; a RESULT_OK reply reloads page 1 of the chat so the
     * changed prescription row is shown again.
     */
    public static final int REQUEST_MEDICINE=68;
    /**
     * Request code for PhoneActivity. RESULT_OK sets isMeeting, and RESULT_CANCELED calls
     * finishMeeting.
     */
    public static final int REQUEST_RECIVE_CALL=51;

    public String resourceId, diagnoseId, doctorId, doctorUserId, conferenceID;
    @BindView(R.id.photo_recyclerView)
    public RecyclerView photo_recyclerView;
    @BindView(R.id.chat_recyclerView)
    public RecyclerView chat_recyclerView;
    public ChatAdapter chatAdapter;
    public PhotoAdapter adapter;
    /**
     * Attachments of the consultation, replaced as a whole on each detail load and read by
     * PhotoAdapter by position.
     */
    public List<Photo> photoList = new ArrayList<>();
    /**
     * Newest message first. Rows sent or received live are inserted at 0, server pages are
     * appended after the existing rows, the start marker (type 10) goes at the end and the end
     * marker (type 11) at index 0.
     */
    public List<ChatResponse.Message> messageList = new ArrayList<>();
    @BindView(R.id.btn_show)
    public CheckBox btn_show;
    @BindView(R.id.btn_yuyin)
    public AudioRecorderButton btnYuyin;
    @BindView(R.id.tv_pass)
    public TextView tv_pass;
    @BindView(R.id.tv_allergy)
    public TextView tv_allergy;
    @BindView(R.id.tv_oneselfState)
    public TextView tv_oneselfState;
    @BindView(R.id.tv_patient_detail)
    public TextView tv_patient_detail;
    @BindView(R.id.btn_add_photo)
    public ImageView btnAddPhoto;
    @BindView(R.id.edt_context)
    public EditText edt_context;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout clBottom;
    @BindView(R.id.btn_context)
    public TextView btn_context;
    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tv_close)
    public TextView tv_close;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.tv_wait)
    public LinearLayout tv_wait;
    @BindView(R.id.tv_remain_time)
    public TextView tv_remain_time;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.remain_time_container)
    public ConstraintLayout remain_time_container;
    @BindView(R.id.top)
    public LinearLayout top;
    @BindView(R.id.allergy_container)
    public LinearLayout allergy_container;
    @BindView(R.id.pass_container)
    public LinearLayout pass_container;
    /**
     * Page number sent to getChatMessages. Every reload sets it back to 1 before clearing
     * messageList.
     */
    public int current = 1;
    /**
     * Copied from the detail response's flag. The detail code treats 2 as ended, 0 as not yet
     * accepted and 1 as in progress. getMessageList uses it to decide on the start and end marker
     * rows.
     */
    public int chatFlag;
    /**
     * Copied from the detail response's diagType. Values 1 and 4 show the waiting banner or the
     * remaining-time bar, and only 1 gets the start and end marker rows.
     */
    public int diagType;
    /**
     * Absolute path of the last file made by createOriImageFile. It is static, so it is shared by
     * every instance of this activity in the process, and the camera result (request 17) uploads
     * whatever path it holds.
     */
    public static String imgPathOri;
    public String acceptTime, createTime;
    /**
     * The single running countdown. startCountDownTimer cancels the old one before it replaces it,
     * and onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Permissions needed before the image picker opens. If any of them is denied, getPermission
     * asks for all three.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] VOICEPERMISSIONS={Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ChooseDialog mChooseDialog;
    public String patientAvatar, doctorPicture;
    private String patientSex;
    public CloudResponse cloud;
    public IMListResponse.IMItem imItem;
    public MediaPlayer mediaPlayer;
    public ProgressDialog dialog;
    private String token;
    public Uri imgUriOri;
    /**
     * Call event passed in the "wsObj" extra. When present it takes priority as the source of
     * diagnoseId, supplies conferenceID and meetingType, and makes the first successful detail
     * load open PhoneActivity.
     */
    public WebSocketWrapper ws;
    private SelectPicModeDialog mSelectPicModeDialog = null;
    private Handler mHandler = new Handler();
    /**
     * phoneShown stops PhoneActivity from opening more than once, even though
     * getNurseConsultDetail runs again on cmd 108 and 208 events.
     */
    private boolean isResumed = false, isMeeting = false, phoneShown = false;
    private boolean isLoginHuaWei ;
    private String regServerAddress, serverPort;
    private PermissionChecker mPermissionsChecker;
    /**
     * Static handle to the live instance, set in initViews and set back to null in onDestroy.
     */
    public static FinishActivityListener finishActivityInterface;

    /**
     * Click router for the bottom bar. The photo and voice buttons check permissions first and
     * open the permission dialog flow only when something is denied.
     */
    @OnClick({R.id.btn_add_photo, R.id.btn_context, R.id.cl_bottom, R.id.yuyin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_photo:
                checkServiceRunning();
                // 判断权限
                if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                getPermission();
                } else {
                    showSelectHeadPicDialog();
                }
                break;
            case R.id.btn_context:
                checkServiceRunning();
                // The blank check trims the text, but the message keeps the untrimmed text. For
                // example, "  hi " is sent with its spaces, while "   " only shows a toast.
                if (TextUtils.isEmpty(edt_context.getText().toString().trim())) {
                    ToastUtils.showTopToast(mContext, "不能发送空白消息");
                    return;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String messageId = IdUtils.newId();
                // A local row is built before the server confirms it: fromType 0 uses the
                // right-hand layout, and flag 1 makes the adapter show a spinning loading icon
                // until an acknowledgement clears it.
                ChatResponse.Message message = new ChatResponse().new Message();
                message.fromType = 0;
                message.content = edt_context.getText().toString();
                message.sendTime = simpleDateFormat.format(new Date());
                message.messageId = messageId;
                message.flag = 1;
                // Index 0 is the newest row. With the reversed layout it is drawn at the bottom,
                // so the scroll waits 500 ms until the row has been laid out.
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                new Handler().postDelayed(this::scrollToNewest, 500);
                // clientId is the same id as the local row's messageId. This lets onMessageEvent2
                // find the row again when a code 10000 or 10001 reply comes back.
                WebSocket webSocket = new WebSocket.Builder()
                        .content(edt_context.getText().toString())
                        .docId(doctorId)
                        .diagnoseId(diagnoseId)
                        .from(BaseApplication.currentUserId)
                        .to(doctorUserId)
                        .msgType(0)
                        .eventFlag(1)
                        .clientId(messageId)
                        .build();
                // The event is posted as sticky, so EventBus keeps the latest WebSocket event and
                // also delivers it to subscribers that register later. The eventFlag of 1 tells it
                // apart from incoming messages, which onMessageEvent handles only when eventFlag
                // is 0.
                EventBus.getDefault().postSticky(webSocket);
                // The input is cleared only after the builder has read the text a second time.
                // Clearing it earlier would send an empty content.
                edt_context.setText("");
                break;
            case R.id.cl_bottom:
                // Scrolls to the oldest loaded row after a 1500 ms delay.
                new Handler().postDelayed(this::scrollToOldest, 1500);
                break;
            case R.id.yuyin:
                checkServiceRunning();
                // When recording permission is granted, the first tap shows the hold-to-record
                // button and hides the text field and keyboard. The next tap reverses this.
                if (mPermissionsChecker.anyPermissionDenied(VOICEPERMISSIONS)) {
                    checkVoicePermission();
                }else {
                    if(btnYuyin.getVisibility()==View.GONE){
                        btnYuyin.setVisibility(View.VISIBLE);
                        edt_context.setVisibility(View.GONE);
                        CustomViewExtKt.hideSoftInput(mContext);
                    }else {
                        btnYuyin.setVisibility(View.GONE);
                        edt_context.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }
    @SuppressLint("CheckResult")
    private void checkVoicePermission() {
        // Shows the explanation dialog first. The system request runs only after the user
        // confirms, and cancelling does nothing.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("4", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(NurseConsultChatActivity.this); // where this is an Activity or Fragment instance
                // RxPermissions emits true only when all the requested permissions are granted. On
                // a refusal it shows a toast and then calls startNotificationSetting.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(Aboolean -> {
                            if (Aboolean) {
                                if(btnYuyin.getVisibility()==View.GONE){
                                    btnYuyin.setVisibility(View.VISIBLE);
                                    edt_context.setVisibility(View.GONE);
                                    CustomViewExtKt.hideSoftInput(mContext);
                                }else {
                                    btnYuyin.setVisibility(View.GONE);
                                    edt_context.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showTopToast(mContext, "请同意语音和存储权限，否则功能无法使用");
                                startNotificationSetting(mContext);
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key always closes this screen on key-up and consumes the event, so the
        // superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nurse_consult_chat;
    }

    @Override
    public void initBack() {
        btn_back = findViewById(R.id.btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(v -> onCloseClick(v));
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public void initData() {
        // Several launch extras can supply the consultation: "wsObj", "obj", "cobj" or a bare
        // "diagnoseId". The first one present in that order wins and overwrites any "diagnoseId"
        // extra. With none of them, no detail request is made at all.
        imItem = (IMListResponse.IMItem) getIntent().getSerializableExtra("obj");
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        cloud = (CloudResponse) getIntent().getSerializableExtra("cobj");
        ws = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
        if (ws != null) {
            diagnoseId = ws.diagnoseId;
            // meetingType 0 takes the conference number field, and any other type takes the
            // conference ID field. The value is later sent back by finishMeeting.
            if(ws.meetingType==0){
                conferenceID = ws.conferenceNum;
            }else {
                conferenceID = ws.conferenceID;
            }

            getNurseConsultDetail(diagnoseId );
        } else if (imItem != null) {
            diagnoseId = imItem.diagnoseId;
            getNurseConsultDetail(diagnoseId);
        } else if (cloud != null) {
            diagnoseId = cloud.diagnoseId;
            getNurseConsultDetail(diagnoseId);
        } else if (!StringUtils.isEmpty(diagnoseId)) {
            getNurseConsultDetail(diagnoseId);
        }
        // EventBus throws if the same subscriber registers twice, so the registration is guarded.
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        // The attachment strip scrolls sideways even though the variable is named as a grid
        // manager.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Exposes this instance through the static listener until onDestroy clears it.
        finishActivityInterface=this;

        photo_recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PhotoAdapter();
        photo_recyclerView.setAdapter(adapter);
        photo_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 1 pixel below each thumbnail. onDraw only calls the superclass.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A reversed layout puts adapter position 0, the newest message, at the bottom of the
        // list. That is why every insertion of a new message uses index 0.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        chatAdapter = new ChatAdapter();
        chat_recyclerView.setAdapter(chatAdapter);
        chat_recyclerView.setHasFixedSize(true);
        linearLayoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, Integer.MIN_VALUE);

        chat_recyclerView.setLayoutManager(linearLayoutManager);
        btn_show.setOnCheckedChangeListener((buttonView, isChecked) -> onShowToggled(buttonView, isChecked));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // Older pages cannot be loaded by pulling up. Only pull-to-refresh runs, through
        // onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));

        // The recorder reports a length in seconds and a file path, and both are passed on to the
        // voice upload.
        btnYuyin.setAudioFinishRecorderListener((seconds, filePath) -> onAudioRecorded(seconds, filePath));
        edt_context.setOnClickListener(v -> onInputClick(v));

        edt_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-runs focusInput after 500 ms, so the list stays scrolled to the
                // newest message and the field keeps focus while the user types.
                new Handler().postDelayed(() -> focusInput(), 500);
            }
        });
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh rebuilds the list from page 1. The page is reset and the list cleared before
        // the request, so rows from the server are not added twice.
        current = 1;
        messageList.clear();
        getMessageList(diagnoseId);
    }

    private void onAudioRecorded(float seconds, String filePath) {
        // The recorded length is cut to whole seconds. For example, 3.8 s is sent and shown as 3.
        uploadVideo(filePath, (int) seconds);
    }

    private void onInputClick(View v) {
        new Handler().postDelayed(() -> focusInput(), 500);
    }

    private void focusInput() {
        // Position 0 is the newest row in the reversed list. The outer NestedScrollView is also
        // scrolled to its bottom, because the list sits inside it.
        chat_recyclerView.scrollToPosition(0);
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
        edt_context.setFocusable(true);
        edt_context.setFocusableInTouchMode(true);
        edt_context.requestFocus();
    }

    private void scrollToOldest() {
        // With the reversed list, the last index is the oldest message, which is drawn at the top.
        chat_recyclerView.scrollToPosition(messageList.size() - 1);
    }

    private void scrollToNewest() {
        chat_recyclerView.scrollToPosition(0);
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void scrollToBottom() {
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
    }
    //重置语音的播放状态
    private void resetSpeakingPosition() {
        // Clears the playing mark on every row and redraws them all, so that only a row that
        // starts playing again turns red.
        for (int i = 0; i < messageList.size(); i++) {
            messageList.get(i).isSpeaking = false;
        }
        chatAdapter.notifyItemRangeChanged(0, messageList.size());
    }

    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once and then shown again on later taps.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    Intent intentGallery = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intentGallery.setType("image/*");
                    // Request code 34 is handled in onActivityResult, which converts the returned
                    // content Uri to a file path and uploads it.
                    startActivityForResult(intentGallery, 34);
                }

                @Override
                public void onTakePhoto() {
                    Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File original = null;
                    try {
                        // If the file cannot be created, the camera is not opened.
                        original = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                        imgUriOri = Uri.fromFile(original);
                    else
                        imgUriOri = FileProvider.getUriForFile(NurseConsultChatActivity.this, Constants.FILE_PROVIDER_AUTHORITY, original);
                    intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // The camera app must be allowed to write into the provider Uri. Without the
                    // grant flags the capture cannot be saved.
                    intentCapture.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intentCapture, 17);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(NurseConsultChatActivity.this); // where this is an Activity or Fragment instance
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(Aboolean -> {
                            // true means all three permissions were granted, and the picker opens
                            // straight away. Otherwise a toast is shown and
                            // startNotificationSetting is called.
                            if (Aboolean) {
                                showSelectHeadPicDialog();
                            } else {
                                ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                                startNotificationSetting(mContext);
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });

    }
    @Override
    public void onNewIntent(Intent intent) {
        Log.e("onnewintent", "onnewintent");
        long userid = intent.getLongExtra("userid", 0);
        super.onNewIntent(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are acted on by request code. The single canceled case handled is
        // the call screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 34:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picker returns a content Uri, and UriUtils turns it into a file path
                        // for the uploader.
                        String picPath = UriUtils.getPath(this, uri);
                        uploadPic(picPath);
                    }
                    break;
                case 17:
                    // The capture intent returns no data. The photo is read from the path that
                    // createOriImageFile stored before the camera opened.
                    uploadPic(imgPathOri);
                    break;
                case REQUEST_MEDICINE:
                    messageList.clear();
                    current = 1;
                    getMessageList(diagnoseId);
                    break;
                case REQUEST_RECIVE_CALL:
                    isMeeting = true;
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_RECIVE_CALL) {
                finishMeeting();
            }
        }
    }

    private void finishMeeting() {
        // Sends the current user, the consultation, the doctor user id, the conference id and the
        // meeting type from ws. It is reached only when the call screen, which opens only when ws
        // is set, is cancelled. The reply is ignored.
        ApiClient.getInstance().startMeeting(BaseApplication.currentUserId, diagnoseId, doctorUserId, conferenceID, ws.meetingType + "", new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {

            }
        });
    }


    public File createOriImageFile() throws IOException {
        // The name prefix comes from the local time in yyyyMMdd_HHmmss form, and the file goes in
        // the OriPicture folder under the app's external pictures directory, which is created when
        // missing.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "HomePic_" + timeStamp;
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile inserts random characters between the prefix and ".jpg", so two captures
        // in the same second still get different files.
        File image = File.createTempFile(
                fileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // The path is stored before returning, because the camera result handler has no other way
        // to find the file.
        imgPathOri = image.getAbsolutePath();
        return image;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket webSocket) {
        // Handles only incoming events (eventFlag 0) for this consultation. Events for other
        // consultations are ignored.
        if (webSocket.eventFlag == 0) {
            if(webSocket.diagnoseId.equals(diagnoseId)){
                // A prescription event adds no row here and only fetches the prescription by
                // preId. Every other type becomes a doctor row at index 0.
                if (webSocket.msgType == 6) {
                    if (!StringUtils.isEmpty(webSocket.preId)) {
                        getPrescription(webSocket.preId);
                    }
                } else {
                    ChatResponse.Message message = new ChatResponse().new Message();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    message.messageType = webSocket.msgType;
                    message.content = webSocket.content;
                    message.src = webSocket.src;
                    message.sendTime = webSocket.createTime;
                    message.time = webSocket.time;
                    // fromType 1 selects the left-hand layout and the doctor's avatar in
                    // ChatAdapter.
                    message.fromType = 1;
                    messageList.add(0, message);
                    chatAdapter.notifyItemInserted(0);
                    chatAdapter.notifyDataSetChanged();
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
                // For every event of this consultation, including prescriptions, a new sticky
                // event is posted with cmd 24 and eventFlag 4. It carries the received event's id
                // as msgId and keeps its diagnoseId and to fields.
                WebSocket webSocket1 = new WebSocket();
                webSocket1.cmd = 24;
                webSocket1.diagnoseId = webSocket.diagnoseId;
                webSocket1.to = webSocket.to;
                webSocket1.msgId = webSocket.id;
                webSocket1.eventFlag = 4;
                EventBus.getDefault().postSticky(webSocket1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper webSocketWrapper) {
        // cmd 100 closes the screen. 108 or 208 (the nurse accepted) reloads the consult detail,
        // which also reloads the messages. 110 and 112 reload page 1 of the messages.
        if (webSocketWrapper.cmd == 100) {
            finish();
        }else if(webSocketWrapper.cmd==108||webSocketWrapper.cmd==208){
            getNurseConsultDetail(diagnoseId);
        }else if(webSocketWrapper.cmd==110||webSocketWrapper.cmd==112){
            current=1;
            messageList.clear();
            getMessageList(diagnoseId);

        }else if(webSocketWrapper.code==10000||webSocketWrapper.code==10001){
            // Codes 10000 and 10001 carry the clientId of a sent message. The row whose messageId
            // matches gets flag 0, which stops its spinner. Only text rows are given a messageId,
            // so image and voice rows are skipped by the empty check.
            for (int a = 0; a < messageList.size(); a++) {
                if(TextUtils.isEmpty(messageList.get(a).messageId)){
                    continue;
                }
                if(messageList.get(a).messageId.equals(webSocketWrapper.clientId)){
                    messageList.get(a).flag = 0;
                    chatAdapter.notifyItemChanged(a);
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }
    }

    private void onShowToggled(CompoundButton buttonView, boolean isChecked) {
        // Checked hides the history and allergy sections and labels the box to expand them.
        // Unchecked shows them again and labels the box to collapse them.
        if (isChecked) {
            btn_show.setText("展开");
            pass_container.setVisibility(View.GONE);
            allergy_container.setVisibility(View.GONE);
        } else {
            btn_show.setText("收起");
            pass_container.setVisibility(View.VISIBLE);
            allergy_container.setVisibility(View.VISIBLE);
        }
    }

    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The row shows the thumbnail URL, and a tap opens the full url in BigImageActivity
            // with type 1.
            holder.itemView.setOnClickListener(view -> onPhotoClick(position,view));
            ImageManager.getInstance().loadImageArgb(NurseConsultChatActivity.this, photoList.get(position).thumbnailUrl, holder.img);
        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(NurseConsultChatActivity.this).inflate(R.layout.item_photo2, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        private void onPhotoClick(int position, View v) {
            Bundle bundle = new Bundle();
            bundle.putString("url", photoList.get(position).url);
            bundle.putInt("type", 1);
            startActivity(BigImageActivity.class, bundle);
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView img;

            public Holder(View view) {
                super(view);
                img = view.findViewById(R.id.image);
            }
        }
    }

    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(Holder holder, int position) {
            // The position is read when the row is tapped, not when it is bound. Inserting at 0
            // shifts every row, so a captured bind position would point at the wrong message.
            holder.itemView.setOnClickListener(view -> onItemClick(holder.getAdapterPosition(),view));
            // The view type is the sender type: 1 is the doctor, and anything else is the patient.
            // Patient rows use patientAvatar when it is set, or a default icon chosen by
            // patientSex.
            if (getItemViewType(position) == 1) {
                //加载 医生的头像
                ImageManager.getInstance().loadImage(NurseConsultChatActivity.this,doctorPicture,holder.img_head);
            } else {
                //加载 自己的头像
                if (!StringUtils.isEmpty(patientAvatar)) {
                    ImageManager.getInstance().loadCircleImage(NurseConsultChatActivity.this, holder.img_head, patientAvatar);
                } else {
                    if ("女".equals(patientSex)) {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(NurseConsultChatActivity.this, R.mipmap.icon_girl));
                    } else {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(NurseConsultChatActivity.this, R.mipmap.icon_boy));
                    }
                }
            }
            // flag 1 means the message is not yet confirmed and spins the loading icon, while flag
            // 0 stops it. The image, prescription and marker branches below hide the icon whatever
            // the flag is.
            if(messageList.get(position).flag==0){
                stopLoading(holder.img_loading);
                holder.img_loading.setVisibility(View.GONE);
            }else if (messageList.get(position).flag==1){
                holder.img_loading.setVisibility(View.VISIBLE);
                startLoading(holder.img_loading);
            }
            //判断 文本，图片，处方
            if (messageList.get(position).messageType == 0) {
                //文本消息
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_context.setText(messageList.get(position).content);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
            } else if (messageList.get(position).messageType == 1) {
                //图片消息
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
                ImageManager.getInstance().loadImageArgb(NurseConsultChatActivity.this,messageList.get(position).content,holder.img);
            }else if (messageList.get(position).messageType == 6) {
                //处方
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.VISIBLE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                // Without a prescription object, the row shows only its time and leaves the other
                // views and listeners as the recycled holder had them.
                if (messageList.get(position).prescription != null) {
                    holder.tv_diagnose_status.setText(messageList.get(position).prescription.pFlagStr);
                    // The confirm button appears only when orderStatus is 401 and the prescription
                    // flag is 1. Every other combination hides it.
                    if (messageList.get(position).prescription.orderStatus == 401) {
                        if (messageList.get(position).prescription.flag == 1) {
                            holder.btn_confirm.setVisibility(View.VISIBLE);
                        } else {
                            holder.btn_confirm.setVisibility(View.GONE);
                        }
                    } else {
                        holder.btn_confirm.setVisibility(View.GONE);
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
                    if (messageList.get(position).prescription.westernList != null) {
                        if (messageList.get(position).prescription.westernList.size() > 0) {
                            // A new nested adapter is made on each bind. It is attached only when
                            // the drug list has at least one entry.
                            MedicineChatAdapter medicineChatAdapter = new MedicineChatAdapter(NurseConsultChatActivity.this, messageList.get(position).prescription.westernList);
                            holder.recyclerView.setAdapter(medicineChatAdapter);
                            holder.recyclerView.setLayoutManager(new LinearLayoutManager(NurseConsultChatActivity.this));
                            // Recycled holders keep their decorations, so the 1 dp spacer is added
                            // only once. Adding it on every bind would stack the spacing.
                            if (holder.recyclerView.getItemDecorationCount() == 0) {
                            holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                                    super.getItemOffsets(outRect, view, parent, state);
                                    outRect.bottom = DensityUtil.dpToPx(NurseConsultChatActivity.this, 1);
                                }
                                @Override
                                public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                                    super.onDraw(c, parent, state);
                                }
                            });
                            }
                            medicineChatAdapter.notifyDataSetChanged();
                        }
                    }
                    // tv_null is shown only for an empty list that is present. A missing list
                    // hides it.
                    if (messageList.get(position).prescription.westernList != null) {
                        if (messageList.get(position).prescription.westernList.size() == 0) {
                            holder.tv_null.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_null.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_null.setVisibility(View.GONE);
                    }
                    // Both targets read the prescription's orderId. The row click replaces the
                    // image-preview listener set at the top of the bind.
                    holder.btn_confirm.setOnClickListener(v -> openMedicineDetail(holder,v));
                    holder.itemView.setOnClickListener(v -> openOrderDetail(holder,v));
                }
            } else if (messageList.get(position).messageType == -1) {
                // Type -1 hides the voice label and clears the text, and leaves every other view
                // as the recycled holder had it.
                holder.yuyin.setVisibility(View.GONE);
                //清空内容
                holder.tv_context.setText("");
            } else if (messageList.get(position).messageType == 10) {
                //开始消息
                holder.yuyin.setVisibility(View.GONE);
                // Marker rows of type 10 (start) and 11 (end) are made locally by getMessageList,
                // not received from the server. Both show acceptTime as their time, and both hide
                // the avatar and the message content.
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
            }else if (messageList.get(position).messageType == 11) {
                //结束消息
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
            }else if (messageList.get(position).messageType == 2) {
                //语音消息
                holder.tv_context.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_context.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
                holder.yuyin.setVisibility(View.VISIBLE);
                // The label is the length in seconds followed by two apostrophes. For example,
                // time 12 shows as 12''.
                holder.yuyin.setText(messageList.get(position).time + "''");
                // The row that is playing is drawn red. Otherwise patient rows (view type 0) use
                // white text and doctor rows use the main green.
                if (messageList.get(position).isSpeaking) {
                    holder.yuyin.setTextColor(getResources().getColor(R.color.fff54c4c));
                } else {
                    if (getItemViewType(position) == 0) {
                        holder.yuyin.setTextColor(getResources().getColor(R.color.white));
                    }else {
                        holder.yuyin.setTextColor(getResources().getColor(R.color.mainGreen));
                    }
                }
                holder.yuyin.setOnClickListener(v -> onVoiceClick(holder,v));
            }
        }
        /**
         * Only image rows react here. They open the full-size src, not the thumbnail content shown
         * in the row.
         */
        private void onItemClick(int position, View v){
            //如果图片消息，打开大图预览
            if (messageList.get(position).messageType==1){
                Bundle bundle = new Bundle();
                bundle.putString("url", messageList.get(position).src);
                bundle.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle);
            }
        }

        /**
         * Opens the order detail for the prescription's orderId. No result is expected.
         */
        private void openOrderDetail(Holder holder, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", messageList.get(holder.getAdapterPosition()).prescription.orderId);
            startActivity(AtyOrderMedicineDetailActivity.class,bundle);
        }

        /**
         * Opens the medicine detail for a result under REQUEST_MEDICINE, so that returning with
         * RESULT_OK reloads the chat.
         */
        private void openMedicineDetail(Holder holder, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", messageList.get(holder.getAdapterPosition()).prescription.orderId);
            startActivityForResult(MedicineDetailActivity.class,bundle,REQUEST_MEDICINE);
        }

        /**
         * A single shared player is used. A tap while anything is playing pauses it and clears
         * every playing mark. Otherwise the old player is released and a new one prepares the
         * tapped row's URL asynchronously.
         */
        private void onVoiceClick(Holder holder, View v){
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
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mediaPlayer1 -> onPlayPrepared(holder,mediaPlayer1));
                    mediaPlayer.setOnCompletionListener(mediaPlayer1 -> onPlayCompleted(mediaPlayer1));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Playback starts only after preparation. The row is then marked and redrawn through the
         * holder's current position.
         */
        private void onPlayPrepared(Holder holder, MediaPlayer mediaPlayer1) {
            mediaPlayer.start();
            messageList.get(holder.getAdapterPosition()).isSpeaking = true;
            notifyItemChanged(holder.getAdapterPosition());
        }

        private void onPlayCompleted(MediaPlayer mediaPlayer1) {
            resetSpeakingPosition();
        }

        @Override
        public int getItemViewType(int position) {
            // fromType doubles as the view type, so onCreateViewHolder gets 1 for doctor rows and
            // 0 for patient rows.
            return messageList.get(position).fromType;
        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            // View type 1 inflates the left-hand bubble layout, and any other value inflates the
            // right-hand one.
            if (i == 1) {
                return new Holder(getLayoutInflater().inflate(R.layout.item_chat_left, viewGroup, false));
            } else {
                return new Holder(getLayoutInflater().inflate(R.layout.item_chat_right, viewGroup, false));
            }
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_time;
            public TextView tv_context,tv_null;
            public TextView tv_diagnose;
            public TextView btn_confirm;
            public LinearLayout diagnose_container;
            public RecyclerView recyclerView;
            public ImageView img,img_loading,img_head;
            public TextView tv_diagnose_time,tv_diagnose_status;
            public TextView textView3,info1,info2;
            public LinearLayout begin_container;
            public TextView yuyin;
            public Holder(View view) {
                super(view);
                tv_time = view.findViewById(R.id.tv_time);
                tv_context = view.findViewById(R.id.tv_context);
                btn_confirm = view.findViewById(R.id.btn_confirm);
                tv_diagnose = view.findViewById(R.id.tv_diagnose);
                diagnose_container = view.findViewById(R.id.diagnose_container);
                recyclerView = view.findViewById(R.id.recyclerView);
                img = view.findViewById(R.id.img);
                img_loading = view.findViewById(R.id.img_loading);
                tv_null = view.findViewById(R.id.tv_null);
                tv_diagnose_time = view.findViewById(R.id.tv_diagnose_time);
                img_head = view.findViewById(R.id.img_head);
                begin_container=view.findViewById(R.id.begin_container);
                textView3=view.findViewById(R.id.textView3);
                info1=view.findViewById(R.id.info1);
                info2=view.findViewById(R.id.info2);
                tv_diagnose_status=view.findViewById(R.id.tv_diagnose_status);
                yuyin=view.findViewById(R.id.yuyin);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the "isShowPhone" preference that the detail load set to true when it opened the
        // call screen.
        SpUtils.getInstance().putBoolean(this, "isShowPhone", false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (timer != null) {
            timer.cancel();
        }
        // The player is paused if needed, released and set to null, so no audio keeps playing
        // after the screen is gone.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(finishActivityInterface!=null){

            finishActivityInterface=null;
        }
    }

    /**
     * Loads the consultation detail, fills the header and patient summary, starts the countdown
     * and sets the bottom bar for the state. It always finishes by reloading page 1 of the
     * messages, so any caller of this method also refreshes the chat.
     */
    private void getNurseConsultDetail(String diagnoseId) {
        ApiClient.getInstance().getRegistrationDetail(diagnoseId, new HttpCallback<RegistrationDetailResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(RegistrationDetailResponse registrationDetailResponse) {
                createTime = registrationDetailResponse.createTime;
                acceptTime = registrationDetailResponse.acceptTime;
                diagType = registrationDetailResponse.diagType;
                chatFlag=registrationDetailResponse.flag;
                patientSex = registrationDetailResponse.patientSex;
                tv_time.setText(createTime);
                // remainingTime is a string in milliseconds. An empty or unparsable value leaves
                // the earlier timer running.
                startCountDownTimer(registrationDetailResponse.remainingTime);
                tv_title.setText(registrationDetailResponse.doctorName);
                doctorUserId = registrationDetailResponse.doctorUserId;
                doctorId = registrationDetailResponse.doctorId;
                if (registrationDetailResponse.resultList != null) {
                    // An empty list hides the strip. A null list leaves both the strip and the old
                    // photos as they were.
                    if(registrationDetailResponse.resultList.size()==0){
                        photo_recyclerView.setVisibility(View.GONE);
                    }
                    photoList.clear();
                    photoList.addAll(registrationDetailResponse.resultList);
                    adapter.notifyDataSetChanged();
                }
                // The summary is name, sex and age separated by two spaces. A non-empty cardType
                // adds a card label: "1" gives the self-pay card label, and any other value gives
                // the social insurance card label.
                if (StringUtils.isEmpty(registrationDetailResponse.cardType)) {
                    tv_patient_detail.setText(registrationDetailResponse.patientName + "  " + registrationDetailResponse.patientSex + "  " + registrationDetailResponse.patientAge);
                } else {
                    if ("1".equals(registrationDetailResponse.cardType)) {
                        tv_patient_detail.setText(registrationDetailResponse.patientName + "  " + registrationDetailResponse.patientSex + "  " + registrationDetailResponse.patientAge + "  " + "自费卡"  );
                    } else {
                        tv_patient_detail.setText(registrationDetailResponse.patientName + "  " + registrationDetailResponse.patientSex + "  " + registrationDetailResponse.patientAge + "  " + "社保卡");
                    }
                }
                patientAvatar = registrationDetailResponse.patientAvatar;
                doctorPicture = registrationDetailResponse.doctorPicture;
                tv_oneselfState.setText(registrationDetailResponse.oneselfState);
                if (TextUtils.isEmpty(registrationDetailResponse.pastHistory)) {
                    tv_pass.setText("无");
                } else {
                    tv_pass.setText(registrationDetailResponse.pastHistory);
                }
                if (TextUtils.isEmpty(registrationDetailResponse.allergyHistory)) {
                    tv_allergy.setText("无");
                } else {
                    tv_allergy.setText(registrationDetailResponse.allergyHistory);
                }
                // Ended: the input bar becomes invisible but keeps its space, the closed notice is
                // shown, and the waiting banner and countdown are hidden.
                if (registrationDetailResponse.flag == 2) {
                    //已结束
                    tv_close.setVisibility(View.VISIBLE);
                    clBottom.setVisibility(View.INVISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    remain_time_container.setVisibility(View.GONE);
                } else if (registrationDetailResponse.flag == 0) {
                    // Not yet accepted: the input stays unavailable. Only types 1 and 4 show the
                    // waiting banner.
                    if (registrationDetailResponse.diagType == 1||registrationDetailResponse.diagType == 4) {
                        clBottom.setVisibility(View.INVISIBLE);
                        tv_wait.setVisibility(View.VISIBLE);
                        remain_time_container.setVisibility(View.GONE);
                    }else {
                        clBottom.setVisibility(View.INVISIBLE);
                        tv_wait.setVisibility(View.GONE);
                        remain_time_container.setVisibility(View.GONE);
                    }
                } else if (registrationDetailResponse.flag == 1) {
                    // In progress: the input bar is shown, and the countdown bar appears only for
                    // types 1 and 4.
                    clBottom.setVisibility(View.VISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    if (registrationDetailResponse.diagType == 1||registrationDetailResponse.diagType == 4) {
                        remain_time_container.setVisibility(View.VISIBLE);
                    }else {
                        remain_time_container.setVisibility(View.GONE);
                    }
                }
                // When launched from a call event, the first successful load opens the call screen
                // once and records "isShowPhone" as true.
                if (ws != null && !phoneShown) {
                    phoneShown = true;
                    SpUtils.getInstance().putBoolean(NurseConsultChatActivity.this, "isShowPhone", true);
                    Bundle bundle=new Bundle();
                    bundle.putString("doctor",registrationDetailResponse.doctorName+"  "+registrationDetailResponse.jobTitle);
                    bundle.putString("doctorPicture",registrationDetailResponse.doctorPicture);
                    startActivityForResult(PhoneActivity.class,bundle,REQUEST_RECIVE_CALL );
                }
                //查询会话
                current = 1;
                messageList.clear();
                getMessageList(diagnoseId);
            }

            @Override
            public void onError(Throwable e) {
                // The error toast is posted to the UI thread in case the callback runs on another
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.handleError(NurseConsultChatActivity.this, e);
                    }
                });
            }
        });
    }

    /**
     * Requests page current of the chat and adds the records after the rows already in
     * messageList. The marker rows are then placed for diagType 1. Pull-to-refresh is ended as a
     * success on completion and as a failure on error.
     */
    private void getMessageList(String registrationId) {
        // Callers have just cleared messageList: the adapter learns it before any row is bound.
        chatAdapter.notifyDataSetChanged();
        ApiClient.getInstance().getChatMessages(registrationId, current + "", new Observer<ChatResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChatResponse chatResponse) {
                if (chatResponse.records != null) {
                    // Server records are appended after the existing rows, so each page is treated
                    // as older than what is already loaded.
                    messageList.addAll(chatResponse.records);
                    if(diagType==1){
                        if(chatFlag!=0){

                            // The start marker is added at the oldest end once the last page is
                            // reached, or when the server reports zero pages. For example, one
                            // page of three records becomes [r0, r1, r2, start].
                            if (chatResponse.current == chatResponse.pages || chatResponse.pages == 0) {
                                    if(messageList.size()>0){
                                        // If the oldest row is already a start marker, no second
                                        // one is added and the method returns at this point.
                                        if(messageList.get(messageList.size()-1).messageType==10){
                                            return;
                                        }
                                    }
                                    ChatResponse.Message message = new ChatResponse().new Message();
                                    message.messageType = 10;
                                    messageList.add(message);
                            }
                        }
                    }
                    //问诊结束标志
                    if(diagType==1){
                        // For an ended consultation, an end marker is placed at index 0, below the
                        // newest message. With the example above, the list becomes [end, r0, r1,
                        // r2, start]. An existing marker at index 0 is kept and only redrawn.
                        if(chatFlag==2){
                            if(messageList.size()>0)
                            if(messageList.get(0).messageType==11){
                                chatAdapter.notifyDataSetChanged();
                                return;
                            }
                            ChatResponse.Message message2 = new ChatResponse().new Message();
                            message2.messageType = 11;
                            messageList.add(0,message2);
                        }
                    }

                }
                chatAdapter.notifyDataSetChanged();
                // Only the first page jumps to the newest message, after 1000 ms so that the rows
                // are laid out first.
                if (current == 1) {
                    //如果是第一页
                    new Handler().postDelayed(() -> scrollToNewest(), 1000);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.handleError(NurseConsultChatActivity.this, throwable);
                // Tells the refresh header that loading failed. onComplete reports success
                // instead.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }
    /**
     * Fetches the prescription named in an incoming prescription event. The id is logged first,
     * and errors are shown as a toast.
     */
    private void getPrescription(String preId) {
        LogUtils.log("处方id----",preId + "");
        ApiClient.getInstance().getPrescription2(preId, new Observer<Prescription2Response>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Prescription2Response prescriptionResponse) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleError(NurseConsultChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void startCountDownTimer(String remainingTime) {
        if (TextUtils.isEmpty(remainingTime)) {
            return;
        }
        Log.e("倒计时===", remainingTime);
        int time = 0;
        try {
            // The value must fit in an int. Anything above about 596 hours of milliseconds throws
            // and is ignored, so no timer starts.
            time = Integer.parseInt(remainingTime);
        } catch (Exception e) {
            return;
        }
        // Only one timer may tick into tv_remain_time. A reload would otherwise leave two timers
        // overwriting the label.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // The label shows hours, minutes and seconds. For example, 5430000 ms gives
                // 5430000/60/1000/60 = 1 hour, 5430/60 % 60 = 30 minutes and 5430 % 60 = 30
                // seconds.
                tv_remain_time.setText(millisUntilFinished / 60 / 1000 / 60 + "时" + millisUntilFinished / 1000 / 60 % 60 + "分" + (millisUntilFinished / 1000) % 60 + "秒");
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tracks whether the screen is in the foreground. It is set true here and false in
        // onPause.
        isResumed = true;
    }
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }
    /**
     * The running animator is stored on the view as a tag keyed by R.id.img_loading. A recycled
     * row can therefore cancel the spin that an earlier bind started.
     */
    private void stopLoading(View img_loading) {
        if (img_loading.getTag(R.id.img_loading) instanceof ObjectAnimator) {
            ((ObjectAnimator) img_loading.getTag(R.id.img_loading)).cancel();
        }
    }
    private void startLoading(View img_loading) {
        stopLoading(img_loading);
        // One full turn every 1000 ms, repeating without end.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(img_loading, "rotation", 0f, 360f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);  //设置动画重复次数
        rotation.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();  //获取当前的旋转度数
        });
        rotation.start();
        // The animator is stored after it starts, so the next stopLoading on this view, or the
        // next bind, can cancel it.
        img_loading.setTag(R.id.img_loading, rotation);
    }
    //医生问诊修改
    private void updateDiagnoseStatus(String resourceId, String diagnoseId, int exitType) {
        // Sends the resource, the consultation and the exit type to the server. On success an
        // exitType of 1 closes the screen, and mChooseDialog is then dismissed. Errors are shown
        // as a toast.
        ApiClient.getInstance().updateDiagnoseStatus(resourceId, diagnoseId, exitType + "", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (exitType == 1 ) {
                    finish();
                }
                mChooseDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleError(NurseConsultChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the loading dialog and uploads the file. Success builds the chat row on the UI thread,
     * and failure only dismisses the dialog.
     */
    private void uploadPic(String filePath) {
        showLoadingDialog(this);
        FileUploader.upload("9", "92", filePath, "1", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(PicUploadResponse picUploadResponse) {
                try {
                    // The upload callback may run off the main thread, and the adapter and views
                    // must be changed on the UI thread.
                    runOnUiThread(() -> addPicMessage(picUploadResponse));
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2(Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Builds the local image row and posts its sticky send event. The row is inserted at 0 without
     * a messageId, so no acknowledgement can match it.
     */
    private void addPicMessage(PicUploadResponse picUploadResponse) {
        dismissLoadingDialog();
        ChatResponse.Message message = new ChatResponse().new Message();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        message.messageType = 1;
        message.fromType = 0;
        // The response may fill either spelling of the thumbnail field. The capitalised one is
        // preferred, and the other is used when it is null. The row shows the thumbnail and opens
        // src at full size.
        message.content =picUploadResponse.ShareThumbnailUrl != null ? picUploadResponse.ShareThumbnailUrl : picUploadResponse.shareThumbnailUrl;
        message.src = picUploadResponse.shareUrl;
        message.sendTime = simpleDateFormat.format(new Date());
        messageList.add(0, message);
        chatAdapter.notifyItemInserted(0);
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
        // The event carries a fresh clientId that no local row stores, plus the full-size URL as
        // src and "jpeg" as picType.
        WebSocket webSocket = new WebSocket.Builder()
                .content(picUploadResponse.ShareThumbnailUrl != null ? picUploadResponse.ShareThumbnailUrl : picUploadResponse.shareThumbnailUrl)
                .docId(doctorId)
                .diagnoseId(diagnoseId)
                .from(BaseApplication.currentUserId)
                .to(doctorUserId)
                .picType("jpeg")
                .src(picUploadResponse.shareUrl)
                .msgType(1)
                .eventFlag(1)
                .clientId(IdUtils.newId())
                .build();
        EventBus.getDefault().postSticky(webSocket);
    }
    /**
     * Uploads the recorded file. On success it adds a voice row at index 0 and posts a sticky send
     * event with "wav" as picType and the recorded length in seconds.
     */
    private void uploadVideo(String path, int time) {
        ApiClient.getInstance().uploadAudio(new File(path), new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PicUploadResponse videoUploadResponse) {
                ChatResponse.Message message = new ChatResponse().new Message();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                message.messageType = 2;
                message.fromType = 0;
                // content and src hold the same uploaded URL. Playback reads content as the
                // MediaPlayer data source.
                message.content =videoUploadResponse.shareUrl;
                message.src = message.content;
                message.sendTime = simpleDateFormat.format(new Date());
                message.time = time;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                // Only the outer scroll view is moved, 500 ms later. The list position is left as
                // it is.
                new Handler().postDelayed(() -> scrollToBottom(), 500);
                WebSocket webSocket = new WebSocket.Builder()
                        .content(videoUploadResponse.shareUrl)
                        .docId(doctorId)
                        .diagnoseId(diagnoseId)
                        .from(BaseApplication.currentUserId)
                        .to(doctorUserId)
                        .picType("wav")
                        .msgType(2)
                        .eventFlag(1)
                        .clientId(IdUtils.newId())
                        .time(time)
                        .build();
                EventBus.getDefault().postSticky(webSocket);

            }

            @Override
            public void onError(Throwable e) {
                // Dismisses the progress dialog if one exists, and shows the error as a toast.
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.handleError(NurseConsultChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void finishNurseConsultChatActivity() {
        finish();
    }
}
