/*
 * Node for a walk whose root is a plain file: it returns that file on the first nextFile call and
 * null on every later call.
 */
package file.walk;

import java.io.File;

public final class SingleFileNode extends FileNode {
    public boolean consumed;

    public SingleFileNode(File root) {
        super(root);
    }

    @Override
    public final File nextFile() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.file;
    }
}
