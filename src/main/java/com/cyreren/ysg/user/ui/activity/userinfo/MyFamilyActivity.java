/*
 * Lists the current user's family members with pull-to-refresh and leads each one through binding
 * or creating a card. A tap on a row or on its bind button stores the member in myFamily. A chain
 * of dialogs then reaches getYSGCardInfo, whose operationType picks the bind, change-code or
 * create path, and bindCard or createCard reloads the list through getFamilyList. For an already
 * bound member, the launch extra type decides the result: 1 ignores the tap, 2 opens a records
 * dialog, and anything else returns the member to the caller. The list also reloads on every
 * onResume.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.graphic.dialog.MedicalRecordsDialog;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.ChooseDialog;
import com.cyreren.ysg.user.ui.dialog.CodeChangeDialog;
import com.cyreren.ysg.user.ui.dialog.CodeDialog;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.YSGCardInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyFamilyActivity extends BaseActivity {

  /**
   * The adapter reads the shared list field directly, so list must be changed in place and
   * followed by a notify call, never replaced.
   */
  public MyAdapter adapter;
  @BindView(R.id.refresh_layout)
  public RefreshLayout refreshLayout;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  public List<MyFamilyListResponse> list = new ArrayList<>();
  private ChooseDialog mChooseDialog;
  private CodeChangeDialog mChangeCodeDialog;
  /**
   * Holds the member chosen by the last row tap or bind tap. bindCard, createCard, getYSGCardInfo,
   * showChangeCodeDialog and getPatientId read it, so one of those taps must have set it first.
   */
  private MyFamilyListResponse myFamily;
  private Doctor doctor;
  /**
   * Launch mode read from the "type" extra, -1 when absent. Only 1 and 2 change what a tap on a
   * bound member does.
   */
  private int type;

  /**
   * Sends the entered code and the phone to link an existing card to myFamily's patient. On
   * success it reloads the list so the row's bind status updates.
   */
  private void bindCard(String code, String phone) {
    ApiClient.getInstance().verifyHospitalCode(myFamily.patientId, code, phone, new HttpCallback<String>() {
      @Override
      public void onSuccess(String NO) {
        //列表刷新
        getFamilyList();
        ToastUtils.showTopToast(mContext, "绑定成功");
      }

      @Override
      public void onError(Throwable throwable) {
        ToastUtils.handleError(MyFamilyActivity.this, throwable);
      }
    });
  }

  /**
   * Matches the refresh listener's signature. The passed layout is ignored because getFamilyList
   * finishes the refreshLayout field itself.
   */
  private void refreshFamilyList(RefreshLayout refreshLayout) {
    getFamilyList();
  }

  /**
   * Works like bindCard but asks the server to create a new card from the entered code, and sends
   * no phone.
   */
  private void createCard(String cardNo) {
    ApiClient.getInstance().verifyCode(myFamily.patientId, cardNo, new HttpCallback<String>() {
      @Override
      public void onSuccess(String NO) {
        //列表刷新
        getFamilyList();
        ToastUtils.showTopToast(mContext, "新增成功");
      }

      @Override
      public void onError(@NotNull Throwable throwable) {
        ToastUtils.handleError(MyFamilyActivity.this, throwable);
      }
    });
  }

  /**
   * With no current user id, the spinner is stopped as failed and no request is sent. On success
   * the new rows are copied into the same list instance the adapter reads, then the whole list is
   * redrawn.
   */
  private void getFamilyList() {
    if (TextUtils.isEmpty(BaseApplication.currentUserId)) {
      refreshLayout.finishRefresh(false);
      return;
    }
    ApiClient.getInstance().getFamilyList(BaseApplication.currentUserId, new HttpCallback<List<MyFamilyListResponse>>() {
      @Override
      public void onSuccess(List<MyFamilyListResponse> list1) {
        refreshLayout.finishRefresh(true);
        list.clear();
        list.addAll(list1);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(Throwable throwable) {
        ToastUtils.handleError(mContext, throwable);
        refreshLayout.finishRefresh(false);
      }
    });
  }

  @Override
  public void initData() {
    // A missing extra gives -1, which onItemClick treats the same as any value other than 1 or 2.
    type = getIntent().getIntExtra("type", -1);
    doctor = (Doctor) getIntent().getSerializableExtra("obj_Doctor");
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_my_family;
  }

  private void getYSGCardInfo() {
    ApiClient.getInstance().getYsgCardInfo(myFamily.patientId, new HttpCallback<YSGCardInfoResponse>() {
      @Override
      public void onSuccess(YSGCardInfoResponse response) {
        // 0 offers to bind an existing card and 1 opens the change-code dialog with the hospital
        // phone. 2 offers to create a card, and any other value shows nothing.
        if (response.operationType == 0) {
          showChooseDialog2(response.phone);
        } else if (response.operationType == 1) {
          showChangeCodeDialog(response.hosPhoneNo);
        } else if (response.operationType == 2) {
          showChooseDialog3(response.phone);
        }

      }

      @Override
      public void onError(Throwable throwable) {
        ToastUtils.handleError(MyFamilyActivity.this, throwable);
      }
    });
  }

  /**
   * Confirming binds the card using the hospital phone. Cancelling closes the whole activity, not
   * just the dialog.
   */
  private void showChangeCodeDialog(String hosPhoneNo) {
    mChangeCodeDialog = CodeChangeDialog.newInstance(myFamily.patientId, myFamily.id, hosPhoneNo);
    mChangeCodeDialog.show(getSupportFragmentManager(), "mCodeDialog");
    mChangeCodeDialog.setmListener(new CodeChangeDialog.ChangeCodeListener() {
      @Override
      public void onCodeConfirmed(String code) {
        bindCard(code, hosPhoneNo);
      }

      @Override
      public void onCancel() {
        finish();
      }
    });
  }

  /**
   * 确定是否为绑卡
   */
  private void showChooseDialog() {
    // First step of the binding chain: confirming fetches the card info, while cancelling only
    // dismisses the dialog.
    mChooseDialog = ChooseDialog.newInstance();
    mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
    mChooseDialog.setText("是否想要绑定自费就诊卡/医保卡", "绑卡", "暂不绑卡");
    mChooseDialog.setmListener(new ChooseDialog.OnChooseListener() {
      @Override
      public void onConfirm() {
        getYSGCardInfo();
      }

      @Override
      public void onCancel() {

      }
    });
  }

  /**
   * Leads to showCodeDialog in mode 0, which binds an existing card.
   */
  private void showChooseDialog2(String phone) {
    mChooseDialog = ChooseDialog.newInstance();
    mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
    mChooseDialog.setText("您在星河诊所曾创建过卡号，请关联绑定", "绑卡", "暂不绑卡");
    mChooseDialog.setmListener(new ChooseDialog.OnChooseListener() {
      @Override
      public void onConfirm() {
        showCodeDialog(phone, 0);
      }

      @Override
      public void onCancel() {

      }
    });
  }

  /**
   * Leads to showCodeDialog in mode 2, which creates a new card.
   */
  private void showChooseDialog3(String phone) {
    mChooseDialog = ChooseDialog.newInstance();
    mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
    mChooseDialog.setText("是否在医院里新建自费就诊卡", "新建", "暂不新建");
    mChooseDialog.setmListener(new ChooseDialog.OnChooseListener() {
      @Override
      public void onConfirm() {
        showCodeDialog(phone, 2);
      }

      @Override
      public void onCancel() {

      }
    });
  }

  /**
   * @param type 为 0 时绑卡，为 2 时新建卡
   */
  private void showCodeDialog(String phone, int type) {
    // The type parameter shadows the activity's type field. Mode 0 sends the code to bindCard with
    // the phone, mode 2 sends it to createCard, and cancelling finishes the activity.
    CodeDialog mCodeDialog = CodeDialog.newInstance();
    mCodeDialog.show(getSupportFragmentManager(), "mCodeDialog");
    mCodeDialog.setText(phone);
    mCodeDialog.setmListener(new CodeDialog.CodeListener() {
      @Override
      public void onCodeConfirmed(String code) {
        if (type == 0) {
          bindCard(code, phone);
        } else if (type == 2) {
          createCard(code);
        }
      }

      @Override
      public void onCancel() {
        finish();
      }

    });
  }

  /**
   * The permission dialog must be confirmed before AddMyFamilyActivity opens. The new member then
   * appears through the reload in onResume.
   */
  @OnClick(R.id.btn_add_family)
  public void btn_add_family() {
    ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("2", true);
    dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
    dialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
      @Override
      public void onConfirm() {
        startActivity(AddMyFamilyActivity.class);
      }

      @Override
      public void onCancel() {

      }
    });
  }

  /**
   * Valid only after a row tap or bind tap has set myFamily.
   */
  public String getPatientId() {
    return myFamily.patientId;
  }

  @Override
  public void initViews() {

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new MyAdapter();
    recyclerView.setAdapter(adapter);

    // Load-more is off because getFamilyList fetches the whole list with no paging.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(this::refreshFamilyList);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Running the reload here also covers the first load after creation and the return from
    // AddMyFamilyActivity.
    getFamilyList();
  }

  /**
   * Passes the selected member and the doctor from the launch extras to PayActivity, and marks the
   * patient as not selectable there. It then finishes so that Back skips this screen.
   */
  public void startPayActivity() {
    Intent intent = new Intent(this, PayActivity.class);
    intent.putExtra("obj_MyFamilyListResponse", myFamily);
    intent.putExtra("obj_Doctor", doctor);
    intent.putExtra("cannot_select_patient", true);
    intent.putExtra("graphic_type", 2);
    startActivity(intent);
    finish();
  }

  public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

    @Override
    public int getItemCount() {
      return list.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
      // Listeners are set again on every bind because holders are recycled. The captured position
      // stays valid only because the list changes solely through notifyDataSetChanged, which
      // rebinds every row.
      holder.itemView.setOnClickListener(view -> onItemClick(position, view));
      holder.tv_bind.setOnClickListener(view -> onBindClick(position, view));
      holder.tv_name.setText(list.get(position).name);
      holder.tv_phone.setText(list.get(position).phone);

      // isBindingCard 0 shows the bind button and a red "not bound" label, and 2 shows "under
      // review". 1 shows the card kind from cardType: 1 self-pay, 2 medical insurance, 3 both.
      // Other values leave the recycled holder's earlier text and visibility in place.
      if (list.get(position).isBindingCard == 0) {
        holder.tv_bind.setVisibility(View.VISIBLE);
        holder.tv_type.setText("未绑卡");
        holder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.color_F54C4C));
      } else if (list.get(position).isBindingCard == 2) {
        holder.tv_bind.setVisibility(View.GONE);
        holder.tv_type.setText("审核中");
        holder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.ff209187));
      } else if (list.get(position).isBindingCard == 1) {
        holder.tv_bind.setVisibility(View.GONE);
        holder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.ff209187));
        if (list.get(position).cardType == 1) {
          holder.tv_type.setText("自费卡");
        } else if (list.get(position).cardType == 2) {
          holder.tv_type.setText("医保卡");
        } else if (list.get(position).cardType == 3) {
          holder.tv_type.setText("自费卡 医保卡");
        }
      }

      holder.btn_edt.setOnClickListener(view -> onEditClick(position, view));
    }

    @NotNull
    @Override
    public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      return new Holder(LayoutInflater.from(MyFamilyActivity.this).inflate(R.layout.item_family, parent, false));
    }

    private void onItemClick(int position, View v) {
      myFamily = list.get(position);
      // A tap on a member under review records myFamily and does nothing else.
      if (list.get(position).isBindingCard == 0) {
        // 去绑卡
        showChooseDialog();
      } else if (list.get(position).isBindingCard == 1) {
        if (type == 1) {
          // type 为 1 时不做处理
        } else if (type == 2) {
          MedicalRecordsDialog.Companion.newInstance().show(getSupportFragmentManager(), "MedicalRecordsDialog");
        } else {
          // Returns the chosen member to the calling activity with RESULT_OK, then closes.
          Intent intent = new Intent();
          intent.putExtra("obj_MyFamilyListResponse", list.get(position));
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    }

    private void onBindClick(int position, View v) {
      // 去绑卡
      myFamily = list.get(position);
      showChooseDialog();
    }

    /**
     * Editing reuses AddMyFamilyActivity and passes the member under the obj_MyFamilyListResponse
     * key, but only after the permission dialog is confirmed.
     */
    private void onEditClick(int position, View v) {
      ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("2", true);
      dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
      dialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
        @Override
        public void onConfirm() {
          Bundle bundle = new Bundle();
          bundle.putSerializable("obj_MyFamilyListResponse", list.get(position));
          startActivity(AddMyFamilyActivity.class, bundle);
        }

        @Override
        public void onCancel() {

        }
      });
    }

    /**
     * Each holder looks up its views once and reuses them across rebinds.
     */
    public class Holder extends RecyclerView.ViewHolder {
      public TextView tv_name;
      public TextView tv_phone;
      public TextView tv_type;
      public TextView tv_bind;
      public ImageView btn_edt;

      public Holder(View view) {
        super(view);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_type = view.findViewById(R.id.tv_type);
        btn_edt = view.findViewById(R.id.btn_edt);
        tv_bind = view.findViewById(R.id.tv_bind);
      }
    }
  }

}
