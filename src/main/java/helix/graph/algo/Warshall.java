package helix.graph.algo;

import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.util.Hashtable;

/**
 * Warshall all paths solver, computation of the distance matrix.
 *
 */
public class Warshall
{
  /**
     * Infinity distance, we can't use integer MAX_VALUE because sum of two near MAX_VALUE values loop.
     */
  private static final int Infinity = Integer.MAX_VALUE / 2 ;

  /**
   * The graph to process.
   */
  protected Graph graph_ ;
  /**
   * The distance matrix.
   */
  protected Hashtable<Vertex, Hashtable<Vertex, Integer>> matrix_ ;

  /**
   * Builds an n×n matrix: 0 on the diagonal, 1 for an edge, Infinity otherwise. Memory grows as
   * n².
   */
  public Warshall(Graph g)
  {
    this.graph_ = g ;
    this.matrix_ = new Hashtable<Vertex, Hashtable<Vertex, Integer>>() ;

    for (Vertex y: graph_.vertices())
    {
      Hashtable<Vertex, Integer> row = new Hashtable<Vertex, Integer>() ;
      matrix_.put(y, row) ;

      for (Vertex x: graph_.vertices())
      {
        int d = y == x ? 0: graph_.hasEdge(y, x) ? 1: Infinity ;
        row.put(x, d) ;
      }
    }
  }

  /**
     * Compute the distance matrix.
     */
  public void run()
  {
    // y is the intermediate vertex and must stay the outermost loop for the results to be correct.
    for (Vertex y: graph_.vertices())
    {
      Hashtable<Vertex, Integer> yRow = matrix_.get(y) ;

      for (Vertex z: graph_.vertices())
      {
        Hashtable<Vertex, Integer> zRow = matrix_.get(z) ;

        for (Vertex x: graph_.vertices())
        {
          Hashtable<Vertex, Integer> xRow = matrix_.get(x) ;
          
          int zx = zRow.get(x) ;
          // Reads y→z as z→y, which relies on the matrix being symmetric.
          int zy = yRow.get(z) ;
          int yx = yRow.get(x) ;

          /* Is the distance smaller. */
          if (zx > zy + yx)
          {
            zx = zy + yx ;
            zRow.put(x, zx) ;
            // Mirrors the update so the matrix stays symmetric.
            xRow.put(z, zx) ;
          }
        }
      }
    }
  }
  
  public int distance(Vertex s, Vertex t)
  {
    // Unreachable pairs return Infinity, not -1.
    return matrix_.get(s).get(t) ;
  }
}
