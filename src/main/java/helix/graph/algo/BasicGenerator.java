package helix.graph.algo;

import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;

/**
 * The basic graph generator: a set of un-connected vertices.
 *
 */
public class BasicGenerator
	implements Generator
{
	/**
	 * The number of vertices to generate.
	 */
	protected int nbVertices_ ;
	
	/**
	 * Constructor.
	 * @param nbv The number of vertices to generate.
	 */
	public BasicGenerator(int nbv)
	{
		// Zero is allowed and yields an empty graph.
		if (nbv < 0)
			throw new IllegalArgumentException("nbVertices should be >= 0") ;
		
		nbVertices_ = nbv ;
	}
	
	/**
	 * Builds nbVertices_ isolated vertices; subclasses add edges to the result.
	 */
	public Graph generate(GraphFactory f)
	{
		Graph g = f.make() ;
		
		for (int n = 0 ; n < nbVertices_ ; ++n)
			g.addVertex() ;
		
		return g ;
	}
}
