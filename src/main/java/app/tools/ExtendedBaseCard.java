/*
 * Abstract BaseCard subclass that adds no members of its own.
 */
package app.tools;

public abstract class ExtendedBaseCard extends BaseCard {
}
