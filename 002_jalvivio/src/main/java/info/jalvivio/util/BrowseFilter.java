package info.jalvivio.util;

import java.io.File;
import java.util.LinkedList;

import javax.swing.filechooser.FileFilter;

/** BrowseFilter.java
* 
*	This class is similar to {@link javax.swing.filechooser.FileFilter FileFilter}
	in a way it provides file filtering via file extension or disabling browsing
	of directory for {@link javax.swing.JFileChooser JFileChooser}.
	
	This filter can accept/reject files by file extension.
	
*/
public class BrowseFilter extends FileFilter implements java.io.FileFilter
{
	/**
	 * These mode values are public and not final, so any code can change them and alter how accept
	 * compares modes.
	 */
	public static int FILES_AND_DIRECTORIES = 0;
	public static int FILES_ONLY = 1;
	public static int DIRECTORIES_ONLY = 2;
	
	// File extensions
	private LinkedList _extensions = new LinkedList();
	
	// File type description
	private String _description = new String();
	
	// File selection mode
	private int _mode;

	public BrowseFilter()
	{
	}

	public String getDescription()
	{
		return _description;
	}
		
	public void addExtension(String value)
	{
		_extensions.add(value);
	}
		
	public void setDescription(String value)
	{
		_description = value;
	}

	public void setFileSelectionMode(int value)
	{
		_mode = value;
	}
	
	/** This method is required by both FileFilter types.
	*/
	public boolean accept(File file)
	{
		// When directories are shown, any directory is accepted regardless of extensions.
		if (_mode == FILES_AND_DIRECTORIES || _mode == DIRECTORIES_ONLY)
		{
			if (file.isDirectory())
				return true;
		}

		if (_mode == FILES_AND_DIRECTORIES || _mode == FILES_ONLY)
		{
			if (_extensions == null) return false;
			if (file == null) return false;
			// An extension is whatever follows the last dot, lowercased; a name without a dot is
			// compared as a whole.
			String extension = FileSystem.getExtension(file.getName());	
			
			if (extension == null) return false;
	
			int size = _extensions.size();
			for (int i = 0; i < size; i++)
			{
				// Matching is exact, so extensions must be added in lower case and without a dot
				// to be found.
				if (extension.equals(_extensions.get(i))) return true;
			}
	
			return false;
		}
		// Any mode other than the three constants rejects everything.
		return false;
	}
};
