/*
 * Robolectric tests that drive the practice-test flow from the home screen through TestChoice,
 * Test and TestResult, checking what each screen shows against rows read from the bundled database
 * with Screens.query. Helpers find the shown question's row by matching its text and first two
 * options, map the letters a to d onto the four option views, and step through questions with
 * Next. The tests cover all seventeen test buttons, answer colouring and locking, 50-50, finishing
 * and leaving, random papers, scoring, the retry pass mark and RandomPaperUtility's output.
 */
package com.daltario.roadtrafficsigns;

import static com.daltario.roadtrafficsigns.Screens.opened;
import static com.daltario.roadtrafficsigns.Screens.query;
import static com.daltario.roadtrafficsigns.Screens.tap;
import static com.daltario.roadtrafficsigns.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PracticeTestScreensTest {

    /**
     * OPTIONS and LETTERS are parallel: a letter's index in "abcd" picks its option view, so "c"
     * maps to textOption3.
     */
    private static final int[] OPTIONS = {R.id.textOption1, R.id.textOption2, R.id.textOption3, R.id.textOption4};
    private static final String LETTERS = "abcd";

    private TestChoice testChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return tap(main, R.id.btnPracticeTests, TestChoice.class);
    }

    private Test openTest(int button) {
        return tap(testChoice(), button, Test.class);
    }

    /** The shown question's _id and answer letter, found in its paper by its text. */
    private static String[] shown(Test test) {
        // A test opened from a paper button carries its table name in the "paper" extra; the
        // random test carries "random" there, which the two-argument form lets callers replace
        // with a real table.
        return shown(test, test.getIntent().getStringExtra("paper"));
    }

    /** The same, looked for in the given table: null when the table does not hold it. */
    private static String[] shown(Test test, String table) {
        // Question text plus the first two options pick out the row; the result is {_id, answer},
        // or null when query finds no matching row.
        return query(test, "select _id, answer from " + table + " where question = ? and option_a = ? and option_b = ?",
                text(test, R.id.textQuestion), text(test, R.id.textOption1), text(test, R.id.textOption2));
    }

    private static TextView option(Test test, String letter) {
        return test.findViewById(OPTIONS[LETTERS.indexOf(letter)]);
    }

    /**
     * Returns the first visible option that is not the answer, so options hidden on questions with
     * fewer than four are skipped; finding none fails the test.
     */
    private static String wrongLetter(Test test, String answer) {
        for (int i = 0; i < OPTIONS.length; i++) {
            String letter = LETTERS.substring(i, i + 1);
            if (!letter.equals(answer) && option(test, letter).getVisibility() == View.VISIBLE) {
                return letter;
            }
        }
        throw new AssertionError("no wrong option shown");
    }

    private static int visibleOptions(Test test) {
        int visible = 0;
        for (int id : OPTIONS) {
            visible += test.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    /**
     * Next is pressed before the first check, so this moves past the current question even when it
     * already shows the wanted number of options.
     */
    private static void nextUntilOptions(Test test, int options) {
        do {
            test.findViewById(R.id.btnNext).performClick();
        } while (visibleOptions(test) != options);
    }

    private static ArrayList<Integer> recorded(TestResult result) {
        return result.getIntent().getIntegerArrayListExtra("incorrectQuestionNumbers");
    }

    @org.junit.Test
    public void eachPaperButtonOpensANewThirtyQuestionTest() {
        TestChoice testChoice = testChoice();
        Set<String> papers = new HashSet<>();
        // Each of the sixteen paper buttons and the random one must open a 30-question test titled
        // with the button's text, in "new" mode, needing 24 correct, and together they must yield
        // sixteen test_n tables plus "random".
        int[] buttons = {R.id.btnTest1, R.id.btnTest2, R.id.btnTest3, R.id.btnTest4, R.id.btnTest5, R.id.btnTest6,
                R.id.btnTest7, R.id.btnTest8, R.id.btnTest9, R.id.btnTest10, R.id.btnTest11, R.id.btnTest12,
                R.id.btnTest13, R.id.btnTest14, R.id.btnTest15, R.id.btnTest16, R.id.btnTestRandom};
        for (int button : buttons) {
            Test test = tap(testChoice, button, Test.class);
            Intent intent = test.getIntent();
            papers.add(intent.getStringExtra("paper"));
            assertEquals(text(testChoice, button), test.getTitle().toString());
            assertEquals("new", intent.getStringExtra("attemptType"));
            assertEquals(24, intent.getIntExtra("correctAnswersRequired", 0));
            assertEquals("Question 1 of 30", text(test, R.id.textQuestionNo));
            assertTrue(visibleOptions(test) >= 2);
        }
        Set<String> expected = new HashSet<>(Collections.singleton("random"));
        for (int i = 1; i <= 16; i++) {
            expected.add("test_" + i);
        }
        assertEquals(expected, papers);
    }

    @org.junit.Test
    public void answeringColoursAndLocksAndNextRecordsSkippedUpToTheResult() {
        Test test = openTest(R.id.btnTest1);
        List<Integer> expected = new ArrayList<>();

        // A wrong first answer turns the chosen option red and the right one green and disables
        // every option, so the question cannot be answered twice; its _id is expected in the
        // record.
        String[] first = shown(test);
        String wrong = wrongLetter(test, first[1]);
        option(test, wrong).performClick();
        assertEquals(Color.RED, option(test, wrong).getCurrentTextColor());
        assertEquals(Color.GREEN, option(test, first[1]).getCurrentTextColor());
        for (int id : OPTIONS) {
            assertFalse(test.findViewById(id).isEnabled());
        }
        expected.add(Integer.valueOf(first[0]));
        test.findViewById(R.id.btnNext).performClick();

        // The second question is answered right, so its _id must stay out of the record.
        assertEquals("Question 2 of 30", text(test, R.id.textQuestionNo));
        String answer = shown(test)[1];
        option(test, answer).performClick();
        assertEquals(Color.GREEN, option(test, answer).getCurrentTextColor());
        test.findViewById(R.id.btnNext).performClick();

        // question 3 on: each skipped with Next, the last Next opens the result
        assertTrue(option(test, "a").isEnabled());
        // After Next the options are enabled again and back to white.
        assertEquals(Color.WHITE, option(test, "a").getCurrentTextColor());
        for (int question = 3; question <= 30; question++) {
            expected.add(Integer.valueOf(shown(test)[0]));
            test.findViewById(R.id.btnNext).performClick();
        }
        // Next on question 30 finishes Test and starts TestResult, whose record lists the wrong
        // and skipped questions in the order asked, with one correct answer.
        assertTrue(test.isFinishing());
        TestResult result = opened(test, TestResult.class);
        assertEquals(expected, recorded(result));
        assertEquals(1, result.getIntent().getIntExtra("correctAnswers", -1));
    }

    @org.junit.Test
    public void fiftyFiftyHidesWrongOptionsOnceThenTheUnloadedAdGrantsIt() {
        Test test = openTest(R.id.btnTest2);
        // The first 50-50 check needs a four-option question, so Next is pressed until one
        // appears.
        if (visibleOptions(test) != 4) {
            nextUntilOptions(test, 4);
        }
        TextView use5050 = test.findViewById(R.id.textUse5050);
        assertEquals("Use 50-50", use5050.getText().toString());
        String answer = shown(test)[1];
        // The free use leaves two options, the answer among them, and hides the control for that
        // question.
        use5050.performClick();
        assertEquals(2, visibleOptions(test));
        assertEquals(View.VISIBLE, option(test, answer).getVisibility());
        assertEquals(View.GONE, use5050.getVisibility());

        // On a three-option question the free use is spent, so the label asks for an ad; with no
        // ad loaded the tap still cuts the options to two.
        nextUntilOptions(test, 3);
        assertEquals("Watch an ad to use 50-50", use5050.getText().toString());
        answer = shown(test)[1];
        use5050.performClick();
        assertEquals(2, visibleOptions(test));
        assertEquals(View.VISIBLE, option(test, answer).getVisibility());

        // A two-option question has nothing to remove, so the control is hidden there.
        nextUntilOptions(test, 2);
        assertEquals(View.GONE, use5050.getVisibility());
        // the reward left one free use for a later question
        nextUntilOptions(test, 4);
        assertEquals("Use 50-50", use5050.getText().toString());
        assertEquals(View.VISIBLE, use5050.getVisibility());
    }

    @org.junit.Test
    public void finishRecordsAnAnsweredWrongQuestionOnceAndAllLaterOnes() {
        Test test = openTest(R.id.btnTest3);
        // Finishing after one wrong answer records that question first and every other question
        // once: 30 numbers, all distinct.
        String[] row = shown(test);
        option(test, wrongLetter(test, row[1])).performClick();
        TestResult result = tap(test, R.id.btnFinishTest, TestResult.class);
        ArrayList<Integer> recorded = recorded(result);
        assertEquals(Integer.valueOf(row[0]), recorded.get(0));
        assertEquals(30, new HashSet<>(recorded).size());
        assertEquals(30, recorded.size());
    }

    @org.junit.Test
    public void backAndUpAskBeforeLeaving() {
        Test test = openTest(R.id.btnTest4);
        // Back and the up arrow each open a confirm dialog; the negative button keeps the test
        // open and the positive one finishes it. Idling the main looper lets the click's queued
        // work run before the checks.
        test.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(test.isFinishing());

        shadowOf(test).clickMenuItem(android.R.id.home);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(test.isFinishing());
    }

    private static String shownText(Test test) {
        // Question and first two options joined with "|", so questions can be compared between a
        // test and its retry.
        return text(test, R.id.textQuestion) + "|" + text(test, R.id.textOption1) + "|" + text(test, R.id.textOption2);
    }

    @org.junit.Test
    public void randomTestDrawsItsQuestionsFromSeveralPapersAndRetriesTheSameOnes() {
        Test test = openTest(R.id.btnTestRandom);
        List<String> asked = new ArrayList<>();
        Set<String> common = null;
        // For each question the set of test_n tables holding it is intersected with the earlier
        // sets; an empty result after thirty questions shows no single table supplied them all.
        for (int question = 1; question <= 30; question++) {
            asked.add(shownText(test));
            Set<String> holding = new HashSet<>();
            for (int paper = 1; paper <= 16; paper++) {
                String table = "test_" + paper;
                if (shown(test, table) != null) {
                    holding.add(table);
                }
            }
            assertFalse(holding.isEmpty());
            if (common == null) {
                common = holding;
            } else {
                common.retainAll(holding);
            }
            test.findViewById(R.id.btnNext).performClick();
        }
        assertTrue(common.isEmpty());

        // The retry after skipping all thirty must ask the same questions in the same order.
        Test retry = tap(opened(test, TestResult.class), R.id.btnRetryIncorrect, Test.class);
        for (String question : asked) {
            assertEquals(question, shownText(retry));
            retry.findViewById(R.id.btnNext).performClick();
        }
    }

    @org.junit.Test
    public void resultScoresAndRetryAsksExactlyTheRecordedQuestions() {
        Test test = openTest(R.id.btnTest5);
        // One right, one wrong, then Finish: 1 of 30 fails, and 29 numbers are recorded, the wrong
        // one and the 28 never reached.
        option(test, shown(test)[1]).performClick();
        test.findViewById(R.id.btnNext).performClick();
        option(test, wrongLetter(test, shown(test)[1])).performClick();
        test.findViewById(R.id.btnNext).performClick();
        TestResult result = tap(test, R.id.btnFinishTest, TestResult.class);
        assertEquals("1 of 30", text(result, R.id.textScore));
        assertEquals("Failed", text(result, R.id.textVerdict));
        ArrayList<Integer> recorded = recorded(result);
        assertEquals(29, recorded.size());

        Test retry = tap(result, R.id.btnRetryIncorrect, Test.class);
        assertEquals("retry", retry.getIntent().getStringExtra("attemptType"));
        // 24 of 30 is 80%: 80% of 29 is 23.2, rounded up
        assertEquals(24, retry.getIntent().getIntExtra("correctAnswersRequired", 0));
        // Each retry question must be the recorded one at the same position; missing only the
        // first gives 28 of 29, which passes against 24, and leaves just that question recorded.
        for (int question = 0; question < 29; question++) {
            assertEquals("Question " + (question + 1) + " of 29", text(retry, R.id.textQuestionNo));
            String[] row = shown(retry);
            assertEquals(recorded.get(question), Integer.valueOf(row[0]));
            // the first is missed again, the rest answered right
            option(retry, question == 0 ? wrongLetter(retry, row[1]) : row[1]).performClick();
            retry.findViewById(R.id.btnNext).performClick();
        }
        TestResult retryResult = opened(retry, TestResult.class);
        assertEquals("28 of 29", text(retryResult, R.id.textScore));
        assertEquals("Passed", text(retryResult, R.id.textVerdict));
        assertEquals(Collections.singletonList(recorded.get(0)), recorded(retryResult));
    }

    private static TestResult result(int correct, Integer... recorded) {
        // Builds TestResult straight from a hand-made intent with 30 questions, pass mark 24, the
        // given correct count and the given recorded numbers.
        Intent intent = new Intent().putExtra("paper", "test_1").putExtra("correctAnswers", correct)
                .putExtra("testType", "test").putExtra("attemptType", "new")
                .putIntegerArrayListExtra("incorrectQuestionNumbers", new ArrayList<>(Arrays.asList(recorded)))
                .putExtra("totalQuestions", 30).putExtra("correctAnswersRequired", 24);
        return Robolectric.buildActivity(TestResult.class, intent).setup().get();
    }

    @org.junit.Test
    public void passMarkIsInclusiveAndNothingRecordedMeansNoRetry() {
        // An empty record hides the retry button, a non-empty one shows it; 30 and 24 correct
        // pass, 23 fails.
        TestResult allRight = result(30);
        assertEquals("Passed", text(allRight, R.id.textVerdict));
        assertEquals(View.GONE, allRight.findViewById(R.id.btnRetryIncorrect).getVisibility());
        assertEquals("Passed", text(result(24, 1, 2, 3, 4, 5, 6), R.id.textVerdict));
        TestResult failed = result(23, 1, 2, 3, 4, 5, 6, 7);
        assertEquals("Failed", text(failed, R.id.textVerdict));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btnRetryIncorrect).getVisibility());
    }

    @org.junit.Test
    public void questionOrderIsAPermutationAndPapersAreTheSixteenTables() {
        RandomPaperUtility utility = new RandomPaperUtility();
        List<Integer> sequence = new ArrayList<>(utility.getSequenceOfQuestionNumbers(30));
        Collections.sort(sequence);
        List<Integer> oneToThirty = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            oneToThirty.add(i);
        }
        assertEquals(oneToThirty, sequence);
        Set<String> papers = new HashSet<>();
        // With 2000 draws, any one of the 16 tables is missed with chance (15/16)^2000, far too
        // small to make the size check flaky.
        for (int i = 0; i < 2000; i++) {
            papers.add(utility.getPaper());
        }
        assertEquals(16, papers.size());
        for (String paper : papers) {
            assertTrue(paper, paper.matches("test_([1-9]|1[0-6])"));
        }
    }
}
