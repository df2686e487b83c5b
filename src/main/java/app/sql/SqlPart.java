/*
 * Abstract base that the parts here extend; it declares nothing beyond SqlPartType.
 */
package app.sql;

import app.sql.api.SqlPartType;

public abstract class SqlPart implements SqlPartType {
}
