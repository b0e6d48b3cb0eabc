/*
 * Backs the question list with a JSONArray of question objects. Each row shows a one-based number
 * and the element's "QuestionName". Rows are reused through a ViewHolder kept in the view's tag,
 * as in the notification list.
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

public class QueListAdapter extends BaseAdapter {

    private final JSONArray jsonArray;
    private final Context context;

    public QueListAdapter(Context c, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context = c;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        // Like getItemId, this returns the position, not the question object.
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
            // The row is inflated with a null parent, so it is not attached here; the list adds
            // the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quelist_item, null);
            holder.txtlblindex = (TextView) convertView.findViewById(R.id.txtlblindex);
            holder.tvQuestion = (TextView) convertView.findViewById(R.id.questiontxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any failure in this block is swallowed by the empty catch, and the row's remaining views
        // keep their earlier text and typeface.
        try {
            // Numbering is one-based: position 0 shows "1".
            holder.txtlblindex.setText(String.valueOf(position + 1));
            holder.tvQuestion.setText(jsonArray.getJSONObject(position).getString("QuestionName"));
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "raw/davidbd.ttf");
            holder.txtlblindex.setTypeface(myTypeface);
            holder.tvQuestion.setTypeface(myTypeface);
        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {

        TextView txtlblindex, tvQuestion;
    }
}
