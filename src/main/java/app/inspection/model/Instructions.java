/*
 * Plain holder of twelve public strings: an info text and a link for each of six pipe steps (cut
 * rectangular, compatible, scraped, cleaned, marked and aligned). Nothing here reads or checks
 * them.
 */
package app.inspection.model;

/**
 * Info text and "read more" link per inspection step, filled by ProfilesResponse.parseInstructions
 * from the matching snake_case key. Any of them may be null.
 */
public class Instructions {
    public String pipesCutRectangularInfo;
    public String pipesCutRectangularInfoLink;
    public String pipesCompatibleInfo;
    public String pipesCompatibleInfoLink;
    public String pipesScrapedInfo;
    public String pipesScrapedInfoLink;
    public String pipesCleanedInfo;
    public String pipesCleanedInfoLink;
    public String pipesMarkedInfo;
    public String pipesMarkedInfoLink;
    public String pipesAlignedInfo;
    public String pipesAlignedInfoLink;
}
