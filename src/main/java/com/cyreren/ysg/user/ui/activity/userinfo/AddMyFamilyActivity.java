/*
 * Screen for adding a family member's record or, when opened with an existing one, showing it
 * read-only with a delete action. initData picks the mode from the "obj_MyFamilyListResponse"
 * intent extra: with a record it loads details through getFamilyDetail, and without one it fetches
 * the credential types and fills the sex options. In edit mode initViews locks every input and
 * relabels the confirm button. The pickers, the area dialog and the relation popup each write
 * their choice into a view and into a field (credentialTypeCode/Name, ids, currentRaltion,
 * isDefault), and addFamily later reads those fields. Confirm runs validate then addFamily, or
 * delFamily in edit mode, and both finish the activity only when the request succeeds.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.PopWindow;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.dialog.AreaDialogFragment;
import com.rest.response.BaseListResponse;
import com.rest.response.DicResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.MyFamilyResponse;

import tools.android.common.util.CryptoUtil;
import tools.android.common.util.DensityUtil;
import lib.common.util.tool.IdCardUtils;
import com.cyreren.ysg.user.util.CustomViewExtKt;
import lib.core.util.common.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import okhttp3.FormBody;

public class AddMyFamilyActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    public EditText edt_name;
    @BindView(R.id.edt_id_card)
    public EditText edt_id_card;
    @BindView(R.id.edt_area)
    public TextView edt_area;
    @BindView(R.id.edt_area_detail)
    public EditText edt_area_detail;
    @BindView(R.id.edt_phone)
    public EditText edt_phone;
    @BindView(R.id.edt_relation)
    public TextView edt_relation;
    @BindView(R.id.btn_confirm)
    @SuppressLint("NonConstantResourceId")
    public TextView btn_confirm;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.checkbox)
    public CheckBox checkBox;
    /**
     * Created on the first area tap and reused afterwards, so the listener set at creation stays
     * the one that receives every selection.
     */
    private AreaDialogFragment mAreaDialogFragment;

    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.ll_data)
    public LinearLayout llData;
    @BindView(R.id.tv_data)
    public TextView tvData;
    @BindView(R.id.ll_sex)
    public LinearLayout llSex;
    @BindView(R.id.tv_sex)
    public TextView tvSex;

    /**
     * Holds the popup most recently opened by showPopListView; onRelationSelected dismisses it
     * through this reference.
     */
    private PopWindow mPopWindow;

    /**
     * Non-null means edit mode: initViews, onViewClicked and initData all branch on this field.
     */
    public MyFamilyListResponse myFamily;
    /**
     * Comma-separated area codes from onAreaSelected, null until an area is picked.
     */
    public String ids;
    /**
     * Relation code copied from the chosen popup entry; it stays "" if no relation is picked,
     * because validate does not check it.
     */
    public String currentRaltion = "";
    /**
     * Sent as the form field "isDefault", "1" when the checkbox is checked and "0" otherwise, kept
     * in step by onDefaultChecked.
     */
    public String isDefault = "0";
    /**
     * Set from the credential-type list or the picker; addFamily sends it as is.
     */
    public String credentialTypeCode;//证件类型code
    public String credentialTypeName;//证件类型名称
    /**
     * Relation entries shown in the popup; rebuilt on every open and read by AddMedicineAdapter.
     */
    public List<DicResponse> list = new ArrayList<>();
    public AddMedicineAdapter adapter;
    /**
     * Credential type names in the same order as mList, so one picker index addresses both lists.
     */
    public List<String> optionsItems = new ArrayList<>();
    /**
     * Filled with the two sex options only in add mode; in edit mode it stays empty and the sex
     * row is disabled.
     */
    public List<String> optionsItemsSex = new ArrayList<>();

    /**
     * Full credential-type records from getBaseList, used to look up the code and name for the
     * picked index.
     */
    private List<BaseListResponse> mList = new ArrayList<>();
    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_my_family;
    }

    /**
     * Expects ids to hold at least three comma-separated codes (province, city, region), as set by
     * onAreaSelected. An exception while building the form is printed and reported to the user, so
     * no request is sent and the screen stays open.
     */
    private void addFamily() {
        try {
            FormBody formBody = new FormBody.Builder()
                    .add("name", edt_name.getText().toString().trim())
                    .add("idcard", edt_id_card.getText().toString().trim())
                    .add("phone", CryptoUtil.encrypt(edt_phone.getText().toString(),"REPLACE_WITH_KEY"))
                    .add("addr", edt_area_detail.getText().toString())
                    .add("relation", currentRaltion)
                    .add("isDefault", isDefault)
                    .add("province", ids.split(",")[0])
                    .add("city", ids.split(",")[1])
                    .add("region", ids.split(",")[2])
                    .add("isDelete", "1")
                    .add("credentialTypeCode", credentialTypeCode)//证件类型code
                    .add("credentialTypeName", credentialTypeName)//证件类型名称
                    .add("birth", tvData.getText().toString().trim())//出生日期
                    .add("sex", tvSex.getText().toString().trim())//性别
                    .build();
            // The request runs asynchronously, and the activity closes only in onSuccess; on error
            // it stays open and shows a toast.
            ApiClient.getInstance().saveFamilyMember(formBody, new HttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    finish();
                }

                @Override
                public void onError(@NonNull Throwable t) {
                    t.printStackTrace();
                    ToastUtils.handleError(AddMyFamilyActivity.this.mContext, t);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.handleError(mContext, e);
        }
    }

    /**
     * 证件类型点击事件
     */
    private void onCredentialTypeSelected(int options1, int options2, int options3, View v) {
        // options1 is valid for both optionsItems and mList because credentialTypeList fills them
        // from the same response in the same order.
        String tx = optionsItems.get(options1);
        if (!StringUtils.isEmpty(tx)) {
            tvType.setText(tx);
            credentialTypeCode = mList.get(options1).code;
            credentialTypeName = mList.get(options1).name;
            // Choosing the literal "身份证" hides and clears the birth-date and sex rows, so validate
            // skips them and addFamily sends them empty.
            if ("身份证".equals(tx)){
                llData.setVisibility(View.GONE);
                llSex.setVisibility(View.GONE);
                tvData.setText("");
                tvSex.setText("");
            }else {
                llData.setVisibility(View.VISIBLE);
                llSex.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 证件类型
     */
    private void credentialTypeList() {
        // Called once, from initData in add mode, so optionsItems is appended to without being
        // cleared.
        ApiClient.getInstance().getBaseList(new HttpCallback<List<BaseListResponse>>() {
            @Override
            public void onSuccess(List<BaseListResponse> mList) {
                // The parameter mList shadows the field, so this loop reads the response. If
                // several entries carry the "身份证" name the last one's code wins, and if none does
                // the code keeps its previous value.
                for (int i = 0; i < mList.size(); i++) {
                    if ("身份证".equals(mList.get(i).name)){
                        credentialTypeCode = mList.get(i).code;
                    }
                    optionsItems.add(mList.get(i).name);
                }
                // The qualified this is needed to reach the field rather than the shadowing
                // parameter; clearing first means the field ends up matching optionsItems for a
                // single call.
                AddMyFamilyActivity.this.mList.clear();
                AddMyFamilyActivity.this.mList.addAll(mList);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                ToastUtils.handleError(AddMyFamilyActivity.this.mContext, t);
            }
        });
    }
    private void delFamily() {
        // Sends the record's id to getDiagnoseFile and closes the screen on success; errors are
        // printed and shown as a toast.
        ApiClient.getInstance().getDiagnoseFile(myFamily.id, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onError(@NonNull Throwable t) {
                t.printStackTrace();
                ToastUtils.handleError(AddMyFamilyActivity.this.mContext, t);
            }
        });
    }
    /**
     * 性别点击事件
     */
    private void onSexSelected(int options1, int options2, int options3, View v) {
        String tx = optionsItemsSex.get(options1);
        if (!StringUtils.isEmpty(tx)) {
            tvSex.setText(tx);
        }
    }

    /**
     * 出生日期
     */
    private void onDateSelected(Date date, View v) {
        // Shows the picked date as yyyy-MM-dd through getTime; the text is then sent as "birth".
        tvData.setText(getTime(date));
    }

    @Override
    public void initData() {
        // The serialized record under this key is what switches the screen into edit mode.
        myFamily = (MyFamilyListResponse) getIntent().getSerializableExtra("obj_MyFamilyListResponse");
        if (myFamily != null) {
            // Edit mode loads only the detail; the credential list and sex options are never
            // fetched, and initViews disables the rows that would open those pickers.
            getPatientDetail();
        } else {
            credentialTypeList();
            // The ID-card type is shown and named up front, while its code arrives later when
            // credentialTypeList's response lands.
            tvType.setText("身份证");
            credentialTypeName = "身份证";
            tvData.setText("");
            tvSex.setText("");
            optionsItemsSex.add("男");
            optionsItemsSex.add("女");
        }
    }

    private void getPatientDetail() {
        // Fills every form view from the server record; the credential type code and name fields
        // are not updated here.
        ApiClient.getInstance().getFamilyDetail(myFamily.id, new HttpCallback<MyFamilyResponse>() {
            @Override
            public void onSuccess(MyFamilyResponse response) {
                edt_name.setText(response.name);
                edt_id_card.setText(response.idcard);
                edt_area_detail.setText(response.addr);
                edt_phone.setText(response.phone);
                edt_relation.setText(response.relationName);
                edt_area.setText(response.area);
                tvType.setText(response.credentialTypeName);
                // Birth date and sex rows are shown and filled only for non-ID-card types; for the
                // ID-card type their visibility is left unchanged.
                if (!"身份证".equals(response.credentialTypeName)){
                    llData.setVisibility(View.VISIBLE);
                    llSex.setVisibility(View.VISIBLE);
                    tvData.setText(response.birth);
                    tvSex.setText(response.sex);
                }
                // If the initViews listener is already registered, this setChecked call also
                // updates isDefault through onDefaultChecked.
                checkBox.setChecked(response.isDefault == 1 ? true : false);
            }
        });
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Uses the default locale and time zone; for example 5 March 1990 becomes "1990-03-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    private void initOptionPicker() {//条件选择器
        // A new picker is built on every tap, and its single-level selection is routed to
        // onCredentialTypeSelected.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onCredentialTypeSelected(options1, options2, options3, v);
            }
        })
                .build();
        // Only the first level is used; the second and third levels are null.
        pvOptions.setPicker(optionsItems, null, null);
        pvOptions.show();
    }
    private void initOptionPickerSex() {//条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onSexSelected(options1, options2, options3, v);
            }
        })
                .build();
        // In edit mode this list is empty, but the sex row that opens this picker is disabled
        // there.
        pvOptions.setPicker(optionsItemsSex, null, null);
        pvOptions.show();
    }

    private void initTimePicker() {//时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar.set(year, month, date) leaves the time-of-day fields unchanged, so the upper
        // bound stays the current moment.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));//设置最大时间为当前时间

        // Calendar months start at 0, so month 10 makes the earliest selectable date 1 November
        // 1912.
        startDate.set(1912, 10, 1);//设置开始时间
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                onDateSelected(date, v);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setLineSpacingMultiplier(2.0f)
                .build();


        // Restyles the dialog as a bottom sheet: a full-width container with no side margins,
        // bottom gravity, the slide animation and a 0.3 dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

    @Override
    public void initViews() {
        // The add-mode title is set first and replaced by the edit title below when myFamily is
        // set.
        tvTitle.setText("添加就诊人");
        // myFamily is assigned only in initData, so this branch takes effect only if initData has
        // run first.
        if (myFamily != null) {
            edt_name.setEnabled(false);
            edt_id_card.setEnabled(false);
            edt_area_detail.setEnabled(false);
            edt_area.setEnabled(false);
            edt_phone.setEnabled(false);
            edt_relation.setEnabled(false);
            llType.setEnabled(false);
            llData.setEnabled(false);
            llSex.setEnabled(false);
            checkBox.setEnabled(false);
            // Confirm becomes a delete action; onViewClicked checks the same myFamily condition to
            // call delFamily.
            btn_confirm.setText("删除");
            tvTitle.setText("编辑信息");
        }
        // The listener keeps isDefault in step with the checkbox for the rest of the screen's
        // life.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onDefaultChecked(buttonView, isChecked));
    }

    private void onDefaultChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }
    }

    @OnClick({R.id.edt_area, R.id.edt_relation, R.id.btn_confirm,R.id.ll_type,R.id.ll_data,R.id.ll_sex})//地区选择,与我关系，确认
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_area:
                showAreaDialog();
                break;
            case R.id.edt_relation:
                CustomViewExtKt.hideSoftInput(mContext);
                showPopListView(edt_relation);
                break;
            case R.id.btn_confirm:
                if (myFamily != null) {//已有就诊人，删除按钮走删除接口
                    delFamily();
                } else {//走添加就诊人接口
                    // addFamily reads ids, so it runs only after validate has passed, which
                    // includes the check that an area was chosen.
                    if (validate()) {
                        addFamily();
                    }
                }
                break;
            case R.id.ll_type://证件类型
                // The soft keyboard is hidden before each picker or popup opens.
                CustomViewExtKt.hideSoftInput(mContext);

                initOptionPicker();
                break;
            case R.id.ll_data://出生日期
                CustomViewExtKt.hideSoftInput(mContext);
                initTimePicker();
                break;
            case R.id.ll_sex://性别
                CustomViewExtKt.hideSoftInput(mContext);
                initOptionPickerSex();
                break;
        }
    }

    /**
     * Receives the area dialog's result: the code string kept for addFamily and the display text
     * for the area view.
     */
    private void onAreaSelected(String ids, String tx) {
        this.ids = ids;
        edt_area.setText(tx);
    }


    private void showAreaDialog() {
        if (mAreaDialogFragment == null) {
            mAreaDialogFragment = AreaDialogFragment.newInstance();
            mAreaDialogFragment.setmListener((ids, tx) -> onAreaSelected(ids, tx));
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
        } else {
            // A DialogFragment that is already added cannot be shown again, so the reused instance
            // is shown only when it is neither added nor showing.
            if (!mAreaDialogFragment.isAdded() && !mAreaDialogFragment.isShowing()) {
                mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            }
        }
    }

    private void showPopListView(View parent) {
        // Inflated without a parent; the PopWindow builder below sets the size instead.
        final View customPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = customPopWindow.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A fresh adapter is attached on each open, and list is refilled afterwards, before the
        // popup is laid out.
        adapter = new AddMedicineAdapter();
        recyclerView.setAdapter(adapter);
        list.clear();
        // Four fixed relations; each entry's name is displayed and its code becomes currentRaltion
        // when it is tapped.
        list.add(new DicResponse("配偶", "2"));
        list.add(new DicResponse("父母", "3"));
        list.add(new DicResponse("子女", "4"));
        list.add(new DicResponse("其他", "5"));
        // A focusable popup, full width and 300dp tall (converted to pixels by DensityUtil),
        // centred over the relation view.
        mPopWindow = new PopWindow.Builder(this)
                .setContentView(customPopWindow)
                .setFocusable(true)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 300.0F))
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * As an inner class, the adapter reads the activity's list and writes edt_relation,
     * currentRaltion and mPopWindow directly.
     */
    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The position is captured when the row is bound, and the click handler uses it to
            // index list.
            holder.itemView.setOnClickListener(v -> onRelationSelected(position, v));
            holder.tv_name.setText(list.get(position).name);
        }

        private void onRelationSelected(int position, View v) {
            edt_relation.setText(list.get(position).name);
            currentRaltion = list.get(position).code;
            // Dismisses the popup that showPopListView stored last, which is the one hosting this
            // adapter.
            mPopWindow.dismiss();
        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false so the RecyclerView can add the row itself.
            return new Holder(LayoutInflater.from(AddMyFamilyActivity.this).inflate(R.layout.item_textview, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;


            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);

            }
        }
    }

    /**
     * Checks run in this order, and the first failure shows a top toast and returns false, so the
     * user sees one message at a time.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(edt_name.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "请输入姓名");
            return false;
        }
        if ("身份证".equals(tvType.getText().toString().trim())) {
            // The ID-card type needs exactly 18 trimmed characters, and IdCardUtils.verify is
            // called only once that length check passes.
            if (edt_id_card.getText().toString().trim().length() != 18 || !IdCardUtils.verify(edt_id_card.getText().toString().trim(), mContext)) {
                ToastUtils.showTopToast(mContext, "身份证有误");
                return false;
            }
        }else {
            // Any other credential type instead needs a non-empty number, a picked birth date and
            // a picked sex.
            if (StringUtils.isEmpty(edt_id_card.getText().toString().trim())) {
                ToastUtils.showTopToast(mContext, "请输入证件号");
                return false;
            }
            if (StringUtils.isEmpty(tvData.getText().toString().trim())) {
                ToastUtils.showTopToast(mContext, "请选择出生日期");
                return false;
            }
            if (StringUtils.isEmpty(tvSex.getText().toString().trim())) {
                ToastUtils.showTopToast(mContext, "请选择性别");
                return false;
            }
        }
        // In add mode the area text is set only by onAreaSelected, together with ids, so passing
        // this check means ids is not null.
        if (TextUtils.isEmpty(edt_area.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "请选择地区");
            return false;
        }
        if (TextUtils.isEmpty(edt_area_detail.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "请填写详细地址");
            return false;
        }
        // The phone must be exactly 11 characters after trimming and also pass StringUtils.isMobile.
        if (edt_phone.getText().toString().trim().length() != 11 || !StringUtils.isMobile(edt_phone.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "手机号格式不正确");
            return false;
        }
        return true;
    }
    
}
