/*
 * Checks ByteString copying, substring bounds, concatenation and little-endian unsigned reads,
 * plus how ByteStringTokenizer splits on a delimiter byte.
 */
package info.jalvivio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ByteStringTest
{
	@Test
	public void copiesAreCutOffAtTheEndAndRefusedPastIt()
	{
		// Trace: 5 zero bytes, copying at offset 3 leaves room for 2, so "ab" lands and "cdefg"
		// past the end is cut off.
		assertEquals("\0\0\0ab", new ByteString(5).copyValueOf("abcdefg".getBytes(), 3).stringValue());
		// copyFrom overwrites the start and keeps the tail; a longer source is truncated to the
		// target length.
		assertEquals("abc45", new ByteString("12345").copyFrom(new ByteString("abc")).stringValue());
		assertEquals("abc", new ByteString("123").copyFrom(new ByteString("abcdef")).stringValue());
		try
		{
			// Offset 5 equals the length, so even one byte has no room and the call throws.
			new ByteString(5).copyValueOf("a".getBytes(), 5);
			fail();
		}
		catch (IndexOutOfBoundsException expected)
		{
		}
	}

	@Test
	public void substringsKeepTheirBoundsAndConcatJoins()
	{
		ByteString hello = new ByteString("hello");
		assertEquals("el", hello.substring(1, 3).stringValue());
		assertEquals("lo", hello.substring(3).stringValue());
		// A negative start and an end past length 5 both throw.
		for (int[] bounds : new int[][] {{-1, 2}, {0, 6}})
		{
			try
			{
				hello.substring(bounds[0], bounds[1]);
				fail(Arrays.toString(bounds));
			}
			catch (IndexOutOfBoundsException expected)
			{
			}
		}
		assertEquals("hello!", ByteString.concat(hello, ByteString.valueOf((byte) '!')).stringValue());
	}

	@Test
	public void unsignedValuesReadLowByteFirstAndNeedTheirLength()
	{
		// Low byte first: 0x34, 0x12 gives 0x1234 = 4660; bytes of -1 read as 0xFF, giving 65535.
		assertEquals(4660, new ByteString(new byte[] {0x34, 0x12}).uShortValue());
		assertEquals(65535, new ByteString(new byte[] {-1, -1}).uShortValue());
		assertEquals(4294967295L, new ByteString(new byte[] {-1, -1, -1, -1}).uIntValue());
		assertEquals(0x12345678L, new ByteString(new byte[] {0x78, 0x56, 0x34, 0x12}).uIntValue());
		try
		{
			// Three bytes are too few for a 4-byte unsigned int, so a NumberFormatException is
			// expected.
			new ByteString(new byte[3]).uIntValue();
			fail();
		}
		catch (NumberFormatException expected)
		{
		}
	}

	@Test
	public void theTokenizerKeepsEmptyTokensButNoTrailingOne()
	{
		// "a,,b," gives "a", "" and "b": the empty token between commas is kept, but none follows
		// the last comma.
		ByteStringTokenizer tokenizer = new ByteStringTokenizer(new ByteString("a,,b,"), (byte) ',');
		List<String> tokens = new ArrayList<String>();
		while (tokenizer.hasMoreTokens())
			tokens.add(tokenizer.nextToken().stringValue());
		assertEquals(Arrays.asList("a", "", "b"), tokens);
		assertFalse(new ByteStringTokenizer().hasMoreTokens());
	}
}
