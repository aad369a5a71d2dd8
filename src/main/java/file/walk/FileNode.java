/*
 * Base for one step of a file walk: it wraps a file and hands out files from nextFile until it
 * returns null.
 */
package file.walk;

import java.io.File;

public abstract class FileNode {
    public final File file;

    public abstract File nextFile();

    public FileNode(File file) {
        this.file = file;
    }
}
