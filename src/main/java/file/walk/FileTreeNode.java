/*
 * Common base for the directory nodes that newNode creates; it adds nothing to FileNode.
 */
package file.walk;

import java.io.File;

public abstract class FileTreeNode extends FileNode {
    public FileTreeNode(File root) {
        super(root);
    }
}
