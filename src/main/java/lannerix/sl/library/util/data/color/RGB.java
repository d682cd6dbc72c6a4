package lannerix.sl.library.util.data.color;

/**
 * A colour as its red, green and blue values, each 0 to 255.
 */
public record RGB(int r, int g, int b) {
}
