package info.jalvivio.ui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/** TextField.java
*
*    Provides a modified JTextField to handle input in specific format.
*/
public class TextField extends JTextField implements KeyListener, FocusListener
{
	// Static constants for input type.
	public static final short NONE = 0;
	public static final short NUMERIC = 1;
	public static final short ALL = 2;
	
	// Character count
	private int _charCount;
	
	// Input type, used when no input expression is set
	private short _inputType;
	
	// Input expression to accept, replaces the input type when set
	private String _inputExpression;
	
	// Focus transferable when character count reaches the limit
	private boolean _focusTransferable;
	
	public TextField()
	{
		// The default field holds 5 characters, accepts every character and moves focus on when
		// full.
		construct(5, ALL, null, true);
	}
	
	public TextField(int charCount, short inputType, boolean focusTransferable)
	{
		construct(charCount, inputType, null, focusTransferable);
	}
	
	public TextField(int charCount, String inputExpression, boolean focusTransferable)
	{
		construct(charCount, NONE, inputExpression, focusTransferable);
	}
	
	/**
	 * Listeners are attached before any setter runs; a non-null expression takes priority over the
	 * input type.
	 */
	private void construct(int charCount, short inputType, String inputExpression, boolean focusTransferable)
	{
		// Add listeners
		this.addKeyListener(this);
		this.addFocusListener(this);
		setCharCount(charCount);
		
		// Only the expression setter is called when one is given, so the field ends with type
		// NONE.
		if (inputExpression == null)
			setAllowedInput(inputType);
		else
			setAllowedInput(inputExpression);
		
		setFocusTransferable(focusTransferable);
	}
	
	public int getCharCount()
	{
		return _charCount;
	}
	
	public boolean getEnabled()
	{
		return super.isEnabled();
	}
	
	public short getAllowedInputType()
	{
		return _inputType;
	}
	
	public String getAllowedInputExpression()
	{
		return _inputExpression;
	}
	
	public boolean getFocusTransferable()
	{
		return _focusTransferable;
	}
	
	public void setCharCount(int value)
	{
		_charCount = value;
	}
	
	/**
	 * The background follows the enabled state: white when enabled, light gray when disabled.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		
		if (enabled)
			this.setBackground(Color.white);
		else
			this.setBackground(Color.lightGray);
	}
	
	public void setAllowedInput(short value)
	{
		_inputType = value;
		_inputExpression = null;	// Remove expression, if any, since they both can't be used at the same time.
	}
	
	/**
	 * A null expression leaves the current type and expression unchanged.
	 */
	public void setAllowedInput(String expression)
	{
		if (expression == null)
			return;
		
		_inputExpression = expression;
		_inputType = NONE;			// Remove any input types
	}
	
	public void setFocusTransferable(boolean value)
	{
		_focusTransferable = value;
	}
	
	/** Clear out the colume's value.
	*/
	public void clear()
	{
		this.setText("");
	}
	
	/** Not used in this implementation.
	*/
	public void keyPressed(KeyEvent e)
	{
	}
	
	/** Not used in this implementation.
	*/
	public void keyReleased(KeyEvent e)
	{
	}
	
	/** [Rule 1]
	* User can type only characters allowed by the current input rules.
	* Backspace is always accepted.
	*
	* [Rule 2]
	* When the input is at the maximum character count and one character
	* is selected, the typed character replaces the selection and the
	* focus is transferred.
	*
	* [Rule 3]
	* When nothing is selected and the input is already at the maximum
	* character count, the typed character is rejected.
	*
	* [Rule 4]
	* When nothing is selected and the input is one character short of the
	* maximum, the typed character is accepted and the focus is transferred.
	*/
	public void keyTyped(KeyEvent e)
	{
		char c = e.getKeyChar();	// Get input character
		// Backspace returns before the allowed-input check, so it passes even in a NONE or numeric
		// field.
		if (c == KeyEvent.VK_BACK_SPACE)			// pres backspace first
		{
			// Backspace is used for deletion and is required for proper
			// functionality of the input field.
			return;
		}
		else
		{
			// If input not allowed for this field type reject.
			if (!inputAllowed(c))
			{
				e.consume();
				return;
			}
			else	// If the input is valid.
			{
			// The rules below count only a selection of zero or one character; any larger
			// selection falls through and the key is accepted.
			int selection = this.getSelectionEnd() - this.getSelectionStart();	// Size of the selected region
			int inputSize = this.getText().length();	// Current input length
				
			// Compute relative lengths
			switch (selection)
			{
				// The check runs before the character is inserted, so with a limit of 5 and 4
				// characters typed, focus moves on as the fifth arrives.
				case 0:		// [Rule 3, 4]
					// Equality is tested, not "greater or equal", so text already longer than the
					// limit, for example from setText, still accepts typing.
					if (inputSize == _charCount)
					{
						// Reject on [Rule 3]
						e.consume();
						return;
					}
					else if (inputSize == _charCount - 1)
					{
						if (_focusTransferable) transferFocus();
					}
					break;
					
				// Replacing one selected character keeps the length, so a full field stays full
				// and focus may move on.
				case 1:		// [Rule 2]
					if (inputSize == _charCount)
					{
						// Move to the next input field
						if (_focusTransferable) transferFocus();
					}
					
					break;
			}	// ends switch
			
			
			}	// ends else(valid input)
	}
	}
	
	/** Check if specified char is allowed by the current input rules.
	* @param c2test Input character to test.
	* @return true if user can input the specified character.
	*/
	private boolean inputAllowed(int c2test)
	{
		// An expression overrides the input type completely.
		if (_inputExpression != null)
			return matchesExpression(c2test);
			
		// Any type value other than the three constants falls through and is rejected.
		switch (_inputType)
		{
			case NONE:
				return false;
				
			case NUMERIC:
				// 0-9 = 48-57
				if (c2test >= 48 && c2test <= 57)
					return true;
				else
					return false;
				
			case ALL:
				return true;
		}
		
		// Don't accept unknown characters
		return false;
	}
		
	/** Test specified character by the current input expression.
	* @param c2test Input character to test.
	* @return true if user can input the specified character.
	*/
	private boolean matchesExpression(int c2test)
	{
		// The expression is a regular expression for one character, e.g. [0-9a-fA-F].
		return String.valueOf((char)c2test).matches(_inputExpression);
	}
	
	/** Selects the whole text when the field gains focus.
	*/
	public void focusGained(java.awt.event.FocusEvent e)
	{
	 	// Selecting everything on focus lets the next keystroke hit the one-character or
	 	// full-length rule, or simply replace short text.
	 	setSelectionStart(0);
		setSelectionEnd(getText().length());
	}
	
	/** Not used in this implementation.
	*/
	public void focusLost(java.awt.event.FocusEvent e)
	{
	}
};
