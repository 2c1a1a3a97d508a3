/*
 * Restricts the base visitor's edge test to edges that carry one fixed color, chosen at
 * construction.
 */
package helix.graph.algo.c3part.visitor;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.impl.RColorSet;

public class CCByColorVisitor extends CCMultigraphVisitor
{
    protected int color_;

    public CCByColorVisitor(Graph g, int color)
    {
        super(g);
        color_ = color;
    }

    /**
     * Accepts e only when RColorSet.hasColor finds color_ on it.
     */
    @Override
    public boolean accept(Edge e)
    {
        return RColorSet.hasColor(e, color_);
    }

}
