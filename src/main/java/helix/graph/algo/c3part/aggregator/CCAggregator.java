package helix.graph.algo.c3part.aggregator;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.preprocessor.CCColorCleaner;
import helix.graph.algo.c3part.preprocessor.GraphCleaner;
import helix.graph.algo.c3part.visitor.CCByEpsilonVisitor;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * CCAggregator
 * 
 * Connected-component like matching.
 * This matching relies on the notion that a star-complete clique
 * corresponds to a connected component (CC) in the one-colored
 * version of the graph. An optional multicolor set can be given;
 * its colors are added to the colors that must be found.
 *
 */
public class CCAggregator extends NodeAggregator {
	
	/**
	 * Attribute key holding a vertex's index into components_. It is set by initCC_ and removed by
	 * cleanup_.
	 */
	protected static final String CCIndexFlag = "_CCAggregatorIndex_";

	protected ArrayList<GSet<Vertex>> components_ = new ArrayList<GSet<Vertex>>();
	
	/**
	 * These buffers are shared across calls and cleared on entry, so isAggregable, which uses
	 * them, is synchronized. datagraph_ is already set here because field initializers run after
	 * super().
	 */
	
	protected GSet<Vertex> closeNeighbors_ = datagraph_.vertexSetFactory().make();
	protected GSet<Vertex> farNeighbors_ = datagraph_.vertexSetFactory().make();
	
	protected ArrayList<Vertex> allNeighbors_ = new ArrayList<Vertex>();
	protected GSet<Vertex> tuple_ = datagraph_.vertexSetFactory().make();
	protected GSet<Vertex> visited_ = datagraph_.vertexSetFactory().make();
	
	protected RColorSet currentColors_ = new RColorSet();
	protected RColorSet tupleColors_ = new RColorSet();
	
	protected RColorSet multicolors_ = null;
	
	/**
	 * Components are computed once, at construction. Later changes to the graph are not reflected
	 * in components_ or in the vertex tags.
	 */
	protected final void initCC_() {
		
		CCByEpsilonVisitor visitor = new CCByEpsilonVisitor(datagraph_);
		
		Iterable<GSet<Vertex>> ccs = visitor.traverse().getComponents();
		
		components_.clear();
		
		// tag every vertex with the index of its component
		int i = 0;
		GSet<Vertex> c;
		for(Iterator<GSet<Vertex>> it = ccs.iterator(); it.hasNext();) {
			c = it.next();
			components_.add(c);
			
			for(Vertex v : c) {
				v.set(CCIndexFlag, i);
			}
			
			i++;
		}
		
	}
	
	/**
	 * After this runs, getCCOf_ can no longer find a vertex's component.
	 */
	protected final void cleanup_() {
		for(Vertex v : datagraph_.vertices()) {
			v.remove(CCIndexFlag);
		}
	}
	
	/**
	 * Requires initCC_ to have tagged v.
	 */
	protected final GSet<Vertex> getCCOf_(Vertex v) {
		int i = v.get(CCIndexFlag).toInt();
		
		return components_.get(i);
	}
	
	/**
	 * Depth-first search from current. It flags each visited vertex's single color in found and
	 * succeeds once found covers every color in missing. Vertices must be single-colored. tested
	 * stops revisits, and recursion depth can reach the component size.
	 */
	protected boolean checkCC_(Vertex current, GSet<Vertex> tuple, GSet<Vertex> tested, RColorSet found, RColorSet missing) {
		
		if (tested.contains(current)) {
			// already tested this vertex
			return false;
		}
		
		
		int col = RColorSet.getColors(current).singleColor();
		found.setColor(col);  // flag the color
		
		tested.add(current); 
		
		if (found.includeColors(missing)) {
			// we found every color
			return true;
		}
		
		List<Vertex> toExpand = collectNeighbors_(current, col, tuple, tested, missing);
		for(Vertex v : toExpand) {
			if (checkCC_(v, tuple, tested, found, missing)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Keeps neighbors of other colors that are untested. A neighbor whose color is required is
	 * kept only if it is in the tuple; neighbors of non-required colors are kept as bridges.
	 */
	protected final List<Vertex> collectNeighbors_(Vertex v, int col, GSet<Vertex> tuple, GSet<Vertex> tested, RColorSet cols) {

		ArrayList<Vertex> keep = new ArrayList<Vertex>();
		
		int ncol;
		boolean inTuple = false;
		
		for(Vertex adj : v.neighbors()) {
			ncol = RColorSet.getColors(adj).singleColor();
			if (col == ncol) {
				continue;
			}
			if (tested.contains(adj)) {
				continue;
			}
			
			if (cols.hasColor(ncol)) {
			
				inTuple = tuple.contains(adj);
				if (!inTuple) {
					continue;
				}
			}
			
			keep.add(adj);
		}
		
		return keep;
	}
	
	/**
	 * Returns the shared allNeighbors_ list, which the next call clears and refills.
	 */
	protected final List<Vertex> collectNeighborsSave_(Vertex v, int col, GSet<Vertex> tuple, GSet<Vertex> tested, RColorSet cols) {
		
		closeNeighbors_.clear();
		farNeighbors_.clear();
			
		// neighbors in the tuple come first, then those of other colors
		int ncol;
		boolean inTuple = false;
		
		for(Vertex adj : v.neighbors()) {
			ncol = RColorSet.getColors(adj).singleColor();
			if (col == ncol) {
				continue;
			}
			if (tested.contains(adj)) {
				continue;
			}
			
			if (!cols.hasColor(ncol)) {
				// do not worry about this vertex just yet
				farNeighbors_.add(adj);
				continue;
			}
			
			inTuple = tuple.contains(adj);
			if (!inTuple) {
				continue;
			}
			
			closeNeighbors_.add(adj);
		}
		
		allNeighbors_.clear();
		allNeighbors_.addAll(closeNeighbors_);
		allNeighbors_.addAll(farNeighbors_);
		
		return allNeighbors_;
	}
	
	/**
	 * Returns null when every node of the class is a star.
	 */
	private static final Vertex getPivot_(Vertex v) {
		// the pivot is the first node of the class that is not the star
		for(Vertex here : C3PartUtil.getNodes(v)) {
			if (!C3PartUtil.isStar(here)) {
				return here;
			}
		}
		return null;
	}
	
	public CCAggregator(Graph datagraph, C3PartOptions options, RColorSet multicolors) {
		super(datagraph, options);
		
		multicolors_ = multicolors;
		
		initCC_();
	}
	
	
	/**
	 * isAggregable
	 * 
	 * Checks if two nodes can be matched one to another.
	 * If we try to match a star with a full-star class, the
	 * match is always accepted.
	 * 
	 * @param origin the class to test
	 * @param dest the node we want to match the class to
	 */
	@Override
	public synchronized boolean isAggregable(Vertex origin, Vertex dest) {
				
		// A full-star class accepts a star without any search.
		if (C3PartUtil.isStar(dest) && C3PartUtil.isFullStar(origin)) {
			return true;
		}
			
		tuple_.clear();
		tuple_.addIterable(C3PartUtil.getNodes(origin));
		tuple_.add(dest);
		
		visited_.clear();
		
		currentColors_.clearColors();
		tupleColors_.clearColors();
		// The required colors are origin's colors plus dest's color, unless dest is a star.
		tupleColors_.setColors(RColorSet.getColors(origin));
		
		if (!C3PartUtil.isStar(dest)) {
			tupleColors_.setColor(RColorSet.getColors(dest).singleColor());
		}
		
		// The search starts with currentColors_ = multicolors xor the origin (or tuple) colors,
		// and those colors count as already found. For example, multicolors {x,y} xor origin {y,z}
		// gives {x,z}.
		if (multicolors_ != null) {
			currentColors_.setColors(multicolors_);
			
			if (!C3PartUtil.isStar(dest)) {
				currentColors_.xorColors(RColorSet.getColors(origin));
			}
			else {
				currentColors_.xorColors(tupleColors_);
			}
			
			tupleColors_.orColors(multicolors_);
		}
		
		boolean visited = false;
		// A star has no single color to start from, so the search starts from the class pivot
		// instead.
		if (C3PartUtil.isStar(dest)) {
			
			Vertex pivot = getPivot_(origin);
			
			visited = checkCC_(pivot
					, tuple_ 
					, visited_
					, currentColors_
					, tupleColors_);
			
		} else {
			
			visited = checkCC_(dest
					, tuple_ 
					, visited_
					, currentColors_
					, tupleColors_);
			
		}
		
		return visited;
	}
	
	/**
	 * getCandidates
	 * 
	 * Returns a collection of vertices that can potentially be
	 * merged with a class.
	 * The vertices are not guaranted to be merge-able.
	 * The candidates are taken from the component of the pivot.
	 * 
	 * @param clas a vertex rooted tree
	 * @param color the color of this Node
	 * @return a set of candidates
	 */
	@Override
	protected Iterable<Vertex> getCandidates(Vertex clas, int color) {
	
		Vertex pivot = getPivot_(clas);
		
		// A new set on every call, so a result never changes under its holder.
		GSet<Vertex> candidates = datagraph_.vertexSetFactory().make();
		
		if (pivot == null) {
			// only the special "star" node exists
			return candidates;
		}
		
		// Candidates are limited to the pivot's component and the requested color.
		GSet<Vertex> cc = getCCOf_(pivot);
		
		for(Vertex adj : cc) {
			if ( RColorSet.getColors(adj).singleColor() != color ) {
				continue;
			}
			candidates.add(adj);
		}
		
		return candidates;
	}
	
	/**
	 * getCleanerFor
	 * 
	 * Returns the cleaner to use to prune the graph prior to
	 * this algorithm: a color cleaner bound to the maximum class
	 * size (*not including* the star).
	 */
	@Override
	public GraphCleaner getCleanerFor() {
		
		int ncols = RColorSet.nbColors(datagraph_);
		// For example, 4 colors with maxstar 1 gives maxcir 2.
		int maxcir = ncols - options_.maxstar -1 ;   // remove one for the star
		return new CCColorCleaner(maxcir);
	}

}
