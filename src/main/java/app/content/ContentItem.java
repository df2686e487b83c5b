/*
 * A plain record of a content entry whose fields start as empty strings, with contentType at -1;
 * it offers a list key and a labelled text dump.
 */
package app.content;

import app.text.Localizer;

public class ContentItem {
    public int contentType;

    public String primaryId;
    public String secondaryId;
    public String firstParam;
    public String secondParam;
    public String list;

    public ContentItem() {
        contentType = -1;
        primaryId = "";
        secondaryId = "";
        firstParam = "";
        secondParam = "";
        list = "";
    }

    /**
     * Joins list and primaryId with an underscore, so list "A" and primaryId "7" give "A_7". A
     * fresh item, whose list is empty, gives null.
     */
    public String getListKey() {
        if (list != null && !list.isEmpty())
            return list + "_" + primaryId;
        else
            return null;
    }

    @Override
    public String toString() {
        return Localizer.builder("Content:").append(contentType).
                append("\r\nid1:").append(primaryId).
                append("\r\nid2:").append(secondaryId).
                append("\r\nparam1:").append(firstParam).
                append("\r\nparam2:").append(secondParam).
                append("\r\nlist:").append(list).
                toString();
    }
}
