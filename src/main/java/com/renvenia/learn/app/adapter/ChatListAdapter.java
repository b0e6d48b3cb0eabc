/*
 * Binds a JSON array of chat messages to a list, one text row per element, and places each message
 * left or right by comparing its ToId with the registration id stored in shared preferences under
 * MY_PREFS.
 */
package com.renvenia.learn.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.learn.app.R;

import org.json.JSONArray;

public class ChatListAdapter extends BaseAdapter {

    private final JSONArray jsonArray;
    private final Context context;

    public ChatListAdapter(Context c, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context = c;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the JSON element, so callers get a boxed Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The TextView is looked up only when a row is first inflated; recycled views reuse the
        // holder kept in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatlist_item, null);
            holder.txtlblindex = (TextView) convertView.findViewById(R.id.txtlblindex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If no id was saved, the literal fallback "regId" is compared, so a row only counts as
        // received when its ToId is that exact text.
        String mregid = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("regId", "regId");
        // A missing key or index throws here and is caught and ignored, leaving a recycled row
        // showing what it held before.
        try {
            String to = jsonArray.getJSONObject(position).getString("ToId");
            // Messages addressed to this user go on the left, sent ones on the right
            if (to.equals(mregid)) {
                holder.txtlblindex.setGravity(Gravity.LEFT);
            } else {
                holder.txtlblindex.setGravity(Gravity.RIGHT);
            }
            holder.txtlblindex.setText(jsonArray.getJSONObject(position).getString("MessageDescription"));
            // The font asset is loaded again on every bind.
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "raw/davidbd.ttf");
            holder.txtlblindex.setTypeface(myTypeface);

        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {

        TextView txtlblindex, tvQuestion;
    }
}
