package helix.graph.algo.c3part;

import helix.graph.algo.c3part.aggregator.CCAggregator;
import helix.graph.algo.c3part.aggregator.CenteredAggregator;
import helix.graph.algo.c3part.aggregator.CliqueAggregator;
import helix.graph.algo.c3part.aggregator.DenseCCAggregator;
import helix.graph.algo.c3part.aggregator.NoSuchAggregatorException;
import helix.graph.algo.c3part.aggregator.NodeAggregator;
import helix.graph.algo.c3part.optimizer.ColorOptimizer;
import helix.graph.algo.c3part.optimizer.FixColorOptimizer;
import helix.graph.algo.c3part.optimizer.GlobalColorOptimizer;
import helix.graph.algo.c3part.optimizer.IdentityColorOptimizer;
import helix.graph.algo.c3part.optimizer.NoSuchOptimizerException;
import helix.graph.algo.c3part.optimizer.TerminalsColorOptimizer;
import helix.graph.model.Edge;
import helix.graph.model.GSetFactory;
import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;
import helix.graph.util.CommandLineException;
import helix.graph.util.IPermutation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Utility abstract class extended by most algorithms solving the C3Part problem.
 * Implements user option handling and result extraction.
 */
public abstract class C3PartAbstract implements C3PartAlgo {

    /** Input graph. */
    protected Graph datagraph_;

    /** Factory for graph type. */
    protected GraphFactory graphFactory_;

    /** Factory for vertex set type. */
    protected GSetFactory<Vertex> setFactory_;

    /** User option values. */
    protected C3PartOptions options_;

    /** (Lazily instanciated) aggregator object. */
    protected NodeAggregator nodeAggregator_ = null;

    // -------------------------------------------------------------------------
    // Functions

    /** Set l to the contents of c. */
    private static final void copyTuple_(List<Vertex> l, Iterable<Vertex> c) {
        l.clear();
        for (Vertex v : c) {
            l.add(v);
        }
    }

    /** Get the tuple size (= number of terminals in each root). */
    protected static final int tupleSize_(Graph cluster) {
        // Only the first root is inspected, so every root is expected to hold the same number of
        // terminals.
        for (Vertex root : cluster.vertices()) {
            return C3PartUtil.getNodes(root).size();
        }

        // Reached only when the cluster has no vertex: the tuple size then falls back to the
        // cluster's color count.
        return RColorSet.nbColors(cluster);
    }

    // -------------------------------------------------------------------------
    // Post-processing

    /** Re-indexes all tuples in graph according to the usedcolors. */
    protected void reorderTuples_(Graph graph) {
        // A graph with no optimizer attached keeps its tuples in their current order.
        ColorOptimizer opt = C3PartUtil.getOptimizer(graph);
        if (opt == null) {
            return;
        }

        List<Integer> used = opt.getUsedColors();
        // The permutation is built from the colors the optimizer actually used; it is shifted and
        // then inverted before being applied to every tuple.
        IPermutation perm = new IPermutation(used).shift().inverse();
        // An identity permutation would leave every tuple as it is, so rewriting them is skipped.
        if (perm.isIdentity()) {
            return;
        }

        ArrayList<Vertex> vl = new ArrayList<Vertex>();
        for (Vertex v : options_.compressor.getVertices(graph)) {
            // Clearing first lets one list be reused for every vertex without entries left over
            // from the previous tuple.
            copyTuple_(vl, C3PartUtil.getNodes(v));
            List<Vertex> tuple = perm.apply(vl);
            // The node list is replaced by a new RVertexList rather than edited in place.
            v.set(C3PartUtil.Nodes, new RVertexList(tuple));
        }
    }

    /** Shifts all colors of the graph, its vertices and its edges by the integer shift. */
    protected void shiftColors_(Graph graph, int shift) {
        if (shift == 0) {
            return;
        }

        // The graph's own color set is shifted along with those of its vertices and edges.
        RColorSet.getColors(graph).shift(shift);

        // Each edge is reached from both of its endpoints, so processed edges are tracked to shift
        // each one once, not twice.
        Set<Edge> proccd = graph.edgeSetFactory().make();
        for (Vertex v : graph.vertices()) {
            RColorSet.getColors(v).shift(shift);

            // Shift colors for all owned edges
            for (Edge e : v.edges()) {
                if (!proccd.contains(e)) {
                    RColorSet.getColors(e).shift(shift);
                    proccd.add(e);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Initialization stuff: options

    /** Default options. Can be overridden by subclasses. */
    protected C3PartOptions makeDefaultOptions_() {
        C3PartOptions options = new C3PartOptions();
        // Internal colors run from 1 to nbColors - 1. The OTF subclass shifts output colors down
        // by one, so internal color 1 comes out as 0.
        options.colors = new IPermutation(1, RColorSet.nbColors(datagraph_) - 1);
        return options;
    }

    /** Constructor. */
    public C3PartAbstract(Graph g) {
        datagraph_ = g;
        graphFactory_ = g.factory();
        setFactory_ = g.vertexSetFactory();
        // Called from the constructor after datagraph_ is set, because the default options read
        // the graph's color count. A subclass override runs before the subclass's own fields are
        // initialized.
        options_ = makeDefaultOptions_();
    }

    /** @return a copy of current options. */
    @Override
    public C3PartOptions getOptions() {
        // The copy stops callers from changing the live options by accident.
        return new C3PartOptions(options_);
    }

    /** @return the actual options -- be careful! */
    @Override
    public C3PartOptions getPhysicalOptions() {
        return options_;
    }

    /**
     * Options come from the command line. The constructor was not parameterized, so they will be set now.
     * The options are checked; inconsistencies are either fixed or rejected.
     */
    @Override
    public void setOptions(C3PartOptions opt) {
        // The options are kept by reference and the fixes below are written into the same object,
        // so the caller's instance changes too.
        options_ = opt;

        // Detect inconstency: the center aggregator requires a user optimizer
        if (options_.nodeAggregatorName.equalsIgnoreCase(C3PartOptions.CENTER_AGGREGATOR)) {
            if (!options_.optimizerName.equalsIgnoreCase(C3PartOptions.USER_OPTIMIZER)) {
                options_.optimizerName = C3PartOptions.USER_OPTIMIZER;
                // The forced colors are 1..k when k user colors are given, otherwise the full
                // range 1..nbColors - 1.
                options_.colors =
                        options_.userColors != null
                                ? new IPermutation(1, options_.userColors.size())
                                : new IPermutation(1, RColorSet.nbColors(datagraph_) - 1);
                options_.logger.severe(
                        "--aggregator 'center' requires --optimizer 'user colors' (will be forced to "
                                + opt.colors
                                + ")");
            }
        }

        // Check user colors are within the valid range
        if (options_.userColors != null) {
            // Every user color must lie in 1..nbColors - 1, or the options are rejected.
            IPermutation crng = new IPermutation(1, RColorSet.nbColors(datagraph_) - 1);
            if (!crng.containsAll(options_.userColors)) {
                throw new CommandLineException("invalid user colors");
            }
        }

        // Check the colorset provided to the user optimizer
        if (options_.optimizerName.equalsIgnoreCase(C3PartOptions.USER_OPTIMIZER)) {
            // Mutual containment means the optimizer's colors must be exactly the set 1..k (or the
            // full range, which counts color 0 too for a multigraph). They may be in any order.
            IPermutation crng =
                    options_.userColors != null
                            ? new IPermutation(1, options_.userColors.size())
                            : new IPermutation(1, RColorSet.nbColors(datagraph_) - (options_.ismulti ? 0 : 1));
            if (!crng.containsAll(options_.colors) || !options_.colors.containsAll(crng)) {
                throw new CommandLineException(
                        "invalid colorset " + options_.colors + " for optimizer, valid range is " + crng);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Running

    /**
     * Runs preprocessing, the main algorithm and postprocessing.
     *
     * @return the resulting components, or null if preprocessing failed
     */
    @Override
    public Set<Graph> run() {
        // A failed preprocessing yields null rather than an empty set, and afterRun_ is skipped.
        if (!beforeRun_()) {
            return null;
        }
        return afterRun_(run_());
    }

    /** Main algorithm. */
    protected abstract Set<Graph> run_();

    // -------------------------------------------------------------------------
    // Aggregator & optimizer handling

    @Override
    public NodeAggregator getAggregatorFor() {
        // The aggregator is created on the first call and then reused, so a later change to
        // nodeAggregatorName does not replace it.
        if (nodeAggregator_ == null) {
            String n = options_.nodeAggregatorName;
            // Names are matched case-insensitively. An unknown name throws.
            if (C3PartOptions.CLIQUE_AGGREGATOR.compareToIgnoreCase(n) == 0) {
                nodeAggregator_ = new CliqueAggregator(datagraph_, options_);
            } else if (C3PartOptions.CENTER_AGGREGATOR.compareToIgnoreCase(n) == 0) {
                nodeAggregator_ = new CenteredAggregator(datagraph_, options_);
            } else if (C3PartOptions.CC_AGGREGATOR.compareToIgnoreCase(n) == 0) {
                nodeAggregator_ = new CCAggregator(datagraph_, options_, null);
            } else if (C3PartOptions.DENSE_AGGREGATOR.compareToIgnoreCase(n) == 0) {
                nodeAggregator_ = new DenseCCAggregator(datagraph_, options_, null);
            } else {
                throw new NoSuchAggregatorException(
                        "aggregator " + n + " is not available for algo " + this.getClass().getSimpleName());
            }
        }
        return nodeAggregator_;
    }

    /** Creates the color optimizer selected in the options. */
    @Override
    public ColorOptimizer getOptimizerFor(Graph candSol) {
        // Unlike the aggregator, a new optimizer is made on every call, because each one carries
        // its own iteration over the colors.
        String n = options_.optimizerName;
        if (C3PartOptions.NO_OPTIMIZER.compareToIgnoreCase(n) == 0) {
            return new IdentityColorOptimizer(RColorSet.nbColors(datagraph_) - 1);
        } else if (C3PartOptions.USER_OPTIMIZER.compareToIgnoreCase(n) == 0) {
            return new FixColorOptimizer(options_.colors);
        } else if (C3PartOptions.LOCAL_OPTIMIZER.compareToIgnoreCase(n) == 0) {
            // candSol may be null here: logAlgoInfo_ and initMultiGraph_ pass null.
            return new TerminalsColorOptimizer(this, datagraph_, candSol);
        } else if (C3PartOptions.GLOBAL_OPTIMIZER.compareToIgnoreCase(n) == 0) {
            return new GlobalColorOptimizer(this, datagraph_, candSol);
        } else {
            throw new NoSuchOptimizerException(
                    "optimizer " + n + " is not available for algo " + this.getClass().getSimpleName());
        }
    }

    // -------------------------------------------------------------------------
    // Pre & Post processing

    /** Preprocessing on input graph. Instanciates the aggregator if necessary. */
    protected boolean beforeRun_() {
        // The aggregator must exist before logAlgoInfo_, which dereferences nodeAggregator_.
        nodeAggregator_ = getAggregatorFor();
        logAlgoInfo_();
        return true;
    }

    /** Postprocessing on output graphs. */
    protected Set<Graph> afterRun_(Set<Graph> results) {
        return results;
    }

    /** Logs class names and options of the involved factories. */
    protected void logAlgoInfo_() {
        // This optimizer is built only to report its parameters and is then dropped.
        ColorOptimizer opt = getOptimizerFor(null);
        options_.logger.info("--------------------------------- Algo parameters");
        options_.logger.info("algo_class:       " + this.getClass().getSimpleName());
        options_.logger.info(
                "aggregator_class: "
                        + nodeAggregator_.getClass().getSimpleName()
                        + " "
                        + nodeAggregator_.getParamInfo());
        options_.logger.info(
                "optimizer_class:  "
                        + opt.getClass().getSimpleName()
                        + " "
                        + opt.getParamInfo()
                        + " "
                        + opt.preview());
        options_.logger.info("compressor_class: " + options_.compressor.getClass().getSimpleName());
        options_.logger.info("minsize:          " + options_.minsize);
        options_.logger.info("mineltsize:       " + options_.mineltsize);
    }
}
