package helix.graph.algo;

import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;
import helix.graph.model.Vertex;

import java.util.Iterator;

/**
 * Generate a circle of vertices.
 *
 */
public class CircleGenerator
	extends BasicGenerator
{
	/**
	 * Constructor.
	 * @param nbVertices The number of vertices in the circle.
	 */
	public CircleGenerator(int nbVertices)
	{
		super(nbVertices) ;
	}
	
	/**
	 * Chains vertices in iteration order, then closes the loop. With 0 vertices both ends are
	 * null; with 1 vertex first == prev, so no self-loop is added.
	 */
	@Override
	public Graph generate(GraphFactory f)
	{
		Graph g = super.generate(f) ;

		Iterator<Vertex> i = g.vertices().iterator() ;
		
		Vertex prev = null ;
		Vertex first = i.hasNext() ? i.next(): null ;
		prev = first ;
		while (i.hasNext())
		{
			Vertex v = i.next() ;
			
			g.addEdge(prev, v) ;
			prev = v ;
		}
		if (first != prev)
			g.addEdge(first, prev) ;
		
		return g ;
	}
}
