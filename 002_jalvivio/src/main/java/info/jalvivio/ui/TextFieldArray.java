package info.jalvivio.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**	TextFieldArray.java
* 
*	Works with Array of TextFields.
*/
public class TextFieldArray extends JPanel
{
	// Input fields
	private TextField[] _fields;
	
	/** Construct an array of TextField objects.
	* @param count Array length. Total number of input fields represented by this object.
	*/
	public TextFieldArray(int count)
	{
		// Fields are created before layout, since layout adds every array slot to the panel.
		_fields = new TextField[count];
		createFields();
		layoutFields();
	}
	
	/** Clear out the value for all columns.
	*/
	public void clear()
	{
		for (int i = 0; i < _fields.length; i++)
		{
			_fields[i].clear();
		}
	}
	
	/** Clear out the colume's value.
	*/
	public void clear(int index)
	{
		_fields[index].clear();
	}
	
	/** Set the width of all columns.
	* @param count Specifies the number of character each column can contain.
	*/
	public void setWidths(int count)
	{
		for (int i = 0; i < _fields.length; i++)
		{
			_fields[i].setCharCount(count);
		}
	}
	
	/**
	 * The array must hold at least as many entries as there are fields, or indexing fails.
	 */
	public void setWidth(int[] count)
	{
		for (int i = 0; i < _fields.length; i++)
		{
			_fields[i].setCharCount(count[i]);
		}
	}
	
	/** Set the width of a specific column.
	* @param index Specifies the column.
	* @param count Specifies the number of character the column can contain.
	*/
	public void setWidth(int index, int count)
	{
		_fields[index].setCharCount(count);
	}
	
	/** Get the length of this array.
	*/
	public int getLength()
	{
		return _fields.length;
	}
	
	/** Enable or disable all column's text field.
	*/
	public void setEnabled(boolean enabled)
	{
		for (int i = 0; i < _fields.length; i++)
		{
			_fields[i].setEnabled(enabled);
		}
	}
	
	/**
	 * The array must hold at least as many entries as there are fields.
	 */
	public void setEnabled(boolean[] enabled)
	{
		for (int i = 0; i < _fields.length; i++)
		{
			_fields[i].setEnabled(enabled[i]);
		}
	}
	
	/** Enable or disable one column's text field.
	* @param index Specifies the column.
	*/
	public void setEnabled(int index, boolean enabled)
	{
		_fields[index].setEnabled(enabled);
	}
	
	/** Check if specified text field in the string array is enabled.
	*/
	public boolean isEnabled(int index)
	{
		return _fields[index].isEnabled();
	}
	
	/** Set fields to accept only specific characters
	*
	* @param inputType Input field to accept 0 - Nothing, 1 - Numerics only, 2 - All characters
	*/
	public void setAllowedInput(short inputType)
	{
		for (int i = 0; i < _fields.length; i++)
		{
			_fields[i].setAllowedInput(inputType);
		}
	}
	
	/**
	 * The array must hold at least as many entries as there are fields.
	 */
	public void setAllowedInput(short[] inputType)
	{
		for (int i = 0; i < _fields.length; i++)
		{
			_fields[i].setAllowedInput(inputType[i]);
		}
	}
	
	/** Set field to accept only specific characters
	*
	* @param inputType Input field to accept 0 - Nothing, 1 - Numerics only, 2 - All characters
	*/
	public void setAllowedInput(int index, short inputType)
	{
		_fields[index].setAllowedInput(inputType);
	}
	
	/** Change this array's length. 
	*
	* This method may be used to dynamically change
	* array's length without destruction and
	* reconstruction of the object.
	* 
	* This method will assign appropriate property values
	* to the newly constructed subsequent array members 
	* derived from the last member in the old array.
	*/
	public void resetArrayLength(int length)
	{
		// Create a new array
		int oldLength = _fields.length;
		// Existing field objects are reused, so their text and settings survive a resize.
		TextField[] oldFields = _fields;
		_fields = new TextField[length];
		
		// Copy old array's members onto the new array's members
		int safetyCount = (oldLength < length) ? oldLength : length;
		for (int i = 0; i < safetyCount; i++)
			_fields[i] = oldFields[i];
		
		// Shrinking drops trailing fields; when they are removed from the panel by layout, their
		// text is lost.
		if (length == safetyCount)
		{
			// If new array is smaller or length is unchanged,
			// adjust view and return.				
			layoutFields();
			return;
		}
		else
		{
			// Create and assign values to newly created fields.
			// An empty array has no last member; a new field's settings are used then.
			TextField template = (oldLength > 0) ? oldFields[oldLength - 1] : new TextField();
			for (int i = oldLength; i < length; i++)
			{
				TextField field = new TextField();
				_fields[i] = field;
				
				field.setCharCount(template.getCharCount());
				// The type is set first; the expression call that follows is ignored when the
				// source has none, so the type stays in force.
				field.setAllowedInput(template.getAllowedInputType());
				field.setAllowedInput(template.getAllowedInputExpression());
				field.setEnabled(template.getEnabled());
				field.setFocusTransferable(template.getFocusTransferable());
			}
		}
		
		// The array has changed, adjust the layout.				
		layoutFields();
	}
	
	/** Set many or all fields' text values.
	* @param value Array of string values.
	*/
	public void setText(String[] value)
	{
		// Clear all fields first.
		this.clear();
		
		// Extra values are ignored, and fields without a value are left cleared.
		int len = Math.min(_fields.length, value.length);
		for (int i = 0; i < len; i++)
		{
			_fields[i].setText(value[i]);
		}
	}
	
	/** Set specific field's text value.
	* 
	* @param col Specifies the column.
	* @param value String value.
	*/
	public void setText(int col, String value)
	{
		// Only this column changes.
		clear(col);
		_fields[col].setText(value);
	}
	
	public String[] getText()
	{
		String[] v = new String[_fields.length];
		for (int i = 0; i < _fields.length; i++)
			v[i] = _fields[i].getText();
			
		return v;
	}
	
	public String getText(int col)
	{
		return _fields[col].getText();
	}
	
	/** Create column fields
	*/
	private void createFields()
	{
		for (int i = 0; i < _fields.length; i++)
		{
			_fields[i] = new TextField();
		}
	}
	
	/** Layout fields in a grid
	*/
	private void layoutFields()
	{
		// Removing everything first keeps the panel from holding fields dropped by a resize.
		this.removeAll();
		this.setLayout(new GridBagLayout());
		for (int i = 0; i < _fields.length; i++)
		{
			// Each field sits in column i of one row with equal horizontal weight.
			this.add(_fields[i], new GridBagConstraints(i, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
	}
	
	/**	Returns comma delimited array of values, in the
	* order of creation.
	*/
	public String toString()
	{
		String s = "";
		for (int i = 0; i < _fields.length; i++)
			s += ", " + _fields[i].getText();
		
		// Every value is preceded by ", ", so the first two characters are removed; for example
		// "a" and "b" give "a, b". An empty array gives "".
		return s.substring(Math.min(2, s.length()));
	}
};
