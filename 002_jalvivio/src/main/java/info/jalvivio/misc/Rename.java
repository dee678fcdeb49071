/*
 * Renames JPEG files in selected subfolders of a fixed gallery root so that each is named by a
 * fixed prefix followed by a number. Only subfolders not starting with "_" and ending with "new"
 * are processed. Files already named prefix plus digits are left alone; the others take the next
 * number not yet used on disk, counting up from 48.
 */
package info.jalvivio.misc;

import java.io.File;

/**
 * Renames the jpg images of a gallery's folders to the gallery name followed
 * by a free running number.
 */
public class Rename {

    public static void main(String arg[]) {
        Rename r = new Rename();
        try {
            r.rename();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
    }

    /**
     * execute
     */
    private void rename() {
        String rootPath = "D:\\dev\\owner\\gallery\\vancouver";
        File f = new File(rootPath);
        File[] files = f.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                if (!files[i].getName().startsWith("_")) {
                    if (files[i].getName().endsWith("new")) {
                        String temp = files[i].getAbsolutePath();
                        processFolder(temp, "vancouver");
                    }
                }
            }
        }
    }

    /**
     * processes a folder of jpg images
     * 
     * @param folder the path of the folder that needs to be renamed.
     * @param prefix the name of the gallery.
     */
    private void processFolder(String folder, String prefix) {
        // The counter starts over for each folder and advances past every number it hands out.
        int currentIndex = 48;
        File f = new File(folder);
        if (!f.exists()) {
            return;
        }

        File files[] = f.listFiles(new ExtensionFilter("jpg"));
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getAbsolutePath();
            String newName = files[i].getParent() + File.separator + prefix;
            // Skips files already named this way, e.g. prefix path ".../gal" and file
            // ".../gal12.jpg".
            if (!this.renamed(name, newName)) {
                currentIndex = this.findFreeIndex(currentIndex, newName);
                // The post-increment puts the current number into the name and then moves the
                // counter on, so the next file starts its search one higher.
                String temp = newName + currentIndex++ + ".jpg";
                File newFile = new File(temp);
                files[i].renameTo(newFile);
            }
        }
    }

    private boolean renamed(String oldName, String newName) {
        if (!oldName.startsWith(newName)) {
            return false;
        }
        int start = newName.length();
        int end = oldName.lastIndexOf(".jpg");
        // Takes the text between the prefix and the last ".jpg"; the name counts as renamed only
        // when Integer.parseInt accepts it.
        String sub = oldName.substring(start, end);
        try {
            Integer.parseInt(sub);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Steps up from currentIndex until no file named prefix + number + ".jpg" exists, so a rename
     * never lands on an existing file; e.g. with gal48.jpg and gal49.jpg present it returns 50.
     */
    private int findFreeIndex(int currentIndex, String newName) {
        String temp = newName + currentIndex + ".jpg";
        File file = new File(temp);
        while (file.exists()) {
            currentIndex++;
            temp = newName + currentIndex + ".jpg";
            file = new File(temp);
        }
        return currentIndex;
    }
}
