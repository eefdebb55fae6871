package app.tools;

public final class LayoutCopy extends StyledItem {

    /**
     * Copies every field of the given item, with the shadow read through its getter.
     */
    public LayoutCopy(StyledItem styledItem) {
        super(styledItem.category, styledItem.description, styledItem.iconUrl, styledItem.imageUrl, styledItem.gameId, styledItem.name, styledItem.playURL, styledItem.text, styledItem.paddingX, styledItem.paddingY, styledItem.bold, styledItem.getShadow(), styledItem.italic);
    }
}
