/*
 * Runs the patient's side of a consultation chat for one diagnosis id. It resolves that id from
 * whichever intent extra is present, then loads the registration record to fill the patient
 * header, the status panels and the countdown. Only after that does it load the message history
 * into ChatAdapter. Outgoing text, picture and voice messages are added to messageList at once
 * with flag 1 and a client id, then posted on EventBus as WebSocket objects; a later
 * WebSocketWrapper event carrying the same client id clears that flag. Incoming WebSocket events
 * for the same diagnosis are appended and acknowledged back over EventBus. messageList,
 * diagnoseId, doctorUserId and the single MediaPlayer are shared state that all these paths read
 * and change.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.wxapi.Constants;
import tools.app.core.utils.UriUtils;
import ext.app.common.utils.IdUtils;
import com.cyreren.ysg.user.util.CustomViewExtKt;
import lib.core.util.common.LogUtils;
import tools.app.core.utils.SpUtils;
import lib.core.util.common.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.ChatAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.AlipaySuccessEvent;
import com.cyreren.ysg.user.eventbus.WebSocket;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.ui.activity.eyecheck.BigImageActivity;
import com.cyreren.ysg.user.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.ChooseDialog;
import com.cyreren.ysg.user.ui.dialog.SelectPicModeDialog;
import com.cyreren.ysg.user.ui.widget.AudioRecorderButton;
import app.utils.FileUploader;
import app.utils.ImageManager;
import app.utils.PermissionChecker;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.rest.response.ChatResponse;
import com.rest.response.CloudResponse;
import com.rest.response.IMListResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.RegistrationDetailResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Click handlers depend on mPermissionsChecker and chatAdapter, both created in initViews, so
 * initViews has to run before the user can interact.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Request code for PhoneActivity; onActivityResult matches it by its literal value 51.
     */
    public static final int REQUEST_RECIVE_CALL = 51;
    /**
     * Request code whose successful result clears the chat and reloads it from page 1.
     */
    public static final int REQUEST_MEDICINE = 68;
    @BindView(R.id.tv_close)
    public TextView tv_close;
    @BindView(R.id.edt_context)
    public EditText edt_context;
    @BindView(R.id.btn_send)
    public TextView btn_send;
    @BindView(R.id.chat_recyclerView)
    public RecyclerView chat_recyclerView;
    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.photo_recyclerView)
    public RecyclerView photo_recyclerView;
    @BindView(R.id.btn_show)
    public CheckBox btn_show;
    @BindView(R.id.btn_add_photo)
    public ImageView btnAddPhoto;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.btn_yuyin)
    public AudioRecorderButton btn_yuyin;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout clBottom;
    @BindView(R.id.tv_patient_detail)
    public TextView tv_patient_detail;
    @BindView(R.id.tv_oneselfState)
    public TextView tv_oneselfState;
    @BindView(R.id.tv_pass)
    public TextView tv_pass;
    @BindView(R.id.tv_allergy)
    public TextView tv_allergy;
    @BindView(R.id.top)
    public LinearLayout top;
    @BindView(R.id.remain_time_container)
    public ConstraintLayout remain_time_container;
    @BindView(R.id.tv_wait)
    public LinearLayout tv_wait;
    @BindView(R.id.tv_remain_time)
    public TextView tv_remain_time;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.pass_container)
    public LinearLayout pass_container;
    @BindView(R.id.allergy_container)
    public LinearLayout allergy_container;
    /**
     * Drives the horizontal strip of registration photos, backed by photoList.
     */
    public PhotoAdapter adapter;
    public List<Photo> photoList = new ArrayList<>();
    /**
     * Rows shown by chatAdapter, in display order after getMessageList reverses the fetched
     * records; local sends append here and every reload clears it first.
     */
    public List<ChatResponse.Message> messageList = new ArrayList<ChatResponse.Message>();
    public IMListResponse.IMItem imItem;
    public String patientAvatar;
    public String doctorPicture;
    /**
     * Identifies the consultation for every request and for filtering incoming socket events; set
     * in initData.
     */
    public String diagnoseId;
    /**
     * Passed to finishMeeting; taken from conferenceNum when ws.meetingType is 0, otherwise from
     * conferenceID.
     */
    public String conferenceID;
    public String doctorId;
    /**
     * Recipient for outgoing socket messages, filled from the registration detail.
     */
    public String doctorUserId;
    /**
     * Created on the first voice tap and reused for every clip after that; released and nulled in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public ProgressDialog dialog;
    /**
     * From the registration; value 1 enables the waiting banner, the countdown panel and the chat
     * header view.
     */
    public int diagType;
    /**
     * Registration flag (0, 1 or 2), stored before the history loads so getMessageList can decide
     * on header and footer views.
     */
    public int chatFlag;
    public String createTime;
    public String patientSex;
    public CloudResponse cloud;
    public WebSocketWrapper ws;
    private ChatAdapter chatAdapter;
    private ChooseDialog mChooseDialog;
    public Uri imgUriOri;//原图
    /**
     * Static, so the camera's output path outlives this instance within the process;
     * createOriImageFile writes it and the camera result reads it.
     */
    public static String imgPathOri; // 原图的路径
    private PermissionChecker mPermissionsChecker;//检测权限工具

    /**
     * Needed for the photo picker; if any one is denied, the click goes through getPermission
     * instead.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Needed for voice input; if any one is denied, the click goes through checkVoicePermission
     * instead.
     */
    public static final String[] VOICEPERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private SelectPicModeDialog mSelectPicModeDialog = null;

    private boolean isMeeting = false;
    /**
     * Lets the call screen open at most once per activity instance, even though
     * getRegistrationDetail runs again on socket cmd 108.
     */
    private boolean phoneShown = false;
    /**
     * Only one countdown runs at a time; a new registration result cancels the previous timer
     * before starting another.
     */
    private CountDownTimer timer;
    public String acceptTime;
    /**
     * Page number sent to getChatMessages; each reload path resets it to 1 after clearing
     * messageList.
     */
    public int current = 1;

    /**
     * Dispatches the bottom-bar clicks. The voice and photo buttons first check their permission
     * sets, and if any permission is missing they open the explanation dialog instead of acting.
     * The send button needs no permission.
     */
    @OnClick({R.id.btn_send, R.id.btn_add_photo, R.id.cl_bottom, R.id.yuyin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendTxtMessage();
                break;
            // Toggles between the hold-to-talk button and the text field; the keyboard is hidden
            // when the field is removed.
            case R.id.yuyin:
                checkServiceRunning();
                if (mPermissionsChecker.anyPermissionDenied(VOICEPERMISSIONS)) {
                    checkVoicePermission();
                } else {
                    //切换成是否按下说话
                    if (btn_yuyin.getVisibility() == View.GONE) {
                        btn_yuyin.setVisibility(View.VISIBLE);
                        edt_context.setVisibility(View.GONE);
                        CustomViewExtKt.hideSoftInput(mContext);
                    } else {
                        btn_yuyin.setVisibility(View.GONE);
                        edt_context.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_add_photo:
                checkServiceRunning();
                if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                    getPermission();
                } else {
                    showSelectHeadPicDialog();
                }
                break;
            case R.id.cl_bottom:
                // Jumps to the last row after 1500 ms instead of at once, so layout changes from
                // the tap can land first.
                chat_recyclerView.postDelayed(this::scrollToLastMessage, 1500);

                break;
            default:
                break;
        }
    }

    /**
     * Shows ApplyPermissionDialog first and asks the system only after the user confirms there.
     * RxPermissions' request emits true only when all three permissions are granted, so a partial
     * grant takes the refusal branch: a toast plus startNotificationSetting. Cancel does nothing.
     */
    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("3", true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        dialog.setmListener(new ApplyPermissionDialog.PermissionListener() {

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions requester = new RxPermissions(ChatActivity.this);
                requester.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe((Boolean granted) -> {
                                    if (granted) {
                                        showSelectHeadPicDialog();
                                    } else {
                                        ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                                        startNotificationSetting(mContext);

                                    }
                                }
                        );
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same flow as getPermission, but for audio and storage. On a full grant it performs the same
     * voice/text toggle as the click handler, so one confirmation both grants the permissions and
     * switches the input.
     */
    @SuppressLint("CheckResult")
    private void checkVoicePermission() {
        ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("4", true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        dialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions requester = new RxPermissions(ChatActivity.this);
                requester.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Boolean granted) -> {
                                    if (granted) {
                                        //切换成是否按下说话
                                        if (btn_yuyin.getVisibility() == View.GONE) {
                                            btn_yuyin.setVisibility(View.VISIBLE);
                                            edt_context.setVisibility(View.GONE);
                                            CustomViewExtKt.hideSoftInput(mContext);
                                        } else {
                                            btn_yuyin.setVisibility(View.GONE);
                                            edt_context.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ToastUtils.showTopToast(mContext, "请同意语音和存储权限，否则功能无法使用");
                                        startNotificationSetting(mContext);
                                    }
                                }
                        );
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat;
    }

    /**
     * Scrolls the inner RecyclerView, whereas most other scrolls here move the outer
     * NestedScrollView.
     */
    private void scrollToLastMessage() {
        chat_recyclerView.scrollToPosition(messageList.size() - 1);
    }

    /**
     * Each item loads the photo's thumbnail and, when tapped, opens BigImageActivity with the full
     * url and type 1.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_photo2, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // position is captured at bind time; photoList is only replaced together with
            // notifyDataSetChanged, which rebinds every row.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("url", photoList.get(position).url);
                bundle.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle);
            });
            ImageManager.getInstance().loadImageArgb(ChatActivity.this, photoList.get(position).thumbnailUrl, holder.img);
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            public ImageView img;

            public Holder(View view) {
                super(view);
                img = view.findViewById(R.id.image);
            }
        }
    }

    /**
     * Chooses the diagnosis source in fixed precedence: the WebSocketWrapper extra, then IMItem,
     * then CloudResponse, then a plain diagnoseId string. Each branch sets diagnoseId and fetches
     * the registration. With none present nothing is fetched and the screen stays empty.
     */
    @Override
    public void initData() {
        imItem = (IMListResponse.IMItem) getIntent().getSerializableExtra("obj");
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        cloud = (CloudResponse) getIntent().getSerializableExtra("cobj");
        ws = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
        if (ws != null) {
            diagnoseId = ws.diagnoseId;
            // A meeting of type 0 is identified by its conference number; any other type uses
            // conferenceID.
            if (ws.meetingType == 0) {
                conferenceID = ws.conferenceNum;
            } else {
                conferenceID = ws.conferenceID;
            }
            getRegistrationDetail(diagnoseId);
        } else if (imItem != null) {
            diagnoseId = imItem.diagnoseId;
            getRegistrationDetail(diagnoseId);
        } else if (cloud != null) {
            diagnoseId = cloud.diagnoseId;
            getRegistrationDetail(diagnoseId);
        } else if(!StringUtils.isEmpty(diagnoseId)){
            getRegistrationDetail(diagnoseId);
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        // Photos scroll sideways, unlike the vertical chat list built in initChatList.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        photo_recyclerView.setLayoutManager(layoutManager1);
        adapter = new PhotoAdapter();
        photo_recyclerView.setAdapter(adapter);
        initChatList();
        initListener();
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // Load-more is disabled, so only pull-down refresh is active even though a footer is
        // configured.
        refreshLayout.setEnableLoadMore(false);

        //权限管理
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    private void initListener() {
        // Checked means collapsed: the past-history and allergy rows are hidden and the label
        // switches to offer expanding.
        btn_show.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btn_show.setText("展开");
                pass_container.setVisibility(View.GONE);
                allergy_container.setVisibility(View.GONE);
            } else {
                btn_show.setText("收起");
                pass_container.setVisibility(View.VISIBLE);
                allergy_container.setVisibility(View.VISIBLE);
            }
        });
        //监听下拉
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新
            messageList.clear();
            // Resetting to page 1 after clearing makes the refresh a full reload; getMessageList's
            // onComplete or onError ends the spinner.
            current = 1;
            getMessageList(diagnoseId);
        });
        // The recorder hands back the file path and the length in seconds, which is truncated to
        // int for the message.
        btn_yuyin.setAudioFinishRecorderListener((seconds, filePath) -> {
            //上传语音
            uploadVideo(filePath, (int) seconds);
        });
        // A long press on the record button pauses any clip that is playing.
        btn_yuyin.setOnLongClickMyListener(() -> {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        });
        //点击输入框获取焦点，滚动到底部
        edt_context.setOnClickListener(v -> {
            // The delay lets the keyboard open before scrolling, so the field ends up visible
            // above it.
            nestedScrollView.postDelayed(this::scrollToBottom, 500);
        });
        // Returning true consumes every editor action, not only send.
        edt_context.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendTxtMessage();
            }
            return true;
        });


    }

    private void scrollToBottom() {
        //滚动到底部
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        // Makes the field focusable again before requesting focus, so the text box receives input
        // after the scroll.
        edt_context.setFocusable(true);
        edt_context.setFocusableInTouchMode(true);
        edt_context.requestFocus();
    }

    /**
     * Adds the text optimistically as a pending row, then posts it for the socket layer. A
     * WebSocketWrapper with code 10000 or 10001 and the same client id later finds the row and
     * marks it sent.
     */
    private void sendTxtMessage() {
        checkServiceRunning();
        // Whitespace-only input is refused; the trim only gates sending, and the untrimmed text is
        // what gets sent.
        if (TextUtils.isEmpty(edt_context.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "不能发送空白消息");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        ChatResponse.Message msg = new ChatResponse().new Message();
        String clientId = IdUtils.nextId();
        msg.messageId = clientId;
        // fromType 0 marks rows sent by this user, while incoming rows use 1; flag 1 means not yet
        // confirmed.
        msg.fromType = 0;
        msg.content = edt_context.getText().toString();
        msg.sendTime = format.format(new Date());
        msg.flag = 1;
        messageList.add(msg);
        chatAdapter.addData(msg);

        // Clearing the field is delayed 500 ms, so the builder below still reads the typed text;
        // clearing it first would send empty content.
        nestedScrollView.postDelayed(() -> {
            //滚动到底部
            nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            edt_context.setFocusable(true);
            edt_context.setFocusableInTouchMode(true);
            edt_context.requestFocus();
            edt_context.setText("");
        }, 500);

        // eventFlag 1 marks an outgoing message; this activity's own WebSocket subscriber ignores
        // it, because it handles eventFlag 0 only.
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
        EventBus.getDefault().post(webSocket);
    }

    /**
     * Creates the picker once and reuses it. Request code 34 is the album and 17 is the camera,
     * both matched in onActivityResult.
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {

                @Override
                public void onPickFromAlbum() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 34);
                }

                @Override
                public void onTakePhoto() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imgFile = null;
                    try {
                        imgFile = createOriImageFile();
                    } catch (IOException e) {
                        // Without a target file the camera is not launched.
                        e.printStackTrace();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(imgFile);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(ChatActivity.this, Constants.FILE_PROVIDER_AUTHORITY, imgFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);

                    // Grants the camera app read and write access to the Uri so it can store the
                    // photo.
                    intent.setFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 17);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Same value as REQUEST_RECIVE_CALL: the call screen returned OK.
                case 51:
                    //视频通话返回
                    isMeeting = true;
                    break;
                // The camera writes into the file made by createOriImageFile, so the upload uses
                // the saved path and ignores data.
                case 17:
                    //上传图片
                    uploadPic(imgPathOri);
                    break;
                case 34:
                    //相册
                    if (null != data) {
                        // The album returns a content Uri, which is converted to a file path for
                        // the uploader.
                        uploadPic(UriUtils.getPathFromUri(this, data.getData()));
                    }
                    break;
                case REQUEST_MEDICINE:
                    // Reloads the whole history from page 1.
                    messageList.clear();
                    current = 1;
                    getMessageList(diagnoseId);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled call screen is reported back through finishMeeting; only request 51
            // reacts to a cancel.
            if (requestCode == 51) {
                finishMeeting();
            }
        }
    }

    /**
     * Sends the call identifiers to startMeeting and ignores the reply. ws is non-null here,
     * because the call screen is launched only when ws was set.
     */
    private void finishMeeting() {
        ApiClient.getInstance().startMeeting(BaseApplication.currentUserId, diagnoseId, doctorUserId, conferenceID, ws.meetingType + "", new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * Creates a fresh JPEG in OriPicture under the app's external Pictures directory, making that
     * folder first if needed. createTempFile inserts random digits between the "HomePic_" plus
     * yyyyMMdd_HHmmss prefix and ".jpg", so two shots in the same second still get distinct files.
     * The path is also stored in imgPathOri.
     */
    public File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture";
        File storageDir = new File(path);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Only eventFlag 0 events for the current diagnosis are shown. The outgoing (1) and ack (4)
     * events posted by this class also arrive here and are dropped by that check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket event) {
        if (event.eventFlag == 0) {
            if (event.diagnoseId.equals(diagnoseId)) {
                // A type 6 event carries only preId; getPrescription fetches the full record and
                // appends it instead.
                if (event.msgType != 6) {
                    //处方除外
                    ChatResponse.Message message = new ChatResponse().new Message();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    message.messageType = event.msgType;
                    message.content = event.content;
                    message.src = event.src;
                    // Incoming rows keep the server's createTime string, whereas local sends use
                    // an HH:mm stamp.
                    message.sendTime = event.createTime;
                    message.time = event.time;
                    message.fromType = 1;
                    messageList.add(message);
                    chatAdapter.setList(messageList);
                    chat_recyclerView.postDelayed(() -> nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN), 100);
                } else {
                    if (!StringUtils.isEmpty(event.preId)) {
                        getPrescription(event.preId);
                    }
                }
                //回调ack给服务端
                WebSocket webSocket = new WebSocket();
                webSocket.cmd = 24;
                webSocket.diagnoseId = event.diagnoseId;
                webSocket.to = event.to;
                webSocket.msgId = event.id;
                webSocket.eventFlag = 4;
                EventBus.getDefault().post(webSocket);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper event) {
        // Handles control frames. cmd 100 closes the screen, 108 reloads the registration (and
        // through it the messages), and 110 or 112 reload the history; otherwise codes 10000 or
        // 10001 confirm a send. Only one branch runs per event, so a frame carrying one of those
        // cmd values is never read as a send confirmation.
        if (event.cmd == 100) {
            finish();
        } else if (event.cmd == 108) {
            getRegistrationDetail(diagnoseId);
        } else if (event.cmd == 110 || event.cmd == 112) {
            messageList.clear();
            current = 1;
            getMessageList(diagnoseId);
        }else if(event.code==10000||event.code==10001){
            // Searches from the end, where fresh sends sit, and stops at the first row whose
            // messageId equals clientId. Example: ten rows with the match at index 9 sets its flag
            // to 0 and refreshes adapter row 9 plus the header count, with payload "sendSuccess".
            for (int i=messageList.size()-1;i>=0;i--){
                if (!TextUtils.isEmpty(messageList.get(i).messageId)&&messageList.get(i).messageId.equals(event.clientId)){
                    messageList.get(i).flag=0;
                    chatAdapter.notifyItemChanged(i+chatAdapter.getHeaderLayoutCount(),"sendSuccess");
                    break;
                }
            }
        }
    }

    /**
     * Wraps the fetched prescription in a type 6, fromType 1 message with a local id and appends
     * it; tapping that row later opens the order detail by its orderId.
     */
    private void getPrescription(String preId) {
        LogUtils.log("处方id----", preId + "");
        ApiClient.getInstance().getPrescription2(preId, new Observer<Prescription2Response>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Prescription2Response magicBoxResponse) {
                ChatResponse.Message m = new ChatResponse().new Message();
                m.messageId = IdUtils.nextId();
                m.messageType = 6;
                m.fromType = 1;
                m.prescription = magicBoxResponse;
                messageList.add(m);
                chatAdapter.addData(m);
                // Scrolls at once, without the delay that the other append paths use.
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getRegistrationDetail(String diagnoseId) {
        ApiClient.getInstance().getRegistrationByDiagnose(BaseApplication.currentUserId, diagnoseId, new HttpCallback<RegistrationDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(RegistrationDetailResponse data) {
                // chatFlag and diagType are stored before getMessageList runs at the end, since it
                // uses them to decide on header and footer views.
                createTime = data.createTime;
                acceptTime = data.acceptTime;
                diagType = data.diagType;
                chatFlag = data.flag;
                patientSex = data.patientSex;
                //挂号时间
                tv_time.setText(createTime);
                // Restarts the countdown with the server's remaining time; an empty or unparsable
                // value keeps whatever countdown was running.
                startCountDownTimer(data.remainingTime);
                // businessType 1 and 2 choose the title suffix; any other value leaves the title
                // unchanged.
                if (data.businessType == 1) {
                    tv_title.setText(data.doctorName + getString(R.string.string_consult_b));
                } else if (data.businessType == 2) {
                    tv_title.setText(data.doctorName + getString(R.string.string_referral_b));
                }
                doctorUserId = data.doctorUserId;
                doctorId = data.doctorId;
                BaseApplication.doctorAvatar = data.doctorPicture;

                //照片
                if (data.resultList != null) {
                    if (data.resultList.size() == 0) {
                        photo_recyclerView.setVisibility(View.GONE);
                    }
                    photoList.clear();
                    photoList.addAll(data.resultList);
                    adapter.notifyDataSetChanged();
                }

                // An empty cardType shows only name, sex and age; "1" adds the self-pay label, and
                // any other value adds the social-insurance label.
                if (StringUtils.isEmpty(data.cardType)) {
                    tv_patient_detail.setText(data.patientName + "  " + data.patientSex + "  " + data.patientAge);
                } else {
                    if ("1".equals(data.cardType)) {
                        tv_patient_detail.setText(data.patientName + "  " + data.patientSex + "  " + data.patientAge + "  " + "自费卡");
                    } else {
                        tv_patient_detail.setText(data.patientName + "  " + data.patientSex + "  " + data.patientAge + "  " + "社保卡");
                    }
                }
                patientAvatar = data.patientAvatar;
                doctorPicture = data.doctorPicture;

                tv_oneselfState.setText(data.oneselfState);
                if (TextUtils.isEmpty(data.pastHistory)) {
                    tv_pass.setText("无");
                } else {
                    tv_pass.setText(data.pastHistory);
                }
                if (TextUtils.isEmpty(data.allergyHistory)) {
                    tv_allergy.setText("无");
                } else {
                    tv_allergy.setText(data.allergyHistory);
                }
                //flag 0：待接诊 1:接诊中 2：问诊完成
                if (data.flag == 2) {
                    //关闭
                    tv_close.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the bar's space in the layout.
                    clBottom.setVisibility(View.INVISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    remain_time_container.setVisibility(View.GONE);
                } else if (data.flag == 0) {
                    clBottom.setVisibility(View.INVISIBLE);
                    if (diagType == 1) {
                        tv_wait.setVisibility(View.VISIBLE);
                    } else {
                        tv_wait.setVisibility(View.GONE);
                    }
                    remain_time_container.setVisibility(View.GONE);
                } else if (data.flag == 1) {
                    clBottom.setVisibility(View.VISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    //显示倒计时
                    if (diagType == 1) {
                        remain_time_container.setVisibility(View.VISIBLE);
                    } else {
                        remain_time_container.setVisibility(View.GONE);
                    }
                }
                // Opens the call screen only for launches that carried a WebSocketWrapper, and
                // records isShowPhone, which onDestroy resets to false.
                if (ws != null && !phoneShown) {
                    phoneShown = true;
                    //视频网络电话
                    SpUtils.getInstance().put(ChatActivity.this, "isShowPhone", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("doctor", data.doctorName + "  " + data.jobTitle);
                    bundle.putString("doctorPicture", data.doctorPicture);
                    startActivityForResult(PhoneActivity.class, bundle, REQUEST_RECIVE_CALL);
                }
                // The history load is chained after the detail, so even the first load knows
                // chatFlag and diagType.
                getMessageList(diagnoseId);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.handleError(ChatActivity.this, t);
            }
        });
    }

    /**
     * 复诊倒计时
     */
    private void startCountDownTimer(String remainingTime) {
        // remainingTime is milliseconds written as text. An empty value, a non-number or anything
        // above Integer.MAX_VALUE (about 24.8 days) returns early and leaves the current timer and
        // label as they were.
        if (TextUtils.isEmpty(remainingTime)) {
            return;
        }
        Log.e("倒计时===", remainingTime);
        int miliseconds;
        try {
            miliseconds = Integer.parseInt(remainingTime);
        } catch (Exception e) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        // Ticks every second. Hours are whole minutes divided by 60, minutes are whole minutes mod
        // 60, and seconds are whole seconds mod 60. For 5,399,000 ms left: 89 whole minutes give
        // 1时29分, and 5399 s mod 60 gives 59秒.
        timer = new CountDownTimer(miliseconds, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                tv_remain_time.setText((millisUntilFinished / 60000) / 60 + "时" + (millisUntilFinished / 60000) % 60 + "分" + ((millisUntilFinished / 1000) % 60) + "秒");
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void updateDiagnoseStatus(String diagnoseId, String userId, int status) {
        ApiClient.getInstance().updateDiagnoseStatus(diagnoseId, userId, status + "", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (status == 1) {
                    finish();
                }
                mChooseDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches page current and replaces messageList with it, so rows appended locally disappear
     * unless the server returns them.
     */
    private void getMessageList(String diagnoseId) {
        ApiClient.getInstance().getChatMessages(diagnoseId, current + "", new Observer<ChatResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChatResponse chatResponse) {
                messageList.clear();
                if (chatResponse.records != null) {
                    // Records are reversed before use, so a page received as [c, b, a] is shown as
                    // a, b, c from top to bottom.
                    Collections.reverse(chatResponse.records);
                    messageList.addAll(chatResponse.records);
                    // Adds the header once, only for diagType 1 once the consultation has left
                    // flag 0; the count check prevents stacking a header on every reload.
                    if (diagType==1&&chatFlag!=0&&chatAdapter.getHeaderLayoutCount()==0){
                        View header = LayoutInflater.from(mContext).inflate(R.layout.header_chat, chat_recyclerView, false);
                        chatAdapter.addHeaderView(header);
                    }

                    // A finished consultation (flag 2) gets a single footer, again guarded against
                    // repeats.
                    if (chatFlag == 2) {
                        if (chatAdapter.getFooterLayoutCount() == 0) {
                            View footer = LayoutInflater.from(mContext).inflate(R.layout.footer_chat, chat_recyclerView, false);
                            chatAdapter.addFooterView(footer);
                        }
                    }
                }


                // Runs even when records is null, which leaves the chat empty.
                chatAdapter.setList(messageList);
                // The delayed scroll runs only for page 1, after the list has had a second to lay
                // out.
                if (current==1){
                    chat_recyclerView.postDelayed(() -> nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN), 1000);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleError(ChatActivity.this, e);
                // Ends the spinner as failed; on success, onComplete ends it as succeeded.
                refreshLayout.finishRefresh(false);

            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });

    }

    /**
     * 图片上传
     */
    private void uploadPic(String path) {
        // Shows the loading dialog until the uploader reports back. On success the picture becomes
        // a pending type 1 row with the thumbnail url as content and the full url as src. The same
        // pair goes out over the socket with picType jpeg.
        showLoadingDialog(this);
        FileUploader.upload("9", "92", path, "1", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(PicUploadResponse response) {
                try {
                    // Views and messageList are touched on the main thread, whichever thread the
                    // uploader calls back on.
                    runOnUiThread(() -> {
                        dismissLoadingDialog();
                        ChatResponse.Message msg = new ChatResponse().new Message();
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        String clientId = IdUtils.nextId();
                        msg.messageId = clientId;
                        msg.messageType = 1;
                        msg.fromType = 0;
                        msg.flag = 1;
                        // The response may fill either spelling of the thumbnail field; the
                        // capitalised one wins when it is set.
                        msg.content = response.ShareThumbnailUrl != null ? response.ShareThumbnailUrl : response.shareThumbnailUrl;
                        msg.src = response.shareUrl;
                        msg.sendTime = format.format(new Date());
                        messageList.add(msg);
                        chatAdapter.addData(msg);
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);

                        WebSocket webSocket = new WebSocket.Builder()
                                .content(response.ShareThumbnailUrl != null ? response.ShareThumbnailUrl : response.shareThumbnailUrl)
                                .docId(doctorId)
                                .diagnoseId(diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .to(doctorUserId)
                                .picType("jpeg")
                                .src(response.shareUrl)
                                .msgType(1)
                                .eventFlag(1)
                                .clientId(clientId)
                                .build();
                        EventBus.getDefault().post(webSocket);
                    });
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2(Throwable e) {
                // A failed upload only dismisses the dialog; no row is added.
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Uploads the recorded clip. Once a url comes back, it adds a pending type 2 row whose content
     * and src are both that url and whose time is the length in seconds; playSound later streams
     * from content. No loading dialog is shown, and an error only produces a toast.
     */
    private void uploadVideo(String path, int time) {
        ApiClient.getInstance().uploadAudio(new File(path), new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PicUploadResponse response) {
                ChatResponse.Message msg = new ChatResponse().new Message();
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String clientId = IdUtils.nextId();
                msg.messageId = clientId;
                msg.messageType = 2;
                msg.fromType = 0;
                msg.flag = 1;
                msg.content = response.shareUrl;
                msg.src = response.shareUrl;
                msg.sendTime = format.format(new Date());
                msg.time = time;
                messageList.add(msg);
                chatAdapter.addData(msg);
                chat_recyclerView.postDelayed(() -> {
                    chat_recyclerView.scrollToPosition(0);
                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }, 1000);
                WebSocket webSocket = new WebSocket.Builder()
                        .content(response.shareUrl)
                        .docId(doctorId)
                        .diagnoseId(diagnoseId)
                        .from(BaseApplication.currentUserId)
                        .to(doctorUserId)
                        .picType("wav")
                        .msgType(2)
                        .eventFlag(1)
                        .clientId(clientId)
                        .time(time)
                        .build();
                EventBus.getDefault().post(webSocket);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(ChatActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Index of the clip that is playing, or -1 when none is; it is set when playback actually
     * starts, not when the row is tapped.
     */
    private int playingIndex = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag set when the call screen was launched.
        SpUtils.getInstance().put(this, "isShowPhone", false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling stops onTick from updating a view after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Pausing stops the sound at once; release frees the player, and the field is nulled so a
        // later tap cannot reach the released instance.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("onnewintent", "onnewintent");
        intent.getLongExtra("userid", 0);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back ends the activity directly on key release.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initChatList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chat_recyclerView.setLayoutManager(layoutManager);
        // Rows are chosen by messageType: 1 opens the image, 2 plays or pauses voice, and 6 opens
        // the prescription order.
        chatAdapter = new ChatAdapter();
        chat_recyclerView.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (messageList.get(position).messageType == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("url", messageList.get(position).src);
                bundle.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle);
            } else if (messageList.get(position).messageType == 2) {
                // Tapping the clip that is playing pauses it; tapping it again resets it and
                // replays from the start. Tapping row 5 while row 3 plays pauses 3, marks it
                // paused, and starts 5.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        chatAdapter.notifyItemChanged(playingIndex + chatAdapter.getHeaderLayoutCount(), "pause");
                        if (position != playingIndex) {
                            // MediaPlayer accepts a new data source only in the Idle state, so it
                            // is reset before every playSound on an existing player.
                            mediaPlayer.reset();
                            playSound(position);
                        }
                    } else {
                        mediaPlayer.reset();
                        playSound(position);
                    }
                } else {
                    mediaPlayer = new MediaPlayer();
                    playSound(position);
                }
            } else if (messageList.get(position).messageType == 6) {
                Bundle bundle = new Bundle();
                // The prescription's orderId is the only value the order detail screen receives.
                bundle.putString("orderId", messageList.get(position).prescription.orderId);
                startActivity(AtyOrderMedicineDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Streams the clip at content asynchronously. The row switches to "isSpeaking" only after
     * preparation finishes and start runs, and it goes back to "pause" on completion. An
     * IOException from setDataSource is only logged, and nothing plays.
     */
    private void playSound(int position) {
        try {
            mediaPlayer.setDataSource(messageList.get(position).content);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                playingIndex = position;
                chatAdapter.notifyItemChanged(position+ chatAdapter.getHeaderLayoutCount(), "isSpeaking");
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                playingIndex = -1;
                chatAdapter.notifyItemChanged(position + chatAdapter.getHeaderLayoutCount(), "pause");
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * A successful Alipay payment starts a pull-down refresh, which runs the refresh listener and
     * reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipaySuccessEvent(AlipaySuccessEvent event) {
        refreshLayout.autoRefresh();
    }
}
