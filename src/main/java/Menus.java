/**
 * The menus' entries and the text screens' lines.
 */
public final class Menus {
    // In the order keyPressed handles them; drawMenu rewrites entry 2 to "Sound On" or "Sound Off".
    public static String[] mainMenu = {
            "Play", "Help", "Sound", "High Scores", "About", "Credits", "Exit"
    };
    /**
     * The tests pick entries through Emulator.select, which looks for the exact bracketed text on
     * screen, so the entries must match what is drawn.
     */
    public static String[] modeMenu = {
            "Tournament", "Overs"
    };
    /**
     * After choosing "5 Overs", the match screen reads /5, so the ball limit is 30.
     */
    public static String[] oversMenu = {
            "5 Overs", "10 Overs", "20 Overs"
    };
    /**
     * Shown by the menu canvas in state 114, which the match's pause key opens.
     */
    public static String[] optionsMenu = {
            "Resume", "Restart", "Main Menu", "Exit"
    };
    // In flag order.
    public static String[] teamLabels = {
            "Australia", "England", "India", "New Zealand",
            "Pakistan", "South Africa", "Sri Lanka", "West Indies"
    };
    /**
     * The second half describes runsAt and the frame step in MatchCanvas: up to 6 runs at the
     * centre, out at distance 7 or more, and a dot ball when the indicator runs past the bar's
     * end.
     */
    public static String[] helpText = {
            "Up/Down (2/8): move in a menu",
            "OK (5): select",
            "Left/Right (4/6): pick a team",
            "In a match, # (right soft",
            "key) pauses the game.",
            "Up/Down here: next page",
            "",
            "A marker sweeps the bar.",
            "Press OK (5) as it nears",
            "the centre: up to 6 runs.",
            "Near the ends you are out;",
            "a ball left alone is a dot.",
            "Reach the target before the",
            "overs or 10 wickets run out."
    };
    /**
     * Continue(*) opens EndCanvas on its version screen.
     */
    public static String[] aboutText = {
            "Cricket",
            "",
            "Chase the target, win",
            "a tournament or play",
            "a match of 5, 10 or 20",
            "overs.",
            "Continue(*): version"
    };
    public static String[] creditsText = {
            "Credits",
            "",
            "Game design",
            "Programming",
            "Art",
            "",
            "The Cricket team"
    };
    public static String[] matchEndText = {
            "Match over",
            "",
            "Continue(*) submits",
            "your score to the",
            "high score table.",
            "",
            "Menu(#): main menu"
    };
}
