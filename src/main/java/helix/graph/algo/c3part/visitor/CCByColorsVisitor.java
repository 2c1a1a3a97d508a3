/*
 * Edge test for the base visitor that accepts an edge only when both endpoints' RColorSet values
 * report the same single color.
 */
package helix.graph.algo.c3part.visitor;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

public class CCByColorsVisitor extends CCDatagraphVisitor
{
    public CCByColorsVisitor(Graph g)
    {
        super(g);
    }

    @Override
    public boolean accept(Edge e)
    {
        Vertex v1 = e.v1();
        Vertex v2 = e.v2();
        RColorSet colors1 = RColorSet.getColors(v1);
        RColorSet colors2 = RColorSet.getColors(v2);
        // The endpoints are compared only by their singleColor() results, so other colors in
        // either set play no part.
        return (colors1.singleColor() == colors2.singleColor());
    }

}
