/*
 * Draws the three MIDlet attributes from the JAD or manifest, centred one under another, and goes
 * back to the menu canvas on # or the -7 key. With any other startState it paints only the black
 * frame and ignores keys.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Opened from the About screen by Continue(*) with startState 1: the game's name, version and
 * vendor, and Back(#) to the About screen.
 */
public final class EndCanvas
        extends GameBase {
    private static final String[] PROPERTIES = {
            "MIDlet-Name", "MIDlet-Version", "MIDlet-Vendor"
    };
    public int startState;

    public void paint(final Graphics graphics) {
        beginFrame(graphics);
        if (this.startState == 1) {
            for (int i = 0; i < PROPERTIES.length; ++i) {
                // String.valueOf shows a missing attribute as the text null; the lines sit at y
                // 80, 100 and 120.
                GMIDlet.bodyFont.drawText(graphics, String.valueOf(GMIDlet.midlet.getAppProperty(PROPERTIES[i])),
                        this.getWidth() / 2, 80 + i * 20, 3);
            }
            GMIDlet.labelFont.drawText(graphics, "Back(#)", this.getWidth() - 2, this.getHeight() - 2, 40);
        }
    }

    public void keyPressed(final int keyCode) {
        if (this.startState == 1 && (keyCode == KEY_POUND || keyCode == -7)) {
            GMIDlet.menuCanvas.state = 110;
            GMIDlet.display.setCurrent(GMIDlet.menuCanvas);
        }
    }
}
