/*
 * Adapts a list of SKObject entries to the rows of the left menu list. Each row shows the entry's
 * name, its id in the station field and a fixed icon. Row views are recycled through a ViewHolder
 * stored in the view tag, so each row's children are looked up only once.
 */
package com.sk.ui.views.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.cfw.rongwei.R;
import com.sk.common.SKObject;

import java.util.ArrayList;

public class LeftMenuAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SKObject> menuList;

	public LeftMenuAdapter(Context context, ArrayList<SKObject> menuList) {
		super();
		this.context = context;
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		// Unlike getItem, this reads the list without a null check, so the adapter expects a
		// non-null list.
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a position at or past the end, e.g. position 3 of a
		// 3-item list.
		if (menuList == null || menuList.size() <= position)
			return null;

		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated only when there is no view to recycle; otherwise the holder
		// saved in its tag is reused, which avoids repeated findViewById calls.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.left_menu_new_item, null);
			holder = new ViewHolder();

			holder.username = (TextView) convertView
					.findViewById(R.id.left_menu_item_username);
			holder.station = (TextView) convertView
					.findViewById(R.id.left_menu_item_station);
			holder.userIcon = (ImageView) convertView
					.findViewById(R.id.left_menu_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SKObject obj = menuList.get(position);
		holder.username.setText(obj.name);
		// The object's id field fills the view labelled as the station (岗位).
		holder.station.setText(obj.id);
		holder.userIcon.setImageResource(R.drawable.left_menu_item_icon);
		return convertView;
	}

	private class ViewHolder {
		TextView username;// 用户名
		TextView station;// 岗位
		ImageView userIcon;// 头像
	}
}
