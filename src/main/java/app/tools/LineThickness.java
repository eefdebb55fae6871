/*
 * Five thickness levels, declared from NONE up to SUPER_THICK.
 */
package app.tools;

public enum LineThickness {

    NONE,

    SUPER_THIN,

    THIN,

    THICK,

    SUPER_THICK
}
