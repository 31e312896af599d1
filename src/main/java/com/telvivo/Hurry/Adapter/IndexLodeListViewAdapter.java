/*
 * Builds list rows from the static arrays on ForBus, with one row per entry of ForBus.runflag.
 * Each row's text depends on the string code at that position. "0" means a bus is on the way, "1"
 * means none has departed, and "2" means the line is outside its service time. Rows are inflated
 * once, and their TextView is cached in a ViewHolder tag and cleared when reused. Any exception
 * while filling the text is caught and printed, and the view is still returned.
 */
package com.telvivo.Hurry.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivo.Hurry.entry.ForBus;

public class IndexLodeListViewAdapter extends BaseAdapter {

	public static String TAG = "IndexLodeListViewAdapter";
	Context context;
	int layoutId;
	int textViewId;
	ForBus bus;

	public IndexLodeListViewAdapter(Context context, int layoutId, ForBus bus,
			int textViewId) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		this.bus = bus;
		this.textViewId = textViewId;
	}

	@Override
	public int getCount() {
		return (ForBus.runflag.length == 0) ? 0
				: ForBus.runflag.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the line name, while the count is based on runflag, so lineName must be
		// at least as long as runflag.
		return ForBus.lineName[position];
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
		try {
		// The three checks are separate ifs, not else-ifs. A code other than "0", "1" or "2"
		// matches none of them and leaves the row blank after the reset.
		if (ForBus.runflag[position].equals("0")) {
			Log.i(TAG, ForBus.runstationName[position] + "++++++++++++++++++++++++++++++++++++");
				// The stop count is parsed from a string. For example, "3" shows that three stops
				// remain, while "0" shows the arriving message. A non-numeric value is caught
				// below, and the row is left with the text it had so far.
				if (Integer.parseInt(ForBus.stationInterval[position]) >= 1) {
					viewHolder.textView.setText(ForBus.runlineName[position]
							+ " 经过" + ForBus.runstationName[position] + "\n"
							+ "距此还有" + ForBus.stationInterval[position] + "站");
				} else {
					viewHolder.textView.setText(ForBus.runlineName[position]
							+ " 经过" + ForBus.runstationName[position] + "\n即将到达！");
				}
			
		}
		if (ForBus.runflag[position].equals("1")) {
			viewHolder.textView.setText(ForBus.runlineName[position]
					+ " 未发车\n暂时路上没有车辆行驶！");
		}
		if (ForBus.runflag[position].equals("2")) {
			viewHolder.textView.setText(ForBus.runlineName[position]
					+ " 不在此时间段!\n发车时间为" + ForBus.runstartTime[position]);
		}

		} catch (Exception e) {
			e.printStackTrace();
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
