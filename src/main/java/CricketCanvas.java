/*
 * Runs the menus and the screens before and between matches of a cricket game as a state machine.
 * `paint` draws whatever screen the numeric `state` field names, and `keyPressed` moves `state`
 * from one screen to the next. The constructor reads saved high scores from `Storage`, loads the
 * splash images and starts at state 101. Images live in static `ImageBank` fields. Each screen
 * loads the images it needs when they are null, and other screens null them again and call
 * `System.gc()`. State 120 picks the opponent and target, state 105 loads the match assets and
 * hands the display to `GMIDlet.gameCanvas`, and state 119 frees those assets before state 107
 * shows the score, where flags on `gameCanvas` decide what comes next.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CricketCanvas
        extends GameBase {
    /**
     * Kept equal to `GMIDlet.gameCanvas.soundEnabled`: every branch in `keyPressed` that sets one
     * also sets the other. `drawMenu` reads it to label the sound item.
     */
    public boolean soundOn;
    /**
     * Copied from `gameCanvas.totalScore` on every paint of state 107. The left-key branch of
     * state 108 passes it on to `scoreCanvas`.
     */
    private int score;
    /**
     * Screen code that both `paint` and `keyPressed` switch on. A code with no case in `paint`
     * draws nothing for that frame.
     */
    public int state;
    /**
     * Main menu selection, 0 to 6 with wrap-around. State 104 maps 0 to mode select, 1 to help, 2
     * to the sound toggle, 3 to high scores, 4 to about, 5 to credits and 6 to exit.
     */
    private int menuIndex;
    /**
     * Options menu selection, 0 to 3 with wrap-around: resume, restart the match, main menu, exit.
     */
    private int subMenuIndex;
    /**
     * Mode menu selection, 0 for tournament and 1 for overs mode, with wrap-around.
     */
    private int modeIndex;
    /**
     * Overs menu selection, 0 to 2, which state 118 turns into 5, 10 or 20 overs.
     */
    private int oversIndex;
    /**
     * Index 0 to 7 into `ImageBank.teamFlags`, `Menus.teamLabels` and the name switch in state
     * 120, all in the same team order. Only state 106 changes it, and there it is clamped at both
     * ends without wrapping.
     */
    public int myTeam;
    /**
     * Opponent index, drawn in state 120 as `Math.abs(nextInt() % 8)`, so it also lies in 0 to 7
     * and can index the same arrays as `myTeam`.
     */
    public int oppTeam;
    /**
     * True means the next paint of state 120 draws a new opponent and target. Drawing one sets it
     * false, and state 105 only loads the match once it is false.
     */
    private boolean picking;
    /**
     * Set in state 120 from the round or the overs count. This class only writes it; it is public
     * for other code to read.
     */
    public int targetScore;
    /**
     * `tournamentMode` and `oversMode` are set as a pair in state 117, so at most one of them is
     * true after a mode is chosen.
     */
    public boolean tournamentMode;
    private boolean oversMode;
    /**
     * Either 5, 10 or 20. Tournament mode forces 20 in state 120; overs mode takes it from the
     * menu in state 118.
     */
    public int overs;
    /**
     * Paint counter that runs from 0 to 2000 and then restarts at 0. State 101 uses its parity to
     * slow the loading bar.
     */
    private int frameTicks;
    /**
     * Shared by states 101, 105 and 119. Each of them sets it back to 0 when it leaves, so the
     * next state starts counting from zero.
     */
    private int loadTicks;
    /**
     * Page of a text list. Key handlers set it to 0 on entry, and `drawPagedList` clamps it to
     * between 1 and the page count before drawing.
     */
    private int page;
    /**
     * Loading bar origin, recomputed on every paint of state 101 from the splash image size.
     */
    private int loadBarX;
    private int loadBarY;
    private int loadBarOffset;
    /**
     * Top y and row step for the menus drawn by `drawMenu`. States 117 and 118 shift both values a
     * little.
     */
    private int menuY;
    private int menuSpacing;
    /**
     * Layout of the high score table. State 113 sets these on every paint.
     */
    private int rowHeight;
    private int boxHalfWidth;
    private int listY;
    private int rankOffset;
    /**
     * Eleven default names. State 120 replaces them with the chosen team's eleven names once an
     * opponent has been drawn.
     */
    String[] playerNames;
    /**
     * Five high score entries filled from the saved record. Only the scores are drawn, in state
     * 113, with 0 shown as "---".
     */
    public String[] teamNames;
    public int[] teamScores;
    /**
     * Round flags for tournament mode. The constructor and the Main Menu option reset them to
     * quarter-final only; state 120 reads them to pick the target range and the title.
     */
    public boolean quarterFinal;
    public boolean semiFinal;
    public boolean finalRound;
    /**
     * Used to draw the opponent. Each target draw makes a fresh `Random` instead.
     */
    public Random random;
    /**
     * Full team names set in state 120 by the same index order as the flags.
     */
    public String myTeamName;
    public String oppTeamName;


    /**
     * The defaults are assigned before `Storage.load()`. An absent record, an empty record or a
     * failed parse therefore leaves the names A to E with zero scores.
     */
    public CricketCanvas() {
        this.loadTicks = 0;
        this.frameTicks = 0;
        this.myTeam = 0;
        this.oppTeam = 0;
        this.playerNames = new String[] {
                "player1", "player2", "player3", "player4", "player5",
                "player6", "player7", "player8", "player9", "player10",
                "player11"
        };
        this.teamNames = new String[] {
                "A", "B", "C", "D", "E"
        };
        this.teamScores = new int[5];
        this.page = 0;
        this.menuY = 55;
        this.menuSpacing = 24;
        this.picking = true;
        this.setFullScreenMode(true);
        // Screen size is stored before any image loads, because `paint` and other classes position
        // everything from these static fields.
        ImageBank.screenWidth = this.getWidth();
        ImageBank.screenHeight = this.getHeight();
        // Fills `Storage.data`, which the parse below reads.
        Storage.load();
        // The saved record holds five name/score pairs and two extra fields, split by marker characters.
        if (Storage.data != null && !Storage.data.equals("")) {
            try {
                // Each field is found by the first occurrence of its marker, so no name may
                // contain a marker character. For example, "A@10/B*…" gives name "A" and score 10
                // for entry 0.
                this.teamNames[0] = Storage.data.substring(0, Storage.data.indexOf('@'));
                this.teamScores[0] = Integer.parseInt(Storage.data.substring(Storage.data.indexOf('@') + 1,
                        Storage.data.indexOf('/')));
                this.teamNames[1] = Storage.data.substring(Storage.data.indexOf('/') + 1, Storage.data.indexOf('*'));
                this.teamScores[1] = Integer.parseInt(Storage.data.substring(Storage.data.indexOf('*') + 1,
                        Storage.data.indexOf('~')));
                this.teamNames[2] = Storage.data.substring(Storage.data.indexOf('~') + 1, Storage.data.indexOf('^'));
                this.teamScores[2] = Integer.parseInt(Storage.data.substring(Storage.data.indexOf('^') + 1,
                        Storage.data.indexOf('(')));
                this.teamNames[3] = Storage.data.substring(Storage.data.indexOf('(') + 1, Storage.data.indexOf(')'));
                this.teamScores[3] = Integer.parseInt(Storage.data.substring(Storage.data.indexOf(')') + 1,
                        Storage.data.indexOf('!')));
                this.teamNames[4] = Storage.data.substring(Storage.data.indexOf('!') + 1, Storage.data.indexOf('#'));
                this.teamScores[4] = Integer.parseInt(Storage.data.substring(Storage.data.indexOf('#') + 1,
                        Storage.data.indexOf('%')));
                // The two trailing fields are only stored on `GMIDlet` here; this class does not
                // read them.
                GMIDlet.dataM = Storage.data.substring(Storage.data.indexOf('%') + 1, Storage.data.indexOf('&'));
                GMIDlet.dataN = Storage.data.substring(Storage.data.indexOf('&') + 1, Storage.data.indexOf('$'));
            } catch (Exception ex) {
                // Parsing stops at the first field that fails. Entries already assigned keep their
                // parsed values, and the later ones keep their defaults.
                ex.printStackTrace();
            }
        }

        // Splash images for states 101 to 103. State 101 nulls the loading image and state 104
        // nulls the other two.
        ImageBank.loadingImage = loadImage("/loading.png");
        ImageBank.soundImage = loadImage("/sound.png");
        ImageBank.introImage = loadImage("/intro.png");
        this.state = 101;
        // The first tournament match drawn in state 120 is therefore a quarter-final.
        this.quarterFinal = true;
        this.random = new Random();
        // Called last, once the fields that other code may read from this canvas are set.
        GMIDlet.midlet.init();
    }

    /**
     * Loads each menu image only if it is null. Screens call it on every paint, and it costs
     * nothing once the images are held; it reloads them after `unloadMenuImages` has cleared them.
     */
    public static void loadMenuImages() {
        if (ImageBank.menuButton == null) {
            ImageBank.menuButton = loadImage("/btn.png");
        }
        if (ImageBank.menuBackground == null) {
            ImageBank.menuBackground = loadImage("/menu.png");
        }
    }

    /**
     * teamFlags holds the eight flags in team index order. The name switches in state 120 rely
     * on that order.
     */
    private static void loadFlagImages() {
        // The arrows flank the flag in state 106 only. They are freed together with the flags in
        // state 105.
        if (ImageBank.leftArrow == null) {
            ImageBank.leftArrow = loadImage("/flags/arr-l.png");
        }
        if (ImageBank.rightArrow == null) {
            ImageBank.rightArrow = loadImage("/flags/arr-r.png");
        }
        // Only the array reference is checked, so after state 105 nulls `teamFlags` the next call
        // reloads all eight flags.
        if (ImageBank.teamFlags == null) {
            ImageBank.teamFlags = new Image[8];
            ImageBank.teamFlags[0] = loadImage("/flags/Australia.png");
            ImageBank.teamFlags[1] = loadImage("/flags/England.png");
            ImageBank.teamFlags[2] = loadImage("/flags/India.png");
            ImageBank.teamFlags[3] = loadImage("/flags/New-Zealand.png");
            ImageBank.teamFlags[4] = loadImage("/flags/Pakistan.png");
            ImageBank.teamFlags[5] = loadImage("/flags/SouthAfrica.png");
            ImageBank.teamFlags[6] = loadImage("/flags/SriLanka.png");
            ImageBank.teamFlags[7] = loadImage("/flags/WestIndies.png");
        }
    }

    /**
     * Drops the menu images before the team screens (states 106 and 120), which use their own
     * background, then asks for a collection.
     */
    private static void unloadMenuImages() {
        if (ImageBank.menuBackground != null) {
            ImageBank.menuBackground = null;
        }
        if (ImageBank.menuButton != null) {
            ImageBank.menuButton = null;
        }
        System.gc();
    }


    /**
     * Runs on every repaint. Several states count paints to pace loading, so the number of paints
     * drives those transitions.
     */
    public final void paint(final Graphics graphics) {
        // Full-screen mode and the size fields are refreshed on each paint, so layouts follow any
        // change in canvas size.
        this.setFullScreenMode(true);
        ImageBank.screenWidth = this.getWidth();
        ImageBank.screenHeight = this.getHeight();
        beginFrame(graphics);
        // Wraps at 2000 so the counter never grows without bound; only its parity is used.
        if (this.frameTicks < 2000) {
            ++this.frameTicks;
        } else {
            this.frameTicks = 0;
        }
        switch (this.state) {
            case 101: {
                this.loadBarOffset = 10;
                // The bar starts at the left edge of the centred splash image and sits
                // `loadBarOffset` px below its bottom.
                this.loadBarX = ImageBank.screenWidth / 2 - ImageBank.loadingImage.getWidth() / 2;
                this.loadBarY = ImageBank.screenHeight / 2 + ImageBank.loadingImage.getHeight() / 2;
                graphics.drawImage(ImageBank.loadingImage, ImageBank.screenWidth >>> 1, ImageBank.screenHeight >>> 1, 3);
                // `loadTicks` advances on every second paint, so the bar takes about 46 paints to
                // fill.
                if (this.frameTicks % 2 == 0) {
                    ++this.loadTicks;
                }
                // At `loadTicks` 22 the fill is 110 px wide from x+1, which exactly fills the
                // inside of the 111 px outline. At 23 the state moves on.
                if (this.loadTicks <= 22) {
                    graphics.setColor(0);
                    graphics.drawRect(this.loadBarX, this.loadBarY + this.loadBarOffset, 111, 8);
                    graphics.setColor(16711680);
                    graphics.fillRect(this.loadBarX + 1, this.loadBarY + this.loadBarOffset + 1, this.loadTicks * 5, 7);
                    return;
                }
                // The counter is reset for later use. The splash image is dropped because no later
                // state draws it; the `return` skips the rest of this paint.
                this.loadTicks = 0;
                this.state = 102;
                if (ImageBank.loadingImage != null) {
                    ImageBank.loadingImage = null;
                    return;
                }
                break;
            }
            case 102: {
                // `#` turns sound on and `*` turns it off, and both go to the intro in state 103.
                graphics.drawImage(ImageBank.soundImage, ImageBank.screenWidth >>> 1, ImageBank.screenHeight >>> 1, 3);
                GMIDlet.hintFont.drawText(graphics, "YES(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                GMIDlet.hintFont.drawText(graphics, "NO(*)", 2, ImageBank.screenHeight - 2, 36);
                return;
            }
            case 103: {
                // The intro stays on screen until the key in the `KEY_NUM5` branch moves to the
                // main menu.
                graphics.drawImage(ImageBank.introImage, 0, 0, 20);
                return;
            }
            case 104: {
                // The intro and sound images are only needed by states 102 and 103, so the first
                // main menu paint frees them.
                if (ImageBank.introImage != null) {
                    ImageBank.introImage = null;
                }
                if (ImageBank.soundImage != null) {
                    ImageBank.soundImage = null;
                }
                System.gc();
                loadMenuImages();
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                // `drawMenu` also rewrites item 2 of `Menus.mainMenu` to match `soundOn` while in
                // this state.
                drawMenu(graphics, Menus.mainMenu, this.menuIndex, ImageBank.screenWidth >>> 1, this.menuY, this.menuSpacing);
                return;
            }
            case 105: {
                graphics.setColor(0);
                // Shown while `picking` is still true, which leaves only the loading text.
                graphics.fillRect(0, 0, ImageBank.screenWidth, ImageBank.screenHeight);
                GMIDlet.bodyFont.drawText(graphics, "Loading...", ImageBank.screenWidth >>> 1, ImageBank.screenHeight >>> 1, 3);
                // The match is loaded only after state 120 has drawn an opponent.
                if (!this.picking) {
                    ++this.loadTicks;
                    // Flags and arrows are freed on every pass; state 120 reloads them through
                    // `loadFlagImages`.
                    if (ImageBank.leftArrow != null) {
                        ImageBank.leftArrow = null;
                    }
                    if (ImageBank.rightArrow != null) {
                        ImageBank.rightArrow = null;
                    }
                    if (ImageBank.teamFlags != null) {
                        ImageBank.teamFlags = null;
                    }
                    System.gc();
                    // For 29 paints the loaders below run, each guarded by a null check, so most
                    // passes only redraw the text. On the 30th the game canvas takes the display.
                    if (this.loadTicks < 30) {
                        // The team screen background is freed before the larger match images are
                        // loaded.
                        if (ImageBank.selectBackground != null) {
                            ImageBank.selectBackground = null;
                        }
                        if (ImageBank.shadowImage == null) {
                            ImageBank.shadowImage = loadImage("/panel/shadow.png");
                        }
                        if (ImageBank.gameBackground == null) {
                            ImageBank.gameBackground = loadImage("/panel/gamebg.png");
                        }
                        if (ImageBank.bottomPanel == null) {
                            ImageBank.bottomPanel = loadImage("/panel/btm_panel.png");
                        }
                        if (ImageBank.ballBackground == null) {
                            ImageBank.ballBackground = loadImage("/panel/ball_bg.png");
                        }
                        if (ImageBank.ballFrames == null) {
                            // Seven ball frames, named `ball_0` to `ball_6`.
                            ImageBank.ballFrames = new Image[7];
                            for (int i = 0; i < 7; ++i) {
                                ImageBank.ballFrames[i] = loadImage("/panel/ball_" + i + ".png");
                            }
                        }
                        if (ImageBank.indicator == null) {
                            ImageBank.indicator = loadImage("/panel/zhishi.png");
                        }
                        if (ImageBank.textFrames == null) {
                            // Six text frames, with file names numbered 1 to 6 into indices 0 to
                            // 5.
                            ImageBank.textFrames = new Image[6];
                            for (int i = 0; i < 6; ++i) {
                                ImageBank.textFrames[i] = loadImage("/panel/txt_" + (i + 1) + ".png");
                            }
                        }
                        if (ImageBank.redBarImage == null) {
                            ImageBank.redBarImage = loadImage("/panel/1rbg.png");
                        }
                        if (ImageBank.greenBarImage == null) {
                            ImageBank.greenBarImage = loadImage("/panel/1gbg.png");
                        }
                        if (ImageBank.greenBar2Image == null) {
                            ImageBank.greenBar2Image = loadImage("/panel/1gbg2.png");
                        }
                        Assets.load();
                        Assets.unload();
                        // Called on each of the 29 passes, not once.
                        GMIDlet.gameCanvas.load();
                        return;
                    }
                    // `loadTicks` is reset after the switch, so a later visit to state 105 or 119
                    // counts from zero.
                    GMIDlet.display.setCurrent(GMIDlet.gameCanvas);
                    this.loadTicks = 0;
                    return;
                }
                break;
            }
            case 106: {
                // Menu images are dropped before the team screen images load, so both sets are
                // never held at once.
                unloadMenuImages();
                if (ImageBank.selectBackground == null) {
                    ImageBank.selectBackground = loadImage("/sbg.png");
                }
                graphics.drawImage(ImageBank.selectBackground, 0, 0, 20);
                loadFlagImages();
                GMIDlet.labelFont.drawText(graphics, "SELECT YOUR TEAM", ImageBank.screenWidth >>> 1, 70, 17);
                // Every flag is drawn 100 px from the top and horizontally centred.
                graphics.drawImage(ImageBank.teamFlags[this.myTeam], this.getWidth() / 2, 100, 17);
                // The arrows appear only where `myTeam` can still move, matching the clamped key
                // handling at 0 and 7.
                if (this.myTeam != 0) {
                    // Both arrow offsets use flag 0's width for every team. The left arrow ends at
                    // the flag's left edge, and the right arrow starts 30 px past the right edge.
                    graphics.drawImage(ImageBank.leftArrow, this.getWidth() / 2 - ImageBank.teamFlags[0].getWidth() / 2 - ImageBank.leftArrow.getWidth(), 110, 17);
                }
                if (this.myTeam != 7) {
                    graphics.drawImage(ImageBank.rightArrow, this.getWidth() / 2 + ImageBank.teamFlags[0].getWidth() / 2 + 30, 110, 17);
                }
                GMIDlet.labelFont.drawText(graphics, Menus.teamLabels[this.myTeam], this.getWidth() / 2, 180, 17);
                GMIDlet.labelFont.drawText(graphics, "Press OK", this.getWidth() / 2, this.getHeight() - 15, 3);
                return;
            }
            case 107: {
                if (ImageBank.selectBackground == null) {
                    ImageBank.selectBackground = loadImage("/sbg.png");
                }
                graphics.drawImage(ImageBank.selectBackground, 0, 0, 20);
                // Copied on every paint, so the value follows `gameCanvas.totalScore` until the
                // left key passes it on in state 108.
                this.score = GMIDlet.gameCanvas.totalScore;
                GMIDlet.labelFont.drawText(graphics, "Your Score", ImageBank.screenWidth >>> 1, (ImageBank.screenHeight >>> 1) - 25, 3);
                GMIDlet.labelFont.drawText(graphics, String.valueOf(this.score), ImageBank.screenWidth >>> 1, ImageBank.screenHeight >>> 1, 3);
                // The prompts drawn here match exactly the conditions the left-key branch checks
                // for state 107, so a prompt shows only when the key does something.
                if (this.tournamentMode) {
                    // gameOver (a tournament lost, or won through the final) lets the left
                    // key submit the score in state 108. quarterFinalWon or semiFinalWon sends it
                    // to state 120 for the next opponent.
                    if (GMIDlet.gameCanvas.gameOver) {
                        graphics.setColor(0);
                        graphics.fillRect(0, this.getHeight() - 18, this.getWidth(), 18);
                        GMIDlet.labelFont.drawText(graphics, "Submit(*)", 2, ImageBank.screenHeight - 2, 36);
                        GMIDlet.labelFont.drawText(graphics, "Menu(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                    }
                    if (GMIDlet.gameCanvas.quarterFinalWon || GMIDlet.gameCanvas.semiFinalWon) {
                        graphics.setColor(0);
                        graphics.fillRect(0, this.getHeight() - 18, this.getWidth(), 18);
                        GMIDlet.labelFont.drawText(graphics, "Continue(*)", 2, ImageBank.screenHeight - 2, 36);
                        GMIDlet.labelFont.drawText(graphics, "Menu(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                    }
                    return;
                }
                // In overs mode every finished outcome offers Submit, which leads to state 108;
                // there is no Continue.
                if (this.oversMode) {
                    graphics.setColor(0);
                    graphics.fillRect(0, this.getHeight() - 18, this.getWidth(), 18);
                    if (GMIDlet.gameCanvas.gameOver || GMIDlet.gameCanvas.quarterFinalWon ||
                            GMIDlet.gameCanvas.semiFinalWon) {
                        GMIDlet.labelFont.drawText(graphics, "Submit(*)", 2, ImageBank.screenHeight - 2, 36);
                        GMIDlet.labelFont.drawText(graphics, "Menu(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                    }
                    return;
                }
                break;
            }
            case 108: {
                // Coming from state 107 after state 120 has unloaded them, the menu images must be
                // reloaded here.
                loadMenuImages();
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                // Seven lines per page, 20 px apart, starting at y 80 and centred on the screen.
                drawPagedList(graphics, Menus.matchEndText, ImageBank.screenWidth / 2, 80, 7, 20);
                graphics.setColor(0);
                graphics.fillRect(0, this.getHeight() - 18, this.getWidth(), 18);
                GMIDlet.bodyFont.drawText(graphics, "Continue(*)", 2, ImageBank.screenHeight - 2, 36);
                GMIDlet.bodyFont.drawText(graphics, "Menu(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                return;
            }
            case 109: {
                // States 109, 110, 111, 113, 117 and 118 draw `menuBackground` without loading it.
                // They are only entered from state 104 or 117, which have loaded it already.
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                drawPagedList(graphics, Menus.helpText, ImageBank.screenWidth / 2, 80, 7, 20);
                graphics.setColor(0);
                graphics.fillRect(0, this.getHeight() - 18, this.getWidth(), 18);
                GMIDlet.labelFont.drawText(graphics, "Back(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                return;
            }
            case 110: {
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                drawPagedList(graphics, Menus.aboutText, ImageBank.screenWidth / 2, 80, 7, 20);
                graphics.setColor(0);
                graphics.fillRect(0, this.getHeight() - 18, this.getWidth(), 18);
                GMIDlet.labelFont.drawText(graphics, "Back(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                // The left key sends the about screen to `endCanvas` with `startState` 1.
                GMIDlet.labelFont.drawText(graphics, "Continue(*)", 2, ImageBank.screenHeight - 2, 36);
                return;
            }
            case 111: {
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                drawPagedList(graphics, Menus.creditsText, ImageBank.screenWidth / 2, 80, 7, 20);
                graphics.setColor(0);
                graphics.fillRect(0, this.getHeight() - 18, this.getWidth(), 18);
                GMIDlet.labelFont.drawText(graphics, "Back(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                return;
            }
            case 113: {
                // Headers sit at y 80 and the five score rows at 80 + 23·(i+1), which is 103 to
                // 195.
                this.rowHeight = 23;
                this.boxHalfWidth = 122;
                this.listY = 80;
                this.rankOffset = 65;
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                // Alternating row stripes behind the high score table
                for (int i = 0; i < 3; ++i) {
                    graphics.setColor(4079166);
                    graphics.fillRect(ImageBank.screenWidth / 2 - this.boxHalfWidth, this.listY - 9 + i *
                            this.rowHeight * 2, this.boxHalfWidth * 2, this.rowHeight);
                    graphics.setColor(2763306);
                    graphics.fillRect(ImageBank.screenWidth / 2 - this.boxHalfWidth, this.listY - 9 +
                            this.rowHeight * (1 + i * 2), this.boxHalfWidth * 2, this.rowHeight);
                }
                graphics.setColor(16777215);
                // White divider matching the 138 px stripe height. Its x is fixed and does not
                // follow the screen width.
                graphics.fillRect(159, this.listY - 9, 1, 138);
                GMIDlet.bodyFont.drawText(graphics, "Rank", ImageBank.screenWidth / 2 - this.rankOffset, this.listY,
                        3);
                GMIDlet.bodyFont.drawText(graphics, "Score", ImageBank.screenWidth / 2 + this.rankOffset,
                        this.listY, 3);
                for (int i = 0; i < 5; ++i) {
                    String scoreText;
                    // A score of 0 counts as an empty slot, so a real score of 0 also shows as
                    // "---".
                    if (this.teamScores[i] == 0) {
                        scoreText = "---";
                    } else {
                        scoreText = String.valueOf(this.teamScores[i]);
                    }
                    final String rankText = String.valueOf(i + 1);
                    GMIDlet.bodyFont.drawText(graphics, rankText, ImageBank.screenWidth / 2 -
                            this.rankOffset, this.listY + this.rowHeight * (i + 1), 3);
                    GMIDlet.bodyFont.drawText(graphics, scoreText, ImageBank.screenWidth / 2 +
                            this.rankOffset, this.listY + this.rowHeight * (i + 1), 3);
                }
                graphics.setColor(0);
                graphics.fillRect(0, this.getHeight() - 18, this.getWidth(), 18);
                GMIDlet.labelFont.drawText(graphics, "Back(#)", ImageBank.screenWidth - 2, ImageBank.screenHeight - 2, 40);
                return;
            }
            case 114: {
                // Options can be entered right after a match, when the menu images may have been
                // freed, so they are loaded again here.
                loadMenuImages();
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                drawMenu(graphics, Menus.optionsMenu, this.subMenuIndex, ImageBank.screenWidth >>> 1, this.menuY, this.menuSpacing);
                return;
            }
            case 117: {
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                // Mode and overs menus sit lower than the main menu: 5 px lower for modes, and 30
                // px lower with a 27 px step for overs under the caption.
                drawMenu(graphics, Menus.modeMenu, this.modeIndex, ImageBank.screenWidth >>> 1, this.menuY + 5, this.menuSpacing);
                return;
            }
            case 118: {
                graphics.drawImage(ImageBank.menuBackground, 0, 0, 20);
                GMIDlet.labelFont.drawText(graphics, "Select Number Of Overs", ImageBank.screenWidth >>> 1, 120, 17);
                drawMenu(graphics, Menus.oversMenu, this.oversIndex, ImageBank.screenWidth >>> 1, this.menuY + 30, this.menuSpacing + 3);
                return;
            }
            case 119: {
                // Counts paints like state 105. The first 29 passes free the match images and the
                // 30th moves to the score screen.
                ++this.loadTicks;
                if (this.loadTicks < 30) {
                    // Setting `picking` back to true means the next visit to state 120 draws a new
                    // opponent and target.
                    this.picking = true;
                    GMIDlet.gameCanvas.tournamentMode = 0;
                    // The freeing is split into groups, each followed by `System.gc()`.
                    if (ImageBank.grassFrames != null) {
                        ImageBank.grassFrames = null;
                    }
                    if (ImageBank.flagFrames != null) {
                        ImageBank.flagFrames = null;
                    }
                    if (ImageBank.fenceFrames != null) {
                        ImageBank.fenceFrames = null;
                    }
                    if (ImageBank.bridgeFrames != null) {
                        ImageBank.bridgeFrames = null;
                    }
                    System.gc();
                    if (ImageBank.menuImage != null) {
                        ImageBank.menuImage = null;
                    }
                    if (ImageBank.heart != null) {
                        ImageBank.heart = null;
                    }
                    if (ImageBank.explosionFrames != null) {
                        ImageBank.explosionFrames = null;
                    }
                    if (ImageBank.treeFrames != null) {
                        ImageBank.treeFrames = null;
                    }
                    if (ImageBank.wallFrames != null) {
                        ImageBank.wallFrames = null;
                    }
                    if (ImageBank.doorFrames != null) {
                        ImageBank.doorFrames = null;
                    }
                    if (ImageBank.starFrames != null) {
                        ImageBank.starFrames = null;
                    }
                    if (ImageBank.coinFrames != null) {
                        ImageBank.coinFrames = null;
                    }
                    if (ImageBank.gemFrames != null) {
                        ImageBank.gemFrames = null;
                    }
                    if (ImageBank.rockFrames != null) {
                        ImageBank.rockFrames = null;
                    }
                    if (ImageBank.waterFrames != null) {
                        ImageBank.waterFrames = null;
                    }
                    if (ImageBank.keyFrames != null) {
                        ImageBank.keyFrames = null;
                    }
                    if (ImageBank.tileFrames != null) {
                        ImageBank.tileFrames = null;
                    }
                    System.gc();
                    if (ImageBank.shadowImage != null) {
                        ImageBank.shadowImage = null;
                    }
                    if (ImageBank.gameBackground != null) {
                        ImageBank.gameBackground = null;
                    }
                    if (ImageBank.bottomPanel != null) {
                        ImageBank.bottomPanel = null;
                    }
                    if (ImageBank.ballFrames != null) {
                        ImageBank.ballFrames = null;
                    }
                    if (ImageBank.ballBackground != null) {
                        ImageBank.ballBackground = null;
                    }
                    System.gc();
                    if (ImageBank.bulletFrames != null) {
                        ImageBank.bulletFrames = null;
                    }
                    System.gc();
                    // Menu images are reloaded so that the screens after the score can draw the
                    // menu background.
                    loadMenuImages();
                } else {
                    // `loadTicks` is reset on the same pass that switches state, and the loading
                    // text is still drawn once more below.
                    this.state = 107;
                    this.loadTicks = 0;
                }
                graphics.setColor(0);
                graphics.fillRect(0, 0, ImageBank.screenWidth, ImageBank.screenHeight);
                GMIDlet.bodyFont.drawText(graphics, "Loading...", ImageBank.screenWidth >>> 1, ImageBank.screenHeight >>> 1, 3);
                return;
            }
            case 120: {
                // Runs on every paint of this screen, as does `resetMatch` below.
                unloadMenuImages();
                GMIDlet.gameCanvas.resetMatch();
                if (ImageBank.selectBackground == null) {
                    ImageBank.selectBackground = loadImage("/sbg.png");
                }
                graphics.drawImage(ImageBank.selectBackground, 0, 0, 20);
                // Pick a random opponent that has not been met yet and set the target score
                if (this.tournamentMode) {
                    // Every tournament round plays 20 overs, whatever the overs menu last held.
                    this.overs = 20;
                    // picking stays false once an opponent is found. Only the constructor, state
                    // 119 and the options menu's Main Menu set it back to true. Later paints of
                    // this screen, and a restart from the options menu, therefore keep the same
                    // opponent and target instead of drawing new ones.
                    while (this.picking) {
                        // `nextInt() % 8` lies in -7 to 7, and `Math.abs` folds it into 0 to 7.
                        this.oppTeam = Math.abs(this.random.nextInt() % 8);
                        if (this.quarterFinal) {
                            // Quarter-final target is 210 to 229, since `Math.abs(nextInt() % 20)`
                            // gives 0 to 19. Semi-final is 230 to 249 and final is 250 to 269.
                            this.targetScore = 210 + Math.abs(new Random().nextInt() % 20);
                            System.out.println("isLowFinal=======");
                            if (this.oppTeam != this.myTeam) {
                                this.picking = false;
                            }
                        } else if (this.semiFinal) {
                            this.targetScore = 230 + Math.abs(new Random().nextInt() % 20);
                            System.out.println("isSeriousFinal=======");
                            // The semi-final opponent must differ from the player's team and from
                            // the team stored in `gameCanvas.firstOpp`. The final also excludes
                            // `secondOpp`.
                            if (this.oppTeam != this.myTeam && this.oppTeam != GMIDlet.gameCanvas.firstOpp) {
                                this.picking = false;
                            }
                        } else {
                            if (!this.finalRound) {
                                continue;
                            }
                            this.targetScore = 250 + Math.abs(new Random().nextInt() % 20);
                            System.out.println("isFinal=======");
                            if (this.oppTeam == this.myTeam || this.oppTeam == GMIDlet.gameCanvas.firstOpp ||
                                    this.oppTeam == GMIDlet.gameCanvas.secondOpp) {
                                continue;
                            }
                            this.picking = false;
                        }
                    }
                } else if (this.oversMode) {
                    // `picking` turns false as soon as the opponent differs from `myTeam`. The
                    // target is still set on every pass, and the last pass's value is kept.
                    while (this.picking) {
                        this.oppTeam = Math.abs(this.random.nextInt() % 8);
                        if (this.oppTeam != this.myTeam) {
                            this.picking = false;
                        }
                        // Targets are 190 to 199 for 5 overs, 240 to 259 for 10 and 280 to 299 for
                        // 20. Any other `overs` value leaves `targetScore` as it was.
                        if (this.overs == 5) {
                            this.targetScore = 190 + Math.abs(new Random().nextInt() % 10);
                        } else if (this.overs == 10) {
                            this.targetScore = 240 + Math.abs(new Random().nextInt() % 20);
                        } else if (this.overs == 20) {
                            this.targetScore = 280 + Math.abs(new Random().nextInt() % 20);
                        }
                    }
                }
                // Skipped while `picking` is still true, which happens when neither mode is set;
                // the screen then shows only the background.
                if (!this.picking) {
                    // Same team order as `teamFlags` and `Menus.teamLabels`, so index 4, for
                    // example, gives Pakistan in all three.
                    switch (this.oppTeam) {
                        case 0: {
                            this.oppTeamName = "Australia";
                            break;
                        }
                        case 1: {
                            this.oppTeamName = "England";
                            break;
                        }
                        case 2: {
                            this.oppTeamName = "India";
                            break;
                        }
                        case 3: {
                            this.oppTeamName = "New Zealand";
                            break;
                        }
                        case 4: {
                            this.oppTeamName = "Pakistan";
                            break;
                        }
                        case 5: {
                            this.oppTeamName = "South Africa";
                            break;
                        }
                        case 6: {
                            this.oppTeamName = "Sri Lanka";
                            break;
                        }
                        case 7: {
                            this.oppTeamName = "West Indies";
                            break;
                        }
                    }
                    // Replaces `playerNames` with the eleven players of the chosen team, in the
                    // same index order.
                    switch (this.myTeam) {
                        case 0: {
                            this.myTeamName = "Australia";
                            this.playerNames = new String[] {
                                    "Shane Watson", "Brad Haddin", "Ricky Ponting",
                                    "Michael Clarke", "Cameron White", "Michael Hussey",
                                    "Steven Smith", "Mitchell Johnson", "Jason Krejza",
                                    "Brett Lee", "Shaun Tait"
                            };
                            break;
                        }
                        case 1: {
                            this.myTeamName = "England";
                            this.playerNames = new String[] {
                                    "A.Strauss", "Matt Prior", "Jonathan Trott",
                                    "Ian Bell", "Eoin Morgan", "Ravi Bopara", "Luke Wright",
                                    "James Tredwell", "Tim Bresnan", "Graeme Swann", "Chris Tremlett"
                            };
                            break;
                        }
                        case 2: {
                            this.myTeamName = "India";
                            this.playerNames = new String[] {
                                    "V.Sehwag", "S.Tendulkar", "Gautam Gambhir",
                                    "Yusuf Pathan", "Yuvraj Singh", "MS Dhoni",
                                    "Virat Kohli", "Harbhajan Singh", "Zaheer Khan",
                                    "Ashish Nehra", "Munaf Patel"
                            };
                            break;
                        }
                        case 3: {
                            this.myTeamName = "New Zealand";
                            this.playerNames = new String[] {
                                    "Martin Guptill", "B.McCullum", "Jesse Ryder",
                                    "Ross Taylor", "K.Williamson", "Scott Styris", "James Franklin",
                                    "N.McCullum", "Jacob Oram", "Tim Southee", "Hamish Bennett"
                            };
                            break;
                        }
                        case 4: {
                            this.myTeamName = "Pakistan";
                            this.playerNames = new String[] {
                                    "Kamran Akmal", "M.Hafeez", "Asad Shafiq",
                                    "Younis Khan", "Misbah-ul-Haq", "Umar Akmal",
                                    "Shahid Afridi", "Abdul Razzaq", "Abdur Rehman",
                                    "Umar Gul", "Wahab Riaz"
                            };
                            break;
                        }
                        case 5: {
                            this.myTeamName = "South Africa";
                            this.playerNames = new String[] {
                                    "Hashim Amla", "Graeme Smith", "Jacques Kallis",
                                    "AB de Villiers", "J.Duminy", "M.van Wyk", "Johan Botha",
                                    "Faf du Plessis", "Robin Peterson", "Dale Steyn", "Morne Morkel"
                            };
                            break;
                        }
                        case 6: {
                            this.myTeamName = "Sri Lanka";
                            this.playerNames = new String[] {
                                    "Upul Tharanga", "T.Dilshan", "K.Sangakkara",
                                    "M.Jayawardene", "A.Mathews", "T.Samaraweera",
                                    "Chamara Silva", "N.Kulasekara", "Lasith Malinga",
                                    "M.Muralitharan", "Ajantha Mendis"
                            };
                            break;
                        }
                        case 7: {
                            this.myTeamName = "West Indies";
                            this.playerNames = new String[] {
                                    "Chris Gayle", "Devon Smith", "Darren Sammy",
                                    "Darren Bravo", "Devon Thomas", "R Sarwan",
                                    "Kieron Pollard", "Andre Russell", "Sulieman Benn",
                                    "Kemar Roach", "D.Bishoo"
                            };
                            break;
                        }
                    }
                    // The flags may have been freed by state 105 during an earlier match, so they
                    // are reloaded here.
                    loadFlagImages();
                    // The title follows the same flags that chose the target above, so the title
                    // and the target range always match.
                    if (this.tournamentMode) {
                        if (this.quarterFinal) {
                            GMIDlet.titleFont.drawText(graphics, "QUARTER-FINAL", this.getWidth() / 2,
                                    70, 3);
                        } else if (this.semiFinal) {
                            GMIDlet.titleFont.drawText(graphics, "SEMI-FINAL", this.getWidth() / 2, 70,
                                    3);
                        } else if (this.finalRound) {
                            GMIDlet.titleFont.drawText(graphics, "FINAL", this.getWidth() / 2, 70, 3);
                        }
                    } else if (this.oversMode) {
                        if (this.overs == 5) {
                            GMIDlet.titleFont.drawText(graphics, "5 OVERS", this.getWidth() / 2, 70,
                                    3);
                        } else if (this.overs == 10) {
                            GMIDlet.titleFont.drawText(graphics, "10 OVERS", this.getWidth() / 2, 70,
                                    3);
                        } else if (this.overs == 20) {
                            GMIDlet.titleFont.drawText(graphics, "20 OVERS", this.getWidth() / 2, 70,
                                    3);
                        }
                    }
                    // The player's team is 70 px left of centre and the opponent 70 px right, with
                    // labels 160 px down and "VS" between them.
                    graphics.drawImage(ImageBank.teamFlags[this.myTeam], this.getWidth() / 2 - 70,
                            90, 17);
                    GMIDlet.labelFont.drawText(graphics, Menus.teamLabels[this.myTeam], this.getWidth() /
                            2 - 70, 160, 17);
                    GMIDlet.titleFont.drawText(graphics, "VS", this.getWidth() / 2, 115, 17);
                    graphics.drawImage(ImageBank.teamFlags[this.oppTeam], this.getWidth() / 2 + 70,
                            90, 17);
                    GMIDlet.labelFont.drawText(graphics, Menus.teamLabels[this.oppTeam], this.getWidth() /
                            2 + 70, 160, 17);
                    GMIDlet.labelFont.drawText(graphics, "Press OK", this.getWidth() / 2,
                            this.getHeight() - 15, 3);
                    System.out.println("selectMyPerson==" + this.myTeam);
                    System.out.println("selectOppPerson==" + this.oppTeam);
                    return;
                }
                break;
            }
        }
    }


    /**
     * Each outer case pairs a negative key code with a `Canvas` key constant, so both keys act the
     * same. The inner switch makes a key do something only in the states listed.
     */
    public final void keyPressed(final int keyCode) {
        switch (keyCode) {

            case -7:
            case KEY_POUND:
                switch (state) {
                    // Sound on: both flags are set, then the intro is shown.
                    case 102:
                        this.state = 103;
                        System.out.println("-------------------playintro-------------");
                        this.soundOn = true;
                        GMIDlet.gameCanvas.soundEnabled = true;
                        break;

                    // Back to the main menu from the score, high scores, help, credits, about and
                    // match-end screens. `page` is cleared so a list screen opens on its first
                    // page.
                    case 107:
                    case 108:
                    case 113:
                    case 109:
                    case 111:
                        this.page = 0;
                        this.state = 104;
                        break;

                    case 110:
                        this.page = 0;
                        this.state = 104;
                        break;
                }
                break;

            case -6:
            case KEY_STAR:
                switch (state) {
                    // Sound off: both flags are cleared, then the intro is shown.
                    case 102:
                        this.state = 103;
                        System.out.println("-------------------STOP sound-------------");
                        this.soundOn = false;
                        GMIDlet.gameCanvas.soundEnabled = false;
                        break;

                    case 107:
                        // `gameOver` is checked first, so if it and a round-won flag are both true
                        // the match-end screen wins over the next round.
                        if (tournamentMode) {
                            if (GMIDlet.gameCanvas.gameOver) {
                                this.state = 108;
                                break;
                            }
                            // Moving to state 120 with `picking` still false keeps the old
                            // opponent, unless state 119 has set `picking` back to true in the
                            // meantime.
                            if (GMIDlet.gameCanvas.quarterFinalWon || GMIDlet.gameCanvas.semiFinalWon) {
                                this.state = 120;
                                break;
                            }
                            break;
                        } else if (oversMode) {
                            if (GMIDlet.gameCanvas.gameOver || GMIDlet.gameCanvas.quarterFinalWon ||
                                    GMIDlet.gameCanvas.semiFinalWon) {
                                this.state = 108;
                                break;
                            }
                            break;
                        }
                        break;

                    case 108:
                        // The score is set before `reset()` on `scoreCanvas`, and the display
                        // switches last.
                        GMIDlet.scoreCanvas.score = this.score;
                        GMIDlet.scoreCanvas.reset();
                        GMIDlet.display.setCurrent(GMIDlet.scoreCanvas);
                        break;

                    case 110:
                        // `startState` is set before `endCanvas` is shown.
                        GMIDlet.endCanvas.startState = 1;
                        GMIDlet.display.setCurrent(GMIDlet.endCanvas);
                        break;
                }
                break;

            case -5:
            case KEY_NUM5:
                switch (state) {
                    case 103:
                        // Any press of this key leaves the intro.
                        this.state = 104;
                        break;

                    case 104:
                        switch (menuIndex) {
                            case 0:
                                this.state = 117;
                                break;

                            case 1:
                                this.page = 0;
                                this.state = 109;
                                break;

                            case 2:
                                // Toggles sound in place; the label updates on the next paint
                                // through `drawMenu`.
                                if (this.soundOn) {
                                    this.soundOn = false;
                                    GMIDlet.gameCanvas.soundEnabled = false;
                                    break;
                                }
                                this.soundOn = true;
                                GMIDlet.gameCanvas.soundEnabled = true;
                                break;

                            case 5:
                                this.page = 0;
                                this.state = 111;
                                break;

                            case 3:
                                this.state = 113;
                                break;

                            case 4:
                                this.page = 0;
                                this.state = 110;
                                break;

                            case 6:
                                // Ends the MIDlet by calling `destroyApp` and then
                                // `notifyDestroyed`.
                                GMIDlet.midlet.destroyApp(true);
                                GMIDlet.midlet.notifyDestroyed();
                                break;
                        }
                        break;

                    case 120:
                        // Starts loading the match. State 105 waits until `picking` is false,
                        // which this state's paint has already ensured.
                        this.state = 105;
                        break;

                    case 106:
                        // Confirms the team and goes on to draw the opponent.
                        this.state = 120;
                        break;

                    case 114:
                        switch (subMenuIndex) {
                            case 0:
                                // Resume clears `paused` and shows the game canvas again without
                                // touching any state here.
                                GMIDlet.gameCanvas.paused = false;
                                GMIDlet.display.setCurrent(GMIDlet.gameCanvas);
                                break;

                            case 1:
                                // Restart: `picking` stays false, so state 120 shows the same
                                // opponent and target again.
                                this.state = 120;
                                GMIDlet.gameCanvas.paused = false;
                                break;

                            // Going back to the main menu restarts the tournament at the
                            // quarter-final, and the next match draws a new opponent.
                            case 2:
                                this.state = 104;
                                GMIDlet.gameCanvas.paused = false;
                                this.picking = true;
                                this.quarterFinal = true;
                                this.semiFinal = false;
                                this.finalRound = false;
                                break;

                            case 3:
                                GMIDlet.midlet.destroyApp(true);
                                GMIDlet.midlet.notifyDestroyed();
                                break;
                        }
                        break;

                    case 117:
                        switch (modeIndex) {
                            case 0:
                                // Tournament goes straight to team selection. Overs mode first
                                // asks for the overs count.
                                this.tournamentMode = true;
                                this.oversMode = false;
                                this.state = 106;
                                break;

                            case 1:
                                this.oversMode = true;
                                this.tournamentMode = false;
                                this.state = 118;
                                break;
                        }
                        break;

                    case 118:
                        switch (oversIndex) {
                            case 0:
                                // Each overs choice sets `overs` and moves on to team selection.
                                this.state = 106;
                                this.overs = 5;
                                break;

                            case 1:
                                this.state = 106;
                                this.overs = 10;
                                break;

                            case 2:
                                this.state = 106;
                                this.overs = 20;
                                break;
                        }
                        break;
                }
                break;

            case -4:
            case KEY_NUM6:
                switch (state) {
                    case 106:
                        // Clamped, not wrapped, so holding the key stops at team 7, and at team 0
                        // for the key below.
                        if (myTeam < 7) {
                            ++this.myTeam;
                        }
                        break;
                }
                break;

            case -3:
            case KEY_NUM4:
                switch (state) {
                    case 106:
                        if (myTeam > 0) {
                            --this.myTeam;
                        }
                        break;
                }
                break;

            case -2:
            case KEY_NUM8:
                switch (state) {
                    case 104:
                        // Down wraps from the last item to the first; the up key below wraps the
                        // other way.
                        if (menuIndex < 6) {
                            ++this.menuIndex;
                            break;
                        }
                        this.menuIndex = 0;
                        break;

                    case 109:
                        // No upper bound is applied here; `drawPagedList` clamps `page` on the
                        // next paint.
                        ++this.page;
                        break;

                    case 114:
                        if (subMenuIndex < 3) {
                            ++this.subMenuIndex;
                            break;
                        }
                        this.subMenuIndex = 0;
                        break;

                    case 117:
                        if (modeIndex < 1) {
                            ++this.modeIndex;
                            break;
                        }
                        this.modeIndex = 0;
                        break;

                    case 118:
                        if (oversIndex < 2) {
                            ++this.oversIndex;
                            break;
                        }
                        this.oversIndex = 0;
                        break;
                }
                break;

            case -1:
            case KEY_NUM2:
                switch (state) {
                    case 104:
                        if (menuIndex > 0) {
                            --this.menuIndex;
                            break;
                        }
                        this.menuIndex = 6;
                        break;

                    case 109:
                        --this.page;
                        break;

                    case 114:
                        if (subMenuIndex > 0) {
                            --this.subMenuIndex;
                            break;
                        }
                        this.subMenuIndex = 3;
                        break;

                    case 117:
                        if (modeIndex > 0) {
                            --this.modeIndex;
                            break;
                        }
                        this.modeIndex = 1;
                        break;

                    case 118:
                        if (oversIndex > 0) {
                            --this.oversIndex;
                            break;
                        }
                        this.oversIndex = 2;
                        break;
                }
                break;
        }
    }


    // Draws seven lines per page and an arrow hint showing which way more pages lie
    private void drawPagedList(final Graphics graphics, final String[] lines, final int x, final int y, final int pageSize,
                               final int lineSpacing) {
        // This is ceiling division: 10 lines at 7 per page give 2 pages.
        int pageCount;
        if (lines.length % pageSize == 0) {
            pageCount = lines.length / pageSize;
        } else {
            pageCount = lines.length / pageSize + 1;
        }
        // `page` 0, which every entry to a list screen sets, becomes 1 here.
        if (this.page < 1) {
            this.page = 1;
        }
        if (this.page > pageCount) {
            this.page = pageCount;
        }
        // Page p shows indices (p-1)·pageSize up to p·pageSize-1, and each line's y comes from its
        // position within the page.
        for (int i = this.page * pageSize - pageSize; i < this.page * pageSize; ++i) {
            if (lines[i] != null) {
                GMIDlet.bodyFont.drawText(graphics, lines[i], x, y + (i - this.page * pageSize + pageSize) * lineSpacing, 3);
            }
            // Jumping `i` to 100 ends the loop after the last array entry, so a partial last page
            // stops there. With 10 lines, page 2 draws indices 7 to 9 and then exits.
            if (i == lines.length - 1) {
                i = 100;
            }
        }
        graphics.setColor(16777215);
        // The hints are small triangles at fixed y 209 to 217. On the first page the triangle
        // narrows downward, on the last page it narrows upward, and in between both are drawn. A
        // single page draws none.
        if (this.page == 1 && pageCount != 1) {
            graphics.drawLine(ImageBank.screenWidth / 2 - 3, 212, ImageBank.screenWidth / 2 + 3, 212);
            graphics.drawLine(ImageBank.screenWidth / 2 - 2, 213, ImageBank.screenWidth / 2 + 2, 213);
            graphics.drawLine(ImageBank.screenWidth / 2 - 1, 214, ImageBank.screenWidth / 2 + 1, 214);
            graphics.drawLine(ImageBank.screenWidth / 2, 215, ImageBank.screenWidth / 2, 215);
        } else if (this.page == pageCount && pageCount != 1) {
            graphics.drawLine(ImageBank.screenWidth / 2, 211, ImageBank.screenWidth / 2, 211);
            graphics.drawLine(ImageBank.screenWidth / 2 - 1, 212, ImageBank.screenWidth / 2 + 1, 212);
            graphics.drawLine(ImageBank.screenWidth / 2 - 2, 213, ImageBank.screenWidth / 2 + 2, 213);
            graphics.drawLine(ImageBank.screenWidth / 2 - 3, 214, ImageBank.screenWidth / 2 + 3, 214);
        } else if (pageCount != 1) {
            graphics.drawLine(ImageBank.screenWidth / 2, 209, ImageBank.screenWidth / 2, 209);
            graphics.drawLine(ImageBank.screenWidth / 2 - 1, 210, ImageBank.screenWidth / 2 + 1, 210);
            graphics.drawLine(ImageBank.screenWidth / 2 - 2, 211, ImageBank.screenWidth / 2 + 2, 211);
            graphics.drawLine(ImageBank.screenWidth / 2 - 3, 212, ImageBank.screenWidth / 2 + 3, 212);
            graphics.drawLine(ImageBank.screenWidth / 2 - 3, 214, ImageBank.screenWidth / 2 + 3, 214);
            graphics.drawLine(ImageBank.screenWidth / 2 - 2, 215, ImageBank.screenWidth / 2 + 2, 215);
            graphics.drawLine(ImageBank.screenWidth / 2 - 1, 216, ImageBank.screenWidth / 2 + 1, 216);
            graphics.drawLine(ImageBank.screenWidth / 2, 217, ImageBank.screenWidth / 2, 217);
        }
    }

    /**
     * Items stack downward from y at spacing px, centred on x. The selected item gets the button
     * behind it and labelFont, and the others use titleFont.
     */
    private void drawMenu(final Graphics graphics, final String[] items, final int selected, final int x,
                          final int y, final int spacing) {
        // `selected` may be out of range, in which case no item gets the button.
        int i = 0;
        while (i < items.length) {
            if (i == selected) {
                // The button is centred vertically on the middle of a bodyFont line at the item's y,
                // plus 1 px.
                graphics.drawImage(ImageBank.menuButton, x, y + i * spacing + GMIDlet.bodyFont.getLineHeight() / 2 - ImageBank.menuButton.getHeight() / 2 + 1, 17);
                GMIDlet.labelFont.drawText(graphics, items[i], x, y + i * spacing, 17);
            } else {
                GMIDlet.titleFont.drawText(graphics, items[i], x, y + i * spacing, 17);
            }
            // This rewrites the caller's array, here `Menus.mainMenu`, in place. Because the
            // rewrite already happens at i = 0, item 2 is drawn with the current sound label in
            // the same paint.
            if (this.state == 104) {
                if (this.soundOn) {
                    items[2] = "Sound On";
                } else {
                    items[2] = "Sound Off";
                }
            }
            ++i;
        }
    }
}
