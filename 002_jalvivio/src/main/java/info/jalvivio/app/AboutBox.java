package info.jalvivio.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog that shows the application's lines of text, one label a line, with an OK button
 * that closes it.
 */
public class AboutBox extends JDialog
{
	private JPanel _textPanel;
	private JButton _okButton;

	public AboutBox(JFrame owner) throws Exception
	{
		// Modal, so showing it blocks input to the owner until OK.
		super(owner, "About", true);
		init();
	}

	private void init() throws Exception
	{
		// Zero rows means any number of rows in one column, one label per row.
		_textPanel = new JPanel(new GridLayout(0, 1));
		_textPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		getContentPane().add(_textPanel, BorderLayout.CENTER);

		_okButton = new JButton("OK");
		// The click goes through the event manager, which calls dispose on this dialog with no
		// arguments and no event.
		_okButton.addActionListener(EventManager.instance());
		EventManager.instance().registerEvent(_okButton, this, "dispose", null,
			false, EventManager.ACTION_PERFORMED);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(_okButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Each string is shown as one line; a string may hold HTML.
	 */
	public void setDefaultText(String[] lines)
	{
		// Replaces any earlier lines. Revalidate lays out the new labels.
		_textPanel.removeAll();
		for (int i = 0; i < lines.length; i++)
		{
			_textPanel.add(new JLabel(lines[i]));
		}
		_textPanel.revalidate();
	}
}
