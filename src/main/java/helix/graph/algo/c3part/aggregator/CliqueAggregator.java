package helix.graph.algo.c3part.aggregator;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.preprocessor.GraphCleaner;
import helix.graph.algo.c3part.preprocessor.QuorumCleaner;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.ArrayList;

/**
 * CliqueAggregator
 * 
 * Plain matching algorithm that matches a node with a class
 * when the node is adjacent to every non-star node of the class.
 *
 */
public class CliqueAggregator extends PivotingAggregator {
	
	protected GSet<Vertex> closeNeighbors_ = datagraph_.vertexSetFactory().make();
	protected GSet<Vertex> farNeighbors_ = datagraph_.vertexSetFactory().make();
	protected GSet<Vertex> tuple_ = datagraph_.vertexSetFactory().make();
	protected GSet<Vertex> visited_ = datagraph_.vertexSetFactory().make();
	
	protected RColorSet currentColors_ = new RColorSet();
	protected RColorSet tupleColors_ = new RColorSet();
	
	protected RColorSet multicolors_ = new RColorSet();
	
	protected ArrayList<Vertex> allNeighbors_ = new ArrayList<Vertex>();
	
	
	public CliqueAggregator(Graph datagraph, C3PartOptions options) {
		super(datagraph, options);
	}

	
	/**
	 * A star is always accepted. Otherwise dest must be adjacent to every non-star node, so a
	 * class made only of stars accepts any dest.
	 */
	@Override
	public boolean isAggregable(Vertex origin, Vertex dest) {
		
		if (C3PartUtil.isStar(dest)) {
			return true;
		}
		
		for(Vertex v : C3PartUtil.getNodes(origin)) {
			if (C3PartUtil.isStar(v)) continue;
			if (!dest.hasEdgeTo(v)) {
				return false;
			}
		}
		
		return true;
	}
	
	
	/**
	 * Falls back to the last node when every node is a star, so this never returns null for a
	 * non-empty class.
	 */
	@Override
	protected Vertex getPivot(Vertex v) {
		
		// first non-star node, else the last node of the class
		for(Vertex here : C3PartUtil.getNodes(v)) {
			if (!C3PartUtil.isStar(here)) {
				return here;
			}
		}
		return C3PartUtil.getLastNode(v);
	}
	
	/**
	 * getCleanerFor
	 * 
	 * Returns the cleaner to use to prune the graph prior to
	 * this algorithm: a quorum cleaner bound to the maximum
	 * class size (*not including* the star).
	 */
	@Override
	public GraphCleaner getCleanerFor() {
		
		int ncols = RColorSet.nbColors(datagraph_);
		int maxcir = ncols - options_.maxstar - 1;   // remove one for the star
		// For example, 4 colors with maxstar 1 gives maxcir 2.
		return new QuorumCleaner(maxcir);
	}
	
}
