/*
 * Plays whole matches through the emulator. setUpMatch and play move from the main menu to a ball
 * in play, and shotAt fixes the indicator position and presses 5 (key code 53) in one event-thread
 * task, so each shot's result follows runsAt exactly. Tests skip ahead by writing the match's
 * counters, such as totalScore, wickets or balls, before the shot that should end the innings.
 * They then check the flags nextBall sets and the menu canvas's end screen in state 107.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Matches on MatchCanvas, set up and ended through CricketCanvas as a user plays them.
 */
public class MatchTest {
    private static MatchCanvas match() {
        return GMIDlet.gameCanvas;
    }

    // From the main menu through the mode (and overs) menus and team select to the opponent preview.
    static void setUpMatch(final String... entries) {
        Emulator.select("Play");
        for (int i = 0; i < entries.length; ++i) {
            Emulator.select(entries[i]);
        }
        Emulator.awaitState(106);
        Emulator.press(-5);
        Emulator.awaitState(120);
    }

    // OK on the opponent preview: the loading screen, then the match's first ball.
    static void play() {
        Emulator.press(-5);
        awaitBall();
    }

    // Waits until the match canvas is shown with a ball on its way.
    private static void awaitBall() {
        // resultPaints of 0 means the last result's countdown is over and the fire key is taken
        // again.
        Emulator.await(() -> GMIDlet.display.getCurrent() == match() && match().resultPaints == 0);
    }

    // Plays the shot with the indicator at the bar position: on the event thread, so that no paint
    // moves the indicator in between.
    static void shotAt(final int position) {
        awaitBall();
        final int balls = match().balls;
        Emulator.onEventThread(() -> {
            match().barPos = position;
            match().keyPressed(53);
        });
        // One more ball shows that the key was taken rather than ignored while a result was on
        // show.
        assertEquals(balls + 1, match().balls);
    }

    // Scores the runs still needed for the target with a six, which ends the innings won.
    private static void winWithASix() {
        awaitBall();
        // With the score 6 short, the centre shot (runsAt(16) = 6) reaches the target exactly.
        match().totalScore = GMIDlet.menuCanvas.targetScore - 6;
        shotAt(16);
        Emulator.awaitState(107);
    }

    private static void loseWithAWicket() {
        awaitBall();
        // With nine down, position 0 (runsAt gives -1) takes the tenth wicket.
        match().wickets = 9;
        shotAt(0);
        Emulator.awaitState(107);
    }

    @Test
    public void oversMatchCountsRunsWicketsAndOversToTheScoreScreen() {
        Emulator.startToMainMenu();
        setUpMatch("Overs", "5 Overs");
        play();
        // Ball one scores 6 at the centre and ball two is out at position 0. Ball three is left
        // alone, so the indicator runs past the end and bowls a dot, which makes balls 3.
        shotAt(16);
        shotAt(0);
        awaitBall();
        Emulator.await(() -> match().balls == 3);
        assertEquals(6, match().totalScore);
        assertEquals(1, match().wickets);
        final String screen = Emulator.screen();
        assertTrue(screen, screen.contains("Overs 0.3/5\n") && screen.contains(GMIDlet.menuCanvas.playerNames[1] + "\n"));
        // Jumping to 29 balls makes the next shot ball 30, the last of 5 overs; after its six the
        // innings is over with 6 + 6 = 12 runs.
        match().balls = 29;
        shotAt(16);
        Emulator.awaitState(107);
        assertTrue(match().gameOver && !match().quarterFinalWon && !match().semiFinalWon);
        // Bracketed lines are in labelFont's colour; Menu(#), key 35, goes back to the main menu.
        assertEquals("[Your Score]\n[12]\n[Submit(*)]\n[Menu(#)]\n", Emulator.screen());
        Emulator.press(35);
        Emulator.awaitState(104);
    }

    @Test
    public void runsFollowTheTimingAndTheEndsAreOut() {
        Emulator.startToMainMenu();
        setUpMatch("Overs", "20 Overs");
        play();
        // Each position's expected runs follow runsAt. For example, 19 gives |19 - 16| / 2 = 1, so
        // 5 runs; 3 gives 6, a dot; 30 and 2 give 7, out. The twelve balls make two full overs.
        final int[] positions = {16, 17, 19, 20, 22, 25, 27, 29, 30, 2, 3, 32};
        final int[] runs = {6, 6, 5, 4, 3, 2, 1, 0, -1, -1, 0, -1};
        for (int i = 0; i < positions.length; ++i) {
            final int score = match().totalScore;
            final int wickets = match().wickets;
            shotAt(positions[i]);
            assertEquals("position " + positions[i], Math.max(runs[i], 0), match().totalScore - score);
            assertEquals("position " + positions[i], runs[i] < 0 ? 1 : 0, match().wickets - wickets);
        }
        awaitBall();
        assertTrue(Emulator.screen().contains("Overs 2.0/20\n"));
    }

    @Test
    public void inningsEndsAtTheTargetOrTheTenthWicket() {
        Emulator.startToMainMenu();
        setUpMatch("Overs", "10 Overs");
        play();
        winWithASix();
        assertEquals(GMIDlet.menuCanvas.targetScore, match().totalScore);
        assertTrue(match().gameOver);
        // An overs match keeps tournamentMode 0, so even a won innings sets gameOver.
        assertEquals(0, match().tournamentMode);
        Emulator.press(35);
        Emulator.awaitState(104);
        setUpMatch("Overs", "10 Overs");
        play();
        loseWithAWicket();
        assertEquals(10, match().wickets);
        assertTrue(match().gameOver && !match().quarterFinalWon);
    }

    // Each round won draws an opponent not met yet, with the round's target; the final won ends it.
    @Test
    public void tournamentWonThroughTheFinal() {
        Emulator.startToMainMenu();
        setUpMatch("Tournament");
        final CricketCanvas menu = GMIDlet.menuCanvas;
        final String[] titles = {"QUARTER-FINAL", "SEMI-FINAL", "FINAL"};
        final int[] opponents = new int[3];
        for (int round = 0; round < 3; ++round) {
            assertTrue(Emulator.screen().startsWith(titles[round] + "\n"));
            opponents[round] = menu.oppTeam;
            // met -1 checks the player's own team, then each earlier round's opponent.
            for (int met = -1; met < round; ++met) {
                assertNotEquals(met < 0 ? menu.myTeam : opponents[met], menu.oppTeam);
            }
            // Targets rise by 20 a round: 210 to 229, then 230 to 249, then 250 to 269.
            assertTrue(menu.targetScore >= 210 + 20 * round && menu.targetScore < 230 + 20 * round);
            play();
            assertEquals(1, match().tournamentMode);
            winWithASix();
            // After the final is won, gameOver is set and the tournament goes back to the
            // quarter-final, as nextBall does for a loss.
            assertEquals(round == 0, match().quarterFinalWon);
            assertEquals(round == 1, match().semiFinalWon);
            assertEquals(round == 2, match().gameOver);
            assertEquals(round == 0, menu.semiFinal);
            assertEquals(round == 1, menu.finalRound);
            assertEquals(round == 2, menu.quarterFinal);
            assertTrue(Emulator.screen().endsWith(round < 2 ? "[Continue(*)]\n[Menu(#)]\n" : "[Submit(*)]\n[Menu(#)]\n"));
            Emulator.press(42);
            // * (42) continues to the next opponent preview, or to state 108 after the final.
            Emulator.awaitState(round < 2 ? 120 : 108);
        }
        assertEquals(opponents[0], match().firstOpp);
        assertEquals(opponents[1], match().secondOpp);
    }

    @Test
    public void tournamentLostGoesBackToTheQuarterFinal() {
        Emulator.startToMainMenu();
        setUpMatch("Tournament");
        play();
        winWithASix();
        Emulator.press(42);
        Emulator.awaitState(120);
        play();
        // Losing the semi-final resets the round flags to the quarter-final.
        loseWithAWicket();
        final CricketCanvas menu = GMIDlet.menuCanvas;
        assertTrue(match().gameOver && !match().quarterFinalWon && !match().semiFinalWon);
        assertTrue(menu.quarterFinal && !menu.semiFinal && !menu.finalRound);
        assertTrue(Emulator.screen().endsWith("[Submit(*)]\n[Menu(#)]\n"));
    }

    @Test
    public void pauseResumesRestartsAndLeaves() {
        Emulator.startToMainMenu();
        setUpMatch("Tournament");
        play();
        shotAt(16);
        awaitBall();
        Emulator.press(-7);
        Emulator.awaitState(114);
        assertTrue(match().paused);
        // The bar stayed still while paused, so after Resume it can only have moved on from here.
        final int position = match().barPos;
        Emulator.select("Resume");
        Emulator.await(() -> GMIDlet.display.getCurrent() == match());
        assertFalse(match().paused);
        assertTrue(match().barPos >= position);
        assertEquals(6, match().totalScore);
        final CricketCanvas menu = GMIDlet.menuCanvas;
        final int opponent = menu.oppTeam;
        final int target = menu.targetScore;
        Emulator.press(35);
        // Restart keeps the same opponent and target and starts a new match at 0 runs and 0 balls.
        Emulator.select("Restart");
        Emulator.awaitState(120);
        assertEquals(opponent, menu.oppTeam);
        assertEquals(target, menu.targetScore);
        play();
        assertEquals(0, match().totalScore);
        assertEquals(0, match().balls);
        winWithASix();
        Emulator.press(42);
        Emulator.awaitState(120);
        play();
        Emulator.press(35);
        // Leaving from the semi-final's pause menu also resets the tournament to its
        // quarter-final.
        Emulator.select("Main Menu");
        Emulator.awaitState(104);
        assertTrue(menu.quarterFinal && !menu.semiFinal);
        // The team chosen now is the last opponent, so a new opponent must be drawn.
        final int last = menu.oppTeam;
        Emulator.select("Play");
        Emulator.select("Tournament");
        Emulator.awaitState(106);
        while (menu.myTeam < last) {
            Emulator.press(-4);
        }
        Emulator.press(-5);
        Emulator.awaitState(120);
        assertNotEquals(menu.myTeam, menu.oppTeam);
        play();
        Emulator.press(35);
        Emulator.awaitState(114);
        Emulator.press(-2);
        // The key is sent without press's wait. Leaving the game ends the MIDlet, so the test
        // waits instead for the emulator to drop its context.
        Emulator.display().keyPressed(-5);
        Emulator.await(() -> MIDletBridge.getMIDletContext(GMIDlet.midlet) == null);
    }
}
