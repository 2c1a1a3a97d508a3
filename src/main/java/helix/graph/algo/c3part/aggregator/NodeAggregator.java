package helix.graph.algo.c3part.aggregator;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.preprocessor.GraphCleaner;
import helix.graph.algo.c3part.preprocessor.NoCleaner;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

/**
 * NodeAggregator
 * 
 * Generic class to hold node aggregator.
 * Node aggregators holds the information needed to
 * match nodes together, but also the methods to find
 * such nodes in the first place.
 *
 */
public abstract class NodeAggregator {

	/**
	 * Set before subclass field initializers run, which lets them build vertex sets from
	 * datagraph_.
	 */
	protected Graph datagraph_;
	protected C3PartOptions options_;
	
	public NodeAggregator(Graph datagraph, C3PartOptions options) {
		
		datagraph_ = datagraph;
		options_ = options;
	}
	
	
	/**
	 * isAggregable
	 * 
	 * Checks if two nodes can be matched one to another.
	 * This method obviously depends on the kind of node
	 * aggregator we are dealing with.
	 * 
	 * @param origin a vertex or a set of rooted vertices
	 * @param dest the node we want to match the class to
	 */
	public abstract boolean isAggregable(Vertex origin, Vertex dest);
	
	
	/**
	 * getCandidates
	 * 
	 * Returns a collection of vertices that can potentially be
	 * merged with a class.
	 * The vertices are not guaranted to be merge-able.
	 * 
	 * @param clas a vertex rooted tree
	 * @param color the color of this Node
	 * @return a set of candidates
	 */
	protected abstract Iterable<Vertex> getCandidates(Vertex clas, int color);
	
	
	/**
	 * getTerminals
	 * 
	 * Returns the candidates of the given color that can be
	 * aggregated into the given class. Can be empty.
	 * 
	 * @param clas the class to check
	 * @param color the color of the candidates
	 * @return the aggregable candidates
	 */
	public GSet<Vertex> getTerminals(Vertex clas, int color) {
		
		// A fresh set on every call, so the result survives later calls, unlike the candidate
		// buffers of subclasses.
		GSet<Vertex> terms = datagraph_.vertexSetFactory().make();
		
		Iterable<Vertex> cand = getCandidates(clas, color);
		
		// Candidates may be a buffer shared by the subclass, so isAggregable must not touch it
		// while this loop iterates.
		for(Vertex dest : cand) {
			if (!isAggregable(clas, dest)) {
				continue;
			}
			
			terms.add(dest);
		}
		
		return terms;
	}
	
	/**
	 * Returns the options intended for this node aggregator.
	 * @return the options
	 */
	public C3PartOptions getOptions() {
		return options_;
	}
	
	/**
	 * getPreferredColor
	 * 
	 * Returns the color this aggregator prefers, or -1 to
	 * rely on the natural ordering of the colors.
	 * 
	 * @return the preferred color, or -1
	 */
	public int getPreferredColor() {
		// -1 means no preference.
		return -1;
	}
	
	
	/**
	 * Returns the cleaner to use to prune the graph prior to
	 * this algorithm.
	 * @return the cleaner
	 */
	public GraphCleaner getCleanerFor() {
		// By default the graph is not pruned.
		return new NoCleaner();
	}
	
	
	/**
	 * Gets information about the parameters of an algorithm.
	 * @return the parameter information
	 */
	public String getParamInfo() {
		return "";
	}
	
}
