/*
 * Backs a list view with a JSONArray of notification objects, one row per element. getView
 * inflates a row only once and keeps its two text views in a ViewHolder stored as the view's tag.
 * On each bind, new or recycled, it fills those views from the element at that position.
 */
package com.renvenia.learn.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.learn.app.R;

import org.json.JSONArray;

public class NotificationListAdapter extends BaseAdapter {

    private final JSONArray jsonArray;
    private final Context context;

    public NotificationListAdapter(Context c, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context = c;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the JSON object, so getItem gives callers an
        // Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notificationlist_item, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.titletxt);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.desctxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // getString throws if the key is missing, and the empty catch then skips the remaining
            // steps. A recycled row can therefore keep text from an earlier position.
            holder.tvTitle.setText(jsonArray.getJSONObject(position).getString("NotificationTitle"));
            holder.tvDescription.setText(jsonArray.getJSONObject(position).getString("NotificationDescription"));
            // The typeface is loaded from assets again on every bind. It is the .ttf file, while
            // the activities load a .otf file of the same name.
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "raw/davidbd.ttf");
            holder.tvTitle.setTypeface(myTypeface);
            holder.tvDescription.setTypeface(myTypeface);
        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {

        TextView tvTitle, tvDescription;
    }
}
