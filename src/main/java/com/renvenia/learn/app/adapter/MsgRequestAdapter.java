/*
 * Lists incoming messaging requests from a JSON array, showing the sender's name, email and mobile
 * with Accept and Reject buttons on each row. Each button reads its row index from its tag, takes
 * that row's RequestFromId and runs UpdateRequestStatus in the background with Accepted or
 * Rejected, using the current user's id from shared preferences. The task shows a blocking
 * progress dialog and then toasts the server's reply. Accept also starts MsgRequestActivity at
 * once.
 */
package com.renvenia.learn.app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.learn.app.MsgRequestActivity;
import com.renvenia.learn.app.R;

import org.json.JSONArray;

import service.WebCommunication;

public class MsgRequestAdapter extends BaseAdapter {

    /**
     * Current user's registration id, loaded when a row view is first inflated, with the fallback
     * text "regId" if none is stored.
     */
    String mregid;
    String btnstatus, reg_id;
    private final JSONArray jsonArray;
    private final Context context;

    public MsgRequestAdapter(Context c, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context = c;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msgrequest_list, null);
            holder.tvuser = (TextView) convertView.findViewById(R.id.user);
            holder.tvemail = (TextView) convertView.findViewById(R.id.emailtxt);
            holder.tvmob = (TextView) convertView.findViewById(R.id.mobile);
            holder.Btnacc = (Button) convertView.findViewById(R.id.accept);
            holder.Btnrej = (Button) convertView.findViewById(R.id.reject);
            mregid = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("regId", "regId");

            // Listeners are created once per inflated view and resolve their row through the
            // button tag, since a recycled view may now show a different request.
            holder.Btnacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // optString returns an empty string for a missing RequestFromId, and that
                    // empty value is then sent as the requester id.
                    new UpdateRequestStatus(mregid, jsonArray.optJSONObject((Integer) view.getTag()).optString("RequestFromId"), "Accepted").execute();
                    // The activity is started right after the task is launched, not after its
                    // reply, so it can open while the update is still running.
                    Intent i = new Intent(context, MsgRequestActivity.class);
                    context.startActivity(i);


                }
            });

            holder.Btnrej.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reject only sends the update and shows its toast; no screen change follows.
                    new UpdateRequestStatus(mregid, jsonArray.optJSONObject((Integer) view.getTag()).optString("RequestFromId"), "Rejected").execute();
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tags are refreshed on every bind so the shared listeners act on the row now displayed.
        holder.Btnacc.setTag(position);
        holder.Btnrej.setTag(position);
        // A missing field stops binding at that point and the exception is ignored, so the
        // remaining views keep their recycled values.
        try {
            holder.tvuser.setText(jsonArray.getJSONObject(position).getString("MemberFrom"));
            holder.tvemail.setText(jsonArray.getJSONObject(position).getString("FromEmail"));
            holder.tvmob.setText(jsonArray.getJSONObject(position).getString("FromMobile"));
            reg_id = jsonArray.getJSONObject(position).getString("RequestFromId");
            btnstatus = jsonArray.getJSONObject(position).getString("RequestStatus");
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "raw/davidbd.ttf");
            holder.tvuser.setTypeface(myTypeface);
            holder.tvemail.setTypeface(myTypeface);
            holder.tvmob.setTypeface(myTypeface);

        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {

        TextView tvuser, tvemail, tvmob;
        Button Btnacc, Btnrej;
    }

    private class UpdateRequestStatus extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;
        boolean isOnline = false;
        String from = "", to = "", msg, status = "";

        /**
         * from is the current user, to is the requester and status is the new value sent to the
         * server.
         */
        UpdateRequestStatus(String mfrom, String mto, String mStatus) {
            this.from = mfrom;
            this.to = mto;
            this.status = mStatus;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Offline skips the call; msg stays null and onPostExecute only closes the dialog.
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().UpdateRequestStatus(from, to, status);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(context);
            progressdialog.setMessage("Please wait......");
            progressdialog.setCancelable(false);
            progressdialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
            if (result != null) {
                // The server's reply text is shown unchanged.
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
