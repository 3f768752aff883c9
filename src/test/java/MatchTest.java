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

    // From the main menu: Play, Overs, the overs entry reached by the keys, a team, OK, OK.
    private static void startOversMatch(final int... oversKeys) {
        Emulator.startToMainMenu();
        Emulator.choose();
        Emulator.choose(-2);
        Emulator.choose(oversKeys);
        Emulator.awaitState(106);
        Emulator.choose();
        Emulator.awaitState(120);
        Emulator.choose();
        awaitBall();
    }

    private static void startTournamentMatch() {
        Emulator.startToMainMenu();
        Emulator.choose();
        Emulator.choose();
        Emulator.awaitState(106);
        Emulator.choose();
        Emulator.awaitState(120);
        Emulator.choose();
        awaitBall();
    }

    // Waits until the match canvas is shown with a ball on its way.
    private static void awaitBall() {
        Emulator.await(() -> GMIDlet.display.getCurrent() == match() && match().resultPaints == 0);
    }

    // Plays the shot with the indicator at the bar position, then waits for the next ball.
    private static void shotAt(final int position) {
        awaitBall();
        final int balls = match().balls;
        match().barPos = position;
        Emulator.press(53);
        assertEquals(balls + 1, match().balls);
    }

    // Scores the runs still needed for the target with a six, which ends the innings won.
    private static void winWithASix() {
        awaitBall();
        match().totalScore = GMIDlet.menuCanvas.targetScore - 6;
        shotAt(16);
        Emulator.awaitState(107);
    }

    private static void loseWithAWicket() {
        awaitBall();
        match().wickets = 9;
        shotAt(0);
        Emulator.awaitState(107);
    }

    @Test
    public void oversMatchCountsRunsWicketsAndOversToTheScoreScreen() {
        startOversMatch();
        shotAt(16);
        shotAt(0);
        awaitBall();
        Emulator.await(() -> match().balls == 3);
        awaitBall();
        assertEquals(6, match().totalScore);
        assertEquals(1, match().wickets);
        final String screen = Emulator.screen();
        assertTrue(screen, screen.contains("Overs 0.3/5\n") && screen.contains(GMIDlet.menuCanvas.playerNames[1] + "\n"));
        match().balls = 29;
        shotAt(16);
        Emulator.awaitState(107);
        assertTrue(match().quarterFinalDone && !match().semiFinalDone && !match().finalDone);
        assertEquals("[Your Score]\n[12]\n[Submit(*)]\n[Menu(#)]\n", Emulator.screen());
        Emulator.press(35);
        Emulator.awaitState(104);
    }

    @Test
    public void runsFollowTheTimingAndTheEndsAreOut() {
        startOversMatch(-1);
        final int[] positions = {16, 18, 20, 22, 24, 26, 28, 30, 2, 32};
        final int[] runs = {6, 5, 4, 3, 2, 1, 0, -1, -1, -1};
        for (int i = 0; i < positions.length; ++i) {
            final int score = match().totalScore;
            final int wickets = match().wickets;
            shotAt(positions[i]);
            assertEquals("position " + positions[i], Math.max(runs[i], 0), match().totalScore - score);
            assertEquals("position " + positions[i], runs[i] < 0 ? 1 : 0, match().wickets - wickets);
        }
        assertTrue(Emulator.screen().contains("Overs 1.4/20\n"));
    }

    @Test
    public void inningsEndsAtTheTargetOrTheTenthWicket() {
        startOversMatch(-2);
        final int target = GMIDlet.menuCanvas.targetScore;
        winWithASix();
        assertEquals(target, match().totalScore);
        assertTrue(match().quarterFinalDone);
        assertEquals(0, match().tournamentMode);
        Emulator.press(35);
        Emulator.choose();
        Emulator.choose();
        Emulator.choose();
        Emulator.awaitState(106);
        Emulator.choose();
        Emulator.awaitState(120);
        Emulator.choose();
        awaitBall();
        loseWithAWicket();
        assertEquals(10, match().wickets);
        assertTrue(match().quarterFinalDone && !match().semiFinalDone);
    }

    @Test
    public void tournamentWonThroughTheFinal() {
        startTournamentMatch();
        final CricketCanvas menu = GMIDlet.menuCanvas;
        final int first = menu.oppTeam;
        assertEquals(1, match().tournamentMode);
        winWithASix();
        assertTrue(match().semiFinalDone && !match().quarterFinalDone && !match().finalDone);
        assertEquals(first, match().firstOpp);
        assertTrue(menu.semiFinal && !menu.quarterFinal);
        assertTrue(Emulator.screen().endsWith("[Continue(*)]\n[Menu(#)]\n"));
        Emulator.press(42);
        Emulator.awaitState(120);
        assertTrue(Emulator.screen().startsWith("SEMI-FINAL\n"));
        assertTrue(menu.oppTeam != menu.myTeam && menu.oppTeam != first);
        assertTrue(menu.targetScore >= 230 && menu.targetScore < 250);
        final int second = menu.oppTeam;
        Emulator.choose();
        winWithASix();
        assertTrue(match().finalDone && !match().quarterFinalDone && !match().semiFinalDone);
        assertEquals(second, match().secondOpp);
        assertTrue(menu.finalRound && !menu.semiFinal);
        Emulator.press(42);
        Emulator.awaitState(120);
        assertTrue(Emulator.screen().startsWith("FINAL\n"));
        assertTrue(menu.oppTeam != menu.myTeam && menu.oppTeam != first && menu.oppTeam != second);
        assertTrue(menu.targetScore >= 250 && menu.targetScore < 270);
        Emulator.choose();
        winWithASix();
        assertTrue(match().quarterFinalDone && !match().semiFinalDone && !match().finalDone);
        assertTrue(menu.quarterFinal && !menu.semiFinal && !menu.finalRound);
        assertTrue(Emulator.screen().endsWith("[Submit(*)]\n[Menu(#)]\n"));
    }

    @Test
    public void tournamentLostGoesBackToTheQuarterFinal() {
        startTournamentMatch();
        winWithASix();
        Emulator.press(42);
        Emulator.awaitState(120);
        Emulator.choose();
        loseWithAWicket();
        final CricketCanvas menu = GMIDlet.menuCanvas;
        assertTrue(match().quarterFinalDone && !match().semiFinalDone && !match().finalDone);
        assertTrue(menu.quarterFinal && !menu.semiFinal && !menu.finalRound);
        assertTrue(Emulator.screen().endsWith("[Submit(*)]\n[Menu(#)]\n"));
    }

    @Test
    public void pauseResumesRestartsAndLeaves() {
        startTournamentMatch();
        shotAt(16);
        awaitBall();
        Emulator.press(-7);
        Emulator.awaitState(114);
        assertTrue(match().pendingResult);
        final int position = match().barPos;
        Emulator.choose();
        Emulator.await(() -> GMIDlet.display.getCurrent() == match());
        assertFalse(match().pendingResult);
        assertTrue(match().barPos >= position);
        assertEquals(6, match().totalScore);
        final CricketCanvas menu = GMIDlet.menuCanvas;
        final int opponent = menu.oppTeam;
        final int target = menu.targetScore;
        Emulator.press(35);
        Emulator.choose(-2);
        Emulator.awaitState(120);
        assertEquals(opponent, menu.oppTeam);
        assertEquals(target, menu.targetScore);
        Emulator.choose();
        awaitBall();
        assertEquals(0, match().totalScore);
        assertEquals(0, match().balls);
        winWithASix();
        Emulator.press(42);
        Emulator.awaitState(120);
        Emulator.choose();
        awaitBall();
        Emulator.press(35);
        Emulator.choose(-2);
        Emulator.awaitState(104);
        assertTrue(menu.quarterFinal && !menu.semiFinal);
        Emulator.choose();
        Emulator.choose();
        Emulator.choose();
        Emulator.awaitState(120);
        Emulator.choose();
        awaitBall();
        Emulator.press(35);
        Emulator.awaitState(114);
        Emulator.press(-2);
        Emulator.display().keyPressed(-5);
        Emulator.await(() -> MIDletBridge.getMIDletContext(GMIDlet.midlet) == null);
    }
}
