package helix.graph.algo;

import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;
import helix.graph.model.Vertex;

/**
 * Generate a Erdös random graph of vertices.
 *
 */
public class ErdosGenerator
	extends AbstractRandomGenerator
{
	/**
	 * The number of vertices in the graph.
	 */
	protected int nbVertices_ ;
	/**
	 * The probability of an edge to connect two vertices.
	 */
	protected double connectProba_ ;
	
	/**
	 * Constructor.
	 * @param nbv      The number of vertices in the graph.
	 * @param cstProba The probability of an edge between two vertices.
	 */
	public ErdosGenerator(int nbv, double cstProba)
	{
		super() ;
		if (nbv < 0)
			throw new IllegalArgumentException("nbVertices should be >= 0") ;
		if (cstProba < 0. || cstProba > 1.)
			throw new IllegalArgumentException("connection probality should be in [0., 1.]") ;

		nbVertices_ = nbv ;
		connectProba_ = cstProba ;
	}
	
	public Graph generate(GraphFactory f)
	{
		Graph g = f.make() ;
		
		Vertex[] vertices = new Vertex[nbVertices_] ;
		for (int n = 0 ; n < nbVertices_ ; ++n)
		  vertices[n] = g.addVertex() ;
		
		// Each unordered pair s < t is tested once, so there are no self-loops or duplicates. The
		// expected edge count is p·n(n−1)/2, e.g. 1000 vertices at 0.001 gives about 500.
		for (int s = 0 ; s < nbVertices_ - 1 ; ++s)
		{
			for (int t = s + 1 ; t < nbVertices_ ; ++t)
			{
				// nextDouble is in [0, 1). So p = 1 always connects and p = 0 never does.
				if (random_.nextDouble() < connectProba_)
					g.addEdge(vertices[s], vertices[t]) ;
			}
		}
		
		return g ;
	}
}
