/*
 * Lists the six kinds of protocol photo, each with a fixed image name string. ImageUploader works
 * through them in its own order, not in the order declared here.
 */
package app.images;

public enum ImageType {
    Clamped("pipes_alignedclamped_image_1"),
    TrenchDepth("trench_depth_image_1"),
    PipeScraped1("pipes_scraped_image_1"),
    PipeScraped2("pipes_scraped_image_2"),
    Result1("welding_results_image_1"),
    Result2("welding_results_image_2");

    public String imageName;

    ImageType(String imageName) {
        this.imageName = imageName;
    }
}
