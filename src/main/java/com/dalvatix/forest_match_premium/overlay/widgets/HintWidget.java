/*
 * Builds a LabelWidget on the gemFourth plate, attached to the parent and sized to the given
 * width, with one gemTall image added as a child.
 */
package com.dalvatix.forest_match_premium.overlay.widgets;

import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;

//Панель с иконкой
public class HintWidget extends LabelWidget {

    public HintWidget(Node parent, float size) {
        super();
        setRegion(AtlasRegions.gemFourth);
        parent.addChild(this);
        setWidthKeepAspect(size);

        addChildRegion(AtlasRegions.gemTall, 0.75f, 0.5f, 0.45f);
    }

}
