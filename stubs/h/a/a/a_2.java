// Stand-in for the EasyImage picker library's DefaultCallback: receives picked images, errors and
// cancellations; errors and cancellations are ignored unless overridden.
package h.a.a;

import java.io.File;
import java.util.List;

public abstract class a_2 {

    /** Picking failed. */
    public void a(Exception e, c_2 source, int type) {
    }

    /** Images were picked. */
    public abstract void a(List<File> files, c_2 source, int type);

    /** The user cancelled. */
    public void a(c_2 source, int type) {
    }
}
