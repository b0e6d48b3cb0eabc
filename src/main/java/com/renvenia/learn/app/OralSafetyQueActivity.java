/*
 * Shows one question with its HTML answer, up to three images and its like, dislike and comment
 * counts. From this screen the user can like, dislike, comment, open an image full screen, or step
 * to the next or previous question. The first question arrives as JSON in the launching intent's
 * "qdetails" extra. onCreate takes mQuestionId and mCatId from that JSON, then starts getDetails
 * to fetch the images and SaveCount to record the view. getNext_Prev replaces the shown question
 * and overwrites mQuestionId, so later likes, comments and navigation act on the question on
 * screen. Each background task shows a blocking progress dialog and updates views in onPostExecute
 * on the main thread.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.AppStatus;
import service.WebCommunication;

public class OralSafetyQueActivity extends AppCompatActivity {
TextView question, answer, txtComment, txtLike, txtDis;
    ImageView mlikes, mdislikes, mNext, mPrev, mComment, img1, img2, img3;
    /**
     * mQuestionId and mCatId are read by the click listeners when they fire, so they follow the
     * question on screen. img1txt to img3txt hold the raw image text from the last server
     * response, and the text "null" marks a missing image. mstatus records which of like or
     * dislike was tapped last.
     */
    String type, mQuestionId, mregid, mstatus, img1txt, img2txt, img3txt, mCatId;
    String imgUrl = "http://admin.example/images/Question/crop/";
    String imgUrl_full = "http://admin.example/images/Question/";
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // FLAG_SECURE blocks screenshots and hides this screen's content in the recent-apps preview.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.activity_oral_safety_que);
    answer = (TextView) findViewById(R.id.txtanser);
    question = (TextView) findViewById(R.id.questiontxt);
    img1 = (ImageView) findViewById(R.id.img1);
    img2 = (ImageView) findViewById(R.id.img2);
    img3 = (ImageView) findViewById(R.id.img3);
    mlikes = (ImageView) findViewById(R.id.likes);
    mdislikes = (ImageView) findViewById(R.id.dislikes);
    mComment = (ImageView) findViewById(R.id.comment);
    mNext = (ImageView) findViewById(R.id.next);
    mPrev = (ImageView) findViewById(R.id.prev);
    txtComment = (TextView) findViewById(R.id.txtcomm);
    txtLike = (TextView) findViewById(R.id.txtlike);
    txtDis = (TextView) findViewById(R.id.txtdis);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    Typeface font = Typeface.createFromAsset(getAssets(), "raw/davidbd.otf");
    answer.setTypeface(font);
    question.setTypeface(font);

    // The launching intent must supply "type", because equals is called on it directly. An
    // unlisted value leaves the default title. The same value is passed back to OralSafetyActivity
    // on up or back.
    type = getIntent().getStringExtra("type");
    if (type.equals("SAFETY")) {
        getSupportActionBar().setTitle("SAFETY");
    } else if (type.equals("MEP")) {
        getSupportActionBar().setTitle("MEP");
    } else if (type.equals("MOTOR")) {
        getSupportActionBar().setTitle("MOTOR");
    } else if (type.equals("MET")) {
        getSupportActionBar().setTitle("MET");
    }
    // If "qdetails" is absent or any key is missing, the exception is swallowed. The views keep
    // their layout text, and mQuestionId can still be null when the tasks at the end of onCreate
    // start.
    try {
        String qdetails = getIntent().getStringExtra("qdetails");
        JSONObject obj = new JSONObject(qdetails);
        question.setText(obj.getString("QuestionName"));
        // The answer is stored as HTML markup, so it is rendered rather than shown as raw text.
        answer.setText(Html.fromHtml(obj.getString("Answers")));
        mQuestionId = obj.getString("QuestionId");
        mCatId=obj.getString("QuestionCategoryId");

        txtComment.setText(obj.getString("TotalComment"));
        txtLike.setText(obj.getString("TotalLikes"));
        txtDis.setText(obj.getString("TotalDislike"));
    } catch (Exception e) {
    }
    SharedPreferences settings = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
    // If no registration id was saved, the literal text "regId" is sent with likes and view
    // counts.
    mregid = settings.getString("regId", "regId");
    mComment.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // mQuestionId is read at click time, so after next or previous the comment screen
            // opens for the question now shown.
            Intent intent = new Intent(OralSafetyQueActivity.this, Comment_Activity.class);
            intent.putExtra("question", question.getText().toString());
            intent.putExtra("questionId", mQuestionId);
            startActivity(intent);

        }
    });
    mlikes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // mstatus is set before the task starts, because updatelikes.onPostExecute reads this
            // shared field, not its own likes value, to choose its toast.
            mstatus = "like";
            // Online state is checked here and again inside the task. When offline, only a toast
            // appears and no task is started.
            if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                new updatelikes(mregid, mQuestionId, "like").execute();
            } else {
                Toast.makeText(OralSafetyQueActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    });
    mdislikes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mstatus = "dislike";
            if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                new updatelikes(mregid, mQuestionId, "dislike").execute();
            } else {
                Toast.makeText(OralSafetyQueActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    });
    img1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the full image only when the server reported one. The raw image text itself is
            // passed as the "img" extra.
            if(!"null".equals(img1txt)) {
                Intent intent = new Intent(OralSafetyQueActivity.this, ImageActivity.class);
                intent.putExtra("img", img1txt);
                startActivity(intent);
            }
        }
    });
    img2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!"null".equals(img2txt)) {
                Intent intent = new Intent(OralSafetyQueActivity.this, ImageActivity.class);
                intent.putExtra("img", img2txt);
                startActivity(intent);
            }
        }
    });
    img3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!"null".equals(img3txt)) {
                Intent intent = new Intent(OralSafetyQueActivity.this, ImageActivity.class);
                intent.putExtra("img", img3txt);
                startActivity(intent);
            }
        }
    });
    mNext.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                // Sends the current id, a direction flag of "next" or "previous", and mCatId.
                // mCatId is never updated after onCreate, so stepping stays in the category of the
                // first question.
                new getNext_Prev(mQuestionId, "next",mCatId).execute();
            } else {
                Toast.makeText(OralSafetyQueActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    });
    mPrev.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                new getNext_Prev(mQuestionId, "previous",mCatId).execute();
            } else {
                Toast.makeText(OralSafetyQueActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    });
    // Both tasks use the ids read from the intent above. Each task shows its own progress dialog
    // while it runs.
    new getDetails(mQuestionId).execute();
    new SaveCount(mQuestionId, mregid).execute();
}

// Decodes a JSON array of byte values into a bitmap for img1
public void Convert(String str) {
    try {
        // Each array element is an integer. The cast to byte keeps its low 8 bits, so 255 becomes
        // -1 and 137 becomes -119.
        JSONArray arr = new JSONArray(str);
        byte[] myArray = new byte[str.length()];
        for (int j = 0; j < arr.length(); j++) {
            myArray[j] = (byte) arr.getInt(j);
        }
        // decodeByteArray returns null when the bytes are not an image it can read, and setting a
        // null bitmap leaves img1 empty.
        Bitmap bmp = BitmapFactory.decodeByteArray(myArray, 0, myArray.length);
        img1.setImageBitmap(bmp);
    } catch (JSONException e) {
        e.printStackTrace();
    }
}

    /**
     * Same decoding as Convert, but the result goes into img2.
     */
    public void Convert1(String str) {
        try {
            JSONArray arr = new JSONArray(str);
            byte[] myArray = new byte[str.length()];
            for (int j = 0; j < arr.length(); j++) {
                myArray[j] = (byte) arr.getInt(j);
            }
            Bitmap bmp = BitmapFactory.decodeByteArray(myArray, 0, myArray.length);
            img2.setImageBitmap(bmp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same decoding as Convert, but the result goes into img3.
     */
    public void Convert2(String str) {
        try {
            JSONArray arr = new JSONArray(str);
            byte[] myArray = new byte[str.length()];
            for (int j = 0; j < arr.length(); j++) {
                myArray[j] = (byte) arr.getInt(j);
            }
            Bitmap bmp = BitmapFactory.decodeByteArray(myArray, 0, myArray.length);
            img3.setImageBitmap(bmp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        case android.R.id.home:
            // The activity finishes itself and opens the list again with the same type, instead of
            // returning through the back stack.
            finish();
            Intent intent = new Intent(this, OralSafetyActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);

            return true;
        default:
            return super.onOptionsItemSelected(item);

    }
}

@Override
public void onBackPressed() {
    // super.onBackPressed is not called, so back always reopens the list for the current type.
    finish();
    Intent intent = new Intent(this, OralSafetyActivity.class);
    intent.putExtra("type", type);
    startActivity(intent);

}
/**
 * Fetches only the images for a question. The question text and counts were already set from the
 * intent extra.
 */
private class getDetails extends AsyncTask<Void, Void, String> {

    boolean isOnline = false;
    String msg, qId = "";
    private ProgressDialog progressdialog;

    getDetails(String qId) {
        this.qId = qId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // When offline, msg stays null, so onPostExecute only dismisses the dialog.
        isOnline = WebCommunication.isOnline();
        if (isOnline) {
            msg = new WebCommunication().getlistdetail(qId);
        }
        return msg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressdialog = new ProgressDialog(OralSafetyQueActivity.this);
        progressdialog.setMessage("Please wait......");
        // The dialog cannot be cancelled, so the screen stays blocked until the request returns.
        progressdialog.setCancelable(false);
        progressdialog.show();

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }

        try {
            if (result != null) {
                // The response is parsed before the "[]" check, so text that is not a JSON array
                // throws and is only logged. Only the first object in the array is used.
                JSONArray jsonarry = new JSONArray(result);
                if (!result.equals("[]")) {
                    JSONObject obj = jsonarry.getJSONObject(0);

                    img1txt=obj.getString("Image1");
                    img2txt=obj.getString("Image2");
                    img3txt=obj.getString("Image3");

                    if("null".equals(img1txt)){
                        img1.setImageDrawable(null);
                    }
                    else{
                        Convert(img1txt);
                    }
                    if("null".equals(img2txt)){
                        img2.setImageDrawable(null);
                    }
                    else{
                        Convert1(img2txt);
                    }
                    if("null".equals(img3txt)){
                        img3.setImageDrawable(null);
                    }
                    else {
                        Convert2(img3txt);
                    }


                } else {
                    Toast.makeText(OralSafetyQueActivity.this, "No Data!", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

    /**
     * Loads the neighbouring question and replaces all shown text, counts and images with it.
     */
    private class getNext_Prev extends AsyncTask<Void, Void, String> {

        boolean isOnline = false;
        String msg, qId = "",flag="",cat="";
        private ProgressDialog progressdialog;

        getNext_Prev(String qId,String flag,String cat) {
            this.qId = qId;
            this.flag=flag;
            this.cat=cat;
        }

        @Override
        protected String doInBackground(Void... voids) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().getGetNextPrev(qId,flag,cat);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(OralSafetyQueActivity.this);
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

            try {
                if (result != null) {
                    JSONArray jsonarry = new JSONArray(result);
                    if (!result.equals("[]")) {
                        JSONObject obj = jsonarry.getJSONObject(0);
                        question.setText(obj.getString("QuestionName"));
                        answer.setText(Html.fromHtml(obj.getString("Answers")));
                        txtComment.setText(obj.getString("TotalComment"));
                        txtLike.setText(obj.getString("TotalLikes"));
                        txtDis.setText(obj.getString("TotalDislike"));

                        img1txt=obj.getString("Image1");
                        img2txt=obj.getString("Image2");
                        img3txt=obj.getString("Image3");

                        if("null".equals(img1txt)){
                            img1.setImageDrawable(null);
                        }
                        else{
                            Convert(img1txt);
                        }
                        if("null".equals(img2txt)){
                            img2.setImageDrawable(null);
                        }
                        else{
                            Convert1(img2txt);
                        }
                        if("null".equals(img3txt)){
                            img3.setImageDrawable(null);
                        }
                        else {
                            Convert2(img3txt);
                        }
                        // The id is updated last. If a key is missing, the JSONException leaves
                        // some views already changed while mQuestionId still names the old
                        // question.
                        mQuestionId=obj.getString("QuestionId");
                    } else {
                        Toast.makeText(OralSafetyQueActivity.this, "No Data!", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

/**
 * Sends a like or dislike for one question and confirms it with a toast. The counts on screen are
 * not refreshed.
 */
private class updatelikes extends AsyncTask<Void, Void, String> {

    boolean isOnline = false;
    String msg, regid = "", qId = "", likes = "";
    private ProgressDialog progressdialog;

    updatelikes(String reg, String qId, String likes) {
        this.regid = reg;
        this.qId = qId;
        this.likes = likes;
    }

    @Override
    protected String doInBackground(Void... voids) {
        isOnline = WebCommunication.isOnline();
        if (isOnline) {
            msg = new WebCommunication().getUpdateLike(regid, qId, likes);
        }
        return msg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressdialog = new ProgressDialog(OralSafetyQueActivity.this);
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
        // A null result means the device was offline or the request returned nothing, so no toast
        // appears.
        if (result != null) {
            if (mstatus.equals("like")) {
                Toast.makeText(OralSafetyQueActivity.this, "Like!!!!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(OralSafetyQueActivity.this, "Dislike!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/**
 * Records that this registration id viewed the question. The result is ignored beyond dismissing
 * the dialog.
 */
private class SaveCount extends AsyncTask<Void, Void, String> {

    boolean isOnline = false;
    String msg, regid = "", qId = "";
    private ProgressDialog progressdialog;

    /**
     * The argument order is question id first, then registration id, which is the reverse of
     * updatelikes.
     */
    SaveCount(String qId, String reg) {
        this.regid = reg;
        this.qId = qId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        isOnline = WebCommunication.isOnline();
        if (isOnline) {
            msg = new WebCommunication().SaveQuestionCount(qId, regid);
        }
        return msg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressdialog = new ProgressDialog(OralSafetyQueActivity.this);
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
    }
}

}
