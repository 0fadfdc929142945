/*
 * Concrete binding for activity_line_resolve. It finds each identified view once, hands the views
 * to the parent's fields, and keeps a dirty-flag word that drives no view update. The constructor
 * walks the root with mapBindings using a static id-to-slot table, then tags the root and marks
 * itself dirty. invalidateAll schedules a rebind, and executeBindings only clears the flag. No
 * variables or observable fields are kept, so setVariable and onFieldChange change nothing.
 */
package com.fenvetro.anjian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

public class ActivityLineResolveBindingImpl extends ActivityLineResolveBinding  {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the table fills slots 1 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview2, 1);
        sViewsWithIds.put(R.id.guideline16, 2);
        sViewsWithIds.put(R.id.guideline18, 3);
        sViewsWithIds.put(R.id.textView203, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.switch1, 6);
        sViewsWithIds.put(R.id.layoutContent, 7);
        sViewsWithIds.put(R.id.textView73, 8);
        sViewsWithIds.put(R.id.editText2, 9);
        sViewsWithIds.put(R.id.textView164, 10);
        sViewsWithIds.put(R.id.layoutImg, 11);
        sViewsWithIds.put(R.id.textView74, 12);
        sViewsWithIds.put(R.id.phone1, 13);
        sViewsWithIds.put(R.id.imageView8, 14);
        sViewsWithIds.put(R.id.imageView5, 15);
        sViewsWithIds.put(R.id.imageView6, 16);
        sViewsWithIds.put(R.id.imageView9, 17);
        sViewsWithIds.put(R.id.imageView10, 18);
        sViewsWithIds.put(R.id.button5, 19);
        sViewsWithIds.put(R.id.progressBar14, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to the single
     * bit 0x1. Zero means no rebind is pending. It is read and written only under the instance
     * lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLineResolveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the bindings array length: slot 0 for the root plus the 20 ids in the table (slots
        // 1 to 20). Adding an id to the table requires raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityLineResolveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are declared. Each view is cast from the slot its id received in
        // the table: R.id.button5 maps to 19, so button5 takes bindings[19]. A view of another
        // type in the layout makes that cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.EditText) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.Switch) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        // bindings[0] is the root ConstraintLayout. Its plain tag is cleared, and setRootTag then
        // records this binding on root so a later bind on that view finds it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests the first pass, so hasPendingBindings returns true until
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
        // Returns true for any variable id and value, yet stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags. There are no expressions to evaluate, so the views keep what
            // the layout itself set.
            mDirtyFlags = 0;
        }
    }
}
