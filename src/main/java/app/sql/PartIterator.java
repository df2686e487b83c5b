/*
 * Walks a part chain from its last part back toward the root by following previous. SqlSerializer
 * uses it so that each part can prepend its text in turn.
 */
package app.sql;

import app.sql.api.SqlPartType;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class PartIterator implements Iterator {
    private final SqlPartType start;
    private SqlPartType current;

    public PartIterator(SqlPartType start) {
        this.start = start;
    }

    @Override
    public boolean hasNext() {
        // Before the first next, current is null, so the start part is always returned once; after
        // that, iteration goes on while previous is non-null.
        return current == null || current.previous() != null;
    }

    @Override
    public Object next() {
        if (current == null) {
            current = start;
            return current;
        }
        else {
            // Calling next after the root has been returned throws NoSuchElementException.
            var next = current.previous();
            if (next != null) {
                current = next;
                return current;
            } else throw new NoSuchElementException("No previous SqlPart.");
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Cannot remove SqlParts.");
    }
}
