package info.jalvivio.misc;

import info.jalvivio.util.FileSystem;

import java.io.File;
import java.io.FilenameFilter;

/**
 * a filter that only accepts files with a given extension.
 */
public class ExtensionFilter implements FilenameFilter {
    private String _extension;

    public ExtensionFilter(String extension) {
        _extension = extension;
    }

    /**
     * Matching uses String.equals, so letter case must agree with what FileSystem.getExtension
     * returns.
     */
    public boolean accept(File dir, String filename) {
        String extension = FileSystem.getExtension(filename);
        return _extension.equals(extension);
    }

}
