/*
 * Concrete binding for activity_line_safe_add. It locates the views once and keeps a dirty-flag
 * word that never updates a view. The constructor maps the root's tree into an array through a
 * static id-to-slot table, passes the views up to the parent's fields, tags the root with this
 * binding, and marks itself dirty. invalidateAll then schedules a rebind whose executeBindings
 * only clears the flag. Variables and field changes are ignored.
 */
package com.fenvetro.anjian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

public class ActivityLineSafeAddBindingImpl extends ActivityLineSafeAddBinding  {

    /**
     * No included layouts exist, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each view id a slot in the bindings array. Slot 0 is kept for the root, so the
        // table covers slots 1 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview2, 1);
        sViewsWithIds.put(R.id.guideline16, 2);
        sViewsWithIds.put(R.id.guideline18, 3);
        sViewsWithIds.put(R.id.textView203, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.nestedScrollView, 6);
        sViewsWithIds.put(R.id.textView60, 7);
        sViewsWithIds.put(R.id.textView61, 8);
        sViewsWithIds.put(R.id.view11, 9);
        sViewsWithIds.put(R.id.textView73, 10);
        sViewsWithIds.put(R.id.editText2, 11);
        sViewsWithIds.put(R.id.textView164, 12);
        sViewsWithIds.put(R.id.textView74, 13);
        sViewsWithIds.put(R.id.phone1, 14);
        sViewsWithIds.put(R.id.imageView8, 15);
        sViewsWithIds.put(R.id.imageView5, 16);
        sViewsWithIds.put(R.id.imageView6, 17);
        sViewsWithIds.put(R.id.imageView9, 18);
        sViewsWithIds.put(R.id.imageView10, 19);
        sViewsWithIds.put(R.id.button5, 20);
        sViewsWithIds.put(R.id.progressBar13, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * All bits start set, and invalidateAll in the constructor then narrows them to 0x1. Zero
     * means nothing is pending. Access happens under the instance lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLineSafeAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length: the root in slot 0 plus the 21 table ids in slots 1 to 21. A new
        // id in the table needs this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityLineSafeAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view comes from the slot the table gave its id: R.id.button5 maps to 20, so button5
        // takes bindings[20]. A view of another type in the layout makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.EditText) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[9]
            );
        // bindings[0] is the root ConstraintLayout. Its plain tag is cleared, and setRootTag then
        // stores this binding on root so a later bind on that view finds it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings returns true
        // until executeBindings clears the flag.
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
        // Answers true for every variable id and value, but keeps no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass. No expression sets any view, so the views show
        // only what the layout defines.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
