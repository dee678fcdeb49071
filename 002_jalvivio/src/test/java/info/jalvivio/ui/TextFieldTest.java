/*
 * Drives TextField's key filter by calling keyTyped directly with synthetic KEY_TYPED events, with
 * no window shown; a key counts as allowed when the event is left unconsumed. A subclass counts
 * transferFocus calls to check focus moving on as a field fills. The last test checks how
 * TextFieldArray spreads settings and text over its fields and resizes.
 */
package info.jalvivio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class TextFieldTest
{
	/**
	 * JUnit makes a new test instance for each test method, so the count starts at 0 in each one.
	 */
	private int _transfers;

	/** Types one character as AWT delivers it; true when the field lets it through. */
	private static boolean type(TextField field, char c)
	{
		// Typed keys carry VK_UNDEFINED as key code and the character itself; time and modifiers
		// are 0.
		KeyEvent e = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
		field.keyTyped(e);
		return !e.isConsumed();
	}

	private TextField counting(int charCount)
	{
		return new TextField(charCount, TextField.ALL, true) {
			// Counting instead of moving focus keeps the test free of a focus owner.
			public void transferFocus() { _transfers++; }
		};
	}

	@Test
	public void anInputExpressionAllowsTheCharactersItMatches()
	{
		TextField field = new TextField(4, "[0-9a-fA-F]", false);
		assertTrue(type(field, 'a'));
		assertTrue(type(field, '7'));
		assertFalse(type(field, 'g'));

		field.setAllowedInput("[xy]");
		assertTrue(type(field, 'x'));
		assertFalse(type(field, 'a'));
	}

	@Test
	public void inputTypesDecideTheCharactersAndBackspaceAlwaysPasses()
	{
		TextField field = new TextField(4, TextField.NUMERIC, false);
		assertTrue(type(field, '5'));
		assertFalse(type(field, 'x'));

		field.setAllowedInput(TextField.NONE);
		assertFalse(type(field, '5'));
		// Backspace, char 8, still passes under NONE.
		assertTrue(type(field, (char) 8));

		field.setAllowedInput(TextField.ALL);
		assertTrue(type(field, '%'));
	}

	@Test
	public void aFullFieldRejectsTypingAndMovesFocusOnAsItFills()
	{
		// Worked trace for a 3-char field: "abc" with no selection is refused and focus stays;
		// replacing one selected char leaves it full and moves focus; "ab" plus 'c' fills it and
		// moves focus; "a" plus 'b' leaves one free, so the count stays at 2.
		TextField field = counting(3);
		field.setText("abc");
		assertFalse("rule 3: full, nothing selected", type(field, 'd'));
		assertEquals(0, _transfers);

		field.select(1, 2);
		assertTrue("rule 2: one selected character is replaced", type(field, 'd'));
		assertEquals(1, _transfers);

		field.setText("ab");
		assertTrue("rule 4: the last free character", type(field, 'c'));
		assertEquals(2, _transfers);

		field.setText("a");
		assertTrue(type(field, 'b'));
		assertEquals(2, _transfers);
	}

	@Test
	public void anArrayFillsReadsAndResizesItsFields()
	{
		TextFieldArray array = new TextFieldArray(2);
		array.setWidths(3);
		array.setAllowedInput(1, TextField.NUMERIC);
		array.setEnabled(1, false);
		// The third string has no field and is dropped; the disabled second field still takes its
		// text.
		array.setText(new String[] {"ab", "12", "ignored"});
		assertEquals("ab", array.getText(0));
		assertEquals("ab, 12", array.toString());
		assertEquals(2, array.getComponentCount());

		// The added field copies width, input type and enabled state from the last old field, and
		// starts empty.
		array.resetArrayLength(3);
		assertEquals(3, array.getComponentCount());
		assertEquals("ab, 12, ", array.toString());
		assertFalse("settings come from the last old field", array.isEnabled(2));
		TextField added = (TextField) array.getComponent(2);
		assertEquals(3, added.getCharCount());
		assertEquals(TextField.NUMERIC, added.getAllowedInputType());

		array.setText(2, "9");
		assertEquals("ab, 12, 9", array.toString());

		// Shrinking drops trailing fields, and getText follows the new length.
		array.resetArrayLength(1);
		assertEquals(1, array.getComponentCount());
		assertEquals(1, array.getText().length);
	}
}
