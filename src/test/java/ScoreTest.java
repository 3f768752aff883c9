/*
 * Plays short overs matches to their end and submits the score, then checks the rank shown, the
 * saved high-score table and the stored string. submitMatch uses MatchTest to set up and play a
 * match, sets the total and ball count directly, and steps through states 107 and 108 to
 * scoreCanvas. The tests rely on scores being kept across submissions within one run. forgetScores
 * deletes the store after every test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

/**
 * Scores submitted from the score screen into the saved high score table.
 */
public class ScoreTest {
    // Plays an overs match to its end with the runs given, then submits it through 107 and 108.
    private static void submitMatch(final int runs) {
        MatchTest.setUpMatch("Overs", "5 Overs");
        MatchTest.play();
        GMIDlet.gameCanvas.totalScore = runs;
        // Five overs are 30 balls, so with 29 already bowled the shot at ball 30 ends the match
        // with the total set just before it.
        GMIDlet.gameCanvas.balls = 29;
        MatchTest.shotAt(30);
        Emulator.awaitState(107);
        Emulator.press(42);
        Emulator.awaitState(108);
        assertTrue(Emulator.screen().startsWith(Menus.matchEndText[0] + "\n"));
        // The match-end screen must have drawn something at (160, 100), not left it black.
        assertNotEquals(0, Emulator.pixel(160, 100));
        Emulator.press(42);
        Emulator.await(() -> GMIDlet.display.getCurrent() == GMIDlet.scoreCanvas);
    }

    @Test
    public void submittedScoresShowInHighScoresAtTheirRanks() {
        Emulator.startToMainMenu();
        submitMatch(150);
        assertEquals("[Your Score]\n[150]\nRank 1\n[Menu(#)]\n", Emulator.screen());
        Emulator.press(35);
        Emulator.awaitState(104);
        // After 170 is submitted, -7 returns to the menu, checking the other way back from the
        // score screen.
        submitMatch(170);
        Emulator.press(-7);
        Emulator.awaitState(104);
        submitMatch(40);
        assertTrue(Emulator.screen().contains("Rank 3\n"));
        Emulator.press(35);
        Emulator.awaitState(104);
        Emulator.select("High Scores");
        Emulator.awaitState(113);
        // Submitted in the order 150, 170 and 40, the scores are saved from highest down: 170,
        // 150, 40.
        assertTrue(Emulator.screen().contains("1\n170\n2\n150\n3\n40\n4\n---\n"));
    }

    @Test
    public void savedTableIsReadBackByANewStart() {
        Emulator.startToMainMenu();
        final CricketCanvas menu = GMIDlet.menuCanvas;
        menu.myTeamName = "Sri Lanka";
        GMIDlet.scoreCanvas.score = 95;
        GMIDlet.scoreCanvas.reset();
        // reset saves the table at once: the new name and score first, then placeholder names with
        // zero scores.
        assertEquals("Sri Lanka@95/A*0~B^0(C)0!D#0%&$", Storage.data);
        Emulator.startToMainMenu();
        assertEquals("Sri Lanka", GMIDlet.menuCanvas.teamNames[0]);
        Emulator.select("High Scores");
        Emulator.awaitState(113);
        assertTrue(Emulator.screen().contains("1\n95\n2\n---\n"));
    }

    // A score takes the first rank it beats, highest first; one below all five leaves the table.
    @Test
    public void scoreTakesItsRankAndTheLastDropsOff() {
        Emulator.startToMainMenu();
        final CricketCanvas menu = GMIDlet.menuCanvas;
        menu.teamScores = new int[] {300, 250, 200, 150, 100};
        menu.teamNames = new String[] {"A", "B", "C", "D", "E"};
        menu.myTeamName = "India";
        final ScoreCanvas scoreCanvas = GMIDlet.scoreCanvas;
        scoreCanvas.score = 400;
        scoreCanvas.reset();
        // 400 beats 300 and takes rank 1, pushing every entry down so 100 falls off.
        assertArrayEquals(new int[] {400, 300, 250, 200, 150}, menu.teamScores);
        scoreCanvas.score = 250;
        scoreCanvas.reset();
        // 250 beats only the old 200, so it goes in after the existing 250, and its name lands in
        // position 3.
        assertArrayEquals(new int[] {400, 300, 250, 250, 200}, menu.teamScores);
        assertArrayEquals(new String[] {"India", "A", "B", "India", "C"}, menu.teamNames);
        scoreCanvas.score = 200;
        scoreCanvas.reset();
        // 200 beats none of the five, since it only ties the last one, so the table stays as it
        // was.
        assertArrayEquals(new int[] {400, 300, 250, 250, 200}, menu.teamScores);
    }

    @After
    public void forgetScores() throws Exception {
        RecordStore.deleteRecordStore("cricket");
    }
}
