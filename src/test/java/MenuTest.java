/*
 * Drives the game's menu screens through the emulator with key codes and checks the rendered text,
 * the state numbers reached and the fields on GMIDlet's canvases after each step. Emulator.start
 * and startToMainMenu reset the midlet, so each test begins from a fresh launch. awaitState blocks
 * until the canvas reaches a given state before the next key is pressed. Screen text is one line
 * per item, with the selected item in brackets. Tests that write the "cricket" record store delete
 * it afterwards, so later starts see no saved scores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The menu screens of CricketCanvas, from a new start each, driven by keys as a user drives them.
 */
public class MenuTest {
    @Test
    public void soundPromptAnswersSetBothSoundFlags() {
        Emulator.start();
        // The prompt's lines are sorted before comparing, so the check holds whichever order they
        // are drawn in; "NO(*)" sorts ahead of "YES(#)".
        assertEquals("NO(*)\nYES(#)\n", sorted(Emulator.screen()));
        Emulator.press(35);
        Emulator.awaitState(103);
        assertTrue(GMIDlet.menuCanvas.soundOn && GMIDlet.gameCanvas.soundEnabled);
        // A second start answers the other way, so both the on and off paths are checked against
        // the menu and game canvases.
        Emulator.start();
        Emulator.press(-6);
        Emulator.awaitState(103);
        assertFalse(GMIDlet.menuCanvas.soundOn || GMIDlet.gameCanvas.soundEnabled);
        Emulator.press(-5);
        Emulator.awaitState(104);
    }

    @Test
    public void mainMenuWrapsAndTogglesSound() {
        Emulator.startToMainMenu();
        assertTrue(Emulator.screen().startsWith("[Play]\nHelp\nSound Off\n"));
        // Pressing -1 on the first item wraps to the last, and -2 on the last wraps back to the
        // first.
        Emulator.press(-1);
        assertTrue(Emulator.screen().endsWith("[Exit]\n"));
        Emulator.press(-2);
        assertTrue(Emulator.screen().startsWith("[Play]\n"));
        Emulator.select("Sound Off");
        assertTrue(Emulator.screen().contains("[Sound On]\n"));
        assertTrue(GMIDlet.gameCanvas.soundEnabled);
        // Pressing -5 on the same item flips sound back, so one entry toggles both ways and
        // gameCanvas follows each change.
        Emulator.press(-5);
        assertTrue(Emulator.screen().contains("[Sound Off]\n"));
        assertFalse(GMIDlet.gameCanvas.soundEnabled);
    }

    @Test
    public void helpPagesUpAndDownThenBack() {
        Emulator.startToMainMenu();
        Emulator.select("Help");
        Emulator.awaitState(109);
        assertTrue(Emulator.screen().startsWith(Menus.helpText[0] + "\n"));
        // Two -2 presses from the first page land on helpText[7], and one -1 from there returns to
        // helpText[0].
        Emulator.press(-2);
        Emulator.press(-2);
        assertTrue(Emulator.screen().startsWith(Menus.helpText[7] + "\n"));
        Emulator.press(-1);
        assertTrue(Emulator.screen().startsWith(Menus.helpText[0] + "\n"));
        Emulator.press(35);
        Emulator.awaitState(104);
    }

    @Test
    public void highScoresShowDashesWhenNothingIsSaved() {
        Emulator.startToMainMenu();
        Emulator.select("High Scores");
        Emulator.awaitState(113);
        // With no record saved, all five ranks show "---" in place of a score.
        assertEquals("Rank\nScore\n1\n---\n2\n---\n3\n---\n4\n---\n5\n---\n[Back(#)]\n", Emulator.screen());
        Emulator.press(-7);
        Emulator.awaitState(104);
    }

    @Test
    public void savedRecordIsReadAtStart() throws Exception {
        Emulator.start();
        final RecordStore store = RecordStore.openRecordStore("cricket", true);
        // The record holds a first name and score, a second name and score, placeholder entries,
        // then "m" and "n", which must reach dataM and dataN.
        final byte[] record = "India@215/England*190~A^0(B)0!C#0%m&n$".getBytes();
        store.addRecord(record, 0, record.length);
        store.closeRecordStore();
        try {
            // The record is read when the next start reaches the main menu, not when it is
            // written.
            Emulator.startToMainMenu();
            assertEquals("India", GMIDlet.menuCanvas.teamNames[0]);
            assertEquals("m", GMIDlet.dataM);
            assertEquals("n", GMIDlet.dataN);
            Emulator.select("High Scores");
            Emulator.awaitState(113);
            // The two saved scores fill ranks 1 and 2 in order, and rank 3 stays empty.
            assertTrue(Emulator.screen().contains("1\n215\n2\n190\n3\n---\n"));
        } finally {
            // The store is deleted even if an assertion fails, so no other test starts with this
            // record.
            RecordStore.deleteRecordStore("cricket");
        }
    }

    @Test
    public void aboutContinuesToVersionScreenAndBack() {
        Emulator.startToMainMenu();
        Emulator.select("About");
        Emulator.awaitState(110);
        assertTrue(Emulator.screen().startsWith(Menus.aboutText[0] + "\n"));
        Emulator.press(42);
        // Pressing 42 on the About screen switches the display to endCanvas rather than changing
        // the menu state, so the wait checks the current displayable.
        Emulator.await(() -> GMIDlet.display.getCurrent() == GMIDlet.endCanvas);
        assertTrue(Emulator.screen().endsWith("[Back(#)]\n"));
        Emulator.press(35);
        Emulator.awaitState(110);
        Emulator.press(35);
        Emulator.awaitState(104);
    }

    @Test
    public void creditsAndBack() {
        Emulator.startToMainMenu();
        Emulator.select("Credits");
        Emulator.awaitState(111);
        assertTrue(Emulator.screen().startsWith(Menus.creditsText[0] + "\n"));
        Emulator.press(-7);
        Emulator.awaitState(104);
    }

    @Test
    public void exitClosesTheMidlet() {
        Emulator.startToMainMenu();
        // From the first item, -1 wraps to Exit before it is chosen.
        Emulator.press(-1);
        Emulator.display().keyPressed(-5);
        // The test passes once the midlet's context has been removed from MIDletBridge.
        Emulator.await(() -> MIDletBridge.getMIDletContext(GMIDlet.midlet) == null);
    }

    @Test
    public void tournamentLeadsThroughTeamSelectToPreviewAndLoading() {
        Emulator.startToMainMenu();
        Emulator.select("Play");
        Emulator.awaitState(117);
        Emulator.select("Tournament");
        Emulator.awaitState(106);
        // Starting from the default team, -3 shows Australia, eight -4 presses reach West Indies,
        // and one more -3 moves back to Sri Lanka, team index 6.
        Emulator.press(-3);
        assertTrue(Emulator.screen().contains("[Australia]\n"));
        for (int i = 0; i < 8; ++i) {
            Emulator.press(-4);
        }
        assertTrue(Emulator.screen().contains("[West Indies]\n"));
        Emulator.press(-3);
        Emulator.press(-5);
        Emulator.awaitState(120);
        final String preview = Emulator.screen();
        final CricketCanvas menu = GMIDlet.menuCanvas;
        assertEquals(6, menu.myTeam);
        assertNotEquals(menu.myTeam, menu.oppTeam);
        assertTrue(preview.startsWith("QUARTER-FINAL\n[Sri Lanka]\nVS\n[" + Menus.teamLabels[menu.oppTeam] + "]\n"));
        // A tournament quarter-final is played over 20 overs with a target from 210 up to 229.
        assertTrue(menu.targetScore >= 210 && menu.targetScore < 230 && menu.overs == 20);
        Emulator.press(-5);
        assertEquals("Loading...\n", Emulator.screen());
    }

    @Test
    public void oversMenuSetsOversAndTarget() {
        Emulator.startToMainMenu();
        Emulator.select("Play");
        Emulator.select("Overs");
        Emulator.awaitState(118);
        Emulator.select("10 Overs");
        Emulator.awaitState(106);
        Emulator.press(-5);
        Emulator.awaitState(120);
        assertTrue(Emulator.screen().startsWith("10 OVERS\n"));
        assertEquals(10, GMIDlet.menuCanvas.overs);
        // Choosing 10 overs gives a target from 240 up to 259.
        assertTrue(GMIDlet.menuCanvas.targetScore >= 240 && GMIDlet.menuCanvas.targetScore < 260);
    }

    // lcdui refuses VCENTER, so anchor 3 centres the text on y from the top.
    @Test
    public void fontCentresTextVertically() {
        Emulator.start();
        final Image image = Image.createImage(100, 60);
        final Graphics graphics = image.getGraphics();
        graphics.setColor(0);
        graphics.fillRect(0, 0, 100, 60);
        GMIDlet.bodyFont.drawText(graphics, "Hello", 50, 30, 3);
        int top = 60;
        int bottom = -1;
        final int[] pixels = new int[100 * 60];
        image.getRGB(pixels, 0, 100, 0, 0, 100, 60);
        // The mask 16777215 keeps only the RGB bits, so any pixel that is not black marks a drawn
        // row.
        for (int i = 0; i < pixels.length; ++i) {
            if ((pixels[i] & 16777215) != 0) {
                top = Math.min(top, i / 100);
                bottom = Math.max(bottom, i / 100);
            }
        }
        // If the text is centred on y 30, its top and bottom rows sum to about 60; for example,
        // rows 24 and 35 give 59, which is off by only 1.
        assertTrue(top < 30 && bottom > 30 && Math.abs(top + bottom - 60) <= GMIDlet.bodyFont.getLineHeight() / 2);
    }

    /**
     * The trailing newline is added back so the result matches the screen's one-line-per-item
     * form.
     */
    private static String sorted(final String lines) {
        final String[] split = lines.split("\n");
        java.util.Arrays.sort(split);
        return String.join("\n", split) + "\n";
    }
}
