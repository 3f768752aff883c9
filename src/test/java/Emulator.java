/*
 * Drives the game for the tests inside MicroEmulator. start launches a new MIDlet instance, press
 * sends a key and waits until it has been handled, and screen paints the current canvas into an
 * image while recording every string drawn. Waits poll shared fields every 10 ms, and anything
 * that touches a canvas runs on the emulator's event thread, so it cannot overlap the canvases'
 * frame loops or key handling.
 */
import java.awt.Graphics2D;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs GMIDlet in MicroEmulator's headless emulator in this JVM, with a 320x240 screen and its
 * record store on disk under a home folder of this JVM's own. The canvases' frame loops paint
 * meanwhile; tests press keys through the emulator and wait for the state they expect.
 */
final class Emulator {
    static {
        try {
            // Set in the class initializer, so the property is in place before any start runs.
            System.setProperty("user.home", Files.createTempDirectory("cricket-home").toString());
        } catch (IOException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    private static final int[] pixels = new int[320 * 240];

    private Emulator() {
    }

    // A new start of the game: a new GMIDlet reads the saved record and shows the loading bar,
    // which leads to the sound prompt.
    static void start() {
        // The statics outlive earlier instances, so the wait needs a different midlet object as
        // well as state 102 to know that the new start has finished.
        final GMIDlet before = GMIDlet.midlet;
        Headless.main(new String[] {
                "--appclassloader", "system", "--rms", "file", "--resizableDevice", "320", "240", "GMIDlet"
        });
        await(() -> GMIDlet.midlet != before && GMIDlet.menuCanvas.state == 102);
    }

    // Answers the sound prompt with '*' (sound off), leaves the intro and waits for the main menu.
    static void startToMainMenu() {
        start();
        press(42);
        press(-5);
        awaitState(104);
    }

    static void await(final Condition condition) {
        // Polls every 10 ms for up to 15 s; a timeout names the menu state and the class of the
        // shown canvas, to show where the run stuck.
        final long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out in state " + GMIDlet.menuCanvas.state + " on "
                        + GMIDlet.display.getCurrent().getClass().getName());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    // Waits for the state on the menu canvas and paints it once, as its frame loop does.
    static void awaitState(final int state) {
        // Both checks are needed, because the match and score canvases set menuCanvas.state before
        // they switch the display.
        await(() -> GMIDlet.menuCanvas.state == state && GMIDlet.display.getCurrent() == GMIDlet.menuCanvas);
        screen();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(GMIDlet.midlet).getDisplayAccess();
    }

    // Runs the task on the emulator's event thread, after the events queued before it.
    static void onEventThread(final Runnable task) {
        // A one-element array lets the lambda report that it finished; await polls it from the
        // test thread.
        final boolean[] done = new boolean[1];
        GMIDlet.display.callSerially(() -> {
            task.run();
            done[0] = true;
        });
        await(() -> done[0]);
    }

    // Presses a key as the emulator does for a user, and waits until the canvas has handled it.
    static void press(final int keyCode) {
        display().keyPressed(keyCode);
        // The empty task is queued behind the key event, so its completion means the key has been
        // handled.
        onEventThread(() -> {
        });
    }

    // Moves down the menu shown to the item, then selects it.
    static void select(final String item) {
        // Presses -2 up to 8 times. The brackets and the newline make the match exact, so a line
        // reading [Overs] does not match [10 Overs].
        for (int i = 0; i < 8 && !screen().contains("[" + item + "]\n"); ++i) {
            press(-2);
        }
        press(-5);
    }

    // The text that one paint of the shown canvas draws, a line each; the selected menu item, in
    // labelFont's colour, stands in brackets.
    static String screen() {
        final J2SEMutableImage image = new J2SEMutableImage(320, 240);
        final Screen screen = new Screen(image);
        // Painting on the event thread keeps this paint from overlapping the canvas's own paint or
        // a key handler.
        onEventThread(() -> display().paint(screen));
        image.getRGB(pixels, 0, 320, 0, 0, 320, 240);
        return screen.text.toString();
    }

    // The colour at x, y of the last screen painted, as 0xRRGGBB.
    static int pixel(final int x, final int y) {
        // The mask drops the alpha byte: 0xFFFFCC00 gives 0xFFCC00.
        return pixels[y * 320 + x] & 16777215;
    }

    interface Condition {
        boolean holds();
    }

    private static final class Screen
            extends J2SEDisplayGraphics {
        final StringBuilder text = new StringBuilder();

        Screen(final J2SEMutableImage image) {
            super(clipped((Graphics2D) image.getImage().getGraphics()), image);
        }

        private static Graphics2D clipped(final Graphics2D graphics) {
            graphics.setClip(0, 0, 320, 240);
            return graphics;
        }

        public void drawString(final String string, final int x, final int y, final int anchor) {
            super.drawString(string, x, y, anchor);
            // getColor gives 0xRRGGBB, so only text in labelFont's colour, 16763904, is bracketed.
            this.text.append(this.getColor() == 16763904 ? "[" + string + "]" : string).append('\n');
        }
    }
}
