/*
 * Pairs a font with a colour, so that every draw sets both on the Graphics first.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font and its colour.
 */
public final class GameFont {
    private final Font font;
    private final int color;

    public GameFont(final Font font, final int color) {
        this.font = font;
        this.color = color;
    }

    /**
     * drawString refuses VCENTER, so an anchor with it draws from TOP, half a line higher.
     */
    public void drawText(final Graphics graphics, final String text, final int x, int y, int anchor) {
        graphics.setFont(this.font);
        graphics.setColor(this.color);
        if ((anchor & Graphics.VCENTER) != 0) {
            // Example: anchor 3 (HCENTER|VCENTER) at y 85 with a 20-pixel font becomes anchor 17
            // (HCENTER|TOP) at y 75, which keeps the line centred on 85.
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
            y -= this.font.getHeight() / 2;
        }
        graphics.drawString(text, x, y, anchor);
    }

    public int getLineHeight() {
        return this.font.getHeight();
    }
}
