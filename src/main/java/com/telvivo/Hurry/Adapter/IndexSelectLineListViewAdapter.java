/*
 * Shows the selected line's buses from the static arrays on SelectBus, with one row per entry of
 * selectdisteam. Each row gives the bus's last station and distance, and either its expected
 * minutes or an arriving message. If the flag at that position is false, the row says no bus is
 * running. Rows are inflated once and their TextView is cached in a ViewHolder tag. A reused row
 * is cleared before it is refilled. selectflag, selectlinename, selectstationname and
 * selectneedtime must be at least as long as selectdisteam.
 */
package com.telvivo.Hurry.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivo.Hurry.entry.SelectBus;

/**
 * 自定义ListViewAdapter显示所选线路的数据
 */
public class IndexSelectLineListViewAdapter extends BaseAdapter {
	public static String TAG = "IndexListViewAdapter";
	Context context;
	int layoutId;
	int textViewId;
	SelectBus bus;

	public IndexSelectLineListViewAdapter(Context context, int layoutId, SelectBus bus,
			int textViewId) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		this.bus = bus;
		this.textViewId = textViewId;
	}

	@Override
	public int getCount() {
		// selectdisteam is used both for the row count and for each row's distance value.
		return (SelectBus.selectdisteam.length == 0) ? 0
				: SelectBus.selectdisteam.length;
	}

	@Override
	public Object getItem(int position) {
		return SelectBus.selectdisteam[position];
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

		if (SelectBus.selectflag[position] == true) {
			// Distances over 300 show the expected minutes. For example, "301" shows the minutes,
			// and "300" shows the arriving message. A non-numeric distance throws
			// NumberFormatException out of getView.
			if (Integer.parseInt(SelectBus.selectdisteam[position]) > 300) {
				viewHolder.textView.setText(SelectBus.selectlinename[position]
						+ " 离开" + SelectBus.selectstationname[position] + "\n"
						+ "距此" + SelectBus.selectdisteam[position] + "米,预计"
						+ SelectBus.selectneedtime[position] + "分钟进站");
			} else {
				viewHolder.textView.setText(SelectBus.selectlinename[position]
						+ " 离开" + SelectBus.selectstationname[position] + "\n"
						+ "距此" + SelectBus.selectdisteam[position] + "米,即将到达！");
			}
		} else {
			viewHolder.textView.setText(SelectBus.selectlinename[position]
					+ " 未发车\n暂时路上没有车辆行驶！");
		}

		return convertView;
	}

	static class ViewHolder {
		TextView textView;
	}

	/**
	 * A recycled row is cleared here so its old text cannot remain if the new text fails to be
	 * set.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.textView.setText("");

	}

}
