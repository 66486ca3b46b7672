/*
 * Array adapter that shows JSON objects as one-line text rows, taking the label from each object's
 * "text" key. For the main row it also takes an optional click listener from the "click" key. Both
 * view methods reuse recycled rows through a ViewHolder kept in the view's tag.
 */
package kr.tordania.android.tapsonicorigin.platform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.json.JSONObject;

public class JsonItemAdapter extends ArrayAdapter<JSONObject> {
	private class ViewHolder {
		public TextView textView;
	}

	private int layoutResId = 0;

	public JsonItemAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
		this.layoutResId = layoutResId;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		JSONObject item = getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			// The drop-down row always inflates the platform one-line drop-down layout, so a
			// resource set through setDropDownViewResource does not reach this method.
			convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_dropdown_item_1line, parent,
					false);

			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(android.R.id.text1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null or absent "text" leaves the text view untouched, so a recycled row keeps its
		// previous label.
		if (!item.isNull("text")) {
			holder.textView.setText(item.optString("text"));
		}

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject item = getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);

			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(android.R.id.text1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (!item.isNull("text")) {
			holder.textView.setText(item.optString("text"));
		}

		if (!item.isNull("click")) {
			// The "click" value must be a View.OnClickListener object put into the JSON, because
			// any other non-null type throws ClassCastException here.
			convertView.setOnClickListener((View.OnClickListener) item.opt("click"));
		}

		return convertView;
	}
}
