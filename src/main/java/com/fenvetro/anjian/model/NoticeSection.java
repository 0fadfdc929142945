/*
 * List entry that wraps any object together with a flag, which the adapter library reads through
 * isHeader to tell header rows from content rows.
 */
package com.fenvetro.anjian.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class NoticeSection extends JSectionEntity {

    private Object object;
    private boolean isHeader;

    /**
     * Leaves object null and isHeader false, so the entry counts as a content row.
     */
    public NoticeSection() {

    }

    public NoticeSection(Object object, boolean isHeader) {
        this.object = object;
        this.isHeader = isHeader;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
