/*
 * Opens the detail screen with a question fetched from the backend. It checks the text, the
 * answer, the images and the links to the image and comment screens. It also checks that like and
 * dislike move the stored totals, that next and prev walk the category and stop at its start, and
 * that opening a question records a view.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import service.WebCommunication;

public class OralSafetyQueActivityTest extends AppTest {
    private OralSafetyQueActivity open(String qId, String type) {
        String details = new WebCommunication().getlistdetail(qId);
        return start(OralSafetyQueActivity.class, new Intent(RuntimeEnvironment.getApplication(), OralSafetyQueActivity.class)
                .putExtra("qdetails", details.substring(1, details.length() - 1)).putExtra("type", type));
    }

    private String text(OralSafetyQueActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JSONObject row(String cat, int i) throws Exception {
        // The list is fetched again on each call, so counters read after a click reflect the
        // backend's current values.
        return new JSONArray(new WebCommunication().ListQuestion("1", cat)).getJSONObject(i);
    }

    @Test
    public void showsTheQuestionItsImageAndOpensImageAndComments() throws Exception {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        OralSafetyQueActivity a = open("1", "SAFETY");
        assertEquals("What is the purpose of a fire damper?", text(a, R.id.questiontxt));
        assertEquals("It closes a duct to stop flames and smoke spreading.", text(a, R.id.txtanser));
        assertEquals(4, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img1)).getDrawable()).getBitmap().getWidth());
        assertNull(((ImageView) a.findViewById(R.id.img2)).getDrawable());
        click(a, R.id.img2);
        // The second image slot is empty, so clicking it opens nothing.
        assertNull(next(a));
        click(a, R.id.img1);
        Intent image = next(a);
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // Only the start of the image extra is compared, against a fixed byte-list prefix.
        assertTrue(image.getStringExtra("img").startsWith("[137,80,78,71,"));
        click(a, R.id.comment);
        Intent comments = next(a);
        assertEquals(Comment_Activity.class.getName(), comments.getComponent().getClassName());
        assertEquals("What is the purpose of a fire damper?", comments.getStringExtra("question"));
        assertEquals("1", comments.getStringExtra("questionId"));
    }

    @Test
    public void likeThenDislikeMovesTheTotals() throws Exception {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        // Baselines are read before the clicks, so the checks hold whatever earlier runs left in
        // the counters. Question 11 is row 1 of category "4".
        int likes = row("4", 1).getInt("TotalLikes"), dislikes = row("4", 1).getInt("TotalDislike");
        OralSafetyQueActivity a = open("11", "MET");
        click(a, R.id.likes);
        assertEquals("Like!!!!", toast());
        assertEquals(likes + 1, row("4", 1).getInt("TotalLikes"));
        click(a, R.id.dislikes);
        assertEquals("Dislike!!!!", toast());
        // A dislike after a like takes the like back, returning likes to the baseline, and adds
        // one dislike.
        assertEquals(likes, row("4", 1).getInt("TotalLikes"));
        assertEquals(dislikes + 1, row("4", 1).getInt("TotalDislike"));
    }

    @Test
    public void walksTheCategoryToItsEnd() throws Exception {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        // This bumps question 5's like and comment counts so the labels are compared against
        // non-trivial live values.
        new WebCommunication().getUpdateLike("2", "5", "like");
        new WebCommunication().SaveComment("5", "2", "Acc purifier note");
        OralSafetyQueActivity a = open("4", "MEP");
        // Next from question 4 reaches question 5, row 1 of category "2". Prev returns to question
        // 4, and a second prev passes the start of the category and shows the toast.
        click(a, R.id.next);
        assertEquals("What is the function of a purifier?", text(a, R.id.questiontxt));
        JSONObject shown = row("2", 1);
        assertEquals(shown.getString("TotalLikes"), text(a, R.id.txtlike));
        assertEquals(shown.getString("TotalDislike"), text(a, R.id.txtdis));
        assertEquals(shown.getString("TotalComment"), text(a, R.id.txtcomm));
        click(a, R.id.prev);
        assertEquals("Why is boiler water treatment necessary?", text(a, R.id.questiontxt));
        click(a, R.id.prev);
        assertEquals("No Data!", toast());
    }

    @Test
    public void recordsAView() throws Exception {
        WebCommunication web = new WebCommunication();
        String regId = web.userRegistration("que-view@example.com", "9800000002", "pw", "Que").replaceAll("\\D", "");
        loggedIn(regId, "", "", "None");
        open("6", "MEP");
        // Opening one question as a fresh member leaves exactly one recorded view.
        assertEquals(1, new JSONArray(web.GetViewedAndTotQuestion(regId)).getJSONObject(0).getInt("NoOfQuestion"));
    }
}
