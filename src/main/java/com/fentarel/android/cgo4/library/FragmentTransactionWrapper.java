package com.fentarel.android.cgo4.library;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.fentarel.android.cgo4.R;

/**
 * Replaces the fragment in one container with an animated transaction.
 */
public class FragmentTransactionWrapper {

	/**
	 * SLIDE_VERTICAL_ENTER brings the new page up from below, SLIDE_VERTICAL_OUT down from above,
	 * and SCALEXY grows it from nothing while the old page shrinks.
	 */
	public enum ANIMATION {
		SLIDE_VERTICAL_ENTER, SLIDE_VERTICAL_OUT, SCALEXY
	}

	private final FragmentTransaction mTransaction;
	private final int mContainerId;

	public FragmentTransactionWrapper(FragmentTransaction transaction, int containerId) {
		mTransaction = transaction;
		mContainerId = containerId;
	}

	public void commit(Fragment fragment, ANIMATION animation) {
		switch (animation) {
		case SLIDE_VERTICAL_ENTER:
			mTransaction.setCustomAnimations(R.animator.slide_fragment_vertical_right_in,
					R.animator.slide_fragment_vertical_left_out);
			break;
		case SLIDE_VERTICAL_OUT:
			mTransaction.setCustomAnimations(R.animator.slide_fragment_vertical_left_in,
					R.animator.slide_fragment_vertical_right_out);
			break;
		default:
			mTransaction.setCustomAnimations(R.animator.scalexy_enter, R.animator.scalexy_exit);
			break;
		}
		mTransaction.replace(mContainerId, fragment).commit();
	}
}
