/*
 * Shows a two-pane department picker: a left list of top-level entries and a right list requested
 * for the entry chosen on the left. Both adapters read straight from lists held by
 * DailyRegisterViewModel and keep no data of their own. initData requests the left list, a left
 * click requests the right list for that entry's id, and every dataChanged emission redraws both
 * panes. A right click passes the entry's id and name on to BookDailyDoctorByDateActivity. The
 * search field opens SearchDoctorActivity with type 4, and the must-know button opens a rules
 * dialog.
 */
package com.taltevex.ysg.user.ui.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevex.ysg.user.R
import com.taltevex.ysg.user.base.BaseActivity
import com.taltevex.ysg.user.ui.BookDailyDoctorByDateActivity
import com.taltevex.ysg.user.ui.SearchDoctorActivity
import com.taltevex.ysg.user.ui.dialog.RulesDialogFragment
import com.taltevex.ysg.user.viewmodel.DailyRegisterViewModel
import com.rest.response.DicResponse
import kotlinx.android.synthetic.main.activity_daily_register.*
import kotlinx.android.synthetic.main.item_department_left.view.*

class DailyRegisterActivity : BaseActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_daily_register
    }

    // Obtained lazily on first access and scoped to this activity, so the lists the adapters read
    // outlive configuration changes.
    val viewModel: DailyRegisterViewModel by lazy {
        ViewModelProviders.of(this).get(DailyRegisterViewModel::class.java)
    }

    lateinit var adapter: MyAdapter
    lateinit var adapterRight: MyAdapterRight
    override fun initViews() {
        val mLayoutManager = LinearLayoutManager(this)
        adapter = MyAdapter()
        department_recyclerView.layoutManager = mLayoutManager
        department_recyclerView.adapter = adapter
        val mLayoutManagerRight = LinearLayoutManager(this)
        adapterRight = MyAdapterRight()
        recyclerView.layoutManager = mLayoutManagerRight
        recyclerView.adapter = adapterRight
        // The emitted Int is ignored; any emission only forces both panes to rebind from the view
        // model's lists, and with this activity as owner the observer stops after it is destroyed.
        viewModel.dataChanged.observe(this, Observer<Int> {
            adapter.notifyDataSetChanged()
            adapterRight.notifyDataSetChanged()
        })
        edt_search.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 4)
            startActivity(SearchDoctorActivity::class.java, bundle)
        }
        btn_must_know.setOnClickListener {
            showRulesDialogFragment()
        }
    }

    /**
     * 必读弹框
     */
    lateinit var mRulesDialogFragment: RulesDialogFragment

    // A new dialog is built on every click and replaces the field, so the confirm listener
    // dismisses the instance it was attached to.
    fun showRulesDialogFragment() {
        mRulesDialogFragment = RulesDialogFragment.newInstance("8")
        mRulesDialogFragment.setmListener(object : RulesDialogFragment.OnItemClickListener {
            override fun onConfirm() {
                mRulesDialogFragment.dismiss()
            }
        })
        mRulesDialogFragment.show(supportFragmentManager, "mSchudeleDialogFragment")
    }

    override fun initData() {
        // "0" with myList fills the left pane; a left click sends "1" with the clicked id into
        // myListRight instead.
        viewModel.getDepartmentList("0", "", "", viewModel.myList)
    }

    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.Holder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(this@DailyRegisterActivity).inflate(R.layout.item_department_left, parent, false))
        }

        override fun getItemCount(): Int {
            return viewModel.myList.size
        }

        /**
         * flag marks the selected entry. Both branches set visibility and both colours because
         * holders are recycled, so a skipped property would keep the style of an earlier row.
         * INVISIBLE keeps the marker's space so unselected text does not shift.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            if ((viewModel.myList[position] as DicResponse.Dic).flag) {
                holder.head.visibility = View.VISIBLE
                holder.tv_name.setTextColor(resources.getColor(R.color.commonBlack))
                holder.tv_name.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                holder.head.visibility = View.INVISIBLE
                holder.tv_name.setTextColor(resources.getColor(R.color.commonGrey))
                holder.tv_name.setBackgroundColor(resources.getColor(R.color.backgroundGrey))
            }
            holder.tv_name.text = (viewModel.myList[position] as DicResponse.Dic).name
            // setListCheck runs before the request so the left pane redraws at once with the new
            // selection; the right pane only redraws when dataChanged fires.
            holder.itemView.setOnClickListener {
                viewModel.setListCheck(viewModel.myList, position)
                // Throws if the clicked entry has no id.
                val id = (viewModel.myList[position] as DicResponse.Dic)!!.id!!
                viewModel.getDepartmentList("1", id, "", viewModel.myListRight)
                notifyDataSetChanged()
            }
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name = itemView.tv_name
            val head = itemView.head
        }

    }

    inner class MyAdapterRight : RecyclerView.Adapter<MyAdapterRight.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(this@DailyRegisterActivity).inflate(R.layout.item_department_right, parent, false))
        }

        override fun getItemCount(): Int {
            // Read through the view model each time, so the count follows whatever list it
            // currently holds.
            return viewModel.myListRight?.size!!
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {

            // The selected right-hand entry is shown green, all others grey.
            if ((viewModel.myListRight?.get(position) as DicResponse.Dic).flag) {
                holder.tv_name.setTextColor(resources.getColor(R.color.mainGreen))
            } else {
                holder.tv_name.setTextColor(resources.getColor(R.color.commonGrey))
            }
            holder.tv_name.text = (viewModel.myListRight?.get(position) as DicResponse.Dic).name
            // The clicked entry is marked selected before leaving, so the pane shows it checked on
            // return; the booking screen reads the keys "id" and "depName".
            holder.itemView.setOnClickListener {
                viewModel.setListCheck(viewModel.myListRight, position)
                notifyDataSetChanged()
                val bundle = Bundle().apply {
                    putString("id", (viewModel.myListRight?.get(position) as DicResponse.Dic).id)
                    putString("depName", (viewModel.myListRight?.get(position) as DicResponse.Dic).name)
                }
                startActivity(BookDailyDoctorByDateActivity::class.java, bundle)
            }
        }

        // item_department_right shares the tv_name id with item_department_left
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name = itemView.tv_name
        }
    }

}
