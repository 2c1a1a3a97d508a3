package helix.graph.model;

/**
 * A factory of <code>Graph</code>s.
 */
public interface GraphFactory {
	/**
	 * Returns a new empty graph.
	 */
	Graph make();

}
