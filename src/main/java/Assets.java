/*
 * Keeps one audio player for the hit sound from the resource /hit.wav; load and unload make it and
 * drop it to follow the match canvas's soundEnabled flag. Both check the flag themselves, so
 * either can be called after any toggle, and play starts whatever player exists.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The match's sound, played for a four, a six and a wicket while the match canvas has sound on.
 */
public final class Assets {
    private static Player hitSound;

    // Creates the player once while sound is on.
    public static void load() {
        if (GMIDlet.gameCanvas.soundEnabled && hitSound == null) {
            try {
                // If createPlayer throws, hitSound stays null and play then does nothing.
                hitSound = Manager.createPlayer(Assets.class.getResourceAsStream("/hit.wav"), "audio/x-wav");
                hitSound.realize();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Closes and drops the player while sound is off.
    public static void unload() {
        if (!GMIDlet.gameCanvas.soundEnabled && hitSound != null) {
            hitSound.close();
            hitSound = null;
        }
    }

    public static void play() {
        if (hitSound != null) {
            try {
                hitSound.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
