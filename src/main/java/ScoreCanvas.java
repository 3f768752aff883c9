/*
 * reset needs score set first. It ranks the score under myTeamName in the menu canvas's five-entry
 * table and saves the record; paint then shows the score and rank, and # or -7 goes back to the
 * main menu in state 104.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Puts a submitted score into the high score table, saves the table and shows the rank.
 */
public final class ScoreCanvas
        extends GameBase {
    public int score;
    // The table index the score took, or -1 when it is not in the top five.
    private int rank;

    /**
     * A score above the lowest of the five takes its rank, highest first; the lower entries move
     * down one and the last drops off. The whole table is then saved in the layout that the
     * CricketCanvas constructor parses.
     */
    public void reset() {
        final CricketCanvas menu = GMIDlet.menuCanvas;
        this.rank = -1;
        // The strict > keeps an equal score below the existing entry. With {300, 250, 200, 150,
        // 100}, a score of 200 takes index 3 and a score of 100 does not enter. The table must be
        // sorted highest first for the first hit to be the rank.
        for (int i = 0; i < 5 && this.rank < 0; ++i) {
            if (this.score > menu.teamScores[i]) {
                this.rank = i;
            }
        }
        if (this.rank >= 0) {
            // Shifting from the bottom up copies each entry before it is overwritten; the old
            // index 4 is lost.
            for (int i = 4; i > this.rank; --i) {
                menu.teamNames[i] = menu.teamNames[i - 1];
                menu.teamScores[i] = menu.teamScores[i - 1];
            }
            menu.teamNames[this.rank] = menu.myTeamName;
            menu.teamScores[this.rank] = this.score;
        }
        // Each field has its own separator so the constructor can split them apart; the table is
        // saved even when the score did not enter it.
        Storage.data = menu.teamNames[0] + "@" + menu.teamScores[0] + "/" + menu.teamNames[1] + "*" +
                menu.teamScores[1] + "~" + menu.teamNames[2] + "^" + menu.teamScores[2] + "(" + menu.teamNames[3] +
                ")" + menu.teamScores[3] + "!" + menu.teamNames[4] + "#" + menu.teamScores[4] + "%" + GMIDlet.dataM +
                "&" + GMIDlet.dataN + "$";
        Storage.save();
    }

    public void paint(final Graphics graphics) {
        beginFrame(graphics);
        GMIDlet.labelFont.drawText(graphics, "Your Score", this.getWidth() / 2, this.getHeight() / 2 - 25, 3);
        GMIDlet.labelFont.drawText(graphics, String.valueOf(this.score), this.getWidth() / 2, this.getHeight() / 2, 3);
        if (this.rank >= 0) {
            // rank is 0-based, so index 0 reads Rank 1.
            GMIDlet.bodyFont.drawText(graphics, "Rank " + (this.rank + 1), this.getWidth() / 2, this.getHeight() / 2 + 25, 3);
        } else {
            GMIDlet.bodyFont.drawText(graphics, "Not in the top five", this.getWidth() / 2, this.getHeight() / 2 + 25, 3);
        }
        GMIDlet.labelFont.drawText(graphics, "Menu(#)", this.getWidth() - 2, this.getHeight() - 2, 40);
    }

    public void keyPressed(final int keyCode) {
        if (keyCode == KEY_POUND || keyCode == -7) {
            GMIDlet.menuCanvas.state = 104;
            GMIDlet.display.setCurrent(GMIDlet.menuCanvas);
        }
    }
}
