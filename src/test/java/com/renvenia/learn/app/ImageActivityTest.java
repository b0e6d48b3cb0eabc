/*
 * Reads the Image1 string of seeded question 1 from the backend and hands it to ImageActivity as
 * the "img" extra. It then checks that the bitmap the screen decoded is the seeded 4-by-4 image.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import service.WebCommunication;

public class ImageActivityTest extends AppTest {
    @Test
    public void showsTheImageItIsGiven() throws Exception {
        // getlistdetail returns a JSON array, and Image1 is read from its first object.
        String img = new JSONArray(new WebCommunication().getlistdetail("1")).getJSONObject(0).getString("Image1");
        ImageActivity a = start(ImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("img", img));
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img)).getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(4, shown.getHeight());
    }
}
