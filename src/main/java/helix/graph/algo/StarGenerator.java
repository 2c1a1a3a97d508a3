package helix.graph.algo;

import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;
import helix.graph.model.Vertex;

import java.util.Iterator;

/**
 * Generate a star of vertices.
 *
 */
public class StarGenerator
	extends BasicGenerator
{
	/**
	 * Constructor.
	 * @param nbVertices The number of vertices in the star.
	 */
	public StarGenerator(int nbVertices)
	{
		super(nbVertices) ;
	}
	
	@Override
	public Graph generate(GraphFactory f)
	{
		Graph g = super.generate(f) ;
		
		Iterator<Vertex> i = g.vertices().iterator() ;
		
		// Null only for an empty graph, in which case the loop below never runs.
		Vertex hub = i.hasNext() ? i.next(): null ;

		while (i.hasNext())
		{
			Vertex v = i.next() ;
			
			g.addEdge(hub, v) ;
		}
		
		return g ;
	}
}
