/*
 * Runs a tabbed control screen in which five navigation views swap fragments inside one sliding
 * container, plus two extra pages at indexes 5 and 6. init() finds the views and then shows tab 0
 * with a plain fragment add. After that, each click goes through onClick to changeTab, which
 * ignores repeat clicks and passes a wrapped transaction to changeView. The shared state is
 * selectedIndex: changeView compares against its old value to choose the slide direction, and
 * changeTab updates it only afterwards. Fragments are created on first use and kept in fields for
 * reuse.
 */
package com.fentarel.android.cgo4.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseActivity;
import com.fentarel.android.cgo4.library.FragmentTransactionWrapper;
import com.fentarel.android.cgo4.library.ProgressDialog;
import com.fentarel.android.cgo4.library.SlidingRelativeLayout;

public class ControlActivity2 extends BaseActivity {
	private FragmentManager mFragmentManager;

	private LinearLayout nav_one, nav_two, nav_three;
	private RelativeLayout nav_four, nav_five;
	private SlidingRelativeLayout fragment_place;

	private FirstFragment firstFragment;
	private SecondFragment secondFragment;
	private AboutFragment aboutFragment5;
	private CameraStatusFragment mCameraStatusFragment;
	private GuidelinesStatusFragment mGuidelinesStatusFragment;
	private DeveloperModeFragment mDeveloperModeFragment;
	private ManualAjustFocusFragment mAdjustFocusFragment;

	/**
	 * Uptime timestamps of the last five nav_five clicks, oldest at index 0; the zero start values
	 * cannot pass the one-second test.
	 */
	long[] mHits = new long[5];

	@Override
	protected void setContainer() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cgo4_control);
	}

	@Override
	protected void init() {
		// The views must be looked up first, because setSelectionTab calls clearAllSelectedStatus
		// and colours a nav view.
		initUIView();
		initFragment();
	}

	/**
	 * Matches the tab that initFragment shows; later it holds the last index passed to changeView,
	 * including 5 and 6.
	 */
	private int selectedIndex = 0;

	private void initFragment() {
		mFragmentManager = getFragmentManager();
		setSelectionTab(selectedIndex);
	}

	private void initUIView() {
		nav_one = (LinearLayout) getView(R.id.nav_one);
		nav_two = (LinearLayout) getView(R.id.nav_two);
		nav_three = (LinearLayout) getView(R.id.nav_three);
		nav_four = (RelativeLayout) getView(R.id.nav_four);
		nav_five = (RelativeLayout) getView(R.id.nav_five);

		fragment_place = (SlidingRelativeLayout) getView(R.id.fragment_place);

	}

	@Override
	protected void setListener() {
		nav_one.setOnClickListener(this);
		nav_two.setOnClickListener(this);
		nav_three.setOnClickListener(this);
		nav_four.setOnClickListener(this);
		nav_five.setOnClickListener(this);

	}

	/**
	 * Used once at start-up. It adds the fragment with no animation and no wrapper, and colours
	 * its nav view with cgo4_color after clearing all the others.
	 */
	private void setSelectionTab(int index) {
		clearAllSelectedStatus();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		switch (index) {
		case 0:
			if (firstFragment == null) {
				firstFragment = new FirstFragment();

			}
			transaction.add(R.id.fragment_place, firstFragment);
			nav_one.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			break;
		case 1:
			if (secondFragment == null) {
				secondFragment = new SecondFragment();

			}
			transaction.add(R.id.fragment_place, secondFragment);
			nav_two.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			break;
		case 2:
			if (mCameraStatusFragment == null) {
				mCameraStatusFragment = new CameraStatusFragment();

			}
			transaction.add(R.id.fragment_place, mCameraStatusFragment);
			nav_three.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			break;
		case 3:
			if (mGuidelinesStatusFragment == null) {
				mGuidelinesStatusFragment = new GuidelinesStatusFragment();
			}
			transaction.add(R.id.fragment_place, mGuidelinesStatusFragment);
			nav_four.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
		case 4:
			if (aboutFragment5 == null) {
				aboutFragment5 = new AboutFragment();

			}
			transaction.add(R.id.fragment_place, aboutFragment5);
			nav_five.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			break;

		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * A click on the tab already showing does nothing and opens no transaction. selectedIndex
	 * changes only after changeView has read its old value.
	 */
	public void changeTab(int index) {
		if (selectedIndex != index) {
			FragmentTransactionWrapper mTransaction = new FragmentTransactionWrapper(
					mFragmentManager.beginTransaction(), R.id.fragment_place);
			changeView(index, mTransaction);
			selectedIndex = index;
		}

	}

	/**
	 * Clears every highlight, creates the fragment for index if needed, colours the matching nav
	 * view and commits through the wrapper; an index outside 0..6 only clears the highlights.
	 */
	private void changeView(int index, FragmentTransactionWrapper mTransaction) {
		clearAllSelectedStatus();
		switch (index) {
		case 0:
			if (firstFragment == null) {
				firstFragment = new FirstFragment();
			}
			nav_one.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			// Direction comes from the old selection: moving from tab 1 to tab 3 gives 3 > 1 and
			// so SLIDE_VERTICAL_ENTER, while moving from 3 to 0 gives SLIDE_VERTICAL_OUT.
			if (index > selectedIndex) {
				mTransaction.commit(firstFragment,
						FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
			} else {
				mTransaction
						.commit(firstFragment,
								FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
			}
			break;
		case 1:
			if (secondFragment == null) {
				secondFragment = new SecondFragment();
			}
			nav_two.setBackgroundColor(getResources()
					.getColor(R.color.cgo4_color));
			if (index > selectedIndex) {
				mTransaction.commit(secondFragment,
						FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
			} else {
				mTransaction
						.commit(secondFragment,
								FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
			}
			break;
		case 2:
			if (mCameraStatusFragment == null) {
				mCameraStatusFragment = new CameraStatusFragment();
			}
			nav_three.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			if (index > selectedIndex) {
				mTransaction.commit(mCameraStatusFragment,
						FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
			} else {
				mTransaction
						.commit(mCameraStatusFragment,
								FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
			}
			break;
		case 3:
			if (mGuidelinesStatusFragment == null) {
				mGuidelinesStatusFragment = new GuidelinesStatusFragment();
			}
			nav_four.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			if (index > selectedIndex) {
				mTransaction.commit(mGuidelinesStatusFragment,
						FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
			} else {
				mTransaction
						.commit(mGuidelinesStatusFragment,
								FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
			}
			break;
		case 4:
			if (aboutFragment5 == null) {
				aboutFragment5 = new AboutFragment();
			}
			nav_five.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			if (index > selectedIndex) {
				mTransaction.commit(aboutFragment5,
						FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
			} else {
				mTransaction
						.commit(aboutFragment5,
								FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
			}
			break;
		// Index 5 is reached only through the public changeTab. It lights nav_two and always
		// scales in, whatever the previous index.
		case 5:
			if (mAdjustFocusFragment == null) {
				mAdjustFocusFragment = new ManualAjustFocusFragment();
			}
			nav_two.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			mTransaction.commit(mAdjustFocusFragment,
					FragmentTransactionWrapper.ANIMATION.SCALEXY);
			break;

		// Reached by the rapid-tap check in onClick. It lights nav_five and always uses the scale
		// animation.
		case 6:
			if (mDeveloperModeFragment == null) {
				mDeveloperModeFragment = new DeveloperModeFragment();
			}
			nav_five.setBackgroundColor(getResources().getColor(
					R.color.cgo4_color));
			mTransaction.commit(mDeveloperModeFragment,
					FragmentTransactionWrapper.ANIMATION.SCALEXY);

		default:
			break;
		}

	}

	/**
	 * Resets all five nav views to the selector drawable, so at most one tab keeps the cgo4_color
	 * highlight.
	 */
	private void clearAllSelectedStatus() {
		nav_one.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
		nav_two.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
		nav_three.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
		nav_four.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
		nav_five.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
	}

	public void setFragmentContainerBgColor(int color) {
		fragment_place.setBackgroundColor(color);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.nav_one:
			changeTab(0);
			break;
		case R.id.nav_two:
			changeTab(1);
			break;
		case R.id.nav_three:
			changeTab(2);
			break;
		case R.id.nav_four:
			changeTab(3);
			break;
		case R.id.nav_five:
			// The normal tab switch runs on every nav_five click, before the tap counter is
			// checked.
			changeTab(4);
			// Five taps within one second open the developer mode page
			System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
			mHits[mHits.length - 1] = SystemClock.uptimeMillis();
			// The oldest of five taps must fall within the last 1000 ms: taps at 0, 200, 400, 600
			// and 800 give 0 >= 800 - 1000, so index 6 opens. Because selectedIndex is then 6, the
			// next nav_five click switches back to tab 4.
			if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
				changeTab(6);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void addActivity() {
		mApplication.addActivity(this);
	}

	@Override
	protected void initProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
	}

}
