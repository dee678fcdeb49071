/*
 * Splits a ByteString into tokens at one delimiter byte, shrinking the held string as nextToken
 * cuts off the part before the first delimiter; hasMoreTokens is false once the remainder is
 * empty.
 */
package info.jalvivio.util;

/**	A byte string tokenizer.
*/
public class ByteStringTokenizer
{
	private ByteString _byteString;
	private byte _delimiter;
	
	public ByteStringTokenizer()
	{
	}
	
	public ByteStringTokenizer(ByteString byteString, byte delimiter)
	{
		_byteString = byteString;
		_delimiter = delimiter;
	}
	
	public boolean hasMoreTokens()
	{
		if (_byteString == null)
			return false;
			
		if (_byteString.getLength() == 0)
			return false;
		
		return true;
	}
	
	public ByteString nextToken()
	{
		ByteString ret;
		int loc = _byteString.indexOf(_delimiter);
		if (loc == -1)
		{
			ret = _byteString;
			_byteString = new ByteString();
		}
		else
		{
			// With delimiter ',', "a,,b" yields "a", "", "b"; "a," yields only "a", since the
			// empty remainder ends the tokens.
			ret = _byteString.substring(0, loc);
			_byteString = _byteString.substring(loc+1);
		}
		
		return ret;
	}
};
