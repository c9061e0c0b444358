/*
 * Backs a spinner whose drop-down rows use R.layout.custom_spinner_layout with black text, while
 * the closed view comes from ArrayAdapter's own getView using textViewResourceId. data is the same
 * list passed to the superclass, so both views read one list.
 */
package com.belvotia.bill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {
	Context mContext;
	private List<String> data;
	private LayoutInflater mlInflater;

	public CustomSpinnerAdapter(Context context, int textViewResourceId,
			List<String> objects, Typeface custom_font) {
		super(context, textViewResourceId, objects);
		mContext = context;
		data = objects;
		mlInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mlInflater.inflate(R.layout.custom_spinner_layout,
					null);
			holder = new ViewHolder();
			holder.mTxtVwValue = (TextView) convertView
					.findViewById(R.id.spinnerTarget);
			holder.mTxtVwValue.setTextColor(Color.BLACK);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTxtVwValue.setText(data.get(position));
		return convertView;
	}

	static class ViewHolder {
		TextView mTxtVwValue;
		
	}
}
