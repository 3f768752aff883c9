/*
 * Gives every game canvas full-screen mode and a frame loop. showNotify starts a thread that
 * repaints every 50 ms, and hideNotify stops it by clearing frameLoop, which the thread checks on
 * each pass. Game state that a subclass advances in paint therefore moves only while that canvas
 * is shown.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of the game's canvases: image loading, and a frame loop that repaints the canvas about
 * every 50 ms while it is shown.
 */
public abstract class GameBase
        extends Canvas
        implements Runnable {
    private Thread frameLoop;

    protected GameBase() {
        this.setFullScreenMode(true);
    }

    // Prints an IOException and gives null.
    public static Image loadImage(final String path) {
        try {
            return Image.createImage(path);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Clears the whole screen to black.
    protected void beginFrame(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
    }

    protected void showNotify() {
        this.frameLoop = new Thread(this);
        this.frameLoop.start();
    }

    protected void hideNotify() {
        // The loop sees a thread other than its own and ends after its current sleep; a showNotify
        // before then replaces the field, so only the newest thread keeps looping.
        this.frameLoop = null;
    }

    public void run() {
        final Thread thread = Thread.currentThread();
        while (this.frameLoop == thread) {
            this.repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }
}
