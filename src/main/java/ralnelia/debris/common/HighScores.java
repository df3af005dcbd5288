/*
 * Declares an empty HighScores class with no fields or methods.
 */
package ralnelia.debris.common;

public class HighScores {
}
