import javax.microedition.lcdui.Image;

/**
 * Every field is static and shared program-wide; the images and frame arrays stay null until
 * something assigns them, so code that draws from this class must not run before they are set.
 */
public final class ImageBank {
    public static Image[] coinFrames;
    public static Image[] keyFrames;
    public static Image font;
    public static Image icon;
    public static Image button;
    public static Image panel;
    public static Image border;

    public static Image[] digitFrames;
    public static Image cursor;
    public static Image logo;
    public static Image background;
    public static Image banner;
    public static Image arrow;

    public static Image[] enemyFrames;
    public static Image shadow;
    public static Image player;
    public static Image[] bulletFrames;
    public static Image heart;
    public static Image[] explosionFrames;
    
    public static Image[] treeFrames;
    public static Image[] wallFrames;
    public static Image[] doorFrames;
    /**
     * The screen's height and width: 0 until CricketCanvas sets them.
     */
    public static int screenHeight;
    public static int screenWidth;

    public static Image[] starFrames; 
    public static Image[] gemFrames;
 
    public static Image[] tileFrames;
    public static Image[] rockFrames;
    public static Image[] waterFrames;
    public static Image[] grassFrames;
    public static Image[] fenceFrames;
    public static Image[] bridgeFrames;
    public static Image[] flagFrames;
    
    public static Image menuImage;

    public static Image titleImage;
     
    public static Image[] cloudFrames;
    
    public static Image hatImage;
    public static Image lockImage;
    public static Image mapImage;
    public static Image noteImage;
     public static Image orbImage;
     public static Image pinImage;
    public static Image questImage;

}
