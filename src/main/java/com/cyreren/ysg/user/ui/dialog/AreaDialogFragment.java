/*
 * Shows a bottom dialog for picking a province, then a city, then an area, each level loaded by
 * its own ApiClient request. The adapter always displays mList, and each level is copied into it
 * from its cached list, list_province, list_city or list_area. tabIndex decides both how a row tap
 * is read in selectedList and how updateTabsStyle styles the labels. onCreateView must run before
 * any tap or fetch, because it builds the adapter and finds the label views. Picking an area
 * passes the joined ids and names to the listener and closes the dialog.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.utils.ToastUtils;
import app.callback.HttpCallback;
import org.jetbrains.annotations.NotNull;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;
import com.rest.response.AreaResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Area的dialog
 */

public class AreaDialogFragment extends BaseDialogFragment {
    /**
     * Tab indices. tabIndex moves from province to city to area, then back to province once an
     * area is picked or the dialog reopens. INDEX_INVALID is styled the same as the province tab.
     */
    public static final int INDEX_INVALID = -1;
    public static final int INDEX_TAB_PROVINCE = 0;
    public static final int INDEX_TAB_CITY = 1;
    public static final int INDEX_TAB_AREA = 2;

    /**
     * Kept from onCreateDialog so that isShowing can report the dialog's state.
     */
    private Dialog mDialog;
    private MyAdapter myAdapter;
    /**
     * The adapter holds this very list object, so it is cleared and refilled rather than
     * reassigned. A new list here would no longer be the one the adapter shows.
     */
    private List<AreaResponse> mList = new ArrayList<>();
    /**
     * Caches of the last reply for each level. A tab tap copies its cache back into mList without
     * a new request.
     */
    private List<AreaResponse> list_province = new ArrayList<>();
    private List<AreaResponse> list_city = new ArrayList<>();
    private List<AreaResponse> list_area = new ArrayList<>();
    private View tab_province;
    private View tab_city;
    private View tab_area;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;
    private OnAreaSelectedListener mListener;
    /**
     * The picked names and ids are kept per level so that the area pick can join all three for the
     * listener.
     */
    private String province;
    private String city;
    private String area;
    private String provinceid;
    private String cityid;
    private String areaid;
    /**
     * colorSelected colours levels already picked, and colorNomal colours the level now being
     * chosen.
     */
    private String colorSelected = "#333333";
    private String colorNomal = "#209187";
    private int tabIndex = INDEX_TAB_PROVINCE;

    /**
     * Shows each row's name. A tap hands the row position to the fragment's selectedList, which
     * reads the row from mList, the same list this adapter shows.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        public List<AreaResponse> list;
        private int selectIndex = -1;

        public int getSelectIndex() {
            return selectIndex;
        }

        public void setSelectIndex(int index) {
            this.selectIndex = index;
        }

        public MyAdapter(List<AreaResponse> list) {
            this.list = list;

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {

            holder.tv_name.setText(list.get(position).name);
            // The position is captured at bind time. It stays in step with mList because the
            // changes to mList in this class are followed by notifyDataSetChanged, which rebinds
            // the rows.
            holder.itemView.setOnClickListener((v) -> {
                int pos = position;
                onItemClick(pos, v);
            });
        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // Uses the fragment's inflater and does not attach the row to parent, as RecyclerView
            // adds rows itself.
            return new Holder(getLayoutInflater().inflate(R.layout.item_area, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        private void onItemClick(int pos, View v) {
            selectedList(pos);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Cached provinces are copied back only if some were fetched. The province style also resets
     * tv_province to the prompt and hides the city and area labels, so a picked province stops
     * being shown.
     */
    private void onProvinceTabClick(View v) {
        tabIndex = 0;
        if (list_province.size() > 0) {
            mList.clear();
            mList.addAll(list_province);
            myAdapter.notifyDataSetChanged();
        }
        updateTabsStyle(tabIndex);
    }

    /**
     * Cached cities are copied back only when list_city is non-empty. Otherwise mList is left as
     * it is.
     */
    private void onCityTabClick(View v) {
        tabIndex = 1;
        if (list_city.size() > 0) {
            mList.clear();
            mList.addAll(list_city);
            myAdapter.notifyDataSetChanged();
        }
        updateTabsStyle(tabIndex);

    }

    /**
     * Shows the cached areas when there are any, then styles the area level as current.
     */
    private void onAreaTabClick(View v) {
        tabIndex = 2;
        if (list_area.size() > 0) {
            mList.clear();
            mList.addAll(list_area);
            myAdapter.notifyDataSetChanged();
        }
        updateTabsStyle(tabIndex);

    }

    //根据cityid获得list_area
    private void getArea(String cityid) {
        // The shown rows are emptied first, so the cities can't be picked again as areas. The reply
        // is asynchronous. On success it replaces list_area and the shown rows, whatever tab is
        // current when it arrives. On error the rows stay empty.
        mList.clear();
        myAdapter.notifyDataSetChanged();
        ApiClient.getInstance().getAreas(cityid, new HttpCallback<List<AreaResponse>>() {
            @Override
            public void onSuccess(List<AreaResponse> areaResponses) {
                list_area.clear();
                list_area.addAll(areaResponses);
                mList.clear();
                mList.addAll(list_area);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(getActivity(), throwable);
            }
        });
    }

    //根据provinceid获取list_city
    private void getCity(String provinceid) {
        // The shown rows are emptied first, so the provinces can't be picked again as cities. On
        // success it replaces list_city and the shown rows. A new province pick refetches, so
        // the cities always follow the last provinceid sent.
        mList.clear();
        myAdapter.notifyDataSetChanged();
        ApiClient.getInstance().getCities(provinceid, new HttpCallback<List<AreaResponse>>() {
            @Override
            public void onSuccess(List<AreaResponse> areaResponses) {
                list_city.clear();
                list_city.addAll(areaResponses);
                mList.clear();
                mList.addAll(list_city);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(getActivity(), throwable);
            }
        });
    }

    //获取list_province
    private void getProvince() {
        // The shown rows are emptied first, so rows left from an earlier pick can't be picked as
        // provinces.
        mList.clear();
        myAdapter.notifyDataSetChanged();
        ApiClient.getInstance().getAreaList(new HttpCallback<List<AreaResponse>>() {
            @Override
            public void onSuccess(List<AreaResponse> areaResponses) {
                list_province.clear();
                list_province.addAll(areaResponses);
                mList.clear();
                mList.addAll(list_province);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(getActivity(), throwable);
            }
        });


    }

    public static AreaDialogFragment newInstance() {
        return new AreaDialogFragment();
    }

    public AreaDialogFragment() {

    }

    /**
     * Reads a tap according to the current level. Province and city picks store the name and id,
     * show the name on that level's label, start fetching the next level and move tabIndex on. For
     * example, picking "A" with id "11" sets tv_province to "A", calls getCity("11") and switches
     * to the city tab.
     */
    private void selectedList(int pos) {
        switch (tabIndex) {
            case INDEX_TAB_PROVINCE:
                province = mList.get(pos).name;
                provinceid = mList.get(pos).id;
                tv_province.setText(mList.get(pos).name);
                // getCity clears the rows at once, and its reply fills them later. tabIndex is
                // already set to city before any city row can be tapped.
                getCity(mList.get(pos).id);
                tabIndex = INDEX_TAB_CITY;
                updateTabsStyle(tabIndex);
                break;
            case INDEX_TAB_CITY:
                city = mList.get(pos).name;
                cityid = mList.get(pos).id;
                tv_city.setText(mList.get(pos).name);
                getArea(mList.get(pos).id);
                tabIndex = INDEX_TAB_AREA;
                updateTabsStyle(tabIndex);
                break;
            case INDEX_TAB_AREA:
                area = mList.get(pos).name;
                areaid = mList.get(pos).id;
                tv_area.setText(mList.get(pos).name);
                // mListener is called with no null check, so setmListener must be called before an
                // area can be picked. For example, ids "11", "1101" and "110101" give
                // "11,1101,110101", and names A, B and C give "A   B   C" with three spaces
                // between them.
                mListener.onAreaSelected(provinceid + "," + cityid + "," + areaid, province + "   " + city + "   " + area);
                // Resets to provinces so that a tap before the dialog closes is read as a province
                // pick.
                tabIndex = INDEX_TAB_PROVINCE;
                dismiss();
                break;
        }
    }

    /**
     * Each level has a label, tv_*, and an indicator view, tab_*. The current level shows its
     * label in colorNomal with the prompt text, along with its indicator. Earlier levels keep the
     * picked name in colorSelected and hide their indicators. Later levels are hidden.
     */
    private void updateTabsStyle(int tabIndex) {
        switch (tabIndex) {
            case INDEX_INVALID:
            case INDEX_TAB_PROVINCE:
                tv_province.setTextColor(Color.parseColor(colorNomal));
                tv_province.setVisibility(View.VISIBLE);
                // Overwrites any earlier picked province name with the prompt.
                tv_province.setText("请选择");
                tab_province.setVisibility(View.VISIBLE);

                tv_city.setVisibility(View.GONE);
                tab_city.setVisibility(View.GONE);

                tv_area.setVisibility(View.GONE);
                tab_area.setVisibility(View.GONE);


                break;
            case INDEX_TAB_CITY:
                tv_province.setTextColor(Color.parseColor(colorSelected));
                tv_province.setVisibility(View.VISIBLE);

                tab_province.setVisibility(View.GONE);


                // The city label shows the prompt, while tv_province keeps the name that
                // selectedList set.
                tv_city.setTextColor(Color.parseColor(colorNomal));
                tv_city.setVisibility(View.VISIBLE);
                tv_city.setText("请选择");
                tab_city.setVisibility(View.VISIBLE);


                tv_area.setVisibility(View.GONE);

                break;
            case INDEX_TAB_AREA:
                tv_province.setTextColor(Color.parseColor(colorSelected));
                tv_city.setTextColor(Color.parseColor(colorSelected));

                tv_area.setTextColor(Color.parseColor(colorNomal));

                tv_province.setVisibility(View.VISIBLE);
                tab_province.setVisibility(View.GONE);
                tab_city.setVisibility(View.GONE);
                tv_city.setVisibility(View.VISIBLE);
                tv_area.setVisibility(View.VISIBLE);
                tab_area.setVisibility(View.VISIBLE);
                tv_area.setText("请选择");
                break;
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }



    /**
     * requestFeature is called before super because DialogFragment installs the content view
     * during super.onActivityCreated, and a window feature cannot be requested after that. The
     * transparent background and full width, with height from content, apply once the window
     * exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));

        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not close the dialog, so only the close button or an
        // area pick dismisses it. The window sits at the bottom of the screen.
        mDialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window win = mDialog.getWindow();
        if (null != win) {
            win.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_area, container);
        RecyclerView recyclerView;
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter takes mList itself, so later refills of mList show up after
        // notifyDataSetChanged.
        myAdapter = new MyAdapter(mList);
        recyclerView.setAdapter(myAdapter);
        ((ImageView) view.findViewById(R.id.close)).setOnClickListener(this::onCloseClick);
        tv_province = view.findViewById(R.id.tv_province);
        tv_city = view.findViewById(R.id.tv_city);
        tv_area = view.findViewById(R.id.tv_area);
        tv_province.setOnClickListener((v -> onProvinceTabClick(v)));
        tv_city.setOnClickListener(this::onCityTabClick);
        tv_area.setOnClickListener(this::onAreaTabClick);
        tab_province = view.findViewById(R.id.tab_province);
        tab_city = view.findViewById(R.id.tab_city);
        tab_area = view.findViewById(R.id.tab_area);
        // Each new view starts at the province level and reloads provinces, even if earlier lists
        // are still cached.
        tabIndex = INDEX_TAB_PROVINCE;
        updateTabsStyle(tabIndex);
        getProvince();
        return view;
    }

    /**
     * id is the three ids joined by commas, and name is the three names joined by three spaces.
     */
    public interface OnAreaSelectedListener {
        public void onAreaSelected(String id, String name);
    }

    public void setmListener(OnAreaSelectedListener mListener) {
        this.mListener = mListener;
    }
}
