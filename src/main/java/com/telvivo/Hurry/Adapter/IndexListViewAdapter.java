/*
 * Shows one list row per entry of the static parallel arrays on Bus. Each row reports a line's
 * last station, its distance and its expected arrival, or says the line has not departed. getView
 * inflates the row layout only when no recycled view is given and keeps the row's TextView in a
 * ViewHolder stored as the view's tag. A reused row is cleared through resetViewHolder before new
 * text is written. Every addFirst array is read by the same position, so each must be at least as
 * long as addFirstrunline.
 */
package com.telvivo.Hurry.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivo.Hurry.entry.Bus;

/**
 * 自定义ListViewAdapter显示首次的需要显示的数据
 */
public class IndexListViewAdapter extends BaseAdapter {
	public static String TAG = "IndexListViewAdapter";
	Context context;
	int layoutId;
	int textViewId;
	Bus bus;

	public IndexListViewAdapter(Context context, int layoutId, Bus bus,
			int textViewId) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		this.bus = bus;
		this.textViewId = textViewId;
	}

	@Override
	public int getCount() {
		// The row count comes from the length of addFirstrunline, and an empty array gives zero
		// rows.
		return (Bus.addFirstrunline.length == 0) ? 0
				: Bus.addFirstrunline.length;
	}

	@Override
	public Object getItem(int position) {
		return Bus.addFirstrunline[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView
					.findViewById(textViewId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}

		if (Bus.addFirstloadflag[position] == true) {
			// The distance is a numeric string. For example, "450" is over 300, so the row shows
			// the expected minutes, while "300" shows the arriving message instead. A non-numeric
			// value throws NumberFormatException out of getView.
			if (Integer.parseInt(Bus.addFirstrundistance[position]) > 300) {
				viewHolder.textView.setText(Bus.addFirstrunline[position]
						+ " 离开" + Bus.addFirstrunstationName[position] + "\n"
						+ "距此" + Bus.addFirstrundistance[position] + "米,预计"
						+ Bus.addFirstruntime[position] + "分钟进站");
			} else {
				viewHolder.textView.setText(Bus.addFirstrunline[position]
						+ " 离开" + Bus.addFirstrunstationName[position] + "\n"
						+ "距此" + Bus.addFirstrundistance[position] + "米,即将到达！");
			}
		} else {
			// When the loaded flag is false, the line name is taken from Bus.linename, so that
			// array must also cover this position.
			viewHolder.textView.setText(Bus.linename[position]
					+ " 未发车\n暂时路上没有车辆行驶！");
		}

		return convertView;
	}

	static class ViewHolder {
		TextView textView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.textView.setText("");

	}

}
