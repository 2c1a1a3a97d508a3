package helix.graph.algo.c3part.aggregator;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.preprocessor.CenteredQuorumCleaner;
import helix.graph.algo.c3part.preprocessor.GraphCleaner;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;

/**
 * CenteredAggregator
 * 
 * Experimental.
 * Checks if a set forms a centered graph.
 *
 */
public class CenteredAggregator extends PivotingAggregator {

	public CenteredAggregator(Graph datagraph, C3PartOptions options) {
		super(datagraph, options);
	}

	
	/**
	 * isAggregable
	 * 
	 * Checks if two nodes can be matched one to another.
	 * The first node of the class is its center; every other
	 * node must be adjacent to it.
	 * 
	 * @param origin the class to test
	 * @param dest the node we want to match the class to
	 */
	@Override
	public boolean isAggregable(Vertex origin, Vertex dest) {
		
		// the pivot is the first node of the class
		RVertexList pivots = C3PartUtil.getNodes(origin);
		
		// The first node is the center; every later node must be adjacent to it.
		Vertex pivot = pivots.getVertex(0);
		
		// For a one-node class, the center and its neighbors must cover enough colors. With 4
		// colors and maxstar 1, ncols must be at least 1, meaning at least two colors in total.
		if (pivots.size()==1) {
			// here, we check for a star node
			if (C3PartUtil.isStar(pivot))  {
				return false;
			}
			
			RColorSet cols = new RColorSet();
			cols.orColors(RColorSet.getColors(pivot));
			for(Vertex adj : pivot.neighbors()) {
				cols.orColors(RColorSet.getColors(adj));
			}
			
			int ncols = cols.countColors() - 1;
			return ncols >= (RColorSet.nbColors(datagraph_) - options_.maxstar - 2);
			
		}
		
		// do not allow to mix more than maxstar star nodes
		if (C3PartUtil.isStar(dest)) {
			// Stars in the grown class are its nodes plus dest, minus the colors of origin. For
			// example, 3 nodes with 2 colors plus a star gives 2.
			int star = pivots.size()+1 - RColorSet.nbColors(origin);
			return star <= options_.maxstar;
		}
		
		// now check that the pivot and the dest are adjacent
		return dest.hasEdgeTo(pivot);
	}
	
	
	@Override
	protected final Vertex getPivot(Vertex v) {
		return C3PartUtil.getNodes(v).getVertex(0);
	}
	
	@Override
	public int getPreferredColor() {
		// options_.colors must hold at least one entry.
		return options_.colors.get(0);
	}

	/**
	 * getCleanerFor
	 * 
	 * Returns the cleaner to use to prune the graph prior to
	 * this algorithm: a centered quorum cleaner bound to the
	 * maximum class size (*not including* the star) and the
	 * preferred color.
	 */
	@Override
	public GraphCleaner getCleanerFor() {
		
		int ncols = RColorSet.nbColors(datagraph_);
		int maxcir = ncols - options_.maxstar - 1;   // remove one for the star
		// For example, 4 colors with maxstar 1 gives maxcir 2.
		return new CenteredQuorumCleaner(maxcir, getPreferredColor());
	}
	
}
