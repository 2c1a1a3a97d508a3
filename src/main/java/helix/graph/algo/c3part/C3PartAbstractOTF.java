package helix.graph.algo.c3part;

import helix.graph.algo.c3part.compressor.MultiGraphCompressor;
import helix.graph.algo.c3part.optimizer.ColorOptimizer;
import helix.graph.algo.c3part.preprocessor.Chromatizer;
import helix.graph.algo.c3part.preprocessor.MultiGraphCloser;
import helix.graph.algo.c3part.visitor.CCByColorVisitor;
import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.util.ConcurrentService;

import java.util.HashSet;
import java.util.Set;

/**
 * Utility abstract class extended by most algorithms using the "on-the-fly" (otf) strategy.
 */
public abstract class C3PartAbstractOTF extends C3PartAbstract {

    /** Concurrency helper object. */
    ConcurrentService concurrent_;

    // -------------------------------------------------------------------------
    // Common functions

    /** Splits clas into its connected components for the color solcol. */
    protected Set<Graph> splitGraphColor_(Graph clas, int solcol) {
        return clas.physicalSplit(new CCByColorVisitor(clas, solcol).traverse().getComponents());
    }

    /** Retrieves the list of terminals in a root. */
    protected GSet<Vertex> terminalNodes_(Vertex root, int solcol) {
        return nodeAggregator_.getTerminals(root, solcol);
    }

    /**
     * Creates in assign an extra-vertex copying aggrv, adds the colors of orgt to it
     * and appends orgt to its nodes.
     */
    protected Vertex expandNode_(Vertex aggrv, Vertex orgt, Graph assign) {
        // The new vertex takes aggrv's attributes plus orgt's colors. Its node tuple grows by one
        // entry, orgt.
        RColorSet cset = RColorSet.getColors(orgt);
        Vertex exv = assign.addVertex();
        exv.copy(aggrv);
        RColorSet.getColors(exv).orColors(cset);
        C3PartUtil.addNode(exv, orgt);
        return exv;
    }

    /**
     * Builds a new multi-graph from initmcls for the color solcol: each vertex is expanded once per
     * terminal, and the expanded vertices are linked to the sons of the neighbors, to the sons of the
     * vertex itself and, with color solcol, to the sons of the terminal and of its neighbors.
     * The resulting graph is compressed.
     */
    protected Graph expandMultiGraph_(Graph initmcls, int solcol) {
        // Compressor strategy
        MultiGraphCompressor compact = options_.compressor;

        // The expansion is built in a copy. The alias handling below still expands and
        // recompresses vertices of initmcls in place.
        Graph mcls = graphFactory_.make();
        mcls.copy(initmcls);
        RColorSet.getColors(mcls).setColor(solcol);

        // touchd collects every terminal that may have received sons, so those links can all be
        // removed once the pass is done.
        GSet<Vertex> touchd = setFactory_.make();
        GSet<Vertex> othert = setFactory_.make();

        for (Vertex v : compact.getVertices(initmcls)) {
            RColorSet lset = RColorSet.getColors(v);
            GSet<Vertex> setB = terminalNodes_(v, solcol);

            touchd.addAll(setB);

            Vertex vor = null;

            if (compact.isRoot(v)) {
                // The root's terminals are stored here so that a following alias can retrieve
                // them.
                compact.storeSet(setB);
            }

            // An alias vertex is first re-split for the terminals stored by its root
            if (compact.isAlias(v)) {
                vor = compact.getRoot(v);

                // retrieves the terminals stored by the root that are also terminals here
                GSet<Vertex> termSet = compact.retrieveSet();
                termSet.retainAll(setB);

                // Each of these terminals gets its own sub-alias
                for (Vertex t : termSet) {
                    compact.compressVertex(expandNode_(v, t, mcls), C3PartUtil.getSon(vor, t), mcls);
                }

                // Removes terminals that have been assigned to a sub-alias
                setB.removeAll(termSet);

                // When every terminal went to a sub-alias, v is never expanded. Skipping also
                // skips the recompression at the end of the loop.
                if (setB.isEmpty()) {
                    continue;
                }

                // v is expanded in initmcls for its remaining terminals and compressed back to vor
                // after the loop below.
                compact.expandVertex(v, initmcls);
            }

            for (Vertex t : setB) {
                RColorSet rset = RColorSet.getColors(t);

                Vertex vir = expandNode_(v, t, mcls);

                // Links to the sons of the neighbors
                for (Vertex n : compact.getNeighbors(v)) {
                    RColorSet edgB = compact.getColors(v, n);

                    if (edgB.isEmpty()) {
                        continue;
                    }

                    for (Vertex h : C3PartUtil.getSons(n)) {
                        if (compact.isAlias(h)) {
                            continue;
                        }

                        RColorSet edgC = null;

                        // Between two normal vertices the v-n edge colors are reused. Otherwise
                        // the compressor computes the colors for vir-h.
                        if (compact.isNormal(v) && compact.isNormal(n)) {
                            edgC = edgB;
                        } else {
                            edgC = compact.getColors(vir, h);
                        }

                        if (edgC.isEmpty()) {
                            continue;
                        }

                        Edge e = mcls.addEdge(vir, h);
                        RColorSet.getColors(e).setColors(edgC);
                    }
                }

                // Links to the sons of the vertex itself
                for (Vertex b : C3PartUtil.getSons(v)) {
                    Edge e = mcls.addEdge(vir, b);
                    RColorSet.getColors(e).setColors(lset);
                }

                // Links with color solcol to the sons of the terminal and of its neighbors
                othert.clear();
                othert.addIterable(C3PartUtil.getSons(t));
                for (Vertex n : t.neighbors()) {
                    if (C3PartUtil.hasSon(n)) {
                        othert.addIterable(C3PartUtil.getSons(n));
                    }
                }
                for (Vertex h : othert) {
                    RColorSet.getColors(mcls.assertEdge(vir, h)).setColor(solcol);
                }

                // vir becomes a son of v only if v has colors, and a son of t only if t holds
                // solcol. Vertices processed later in this pass link to these sons.
                if (!lset.isEmpty()) {
                    C3PartUtil.addSon(v, vir);
                }
                if (rset.hasColor(solcol)) {
                    C3PartUtil.addSon(t, vir);
                }
                touchd.add(t);
            }

            if (vor != null) {
                compact.compressVertex(v, vor, initmcls);
            }
        }

        // Son links exist only during this pass and are cleared so they do not affect the next
        // expansion.
        C3PartUtil.removeSons(touchd);

        // Shuffling is optional and runs only when deltaShuf is set. highc is the highest color of
        // the data graph.
        if (options_.deltaShuf != null) {
            int highc = RColorSet.getColors(datagraph_).maxColor();
            MultiGraphCloser shuf = new MultiGraphCloser(options_.deltaShuf, highc);
            shuf.run(mcls);

            RColorSet asso = RColorSet.getColors(mcls);
            Chromatizer keeper = new Chromatizer(asso, highc, options_.deltaShuf);
            keeper.run(mcls);
        }

        // Compression comes last, after every edge has been added and any shuffling is done.
        compact.compress(mcls, options_.debug.getLogger());

        return mcls;
    }

    // -------------------------------------------------------------------------
    // DFS subroutines

    /**
     * Checks that, for each position of the tuples, at least mineltsize colored vertices exist;
     * otherwise the component can be discarded.
     */
    protected boolean beforeSplitGraphDFS_(Graph clas) {
        GSet<Vertex> competitors = setFactory_.make();
        int nbcol = tupleSize_(clas);

        for (int i = 0; i < nbcol; i++) {
            competitors.clear();
            for (Vertex v : options_.compressor.getVertices(clas)) {
                // Each node tuple is assumed to have at least nbcol entries, with nbcol taken from
                // the first root.
                Vertex rt = C3PartUtil.getNodes(v).getVertex(i);

                if (RColorSet.hasColors(rt)) {
                    competitors.add(rt);
                }

                // Early exit condition (not needed for correctness)
                if (competitors.size() >= options_.mineltsize) {
                    break;
                }
            }
            // A position with fewer than mineltsize colored terminals rejects the whole component.
            // A tuple size of 0 always passes.
            if (competitors.size() < options_.mineltsize) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the current graph is trivial, and if not, flattens and saves it.
     * @return true iff the component is added.
     */
    protected boolean afterSplitGraphDFS_(Graph comp, Set<Graph> results) {
        // Not big enough -> trivial
        if (options_.compressor.nbVertices(comp) < options_.minsize) {
            return false;
        }

        // Removes internal aggregation structure, to save space
        options_.compressor.flatten(comp);

        // Add component to output
        results.add(comp);

        return true;
    }

    /** ThreadWorker for DFS. */
    protected class DFSWorker implements Runnable {
        protected Graph clas_;
        protected Set<Graph> ccc_;

        protected DFSWorker(Graph clas, Set<Graph> ccc) {
            clas_ = clas;
            ccc_ = ccc;
        }

        @Override
        public void run() {
            splitGraphDFS__(clas_, ccc_);
        }
    }

    /** Runs splitGraphDFS__() in a worker if parallelism is enabled and the graph is large enough. */
    protected final void splitGraphDFS_(Graph clas, Set<Graph> ccc) {
        // Parallelize if enabled and size is large enough
        if (concurrent_.isEnabled() && clas.nbVertices() > options_.concthresh) {
            // Only graphs with more than concthresh vertices go to a worker. Smaller ones run on
            // the calling thread.
            concurrent_.addProcess(new DFSWorker(clas, ccc));
        } else {
            splitGraphDFS__(clas, ccc);
        }
    }

    /**
     * Depth-first search on the multi-graph: for each color given by the optimizer, the graph is split
     * (after being expanded if it lacks the color) and the components are processed recursively.
     * When all colors are consumed, the remaining graph is saved.
     */
    protected void splitGraphDFS__(Graph clas, Set<Graph> ccc) {
        // clas must already carry an optimizer, or this call fails. That optimizer is released
        // before a new one is attached below.
        C3PartUtil.getOptimizer(clas).giveup();

        if (!beforeSplitGraphDFS_(clas)) {
            // A rejected component is cleared and produces no output.
            clas.clear();
            return;
        }

        ColorOptimizer ranit = getOptimizerFor(clas);
        // The attached optimizer is what reorderTuples_ later reads to find the used colors.
        C3PartUtil.setOptimizer(clas, ranit);

        while (ranit.hasNext()) {
            int solcol = ranit.next();

            if (RColorSet.hasColor(clas, solcol)) {

                Set<Graph> cc = splitGraphColor_(clas, solcol);

                // A single component continues with the next color in this same loop. Zero
                // components return without saving anything.
                if (cc.size() == 1) {
                    clas = cc.iterator().next();
                } else {
                    for (Graph comp : cc) {
                        splitGraphDFS_(comp, ccc);
                    }
                    return;
                }
            } else {

                // A missing color forces an expansion. The recursion on the expanded components
                // then replaces this graph.
                Graph mclus = expandMultiGraph_(clas, solcol);
                Set<Graph> cc = splitGraphColor_(mclus, solcol);

                for (Graph comp : cc) {
                    splitGraphDFS_(comp, ccc);
                }

                return;
            }
        }

        // ccc is a plain HashSet shared by all workers, so additions to it are serialized by this
        // lock.
        concurrent_.lock();
        try {
            afterSplitGraphDFS_(clas, ccc);
        } finally {
            concurrent_.unlock();
        }

        // Reached only when every color has been consumed and the graph has been saved.
        ranit.giveup();
    }

    // -------------------------------------------------------------------------
    // Init

    /**
     * Builds the initial multi-graph: one root per data vertex holding the first color,
     * with edges of that color between roots whose data vertices are adjacent.
     */
    protected Graph initMultiGraph_() {
        Graph mcls = graphFactory_.make();

        ColorOptimizer ranit = getOptimizerFor(null);
        C3PartUtil.setOptimizer(mcls, ranit);
        // next() is called without hasNext(), so the optimizer must offer at least one color.
        int solcol = ranit.next();

        RColorSet cols = RColorSet.getColors(mcls);
        cols.setColor(solcol);

        // Root nodes
        for (Vertex terminal : datagraph_.vertices()) {
            // Data vertices lacking the first color get no root.
            if (!RColorSet.hasColor(terminal, solcol)) {
                continue;
            }

            Vertex root = mcls.addVertex();

            RColorSet.getColors(root).setColor(solcol);
            C3PartUtil.addNode(root, terminal);
            // This temporary link from a data vertex to its root lets the edge loop find a
            // neighbor's root. It must be set before that loop and is removed after it.
            C3PartUtil.setMultinode(terminal, root);
        }

        // Edges
        for (Vertex root : mcls.vertices()) {
            Vertex dst = C3PartUtil.getLastNode(root);
            for (Edge e : dst.edges()) {
                Vertex cv = e.getVertexTo(dst);

                if (!RColorSet.hasColor(cv, solcol)) {
                    continue;
                }

                Vertex pt = C3PartUtil.getMultinode(cv);
                // Each adjacency is met from both ends, so existing edges are checked to avoid
                // duplicates.
                if (!mcls.hasEdge(root, pt)) {
                    RColorSet.getColors(mcls.addEdge(root, pt)).setColor(solcol);
                }
            }
        }

        // Removes the temporary links from data vertices to roots
        for (Vertex v : mcls.vertices()) {
            Vertex dst = C3PartUtil.getLastNode(v);
            C3PartUtil.removeMultinode(dst);
        }

        return mcls;
    }

    /** Constructor. */
    public C3PartAbstractOTF(Graph g) {
        super(g);
    }

    @Override
    protected boolean beforeRun_() {
        // The service is created only here because nbproc is known after setOptions. It must exist
        // before super.beforeRun_, since logAlgoInfo_ reads its pool size.
        concurrent_ = new ConcurrentService(options_.nbproc);
        return super.beforeRun_();
    }

    // -------------------------------------------------------------------------
    // main algo

    @Override
    protected Set<Graph> run_() {
        // initialization of the starting multi-graph
        Graph mcls = initMultiGraph_();

        // core algo
        Set<Graph> ccc = new HashSet<Graph>();
        if (concurrent_.isEnabled()) {
            // parallel processing
            concurrent_.addProcess(new DFSWorker(mcls, ccc));
            // Workers add further workers through splitGraphDFS_. Shutdown happens only after all
            // of them have completed.
            concurrent_.waitCompletion();
            concurrent_.shutdown();
        } else {
            // sequential processing
            splitGraphDFS_(mcls, ccc);
        }

        return ccc;
    }

    /** Reorders tuples and shifts output colors. */
    @Override
    protected Set<Graph> afterRun_(Set<Graph> res) {
        for (Graph g : res) {
            // Tuples are reordered while colors are still 1-based, before the shift by -1
            // (internal color 1 becomes 0).
            reorderTuples_(g);
            shiftColors_(g, -1);
        }
        return res;
    }

    /** Log run options. */
    @Override
    protected void logAlgoInfo_() {
        super.logAlgoInfo_();
        String shcol = (options_.deltaShuf == null ? "[-1]" : options_.deltaShuf.toString());
        // A null deltaShuf is logged as "[-1]", which is then shown as "[infinity]".
        shcol = shcol.replaceAll("-1", "infinity");
        options_.logger.info("deltashuf:        " + shcol);
        options_.logger.info("nbproc:           " + concurrent_.getPoolSize());
        options_.logger.info("conc-threshold:   " + options_.concthresh);
    }
}
