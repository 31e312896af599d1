/*
 * Fills a list from the static tenRe arrays on Bus, with one row per entry of Bus.tenReflag. Each
 * row shows the running line's last station, its distance and its expected minutes, or a
 * not-departed message. getView inflates a row only when no recycled view is supplied. It caches
 * the TextView in a ViewHolder tag and clears reused rows before writing. tenRerunline,
 * tenRerundistance, tenRerunstationName and tenReruntime are all indexed by the same position, so
 * they must be at least as long as tenReflag.
 */
package com.telvivo.Hurry.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivo.Hurry.entry.Bus;

public class IndexListViewTenReAdapter extends BaseAdapter {

	public static String TAG = "IndexListViewTenReAdapter";
	Context context;
	int layoutId;
	int textViewId;
	Bus bus;

	public IndexListViewTenReAdapter(Context context, int layoutId, Bus bus,
			int textViewId) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		this.bus = bus;
		this.textViewId = textViewId;
	}

	@Override
	public int getCount() {
		// The row count follows tenReflag, not the line-name array, so that array drives how many
		// positions getView is asked for.
		return (Bus.tenReflag.length == 0) ? 0
				: Bus.tenReflag.length;
	}

	@Override
	public Object getItem(int position) {
		return Bus.tenReflag[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means the list has no row to recycle, so the layout is inflated once
		// and its TextView is looked up here rather than on every call.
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

		if (Bus.tenReflag[position] == true) {
			// For example, a distance of "120" is not over 300, so the row says the bus is about
			// to arrive. Unparseable text throws out of getView.
			if (Integer.parseInt(Bus.tenRerundistance[position]) > 300) {
				viewHolder.textView.setText(Bus.tenRerunline[position]
						+ " 离开" + Bus.tenRerunstationName[position] + "\n"
						+ "距此" + Bus.tenRerundistance[position] + "米,预计"
						+ Bus.tenReruntime[position] + "分钟进站");
			} else {
				viewHolder.textView.setText(Bus.tenRerunline[position]
						+ " 离开" + Bus.tenRerunstationName[position] + "\n"
						+ "距此" + Bus.tenRerundistance[position] + "米,即将到达！");
			}
		} else {
			viewHolder.textView.setText(Bus.tenRerunline[position]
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
