/*
 * Keeps the program's images and screen size in public static fields, so any class can read them
 * without passing references around. Nothing here loads or assigns them, so each Image or array
 * stays null until other code sets it.
 */
import javax.microedition.lcdui.Image;

/**
 * The class is final and has only static members. It acts as a shared namespace, and any class may
 * reassign any field at any time.
 */
public final class ImageBank {
    /**
     * This class fixes neither the length nor the index order of an array field like this one;
     * they depend on the code that fills it.
     */
    public static Image[] coinFrames;
    public static Image[] keyFrames;
    public static Image menuBackground;
    public static Image menuButton;
    public static Image selectBackground;
    public static Image leftArrow;
    public static Image rightArrow;

    public static Image[] teamFlags;
    public static Image introImage;
    public static Image soundImage;
    public static Image loadingImage;
    public static Image gameBackground;
    public static Image ballBackground;

    public static Image[] ballFrames;
    public static Image bottomPanel;
    public static Image indicator;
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
     
    public static Image[] textFrames;
    
    /**
     * These single images start as null like the others, so drawing one before it is assigned
     * passes null.
     */
    public static Image redBarImage;
    public static Image greenBarImage;
    public static Image greenBar2Image;
    public static Image noteImage;
     public static Image orbImage;
     public static Image pinImage;
    public static Image shadowImage;

}
