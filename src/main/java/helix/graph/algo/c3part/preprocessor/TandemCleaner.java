package helix.graph.algo.c3part.preprocessor;

import helix.graph.algo.c3part.visitor.CCByColorsVisitor;
import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertex;

/**
 !! this is an epsilon cleaner, that merges a vertex into a same-colored neighbor
 !! when the neighbor's epsilon_ set is small enough and largely covered by the vertex epsilon_ set.
 !! The merge appends the neighbor's label to the kept vertex label.
 !!
 !! All graph vertices colors must be correctly defined.
 !!
 !! modifies: vertex labels and edges; merged vertices are removed.
 !!
 */
 
public class TandemCleaner  extends DatagraphCleaner {
    protected final String FatherFlag = "_TandemAliasFather_";

    //
    // father only for defined vertex !
    //
    protected final void setFather_(Vertex alias, Vertex father) {
        alias.set(FatherFlag, new RVertex(father));
    }

    protected final Vertex getFather_(Vertex v) {
        return v.has(FatherFlag) ? ((RVertex) v.get(FatherFlag)).get() : null;
    }

    /**
     * Follows FatherFlag links to the first vertex without one, and returns v itself when v has no
     * father. Chains arise when a vertex that absorbed a neighbor is later absorbed itself.
     */
    protected final Vertex getAncestor_(Vertex v) {
        Vertex ancestor = v;
        for (Vertex father = v; father != null; father = getFather_(ancestor))
            ancestor = father;
        return ancestor;
    }

    /**
     * eps is cleared first, so one buffer can be reused for each call.
     */
    protected final void getEpsilon_(Vertex v, GSet<Vertex> eps) {
        eps.clear();
        int myColor = RColorSet.getColors(v).singleColor();
        for(Vertex neigh: v.neighbors())
            if (myColor != RColorSet.getColors(neigh).singleColor())
                eps.add(neigh);
    }

    //
    // connects the ancestor of alias to the ancestor of each same-colored neighbor, if this is legal
    // tries to preserve the edge color, but may add an edge which doesn't exist
    //
    protected final void reconnectNeighbors_(Graph graph, Vertex alias) {
        Vertex father = getAncestor_(alias);
        int myColor = RColorSet.getColors(alias).singleColor();
        for(Vertex neigh: alias.neighbors ()) {
            int neighColor = RColorSet.getColors(neigh).singleColor();
            // Differently colored edges of the alias are dropped along with it.
            if (neighColor != myColor) // skip red edges
                continue;
            // Only removed vertices get a father, so the ancestor is a surviving vertex and the
            // new edge never lands on one about to be deleted.
            neigh = getAncestor_(neigh);
            // Skip self-loops and edges already present.
            if (neigh == father || graph.hasEdge(father, neigh))
                continue;
            Edge edge = graph.addEdge(father, neigh);
            RColorSet.getColors(edge).setColor(myColor);
        }
    }

    /**
     * Counts the size of set1 ∩ set2 by probing the larger set with each member of the smaller.
     */
    protected final int interSize_(GSet<Vertex> set1, GSet<Vertex> set2) {
        boolean swap = set1.size() < set2.size();
        GSet<Vertex> smallSet = swap ? set1 : set2;
        GSet<Vertex> largeSet = swap ? set2 : set1;
        int count = 0;
        for(Vertex v: smallSet)
            if (largeSet.contains(v))
                count++;
        return count;
    }

    //
    // required property for merging a vertex
    //
    protected boolean EpsilonSetConstraint_ (GSet<Vertex> set_a, GSet<Vertex> set_b) {
        // successor has a smaller epsilon_
        if (set_b.size() > set_a.size())
            return false;
        // successor epsilon_ is large enough
        if (set_b.size() < minSize_)
            return false;
        // large fraction of successor epsilon_ is covered by set_a
        float covering_fraction = (float) interSize_(set_a, set_b) / (float) set_b.size();
        // Worked example: set_a of 10 and set_b of 4 sharing 3 gives 0.75, which passes when
        // minFraction_ is 0.7. With minSize_ 0, an empty set_b gives 0/0 = NaN, and NaN >= x is
        // false, so an empty set_b is never merged.
        return covering_fraction >= minFraction_;

    }

    //
    // merge in all nodes of this connected component which satisfy epsilon condition.
    // only labels change at this point, the graph structure is not modified
    //
    protected final void cleanupCC_(GSet<Vertex> cc, GSet<Vertex> removed, GSet<Vertex> ve, GSet<Vertex> vn) {
        for(Vertex v: cc) {
            if (removed.contains(v)) // don't process removed vertices
                continue;
            int myColor = RColorSet.getColors(v).singleColor();
            // Merging changes only labels, so ve stays valid for all of v's neighbors.
            getEpsilon_(v, ve); // compute epsilon_(v), is is not modified here
            for(Vertex neigh: v.neighbors()) {
                // An already removed vertex is never merged again, so each vertex gets at most one
                // father.
                if (myColor != RColorSet.getColors(neigh).singleColor() || removed.contains(neigh))
                    continue;
                getEpsilon_(neigh, vn); // compute epsilon_(neigh)
                if (EpsilonSetConstraint_(ve, vn)) {
                    // concatenate labels of neigh and v
                    String s1 = v.get("Label").toString();
                    String s2 = neigh.get("Label").toString();
                    // v can absorb several neighbors, e.g. "a" becomes "a//b//c".
                    v.set("Label", s1 + "//" + s2);
                    // remove neigh, and link it to v
                    removed.add(neigh);
                    // so we can change all the neighbors of neigh
                    setFather_(neigh, v);
                }
            }
        }
    }

    // minimum epsilon_ size of a merged neighbor, and minimum fraction of it
    // that must be covered by the epsilon_ of the kept vertex.
    // Note that an edge link which doesn't exist in the original graph
    // may always be introduced by this graph transform !

    protected int minSize_;
    protected float minFraction_;

    //----------------------------------------------------------------------
    public TandemCleaner(int p_minSize, float p_minFraction) {
        minSize_ = p_minSize; // unsigned int
        minFraction_ = p_minFraction; // 0..1
    }

    /**
     * (3, 75) yields fraction 0.75f. The overload follows the argument type, so a float 75f
     * reaches the other constructor as fraction 75, which no covering fraction reaches.
     */
    public TandemCleaner(int p_minSize, int p_minPercent) {
        this(p_minSize, p_minPercent / 100.0f);
    }

    //----------------------------------------------------------------------
    @Override
    public void run(Graph graph) {
	
	Iterable<? extends GSet> ccIt = new CCByColorsVisitor(graph).traverse().getComponents();
        // removed accumulates across all components, while ve and vn are scratch buffers reused by
        // every call.
        GSet<Vertex> removed = graph.vertexSetFactory().make();
        GSet<Vertex> ve = graph.vertexSetFactory().make();
        GSet<Vertex> vn = graph.vertexSetFactory().make();

        // Every merge decision is made before any edge changes, so neighbor lists and epsilon sets
        // reflect the input graph.
        for(GSet cc: ccIt) // foreach CC
            cleanupCC_(cc, removed, ve, vn); // merge vertices in this CC

        //
        // now modify graph
        //
        for(Vertex v: removed)
            reconnectNeighbors_(graph, v); // neighbors are connected to the father of v
        // Deletion waits until every reconnection is done, because getAncestor_ walks through
        // removed vertices and they must still carry their FatherFlag.
        for(Vertex v: removed) // now delete them
            graph.removeVertex(v);
    }

    //----------------------------------------------------------------
    //
    // logging
    //
    @Override
    public void logParams() {
        super.logParams();
        log("minsize  : " + minSize_);
        log("minfraction : " + minFraction_); }

}
