package de.norvonex.graph_api.graph;

/**
 * Colors are "#rrggbb" hex strings passed unchanged as fill and stroke colors. When no color is
 * set, Node falls back to WHITE fill and BLACK border.
 */
public class Color {

    /*
     * Monochrome
     */
    // pure white
    public static final String WHITE = "#ffffff";

    // pure black
    public static final String BLACK = "#000000";

    // light gray
    public static final String GRAY = "#e6e6e6";

    /*
     * red
     */
    // redish
    public static final String CRIMSON = "#f8b9c6";

    /*
     * yellow
     */
    // bright yellow
    public static final String LEMON_CHIFFON = "#fffacd";

    /*
     * orange
     */
    // light orange
    public static final String DARK_ORANGE = "#ffe8cc";

    /*
     * green
     */
    // light green
    public static final String MEDIUM_SPRING_GREEN = "#ccffeb";

    /*
     * blue
     */
    // steel blue-gray
    public static final String LIGHT_STEEL_BLUE = "#dbe4f0";
    
    // light blue
    public static final String SKY_BLUE = "#d3edf8";

    /*
     * brown
     */
    // brownish
    public static final String BROWN = "#f5d6d6";

    // lightbrown
    public static final String SANDY_BROWN = "#fce4cf";
}
