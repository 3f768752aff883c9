/*
 * Runs an innings entirely from paint: each frame either counts down the result on show or moves
 * the indicator one step, and an indicator that runs past the end bowls a dot ball. keyPressed
 * turns the indicator's position into a result through runsAt, and bowl records it. When the
 * countdown ends, nextBall starts the next ball or ends the innings; at the end it sets the
 * tournament flags on the menu canvas and hands it the display in state 119. resetMatch clears the
 * counters and end flags between matches.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The match: the player's team bats to reach menuCanvas.targetScore in menuCanvas.overs overs of
 * six balls, with ten wickets. Each ball an indicator sweeps the timing bar one step a paint; the
 * fire key plays the shot, and the nearer the bar's centre, the more runs. Uses the images that
 * CricketCanvas state 105 loads.
 */
public final class MatchCanvas
        extends GameBase {
    // The bar has positions 0..BAR_END, the centre at BAR_END / 2, 5 px each.
    static final int BAR_END = 32;
    // Paints that a ball's result stays on screen.
    private static final int RESULT_PAINTS = 12;
    /**
     * Indexed by result + 1: -1 (out) gives OUT!, 0 gives DOT BALL and 6 gives SIX!.
     */
    private static final String[] RESULTS = {
            "OUT!", "DOT BALL", "1 RUN", "2 RUNS", "3 RUNS", "FOUR!", "5 RUNS", "SIX!"
    };
    public int totalScore;
    public boolean soundEnabled;
    public boolean paused;
    // 1 while a tournament match is played, else 0.
    public int tournamentMode;
    // Exactly one is set when an innings ends; CricketCanvas state 107 reads them.
    public boolean gameOver;
    public boolean quarterFinalWon;
    public boolean semiFinalWon;
    // The opponents beaten in the quarter-final and the semi-final.
    public int firstOpp;
    public int secondOpp;
    int wickets;
    int balls;
    int barPos;
    // Balls bowled in the over shown, and their results: runs, or -1 for a wicket.
    private int ballsInOver;
    private final int[] overResults = new int[6];
    /**
     * Counts down from RESULT_PAINTS while a result is on show; 0 means a ball is in play and the
     * fire key is taken.
     */
    int resultPaints;

    // Runs for a shot played at bar position pos: up to 6 at the centre, -1 (out) near the ends.
    static int runsAt(final int pos) {
        // Integer halving makes each run value cover two positions. Examples: pos 19 gives 3 / 2 =
        // 1, so 5 runs; pos 29 gives 6, so 0 (a dot); pos 30 gives 7, out; pos 0 or 32 gives 8,
        // out.
        final int distance = Math.abs(pos - BAR_END / 2) / 2;
        return distance >= 7 ? -1 : 6 - distance;
    }

    // Runs on every paint of the loading screen.
    public void load() {
        this.tournamentMode = GMIDlet.menuCanvas.tournamentMode ? 1 : 0;
    }

    public void resetMatch() {
        this.totalScore = 0;
        this.wickets = 0;
        this.balls = 0;
        this.ballsInOver = 0;
        this.barPos = 0;
        this.resultPaints = 0;
        this.gameOver = false;
        this.quarterFinalWon = false;
        this.semiFinalWon = false;
    }

    private void bowl(final int result) {
        // ballsInOver never passes 6 here: a ball is bowled only while resultPaints is 0, and the
        // countdown that reaches 0 calls nextBall, which wraps the count after the sixth ball.
        this.overResults[this.ballsInOver++] = result;
        ++this.balls;
        if (result < 0) {
            ++this.wickets;
        } else {
            this.totalScore += result;
        }
        if (this.soundEnabled && (result < 0 || result == 4 || result == 6)) {
            Assets.play();
        }
        this.resultPaints = RESULT_PAINTS;
    }

    // After a ball's result: the next ball, or the innings' end.
    private void nextBall() {
        final CricketCanvas menu = GMIDlet.menuCanvas;
        this.barPos = 0;
        // The wrap waits until the sixth result has been shown, so all six balls of the over stay
        // on screen during its countdown.
        if (this.ballsInOver == 6) {
            this.ballsInOver = 0;
        }
        // The innings goes on only while all three limits hold: the target is not reached, balls
        // is below overs × 6 (30 for 5 overs), and fewer than 10 wickets have fallen.
        if (this.totalScore < menu.targetScore && this.balls < menu.overs * 6 && this.wickets < 10) {
            return;
        }
        // Winning the final also falls to the else branch, since neither quarterFinal nor
        // semiFinal is set then: it counts as gameOver and resets the tournament to the
        // quarter-final, as a loss does.
        final boolean roundWon = this.tournamentMode == 1 && this.totalScore >= menu.targetScore;
        if (roundWon && menu.quarterFinal) {
            this.quarterFinalWon = true;
            this.firstOpp = menu.oppTeam;
            menu.quarterFinal = false;
            menu.semiFinal = true;
        } else if (roundWon && menu.semiFinal) {
            this.semiFinalWon = true;
            this.secondOpp = menu.oppTeam;
            menu.semiFinal = false;
            menu.finalRound = true;
        } else {
            this.gameOver = true;
            if (this.tournamentMode == 1) {
                menu.quarterFinal = true;
                menu.semiFinal = false;
                menu.finalRound = false;
            }
        }
        menu.state = 119;
        GMIDlet.display.setCurrent(menu);
    }

    public void paint(final Graphics graphics) {
        final CricketCanvas menu = GMIDlet.menuCanvas;
        final int width = this.getWidth();
        final int height = this.getHeight();
        // State advances before drawing, so the frame shows this step's result; while paused
        // nothing moves.
        if (!this.paused) {
            if (this.resultPaints > 0) {
                if (--this.resultPaints == 0) {
                    this.nextBall();
                }
            } else if (++this.barPos > BAR_END) {
                this.bowl(0);
            }
        }
        beginFrame(graphics);
        graphics.drawImage(ImageBank.gameBackground, 0, 0, 20);
        GMIDlet.hintFont.drawText(graphics, menu.myTeamName + " v " + menu.oppTeamName, 4, 4, 20);
        // Counts only finished overs. After the sixth ball, balls is 6 but ballsInOver stays 6
        // until nextBall, so Over 1 remains on screen during that ball's result.
        GMIDlet.hintFont.drawText(graphics, "Over " + ((this.balls - this.ballsInOver) / 6 + 1), width - 4, 4, 24);
        for (int i = 0; i < 6; ++i) {
            graphics.drawImage(ImageBank.ballBackground, width / 2 - 60 + i * 24, 30, 20);
            if (i < this.ballsInOver) {
                if (this.overResults[i] < 0) {
                    GMIDlet.hintFont.drawText(graphics, "W", width / 2 - 50 + i * 24, 40, 3);
                } else {
                    graphics.drawImage(ImageBank.ballFrames[this.overResults[i]], width / 2 - 59 + i * 24, 31, 20);
                }
            }
        }
        if (this.resultPaints > 0) {
            final int result = this.overResults[this.ballsInOver - 1];
            graphics.drawImage(ImageBank.shadowImage, width / 2, 85, 3);
            if (result > 0) {
                graphics.drawImage(ImageBank.textFrames[result - 1], width / 2, 85, 3);
            }
            GMIDlet.titleFont.drawText(graphics, RESULTS[result + 1], width / 2, 85, 3);
        }
        // Left edge of the bar's 33 positions at 5 px each, centred: on a 320-wide screen this is
        // 160 - 82 = 78.
        final int barX = width / 2 - (BAR_END + 1) * 5 / 2;
        graphics.drawImage(ImageBank.redBarImage, width / 2, 140, 3);
        graphics.drawImage(ImageBank.greenBarImage, width / 2, 140, 3);
        graphics.drawImage(ImageBank.greenBar2Image, width / 2, 140, 3);
        graphics.drawImage(ImageBank.indicator, barX + this.barPos * 5, 130, 20);
        graphics.drawImage(ImageBank.bottomPanel, 0, height, 36);
        GMIDlet.hintFont.drawText(graphics, menu.myTeamName + " " + this.totalScore + "/" + this.wickets, 4, height - 38, 20);
        GMIDlet.hintFont.drawText(graphics, "Overs " + this.balls / 6 + "." + this.balls % 6 + "/" + menu.overs, width - 4,
                height - 38, 24);
        // playerNames is indexed by wickets, so each wicket brings up the next name.
        GMIDlet.hintFont.drawText(graphics, menu.playerNames[this.wickets], 4, height - 20, 20);
        GMIDlet.hintFont.drawText(graphics, "Target " + menu.targetScore, width - 4, height - 20, 24);
    }

    public void keyPressed(final int keyCode) {
        // The fire key counts only while a ball is in play and the game is not paused, which
        // allows one shot per ball.
        if ((keyCode == KEY_NUM5 || keyCode == -5) && !this.paused && this.resultPaints == 0) {
            this.bowl(runsAt(this.barPos));
        } else if (keyCode == KEY_POUND || keyCode == -7) {
            this.paused = true;
            GMIDlet.menuCanvas.state = 114;
            GMIDlet.display.setCurrent(GMIDlet.menuCanvas);
        }
    }
}
