package net.selderix.mcxd.ui.module.flutter.base;

import java.io.Serializable;
import java.util.Map;

import kotlin.Pair;

/**
 * A Flutter page route and its arguments, handed to the Flutter container in an Intent.
 */
public class MapParams implements Serializable {

    private final Pair<String, Map<String, Object>> urlAndParams;

    public MapParams(Pair<String, ? extends Map<String, ?>> urlAndParams) {
        this.urlAndParams = new Pair<String, Map<String, Object>>(urlAndParams.getFirst(), (Map<String, Object>) urlAndParams.getSecond());
    }

    public Pair<String, Map<String, Object>> getUrlAndParams() {
        return urlAndParams;
    }

    public Pair<String, Map<String, Object>> toPairs() {
        return urlAndParams;
    }
}
