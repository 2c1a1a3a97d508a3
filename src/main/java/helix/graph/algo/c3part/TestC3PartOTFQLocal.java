/*
 * Integration test that feeds the same 24-vertex, three-group colored graph to the local
 * partitioner. It checks that the graph splits into four classes, each with three colors, with no
 * class larger than three vertices.
 */
package helix.graph.algo.c3part;

import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.Graph;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests for C3PartOTFQLocal
 */
public class TestC3PartOTFQLocal {
	
	@Test
	public void testC3PartOTFQLocal() throws IOException {
		
		// Vertex numbers in the edge lines refer to the node lines in order from 1, so 1-9 and
		// 9-17 join a1, b1 and c1 across groups. Same-group edges carry the group's own color.
		StringReader graphstr = new StringReader(""
                +"p test\n"

                +"n label=a1 colors=10  \n"
                +"n label=a2 colors=10  \n"
                +"n label=a3 colors=10  \n"
                +"n label=a4 colors=10  \n"

                +"n label=a5 colors=10  \n"
                +"n label=a6 colors=10  \n"
                +"n label=a7 colors=10  \n"
                +"n label=a8 colors=10  \n"

                +"n label=b1 colors=100 \n"
                +"n label=b2 colors=100 \n"
                +"n label=b3 colors=100 \n"
                +"n label=b4 colors=100 \n"

                +"n label=b5 colors=100 \n"
                +"n label=b6 colors=100 \n"
                +"n label=b7 colors=100 \n"
                +"n label=b8 colors=100 \n"

                +"n label=c1 colors=1000\n"
                +"n label=c2 colors=1000\n"
                +"n label=c3 colors=1000\n"
                +"n label=c4 colors=1000\n"

                +"n label=c5 colors=1000\n"
                +"n label=c6 colors=1000\n"
                +"n label=c7 colors=1000\n"
                +"n label=c8 colors=1000\n"

                +"e  1  2 colors=10  \n"
                +"e  3  4 colors=10  \n"
                +"e  5  6 colors=10  \n"
                +"e  9 10 colors=100 \n"
                +"e 11 12 colors=100 \n"
                +"e 15 16 colors=100 \n"
                +"e 17 18 colors=1000\n"
                +"e 19 20 colors=1000\n"
                +"e 21 22 colors=1000\n"
                +"e 23 24 colors=1000\n"

                +"e  1  9 colors=1\n"
                +"e  1 17 colors=1\n"
                +"e  9 17 colors=1\n"
                +"e  2 10 colors=1\n"
                +"e 10 18 colors=1\n"

                +"e  3 11 colors=1\n"

                +"e 12 20 colors=1\n"

                +"e 13 21 colors=1\n"

                +"e  7 23 colors=1\n"
                +"e 16 24 colors=1\n"
                +"");
		
		
		// parsing the graph
		
		MemGraphFactory f = MemGraphFactory.instance();
        Graph g = (new DimacsExtendedReader(graphstr, f)).read();

        // These checks confirm the reader's output before the partitioner is judged.
        Assert.assertEquals("graph size", 24, g.nbVertices());
        Assert.assertEquals("nb colors", 4, RColorSet.nbColors(g));
        
        // test the partitioner
        Graph eg;

        C3PartOTFQLocal p = new C3PartOTFQLocal(g);
        // getOptions returns the partitioner's options object, which is edited and set back. With
        // maxstar 1, minsize 1 and mineltsize 0, four classes are expected rather than the two the
        // global variant yields at mineltsize 2.
        C3PartOptions opts = p.getOptions();
        opts.maxstar = 1;
        opts.minsize = 1;
        opts.mineltsize = 0;

        p.setOptions(opts);
        Set<Graph> classes = p.run();
        
        Assert.assertEquals("partition size", 4, classes.size());

        int m = 0;
        // The loop asserts the color count of each class and keeps in m the largest vertex count,
        // which must reach exactly 3.
        for(Graph cg : classes) {
            eg = cg;
            Assert.assertEquals("nb colors", 3, RColorSet.nbColors(eg));
            if(eg.nbVertices() > m) m = eg.nbVertices();
        }
        // The check is for exactly 3, not at least 3, so a larger class fails the test as surely
        // as a smaller maximum.
        Assert.assertEquals("max clas size", 3, m);
        
	}
	

}
