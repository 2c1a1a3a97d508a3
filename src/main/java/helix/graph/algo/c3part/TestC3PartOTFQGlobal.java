/*
 * Integration test that parses a 24-vertex colored graph from inline text and runs the global
 * partitioner on it with tight options. It then checks the number of classes returned, the color
 * count of each class and the size of the largest one.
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

public class TestC3PartOTFQGlobal {

	@Test
	public void testC3PartOTFQGlobal() throws IOException {
		
		// There are eight vertices each of colors 10, 100 and 1000. Edge lines number vertices
		// from 1 in declaration order, so 1-9-17 forms a triangle across a1, b1 and c1, while
		// 2-10-18 is only a path.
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

        // Both checks guard the parsed input, so a later failure points at the partitioner rather
        // than at the reader.
        Assert.assertEquals("graph size", 24, g.nbVertices());
        Assert.assertEquals("nb colors", 4, RColorSet.nbColors(g));
        
        // test the partitioner
        Graph eg;

        C3PartOTFQGlobal p = new C3PartOTFQGlobal(g);
        // The options are fetched, changed in place and handed back through setOptions before run.
        // Here mineltsize is 2, while the local test uses 0.
        C3PartOptions opts = p.getOptions();
        opts.maxstar = 1;
        opts.minsize = 1;
        opts.mineltsize = 2;

        p.setOptions(opts);
        Set<Graph> classes = p.run();
        
        Assert.assertEquals("partition size", 2, classes.size());

        int m = 0;
        // Every class must carry exactly 3 colors, and m tracks the largest vertex count, which is
        // expected to be 2.
        for(Graph cg : classes) {
            eg = cg;
            Assert.assertEquals("nb colors", 3, RColorSet.nbColors(eg));
            if(eg.nbVertices() > m) m = eg.nbVertices();
        }
        Assert.assertEquals("max clas size", 2, m);
        
	}

}
