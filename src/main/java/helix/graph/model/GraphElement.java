package helix.graph.model;

/**
 * The elements of graphs (edges and vertices) share in common the holding of a
 * <em>Registry</em>.
 */
public interface GraphElement extends Registry {

}
