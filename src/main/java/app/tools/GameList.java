package app.tools;

import java.util.List;

/**
 * Holds a list of games together with the showAll flag.
 */
public final class GameList extends FunctionBase {
    public final List items;
    public final boolean showAll;

    public GameList(List list, boolean showAll) {
        this.items = list;
        this.showAll = showAll;
    }
}
