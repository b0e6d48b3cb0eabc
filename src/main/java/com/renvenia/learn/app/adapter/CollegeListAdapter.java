/*
 * Shows one row per JSON element with a member name and a college name, plus a button that checks
 * the messaging request between the stored user and that row's member. A click runs
 * ListMemberrequestByStatus in the background, and its result decides whether to open
 * ChatActivity, show a pending notice or offer to create a request through SendMessageRequest. The
 * row's position travels on the button tag, while the current user's id and the clicked member's
 * id sit in adapter fields that both tasks read. Each task shows a non-cancelable progress dialog
 * on the adapter's context while its web call runs.
 */
package com.renvenia.learn.app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.learn.app.ChatActivity;
import com.renvenia.learn.app.R;

import org.json.JSONArray;
import org.json.JSONException;

import service.WebCommunication;

public class CollegeListAdapter extends BaseAdapter {

    /**
     * Current user's registration id, read from MY_PREFS when a row view is first inflated and
     * used as the sender in both tasks; the fallback text "regId" is used if none is stored.
     */
    String mregid;
    /**
     * reg_id holds the RegistrationId of the most recently clicked row and is read again when the
     * status task finishes and when the dialog's Yes is tapped, so a later click replaces it.
     */
    String btnstatus,reg_id;
    private final JSONArray jsonArray;
    private final Context context;

    public CollegeListAdapter(Context c, JSONArray jsonArray) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.college_list, null);
            holder.tvMember = (TextView) convertView.findViewById(R.id.user);
            holder.tvCollege = (TextView) convertView.findViewById(R.id.collgename);
            holder.Btn = (Button) convertView.findViewById(R.id.btnstat);
            mregid = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("regId", "regId");

            // One listener is attached per inflated view, and it finds its row through the button
            // tag rather than a captured position, because recycled views are rebound to other
            // positions.
            holder.Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // On a JSON error the stack trace is printed and the task still starts
                        // with whatever reg_id already holds.
                        reg_id = jsonArray.getJSONObject((Integer) view.getTag()).getString("RegistrationId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    new ListMemberrequestByStatus(mregid, reg_id).execute();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, including recycled views, so the tag always matches the row now
        // shown.
        holder.Btn.setTag(position);
        try {
            holder.tvCollege.setText(jsonArray.getJSONObject(position).getString("CollegeName"));
            holder.tvMember.setText(jsonArray.getJSONObject(position).getString("Membername"));
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "raw/davidbd.ttf");
            holder.tvCollege.setTypeface(myTypeface);
            holder.tvMember.setTypeface(myTypeface);
        } catch (Exception e) {
        }
        return convertView;
    }

    public class ViewHolder {

        TextView tvCollege, tvMember;
        Button Btn;
    }

    private class ListMemberrequestByStatus extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;
        boolean isOnline = false;
        String from = "", to = "", msg;

        ListMemberrequestByStatus(String mfrom, String mto) {
            this.from = mfrom;
            this.to = mto;
        }

        @Override
        protected String doInBackground(Void... params) {
            // When offline, no call is made and msg stays null, so onPostExecute only dismisses
            // the dialog.
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().ListMemberrequestByStatus(from, to);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created from the adapter's context and not cancelable, so it covers the screen until
            // onPostExecute dismisses it.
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

                try {
                    // An empty result means no request exists yet between the two members
                    if (!result.equals("[]")) {
                        JSONArray jsonArray = new JSONArray(result);
                        // Only the first element's RequestStatus is checked; statuses other than
                        // Accepted or Pending cause no action, and a reply that is not a JSON
                        // array ends in the printed stack trace below.
                        String status = jsonArray.getJSONObject(0).getString("RequestStatus");
                        if (status.equals("Accepted")) {
                            // Opens the chat, passing the current user as regId and the chosen
                            // member as reg_id.
                            Intent i = new Intent(context, ChatActivity.class);
                            i.putExtra("regId", mregid);
                            i.putExtra("reg_id", reg_id);
                            context.startActivity(i);
                        } else if (status.equals("Pending")) {
                            Toast.makeText(context, "Request Pending", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setTitle("Send Request..!!!");
                        alertDialogBuilder.setIcon(R.drawable.icon);
                        alertDialogBuilder.setMessage("Are you sure,You want to send request");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // Sends from the current user to the member in reg_id, as that
                                // field stands when Yes is tapped, with the initial status
                                // Pending.
                                new SendMessageRequest(mregid, reg_id, "Pending").execute();
                            }
                        });
                        // No has an empty handler, so the dialog just closes.
                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts a new request through WebCommunication and shows the reply text as a toast; when
     * offline or on a null reply, only the progress dialog is closed.
     */
    private class SendMessageRequest extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;
        boolean isOnline = false;
        String from = "", to = "", msg, status = "";

        SendMessageRequest(String mfrom, String mto, String mStatus) {
            this.from = mfrom;
            this.to = mto;
            this.status = mStatus;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().SendMessageRequest(from, to, status);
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
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
