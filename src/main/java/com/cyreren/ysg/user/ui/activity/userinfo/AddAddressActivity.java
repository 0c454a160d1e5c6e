/*
 * Form screen for entering or editing a delivery address: recipient name, area, street detail,
 * phone and a default flag, which are checked and then sent through ApiClient.saveAddress, and the
 * screen closes on success. If it is started with a serialized AddressResponse under the "obj"
 * extra, it keeps that id, fetches the address detail and fills the form, and the same save call
 * then carries the id. Province, city and region ids are shared state. Either the detail fetch or
 * the area dialog's callback sets them, and the save call reads them when the user submits.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.dialog.AreaDialogFragment;
import com.rest.response.AddressDetailResponse;
import com.rest.response.AddressResponse;

import lib.core.util.common.StringUtils;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    public EditText edt_name;
    @BindView(R.id.edt_area)
    public TextView edt_area;
    @BindView(R.id.edt_area_detail)
    public EditText edt_area_detail;
    @BindView(R.id.edt_phone)
    public EditText edt_phone;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    //  1是默认 0是不默认
    public String isDefault = "0";

    /**
     * Created on the first tap on the area field and reused after that, so its listener is
     * attached only once.
     */
    private AreaDialogFragment mAreaDialogFragment;

    /**
     * Stays null until the detail fetch or an area selection sets it, and is passed to saveAddress
     * as it stands.
     */
    public String provinceId;
    public String cityId;
    public String regionId;
    /**
     * Holds the comma-separated id string last returned by the area dialog, kept next to the three
     * split ids.
     */
    public String ids;

    /**
     * An empty string means a new address. In edit mode it holds the passed address's id, and it
     * is always the first argument to saveAddress.
     */
    private String addressId = "";

    private AddressResponse address;

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Returns null when no "obj" extra was supplied, which selects add mode.
        address = (AddressResponse)getIntent().getSerializableExtra("obj");
        if(address != null){
            tvTitle.setText("编辑地址");
            addressId = address.id;
            // The fetch is asynchronous, so the fields stay empty until its callback fills them.
            getAddressDetail();
        }else {
            tvTitle.setText("添加地址");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_address;
    }

    /**
     * 添加地址
     */
    private void addFamily() {
        // Checks run in order and stop at the first failure, each showing its own toast.
        if (StringUtils.isEmpty(edt_name.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(edt_area.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "地区不能为空");
            return;
        }
        if (StringUtils.isEmpty(edt_area_detail.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "详细地址不能为空");
            return;
        }
        if (StringUtils.isEmpty(edt_phone.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "手机号不能为空");
            return;
        }
        // Runs after the emptiness check, so an empty phone gets the empty message rather than the
        // format one.
        if (!StringUtils.isMobile(edt_phone.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "请输入正确的手机号");
            return;
        }

        // Read at submit time, so the flag reflects the checkbox's current state, including a
        // value loaded in edit mode.
        if(checkbox.isChecked()){
            isDefault = "1";
        }else {
            isDefault = "0";
        }

        try {
            // Name, phone and detail are sent as typed, without the trim used in validation. The
            // area label is not sent, only the three ids.
            ApiClient.getInstance().saveAddress(addressId, edt_name.getText().toString(), edt_phone.getText().toString(), edt_area_detail.getText().toString(), isDefault, provinceId, cityId, regionId, new HttpCallback<String>() {
                @Override
                public void onSuccess(String res) {
                    // The screen closes only on success. On error it stays open with the input
                    // kept.
                    finish();
                }

                @Override
                public void onError(Throwable tr) {
                    tr.printStackTrace();
                    ToastUtils.handleError(mContext, tr);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取地址详情
     */
    private void getAddressDetail() {

        ApiClient.getInstance().getAddressDetail(addressId, new HttpCallback<AddressDetailResponse>() {
            @Override
            public void onSuccess(AddressDetailResponse addressDetailResponse) {
                edt_name.setText(addressDetailResponse.consigneeName);
                edt_phone.setText(addressDetailResponse.consigneePhone);
                edt_area.setText(addressDetailResponse.area);
                edt_area_detail.setText(addressDetailResponse.addr);
                provinceId = addressDetailResponse.province;
                cityId = addressDetailResponse.city;
                regionId = addressDetailResponse.region;
                // A flag other than "0" or "1" leaves the checkbox as it was.
                if("0".equals(addressDetailResponse.isDefault)){
                    checkbox.setChecked(false);
                }else if("1".equals(addressDetailResponse.isDefault)){
                    checkbox.setChecked(true);
                }
            }
        });

    }


    /**
     * 显示地区选择弹框
     */
    private void showAreaDialog() {
        if (mAreaDialogFragment == null) {
            // The listener is attached after show, and later calls only re-show this same
            // instance.
            mAreaDialogFragment = AreaDialogFragment.newInstance();
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            mAreaDialogFragment.setmListener(new AreaDialogFragment.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(String ids, String area) {
                    AddAddressActivity.this.ids = ids;
                    // The dialog's ids are split on commas, for example "11,1101,110101" gives
                    // province "11", city "1101" and region "110101".
                    provinceId = ids.split(",")[0];
                    cityId = ids.split(",")[1];
                    regionId = ids.split(",")[2];
                    edt_area.setText(area);
                }
            });
        } else {
            // Re-shows the dialog only when it is neither added nor showing, so the same fragment
            // is never added twice.
            if (!mAreaDialogFragment.isAdded() && !mAreaDialogFragment.isShowing()) {
                mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            }
        }
    }

    /**
     * The area field works as a button: tapping it opens the picker instead of accepting typed
     * text.
     */
    @OnClick(R.id.edt_area)
    public void edt_area() {
        showAreaDialog();
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        addFamily();
    }

}
