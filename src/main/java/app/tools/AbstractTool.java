/*
 * Empty abstract class with no members, so it carries no behaviour of its own.
 */
package app.tools;

public abstract class AbstractTool
{
}
