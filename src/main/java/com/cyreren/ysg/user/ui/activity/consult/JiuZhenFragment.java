/*
 * Shows three consultation lists as pages of a ViewPager linked to a TabLayout, and each tab title
 * ends with a count in parentheses that starts at "(0)". initData registers with EventBus and
 * fills the titles, and initView builds the adapter. The adapter takes both its pages and its
 * titles from this fragment's public fields. Whenever the fragment resumes or is shown again,
 * every page reloads its list from page 1 and the jump guard used by jumpToPage is reset. A sticky
 * Logout event whose value is 4 switches to the second tab.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.eventbus.Logout;
import com.cyreren.ysg.user.ui.fragment.DignoseOnlineFragment;
import com.cyreren.ysg.user.ui.fragment.IMFragment;
import com.cyreren.ysg.user.ui.fragment.NurseConsultListFragment;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.ThreadMode;

public class JiuZhenFragment extends BaseFragment {

	/**
	 * Kept in a static field so that newInstance returns this same fragment on every call after
	 * the first.
	 */
	@SuppressLint("StaticFieldLeak")
	private static JiuZhenFragment jiuZhenFragment;

	@BindView(R.id.timeline_tablayout)
	public TabLayout mTabLayout;
	@BindView(R.id.timeline_viewpager)
	public ViewPager mViewPager;

	/**
	 * alreadyJumpFrom is the index of the last page jumpToPage moved to, and alreadyJumpTo records
	 * that a jump has happened since the last resume or show.
	 */
	public int alreadyJumpFrom = 0;
	public boolean alreadyJumpTo = false;
	public DoctorFragmentAdapter doctorFragmentAdapter;
	public ArrayList<String> titleArrayList = new ArrayList<>();

	/**
	 * The pages are created once along with this fragment; getItem hands out these same objects,
	 * and judgeDataPage calls them directly.
	 */
	public NurseConsultListFragment nurseConsultListFragment = NurseConsultListFragment.newInstance();
	public DignoseOnlineFragment dignoseOnlineFragment = DignoseOnlineFragment.newInstance();
	public IMFragment imFragment = IMFragment.newInstance();

	public static JiuZhenFragment newInstance() {
		if (jiuZhenFragment == null) {
			jiuZhenFragment = new JiuZhenFragment();
		}
		return jiuZhenFragment;
	}

	public DoctorFragmentAdapter getDoctorFragmentAdapter() {
		return doctorFragmentAdapter;
	}

	public ArrayList<String> getTitleArrayList() {
		return titleArrayList;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_jiuzhen;
	}

	@Override
	public void initData() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// getPageTitle reads indices 0 to 2 of this list, so it must hold three entries before the
		// tabs are built; setPageTitle later replaces the zero.
		titleArrayList.add(getResources().getString(R.string.string_consult_graphic) + "(0)");
		titleArrayList.add(getResources().getString(R.string.string_consult_nurse) + "(0)");
		titleArrayList.add(getResources().getString(R.string.string_consult_cloud) + "(0)");
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initView() {
		// The adapter keeps a reference to this fragment so it can read the page fields and
		// titleArrayList.
		doctorFragmentAdapter = new DoctorFragmentAdapter(this, mContext, getChildFragmentManager());
		mViewPager.setAdapter(doctorFragmentAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		Objects.requireNonNull(mTabLayout.getTabAt(0)).select();
	}

	/**
	 * The first call after a reset always jumps; after that a jump happens only to a lower index.
	 * For example, after onResume, jumpToPage(2) moves to 2, jumpToPage(1) then moves to 1 because
	 * 1 < 2, and a later jumpToPage(2) is ignored because 2 > 1.
	 */
	public synchronized void jumpToPage(int index) {
		if (index < alreadyJumpFrom || !alreadyJumpTo) {
			alreadyJumpTo = true;
			alreadyJumpFrom = index;
			mViewPager.setCurrentItem(index);
			mTabLayout.getTabAt(index).select();
		}
	}

	public static class DoctorFragmentAdapter extends FragmentPagerAdapter {
		private static final int PAGE_COUNT = 3;
		private JiuZhenFragment jiuZhenFragment;
		private Context context;

		public DoctorFragmentAdapter(JiuZhenFragment jiuZhenFragment, Context context,
		                             FragmentManager fm) {
			super(fm);
			this.context = context;
			this.jiuZhenFragment = jiuZhenFragment;
		}

		@NotNull
		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Position 1 maps to the nurse list and 2 to the online diagnosis list; 0 and any
			// other value fall back to the IM list.
			switch (position) {
				case 1:
					fragment = jiuZhenFragment.nurseConsultListFragment;
					break;
				case 2:
					fragment = jiuZhenFragment.dignoseOnlineFragment;
					break;
				default:
					fragment = jiuZhenFragment.imFragment;
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title;
			switch (position) {
				case 1:
					title = jiuZhenFragment.titleArrayList.get(1);
					break;
				case 2:
					title = jiuZhenFragment.titleArrayList.get(2);
					break;
				default:
					title = jiuZhenFragment.titleArrayList.get(0);
					break;
			}
			return title;
		}

		/**
		 * A position outside 0 to the list size is ignored. For example, position 1 with count 3
		 * rebuilds the title as the nurse string followed by "(3)", and notifyDataSetChanged makes
		 * the pager's observers reload the titles.
		 */
		public void setPageTitle(int position, int count) {
			if (position >= 0 && position < jiuZhenFragment.titleArrayList.size()) {
				StringBuilder name = new StringBuilder();
				switch (position) {
					case 0:
						name.append(context.getResources().getString(R.string.string_consult_graphic)).append("(").append(count).append(")");
						break;
					case 1:
						name.append(context.getResources().getString(R.string.string_consult_nurse)).append("(").append(count).append(")");
						break;
					case 2:
						name.append(context.getResources().getString(R.string.string_consult_cloud)).append("(").append(count).append(")");
						break;
					default:
						break;
				}
				jiuZhenFragment.titleArrayList.set(position, name.toString());
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initData.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible again, the guard is reset so the next jumpToPage call
		// always applies, and then the lists are refreshed.
		if (!hidden) {
			alreadyJumpTo = false;
			judgeDataPage();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		judgeDataPage();
		alreadyJumpTo = false;
	}

	/**
	 * Asks each page to query its list again starting from page 1.
	 */
	private void judgeDataPage() {
		nurseConsultListFragment.queryNurseConsultList(1);
		dignoseOnlineFragment.getCloudList(1);
		imFragment.queryIMList(1);
	}

	/**
	 * Because the subscription is sticky, a Logout posted before register still reaches this
	 * method at registration time; only value 4 acts, and the switch is posted to run later on the
	 * TabLayout's queue.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEvent(Logout event) {
		if (event.logout == 4) {
			mTabLayout.post(() -> jumpToNurseTab());
		}
	}

	/**
	 * Selects tab 1 directly, without going through jumpToPage and without changing its guard
	 * fields.
	 */
	private void jumpToNurseTab() {
		mViewPager.setCurrentItem(1);
		mTabLayout.getTabAt(1).select();
	}

}
