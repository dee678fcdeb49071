package info.jalvivio.util;

/**	FolderFilter.java
* 
*	The one browse filter that accepts folders only.
*/
public class FolderFilter extends BrowseFilter
{
	private static FolderFilter _instance;
	
	/**
	 * Private, so getInstance is the only way to get the filter.
	 */
	private FolderFilter()
	{
		setFileSelectionMode(DIRECTORIES_ONLY);
		setDescription("Folders");
	}
	
	public static FolderFilter getInstance()
	{
		// Created on first use and shared after that.
		if (_instance == null)
			_instance = new FolderFilter();
		
		return _instance;
	}
};
