/*
 * Shows a two-pane department picker in which every row is drawn straight from the view model's
 * myList (left) and myListRight (right); neither adapter keeps data of its own. initData asks the
 * view model to fill myList, and each dataChanged emission redraws both panes. While
 * viewModel.isFirst is set and myList has entries, the observer marks entry 0 and requests that
 * entry's right-hand list. Tapping a left row marks it and reloads the right pane, and tapping a
 * right row marks it and opens the booking screen with that row's id and name.
 */
package com.cyreren.ysg.user.ui.kotlin

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyreren.ysg.user.R
import com.cyreren.ysg.user.base.BaseActivity
import com.cyreren.ysg.user.ui.activity.home.BookDailyDoctorByDateActivity
import com.cyreren.ysg.user.ui.activity.home.SearchDoctorActivity
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment
import com.cyreren.ysg.user.viewmodel.DailyRegisterViewModel

class DailyRegisterActivity : BaseActivity() {
    /**
     * Replaced with a fresh instance on every showRulesDialogFragment call; it is lateinit, so
     * reading it before the first call throws.
     */
    private lateinit var mRulesDialogFragment: RulesDialogFragment
    lateinit var adapter: MyAdapter
    private lateinit var adapterRight: MyAdapterRight
    /**
     * Lazy, so the provider is only asked once the activity exists; initData, initViews and both
     * adapters share this one instance.
     */
    val viewModel: DailyRegisterViewModel by lazy {
        ViewModelProviders.of(this).get(DailyRegisterViewModel::class.java)
    }

    private fun showRulesDialogFragment() {
        // Each call builds a new dialog whose confirm callback only dismisses it.
        mRulesDialogFragment = RulesDialogFragment.newInstance("8")
        mRulesDialogFragment.setmListener(object : RulesDialogFragment.RulesListener {
            override fun onConfirm() {
                mRulesDialogFragment.dismiss()
            }
        })
        mRulesDialogFragment.show(supportFragmentManager, "mSchudeleDialogFragment")
    }

    override fun initData() {
        // The result lands in viewModel.myList, and the observer set up in initViews redraws it
        // when dataChanged fires.
        viewModel.getDepartmentList("0", "", "", viewModel.myList)
    }

    override fun initViews() {
        //左边
        var linearLayoutManager = LinearLayoutManager(this)
        adapter = MyAdapter()
        val department_recyclerView = findViewById<RecyclerView>(R.id.department_recyclerView)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        department_recyclerView.layoutManager = linearLayoutManager
        department_recyclerView.adapter = adapter
        //右边
        var linearLayoutManagerRight = LinearLayoutManager(this)
        adapterRight = MyAdapterRight()
        recyclerView.layoutManager = linearLayoutManagerRight
        recyclerView.adapter = adapterRight
        //监听数据变动
        viewModel.dataChanged.observe(this, Observer {
            // On the first data change, select the first department and load its right-hand list.
            // Skipped while the first result is empty.
            if (viewModel.isFirst && viewModel.myList.isNotEmpty()) {
                viewModel.setListCheck(viewModel.myList, 0)
                viewModel.getDepartmentList("1", viewModel.myList[0].id, "", viewModel.myListRight)
            }
            // Both adapters are refreshed on every emission, because the emission does not say
            // which of the two lists changed.
            adapter.notifyDataSetChanged()
            adapterRight.notifyDataSetChanged()
        })
        findViewById<View>(R.id.edt_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = Bundle()
                // The search screen receives the int under "type"; this activity sets no other
                // key.
                bundle.putInt("type", 4)
                startActivity(SearchDoctorActivity::class.java, bundle)
            }
        })
        findViewById<View>(R.id.btn_must_know).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showRulesDialogFragment()
            }
        })
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_daily_register
    }

    //适配器
    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.Holder>() {
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Styling depends only on the item's flag, and both branches set every property, so a
            // recycled holder never keeps the previous row's bold or white look.
            if (viewModel.myList[position].flag) {
                //选中状态
                holder.head.visibility = View.VISIBLE
                holder.tvName.setTextColor(ContextCompat.getColor(this@DailyRegisterActivity,R.color.commonBlack))
                holder.tvName.setBackgroundColor(ContextCompat.getColor(this@DailyRegisterActivity,R.color.white))
                holder.tvName.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                //未选择状态
                holder.head.visibility = View.INVISIBLE
                holder.tvName.setTextColor(ContextCompat.getColor(this@DailyRegisterActivity,R.color.commonGrey))
                holder.tvName.setBackgroundColor(ContextCompat.getColor(this@DailyRegisterActivity,R.color.backgroundGrey))
                holder.tvName.setTypeface(Typeface.DEFAULT)
            }
            holder.tvName.setText(viewModel.myList[position].name)
            // The listener captures position at bind time; notifyDataSetChanged after each change
            // rebinds visible rows, so captured positions stay in step with myList.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    viewModel.setListCheck(viewModel.myList, position)
                    // Fills myListRight for the chosen department's id; the right pane redraws
                    // when the view model emits dataChanged, not here.
                    viewModel.getDepartmentList("1", viewModel.myList[position].id, "", viewModel.myListRight)
                    // Redraws the left pane at once, so the previously marked row and the new one
                    // both restyle without waiting for the reload.
                    notifyDataSetChanged()
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(this@DailyRegisterActivity)
                .inflate(R.layout.item_department_left, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return viewModel.myList.size
        }

        /**
         * Caches the name text and the head marker so binding does not search the view tree again.
         */
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tv_name)
            val head: View = itemView.findViewById(R.id.head)
        }
    }

    //适配器
    inner class MyAdapterRight : RecyclerView.Adapter<MyAdapterRight.Holder>() {
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // A selected right-hand row differs only in text colour, green instead of grey.
            if (viewModel.myListRight[position].flag) {
                //选中状态
                holder.tv_name.setTextColor(ContextCompat.getColor(this@DailyRegisterActivity,R.color.mainGreen))
            } else {
                //未选择状态
                holder.tv_name.setTextColor(ContextCompat.getColor(this@DailyRegisterActivity,R.color.commonGrey))
            }
            holder.tv_name.setText(viewModel.myListRight[position].name)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    viewModel.setListCheck(viewModel.myListRight, position)
                    // The row is marked and redrawn before the new screen starts, so it shows
                    // green when the user comes back.
                    notifyDataSetChanged()

                    val bundle = Bundle()
                    // The booking screen gets the sub-department under "id" and its display name
                    // under "depName".
                    bundle.putString("id",viewModel.myListRight[position].id)
                    bundle.putString("depName",viewModel.myListRight[position].name)
                    startActivity(BookDailyDoctorByDateActivity::class.java,bundle)
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(this@DailyRegisterActivity)
                .inflate(R.layout.item_department_right, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return viewModel.myListRight.size
        }

        /**
         * Holds only the name text, since right-hand rows have no head marker.
         */
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        }
    }

}
