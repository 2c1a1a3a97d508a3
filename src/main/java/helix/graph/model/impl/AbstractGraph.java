package helix.graph.model.impl;

import helix.graph.model.DuplicateValueException;
import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.NoSuchVertexException;
import helix.graph.model.RegistryValue;
import helix.graph.model.SameVertexException;
import helix.graph.model.Vertex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractGraph extends DelegateRegistry implements Graph {
  /**
   * Built during construction through vertexSetFactory(), before any subclass constructor body
   * runs.
   */
  protected GSet<Vertex> vertices_ = vertexSetFactory().make();

  //------------------------------------------------------------------------
  // Protected
  //------------------------------------------------------------------------

  protected Vertex checkVertex(Vertex v) throws NoSuchVertexException {
    // Returns v itself so a caller can check and use it in one expression.
    if (!vertices_.contains(v)) {
      throw new NoSuchVertexException(v.toString());
    }
    return v;
  }

  //------------------------------------------------------------------------
  // Graph interface
  //------------------------------------------------------------------------

  @Override public int nbVertices() {
    return vertices_.size();
  }

  /**
   * Each edge is counted once at each end, so the degree sum is halved: a triangle gives 2+2+2 =
   * 6, hence 3 edges.
   */
  @Override public int nbEdges() {
    int nb = 0;
    for (Vertex vertex: vertices_) {
      nb += vertex.degree();
    }
    return nb / 2;
  }

  @Override public Iterable<Vertex> vertices() {
    return vertices_;
  }

  @Override public boolean hasVertex(Vertex vertex) {
    return vertices_.contains(vertex);
  }

  @Override public void disconnectVertex(Vertex vertex)
      throws NoSuchVertexException
  {
    checkVertex(vertex);
    // The edges are first copied into a new set, because removeEdge changes vertex.edges() while
    // it is being walked.
    for (Edge edge: edgeSetFactory().make(vertex.edges())) {
      removeEdge(edge);
    }
  }

  @Override public void removeVertex(Vertex vertex)
      throws NoSuchVertexException
  {
    // Throws NoSuchVertexException for a vertex not in this graph; the edges go first, then the
    // vertex.
    disconnectVertex(vertex);
    vertices_.remove(vertex);
  }

  @Override public Edge getEdge(Vertex v1, Vertex v2)
      throws NoSuchVertexException
  {
    checkVertex(v1);
    checkVertex(v2);
    return v1.getEdgeTo(v2);
  }

  @Override public boolean hasEdge(Vertex v1, Vertex v2)
  {
    // Throws NoSuchVertexException for an unknown vertex rather than returning false.
    return getEdge(v1, v2) != null;
  }

  @Override public Edge assertEdge(Vertex v1, Vertex v2)
      throws NoSuchVertexException, SameVertexException
  {
    Edge edge = getEdge(v1, v2);
    // Adds an edge only when none exists yet, so repeated calls return the same edge.
    return (edge != null) ? edge : addEdge(v1, v2);
  }

  @Override public void removeEdge(Edge edge) {
    removeEdge(edge.v1(), edge.v2());
  }

  @Override public Vertex findVertex(String key, RegistryValue value)
      throws DuplicateValueException
  {
    return vertices_.findUnique(key, value);
  }

  @Override public Vertex findVertex(String key, Object value)
      throws DuplicateValueException
  {
    return vertices_.findUnique(key, value);
  }

  @Override public GSet<Vertex> findVertices(String key, RegistryValue value) {
    return vertices_.findMultiple(key, value);
  }

  @Override public GSet<Vertex> findVertices(String key, Object value) {
    return vertices_.findMultiple(key, value);
  }

  // Modifications

  @Override public void clear() {
    vertices_.clear();
  }

  /**
   * Adds the given vertex as it is, without checking or creating anything.
   */
  @Override public void addPhysicalVertex(Vertex v) {
    vertices_.add(v);
  }

  // This implement Split
  public Set<Graph> physicalSplit(Iterable<GSet<Vertex>> subcs) {
    // Both keys begin with "_", so AbstractRegistry.copy skips them when registries are copied.
    String keyColor = "_physicalSplit_color_";
    String keySons = "_physicalSplit_sons_";
    // The vertex set of each component, indexed by its color:
    // vertexColor.get(color) == component
    ArrayList<GSet<Vertex>> vertexColor = new ArrayList<GSet<Vertex>>();
    // How many components ?
    int color = 0;
    // For each component, register a unique color index on each vertex.
    // We keep a set for each component to avoid create new VertexSet
    for (GSet<Vertex> comp: subcs) {
      // The color of a component is its index in vertexColor; a vertex in several components gets
      // several colors.
      for (Vertex vertex: comp) {
        RColorSet colors = RColorSet.getColors(vertex, keyColor);
        colors.setColor(color);
      }
      vertexColor.add(comp); // color --> vertexColor.get(color)
      color++;
    }
    // Extract list of orphans
    GSet<Vertex> orphans = vertexSetFactory().make();
    // A vertex in no component has no color key and is dropped, along with its edges.
    for (Vertex vertex: vertices_) {
      if (vertex.has(keyColor)) {
        continue; // no orphan
      }
      orphans.add(vertex);
    }
    // Remove vertex orphans
    for (Vertex orphan: orphans) {
      removeVertex(orphan);
    }
    orphans.clear();
    // Collect multicolored vertices, reusing the emptied set
    GSet<Vertex> duplicate = orphans;
    for (Vertex vertex: vertices_) {
      // Only vertices shared by several components need copies.
      if (RColorSet.nbColors(vertex, keyColor) > 1) {
        duplicate.add(vertex);
      }
    }
    // For each vertex with multiple color, take copies
    // and move vertices
    RColorSet toduplicate = new RColorSet();
    for (Vertex vertex: duplicate) {
      RColorSet colors = RColorSet.getColors(vertex, keyColor);
      // Create new empty fathers
      RVertexArray fathers = new RVertexArray(color);
      vertex.set(keySons, fathers);
      // For each color, copy and move vertices
      for (int colorCopied: colors) {
        // Each copy replaces the original in its own component's set.
        Vertex copy = addVertex();
        copy.copy(vertex);
        // - Extract the part for this color
        RColorSet c = RColorSet.getColors(copy, keyColor);
        // The copy is given only its own color.
        c.setColor(colorCopied);
        // - Update father for future inheritance
        fathers.setVertex(colorCopied, copy);
        // - Move the copy in the right subcomps
        vertexColor.get(colorCopied).remove(vertex);
        vertexColor.get(colorCopied).add(copy);
      }
      // Start inheritance for each neighboor not duplicated
      for (Edge edge: vertex.edges()) {
        Vertex neighboor = edge.getVertexTo(vertex);
        RColorSet colorsNeighboor = RColorSet.getColors(neighboor, keyColor);
        // A single-colored neighbour is linked only to the copy of its own color, and only if this
        // vertex has that color.
        if (colorsNeighboor.countColors() == 1) { // If only one color
          int colorNeighboor = colorsNeighboor.singleColor();
          // if the neighboor is the same color (olso single)
          if (colors.hasColor(colorNeighboor)) {
            // then -- simple copy of the edge
            Vertex icopy = fathers.getVertex(colorNeighboor);
            Edge ecopy = addEdge(neighboor, icopy);
            ecopy.copy(edge);
          }
        }
        else { // else, the neighboor is multiple, like a little child
          // A shared neighbour has sons only once it has been handled earlier in this loop. So
          // each pair of shared vertices is linked once, when the later one is visited, for the
          // colors both hold.
          if (neighboor.has(keySons)) { // if neighboor is duplicated
            // For each alternative, then link
            RVertexArray cfathers =
                (RVertexArray) neighboor.get(keySons);
            // Make the cross product color - color
            toduplicate.setColors(colors);
            // setColors clears the reused set first, so nothing carries over from the last
            // neighbour.
            toduplicate.andColors(colorsNeighboor);
            for (int j: toduplicate) {
              Vertex ncopy = cfathers.getVertex(j);
              Vertex icopy = fathers.getVertex(j);
              Edge ecopy = addEdge(ncopy, icopy);
              ecopy.copy(edge);
            }
          } // --- The neighboor is duplicated
        } // --- Color of neighboor
      } // --- for (Edge edge: edges(vertex))
    } // --- for (Vertex vertex: duplicates)

    // Ok, newly created parts are well linked.
    // Now, clean all old stuff.
    for (Vertex vertex: duplicate) {
      // The hidden keys are dropped before removeVertex takes the original and its old edges away.
      vertex.remove(keyColor);
      vertex.remove(keySons);
      removeVertex(vertex);
    }

    // We keep update of the original graph.
    // Ensure at maximum only one component remain the original
    // pyshical graph. Else remove, and put it outside.
    // #WARNING : Do not move vertices, it is not need
    // 1/ find the biggest
    int maxId = 0;
    // With no components maxSize is 0 and the loop does nothing; on a tie the lowest color wins.
    int maxSize = (color > 0) ? vertexColor.get(maxId).size() : 0;
    for (int i = 1; i < color; i++) {
      int size = vertexColor.get(i).size();
      if (size > maxSize) {
        maxId = i;
        maxSize = size;
      }
    }
    // 2/ Kill all edges of the smallers
    // This is a sure method to ensure the biggost stay into the original graph
    // Recall : Bigger but not single color, have already been removed.
    GSet<Edge> crossEdges = edgeSetFactory().make();
    // Every vertex left now has exactly one color: orphans and shared vertices are gone, so
    // singleColor cannot throw here.
    for (int i = 0; i < color; i++) {
      // Do not touch biggest.
      if (i != maxId) {
        // Walk and gather all edges to others colors
        for (Vertex vertex: vertexColor.get(i)) {
          for (Edge edge: vertex.edges()) {
            Vertex voisin = edge.getVertexTo(vertex);
            int colv = RColorSet.getColors(voisin, keyColor).singleColor();
            // if the neighboor is another part.
            if (colv != i) {
              // Edges are only gathered here and removed afterwards, so no edge list changes while
              // it is being walked.
              crossEdges.add(edge);
            }
          }
        }
      }
    }
    // 3/ Remove all those edges
    for (Edge edge: crossEdges) {
      removeEdge(edge);
    }
    //  List of resulting splits
    Set<Graph> gs = new HashSet<Graph>();
    for (GSet<Vertex> vs: subcs) {
      AbstractGraph gr =
        (AbstractGraph) factory().make();
      // The new graph holds the same vertex objects; copy(this) brings over only the graph's keys
      // that are not hidden.
      gr.vertices_.addAll(vs);
      gr.copy(this);
      gs.add(gr);
    };
    // Clean the color marks left on the vertices
    for (Vertex v: vertices_) {
      v.remove(keyColor);
    }
    // This graph ends up empty; its vertices now belong to the returned graphs.
    vertices_.clear();
    // Give back
    return gs;
  }
}
