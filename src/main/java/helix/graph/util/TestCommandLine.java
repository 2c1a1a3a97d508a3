/*
 * Checks two command-line edge cases. Parsing an option registered without a setter must throw
 * CommandLineException. A bare "--compressor" with no value must leave the compressor at
 * NoCompressor.
 */
package helix.graph.util;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.compressor.NoCompressor;

import org.junit.Assert;
import org.junit.Test;

public class TestCommandLine
{
	@Test(expected = CommandLineException.class)
	public void testOptionWithoutSetter()
	{
		CommandLine cl = new CommandLine(new String[] {"--nosetter"});
		cl.addOption("nosetter", 'n').setNoArguments();
		cl.parse();
	}

	@Test
	public void testCompressorWithoutValue()
	{
		C3PartOptions opt = new C3PartOptions(new String[] {"--compressor"});
		opt.parse();
		Assert.assertTrue("default compressor", opt.compressor instanceof NoCompressor);
	}
}
