package unnamed;

/**
 * Loads the thumbnails a picker grid shows. The system picker that SelectionBuilder opens draws its
 * own, so the default loader has nothing to do.
 */
public class ImageLoader {

    public static ImageLoader createDefault() {
        return new ImageLoader();
    }
}
