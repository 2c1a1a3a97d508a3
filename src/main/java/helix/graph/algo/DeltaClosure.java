package helix.graph.algo;

import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

/**
 * Compute the delta-closure of a graph.
 *
 */
public class DeltaClosure
{
	/**
	 * Hooks for the closure. accept limits which edges count as paths, validate vetoes a new edge,
	 * and register is told of every edge kept between close vertices.
	 */
	public static abstract class Constraint
	{
		/**
		 * Test if the edge should be accepted in the neighboorhood.
		 * @param e The edge to test.
		 * @return True if it should be accepted.
		 */
		public abstract boolean accept(Edge e) ;
		
		/**
		 * Validates if a new edge should be added between 'v1' and 'v2'.
		 * @param v1 The edge source vertex.
		 * @param v2 The edge target vertex.
		 * @return true if it's ok.
		 */
		public boolean validate(Vertex v1, Vertex v2) { return true ; }
		
		/**
		 * Register the edge for later use.
		 * @param e The edge. 
		 */
		public void register(Edge e) { }
	}
	
	/*
	 * The graph to process.
	 */
	protected Graph graph_ ;

	/**
	 * The value of delta.
	 */
	protected int delta_ ;
	
	/**
	 * The constraint.
	 */
	protected Constraint constraint_ ;

	/**
	 * BFS based algorithm to get all delta neighboors from a set of vertex.
	 * @param front  : The initial set of vertices.
	 * @param next   : A set to use temporarily.
	 * @param pflag  : The vertex visited. This set should be initially empty.
	 * 				         This set will contains all the visited vertices at the end.
	 * @param nflag  : Edges not to consider in the neighborhood. This set should
	 * 							   contains all added edges by an execution of the algorithm.
	 * @param d 		 : The distance.
	 */
	protected void deltaNeighboursBFS_(GSet<Vertex> front, GSet<Vertex> next, GSet<Vertex> pflag, GSet<Edge> nflag, int d)
	{
		// pflag gains front at each level, so after the call it holds every vertex within d
		// accepted steps. With d = 0 it holds only the starting front.
		if (d < 0)
			return ;
		
		pflag.addAll(front) ;
		// next is reused scratch. The recursive call swaps it with front, so both sets are
		// overwritten.
		next.clear() ;
		
		/* Extend this part of the neighborhood. */
		for (Vertex v: front)
		{
			for (Vertex ov: v.neighbors())
			{
				if (pflag.contains(ov))
					continue ;
				
				Edge oe = v.getEdgeTo(ov) ;
				/* Part of the 'new' edges */
				if (nflag.contains(oe))
					continue ;
				
				/* Test before going further. */
				if (!constraint_.accept(oe))
					continue ;

				next.add(ov) ;
			}
		}

		/* Leaf. */
		if (next.isEmpty())
			return ;

		/* Loop on the neighborhood. */
		deltaNeighboursBFS_(next, front, pflag, nflag, d - 1) ;
	}
	
	protected void runBFS_()
	{
		// Sets are allocated once and reused for every vertex.
		GSet<Vertex> pflag = graph_.vertexSetFactory().make() ;
		GSet<Vertex> front = graph_.vertexSetFactory().make() ;
		GSet<Vertex> next  = graph_.vertexSetFactory().make() ;
		// nflag lives for the whole run, so edges added during this run never shorten later
		// searches. One run joins only vertices within delta in the graph as it was.
		GSet<Edge> nflag = graph_.edgeSetFactory().make() ;
		
		for (Vertex v: graph_.vertices())
		{
			pflag.clear() ;
			front.clear() ;
			front.add(v) ;
			
			deltaNeighboursBFS_(front, next, pflag, nflag, delta_) ;
		
			for (Vertex ov: pflag)
			{
				/* No need to create a self-loop. */
				if (ov == v)
					continue ;
				
				/* Ask is the new edge can be added. */
				if (!constraint_.validate(ov, v))
					continue ;
				
				// register is also called for edges that already existed, not only new ones.
				Edge e = graph_.getEdge(ov, v) ;
				if (e == null)
				{
					/* Create the new link. */
					e = graph_.addEdge(ov, v) ;
					/* Keep flag for this new edge. */
					nflag.add(e) ;
				}
				/* Notify the constraint of the edge. */
				constraint_.register(e) ;
			}
		}
	}
	
	/**
	 * Initialize the computation.
	 * @param g The graph.
	 * @param d The value of delta.
	 * @param c The constraint.
	 */
	public DeltaClosure(Graph g, int d, Constraint c)
	{
		graph_ = g ;
		delta_ = d ;
		constraint_ = c ;
	}
	
	/**
	 * Compute the delta closure of the graph.
	 */
	public void run()
	{
		runBFS_() ;
	}
}
