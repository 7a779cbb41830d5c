/*
 * Reply with attribute aliases and their value lists keyed by name.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;
import java.util.Map;

import net.selderix.mcxd.bean.AttrAlias;
import net.selderix.mcxd.bean.AttrDetail;
import net.selderix.mcxd.bean.Tuple2;

/**
 * Attribute names (brand, year, season, client categories) and their values.
 */
public class AttrListResponse extends Response {

    private List<AttrAlias> alias;
    private Map<String, List<AttrDetail>> detail;

    /**
     * Builds a new Tuple2 on each call, either part of which may be null.
     */
    public Tuple2<List<AttrAlias>, Map<String, List<AttrDetail>>> getResult() {
        return Tuple2.create(alias, detail);
    }
}
