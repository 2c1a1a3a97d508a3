/*
 * Star visitor variant that returns the held-back vertices as one extra set instead of merging
 * them into the others.
 */
package helix.graph.algo.c3part.visitor;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

public class CCSuperStarByColorVisitor extends CCStarByColorVisitor
{

    public CCSuperStarByColorVisitor(Graph g, int color, int colorIndex, Vertex starVertex)
    {
        super(g, color, colorIndex, starVertex);
    }

    @Override
    public Iterable<GSet<Vertex>> getComponents()
    {
        // An empty held-back set is not added.
        if (redStars_.size() != 0) {
            cc_.add(redStars_);
        }
        return cc_;
    }
}
