/*
 * Builds white-balance rows, each showing an icon and a name. The data for each row comes from the
 * static WhiteBalanceInfo list by position.
 */
package com.fentarel.android.cgo4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseListAdapter;
import com.fentarel.android.cgo4.entity.WhiteBalanceInfo;

import java.util.List;

public class WhiteBalanceAdapter extends BaseListAdapter<WhiteBalanceInfo> {

    public WhiteBalanceAdapter(Context context, List<WhiteBalanceInfo> list){
        super(context,list);
    }
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, and convertView is never reused.
        View view=mInflater.inflate(R.layout.list_cgo4_item_wb, parent, false);
        ImageView iv_wb_item = (ImageView)view.findViewById(R.id.iv_share_item);
        TextView tv_wb_item = (TextView)view.findViewById(R.id.tv_share_item);
        // The item is read from the static list, not from the list passed to the constructor, so
        // position must be a valid index there. getId supplies the image resource.
        WhiteBalanceInfo mWhiteBalanceInfo = WhiteBalanceInfo.getWhiteBalanceInfo().get(position);
        tv_wb_item.setText(mWhiteBalanceInfo.getName());
        iv_wb_item.setImageResource(mWhiteBalanceInfo.getId());
        return view;
    }

}
