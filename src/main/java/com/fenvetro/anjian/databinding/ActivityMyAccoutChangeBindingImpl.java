/*
 * Concrete binding for activity_my_accout_change. It resolves the views once, passes them to the
 * parent's fields, and keeps a dirty flag that drives no view update. The constructor walks the
 * root with mapBindings and a static id-to-slot table, tags the root, then marks itself dirty
 * through invalidateAll, which requests a rebind. executeBindings only resets the flag, and no
 * variable or observable field is kept.
 */
package com.fenvetro.anjian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

public class ActivityMyAccoutChangeBindingImpl extends ActivityMyAccoutChangeBinding  {

    /**
     * No included layouts exist, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot in the bindings array. Slot 0 is left for the root, so the
        // table fills slots 1 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.guideline5, 3);
        sViewsWithIds.put(R.id.textView12, 4);
        sViewsWithIds.put(R.id.line3, 5);
        sViewsWithIds.put(R.id.lienarlayout, 6);
        sViewsWithIds.put(R.id.phoneLayout, 7);
        sViewsWithIds.put(R.id.textView63, 8);
        sViewsWithIds.put(R.id.nameLayout, 9);
        sViewsWithIds.put(R.id.textView70, 10);
        sViewsWithIds.put(R.id.view14, 11);
        sViewsWithIds.put(R.id.passwordLayout, 12);
        sViewsWithIds.put(R.id.textView72, 13);
        sViewsWithIds.put(R.id.textView289, 14);
        sViewsWithIds.put(R.id.view42, 15);
        sViewsWithIds.put(R.id.view41, 16);
        sViewsWithIds.put(R.id.button6, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x1. Zero
     * means no rebind is pending. It is guarded by the instance lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMyAccoutChangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length: the root in slot 0 plus the 17 table ids in slots 1 to 17.
        // Adding an id to the table requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMyAccoutChangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view is cast from its table slot: R.id.button6 maps to 17, so button6 takes
        // bindings[17]. A view of another type in the layout makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[15]
            );
        // bindings[0] is the root ConstraintLayout. Its plain tag is cleared, and setRootTag then
        // records this binding on root for later bind lookups.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first pass, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id, but stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags. No expression writes to any view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
