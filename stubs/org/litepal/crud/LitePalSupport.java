package org.litepal.crud;

import org.litepal.LitePal;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for LitePal's model base class (not served by any registry): save / update / delete of
 * this object's row through org.litepal.LitePal. Its own field is transient, so it is neither a
 * column nor part of a Gson form of the model.
 */
public class LitePalSupport {
    private transient Set<String> fieldsToSetToDefault;

    /** Inserts this object (its id field is then filled in), or rewrites its row if it has one. */
    public boolean save() {
        return LitePal.saveModel(this);
    }

    /** Writes the fields not at their Java default, and those named by setToDefault, to row id. */
    public int update(long id) {
        int rows = LitePal.updateModel(this, id, fieldsToSetToDefault);
        fieldsToSetToDefault = null;
        return rows;
    }

    public int delete() {
        return LitePal.delete(getClass(), LitePal.idOf(this));
    }

    /** Makes the next update(id) write this field's default value (0, false or null). */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new HashSet<>();
        }
        fieldsToSetToDefault.add(fieldName);
    }
}
