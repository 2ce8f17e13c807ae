package us.evsavo.common.ads;

/**
 * The native ad unit's shape; SQUARE_ROTATION is the square unit turned by 90 degrees.
 */
public enum NativeClass {
    SQUARE, LONG, SQUARE_ROTATION
}
