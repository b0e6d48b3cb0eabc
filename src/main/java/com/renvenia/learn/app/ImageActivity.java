/*
 * Displays one picture handed over by the starting intent. onCreate marks the window secure, finds
 * the ImageView and passes the "img" extra to Convert. Convert parses the extra as a JSON array of
 * byte values, decodes those bytes with BitmapFactory and shows the result.
 */
package com.renvenia.learn.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageActivity extends AppCompatActivity {
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_image);
        img = (ImageView) findViewById(R.id.img);
        Convert(getIntent().getStringExtra("img"));
    }

    // Decodes a JSON array of byte values into a bitmap, as OralSafetyQueActivity.Convert does
    public void Convert(String str) {
        try {
            JSONArray arr = new JSONArray(str);
            byte[] myArray = new byte[str.length()];
            for (int j = 0; j < arr.length(); j++) {
                // Each number is narrowed to a byte, so 200 is stored as -56, which keeps the same
                // bit pattern.
                myArray[j] = (byte) arr.getInt(j);
            }
            Bitmap bmp = BitmapFactory.decodeByteArray(myArray, 0, myArray.length);
            img.setImageBitmap(bmp);
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the ImageView is left empty.
            e.printStackTrace();
        }
    }
}
