/*
 * Runs one consultation chat screen identified by a diagnose id. It loads the registration details
 * and pages of chat history through RestProxy, and shows them newest-first in a reversed
 * RecyclerView. Live messages are exchanged as sticky EventBus posts of WebSocket and
 * WebSocketWrapper objects. Sent text appears at once with a spinner (flag 1), and the spinner
 * clears when an ack carrying the same clientId arrives. When opened with a "wsObj" extra it also
 * offers an incoming video call; on acceptance the YSX SDK is initialized, logged in by token and
 * joined, with each step started from the previous step's callback. messageList, current, diagType
 * and chatFlag are shared between the network callbacks and ChatAdapter.
 */
package com.taltevex.ysg.user.ui;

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
import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.adapter.MedicineChatAdapter;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.eventbus.WebSocket;
import com.taltevex.ysg.user.eventbus.WebSocketWrapper;
import com.taltevex.ysg.user.fw_permission.FloatWinPermissionCompat;
import com.taltevex.ysg.user.interfaces.OnMeetingFinishListener;
import com.taltevex.ysg.user.service.FloatingService;
import com.taltevex.ysg.user.ui.customizedmeetingui.MyMeetingActivity;
import com.taltevex.ysg.user.ui.customizedmeetingui.view.MeetingWindowHelper;
import com.taltevex.ysg.user.ui.dialog.ChooseDialog;
import com.taltevex.ysg.user.ui.dialog.SelectPicModeDialog;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.TimeUtil;
import com.taltevex.ysg.user.util.ToastUtil;
import com.taltevex.ysg.user.util.UriUtils;
import com.taltevex.ysg.user.util.UtilString;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jz.joyoung.robot.util.PreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the three YSX listener interfaces so that initSDK, addYsxAuthenticationListener and
 * the meeting service all call back into this activity itself.
 */
public class ChatActivity extends BaseActivity implements YSXSdkInitializeListener, YSXMeetingServiceListener, YSXSdkAuthenticationListener
{
    /**
     * Used together with Secretkey both in initSDK (initYSX) and in loginByToken
     * (loginSdkByToken).
     */
    private static final String AppKey = "YOUR_YSX_APP_KEY";
    private static final String Secretkey = "YOUR_YSX_APP_SECRET";
    /**
     * Horizontal strip of the photos attached to the registration; it is filled from resultList in
     * getRegistrationDetail.
     */
    @BindView(R.id.photo_recyclerView)
    RecyclerView photo_recyclerView;
    PhotoAdapter adapter;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(com.cyreren.ysg.user.R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_patient_detail)
    TextView tv_patient_detail;
    @BindView(R.id.tv_oneselfState)
    TextView tv_oneselfState;
    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.tv_allergy)
    TextView tv_allergy;
    @BindView(R.id.tv_remain_time)
    TextView tv_remain_time;
    /**
     * Set only from the "wsObj" intent extra. When it is non-null the screen was opened for a
     * call, and it supplies diagnoseId, conference id and number, meeting type and the token that
     * the meeting methods read.
     */
    WebSocketWrapper ws;
    /**
     * Alternative launch payload; it is consulted for diagnoseId only when ws is absent.
     */
    IMListResponse.IMItem imItem;
    /**
     * Third launch payload, consulted only when both ws and imItem are absent.
     */
    CloudResponse.Cloud cloud;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.bottom)
    ConstraintLayout bottom;
    @BindView(R.id.remain_time_container)
    ConstraintLayout remain_time_container;
    @BindView(R.id.tv_wait)
    LinearLayout tv_wait;
    @BindView(R.id.btn_show)
    CheckBox btn_show;
    @BindView(R.id.pass_container)
    LinearLayout pass_container;
    @BindView(R.id.allergy_container)
    LinearLayout allergy_container;
    /**
     * Cached from the registration detail so that ChatAdapter can load the doctor's avatar on
     * left-hand rows.
     */
    String doctorPicture;
    /**
     * Recipient of outgoing WebSocket messages and the user id sent with updateDiagnoseStatus and
     * finishMeeting.
     */
    String doctorUserId;
    /**
     * Sent as docId in every outgoing WebSocket message.
     */
    String doctorId;
    String diagnoseId;
    String createTime;
    /**
     * Shown as the time on the start and end marker rows (message types 10 and 11).
     */
    String acceptTime;
    //会话类型
    int diagType;
    //会话状态
    int chatFlag;
    @BindView(R.id.edt_context)
    EditText edt_context;
    @BindView(R.id.top)
    LinearLayout top;
    ChatAdapter chatAdapter;
    @BindView(R.id.btn_context)
    TextView btn_context;
    @BindView(R.id.chat_recyclerView)
    RecyclerView chat_recyclerView;
    @BindView(com.cyreren.ysg.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;
    MyBroadCastReceiver myBroadCastReceiver;
    /**
     * Backing list of PhotoAdapter; it is cleared and refilled on every registration response that
     * carries a non-null resultList.
     */
    List<Photo> photoList = new ArrayList<>();
    /**
     * Index 0 is the newest message, which matches the reversed layout. Live and sent messages are
     * inserted at 0, and older history pages are appended at the end.
     */
    List<ChatResponse.Message> messageList = new ArrayList<>();
    /**
     * Request code for MedicineDetailActivity; an OK result reloads the history from page 1.
     */
    public static final int REQUEST_MEDICINE = 68;
    private ChooseDialog mChooseDialog;
    /**
     * Request code for PhoneActivity. OK starts the meeting chain and cancel reports the meeting
     * finished.
     */
    public static final int REQUEST_RECIVE_CALL = 51;
    /**
     * Only one countdown is kept: startCountDownTimer cancels the previous timer and onDestroy
     * cancels the last one.
     */
    private CountDownTimer timer;
    private String patientSex;
    /**
     * Created on the main thread, so the delayed joinMeeting also runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * SDK token returned by loginByToken; null stops the chain before joinMeeting.
     */
    private String token;
    /**
     * Keeps PhoneActivity from opening twice when getRegistrationDetail runs again, for example
     * after a cmd 108 event.
     */
    private boolean phoneShown = false;
    /**
     * Posted with a one-second delay after a successful token login.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            joinMeeting();
        }
    };

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_chat;
    }

    /**
     * Sets up both lists, the history toggle, pull-to-refresh and the "returnmeeting" receiver; it
     * runs before initData fills any data.
     */
    @Override
    protected void initViews()
    {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        photo_recyclerView.setLayoutManager(layoutManager1);
        adapter = new PhotoAdapter();
        photo_recyclerView.setAdapter(adapter);
        // Gives each photo cell a bottom offset of 1 raw pixel; onDraw only calls the default
        // implementation.
        photo_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });
        // Reverse layout draws index 0 at the bottom next to the input bar, so the newest message
        // sits there and scrollToPosition(0) always reveals it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setReverseLayout(true);
        chatAdapter = new ChatAdapter();
        chat_recyclerView.setAdapter(chatAdapter);
        layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        chat_recyclerView.setLayoutManager(layoutManager);
        // Checked collapses the past-history and allergy rows and switches the label; unchecked
        // expands them and switches it back.
        btn_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    btn_show.setText("展开");
                    pass_container.setVisibility(View.GONE);
                    allergy_container.setVisibility(View.GONE);
                } else
                {
                    btn_show.setText("收起");
                    pass_container.setVisibility(View.VISIBLE);
                    allergy_container.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only pull-down is active because load-more is disabled. Each pull calls getMessageList,
        // which increments current and fetches the next older page.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout)
            {
                getMessageList(diagnoseId);
            }
        });
        // Receives "returnmeeting" broadcasts and brings the meeting screen back; unregistered in
        // onDestroy.
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("returnmeeting");
        //注册广播
        registerReceiver(myBroadCastReceiver, intentFilter);
    }

    /**
     * Whitespace-only input is rejected by the trimmed check, but the text that is shown and sent
     * is the untrimmed original.
     */
    @OnClick(R.id.btn_context)
    void btn_context()
    {
        if (TextUtils.isEmpty(edt_context.getText().toString().trim()))
        {
            Toast.makeText(this, "不能发送空白消息", Toast.LENGTH_SHORT).show();
        } else
        {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The same id becomes the local row's messageId and the outgoing clientId, which lets
            // onMessageEvent2 find this row when the ack arrives.
            String msgId = TimeUtil.getClientId();
            ChatResponse.Message message = new ChatResponse().new Message();
            // fromType 0 selects the right-hand layout; flag 1 shows the rotating spinner until
            // the ack sets flag 0.
            message.fromType = 0;
            message.content = edt_context.getText().toString();
            message.sendTime = fmt.format(new Date());
            message.messageId = msgId;
            message.flag = 1;
            // Inserted at 0, so it appears at the bottom as the newest row; notifyItemInserted
            // plus the scroll keep it in view without a full rebind.
            messageList.add(0, message);
            chatAdapter.notifyItemInserted(0);
            chat_recyclerView.scrollToPosition(0);
            WebSocket w = new WebSocket.Builder()
                    .content(edt_context.getText().toString())
                    .docId(doctorId)
                    .diagnoseId(diagnoseId)
                    .from(BaseApplication.currentUserId)
                    .to(doctorUserId)
                    .msgType(0)
                    .eventFlag(1)
                    .clientId(msgId)
                    .build();
            // Sticky posting keeps this event as the latest WebSocket for subscribers that
            // register later; the socket layer that sends it is the EventBus subscriber.
            EventBus.getDefault().postSticky(w);
            // Cleared only after both reads above, since the content is taken from the field
            // twice.
            edt_context.setText("");
        }
    }

    /**
     * Chooses diagnoseId from the first source present, in this order: wsObj, obj, cobj, then the
     * plain "diagnoseId" extra. If no source gives one, nothing is loaded.
     */
    @Override
    protected void initData()
    {
        imItem = (IMListResponse.IMItem) getIntent().getSerializableExtra("obj");
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        cloud = (CloudResponse.Cloud) getIntent().getSerializableExtra("cobj");
        ws = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
        if (ws != null)
        {
            diagnoseId = ws.diagnoseId;
            getRegistrationDetail(ws.diagnoseId);
        } else
        {
            if (imItem != null)
            {
                diagnoseId = imItem.diagnoseId;
                getRegistrationDetail(imItem.diagnoseId);
            } else
            {
                if (cloud != null)
                {
                    diagnoseId = cloud.diagnoseId;
                    getRegistrationDetail(cloud.diagnoseId);
                } else
                {
                    if (!UtilString.isEmpty(diagnoseId))
                    {
                        getRegistrationDetail(diagnoseId);
                    }
                }
            }
        }
        // Paired with the unregister in onDestroy; until this runs, no chat or ack events reach
        // the two subscriber methods.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.btn_add_photo)
    void btn_add_photo()
    {
        showSelectHeadPicDialog();
    }

    /**
     * Fetches the consultation details, fills the header, sets the view state for the flag, may
     * open the call screen, then resets paging and reloads history from page 1. It runs at
     * start-up and again on cmd 108.
     */
    private void getRegistrationDetail(String diagnoseId)
    {
        RestProxy.getInstance().getRegistrationDetail(BaseApplication.currentUserId, diagnoseId, new Observer<RegistrationDetailResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(RegistrationDetailResponse response)
            {
                // These fields are read later by ChatAdapter and getMessageList, so they must be
                // set before the history request below.
                createTime = response.data.createTime;
                acceptTime = response.data.acceptTime;
                diagType = response.data.diagType;
                chatFlag = response.data.flag;
                patientSex = response.data.patientSex;
                tv_time.setText(createTime);
                // remainingTime is passed to CountDownTimer as milliseconds.
                startCountDownTimer(response.data.remainingTime);
                tv_title.setText(response.data.doctorName);
                doctorUserId = response.data.doctorUserId;
                doctorId = response.data.doctorId;
                // A null list leaves the current photos untouched; an empty list hides the strip
                // and clears the adapter.
                if (response.data.resultList != null)
                {
                    if (response.data.resultList.size() == 0)
                    {
                        photo_recyclerView.setVisibility(View.GONE);
                    }
                    photoList.clear();
                    photoList.addAll(response.data.resultList);
                    adapter.notifyDataSetChanged();
                }
                // Without a cardType the header shows name, sex and age. cardType "1" appends one
                // card label and any other non-empty value appends the other.
                if (UtilString.isEmpty(response.data.cardType))
                {
                    tv_patient_detail.setText(response.data.patientName + "  " + response.data.patientSex + "  " + response.data.patientAge);
                } else
                {
                    if ("1".equals(response.data.cardType))
                    {
                        tv_patient_detail.setText(response.data.patientName + "  " + response.data.patientSex + "  " + response.data.patientAge + "  " + "自费卡");
                    } else
                    {
                        tv_patient_detail.setText(response.data.patientName + "  " + response.data.patientSex + "  " + response.data.patientAge + "  " + "社保卡");
                    }
                }
                doctorPicture = response.data.doctorPicture;
                ImageLoaderHelper.getInstance().GlideImageLoader(ChatActivity.this, response.data.doctorPicture, img_head, R.mipmap.img_default);
                tv_oneselfState.setText(response.data.oneselfState);
                // Empty or null history shows a fixed placeholder instead of a blank field, and
                // the allergy field below works the same way.
                if (TextUtils.isEmpty(response.data.pastHistory))
                {
                    tv_pass.setText("无");
                } else
                {
                    tv_pass.setText(response.data.pastHistory);
                }
                if (TextUtils.isEmpty(response.data.allergyHistory))
                {
                    tv_allergy.setText("无");
                } else
                {
                    tv_allergy.setText(response.data.allergyHistory);
                }
                // INVISIBLE keeps the input bar's space in the layout while hiding it. A flag
                // value outside 0 to 2 leaves all four views as they were.
                if (response.data.flag == 2)
                {
                    tv_close.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.INVISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    remain_time_container.setVisibility(View.GONE);
                } else if (response.data.flag == 0)
                {
                    bottom.setVisibility(View.INVISIBLE);
                    // The waiting hint is shown only for diagType 1; other types just hide the
                    // input bar.
                    if (diagType == 1)
                    {
                        tv_wait.setVisibility(View.VISIBLE);
                    } else
                    {
                        tv_wait.setVisibility(View.GONE);
                    }
                    remain_time_container.setVisibility(View.GONE);
                } else if (response.data.flag == 1)
                {
                    bottom.setVisibility(View.VISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    // The countdown bar is shown only for active diagType 1 consultations,
                    // although the timer itself was started above regardless.
                    if (diagType == 1)
                    {
                        remain_time_container.setVisibility(View.VISIBLE);
                    } else
                    {
                        remain_time_container.setVisibility(View.GONE);
                    }
                }
                // Opens the call screen at most once per activity and only for call launches.
                // "isShowPhone" is set true here and reset to false in onDestroy.
                if (ws != null && !phoneShown)
                {
                    phoneShown = true;
                    PreferencesHelper.getInstance().set(ChatActivity.this, "isShowPhone", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("doctor", response.data.doctorName + "  " + response.data.jobTitle);
                    bundle.putString("doctorPicture", response.data.doctorPicture);
                    startActivityForResult(PhoneActivity.class, bundle, REQUEST_RECIVE_CALL);
                }
                // Resets paging and empties the list so the following request fetches page 1 into
                // a clean list. Without the clear, a repeat run after cmd 108 would add a second
                // copy of the history.
                current = 0;
                messageList.clear();
                chatAdapter.notifyDataSetChanged();
                getMessageList(diagnoseId);
            }

            @Override
            public void onError(Throwable e)
            {
                ToastUtil.onError(ChatActivity.this, e);
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    /**
     * Page number of the most recently requested history page. getMessageList increments it before
     * each request, so callers set it to 0 to start again from page 1.
     */
    int current = 0;

    /**
     * Requests the page after current and appends it, then may add marker rows. onComplete or
     * onError ends the pull-to-refresh spinner either way.
     */
    private void getMessageList(String diagnoseId)
    {
        current++;
        RestProxy.getInstance().getChatList(diagnoseId, current + "", new Observer<ChatResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(ChatResponse response)
            {
                if (response.data.records != null)
                {
                    // Appended after the existing rows, because higher indexes are drawn further
                    // up and this page holds older messages.
                    messageList.addAll(response.data.records);
                    // For a diagType 1 consultation past flag 0, a start marker (type 10) goes at
                    // the oldest end once the last page has arrived. Example: with pages 3, the
                    // third pull gives current 3 == 3 and adds it; with no history, pages is 0 and
                    // it is added at once.
                    if (diagType == 1 && chatFlag != 0)
                    {
                        if (response.data.current == response.data.pages || response.data.pages == 0)
                        {
                            if (messageList.size() > 0)
                            {
                                // If the oldest row is already a start marker, none is added, and
                                // this return also skips the end-marker block, the notify and the
                                // scroll below.
                                if (messageList.get(messageList.size() - 1).messageType == 10)
                                {
                                    return;
                                }
                            }
                            ChatResponse.Message message = new ChatResponse().new Message();
                            message.messageType = 10;
                            messageList.add(message);
                        }
                    }
                    // For a closed diagType 1 consultation an end marker (type 11) goes at index
                    // 0, the newest position, unless one is already there.
                    if (diagType == 1 && chatFlag == 2)
                    {
                        if (messageList.size() > 0)
                        {
                            if (messageList.get(0).messageType == 11)
                            {
                                chatAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        ChatResponse.Message message = new ChatResponse().new Message();
                        message.messageType = 11;
                        messageList.add(0, message);
                    }
                }
                chatAdapter.notifyDataSetChanged();
                // Jumps back to the newest message after every page, including older pages pulled
                // in by refresh.
                chat_recyclerView.scrollToPosition(0);
            }

            // Marks the refresh failed; top is brought to the front after each request so the
            // header view is drawn above its siblings.
            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
                ToastUtil.onError(ChatActivity.this, e);
                refreshLayout.finishRefresh(false);
                top.bringToFront();
            }

            @Override
            public void onComplete()
            {
                top.bringToFront();
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Sends the patient's answer from showLogoutDialog. Status 1 finishes the activity on success,
     * and any success dismisses mChooseDialog. On error the dialog stays open and a toast is
     * shown.
     */
    private void updateDiagnoseStatus(String doctorUserId, String diagnoseId, int status)
    {
        RestProxy.getInstance().updateDiagnoseStatus(doctorUserId, diagnoseId, status + "", new Observer<BaseResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(BaseResponse response)
            {
                if (status == 1)
                {
                    finish();
                }
                mChooseDialog.dismiss();
            }

            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
                ToastUtil.onError(ChatActivity.this, e);
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    /**
     * Reports the end of the call using ws's conference id and meeting type, so it needs ws to be
     * non-null and is reached only from call launches. The response and any error are ignored.
     */
    private void finishMeeting()
    {
        RestProxy.getInstance().finishMeeting(BaseApplication.currentUserId, diagnoseId, doctorUserId, ws.conferenceID, ws.meetingType + "", new Observer<BaseResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(BaseResponse response)
            {
            }

            @Override
            public void onError(Throwable e)
            {
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED results are handled; any other result code is ignored.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Code 17 is the camera request. The result carries no data because the photo was
                // written to imgPathOri, which createOriImageFile set beforehand.
                case 17:
                    uploadFile(imgPathOri);
                    break;
                case 34:
                    // Code 34 is the album request; the returned content Uri is turned into a file
                    // path by UriUtils before upload.
                    if (data != null)
                    {
                        uploadFile(UriUtils.formatUri(ChatActivity.this, data.getData()));
                    }
                    break;
                case REQUEST_RECIVE_CALL:
                    // Set before the SDK is initialized, so back navigation already routes to the
                    // meeting screen while the join is still in progress.
                    isMeeting = true;
                    initYSX();
                    break;
                case REQUEST_MEDICINE:
                    // Clears the list and resets paging, then reloads from page 1; the adapter is
                    // notified when the page arrives.
                    messageList.clear();
                    current = 0;
                    getMessageList(diagnoseId);
            }
        } else if (resultCode == RESULT_CANCELED)
        {
            switch (requestCode)
            {
                // Declining the call still reports the meeting finished to the server.
                case REQUEST_RECIVE_CALL:
                    finishMeeting();
                    break;
            }
        }
    }

    /**
     * Only request code 10 is examined, and a denial of its first permission shows a toast; every
     * code is then passed to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 10:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Static path of the latest camera target file. It is written before the camera starts and
     * read when code 17 returns.
     */
    public static String imgPathOri;
    public Uri imgUriOri;

    /**
     * Creates an empty .jpg file in the app's external Pictures/OriPicture directory, creating the
     * directory if needed. createTempFile adds a random number after the "HomePic_" plus
     * yyyyMMdd_HHmmss prefix, so two shots in the same second still get different files.
     */
    protected File createOriImageFile() throws IOException
    {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File path = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!path.exists())
        {
            path.mkdirs();
        }
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                path /* directory */
        );

        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * 弹出拍照选取头照等对话框
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;

    /**
     * The dialog and its listener are created once and reused on every later tap.
     */
    private void showSelectHeadPicDialog()
    {
        if (mSelectPicModeDialog == null)
        {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener()
            {
                @Override
                public void takePhotoClick()
                {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    File photoFile = null;
                    // Create the File where the photo should go
                    try
                    {
                        // If the file cannot be created the camera is not started.
                        photoFile = createOriImageFile();
                    } catch (IOException ex)
                    {
                        // Error occurred while creating the File
                        ex.printStackTrace();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    {
                        imgUriOri = Uri.fromFile(photoFile);
                    } else
                    {
                        imgUriOri = FileProvider.getUriForFile(ChatActivity.this, "com.ysg.provider", photoFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // The grant flags let the camera app write to the content Uri without holding
                    // storage permission of its own.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 17);
                }

                @Override
                public void pickFromAlbumClick()
                {
                    // ACTION_PICK over external images; the chosen Uri comes back under request
                    // code 34.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    ChatActivity.this.startActivityForResult(intent, 34);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    /**
     * Shared by the upload and the meeting chain. Each path dismisses it when that path finishes
     * or fails.
     */
    public ProgressDialog dialog;

    /**
     * Uploads the file, then adds an image row and posts it to the doctor. The progress dialog is
     * shown when the request subscribes and dismissed on completion or error.
     */
    private void uploadFile(String name)
    {
        RestProxy.getInstance().uploadFile(new File(name), new Observer<PicUploadResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                dialog = ProgressDialog.show(ChatActivity.this, "提示", "正在上传中…", true, false, null);
            }

            @Override
            public void onNext(PicUploadResponse response)
            {
                // The row has no messageId, so ack handling skips it; image rows hide the spinner
                // in any case.
                ChatResponse.Message message = new ChatResponse().new Message();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                message.messageType = 1;
                message.fromType = 0;
                // content holds the thumbnail URL used in the list; src holds the full URL that
                // BigImageActivity opens on click.
                message.content = response.data.ShareThumbnailUrl;
                message.src = response.data.shareUrl;
                message.sendTime = fmt.format(new Date());
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                chat_recyclerView.scrollToPosition(0);
                WebSocket w = new WebSocket.Builder()
                        .content(response.data.ShareThumbnailUrl)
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
                EventBus.getDefault().postSticky(w);
            }

            @Override
            public void onError(Throwable e)
            {
                dialog.dismiss();
                ToastUtil.onError(ChatActivity.this, e);
            }

            @Override
            public void onComplete()
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * Resets "isShowPhone" and releases the EventBus registration, the receiver and the countdown
     * created during this activity's life.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        PreferencesHelper.getInstance().set(this, "isShowPhone", false);
        EventBus.getDefault().unregister(this);
        if (myBroadCastReceiver != null)
        {
            unregisterReceiver(myBroadCastReceiver);
        }
        if (timer != null) timer.cancel();
    }

    /**
     * Handles incoming chat events (eventFlag 0) for this consultation only; events for other
     * diagnose ids are ignored. msgType 6 means a prescription: it is fetched through
     * getPrescription instead of being shown from content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket w)
    {
        if (w.eventFlag == 0)
        {
            if (w.diagnoseId.equals(diagnoseId))
            {
                if (w.msgType != 6)
                {
                    ChatResponse.Message message = new ChatResponse().new Message();
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    message.messageType = w.msgType;
                    message.content = w.content;
                    message.src = w.src;
                    // The server's createTime is used as-is, while locally sent rows format the
                    // device clock.
                    message.sendTime = w.createTime;
                    // fromType 1 selects the left-hand doctor layout.
                    message.fromType = 1;
                    messageList.add(0, message);
                    chatAdapter.notifyItemInserted(0);
                    chat_recyclerView.scrollToPosition(0);
                } else
                {
                    getPrescription();
                }
                // Each accepted message is acknowledged with cmd 24 and eventFlag 4, carrying the
                // incoming message id back to the socket layer.
                WebSocket w2 = new WebSocket();
                w2.cmd = 24;
                w2.diagnoseId = w.diagnoseId;
                w2.to = w.to;
                w2.msgId = w.id;
                w2.eventFlag = 4;
                EventBus.getDefault().postSticky(w2);
            }
        }
    }

    /**
     * cmd is checked before code. cmd 100 closes the screen, 108 reloads the details (which also
     * reloads history) and 110 reloads history only. Only otherwise are codes 10000 and 10001
     * treated as acks for clientId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper w)
    {
        if (w.cmd == 100)
        {
            finish();
        } else if (w.cmd == 108)
        {
            getRegistrationDetail(diagnoseId);
        } else if (w.cmd == 110)
        {
            current = 0;
            messageList.clear();
            getMessageList(diagnoseId);
        } else if (w.code == 10000 || w.code == 10001)
        {
            // Every row whose messageId matches is updated; only text rows sent from this screen
            // carry a messageId.
            for (int i = 0; i < messageList.size(); i++)
            {
                // messages without a client id (received ones, markers) cannot match the ack
                if (TextUtils.isEmpty(messageList.get(i).messageId))
                {
                    continue;
                }
                if (messageList.get(i).messageId.equals(w.clientId))
                {
                    // flag 0 makes onBindViewHolder stop the spinner and hide it.
                    messageList.get(i).flag = 0;
                    chatAdapter.notifyItemChanged(i);
                    chat_recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Renders messageList. The view type is fromType: 1 inflates the left layout with the doctor's
     * avatar and any other value inflates the right layout. Holders are recycled, so the type
     * branches reset the visibility of the parts they use.
     */
    class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder>
    {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            if (viewType == 1)
            {
                return new
                        Holder(getLayoutInflater().inflate(R.layout.item_chat_left, parent, false));
            } else
            {
                return new
                        Holder(getLayoutInflater().inflate(R.layout.item_chat_right, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position)
        {
            // Reads the adapter position when the click happens, not the bound position, so
            // inserts at index 0 after binding cannot open the wrong row.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && messageList.get(pos).messageType == 1)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", messageList.get(pos).src);
                        bundle.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle);
                    }
                }
            });
            if (getItemViewType(position) == 1)
            {
                ImageLoaderHelper.getInstance().GlideImageLoader(ChatActivity.this, doctorPicture, holder.img_head, R.mipmap.img_default);
            } else
            {
                Log.e("患者头像--------", String.valueOf(patientSex));
                // Any value other than that exact string, including null, gets the other icon.
                if ("女".equals(patientSex))
                {
                    holder.img_head.setImageDrawable(ContextCompat.getDrawable(ChatActivity.this, R.mipmap.icon_girl));
                } else
                {
                    holder.img_head.setImageDrawable(ContextCompat.getDrawable(ChatActivity.this, R.mipmap.icon_boy));
                }
            }
            // flag 1 is a pending send and flag 0 an acknowledged one; any other value leaves the
            // spinner state from the previous binding.
            if (messageList.get(position).flag == 0)
            {
                stopLoading(holder.img_loading);
                holder.img_loading.setVisibility(View.GONE);
            } else if (messageList.get(position).flag == 1)
            {
                holder.img_loading.setVisibility(View.VISIBLE);
                startLoading(holder.img_loading);
            }
            if (messageList.get(position).messageType == 0)
            {
                holder.tv_context.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_context.setText(messageList.get(position).content);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
            } else if (messageList.get(position).messageType == 1)
            {
                holder.tv_context.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().GlideImageLoader(ChatActivity.this, messageList.get(position).content,
                        holder.img);
            } else if (messageList.get(position).messageType == 6)
            {
                holder.tv_context.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.VISIBLE);
                holder.img_head.setVisibility(View.GONE);
                // The confirm button appears only when orderStatus is 401.
                if (messageList.get(position).prescription.orderStatus != 401)
                {
                    holder.btn_confirm.setVisibility(View.GONE);
                } else
                {
                    holder.btn_confirm.setVisibility(View.VISIBLE);
                }
                holder.tv_diagnose.setText("医生意见：" + messageList.get(position).prescription.diagnoseResult);
                holder.tv_diagnose_time.setText(messageList.get(position).prescription.passTime);
                holder.tv_time.setText(messageList.get(position).sendTime);
                // A new MedicineChatAdapter is created on every bind of this row, so the list
                // always matches the current prescription.
                MedicineChatAdapter adapter = new MedicineChatAdapter(ChatActivity.this, messageList.get(position).prescription.westernList);
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(ChatActivity.this));
                // The count check stops a recycled holder from gaining another decoration on every
                // bind.
                if (holder.recyclerView.getItemDecorationCount() == 0) holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
                {
                    @Override
                    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
                    {
                        super.onDraw(c, parent, state);
                    }

                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
                    {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Unlike the photo strip, this gap is converted from 1 dp to pixels.
                        outRect.bottom = DpUtil.dip2px(ChatActivity.this, 1);
                    }
                });
                adapter.notifyDataSetChanged();
                // An empty drug list shows the tv_null label instead.
                if (messageList.get(position).prescription.westernList.size() == 0)
                {
                    holder.tv_null.setVisibility(View.VISIBLE);
                } else
                {
                    holder.tv_null.setVisibility(View.GONE);
                }
                // Opens the order's detail screen; an OK result there reloads history through
                // REQUEST_MEDICINE.
                holder.btn_confirm.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION)
                        {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", messageList.get(pos).prescription.orderId);
                        startActivityForResult(MedicineDetailActivity.class, bundle, REQUEST_MEDICINE);
                    }
                });
            } else if (messageList.get(position).messageType == -1)
            {
                // Type -1 only clears the text and leaves every visibility from the previous
                // binding.
                holder.tv_context.setText("");
            } else if (messageList.get(position).messageType == 10)
            {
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
            } else if (messageList.get(position).messageType == 11)
            {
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
        public int getItemViewType(int position)
        {
            return messageList.get(position).fromType;
        }

        @Override
        public int getItemCount()
        {
            return messageList.size();
        }

        /**
         * Finds every view once. A lookup returns null when the inflated layout lacks that id.
         */
        class Holder extends RecyclerView.ViewHolder
        {
            TextView tv_time;
            TextView tv_context;
            TextView tv_diagnose;
            TextView tv_diagnose_time;
            TextView btn_confirm;
            RecyclerView recyclerView;
            ImageView img;
            ImageView img_head;
            ImageView img_loading;
            TextView tv_null;
            LinearLayout diagnose_container;
            LinearLayout begin_container;
            TextView textView3;
            TextView info1;
            TextView info2;

            public Holder(@NonNull View itemView)
            {
                super(itemView);
                tv_time = itemView.findViewById(com.cyreren.ysg.user.R.id.tv_time);
                img_head = itemView.findViewById(R.id.img_head);
                tv_context = itemView.findViewById(R.id.tv_context);
                tv_diagnose = itemView.findViewById(R.id.tv_diagnose);
                diagnose_container = itemView.findViewById(R.id.diagnose_container);
                recyclerView = itemView.findViewById(com.cyreren.ysg.user.R.id.recyclerView);
                btn_confirm = itemView.findViewById(com.cyreren.ysg.user.R.id.btn_confirm);
                img = itemView.findViewById(R.id.img);
                img_loading = itemView.findViewById(R.id.img_loading);
                tv_null = itemView.findViewById(R.id.tv_null);
                tv_diagnose_time = itemView.findViewById(R.id.tv_diagnose_time);
                begin_container = itemView.findViewById(R.id.begin_container);
                textView3 = itemView.findViewById(R.id.textView3);
                info1 = itemView.findViewById(R.id.info1);
                info2 = itemView.findViewById(R.id.info2);
            }
        }
    }

    /**
     * Shows thumbnailUrl for each attached photo; a click opens its full url in BigImageActivity.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder>
    {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new Holder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_photo2, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", photoList.get(position).url);
                    bundle.putInt("type", 1);
                    startActivity(BigImageActivity.class, bundle);
                }
            });
            ImageLoaderHelper.getInstance().GlideImageLoader(ChatActivity.this, photoList.get(position).thumbnailUrl,
                    holder.img);
        }

        @Override
        public int getItemCount()
        {
            return photoList.size();
        }

        class Holder extends RecyclerView.ViewHolder
        {
            ImageView img;

            public Holder(@NonNull View itemView)
            {
                super(itemView);
                img = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Any broadcast it receives (only "returnmeeting" is registered) stops FloatingService, hides
     * the in-app meeting window and reorders MyMeetingActivity to the front instead of creating a
     * new one.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            stopService(new Intent(ChatActivity.this, FloatingService.class));
            MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
            // 进入会议
            Intent intents = new Intent(ChatActivity.this, MyMeetingActivity.class);
            intents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intents);
        }
    }

    /**
     * Asks whether to end the consultation. Confirm sends status 1, which finishes the screen on
     * success; cancel sends status 0 and keeps it open.
     */
    private void showLogoutDialog()
    {
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "chatFinish");
        mChooseDialog.setText("医生已出具诊断意见，若您没有其它问题，请确认是否结束问诊", "确定结束", "继续咨询");
        mChooseDialog.setmListener(new ChooseDialog.OnItemClickListener()
        {
            @Override
            public void onConfirm()
            {
                updateDiagnoseStatus(doctorUserId, diagnoseId, 1);
            }

            @Override
            public void onCancel()
            {
                updateDiagnoseStatus(doctorUserId, diagnoseId, 0);
            }
        });
    }

    /**
     * The authentication callbacks are registered in initYSX but do nothing; login progress is
     * handled by the YSXLoginResultListener in loginSdkByToken.
     */
    @Override
    public void onYsxSDKLoginResult(long userID)
    {
    }

    @Override
    public void onYsxSDKLogoutResult(long userID)
    {
    }

    @Override
    public void onYsxIdentityExpired()
    {
    }

    /**
     * Starts the meeting chain. It shows the loading dialog and begins SDK initialization;
     * onYSXSdkInitializeResult registers the meeting listener and logs in, and joinMeeting runs
     * one second after a successful login.
     */
    private void initYSX()
    {
        dialog = ProgressDialog.show(this, "提示", "正在加载中…", true, false, null);
        YSXSdk ysxSdk = YSXSdk.getInstance();
        ysxSdk.initSDK(this.getApplication(), this, AppKey, Secretkey, this);
        ysxSdk.addYsxAuthenticationListener(this);
    }

    @Override
    public void onYSXSdkInitializeResult(int errorCode, int internalErrorCode)
    {
        Log.i("", "onYSXSdkInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // A nonzero errorCode ends the chain here and closes the loading dialog.
        if (errorCode != 0)
        {
            Toast.makeText(this, "Failed to initialize ysxSDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else
        {
            // 注册会议回调监听
            registerMeetingServiceListener();
            loginSdkByToken();
        }
    }

    /**
     * Subscribes this activity to meeting status changes; these later drive showMeetingUi,
     * refreshUI and isMeeting.
     */
    private void registerMeetingServiceListener()
    {
        YSXSdk ysxSdk = YSXSdk.getInstance();
        YSXMeetingService meetingService = ysxSdk.getMeetingService();
        meetingService.getCurrentMeetingID();
        if (meetingService != null)
        {
            meetingService.addListener(this);
        }
    }

    /**
     * Needs ws.token from the call launch, and an empty token stops the chain. A null SDK token in
     * the login result also stops it and closes the dialog.
     */
    private void loginSdkByToken()
    {
        if (TextUtils.isEmpty(ws.token))
        {
            Toast.makeText(this, "token is empty", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        YSXSdk.getInstance().loginByToken(ws.token, AppKey, Secretkey, new YSXLoginResultListener()
        {
            @Override
            public void onLoginResult(LoginResult loginResult)
            {
                Log.e("loginresult", loginResult.getMessage());
                ChatActivity.this.token = loginResult.getSdktoken();
                if (token != null)
                {
                    // joinMeeting runs 1000 ms later on the main thread through mHandler.
                    mHandler.postDelayed(runnable, 1000);
                } else
                {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * True from accepting the call until DISCONNECTING or the meeting screen's finish callback.
     * While it is true, back routes to MyMeetingActivity instead of leaving.
     */
    private boolean isMeeting = false;

    /**
     * Runs for every status event, and refreshUI is called each time. CONNECTING ends the loading
     * dialog and opens the meeting screen, and DISCONNECTING clears isMeeting.
     */
    @Override
    public void onMeetingStatusChanged(YSXMeetingStatus meetingStatus, int errorCode, int internalErrorCode)
    {
        Log.e("", "onMeetingEvent, meetingEvent=" + meetingStatus + ", errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        if (meetingStatus == YSXMeetingStatus.MEETING_STATUS_TRIAL_END)
        {
            Toast.makeText(ChatActivity.this, "今日试用时长已经结束", Toast.LENGTH_LONG).show();
        }
        if (meetingStatus == YSXMeetingStatus.MEETING_STATUS_FAILED && errorCode == 4)
        {
            Toast.makeText(this, "Version of ysxSDK is too low!", Toast.LENGTH_LONG).show();
        }
        if (meetingStatus == YSXMeetingStatus.MEETING_STATUS_CONNECTING)
        {
            dialog.dismiss();
            showMeetingUi();
        }
        refreshUI();
        if (meetingStatus == YSXMeetingStatus.MEETING_STATUS_DISCONNECTING)
        {
            isMeeting = false;
        }
    }

    /**
     * joinMeeting turns the customized UI on, so after a join this opens MyMeetingActivity. It
     * also installs a static finish listener that clears isMeeting and reports the end to the
     * server.
     */
    private void showMeetingUi()
    {
        YSXSdk ysxSdk = YSXSdk.getInstance();
        YSXMeetingSettingsHelper meetingSettingsHelper = ysxSdk.getMeetingSettingsHelper();
        if (meetingSettingsHelper.isCustomizedMeetingUIEnabled())
        {
            // 进入会议
            Intent intent = new Intent(this, MyMeetingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // 监听退出会议
            MyMeetingActivity.listener = new OnMeetingFinishListener()
            {
                @Override
                public void OnMeetingFinish()
                {
                    isMeeting = false;
                    Log.e("aaaaaaaaaaaaaaaaaa", "OnMeetingFinish  " + isMeeting);
                    finishMeeting();
                }
            };
        }
    }

    /**
     * Does nothing unless the SDK is logged in; it then shows or hides the floating meeting window
     * when customized UI is enabled.
     */
    private void refreshUI()
    {
        if (!YSXSdk.getInstance().isLoggedIn())
        {
            return;
        }
        YSXMeetingStatus meetingStatus = YSXSdk.getInstance().getMeetingService().getMeetingStatus();
        if (YSXSdk.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled())
        {
            // show the floating meeting window only while in a meeting and this screen is in front
            if (meetingStatus == YSXMeetingStatus.MEETING_STATUS_INMEETING && isResumed)
            {
                MeetingWindowHelper.getInstance().showMeetingWindow(this);
            } else
            {
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
            }
        }
    }

    @Override
    protected void onResume()
    {
        // isResumed is set in onResume and cleared in onPause, and refreshUI reads it.
        super.onResume();
        isResumed = true;
    }

    /**
     * A nonzero "userid" extra shows the floating window through checkPermissionAndShow; a missing
     * or zero value stops FloatingService.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.e("onnewintent", "onnewintent");
        long userid = intent.getLongExtra("userid", 0);
        if (userid != 0)
        {
            checkPermissionAndShow(userid);
        } else
        {
            stopService(new Intent(ChatActivity.this, FloatingService.class));
        }
        super.onNewIntent(intent);
    }

    private boolean isResumed = false;

    @Override
    protected void onPause()
    {
        super.onPause();
        isResumed = false;
    }

    /**
     * The toolbar back arrow behaves like the hardware back key in onKeyUp.
     */
    @Override
    public void initBack()
    {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        if (btn_back != null)
        {
            btn_back.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.e("aaaaaaaaaaaaa", "" + isMeeting);
                    if (isMeeting)
                    {
                        Log.e("aaaaaaaaaaa", "true");
                        stopService(new Intent(ChatActivity.this, FloatingService.class));
                        MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
                        // 进入会议
                        Intent intent = new Intent(ChatActivity.this, MyMeetingActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        return;
                    } else
                    {
                        startActivity(MainActivity.class);
                        Log.e("aaaaaaaaaaa", "false");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Handles back on key-up and consumes it by returning true. In a meeting it returns to the
     * meeting screen; otherwise it opens MainActivity and finishes this one.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            if (isMeeting)
            {
                stopService(new Intent(ChatActivity.this, FloatingService.class));
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
                // 进入会议
                Intent intent = new Intent(ChatActivity.this, MyMeetingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } else
            {
                startActivity(MainActivity.class);
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * With overlay permission, starts FloatingService for a nonzero userid or stops it for zero.
     * Without permission it shows a dialog whose positive button asks FloatWinPermissionCompat to
     * open the permission request, printing any failure.
     */
    protected void checkPermissionAndShow(long userid)
    {
        if (FloatWinPermissionCompat.getInstance().check(ChatActivity.this))
        {
            Intent intent = new Intent(ChatActivity.this, FloatingService.class);
            intent.putExtra("userid", userid);
            if (userid == 0)
            {
                stopService(intent);
            } else
            {
                startService(intent);
            }
        } else
        {
            new AlertDialog.Builder(ChatActivity.this)
                    .setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try
                            {
                                FloatWinPermissionCompat.getInstance().apply(ChatActivity.this);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Fails with a toast and closes the dialog if the SDK is not initialized. It joins
     * ws.conferenceNum with an empty password, VoIP auto-connected, microphone and camera on, and
     * customized UI enabled. The join callback is ignored, and progress arrives through
     * onMeetingStatusChanged.
     */
    private void joinMeeting()
    {
        YSXSdk ysxSdk = YSXSdk.getInstance();
        if (!ysxSdk.isInitialized())
        {
            Toast.makeText(this, "ysxSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
            dialog.dismiss();
            return;
        }
        YSXMeetingService meetingService = ysxSdk.getMeetingService();
        YSXJoinMeetingOptions options = new YSXJoinMeetingOptions();
        YSXJoinMeetingParams params = new YSXJoinMeetingParams();
        params.meetingNo = ws.conferenceNum;
        params.displayName = "YSX";
        params.password = "";
        YSXMeetingSettingsHelper meetingSettingsHelper = ysxSdk.getMeetingSettingsHelper();
        meetingSettingsHelper.setAutoConnectVoIPWhenJoinMeeting(true);
        meetingSettingsHelper.setCustomizedMeetingUIEnabled(true);
        meetingSettingsHelper.setMuteMyMicrophoneWhenJoinMeeting(false);
        meetingSettingsHelper.setTurnOffMyVideoWhenJoinMeeting(false);
        meetingService.joinMeetingWithParams(this, ws.conferenceID, ws.conferenceNum, ws.meetingType, params, options, new YSXMessageListener()
        {
            @Override
            public void onCallBack(int i, String s)
            {
            }
        });
    }

    /**
     * Called for an incoming msgType 6. The prescription is fetched and inserted at index 0 as a
     * doctor-side type 6 row.
     */
    private void getPrescription()
    {
        RestProxy.getInstance().getPrescription(diagnoseId, new Observer<Prescription2Response>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(Prescription2Response response)
            {
                ChatResponse.Message message = new ChatResponse().new Message();
                message.messageType = 6;
                message.fromType = 1;
                message.prescription = response.data;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                chat_recyclerView.scrollToPosition(0);
            }

            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
                Toast.makeText(ChatActivity.this, "后台字段异常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    /**
     * The running animator is stored as a tag on the view under R.id.img_loading, so a rebinding
     * can find and cancel it.
     */
    private void stopLoading(View view)
    {
        Object running = view.getTag(R.id.img_loading);
        if (running instanceof ObjectAnimator)
        {
            ((ObjectAnimator) running).cancel();
        }
    }

    /**
     * Cancels any earlier animator first, so rebinding a pending row never runs two rotations on
     * one icon.
     */
    private void startLoading(View view)
    {
        stopLoading(view);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0, 360f); //此处为旋转
        // One full 360-degree turn takes 1000 ms.
        rotate.setDuration(1000);
        // The icon turns once per second with no end.
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation)
            {
                float value = (float) animation.getAnimatedValue();
            }
        });
        rotate.start();
        view.setTag(R.id.img_loading, rotate);
    }

    /**
     * time is the remaining milliseconds as a decimal string. An empty or unparsable value returns
     * early and leaves any running timer. A value above Integer.MAX_VALUE (about 596 hours) fails
     * parsing and returns as well.
     */
    private void startCountDownTimer(String time)
    {
        if (TextUtils.isEmpty(time))
        {
            return;
        }
        Log.e("倒计时===", time);
        int remainingTime = 0;
        try
        {
            remainingTime = Integer.parseInt(time);
        } catch (Exception e)
        {
            return;
        }
        if (timer != null) timer.cancel();
        // Ticks every second until remainingTime runs out; onFinish leaves the last text on
        // screen.
        timer = new CountDownTimer(remainingTime, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Example: 5400000 ms is 5400 s, so 5400/60/60 = 1 hour, 5400/60 % 60 = 30 minutes
                // and 5400 % 60 = 0 seconds. Hours are not wrapped, so 30 hours shows as 30.
                tv_remain_time.setText(millisUntilFinished / 1000 / 60 / 60 + "时" + millisUntilFinished / 1000 / 60 % 60 +
                        "分" + (millisUntilFinished / 1000) % 60 + "秒");
            }

            @Override
            public void onFinish()
            {
            }
        }.start();
    }
}
