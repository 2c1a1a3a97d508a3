/*
 * Abstract visitor base that only passes the graph to CCVisitor.
 */
package helix.graph.algo.c3part.visitor;

import helix.graph.algo.CCVisitor;
import helix.graph.model.Graph;

public abstract class CCMultigraphVisitor extends CCVisitor
{
    public CCMultigraphVisitor(Graph g)
    {
        super(g);
    }
}
