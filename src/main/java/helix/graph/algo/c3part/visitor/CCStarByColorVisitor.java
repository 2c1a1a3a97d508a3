/*
 * Color-filtered visitor that holds back vertices whose node list has the star vertex at
 * colorIndex_, unless every node is the star, instead of passing them to the base visit.
 * getComponents then merges the held-back vertices into every collected set.
 */
package helix.graph.algo.c3part.visitor;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RVertexList;

public class CCStarByColorVisitor extends CCByColorVisitor
{
    protected Vertex starVertex_;
    /**
     * Vertices held back from the base visit; filled by visit and read by getComponents.
     */
    protected GSet<Vertex> redStars_;
    protected int colorIndex_;

    public CCStarByColorVisitor(Graph g, int color, int colorIndex, Vertex starVertex)
    {
        super(g, color);
        starVertex_ = starVertex;
        colorIndex_ = colorIndex;
        redStars_ = g.vertexSetFactory().make();
    }

    // (protected)

    protected final boolean isBlackStar_(RVertexList v_nodes)
    {
        // True when every entry is starVertex_, which includes an empty list.
        for (Vertex v : v_nodes) {
            if (v != starVertex_) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void visit(Vertex v)
    {
        RVertexList v_nodes = C3PartUtil.getNodes(v);
        // All-star lists reach the base visit first, so they are never held back even though their
        // colorIndex_ entry is the star.
        if(isBlackStar_(v_nodes)) {
            super.visit(v);
        } else if (v_nodes.getVertex(colorIndex_) == starVertex_) {
            redStars_.add(v);
        } else {
            super.visit(v);
        }
    }

    @Override
    public Iterable<GSet<Vertex>> getComponents()
    {
        // Each stored set gains all held-back vertices; if nothing was collected, the held-back
        // set itself becomes the only result.
        for (GSet<Vertex> _cc : cc_) {
            _cc.addAll(redStars_);
        }
        if (cc_.size() == 0 && redStars_.size() != 0) {
            cc_.add(redStars_);
        }
        return cc_;
    }
}
