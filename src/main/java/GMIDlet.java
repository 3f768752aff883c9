/*
 * Holds the game's shared objects in statics. startApp creates the menu canvas, whose constructor
 * calls init to build the four fonts and the match, score and end canvases, so none of those exist
 * before the menu canvas does. The match, score and end canvases change screens by setting
 * menuCanvas.state and then showing the menu canvas through display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. Every canvas reaches the others, the display and the fonts through these statics;
 * the other canvases hand the display back to menuCanvas.
 */
public class GMIDlet
        extends MIDlet {
    public static GMIDlet midlet;
    public static Display display;
    public static CricketCanvas menuCanvas;
    public static MatchCanvas gameCanvas;
    public static ScoreCanvas scoreCanvas;
    public static EndCanvas endCanvas;
    public static GameFont hintFont;
    public static GameFont bodyFont;
    public static GameFont labelFont;
    public static GameFont titleFont;
    // The two extra fields of the saved record, kept as read so that a save writes them back.
    public static String dataM = "";
    public static String dataN = "";

    /**
     * A new MIDlet instance builds the canvases; startApp after pauseApp shows the menu canvas as
     * it was.
     */
    protected void startApp() {
        // The statics outlive a MIDlet instance, so the check is on midlet, not on null: a new
        // instance rebuilds everything, while a resume of the same one only shows the menu canvas
        // again.
        if (midlet != this) {
            midlet = this;
            display = Display.getDisplay(this);
            menuCanvas = new CricketCanvas();
        }
        display.setCurrent(menuCanvas);
    }

    // Called by the CricketCanvas constructor.
    public void init() {
        // 16777215 is 0xFFFFFF, white; every font but labelFont draws in it.
        hintFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 16777215);
        bodyFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 16777215);
        // 16763904 is 0xFFCC00, the selected menu item.
        labelFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 16763904);
        titleFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 16777215);
        gameCanvas = new MatchCanvas();
        scoreCanvas = new ScoreCanvas();
        endCanvas = new EndCanvas();
    }

    protected void pauseApp() {
    }

    public void destroyApp(final boolean unconditional) {
    }
}
