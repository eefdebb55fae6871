/*
 * Abstract HexEncoder subclass that adds no members of its own.
 */
package app.tools;

public abstract class BaseCard extends HexEncoder {
}
