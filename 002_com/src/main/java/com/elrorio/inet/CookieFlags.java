/*
 * Mutable holder of ten independent boolean flags, each false by default, with a copy constructor
 * that copies every field. Each flag has its own is/set pair. A second group of can-accessors
 * reads the same fields in declaration order, so setEnabled(true) makes canAppend return true and
 * setExecutable(true) makes canStore return true.
 */
package com.elrorio.inet;

public final class CookieFlags {
    private boolean enabled;
    private boolean hidden;
    private boolean readOnly;
    private boolean system;
    private boolean archived;
    private boolean deleted;
    private boolean locked;
    private boolean modified;
    private boolean temporary;
    private boolean executable;

    /**
     * Every flag starts false, the Java default for boolean fields.
     */
    public CookieFlags() {
    }

    /**
     * Copies field by field, so later changes to either object leave the other unchanged; a null
     * original throws NullPointerException.
     */
    public CookieFlags(CookieFlags original) {
        this.enabled = original.enabled;
        this.hidden = original.hidden;
        this.readOnly = original.readOnly;
        this.system = original.system;
        this.archived = original.archived;
        this.deleted = original.deleted;
        this.locked = original.locked;
        this.modified = original.modified;
        this.temporary = original.temporary;
        this.executable = original.executable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean value) {
        hidden = value;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean value) {
        system = value;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean value) {
        archived = value;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean value) {
        deleted = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean value) {
        modified = value;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean value) {
        temporary = value;
    }

    public boolean isExecutable() {
        return executable;
    }

    public void setExecutable(boolean value) {
        executable = value;
    }

    // The MLSx "perm" fact letters a, c, d, e, f, l, m, p, r, w under the names the listing parser calls.

    public boolean canAppend() {
        // canAppend through canStore hold no state of their own; each returns one field, matched
        // by position, so an is-getter and its can-accessor always agree.
        return enabled;
    }

    public boolean canCreate() {
        return hidden;
    }

    public boolean canDelete() {
        return readOnly;
    }

    public boolean canEnter() {
        return system;
    }

    public boolean canRename() {
        return archived;
    }

    public boolean canList() {
        // canList reads the deleted field, so setDeleted controls what it returns.
        return deleted;
    }

    public boolean canMakeDirectory() {
        return locked;
    }

    public boolean canPurge() {
        return modified;
    }

    public boolean canRetrieve() {
        return temporary;
    }

    public boolean canStore() {
        return executable;
    }
}
