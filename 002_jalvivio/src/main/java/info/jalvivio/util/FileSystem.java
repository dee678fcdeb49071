package info.jalvivio.util;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JFileChooser;

/**	FileSystem.java
* 
* This class provides interface to file operations features.
*/
public class FileSystem
{
	private FileSystem()
	{
		;
	}
	
	/** Show a file directory browser
	*
	* Returns selected file location or null if not selected.
	*
	* @param o Parent component.
	* @return Selected location or null if not selected.
	*/
	public static File browseFolders(Component o)
	{
		int answer = 0;
		File location = null;
	
		JFileChooser chooser = new JFileChooser();
		FolderFilter filter = FolderFilter.getInstance();
	
		chooser.resetChoosableFileFilters();
		chooser.addChoosableFileFilter(filter);
		
		chooser.setApproveButtonText("Select");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		answer = chooser.showOpenDialog(o);
		if (answer != JFileChooser.APPROVE_OPTION)
			return null;
		
		location = chooser.getSelectedFile();
		return location;
	}
	
	/** Get icon for specified file type
	*
	* Returns system icon for a file type.
	*
	* @param f File to retrieve the icon for.
	* @return Icon of file type indicated by the file.
	*/
	public static Icon getSystemFileIcon(File f)
	{
		return (new JFileChooser()).getIcon(f);
	}
	
	/** Get file type
	*
	* Returns system's file type descripition for a specified file
	*
	* @param f File to retrieve the detail for.
	* @return Type of the file.
	*/
	public static String getSystemFileType(File f)
	{
		return (new JFileChooser()).getTypeDescription(f);
	}
	
	/** Load a file as text using the platform default charset.
	* @param fileName Name of file to load.
	*/
	public static String loadTextFile(String fileName) throws IOException
	{
		ByteString buffer = loadBinaryFile(fileName);
		return buffer.stringValue();
	}
	
	/** Load a part of a file as text using the platform default charset.
	*
	* @param fileName Name of file to load.
	* @param start byte location to start reading from.
	* @param len Length of data to read in.
	*/
	public static String loadTextFile(String fileName, long start, int len) throws IOException
	{
		ByteString buffer = loadBinaryFile(fileName, start, len);
		return buffer.stringValue();
	}
	
	/** Load file as a binary file.
	*
	* @param fileName Name of file to load.
	*/	
	public static ByteString loadBinaryFile(String fileName) throws IOException
	{
		File file = new File(fileName);
		// Files longer than the int range are truncated by this cast.
		int len = (int) file.length();
		return loadBinaryFile(fileName, 0, len);
	}
	
	/** Load file as a binary file.
	*
	* @param fileName Name of file to load.
	* @param start byte location to start reading from.
	* @param len Length of data to read in.
	*/	
	public static ByteString loadBinaryFile(String fileName, long start, int len) throws IOException
	{
		RandomAccessFile file = new RandomAccessFile(fileName, "r");
		ByteString buffer = new ByteString(len);
		int read;
		
		try
		{
			file.seek(start);
			read = file.read(buffer.getBuffer(), 0, len);
		}
		finally
		{
			file.close();
		}
		
		// Past the end of the file fewer bytes are read; only those are returned.
		if (read < len)
			buffer = buffer.substring(0, Math.max(read, 0));
		return buffer;
	}
	
	/** Save file to disk.
	*
	* @param fileName Name of file to save.
	* @param data Data to write using the platform default charset.
	*/
	public static void saveFile(String fileName, String data) throws IOException
	{
		File file = new File(fileName);
		// A constructor never returns null, so this branch is never taken.
		if (file == null)
			throw new IOException("Couldn't save the file.");
			
		FileWriter stream = new FileWriter(file);
		try
		{
			stream.write(data);
		}
		finally
		{
			stream.close();
		}
	}
	
	/** Save file to disk.
	*
	* @param fileName Name of file to save.
	* @param data Data to write.
	*/	
	public static void saveFile(String fileName, byte[] data) throws IOException
	{
		File file = new File(fileName);
		if (file == null)
			throw new IOException("Couldn't save the file.");
			
		FileOutputStream stream = new FileOutputStream(file);
		try
		{
			stream.write(data, 0, data.length);
		}
		finally
		{
			stream.close();
		}
	}
	
	/** Save file to disk.
	* 
	* @param fileName Name of file to save.
	* @param data Data to write using the platform default charset.
	* @param seek Location to start writing from.
	* @param len Length of the data.
	*/		
	public static void saveFile(String fileName, String data, long seek, int len) throws IOException
	{
		saveFile(fileName, data.getBytes(), seek, len);
	}
	
	/** Save file to disk.
	* 
	* @param fileName Name of file to save.
	* @param data Data to write.
	* @param seek Location to start writing from.
	* @param len Length of the data.
	*/
	public static void saveFile(String fileName, byte[] data, long seek, int len) throws IOException
	{
		RandomAccessFile file = new RandomAccessFile(fileName, "rw");
		
		try
		{
			file.seek(seek);
			// Existing bytes past the end of the write stay in place; the file is not truncated.
			file.write(data, 0, len);
		}
		finally
		{
			file.close();
		}
	}
	
	/**	Append data at the end of file.
	* 
	* @param fileName Name of file to save.
	* @param data Data to write.
	* @param len Length of the data.
	*/
	public static void appendFile(String fileName, byte[] data, int len) throws IOException
	{
		RandomAccessFile file = new RandomAccessFile(fileName, "rw");
		
		try
		{
			long oldlen = file.length();
			// The length is extended before writing, which leaves zero bytes if the write fails.
			file.setLength(oldlen+len);
			file.seek(oldlen);
			file.write(data, 0, len);
		}
		finally
		{
			file.close();
		}
	}

	/** Delete specified file.
	*
	* @param fileName Name of file to delete.
	*/
	public static void deleteFile(String fileName) throws IOException
	{
		File file = new File(fileName);
		if (file == null)
			throw new IOException("Couldn't delete the file.");
			
		if (!file.delete())
			throw new IOException("Couldn't delete the file.");
	}
	
	/** Move a file to a new name.
	*
	*	The file is renamed, not duplicated.
	*/
	public static void copyFile(String fromName, String toName)
	{
		File fromFileRef = new File(fromName);
		File toFileRef = new File(toName);
		// The boolean result is ignored, so a failed rename is silent.
		fromFileRef.renameTo(toFileRef);
	}
	
	/** Get the date modified.
	*
	* Get the date of last file modification. This date is used to compare
	* files, which date is newer.
	*
	* @param fileName Name of the file.
	* @return Time of last modification in milliseconds, or 0 if unknown.
	*/
	public static long getDateModified(String fileName) throws IOException
	{
		File file = new File(fileName);
		return file.lastModified();
	}
	
	/** Compare if 2 files contain the same data.
	*
	* This method only returns true if both files
	* contain exactly the same data. If one of the files
	* can't be read, an IOException is thrown.
	*
	* This could be the slowest method, since both files
	* are loaded in full. So it may be better to first compare
	* last modification date.
	*
	* @param aName Name of first file.
	* @param bName Name of second file.
	* @return true if both files contain exact copy.
	*/
	public static boolean compareFiles(String aName, String bName) throws IOException
	{
		// The bytes are compared, not text decoded from them.
		ByteString a = FileSystem.loadBinaryFile(aName);
		ByteString b = FileSystem.loadBinaryFile(bName);
		
		return Arrays.equals(a.getBuffer(), b.getBuffer());
	}
	
	/** Count number of folders.
	*
	* Count the total number of folders in a root directory.
	*
	* @param location Root folder to start counting at.
	* @param recursive Indicate if sub foders should be serched as well.
	* @return Count of all folders.
	*/
	public static int countFolders(File location, boolean recursive)
	{
		// listFiles returns null for something that is not a directory or cannot be read, which
		// holds no folders.
		File[] list = location.listFiles();
		if (list == null)
			return 0;
		int total = list.length;
		int folderCount = 0;
		
		for (int i = 0; i < total; i++)
		{
			if (list[i].isDirectory())
			{
				folderCount++;
				
				if (recursive)
				{
					folderCount += countFolders(list[i], recursive);
				}
			}
		}
		
		return folderCount;
	}
	
	/** Count number of entries.
	*
	* Count the total number of entries in a root directory.
	*
	* @param location Root folder to start counting at.
	* @param recursive Indicate if sub foders should be serched as well.
	* @return Count of all entries, files and directories alike.
	*/
	public static int countFiles(File location, boolean recursive)
	{
		int counts = 0;
		File[] list = location.listFiles();
		if (list == null)
			return 0;
		counts = list.length;
		
		if (!recursive)
			return counts;
		
		for (int i = 0; i < list.length; i++)
		{
			if (list[i].isDirectory())
			{
				counts += countFiles(list[i], recursive);
			}
		}
		
		return counts;
	}
	
	/**	Get a file extension in lower case.
	*
	* Returns the whole name if it contains no dot.
	*/
	public static String getExtension(String filename)
	{
		// With no dot, lastIndexOf returns -1, so the whole name is used; "a.TXT" gives "txt".
		String extension = filename.substring(filename.lastIndexOf(".")+1);	
		return extension.toLowerCase();
	}
};
