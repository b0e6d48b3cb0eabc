/*
 * Drives the add-question screen through fill, which seeds a logged-in member, opens the screen
 * with Id "1" and catId "4", types both fields, taps submit and settles all tasks.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import service.WebCommunication;

public class AddQuestionActivityTest extends AppTest {
    private AddQuestionActivity fill(String question, String answer) {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        AddQuestionActivity a = start(AddQuestionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddQuestionActivity.class).putExtra("Id", "1").putExtra("catId", "4"));
        ((EditText) a.findViewById(R.id.questiontxt)).setText(question);
        ((EditText) a.findViewById(R.id.txtanser)).setText(answer);
        click(a, R.id.submitbtn);
        return a;
    }

    @Test
    public void savesAnOralMetQuestion() {
        AddQuestionActivity a = fill("What does a megger measure?", "Insulation resistance.");
        assertTrue(toast(), toast().endsWith(" saved"));
        assertTrue(a.isFinishing());
        // Reads the question back through the service, using the same type id and the category id
        // the untouched spinner sends (position 3 gives "4").
        assertTrue(new WebCommunication().ListQuestion("1", "4").contains("\"What does a megger measure?\""));
    }

    @Test
    public void refusesEmptyFields() {
        // A single space trims to empty, so both field errors must appear and the screen must stay
        // open.
        AddQuestionActivity a = fill("", " ");
        assertEquals("Please enter question", ((EditText) a.findViewById(R.id.questiontxt)).getError().toString());
        assertEquals("Please enter answer", ((EditText) a.findViewById(R.id.txtanser)).getError().toString());
        assertFalse(a.isFinishing());
    }
}
