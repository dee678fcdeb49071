package info.jalvivio.util;

/** ByteString.java
*
*	This class represents abstraction over the "byte" array
*	it provides a medium with which the developer can work
*	with a byte based character array.
*/
public class ByteString
{
	private byte[] _buffer;
	
	/**	Default Constructor
	*/
	public ByteString()
	{
		_buffer = new byte[0];
	}
	
	/**	Creates empty byte string of specified length
	do not forget to copy a string data into it.
	*
	* @param length Length of string
	*/
	public ByteString(int length)
	{
		_buffer = new byte[length];
	}
	
	/**	New string from a copy of the specified byte array
	*
	* @param str Byte array that holds your chars
	*/
	public ByteString(byte[] str)
	{
		// The array is cloned, so later changes to the caller's array do not affect this string.
		_buffer = str.clone();
	}
	
	/**	New string from specified String
	*
	* @param str String value to create byte array from.
	*/
	public ByteString(String str)
	{
		// The bytes use the platform default charset.
		_buffer = str.getBytes();
	}
	
	/**	Get the length of this ByteString.
	* 
	* @return Length of this ByteString.
	*/	
	public int getLength()
	{
		return _buffer.length;
	}
	
	/** Search for specific byte in this array.
	*
	* @param symbol Search for byte in this byte array.
	* @return Index of the first occurrence, or -1 if not found.
	*/
	public int indexOf(byte symbol)
	{
		for (int i = 0; i < _buffer.length; i++)
		{
			if (_buffer[i] == symbol)
				return i;
		}
		
		return -1;
	}

	/** Does nothing.
	*/
	public void copyValueOf(byte[] data)
	{
	}
	
	/** Imports a byte[] to the ByteString. Data that doesn't fit
	* into this ByteString is cut off.
	*
	* @param data Byte value array.
	* @param start Location within this ByteString to copy the data to.
	* @return This ByteString containing newly updated data.
	* @throws IndexOutOfBoundsException If start is beyond the end of this ByteString.
	*/
	public ByteString copyValueOf(byte[] data, int start) throws IndexOutOfBoundsException
	{
		return copyValueOf(data, start, data.length);
	}
	
	/** Imports a byte[] to the ByteString. Data that doesn't fit
	* into this ByteString is cut off.
	*
	* @param data Byte value array.
	* @param start Location within this ByteString to copy the data to.
	* @param len Length to copy.
	* @return This ByteString containing newly updated data.
	* @throws IndexOutOfBoundsException If start is beyond the end of this ByteString.
	*/
	public ByteString copyValueOf(byte[] data, int start, int len) throws IndexOutOfBoundsException
	{
		// A negative start is not rejected here and fails when indexing.
		if (start > _buffer.length - 1)
			throw new IndexOutOfBoundsException("Attempt to copy beyond the string end.");
		
		// For example, with a buffer of length 5, start 3 and len 4, only 2 bytes are copied.
		int safety = Math.min(len, _buffer.length - start);
		for (int i = 0; i < safety; i++)
			_buffer[i+start] = data[i];
			
		return this;
	}
	
	/** Extracts a new ByteString from this ByteString.
	*
	* @param start Index of the first byte, inclusive.
	* @param end Index of the last byte, exclusive.
	*/
	public ByteString substring(int start, int end)
	{
		// Start greater than end is not checked here; creating the array then throws.
		if (start < 0 || end > _buffer.length)
			throw new IndexOutOfBoundsException("");
			
		byte[] temp = new byte[end-start];
		for (int i = start; i < end; i++)
			temp[i-start] = _buffer[i];
		
		return new ByteString(temp);
	}
	
	/** Extracts a new ByteString from this ByteString,
	* up to its end.
	*
	* @param start Index of the first byte, inclusive.
	*/
	public ByteString substring(int start)
	{
		return substring(start, _buffer.length);
	}
	
	/** Constructs a ByteString holding a single byte.
	*
	* @param b Byte value.
	*/
	public static ByteString valueOf(byte b)
	{
		byte[] buffer = new byte[1];
		buffer[0] = b;
		return new ByteString(buffer);
	}
	
	/** Constructs a ByteString representation of a String.
	*
	* @param str String to create ByteString from.
	*/
	public static ByteString valueOf(String str)
	{
		return new ByteString(str);
	}
	
	/** Create a String instance from this ByteString.
	*
	* @return String that represents this ByteString.
	*/
	public String stringValue()
	{
		return new String(_buffer);
	}
	
	/** Copy value over to the ByteString from a ByteString.
	* The source ByteString will be cut off current ByteString's length.
	*
	* @param otherRef ByteString to copy from.
	* @return This ByteString.
	*/
	public ByteString copyFrom(ByteString otherRef)
	{
		// For example, copying "abc" into a 5-byte string replaces only the first 3 bytes.
		byte[] otherBuffer = otherRef.getBuffer();
		int len = 0;
		if (_buffer.length > otherBuffer.length)
			len = otherBuffer.length;
		else
			len = _buffer.length;
		
		for (int i = 0; i < len; i++)
			_buffer[i] = otherBuffer[i];
			
		return this;
	}
	
	/** Convert this string to a 2 byte unsigned short. <br>
	* <br>
	* The first byte has the lowest weight.
	*
	* @return Unsigned Short represented by this ByteString.
	* @throws NumberFormatException If the length of this string is not 2 bytes.
	*/
	public int uShortValue() throws NumberFormatException
	{
		if (getLength() != 2)
			throw new NumberFormatException("ByteString must be 2 bytes long to convert it to unsigned short.");
		
		int val = 0;
		for (int i = 0; i < 2; i++)
		{
			// Masking with 0xFF makes the byte unsigned, so {0x34, 0x12} gives 0x1234, which is
			// 4660.
			short octet = (short) (_buffer[i] & 0xFF);
			val += octet << (i*8);
		}
		
		return val;
	}
	
	/** Convert this string to a 4 byte unsigned int. <br>
	* <br>
	* First byte in the string will provide the lowest weight
	* and last byte will have the highest weight. As you go
	* from the first byte to last byte, multiplier factor
	* increases starting at 2^0 (1) and ending with 2^24.
	* <br>
	* @return Unsigned Integer as Long data representation
	* @throws NumberFormatException If the length of this string is not 4 bytes.
	*/
	public long uIntValue() throws NumberFormatException
	{
		if (getLength() != 4)
			throw new NumberFormatException("ByteString must be 4 bytes long to convert it to unsigned int.");
		
		long val = 0;
		for (int i = 0; i < 4; i++)
		{
			// A long is used so that values above the int range stay positive; for example, four
			// 0xFF bytes give 4294967295.
			long octet = _buffer[i] & 0xFF;
			val += octet << (i*8);
		}
		
		return val;
	}
	
	/** Join 2 ByteStrings into 1.
	*
	* @param a First ByteString to concatenate.
	* @param b Second ByteString to concatenate.
	* @return Combined ByteStrings.
	*/
	public static ByteString concat(ByteString a, ByteString b)
	{
		byte[] aBuffer = a.getBuffer();
		byte[] bBuffer = b.getBuffer();
		
		int alen = aBuffer.length;
		int blen = bBuffer.length;
		
		byte[] ret = new byte[alen + blen];
		int i = 0, k = 0;
		for (i = 0; i < alen; i++)
			ret[k++] = aBuffer[i];
		
		for (i = 0; i < blen; i++)
			ret[k++] = bBuffer[i];
		
		return new ByteString(ret);
	}
	
	/**	Use this method to return byte value of
	* a char at a specific location.
	*
	* @param index Location of the byte in this ByteString.
	* @return Byte value at index'th location.
	*/
	public byte byteAt(int index)
	{
		return _buffer[index];
	}
	
	/**	Permit interfacing with the underlying byte array.
	*/
	public byte[] getBuffer()
	{
		// The internal array is returned as is, so writes through it change this string.
		return _buffer;
	}
};
