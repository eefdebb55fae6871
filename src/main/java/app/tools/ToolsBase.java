/*
 * Empty class whose behaviour comes only from ThrowableSuppressor2, adding no members of its own.
 */
package app.tools;

public class ToolsBase extends ThrowableSuppressor2 {}
