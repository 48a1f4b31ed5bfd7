/*
 * Hosts fragments in one container and switches among them from four navigation items, with
 * nav_two to nav_five mapping to positions 1 to 4. init() finds the views first, and then
 * setSelectionTab adds the fragment for selectedIndex with a plain transaction. Later taps go
 * through changeTab, which hands the target to a FragmentTransactionWrapper with a slide direction
 * chosen by comparing the new and current positions. Positions 5 and 6 have no item of their own:
 * they highlight an existing item and use a scale animation. Each fragment is created on first use
 * and reused afterwards.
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

public class ControlActivity extends BaseActivity {

    private RelativeLayout  nav_four, nav_five;
    private LinearLayout nav_two, nav_three;
    private FragmentManager mFragmentManager;
    private SlidingRelativeLayout fragment_place;
    /**
     * Position currently shown; changeTab compares against it to skip repeats and to pick the
     * slide direction.
     */
    private int selectedIndex = 1;

    /**
     * Held so that returning to a position reuses the same fragment instance.
     */
    private SecondFragment secondFragment;
    private CameraStatusFragment mCameraStatusFragment;
    private ManualAjustFocusFragment mAdjustFocusFragment;
    private AboutFragment aboutFragment5;
    private GuidelinesStatusFragment mGuidelinesStatusFragment;
    private DeveloperModeFragment mDeveloperModeFragment;
    
    
  //点五次进入developer mode
    long[] mHits = new long[5];

    @Override
    protected void setContainer() {
        // requestWindowFeature has to come before setContentView, and Android enforces this with
        // an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cgo4_control);

    }

    @Override
    protected void init() {
        // Views are looked up first because setSelectionTab changes their backgrounds.
        initUIView();
        initFragment();

    }

    private void initFragment() {
        mFragmentManager = getFragmentManager();
        // Any value below 1 falls back to the first position.
        if (selectedIndex < 1)
            selectedIndex = 1;
        setSelectionTab(selectedIndex);
    }

    private void initUIView() {
        nav_two = (LinearLayout) getView(R.id.nav_two);
        nav_three = (LinearLayout) getView(R.id.nav_three);
        nav_four = (RelativeLayout) getView(R.id.nav_four);
        nav_five = (RelativeLayout) getView(R.id.nav_five);
        fragment_place = (SlidingRelativeLayout) getView(R.id.fragment_place);
    }

    @Override
    protected void setListener() {
        nav_two.setOnClickListener(this);
        nav_three.setOnClickListener(this);
        nav_four.setOnClickListener(this);
        nav_five.setOnClickListener(this);
    }

    private void setSelectionTab(int index) {
        if (index < 1)
            index = 1;
        clearAllSelectedStatus();
        // add() puts the fragment on top of whatever the container holds and runs no animation;
        // later switches go through changeTab.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 1:
                
                if (secondFragment == null) {
                    secondFragment = new SecondFragment();
                }
                mFragmentTransaction.add(R.id.fragment_place, secondFragment);
                nav_two.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                break;
            case 2:
                if (mCameraStatusFragment == null) {
                    mCameraStatusFragment = new CameraStatusFragment();
                }
                mFragmentTransaction.add(R.id.fragment_place, mCameraStatusFragment);
                nav_three.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                break;
            case 3:
                if (mGuidelinesStatusFragment == null) {
                    mGuidelinesStatusFragment = new GuidelinesStatusFragment();
                }
                mFragmentTransaction.add(R.id.fragment_place, mGuidelinesStatusFragment);
                nav_four.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
            case 4:
                if (aboutFragment5 == null) {
                    aboutFragment5 = new AboutFragment();
                }
                mFragmentTransaction.add(R.id.fragment_place, aboutFragment5);
                nav_five.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                break;
            default:
                break;
        }
        // commit() only schedules the transaction; the fragment is attached when the main thread
        // runs it, not within this call.
        mFragmentTransaction.commit();

    }

    /**
     * Selecting the position already shown does nothing.
     */
    public void changeTab(int position) {
        if (selectedIndex != position) {
            FragmentTransactionWrapper mTransaction = new FragmentTransactionWrapper(
                    mFragmentManager.beginTransaction(), R.id.fragment_place);
            changeView(position, mTransaction);
            // Updated only after changeView, which needs the old value to choose the slide
            // direction.
            selectedIndex = position;
        }
    }

    private void changeView(int position, FragmentTransactionWrapper mTransaction) {
        clearAllSelectedStatus();
        // For positions 1 to 4, a target higher than the current position uses
        // SLIDE_VERTICAL_ENTER and a lower one uses SLIDE_VERTICAL_OUT; for example, going from 3
        // to 1 slides out, and going from 1 to 4 slides in.
        switch (position) {
            case 1:
                if (secondFragment == null) {
                    secondFragment = new SecondFragment();
                }
                nav_two.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                // in's vertical effect
                if (position > selectedIndex) {
                    // 进入效果
                    mTransaction.commit(secondFragment,
                            FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
                } else {
                    // out 效果
                    mTransaction.commit(secondFragment,
                            FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
                }
                break;
            case 2:
                if (mCameraStatusFragment == null) {
                    mCameraStatusFragment = new CameraStatusFragment();
                }
                nav_three.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                // in's vertical effect
                if (position > selectedIndex) {
                    // 进入效果
                    mTransaction.commit(mCameraStatusFragment,
                            FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
                } else {
                    // out 效果
                    mTransaction.commit(mCameraStatusFragment,
                            FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
                }
                break;
            case 3:
                if (mGuidelinesStatusFragment == null) {
                    mGuidelinesStatusFragment = new GuidelinesStatusFragment();
                }
                nav_four.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                // in's vertical effect
                if (position > selectedIndex) {
                    // 进入效果
                    mTransaction.commit(mGuidelinesStatusFragment,
                            FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
                } else {
                    // out 效果
                    mTransaction.commit(mGuidelinesStatusFragment,
                            FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
                }
                break;
            case 4:
                if (aboutFragment5 == null) {
                    aboutFragment5 = new AboutFragment();
                }
                nav_five.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                // in's vertical effect
                if (position > selectedIndex) {
                    // 进入效果
                    mTransaction.commit(aboutFragment5,
                            FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_ENTER);
                } else {
                    // out 效果
                    mTransaction.commit(aboutFragment5,
                            FragmentTransactionWrapper.ANIMATION.SLIDE_VERTICAL_OUT);
                }
                break;
            case 5:
                // Position 5 is reachable only through changeTab(5), since no navigation item in
                // onClick maps to it.
                if (mAdjustFocusFragment == null) {
                    mAdjustFocusFragment = new ManualAjustFocusFragment();
                }
                // Position 5 highlights the first item and always uses SCALEXY, whatever the
                // direction.
                nav_two.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                mTransaction.commit(mAdjustFocusFragment, FragmentTransactionWrapper.ANIMATION.SCALEXY);
                break;
            case 6:
                if (mDeveloperModeFragment == null) {
                    mDeveloperModeFragment = new DeveloperModeFragment();
                }
                // Position 6 highlights the last item, the one tapped to reach it.
                nav_five.setBackgroundColor(getResources().getColor(R.color.cgo4_color));
                mTransaction.commit(mDeveloperModeFragment, FragmentTransactionWrapper.ANIMATION.SCALEXY);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all four items to the selector background so that only the item set afterwards shows
     * the highlight color.
     */
    private void clearAllSelectedStatus() {
        nav_two.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
        nav_three.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
        nav_four.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
        nav_five.setBackgroundResource(R.drawable.com_cgo4_item_bg_selector);
    }

    public void setFragmentContainerBgColor(int color){
        fragment_place.setBackgroundColor(color);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Items 1 to 4 map straight to positions; only the last item also counts taps.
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
                changeTab(4);
                // mHits holds the uptimes of the last five taps on this item: each tap shifts the
                // values one slot left and writes the newest at the end.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // If the oldest of the five is within 1000 ms of now, all five taps fell inside
                // one second; for example, taps at 100, 300, 500, 700 and 900 ms pass, since 100
                // >= 900 - 1000. changeTab(4) has already run, so developer mode opens from
                // position 4.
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
