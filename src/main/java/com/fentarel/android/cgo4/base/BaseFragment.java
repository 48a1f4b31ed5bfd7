/*
 * Abstract fragment base that builds its view from a layout id picked by a subclass and shows one
 * reusable toast. onCreateView first calls setContainer, which must set mContentId to a nonzero
 * layout id. It then inflates that layout and calls init and setListener in that order, so
 * subclasses can find views through getView before wiring listeners. onClick and onItemClick do
 * nothing here, so subclasses override only the ones they use.
 */
package com.fentarel.android.cgo4.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.settings.MyApplication;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener
{
	protected View contentView;
	protected int mContentId =  0;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected Bundle mBundle;
	protected MyApplication mApplication;
	Toast mToast = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mApplication = MyApplication.getInstance();
		mContext = mApplication.getContext();
		mInflater = inflater;
		mBundle = savedInstanceState;
		setContainer();
		// setContainer has already run, so a zero id means the subclass never set it, and the
		// method throws instead of inflating.
		if(0 == mContentId){
			throw new RuntimeException("can not init the contentId !");
		}
		// Inflates with the application context from MyApplication, not the passed inflater;
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		contentView =  LayoutInflater.from(mContext).inflate(mContentId,container,false);
		init();
		setListener();
		return contentView;
	}
	
	/**
	 * Unchecked cast to whatever type the caller expects; only usable after onCreateView has set
	 * contentView, and yields null when no view has the id.
	 */
	protected  <T extends View> T getView(int id) {
		
		return (T) contentView.findViewById(id);
	}

	protected abstract void setContainer();
	
	protected abstract void init();
	
	protected abstract void setListener();

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

    protected void showToast(final int resId) {
        // Does nothing when the fragment is not attached to an activity, since there is no UI
        // thread to post to.
        if (getActivity() == null)return;
        getActivity().runOnUiThread(new Runnable() {
        	
            @Override
            public void run() {
                // The toast is built once with the widget_toast layout and reused, so a later
                // message changes the text of the same toast rather than stacking new ones.
                if (mToast == null) {
                    mToast = new Toast(mContext);
                    mToast.setView(LayoutInflater.from(mContext).inflate(R.layout.widget_toast,null));
                    mToast.setText(resId);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(resId);
                }
                mToast.show();
            }
        });
    }

    /**
     * Same flow as the resource-id version, but it sets a literal string.
     */
    protected void showToast(final String text) {
        if (getActivity() == null)return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = new Toast(mContext);
                    mToast.setView(LayoutInflater.from(mContext).inflate(R.layout.widget_toast,null));
                    mToast.setText(text);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(text);
                }
                mToast.show();
            }
        });
    }

}
