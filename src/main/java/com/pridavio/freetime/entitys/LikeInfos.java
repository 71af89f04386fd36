/*
 * Parses the add-collection response, whose collection_id sits at the top level rather than under
 * data.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 添加收藏（addLikes）的返回，collection_id 供之后取消收藏。 */
public class LikeInfos extends BaseEntity {

    private int collection_id;

    public int getCollection_id() {
        return collection_id;
    }
}
