/*
 * Binds each SettingsInfo from the inherited list to a settings row showing an icon, a menu name
 * and a current value. Recycled rows reuse their cached views through a holder stored in the
 * view's tag. A right-hand arrow is shown only for entries that have at least one supported value.
 */
package com.fentarel.android.cgo4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseListAdapter;
import com.fentarel.android.cgo4.entity.SettingsInfo;

import java.util.List;

public class SetInfoAdapter extends BaseListAdapter<SettingsInfo> {
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder{
        ImageView iv_img; //图片显示
        TextView tv_menu_name; //菜单名称
        TextView tv_menu_value;
        ImageView iv_menu_indicator; //右侧箭头
    }

    public SetInfoAdapter(Context context, List<SettingsInfo> list){
        super(context, list);
    }
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder is attached as the tag. Otherwise the tag set here is read back.
        if(convertView == null){
           holder = new ViewHolder();
           convertView = mInflater.inflate(R.layout.list_item_cgo4_settings, parent,false);
           holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
           holder.tv_menu_name = (TextView) convertView.findViewById(R.id.tv_menu_name);
           holder.tv_menu_value = (TextView) convertView.findViewById(R.id.tv_menu_value);
           holder.iv_menu_indicator = (ImageView) convertView.findViewById(R.id.iv_menu_indicator);
           convertView.setTag(holder);
        }else{
           holder = (ViewHolder) convertView.getTag();
        }
        SettingsInfo settingsInfo = mList.get(position);
        holder.iv_img.setImageDrawable(settingsInfo.getDrawable());
        holder.tv_menu_name.setText(settingsInfo.getMenuName());
        holder.tv_menu_value.setText(settingsInfo.getCurrentValue());
        // A null or empty list of supported values hides the arrow. INVISIBLE keeps its layout
        // space, so the value text does not shift between rows.
        if(settingsInfo.getSupportValue() == null || settingsInfo.getSupportValue().size() == 0){
            holder.iv_menu_indicator.setVisibility(View.INVISIBLE);
        }else{
            holder.iv_menu_indicator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
