package helix.graph.algo;

import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;

/**
 * The graph generation interface.
 *
 */
public interface Generator
{
	/**
	 * Generate a graph.
	 * @param gf The factory for the target graph.
	 * @return   The new graph.
	 */
	public Graph generate(GraphFactory gf) ;
}
