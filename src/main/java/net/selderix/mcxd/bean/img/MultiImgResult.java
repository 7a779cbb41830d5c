package net.selderix.mcxd.bean.img;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The image addresses the Flutter multi-image picker returns.
 */
public class MultiImgResult {
    private final List<String> images;

    public MultiImgResult(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }

    /** Reads the picker's result map: its "images" entry, a list of addresses. */
    public static MultiImgResult transfer(Map<String, Object> result) {
        List<String> images = new ArrayList<>();
        Object list = result == null ? null : result.get("images");
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item != null) {
                    images.add(item.toString());
                }
            }
        }
        return new MultiImgResult(images);
    }
}
