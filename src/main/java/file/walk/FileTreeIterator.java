/*
 * Holds two iterators in one class, chosen by the constructor. The WalkSequence constructor (mode
 * 0) walks a file tree depth first using a stack of FileNode objects. In that mode, computeNext
 * peeks at the top node, pops it when it is exhausted, and pushes a new directory node for each
 * subdirectory it meets, stopping at the next file to return. The byte-marker constructor (mode 1)
 * wraps an inner sequence and filters its items through the walk's config predicate. pending,
 * cursor and state mean different things in each mode. hasNext computes and caches the next item,
 * and next returns it and resets the state.
 */
package file.walk;

import androidx.room.n0_2;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.io.FileWalkDirection;

import markers.MappedMarker;
import sequences.ElementSequence;
import sequences.SequenceIterator;

/**
 * Mode 0 walks a file tree (state 0: not ready, 1: ready, 2: done, 3: failed).
 * Mode 1 skips the elements the predicate accepts (state -1: unknown, 0: done, 1: ready).
 */
public final class FileTreeIterator implements Iterator, MappedMarker {
    public final int mode;
    public final ElementSequence sequence;
    /**
     * Mode 0: the ArrayDeque used as the node stack. Mode 1: an item that has been found but not
     * yet returned.
     */
    public Object pending;
    /**
     * Mode 0 starts at the int default 0, or at 2 when the root is missing. Mode 1 starts at -1.
     */
    public int state;
    /**
     * Mode 0: the file that computeNext found. Mode 1: the inner SequenceIterator.
     */
    public Object cursor;

    public FileTreeIterator(WalkSequence walk) {
        mode = 0;
        sequence = walk;
        ArrayDeque deque = new ArrayDeque<>();
        pending = deque;
        boolean directory = ((File) walk.source).isDirectory();
        File root = (File) walk.source;
        // A directory root gets a direction-specific node, and a plain file gets a one-shot
        // SingleFileNode. A path that is neither, such as one that does not exist, leaves an empty
        // stack and state 2, so the iterator is empty from the start.
        if (directory) {
            deque.push(newNode(root));
        } else if (root.isFile()) {
            deque.push(new SingleFileNode(root));
        } else {
            this.state = 2;
        }
    }

    public void computeNextFiltered() {
        while (true) {
            Iterator iterator = (Iterator) this.cursor;
            if (!iterator.hasNext()) {
                break;
            }
            Object item = iterator.next();
            // In this mode the outer sequence's config holds the predicate; in mode 0 the same
            // field holds the walk direction. Items where it returns true are skipped, and the
            // first false one is cached.
            if (!(Boolean) ((n0_2) ((WalkSequence) sequence).config).invoke(item)) {
                pending = item;
                state = 1;
                return;
            }
        }
        // The inner iterator is exhausted, and state 0 stays final.
        state = 0;
    }

    public FileTreeNode newNode(File file) {
        // Each node gets this iterator and its directory. The order comes from the
        // FileWalkDirection, and any other value throws NoWhenBranchMatchedException.
        FileWalkDirection direction = (FileWalkDirection) ((WalkSequence) sequence).config;
        FileTreeNode node;
        switch (direction) {
            case TOP_DOWN:
                node = new TopDownDirectoryNode(this, file);
                break;
            case BOTTOM_UP:
                node = new BottomUpDirectoryNode(this, file);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return node;
    }

    public boolean computeNext() {
        // Marks the iterator as failed first. If nextFile or newNode throws, a later hasNext
        // reports FAILED instead of retrying.
        state = 3;
        File file;
        while (true) {
            ArrayDeque stack = (ArrayDeque) this.pending;
            FileNode node = (FileNode) stack.peek();
            if (node == null) {
                file = null;
                break;
            }
            file = node.nextFile();
            // An exhausted node is popped, and the walk continues with its parent.
            if (file == null) {
                stack.pop();
                continue;
            }
            // A node returning its own file, or any non-directory, ends the search with a result.
            // A new subdirectory is pushed instead, so its own node decides when that directory
            // itself comes out.
            if (file.equals(node.file) || !file.isDirectory()) {
                break;
            }
            int size = stack.size();
            // the walk has no depth limit
            ((WalkSequence) sequence).getClass();
            if (size >= Integer.MAX_VALUE) {
                break;
            }
            stack.push(newNode(file));
        }
        boolean found = true;
        if (file != null) {
            this.cursor = file;
            state = 1;
        } else {
            state = 2;
        }
        // True only when a file was found. State 2 makes later hasNext calls answer false.
        return state != 1 ? false : found;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                {
                    int state = this.state;
                    boolean hasNext;
                    // State 0 computes ahead. State 1 means a file is already waiting, so repeated
                    // hasNext calls do not advance the walk.
                    if (state != 0) {
                        hasNext = true;
                        if (state != 1) {
                            if (state != 2) {
                                throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
                            }
                            hasNext = false;
                        }
                    } else {
                        hasNext = computeNext();
                    }
                    return hasNext;
                }
            default:
                if (this.state == -1) {
                    computeNextFiltered();
                }
                return this.state == 1;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                {
                    int state = this.state;
                    File next;
                    if (state == 1) {
                        this.state = 0;
                        next = (File) this.cursor;
                    } else {
                        // next works without a prior hasNext by computing on demand. Either way
                        // the state returns to 0, so the following call searches again.
                        if (state == 2 || !computeNext()) {
                            throw new NoSuchElementException();
                        }
                        this.state = 0;
                        next = (File) this.cursor;
                    }
                    return next;
                }
            default:
                {
                    if (this.state == -1) {
                        computeNextFiltered();
                    }
                    if (this.state == 0) {
                        throw new NoSuchElementException();
                    }
                    // Clears the cached item and resets state to -1, so the next call searches the
                    // inner iterator again.
                    Object item = this.pending;
                    this.pending = null;
                    this.state = -1;
                    return item;
                }
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public FileTreeIterator(WalkSequence walk, byte marker) {
        mode = 1;
        sequence = walk;
        // The wrapped walk's source is itself a WalkSequence, and its iterator supplies the items
        // to filter.
        WalkSequence inner = (WalkSequence) walk.source;
        cursor = new SequenceIterator(inner);
        // -1 delays the first search until hasNext or next is called.
        this.state = -1;
    }
}
