package com.daltario.roadtrafficsigns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Random question order for a new test, and the table a random test draws each question from.
 */
public class RandomPaperUtility {

    // the tables test_1 to test_16 in the external database
    private static final int TOTAL_PAPERS = 16;

    private Random rand = new Random();

    /**
     * @return 1..totalQuestions, each once, in random order
     */
    public ArrayList<Integer> getSequenceOfQuestionNumbers(int totalQuestions) {
        ArrayList<Integer> questionNumbers = new ArrayList<>();
        for (int i = 1; i <= totalQuestions; i++) {
            questionNumbers.add(i);
        }
        Collections.shuffle(questionNumbers, rand);
        return questionNumbers;
    }

    /**
     * @return one of the table names test_1 to test_16
     */
    public String getPaper() {
        return "test_" + (rand.nextInt(TOTAL_PAPERS) + 1);
    }
}
